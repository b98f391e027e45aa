/*
 * A JTable over a RowTableModel whose sortColumn comes from the panel's rowCount. setData swaps in
 * a new model and then resets the panel's shared header renderer. getSelectedRow maps the view row
 * through the model's order array when one is set. Tooltips use the default font on white with a
 * dark red border.
 */
import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.border.LineBorder;

class MemberTable
extends JTable {
	RowTableModel model;

	Font font;

	private final ApiSearchPanel browser;

	public JToolTip createToolTip() {
		JToolTip jtooltip = new JToolTip();
		jtooltip.setBackground(Color.white);
		jtooltip.setBorder(new LineBorder(Color.red.darker()));
		jtooltip.setFont(font);
		return jtooltip;
	}

	public MemberTable(final ApiSearchPanel apiSearchPanel,final Vector data,
			final Vector columnNames) {
		browser = apiSearchPanel;
		font = UiConstants.defaultFont;
		try {
			model=new RowTableModel(data);
			model.sortColumn=apiSearchPanel.rowCount;
			super.setModel(model);
			setRowHeight(20); }
		catch (Exception e) { }
	}

	public int getSelectedRow() {
		try {
			if(model.order==null) return super.getSelectedRow();
			// With no selection the super call gives -1, so order[-1] throws and the catch returns
			// -1. The same catch returns -1 when the constructor failed and model is null.
			return model.order[super.getSelectedRow()]; }
		catch (Exception e){ return -1;} 
	}

	public void resetRenderer() {
		try {
			// Called by setData after the new model is installed. The header repaint comes last so
			// that the cleared and toggled column states are drawn.
			browser.renderer.setPressedColumn(-1);
			browser.renderer.toggleState(-1);
			browser.renderer.columnStates.clear();
			browser.renderer.toggleState(2);
			browser.table.getTableHeader().repaint(); }
		catch (Exception e){} 
	}

	public void setData(Vector data,Vector columnNames) {
		try {
			model=new RowTableModel(data);
			model.sortColumn=browser.rowCount;
			setModel(model);
			resetRenderer(); }
		catch (Exception e){} 
	}
}
