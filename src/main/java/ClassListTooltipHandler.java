/*
 * Sets the class list's tooltip to the entry under the mouse pointer, taken from the panel's
 * entries vector rather than the list model. An entry of the form "name (Type)" is shown as
 * "Type.name", and any exception leaves the tooltip as it was.
 */
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

class ClassListTooltipHandler extends MouseMotionAdapter {
	JList classList;
	private final ApiSearchPanel browser;

	public ClassListTooltipHandler(final ApiSearchPanel apiSearchPanel,
			final JList jlist){
		browser = apiSearchPanel;
		classList=jlist;}
	public void mouseMoved(MouseEvent e){
		try{
			Point point = new Point(e.getX(),e.getY());
			int x = classList.locationToIndex(point);
			String str=ApiSearchPanel.getEntries(browser).elementAt(x).toString().trim();
			int i=str.indexOf("(");
			if(i>0){
				// The last character is dropped as the closing bracket. For example, "size
				// (Vector)" gives i=5 and typeName "Vector", so the tooltip reads "Vector.size".
				// The i>0 test leaves text that starts with "(" unchanged.
				String typeName=str.substring(i+1,str.length()-1);
				str=typeName+"."+str.substring(0,i).trim(); }
			classList.setToolTipText("  "+str+"  ");}
		catch(Exception ee){}}
}
