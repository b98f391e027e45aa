/*
 * A JList over a Vector whose tooltips use the default font, drawn on white with a dark red
 * border.
 */
import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.border.LineBorder;

class TooltipList
extends JList {
	Font font;

	private final ApiSearchPanel browser;

	/**
	 * Swing calls this each time a tooltip is shown, so every tooltip gets a freshly styled
	 * instance rather than the look-and-feel default.
	 */
	public JToolTip createToolTip() {
		JToolTip jtooltip = new JToolTip();
		jtooltip.setBackground(Color.white);
		jtooltip.setBorder(new LineBorder(Color.red.darker()));
		jtooltip.setFont(font);
		return jtooltip;
	}

	public TooltipList(final ApiSearchPanel apiSearchPanel,
			final Vector vector) {
		super(vector);
		browser = apiSearchPanel;
		font = UiConstants.defaultFont;
	}
}
