/*
 * Runnable that restores the default cursor on the browser's controller and HTML pane, then puts
 * the pane's caret at the start and scrolls the document view to the top-left.
 */
import java.awt.Cursor;
import java.awt.Point;

class ResetViewRunnable implements Runnable {

    private final TextDisplayer owner;
    ResetViewRunnable(TextDisplayer owner) {
	this.owner = owner;
    }
	
    public void run() {
	try {
	    TextDisplayer.getBrowser(owner).controller.setCursorType(Cursor.DEFAULT_CURSOR);
	    
	    ApiSearchPanel.getHtmlPane(TextDisplayer.getBrowser(owner)).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    ApiSearchPanel.getHtmlPane(TextDisplayer.getBrowser(owner)).setCaretPosition(0);
	    ApiSearchPanel.getDocScroll(TextDisplayer.getBrowser(owner)).getViewport().setViewPosition(new Point(0,0));
	    
	} catch (Exception ex) {
	}
    }
}
