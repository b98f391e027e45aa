/*
 * Sets the table's tooltip to the trimmed text of the hovered cell. A leading "*" is dropped and
 * two spaces are added on each side; an empty cell removes the tooltip.
 */
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class TableHoverListener extends MouseMotionAdapter {
	private final ApiSearchPanel owner;
	String lastText;
	UiConstants theme;
	public TableHoverListener(ApiSearchPanel owner, UiConstants theme) {
		this.owner = owner;
		lastText = "";
		this.theme = theme;
	}
	public void mouseMoved(
		MouseEvent e) 
	{
		try {
			Point p = new Point(e.getX(), e.getY());
			int rowIndex = owner.table.rowAtPoint(p);
			int colIndex = owner.table.columnAtPoint(p);
			// Off any row or column the index is -1, so getValueAt throws and the previous tooltip
			// stays.
			String val = owner.table.getValueAt(rowIndex, colIndex).toString().trim();
			
			if (val.startsWith("*"))
				val = val.substring(1, val.length()).trim();
			
			if (val.length() > 0)
				owner.table.setToolTipText("  " + val + "  ");
			else
				owner.table.setToolTipText(null);
		}
		catch (Exception ex) {
		}
	}
}
