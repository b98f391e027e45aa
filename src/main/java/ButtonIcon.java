import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Sort-direction arrow of the table header buttons: direction 1 points up (ascending), 0 points
 * down (descending). A pressed icon is drawn one pixel lower and right, a disabled one in grey.
 */
public class ButtonIcon implements Icon {
	private int direction;
	private boolean disabled;
	private boolean pressed;
	private int size = 9;

	public ButtonIcon(int direction, boolean disabled, boolean pressed) {
		this.direction = direction;
		this.disabled = disabled;
		this.pressed = pressed;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		try {
			int shift = pressed ? 1 : 0;
			x += shift;
			y += shift + 2;
			g.setColor(disabled ? Color.gray : Color.black);
			int h = size / 2;
			int[] xs = {x, x + size - 1, x + h};
			int[] ys = direction == 1 ? new int[] {y + h, y + h, y} : new int[] {y, y, y + h};
			g.fillPolygon(xs, ys, 3);
		} catch (Exception ex) {
		}
	}

	public int getIconWidth() {
		return size + 1;
	}

	public int getIconHeight() {
		return size + 1;
	}
}
