/*
 * Five-column table model over a Vector of row Vectors, read through an optional order array that
 * maps each displayed row to an underlying row; RowSorter permutes that array.
 */
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class RowTableModel extends AbstractTableModel {
	Vector rows;
	public int[] order; 
	RowSorter sorter;
	public int sortColumn = 0;

	public RowTableModel(Vector rows) {
		this.rows = rows;
	}

	public int getColumnCount() {
		return 5;
	}

	public int getRowCount() {
		return rows.size();
	}

	public Object getValueAt(int row, int col) {
		try { 
			if (order != null)
				row = order[row];
			Vector r = (Vector) rows.elementAt(row);
			Object o = r.elementAt(col);
			String result = o.toString();
			return result;
		} catch (Exception e) {
			// A short row or a null cell shows as an empty string.
			return "";
		}
	}

	public void setValueAt(Object value, int row, int col) {
		int r = row;
		if (order != null)
			r = order[row];
		super.setValueAt(value, r, col);
	}

	public void sortByColumn(int col, boolean ascending) {
		if (sorter == null) {
			sorter = new RowSorter(this);		
			// startRow comes from sortColumn only when the sorter is first made.
			sorter.startRow = sortColumn;
		}
		sorter.sort(col, ascending);

		fireTableDataChanged();
	}
	
	public int[] getRowOrder() {
		int rows = getRowCount();
		// A missing array or a changed row count resets the order to identity, e.g. 3 rows give
		// {0,1,2}.
		if (order == null || order.length != rows) {
			order = new int[rows];
			
			for (int i = 0; i < rows; i++)
				order[i] = i;
			
			return order;
		} else
			return order;
	}

}
