/*
 * Selects an index in the class list and moves the description viewport to the same row at index
 * times cellHeight. For example, index 3 at 18 pixels puts the view at y=54.
 */
import java.awt.Point;

class ListSelector
implements Runnable {
	private final int index;

	private final ApiSearchPanel browser;

	ListSelector(final ApiSearchPanel apiSearchPanel,final int i) {
		browser = apiSearchPanel;
		index = i;
	}

	public void run() {
		try {
			browser.classList.setSelectedIndex(index);
			browser.descriptionScroll.getViewport().setViewPosition(new Point(0,index*browser.cellHeight));
		} catch(Exception exception){}
	}
}
