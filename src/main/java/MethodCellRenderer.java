/*
 * Renders rows of the method list in two steps. getListCellRendererComponent sets the colours, the
 * text and an isInstance flag from the panel's filtered entries. paintComponent then draws the
 * part before "(" in the name font and the rest in a plain font at a fixed minimum column. Each
 * render also writes the row height into the panel's shared cellHeight and bumps its selectedIndex
 * counter. Once that counter passes 20 it is reset, and the description scroll bar's increments
 * are updated.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.ListCellRenderer;

class MethodCellRenderer
extends JLabel
implements ListCellRenderer {
	Font font;

	Font plainFont;

	Font italicFont;

	int indent;

	boolean isInstance;

	private final ApiSearchPanel browser;

	MethodCellRenderer(final ApiSearchPanel apiSearchPanel) {
		browser = apiSearchPanel;
		font = UiConstants.defaultFont;
		plainFont = new Font("Dialog",Font.PLAIN,13);
		italicFont = new Font("Dialog",Font.BOLD|Font.ITALIC,13);
		indent = 8;
		isInstance=false;
	}

	public Component getListCellRendererComponent(JList list,Object value,
			int index,boolean isSelected,boolean cellHasFocus) {
		try {
			setForeground(Color.black);
			String text = value.toString();
			setBackground(Color.white);
			if(isSelected) {setBackground(Color.yellow);}
			isInstance=false;
			// An entry equal to "I" at the same index marks the row as an instance row: dark blue
			// text, drawn in the bold italic font.
			if(ApiSearchPanel.getFilteredEntries(browser).elementAt(index).toString().equals("I")) isInstance=true;
			setFont(font);
			if(isInstance) setForeground(Color.blue.darker());
			setText(text);
			browser.cellHeight=getPreferredSize().height;
			browser.selectedIndex++;
			if(browser.selectedIndex>20) {
				browser.selectedIndex=0;
				JScrollBar jscrollbar=browser.descriptionScroll.getVerticalScrollBar();
				// One unit scrolls one row and one block scrolls ten rows, for example 18 and 180
				// pixels for an 18-pixel row.
				jscrollbar.setUnitIncrement(browser.cellHeight);
				jscrollbar.setBlockIncrement(browser.cellHeight*10);}
			return this;
		} catch(Exception exception) {return this;} 
	}

	public void paintComponent(Graphics g) {
		try {
			Graphics2D graphics2D=(Graphics2D) g;
			graphics2D.setColor(getBackground());
			// The fill starts at indent, so the first 8 pixels of the cell are not painted with
			// the background.
			graphics2D.fillRect(indent,0,getSize().width,getSize().height);
			String st=getText();
			graphics2D.setColor(getForeground());
			int i=st.indexOf("(");
			// Text without "(" makes indexOf return -1, so substring throws and the catch leaves
			// only the background painted.
			String st1=st.substring(0,i);
			String st2=st.substring(i,st.length());
			graphics2D.setFont(font);
			if(isInstance) graphics2D.setFont(italicFont);
			int sz1=graphics2D.getFontMetrics().stringWidth(st1);
			i=indent;
			graphics2D.drawString(st1,i,graphics2D.getFontMetrics().getAscent());
			graphics2D.setFont(plainFont);
			// The parameter part starts 10 pixels after the name, but never left of x=120. A
			// 60-pixel name gives 8+60+10=78, raised to 120; a 150-pixel name gives 168.
			i=i+sz1+10;
			if(i<120) i=120;
			graphics2D.drawString(st2,i,graphics2D.getFontMetrics().getAscent());	 
		} catch(Exception e){ }
	}
}
