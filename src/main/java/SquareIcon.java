/*
 * Icon of size by size pixels that outlines a square in its color; with a null color, as from the
 * no-argument constructor with size 11, it draws nothing yet still takes up the space.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class SquareIcon implements Icon {
	private Color color;
	private int size;

	public SquareIcon() {
		this(null, 11);
	}

	public SquareIcon(Color c, int s) {
		try {
			color = c;
			size = s;
		} catch (Exception ex) {
		}
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		try {
			if (color != null) {
				g.setColor(color);
				// Width and height are size minus one because drawRect covers one extra pixel, so
				// size 11 spans x to x+10.
				g.drawRect(x, y, size - 1, size - 1);
			}
		} catch (Exception ex) {
		}
	}

	public int getIconWidth() {
		return size;
	}

	public int getIconHeight() {
		return size;
	}
}
