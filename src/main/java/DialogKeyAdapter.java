/*
 * Key listener for a dialog: Enter clicks the given button through doClick and Escape hides the
 * dialog, with Escape checked on press, typed and release events.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;

class DialogKeyAdapter extends KeyAdapter{
	JDialog dialog;
		
	private final JButton button;
	public DialogKeyAdapter(JButton button, JDialog dialog) {
		this.button = button;
		this.dialog = dialog;
	}
	
	public void keyPressed(KeyEvent e) {
		try {
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
				button.doClick();
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				dialog.hide();
		} catch (Exception ex) {
		}
	}
	
	public void keyTyped(KeyEvent e)
	{			
		// A typed event carries no key code, so only the key char check can match Escape here.
		if (e.getKeyChar()==KeyEvent.VK_ESCAPE)
			dialog.hide();
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			dialog.hide();
	}

	
	public void keyReleased(KeyEvent e)
	{
		if (e.getKeyChar()==KeyEvent.VK_ESCAPE)
			dialog.hide();
	}
}
