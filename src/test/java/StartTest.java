/*
 * Starts the program through Gui.start with Gui.STUB_DOCS and checks the window it builds: the
 * title prefix, an ApiSearchPanel as content pane, "All Classes" first in the package list, more
 * than 1200 classes listed, and both check boxes and both scroll panes showing. Each read goes
 * through Gui.onEdt.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The start job: main() passes the trial check and opens the browser window. */
public class StartTest {

    @Test
    public void mainOpensTheBrowserWindow() throws Exception {
        JG jg = Gui.start(Gui.STUB_DOCS);
        assertTrue(Gui.onEdt(() -> jg.getTitle()).startsWith(" Java Guru    Version : 3.51"));
        assertTrue(Gui.onEdt(() -> jg.getContentPane()) instanceof ApiSearchPanel);
        ApiSearchPanel panel = jg.searchPanel;
        assertEquals("All Classes", Gui.onEdt(() -> panel.packageList.getModel().getElementAt(0).toString().trim()));
        // The bound of 1200 only requires a large class list, not an exact count.
        assertTrue(Gui.onEdt(() -> panel.classList.getModel().getSize()) > 1200);
        assertTrue(Gui.onEdt(() -> panel.showInheritedBox.isShowing() && panel.showProtectedBox.isShowing()));
        assertTrue(Gui.onEdt(() -> ApiSearchPanel.getDocScroll(panel).isShowing()
                && ApiSearchPanel.getTableScroll(panel).isShowing()));
    }
}
