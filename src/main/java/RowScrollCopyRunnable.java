/*
 * Brings a row of the owner's classList into view; for row 4 and cellHeight 20 the rectangle
 * starts at y 80 and is 19 high.
 */
import java.awt.Rectangle;

class RowScrollCopyRunnable implements Runnable {
    
    private final int row;
    
    private final ApiSearchPanel owner;
    
    RowScrollCopyRunnable(ApiSearchPanel owner, int row) {
	this.owner = owner;
	this.row = row;
    }
	
    public void run() {
	try {
	    owner.classList.scrollRectToVisible(new Rectangle(0, row * owner.cellHeight, 1, owner.cellHeight-1));
	} catch (Exception ex) {
	}
    }
}
