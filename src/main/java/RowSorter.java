/**
 * Sorts a RowTableModel in place with a selection sort over the model's row order array: each pass
 * from startRow finds the smallest, or when descending the largest, remaining row under
 * compareRows and swaps its index into place. Comparison ignores case and one leading '*', so
 * '*beta' sorts after 'Alpha'.
 */
public class RowSorter {
	RowTableModel model;
	int column = -1;
	/**
	 * Rows before this position keep their place.
	 */
	public int startRow = 0;

	public RowSorter(RowTableModel model) {
		this.model = model;
	}

	public void sort(int column, boolean ascending)
	{
		try {
		this.column = column;
		int row1,tempRow;
		int rows = model.getRowCount();
		// The returned array is the model's own, so the swaps reorder the model directly and
		// compareRows reads through the same changing array.
		int[] newOrder = model.getRowOrder();
		// With fewer than two rows the loop never runs.
		for (row1=startRow; row1 < rows-1; row1++) {
			int smallest = row1;
			int row2;
			for (row2 = row1 + 1; row2 < rows; row2++) {
				if (ascending) {
				if (compareRows(column, row2, smallest) < 0)
					smallest = row2;
				} else {
					if (compareRows(column, row2, smallest) > 0)
						smallest = row2;
				}
			}
			// Swap rows row1 and smallest
			tempRow = newOrder[row1];
			newOrder[row1] = newOrder[smallest];
			newOrder[smallest] = tempRow; 
		}
		}catch(Exception ex){}
		}
	

	public int compareRows(int col, int row1, int row2) {
		try {
			int rslt = 0;
			Object o1 = model.getValueAt(row1, col);
			Object o2 = model.getValueAt(row2, col);
			if (o1 == null && o2 == null) {
				return 0;
			} else if (o1 == null) { // Define null less than everything.

				return -1;
			} else if (o2 == null) {
				return 1;
			}
			if (col == 0) {
				String s1 = o1.toString();
				String s2 = o2.toString();
				if (s1.startsWith("*")) {
					s1 = s1.substring(1, s1.length());
				}
				if (s2.startsWith("*")) {
					s2 = s2.substring(1, s2.length());
				}
				rslt = s1.toLowerCase().compareTo(s2.toLowerCase());

			} else {
				String s1 = o1.toString();
				String s2 = o2.toString();
				if (s1.startsWith("*")) {
					s1 = s1.substring(1, s1.length());
				}
				if (s2.startsWith("*")) {
					s2 = s2.substring(1, s2.length());
				}
				rslt = s1.toLowerCase().compareTo(s2.toLowerCase());
			}
			return rslt;
		} catch (Exception ex) {
		}

		// Any exception makes the two rows compare equal.
		return 0;
	}
}
