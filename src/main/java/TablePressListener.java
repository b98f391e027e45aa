/*
 * Selects exactly the one row under a mouse press.
 */
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TablePressListener extends MouseAdapter {
	private final ApiSearchPanel owner;
	String lastText;
	UiConstants theme;
	public TablePressListener(ApiSearchPanel owner, UiConstants theme) {
		this.owner = owner;
		lastText = "";
		this.theme = theme;
	}
	public void mousePressed(MouseEvent e) {
		try {
			Point p = new Point(e.getX(), e.getY());
			int rowIndex = owner.table.rowAtPoint(p);
			// Pressing below the last row gives -1, which makes this call throw; the exception is
			// caught and the selection stays unchanged.
			owner.table.setRowSelectionInterval(rowIndex, rowIndex);
		}
		catch (Exception ex) {
		}
	}
}
