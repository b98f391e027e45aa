/*
 * Shows a "Loading" message in the panel's HTML pane with a wait cursor, then installs and starts
 * a new SwitchTask in mode 2 and submits. Afterwards the pane's caret and scroll position go back
 * to the top, and exceptions are ignored.
 */
import java.awt.Cursor;
import java.awt.Point;

class LoadingStarter
implements Runnable {
	private final ApiSearchPanel browser;

	private final String loadingName;

	private final String detail;

	LoadingStarter(final ApiSearchPanel apiSearchPanel,
			final String loadPath,
			final String savedText) {
		browser = apiSearchPanel;
		loadingName = loadPath;
		detail = savedText;
	}

	public void run() {
		try {
			ApiSearchPanel.getHtmlPane(browser).setCursor(new Cursor(Cursor.WAIT_CURSOR));
			ApiSearchPanel.getHtmlPane(browser).setText("<html><body face='Verdana'>"+
					"<br><b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>"+loadingName+
			"</font> ...</body></html>");
			// The pending search, selected text and pending item are all set before start() and
			// onSubmit(), so both run with these values instead of those left by an earlier
			// request.
			browser.pendingLoad = null;
			browser.pendingLoad = new SwitchTask(browser,"@#!",2);
			browser.pendingSearch="";
			browser.selectedText=detail;
			browser.pendingItem="\u00a3$%";
			browser.pendingLoad.start();
			browser.onSubmit();
			// Both the caret and the viewport are reset after submitting, so the pane shows its
			// text from the top.
			ApiSearchPanel.getHtmlPane(browser).setCaretPosition(0);
			ApiSearchPanel.getDocScroll(browser).getViewport().setViewPosition(new Point(0,0));
		} catch(Exception e){ }
	}
}
