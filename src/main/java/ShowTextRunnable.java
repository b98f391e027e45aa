/*
 * Runnable that passes the text to loadPackageDescription on the listener's owner panel, then puts
 * that panel's HTML pane caret at the start and scrolls its doc view to the top.
 */
import java.awt.Point;

class ShowTextRunnable implements Runnable {
    
    private final String text;
    
    private final PackageSelectionListener owner;
    ShowTextRunnable(PackageSelectionListener owner, String text) {
	this.owner = owner;
	this.text = text;
    }
	
    public void run() {
	try {
	    PackageSelectionListener.getOwner(owner).loadPackageDescription(text);
	    ApiSearchPanel.getHtmlPane(PackageSelectionListener.getOwner(owner)).setCaretPosition(0);
	    ApiSearchPanel.getDocScroll(PackageSelectionListener.getOwner(owner)).getViewport().setViewPosition(new Point(0,0));
	}catch(Exception ex){}

    }
}
