/*
 * A Runnable that gives keyboard focus to one button when run, printing any exception instead of
 * throwing it.
 */
import javax.swing.JButton;

class FocusRequester
implements Runnable {
	private final JButton button;

	FocusRequester(final JButton jbutton) {
		button = jbutton;
	}

	public void run() {
		try {
			button.grabFocus();
		} catch(Exception exception){
			System.out.println(exception); }
	}
}
