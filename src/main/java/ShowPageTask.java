/*
 * Shows the page at path, clears hasFragment and restores default cursors; if showPageContent
 * throws, the remaining steps are skipped.
 */
import java.awt.Cursor;

class ShowPageTask implements Runnable {
	private final ApiSearchPanel owner;
	private final String path;
	ShowPageTask(ApiSearchPanel owner, String path) {
		this.owner = owner;
		this.path = path;
	}
	public void run() {
		try {
			owner.showPageContent(path);
			owner.hasFragment = false;
			owner.controller.setCursorType(Cursor.DEFAULT_CURSOR);
			ApiSearchPanel.getHtmlPane(owner).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		catch (Exception e2) {
		}
	}
}
