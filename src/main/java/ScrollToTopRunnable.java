/*
 * Runnable that puts the text area's caret at the start and scrolls the scroll pane's view to the
 * top-left corner, ignoring exceptions.
 */
import java.awt.Point;

import javax.swing.JScrollPane;

class ScrollToTopRunnable implements Runnable {
	private final TooltipTextArea area;
	private final JScrollPane scrollPane;

	ScrollToTopRunnable(TooltipTextArea area, JScrollPane scrollPane) {
		this.area = area;
		this.scrollPane = scrollPane;
	}

	public void run() {
		try {
			area.setCaretPosition(0);
			scrollPane.getViewport().setViewPosition(new Point(0, 0));
		} catch (Exception ex) {
		}
	}
}
