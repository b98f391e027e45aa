/*
 * Runnable that focuses a button, scrolls the scroll pane to its top-left corner, then puts the
 * caret of the owner's inputField at the start.
 */
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JScrollPane;

class FocusResetRunnable implements Runnable {
    
    private final JButton button;
    private final JScrollPane scrollPane;
    
    private final JG owner;
    FocusResetRunnable(JG owner, JButton button, JScrollPane scrollPane) {
	this.owner = owner;
	this.button = button;
	this.scrollPane = scrollPane;
    }

    public void run() {
	try {
	    button.grabFocus();
	    scrollPane.getViewport().setViewPosition(new Point(0,0));
	    // Its own try lets a caret failure pass after focus and scroll have already been done.
	    try{
		owner.inputField.setCaretPosition(0);
	    }catch(Exception ex){}
	}catch(Exception ex){}
    }
}
