/*
 * Scrolls the panel's class list so that one row is visible, placing it at row times the shared
 * cellHeight. For example, row 4 at 20 pixels covers y 80 to 99.
 */
import java.awt.Rectangle;

class ListScroller
implements Runnable {
	private final int row;

	private final ApiSearchPanel browser;

	ListScroller(final ApiSearchPanel apiSearchPanel,final int i) {
		browser = apiSearchPanel;
		row = i;
	}

	public void run() {
		try {
			browser.classList.scrollRectToVisible(new Rectangle(0,row*browser.cellHeight,1,browser.cellHeight-1));
		} catch(Exception exception){}
	}
}
