/*
 * A Metal scroll bar UI that colours its arrow buttons and its track with the owner's
 * backgroundColor. The methods read owner.backgroundColor each time they run, so a later change
 * shows up on new buttons and on the next track paint.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.metal.MetalScrollBarUI;

public class ThemedScrollBarUI extends MetalScrollBarUI {
	private final ApiSearchPanel owner;
	protected Color trackColor;
	public ThemedScrollBarUI(ApiSearchPanel owner) {
		this.owner = owner;
		trackColor = this.owner.backgroundColor;
	}
	protected JButton createIncreaseButton(int orientation) {
		JButton b = super.createIncreaseButton(orientation);
		b.setBackground(owner.backgroundColor);
		return b;
	}
	protected JButton createDecreaseButton(int orientation) {
		JButton b = super.createDecreaseButton(orientation);
		b.setBackground(owner.backgroundColor);
		return b;
	}
	protected void paintTrack(Graphics g, JComponent c, Rectangle r) {
		try {
			// The Metal track is drawn first, and then most of it is covered by the fill below,
			// which starts 2 pixels in.
			super.paintTrack(g, c, r);
			int x = r.x, y = r.y, w = r.width, h = r.height;
			g.setColor(owner.backgroundColor);
			g.fillRect(x + 2, y + 2, w - 1, h - 1);
		}
		catch (Exception e) {
		}
	}
}
