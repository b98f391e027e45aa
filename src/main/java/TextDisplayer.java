/*
 * Shows an HTML page in the panel's pane, unless the page equals lastQuery, in which case only the
 * cursors are reset. A new page is stored in lastQuery and loaded with the view at the top. The
 * panel's two timers are then started, the pane's tooltip is cleared, and a ResetViewRunnable is
 * queued. getBrowser gives that runnable access to the panel.
 */
import java.awt.Cursor;
import java.awt.Point;

import javax.swing.SwingUtilities;

class TextDisplayer
implements Runnable {
	private final ApiSearchPanel browser;

	private final String text;

	TextDisplayer(final ApiSearchPanel apiSearchPanel,final String pageText) {
		browser = apiSearchPanel;
		text = pageText;
	}

	public void run() {
		String st=text;
		// The same page as the last one shown only resets the cursors.
		if(browser.lastQuery!=null && st.equals(browser.lastQuery)) {
			try {
				browser.controller.setCursorType(Cursor.DEFAULT_CURSOR);
				ApiSearchPanel.getHtmlPane(browser).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			} catch(Exception exception){}
			return; }
		// lastQuery is set before the page is loaded, so a second call with the same text returns
		// early even if loading below throws.
		browser.lastQuery=st;
		ApiSearchPanel.getDocScroll(browser).getViewport().setViewPosition(new Point(0,0));
		ApiSearchPanel.getHtmlPane(browser).setText(text);
		try {
			ApiSearchPanel.getHtmlPane(browser).setCaretPosition(0);
			// The reset to the top is repeated after setText. Its exceptions are caught, so the
			// timers below still start.
			ApiSearchPanel.getDocScroll(browser).getViewport().setViewPosition(new Point(0,0));
			ApiSearchPanel.getHtmlPane(browser).setCaretPosition(0); }
		catch(Exception exception){}
		browser.shortTimer.start();
		browser.hideTimer.start();
		ApiSearchPanel.getHtmlPane(browser).setToolTipText(null);
		// invokeLater defers the view reset until this run has returned and earlier queued events
		// have been handled.
		SwingUtilities.invokeLater(new ResetViewRunnable(this));
	}//end run

	static ApiSearchPanel getBrowser(TextDisplayer displayer) {
		return displayer.browser;
	}
}
