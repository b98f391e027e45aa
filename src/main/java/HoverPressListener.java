/*
 * Mouse listener that drives an ImageButton's rolledOver and pressed flags: entering or leaving
 * sets hover and repaints, while a press clears hover, sets pressed, paints through
 * ImageButton.paintFor on the stored component and starts the owner's repaintTimer.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class HoverPressListener extends MouseAdapter{
	
	/**
	 * Component handed to ImageButton.paintFor when the mouse is pressed.
	 */
	JComponent component;
	
	private final ImageButton owner;
	public HoverPressListener(ImageButton owner, JComponent component) {
		this.owner = owner;
		this.component = component;
	}
	
	// show the hover state
	public void mouseEntered(MouseEvent e) {
	    try {
		owner.rolledOver = true;
		owner.repaint();
	    } catch (Exception ex) {
	    }
	}
	
	// clear the hover state
	public void mouseExited(MouseEvent e) {
	    try {
		owner.rolledOver = false;
		owner.repaint();
	    } catch (Exception ex) {
	    }
	}
	
	// mark the button pressed and start the repaint timer
	public void mousePressed(MouseEvent e) {
	    try {
		owner.rolledOver = false;
		owner.pressed = true;
		ImageButton.paintFor(owner, component);
		owner.repaintTimer.start();
	    } catch (Exception ex) {
	    }
	}
    }
