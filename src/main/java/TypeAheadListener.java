/*
 * On each key release in the owner's name editor, resets packageList to its first entry and looks
 * for the first history entry that starts with the typed text. It then scrolls descriptionScroll
 * to that row at i * cellHeight. If neither of the next two entries also matches, the match counts
 * as unique: focus moves to the HTML pane and row i is selected in classList.
 */
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class TypeAheadListener extends KeyAdapter {
	private final ApiSearchPanel owner;
	public TypeAheadListener(ApiSearchPanel owner) {
		this.owner = owner;
	}
	public void keyReleased(KeyEvent e) {

		String searchText = owner.name.getEditor().getItem().toString().trim();
		
		if (owner.packageList.getSelectedIndex() != 0)
			owner.packageList.setSelectedIndex(0);

		int matchingIdx = -1;
		String curItem = "";

		for (int i = 0; i < ApiSearchPanel.getHistory(owner).size(); i++) {
			
			String item = ApiSearchPanel.getHistory(owner).elementAt(i).toString().trim();
			
			// Leading "*" markers are stripped before comparing, the same way the table tooltip
			// strips them.
			if (item.startsWith("*"))
				item = item.substring(1, item.length()).trim();
	
			// The match itself is case-sensitive, while the two neighbours below are compared in
			// upper case.
			if (item.startsWith(searchText)) {
	
				owner.descriptionScroll
					.getViewport().setViewPosition(new Point(0, i * owner.cellHeight));
				
				String nextItem = "", nextNextItem = "";
				
				if (i + 1 < ApiSearchPanel.getHistory(owner).size())
					nextItem = ApiSearchPanel.getHistory(owner).elementAt(i + 1).toString().trim().toUpperCase();
				
				if (nextItem.startsWith("*"))
					nextItem = nextItem.substring(1, nextItem.length()).trim();

				if (i + 2 < ApiSearchPanel.getHistory(owner).size())
					nextNextItem = ApiSearchPanel.getHistory(owner).elementAt(i + 2).toString().trim().toUpperCase();

				if (nextNextItem.startsWith("*"))
					nextNextItem = nextNextItem.substring(1, nextNextItem.length()).trim();
				
				// Example: history "String", "StringBuffer" and the typed text "Str". The first
				// entry matches, but "STRINGBUFFER" also starts with "STR", so the view only
				// scrolls. Typing "StringB" matches only at i = 1, so that row is selected.
				if (!nextItem.startsWith(searchText.toUpperCase())
					&& !nextNextItem.startsWith(searchText.toUpperCase()))
				{
				
					if (!ApiSearchPanel.getHtmlPane(owner).hasFocus()) {
	
						try {
							ApiSearchPanel.getHtmlPane(owner).requestFocus();
							owner.focusRetryTimer.start();
						}
						catch(Exception vcde) {
						}
					}
					
					// alwaysHandle is true only for the duration of this single selection change.
					owner.alwaysHandle = true;
					owner.classList.setSelectedIndex(i);
					owner.alwaysHandle = false;
				}
				
				// stop after the first match
				i = ApiSearchPanel.getHistory(owner).size();
			}
		}
	}
}
