/*
 * Key listener that lets a dialog be driven from the keyboard: a pressed Enter key clicks the
 * stored button, and Escape hides the dialog. Escape is checked on key press, key typed and key
 * release, so whichever of these events reaches the listener closes the dialog.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;

class DialogButtonKeyListener extends KeyAdapter {

    JDialog dialog;
    private final JG owner;
    private final JButton button;

    public DialogButtonKeyListener(JG top, JButton jButton, JDialog jd) {
        super();
        owner = top;
        button = jButton;
        dialog = jd;
    }

    public void keyPressed(KeyEvent evt) {
        try {
            // doClick fires the button's action listeners as if it were clicked, so Enter runs
            // whatever action the button carries.
            if (evt.getKeyCode() == KeyEvent.VK_ENTER)
                button.doClick();

            if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
                dialog.hide();
        } catch (Exception e) {
        }

        return;
    }

    public void keyTyped(KeyEvent evt) {
        // A typed Escape arrives as the escape character, whose value equals VK_ESCAPE, so
        // comparing the key char matches it.
        if (evt.getKeyChar() == KeyEvent.VK_ESCAPE)
            dialog.hide();

        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
            dialog.hide();

        return;
    }

    public void keyReleased(KeyEvent evt) {
        if (evt.getKeyChar() == KeyEvent.VK_ESCAPE)
            dialog.hide();

        return;
    }
}
