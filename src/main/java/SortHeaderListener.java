import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;

/**
 * Uses the view column for the header renderer and the model column for sorting, so sorting still
 * works after columns are dragged.
 */
class SortHeaderListener extends MouseAdapter{
	JTableHeader header;
	StateButtonRenderer renderer;
	
	private final ApiSearchPanel owner;
	SortHeaderListener(ApiSearchPanel owner, JTableHeader h, StateButtonRenderer r) {
		this.owner = owner;
		header = h;
		renderer = r;
	}
	
	/**
	 * When the mouse is pressed, determine which column was selected, convert
	 * its index to the table's model, toggle the renderer's state for that
	 * column and sort the model by it.
	 */
	public void mousePressed(MouseEvent e) {
		try {
		int col = header.columnAtPoint(e.getPoint());
		int modelCol = header.getTable().convertColumnIndexToModel(col);
		renderer.setPressedColumn(col);
		renderer.toggleState(col);
		header.repaint();
		// Ends an active cell edit first, so the edited value is not written to a row that the
		// sort moves.
		if(header.getTable().isEditing())
			header.getTable().getCellEditor().stopCellEditing();
		boolean isAscent;
		// State 1 sorts ascending; any other state sorts descending.
		if (1 == renderer.getState(col))
			isAscent = true;
		else
			isAscent = false;
		((RowTableModel) header.getTable().getModel()).sortByColumn(modelCol,
				isAscent);
		}catch(Exception ex){}
	}
	
	public void mouseReleased(MouseEvent e) {
		try{
		header.columnAtPoint(e.getPoint());
		// -1 clears the pressed-column highlight.
		renderer.setPressedColumn(-1);
		header.repaint();
		}catch(Exception ex){}
	}
	}
