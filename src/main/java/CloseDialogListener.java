/*
 * Action listener that hides its dialog when an action fires, such as a button press, and swallows
 * any exception thrown while hiding.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class CloseDialogListener implements ActionListener {

    JDialog dialog;
    private final JG owner;

    public CloseDialogListener(JG top, JDialog jDialog) {
        super();
        owner = top;
        dialog = jDialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        try {
            dialog.hide();
        } catch (Exception e) {
        }

        return;
    }
}
