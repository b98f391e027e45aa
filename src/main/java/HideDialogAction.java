/*
 * An action listener that hides its dialog on any action event, without disposing of it, and
 * ignores any exception.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class HideDialogAction
implements ActionListener {
	JDialog dialog;

	public HideDialogAction(JDialog jdialog) {
		dialog = jdialog;
	}

	public void actionPerformed(ActionEvent actionevent) {
		try {
			dialog.hide();
		} catch(Exception exception){}
	}
}
