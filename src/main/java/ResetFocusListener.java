/*
 * Action listener that, when fired, puts focus on a button, scrolls a pane back to its top-left
 * corner and moves the owner's inputField caret to the start.
 */
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;

class ResetFocusListener implements ActionListener {

    private final JG owner;
    private final JButton button;
    private final JScrollPane scrollPane;

    ResetFocusListener(JG top, JButton button, JScrollPane scrollPane) {
        super();
        owner = top;
        this.button = button;
        this.scrollPane = scrollPane;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        try {
            // The steps run in order and stop at the first exception, so a failed focus request
            // also skips the scroll and the caret reset.
            button.requestFocus();
            scrollPane.getViewport().setViewPosition(new Point(0, 0));
            owner.inputField.setCaretPosition(0);
        } catch (Exception exception) {
        }

        return;
    }
}
