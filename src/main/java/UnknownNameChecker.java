/*
 * Renders an empty document when the name combo box's edited text contains "Unknown". In either
 * case it then scrolls the table view to the top-left, and exceptions are ignored.
 */
import java.awt.Point;

class UnknownNameChecker
implements Runnable {
	private final ApiSearchPanel browser;

	UnknownNameChecker(final ApiSearchPanel apiSearchPanel) {
		browser = apiSearchPanel;
	}

	public void run() {
		try {
			String st=browser.name.getEditor().getItem().toString().trim();
			if(st.indexOf("Unknown")>=0) browser.renderEmptyDocument();
			ApiSearchPanel.getTableScroll(browser).getViewport().setViewPosition(new Point(0,0));
		} catch(Exception exception){}
	}
}
