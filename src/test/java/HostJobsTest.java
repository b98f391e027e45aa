/*
 * Drives the host jobs of the program's window from the test thread, after starting the program
 * once with jg.docs.url pointed at a closed loopback port and with the STUB_DOCS folder. The
 * helpers find components depth-first, press buttons and send keys through the event thread, and
 * poll with Gui.waitUntil until dialogs open or close. All tests share one program and the jg.cfg
 * under Gui.home, so the path chosen in theBooksButtonSetsTheDocumentationPath stays in force for
 * the tests sorted after it. One test starts a second JVM through CloseChild to watch a real start
 * and close.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The host jobs of the main window: the documentation path and its prompt, the About dialog, the
 * clipboard look-up on activation, saving on close, and the keys of the host's own dialogs.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the clipboard test runs before any class is shown
public class HostJobsTest {

    /** A loopback address nothing listens on: a page the program would fetch fails at once. */
    static final String NO_WEB = "http://127.0.0.1:9/";

    /**
     * Set once by startProgram and shared by every test, so a test that changes the documentation
     * path and does not restore it leaves the change for the tests sorted after it.
     */
    static JG jg;
    static ApiSearchPanel panel;

    @BeforeClass
    public static void startProgram() throws Exception {
        // Set before the program starts, so any page it would fetch from the web goes to the
        // closed port.
        System.setProperty("jg.docs.url", NO_WEB);
        jg = Gui.start(Gui.STUB_DOCS);
        panel = jg.searchPanel;
    }

    // ------------------------------------------------------------------ helpers

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        // Depth-first and pre-order: a component is tested before its children, and the first
        // match in that order is returned; null means nothing in the tree matched.
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) return type.cast(c);
            if (c instanceof Container) {
                T t = find((Container) c, type, test);
                if (t != null) return t;
            }
        }
        return null;
    }

    static List<String> labels(Container root) {
        List<String> texts = new ArrayList<>();
        for (Component c : root.getComponents()) {
            // Labels with null text are skipped and the rest are trimmed, so callers compare
            // against text without padding.
            if (c instanceof JLabel && ((JLabel) c).getText() != null) texts.add(((JLabel) c).getText().trim());
            if (c instanceof Container) texts.addAll(labels((Container) c));
        }
        return texts;
    }

    /** Presses a button as a user does, from the event thread, without waiting for a modal dialog it opens. */
    static void press(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    static JDialog showingDialog() {
        // Returns the first showing JDialog in Window.getWindows() order, not necessarily the one
        // on top when two are open.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
        }
        return null;
    }

    static Window dialogOpens() throws Exception {
        // Polls for up to ten seconds, then returns whatever dialog is showing at that moment.
        Gui.waitUntil(10000, () -> showingDialog() != null);
        return showingDialog();
    }

    /** A dialog a failed test left open is closed, so the next test finds the window free. */
    @After
    public void closeLeftDialogs() throws Exception {
        // Up to three rounds: each round posts WINDOW_CLOSING to the dialog showing then and waits
        // half a second, so nested dialogs are closed one at a time.
        for (int i = 0; i < 3 && showingDialog() != null; i++) {
            Window d = showingDialog();
            SwingUtilities.invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
            Thread.sleep(500);
        }
    }

    static void closes(Window d) throws Exception {
        // The assertions that follow rely on the dialog's answer having been handled, so they wait
        // up to five seconds for it to stop showing.
        Gui.waitUntil(5000, () -> !d.isShowing());
    }

    static AbstractButton toolButton(String command) throws Exception {
        // Tool buttons are found by their action command, such as books.gif or info.gif.
        return Gui.onEdt(() -> find(panel, ImageButton.class, b -> command.equals(b.getActionCommand())));
    }

    static AbstractButton button(Window d, String text) throws Exception {
        // The button text is trimmed before comparing, so a label padded with spaces still matches
        // Ok or Cancel.
        return Gui.onEdt(() -> find(d, AbstractButton.class, b -> text.equals(b.getText().trim())));
    }

    /** The component of the dialog that holds the keyboard focus, once it has it. */
    static Component focusIn(Window d) throws Exception {
        Gui.waitUntil(5000, () -> {
            // Keys are sent only once the focus is inside the dialog; sent earlier, they would
            // reach whatever component of the main window holds the focus.
            Component f = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            return f != null && SwingUtilities.getWindowAncestor(f) == d;
        });
        return Gui.onEdt(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
    }

    /** One keystroke (pressed, typed, released) at the component that holds the focus in the dialog. */
    static void type(Window d, int key, char ch) throws Exception {
        Component f = focusIn(d);
        // All three events carry the same time stamp, as the events of a single keystroke would.
        long now = System.currentTimeMillis();
        SwingUtilities.invokeLater(() -> {
            // The events are dispatched straight to the focus owner on the event thread, so the
            // key bindings of that component and of its ancestors see them with no input from the
            // operating system.
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, now, 0, key, ch));
            // A KEY_TYPED event must carry VK_UNDEFINED as its key code, or the KeyEvent
            // constructor throws IllegalArgumentException.
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, ch));
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, now, 0, key, ch));
        });
    }

    /** Opens the documentation path prompt from the toolbar and returns it with its input field. */
    static Window openPathPrompt() throws Exception {
        // Returns as soon as any dialog shows; the press goes through invokeLater because the
        // prompt is modal.
        press(toolButton("books.gif"));
        return dialogOpens();
    }

    static JTextField field(Window d) throws Exception {
        // The first JTextField in the dialog's tree is taken as the prompt's input field.
        return Gui.onEdt(() -> find(d, JTextField.class, f -> true));
    }

    static String savedPath() {
        // The assertions compare the whole content of this file with a path, so the file is
        // expected to hold just the saved path.
        return JG.readFile(new File(Gui.home, "jg.cfg").getPath());
    }

    static String paneText() throws Exception {
        return Gui.onEdt(() -> Gui.pageText(panel));
    }

    static void paneReads(String words) throws Exception {
        Gui.paneReads(panel, words);
    }

    static void clipboard(String text) {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
    }

    static void activateWindow() throws Exception {
        // Each window listener's windowActivated is called directly instead of asking the window
        // system to activate the frame, so the look-up runs even where the test machine gives the
        // frame no focus.
        Gui.run(() -> {
            WindowEvent e = new WindowEvent(jg, WindowEvent.WINDOW_ACTIVATED);
            for (WindowListener l : jg.getWindowListeners()) l.windowActivated(e);
        });
    }

    /** A copy of the stand-in documentation whose List page says where it comes from. */
    static File secondDocs() throws Exception {
        Path from = new File(Gui.STUB_DOCS).toPath();
        // The copy goes into a fresh temporary folder under the name api, so the path the prompt
        // keeps ends in /api, as the prompt's label asks.
        Path to = Files.createTempDirectory("jgdocs2").resolve("api");
        try (Stream<Path> all = Files.walk(from)) {
            // Files.walk lists the start folder first and every folder before what it holds, so
            // copying in that order creates each folder before its files; the start folder
            // relativizes to the empty path and so is copied to the target folder itself.
            for (Path p : (Iterable<Path>) all::iterator) Files.copy(p, to.resolve(from.relativize(p).toString()));
        }
        Path list = to.resolve("java/util/List.html");
        // Only the List page is changed, so a List page showing the new sentence proves it was
        // read from this copy and not from STUB_DOCS.
        Files.writeString(list, Files.readString(list).replace("A collection kept in order.",
                "A collection read from the second folder."));
        return to.toFile();
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void theBooksButtonSetsTheDocumentationPath() throws Exception {
        AbstractButton books = toolButton("books.gif");
        assertEquals("Set API Documentation Path", Gui.onEdt(books::getToolTipText).trim());
        String before = Gui.onEdt(() -> jg.apiDocPath);
        // secondDocs yields a folder named api, and the test's assertions expect the kept path to
        // end there.
        File docs2 = secondDocs();

        // Ok: the path is cut after "/api", saved to jg.cfg, and later pages are read from it
        Window d = openPathPrompt();
        assertTrue(Gui.onEdt(() -> labels(d)).containsAll(List.of("Enter path to API documentation", "(up to and including '/api')")));
        JTextField f = field(d);
        // The prompt opens filled with the current path.
        assertEquals(before, Gui.onEdt(f::getText));
        // Example: an answer ending in .../api/index.html is expected back as .../api, both in
        // apiDocPath and in jg.cfg.
        Gui.run(() -> f.setText(docs2 + "/index.html"));
        press(button(d, "Ok"));
        closes(d);
        // Polled for up to five seconds, because the answer may be handled only after the dialog
        // has closed.
        Gui.waitUntil(5000, () -> jg.apiDocPath.equals(docs2.getPath()));
        assertEquals(docs2.getPath(), savedPath());
        Gui.select(panel.classList, "List (java.util)");
        paneReads("A collection read from the second folder.");

        // Cancel, and an answer starting with "*", leave the path as it was
        for (String[] answer : new String[][] { { "/elsewhere/api", "Cancel" }, { "*/elsewhere/api", "Ok" } }) {
            // Each round reopens the prompt, which must show the path kept from the round before.
            Window p = openPathPrompt();
            JTextField pf = field(p);
            assertEquals(docs2.getPath(), Gui.onEdt(pf::getText));
            Gui.run(() -> pf.setText(answer[0]));
            press(button(p, answer[1]));
            closes(p);
            // Nothing observable changes in these cases, so a short pause gives the program time
            // to act before the unchanged path is checked.
            Thread.sleep(300);
            assertEquals(docs2.getPath(), Gui.onEdt(() -> jg.apiDocPath));
            assertEquals(docs2.getPath(), savedPath());
        }
    }

    @Test
    public void aSavedPathThatNoLongerExistsIsDroppedOnLoad() throws Exception {
        // A second home folder whose jg.cfg names a folder that was never created.
        File otherHome = Files.createTempDirectory("jghome2").toFile();
        JG.writeFile(otherHome + "/jg.cfg", otherHome + "/gone/docs/api");
        String[] loaded = new String[2];
        // Runs on the event thread; user.home is swapped only for the first loadConfig call and is
        // restored in finally, so the shared program ends with its own configuration loaded again
        // even if the first load throws.
        Gui.run(() -> {
            String own = System.getProperty("user.home");
            try {
                System.setProperty("user.home", otherHome.getPath());
                jg.loadConfig();
                loaded[0] = jg.apiDocPath;
            } finally {
                System.setProperty("user.home", own);
                jg.loadConfig();
                loaded[1] = jg.apiDocPath;
            }
        });
        // A saved path that does not exist loads as the empty string instead of being kept.
        assertEquals("", loaded[0]);
        // Reloading from the real home must give back the path held in Gui.home's jg.cfg, which
        // the later tests depend on.
        assertEquals(savedPath(), loaded[1]);
    }

    @Test
    public void theDiskSearchFollowsNoDirectoryLinks() throws Exception {
        // a folder holding two links to itself, and documentation beside it, where the search
        // looks (it skips paths holding "/tmp", "/var" and the like, as a checkout's may)
        Path root = Files.createTempDirectory(Path.of("/dev/shm"), "disk");
        // Two links that point back to their own folder: a search that followed them would recurse
        // without end.
        Path loop = Files.createDirectories(root.resolve("loop"));
        Files.createSymbolicLink(loop.resolve("a"), loop);
        Files.createSymbolicLink(loop.resolve("b"), loop);
        String path = jg.apiDocPath;
        try {
            // The path is emptied so that the search's result can be seen in apiDocPath; the
            // finally block restores the old path.
            jg.apiDocPath = "";
            // Runs on a daemon thread joined for at most ten seconds, so a search caught in the
            // links fails the assertion without keeping the JVM alive afterwards.
            Thread search = new Thread(() -> jg.searchApiDocs(root.toString(), "/api/"));
            search.setDaemon(true);
            search.start();
            search.join(10000);
            assertFalse("the search still runs round the links", search.isAlive());
            // With no documentation under root, the path stays empty.
            assertEquals("", jg.apiDocPath);

            // A docs/api folder holding a java folder is expected to be found, so that apiDocPath
            // becomes root followed by /docs/api.
            Files.createDirectories(root.resolve("docs/api/java"));
            jg.searchApiDocs(root.toString(), "/api/");
            assertEquals(root + "/docs/api", jg.apiDocPath);
        } finally {
            jg.apiDocPath = path;
            // Children are deleted first, since deleteIfExists refuses a folder that is not empty;
            // the links are removed as links, and the empty name resolves to root itself, which is
            // removed last.
            for (String p : new String[] { "loop/a", "loop/b", "loop", "docs/api/java", "docs/api", "docs", "" })
                Files.deleteIfExists(root.resolve(p));
        }
    }

    @Test
    public void theInfoButtonShowsTheAboutDialog() throws Exception {
        press(toolButton("info.gif"));
        Window d = dialogOpens();
        JEditorPane page = Gui.onEdt(() -> find(d, JEditorPane.class, p -> true));
        // The text is read from the pane's document, which holds the page's text without its HTML
        // tags.
        String text = Gui.onEdt(() -> page.getDocument().getText(0, page.getDocument().getLength()));
        assertTrue(text, text.contains("Version 3.51"));
        // Closed by a WINDOW_CLOSING event, as the title-bar button would close it.
        Gui.run(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        closes(d);
    }

    @Test
    public void onActivationTheClipboardTextIsLookedUpOnce() throws Exception {
        try {
            // a lower-case word is searched as a method, in a window that has shown no class yet
            clipboard("size");
            activateWindow();
            // The Map entry's description shows that the method search ran, and the absent subList
            // text shows that only entries for size were listed.
            paneReads("Gives the number of mappings in this map.");
            assertFalse(paneText().contains("Gives a view of part of the list."));

            // a class name is shown
            clipboard("Vector");
            activateWindow();
            paneReads("holds objects in an array that grows");
            String found = paneText();

            // once: a later clipboard change alone is not looked up
            clipboard("Map");
            Thread.sleep(2000);
            assertEquals(found, paneText());

            // code, long and multi-line text is ignored
            for (String ignored : new String[] { "v.size();", "size".repeat(30), "size\nlength" }) {
                // The three inputs are a statement ending in a semicolon, 120 characters made of
                // size repeated 30 times, and two words on two lines; the assertion's message is
                // the input, so a failure names it.
                clipboard(ignored);
                activateWindow();
                Thread.sleep(2000);
                assertEquals(ignored, found, paneText());
            }
        } finally {
            // Emptied in finally, so text left by this test is not looked up when a later test
            // activates the window.
            clipboard("");
        }
    }

    /** Started in a child JVM: starts the program, says so, and closes its window on a line from the test. */
    public static class CloseChild {
        public static void main(String[] args) throws Exception {
            // The program is started in this JVM as its own main starts it, so the close that
            // follows acts on a real start.
            JG.main(new String[0]);
            long end = System.currentTimeMillis() + 60000;
            JG shown = null;
            // Polls every 200 ms, for up to a minute, for a showing frame of class JG whose
            // searchPanel has been set.
            while (shown == null && System.currentTimeMillis() < end) {
                Thread.sleep(200);
                for (Frame f : Frame.getFrames()) {
                    if (f instanceof JG && f.isShowing() && ((JG) f).searchPanel != null) shown = (JG) f;
                }
            }
            // The parent reads output up to this marker; everything printed before it is the
            // program's start-up output.
            System.out.println("WINDOW UP");
            System.out.flush();
            // Blocks until the parent writes a line, which lets the test delete jg.cfg before the
            // window closes.
            new BufferedReader(new InputStreamReader(System.in)).readLine();
            JG window = shown;
            EventQueue.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
            // If closing the window has not ended the JVM after twenty seconds, the child exits
            // with 3, which the parent's check for exit value 0 rejects.
            Thread.sleep(20000);
            System.exit(3);
        }
    }

    @Test
    public void theNextStartReadsTheSavedPathAndClosingSavesItAndExits() throws Exception {
        // A fresh home whose jg.cfg names STUB_DOCS, so the child's start-up output shows whether
        // it read that file.
        File home = Files.createTempDirectory("jghome3").toFile();
        File cfg = new File(home, "jg.cfg");
        JG.writeFile(cfg.getPath(), Gui.STUB_DOCS);
        // The child runs on the same java binary with this home and the closed web port; the class
        // path is relative, so the test is expected to run from the project folder that holds
        // target.
        Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home, "-Djg.docs.url=" + NO_WEB,
                "-cp", "target/test-classes" + File.pathSeparator + "target/classes", "HostJobsTest$CloseChild")
                .redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(child.getInputStream()));
            StringBuilder seen = new StringBuilder();
            // Reads until the marker or the end of output; stderr is merged into stdout, so
            // messages on either stream are collected.
            for (String line = out.readLine(); line != null && !line.equals("WINDOW UP"); line = out.readLine()) {
                seen.append(line).append('\n');
            }
            assertTrue(seen.toString(), seen.toString().contains("api doc path : " + Gui.STUB_DOCS));

            // jg.cfg is deleted before the close, so a file found afterwards can only have been
            // written by closing the window.
            assertTrue(cfg.delete());
            OutputStream in = child.getOutputStream();
            in.write("close\n".getBytes());
            in.flush();
            // Within 15 seconds the child must exit with 0, which shows that closing the window
            // ended the JVM.
            assertTrue(child.waitFor(15, TimeUnit.SECONDS));
            assertEquals(0, child.exitValue());
            assertEquals(Gui.STUB_DOCS, JG.readFile(cfg.getPath()));
        } finally {
            // Kills the child even when an assertion failed, so it cannot outlive the test.
            child.destroyForcibly();
        }
    }

    @Test
    public void thePromptKeepsItsKeys() throws Exception {
        // Whatever path the earlier tests left is the expected value here.
        String path = Gui.onEdt(() -> jg.apiDocPath);
        File cfg = new File(Gui.home, "jg.cfg");

        // Escape hides the prompt and keeps the path
        Window d = openPathPrompt();
        JTextField df = field(d);
        Gui.run(() -> df.setText("/elsewhere/api"));
        type(d, KeyEvent.VK_ESCAPE, (char) KeyEvent.VK_ESCAPE);
        closes(d);
        Thread.sleep(300);
        assertEquals(path, Gui.onEdt(() -> jg.apiDocPath));

        // Enter presses Ok: the answer is saved
        assertTrue(cfg.delete());
        Window e = openPathPrompt();
        JTextField f = field(e);
        Gui.run(() -> f.setText(path + "/index.html"));
        type(e, KeyEvent.VK_ENTER, '\n');
        closes(e);
        // The file coming back proves the answer was saved, and it holds the path cut before
        // /index.html.
        Gui.waitUntil(5000, () -> cfg.isFile());
        assertEquals(path, savedPath());
    }

    @Test
    public void theMessageDialogKeepsItsKeys() throws Exception {
        // Enter presses Ok
        SwingUtilities.invokeLater(() -> jg.showDialog(jg, "Path saved.", " Java Guru"));
        // showDialog is modal, so it is posted with invokeLater and the test waits for the dialog
        // from the test thread.
        Window d = dialogOpens();
        assertTrue(Gui.onEdt(() -> labels(d)).contains("Path saved."));
        type(d, KeyEvent.VK_ENTER, '\n');
        closes(d);

        // Escape hides it
        SwingUtilities.invokeLater(() -> jg.showDialog(jg, "Path saved.", " Java Guru"));
        Window e = dialogOpens();
        try {
            type(e, KeyEvent.VK_ESCAPE, (char) KeyEvent.VK_ESCAPE);
            Thread.sleep(1000);
            // The failure message names the focus owner, to show where the key went instead of the
            // dialog.
            assertFalse("Escape left the dialog open; the key went to "
                    + KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(), e.isShowing());
        } finally {
            // If Escape did not close it, Ok is pressed so the dialog is not left open for the
            // next test.
            if (e.isShowing()) press(button(e, "Ok"));
            closes(e);
        }
    }
}
