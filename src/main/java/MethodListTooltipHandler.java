/*
 * Sets the method list's tooltip to the entry under the pointer, read from the panel's history
 * vector. An entry "name (Type)" is shown as "Type.name", and any exception leaves the tooltip
 * unchanged.
 */
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

class MethodListTooltipHandler
extends MouseMotionAdapter {
	JList milList;

	private final ApiSearchPanel browser;

	public MethodListTooltipHandler(final ApiSearchPanel apiSearchPanel,
			final JList jlist) {
		browser = apiSearchPanel;
		milList = jlist;
	}

	public void mouseMoved(MouseEvent mouseevent) {
		try {
			Point point = new Point(mouseevent.getX(),mouseevent.getY());
			int i = milList.locationToIndex(point);
			String st=ApiSearchPanel.getHistory(browser).elementAt(i).toString().trim();
			int j=st.indexOf("(");
			if(j>0){
				// The last character is dropped as the closing bracket. For example, "add (List)"
				// gives j=4 and typeName "List", so the tooltip reads "List.add".
				String typeName=st.substring(j+1,st.length()-1);
				st=typeName+"."+st.substring(0,j).trim(); }
			milList.setToolTipText("  "+st+"  ");
		} catch(Exception exception){} 
	}
}
