/*
 * Loads a page for an ApiSearchPanel along one of two paths. When not from history, it saves the
 * current HTML text as selectedText, records pageName as pendingItem, starts a new SwitchTask for
 * it and calls onSubmit. When from history, it puts pageName at the front of the entry list if it
 * is missing, shows the page at path and restores the default cursor. An empty path renders an
 * empty document instead.
 */
import java.awt.Cursor;

import javax.swing.DefaultComboBoxModel;

class LoadPageTask implements Runnable {
	private final ApiSearchPanel owner;
	private final boolean fromHistory;
	private final String pageName;
	private final String path;
	LoadPageTask(ApiSearchPanel owner, boolean fromHistory, String pageName, String path) {
		this.owner = owner;
		this.fromHistory = fromHistory;
		this.pageName = pageName;
		this.path = path;
	}
	public void run() {

		try {
					
			String str = "";

			if (!fromHistory) {
				str = ApiSearchPanel.getHtmlPane(owner).getText();
				owner.pendingLoad = null;
				owner.pendingLoad = new SwitchTask(owner, pageName, 0);
				owner.pendingSearch = "";
				owner.selectedText = str;
				owner.pendingItem = pageName;
				owner.isLoading = false;
		
				if (ApiSearchPanel.getHtmlPane(owner).getText().indexOf("Loading") >= 0)
					owner.isLoading = true;
		
				owner.isLoading = true;
				owner.pendingLoad.start();
				owner.onSubmit();
			}
			else {
			
				String path = this.path;
	
				// An empty path means there is nothing to show, so only the cursor reset and the
				// empty document happen.
				if (path.length() > 0) {
					
					try {
						if (!ApiSearchPanel.getAllEntries(owner).contains(pageName)) {
							ApiSearchPanel.getAllEntries(owner).insertElementAt(pageName, 0);
							// The previous ignoreSelection value is restored, not false, so the
							// flag changes only while the combo model is being swapped.
							boolean ign = owner.ignoreSelection;
							owner.ignoreSelection = true;
							owner.name.setModel(
								new DefaultComboBoxModel<>(ApiSearchPanel.getAllEntries(owner)));
							owner.ignoreSelection = ign;
						}
						owner.showPageContent(path);
					}
					catch (Exception e) {
					}
					// This runs even when showPageContent throws, because the inner catch absorbs
					// the failure.
					owner.controller.setCursorType(Cursor.DEFAULT_CURSOR);
					ApiSearchPanel.getHtmlPane(owner).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
				else {
					owner.controller.setCursorType(Cursor.DEFAULT_CURSOR);
					ApiSearchPanel.getHtmlPane(owner).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					owner.renderEmptyDocument();
				}
			}

		}
		catch (Exception e) {
		}
	}
}
