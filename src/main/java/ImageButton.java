/*
 * A 32x32 button that paints itself from images: a frame image drawn at (2,2) and an icon image
 * drawn at (9,9), both picked by state in the order disabled, pressed, focused, rolled over,
 * normal. setupButton loads every image through loadIcon, which tries the classpath first and then
 * the file system. The pressed and rolledOver flags are set by doClick (through the selected
 * state), by the Enter key and by the mouse listener. repaintTimer clears them: it calls
 * actionPerformed on this button, which stops the timer and repaints. Each method catches and
 * drops its exceptions, so a failed load leaves the image fields null.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.Timer;

public class ImageButton
	extends JButton
	implements ActionListener, KeyListener
{
	boolean active = true, visible = true;
	Paint backgroundPaint = null;
	/**
	 * Frame images, one for each paint state, drawn under the icon at offset (2,2).
	 */
	Image normalImage, pressedImage,
			disabledImage, rolloverImage, focusImage;
	/**
	 * iconImage is drawn in every enabled state except pressed, which draws pressedIconImage
	 * instead.
	 */
	Image iconImage, pressedIconImage;
	/**
	 * disabledIcon may stay null; the disabled state then shows only the disabled frame.
	 */
	Image disabledIcon = null, rolloverIcon = null;
	/**
	 * Set true by key, mouse or selected state. Both are reset only in actionPerformed, so a
	 * pressed look lasts until the timer fires.
	 */
	boolean rolledOver = false, pressed = false;
	/**
	 * Single-shot in practice: its first tick reaches actionPerformed, which stops it.
	 */
	Timer repaintTimer;

	/**
	 * Draws the selected state at once with paintImmediately instead of a queued repaint, holds it
	 * for 300 ms, clears it and draws again, and only then fires the normal click to listeners.
	 */
	public void doClick() {
		setSelected(true);
		paintImmediately(0, 0, getWidth() - 1, getHeight() - 1);
		
		try {
			Thread.sleep(300);
		}
		catch(Exception e) {
		}
		
		setSelected(false);
		paintImmediately(0, 0, getWidth() - 1, getHeight() - 1);
		
		super.doClick();
		// paintComponent set pressed to true while the button was selected, and clearing the
		// selection does not reset it. The timer tick turns the pressed look off about 150 ms
		// later.
		repaintTimer.start();
	}
	
	/**
	 * Replaces only the normal icon; the pressed icon is left as it is.
	 */
	public void setIconImage(Image img) {
		iconImage = img;
	}
	
	public ImageButton(
		String tip, 
		String imageIcon, 
		ActionListener al, 
		String pressedImageIcon) 
	{
		initButton(tip, imageIcon, al, pressedImageIcon);
	}
	
	/**
	 * The timer is created before anything else, so the key and mouse handlers never find it null.
	 * setupButton catches its own failures, so missing images still leave all three listeners
	 * registered.
	 */
	public void initButton(
		String tip, 
		String imageIcon, 
		ActionListener al, 
		String pressedImageIcon) 
	{
		try {

			repaintTimer = new Timer(150, this);

			setupButton(tip, imageIcon, pressedImageIcon);

			addActionListener(al);
			addKeyListener(this);
			addMouseListener(new HoverPressListener(this, this));
		}
		catch (Exception e) {
		}
	}

	/**
	 * Paints synchronously on the calling thread; both keyPressed and the static paintFor rely on
	 * this.
	 */
	private void repaintComponent(JComponent comp) {
		try {
			comp.paintImmediately(0, 0, comp.getWidth() - 1, comp.getHeight() - 1);
		}
		catch (Exception ex) {
		}
	}

	/**
	 * In the shown code only repaintTimer sends events here, because the ActionListener passed to
	 * initButton is registered separately.
	 */
	public void actionPerformed(ActionEvent ae) {
		try {
			repaintTimer.stop();
			rolledOver = pressed = false;
			repaint();
		}
		catch (Exception ex) {
		}
	}
	
	/**
	 * Enter shows the pressed look immediately, and the timer removes it after 150 ms.
	 */
	public void keyPressed(KeyEvent ke) {
		try {
			if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
				rolledOver = false;
				pressed = true;
				repaintComponent(this);
				repaintTimer.start();
			}
		}
		catch (Exception e) {
		}
	}

	public void keyReleased(KeyEvent ke) {		
	}

	public void keyTyped(KeyEvent ke) {
	}

	/**
	 * The action command is the icon path, so a shared ActionListener can tell buttons apart by
	 * it.
	 */
	private void setupButton(
		String tip, 
		String imageIcon, 
		String pressedImageIcon) 
	{
		try {

			setPreferredSize(new Dimension(32, 32));

			setMargin(new Insets(0, 0, 0, 0));
			setToolTipText(tip);
			setActionCommand(imageIcon);

			// If loadIcon returns null, getImage throws. That skips every later image and the
			// three painting settings below.
			iconImage = loadIcon(imageIcon).getImage();
			pressedIconImage = loadIcon(pressedImageIcon).getImage();

			normalImage = loadIcon("but.gif").getImage();
			pressedImage = loadIcon("but2.gif").getImage();
			disabledImage = loadIcon("but6.gif").getImage();
			rolloverImage = loadIcon("but7.gif").getImage();
			focusImage = loadIcon("but77.gif").getImage();

			setFocusPainted(true);
			// With the content area and the border turned off, only the drawn images are visible.
			setContentAreaFilled(false);
			setBorderPainted(false);
		}
		catch (Exception e) {
		}
	}

	protected void paintComponent(Graphics graphics) {

		try {

			boolean enabled = isEnabled(), focus = hasFocus();

			// A selected button is drawn as pressed
			if (isSelected())
				pressed = true;

			Dimension d = getSize();

			Graphics2D g2 = (Graphics2D) graphics;

			// Example: a button that is enabled, focused and pressed takes the pressed branch,
			// because the branches are checked in this order.
			if (!enabled) {
				g2.drawImage(disabledImage, 2, 2, this);
				if (disabledIcon != null)
					g2.drawImage(disabledIcon, 9, 9, this);
			}
			else if (pressed) {
				g2.drawImage(pressedImage, 2, 2, this);
				g2.drawImage(pressedIconImage, 9, 9, this);
			} else if (focus) {
				g2.drawImage(focusImage, 2, 2, this);
				g2.drawImage(iconImage, 9, 9, this);
			} else if (rolledOver) {
				g2.drawImage(rolloverImage, 2, 2, this);
				g2.drawImage(iconImage, 9, 9, this);
			} else {
				g2.drawImage(normalImage, 2, 2, this);
				g2.drawImage(iconImage, 9, 9, this);
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Only an ImageIcon is accepted; any other Icon throws ClassCastException, which is caught, so
	 * the previous image is kept.
	 */
	public void setRolloverIcon(Icon i) {
		try {
			rolloverIcon = ((ImageIcon) i).getImage();
		}
		catch (Exception e) {
		}
	}

	/**
	 * Same rule as setRolloverIcon: an Icon that is not an ImageIcon leaves disabledIcon
	 * unchanged.
	 */
	public void setDisabledIcon(Icon i) {
		try {
			disabledIcon = ((ImageIcon) i).getImage();
		}
		catch (Exception e) {
		}
	}

	public void setDisabledIconPath(String path) {
		try {
			disabledIcon = loadIcon(path).getImage();
		}
		catch (Exception e) {
		}
	}

	/**
	 * A relative path is resolved against the package of the runtime class. icon stays null only
	 * if building an ImageIcon throws; otherwise the file-system form is the fallback.
	 */
	private ImageIcon loadIcon(String path) {
		
		ImageIcon icon = null;
		
		try {
			
			URL url = getClass().getResource(path);
			if (url != null)
				icon = new ImageIcon(url);
	
			// fall back to loading from the file system
			if (icon == null)
				icon = new ImageIcon(path);
		}
		catch (Exception e) {
		}

		return icon;
	}
	
	/**
	 * Gives code in this package access to the private synchronous paint for any component.
	 */
	static void paintFor(ImageButton btn, JComponent comp) {
		btn.repaintComponent(comp);
	}
}
