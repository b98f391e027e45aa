/*
 * Renders rows of the package list on a white background, or yellow when selected, with a leading
 * space and the text trimmed. The icon is chosen by the text's start: none for "All", "it1b.gif"
 * for "Pack" and "package.gif" for anything else. Like the method renderer, it stores the row
 * height in the panel's cellHeight. When the shared counter passes 20, it sets the package scroll
 * bar to one row per unit and ten rows per block.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.ListCellRenderer;

class PackageCellRenderer
extends JLabel
implements ListCellRenderer {
	Font font;

	int indent;

	ImageIcon defaultIcon;

	ImageIcon packageIcon;

	private final ApiSearchPanel browser;

	public PackageCellRenderer(final ApiSearchPanel apiSearchPanel) {
		browser = apiSearchPanel;
		font = UiConstants.defaultFont;
		indent = 8;
		// Both icons are loaded once here and reused for every row.
		defaultIcon = ApiSearchPanel.loadIcon(apiSearchPanel,"package.gif");
		packageIcon = ApiSearchPanel.loadIcon(apiSearchPanel,"it1b.gif");
	}

	public Component getListCellRendererComponent(JList list,Object value,
			int index,boolean isSelected,boolean cellHasFocus) {
		try {
			String st;
			setForeground(Color.black);
			st = value.toString();
			setBackground(Color.white);
			if(isSelected) {setBackground(Color.yellow);}
			if(st.trim().startsWith("All")) setIcon(null);
			else if(st.trim().startsWith("Pack")) setIcon(packageIcon);
			else setIcon(defaultIcon);
			setText(" "+st.trim());
			setFont(font);
			browser.cellHeight=getPreferredSize().height;
			browser.selectedIndex++;
			if(browser.selectedIndex>20) {
				browser.selectedIndex=0;
				JScrollBar jscrollbar=browser.packageScroll.getVerticalScrollBar();
				jscrollbar.setUnitIncrement(browser.cellHeight);
				jscrollbar.setBlockIncrement(browser.cellHeight*10);}
			// The same label is returned for every row, so each call must reset the background,
			// icon and text set by the previous row.
			return this;
		} catch(Exception exception) {return this;} 
	}
}
