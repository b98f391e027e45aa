import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Starts the program as a user does (JG.main) in a fresh temporary home whose jg.cfg names a
 * documentation folder, and lets tests act on the event thread and wait for what the window shows.
 * The trial check runs as at every start: a fresh home is a fresh trial.
 */
class Gui {
    static final String STUB_DOCS = new File("stubs/api").getAbsolutePath();

    static File home;

    static JG start(String docsPath) throws Exception {
        home = Files.createTempDirectory("jghome").toFile();
        System.setProperty("user.home", home.getPath());
        // a page missing from the docs is fetched from a loopback port nothing listens on, never the web
        if (System.getProperty("jg.docs.url") == null) System.setProperty("jg.docs.url", "http://127.0.0.1:9/");
        if (docsPath != null) JG.writeFile(home + "/jg.cfg", docsPath);
        JG.main(new String[0]);
        waitUntil(60000, () -> findJg() != null && findJg().isShowing() && findJg().searchPanel != null);
        JG jg = findJg();
        // let the start-up timers (focus, clipboard look-up) settle
        Thread.sleep(2500);
        return jg;
    }

    static JG findJg() {
        for (Frame f : Frame.getFrames()) if (f instanceof JG) return (JG) f;
        return null;
    }

    static <T> T onEdt(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> e = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try { r.set(c.call()); } catch (Exception ex) { e.set(ex); }
        });
        if (e.get() != null) throw e.get();
        return r.get();
    }

    static void run(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static void waitUntil(long millis, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            AtomicReference<Boolean> ok = new AtomicReference<>(false);
            SwingUtilities.invokeAndWait(() -> {
                try { ok.set(condition.getAsBoolean()); } catch (RuntimeException ex) { }
            });
            if (ok.get()) return;
            Thread.sleep(100);
        }
        throw new AssertionError("condition not met within " + millis + " ms");
    }

    /**
     * The pane's text, blanks run together, once it holds the given piece, within ten seconds
     * (getText() breaks long lines).
     */
    static String paneShowing(ApiSearchPanel panel, String piece) throws Exception {
        waitUntil(10000, () -> flat(ApiSearchPanel.getHtmlPane(panel).getText()).contains(piece));
        return flat(onEdt(() -> ApiSearchPanel.getHtmlPane(panel).getText()));
    }

    static String flat(String text) {
        return text.replaceAll("\\s+", " ");
    }

    /** The rows of a list, trimmed (on the event thread). */
    static List<String> items(JList<?> list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) items.add(list.getModel().getElementAt(i).toString().trim());
        return items;
    }

    /** The text of the page in the pane, spaces collapsed (on the event thread). */
    static String pageText(ApiSearchPanel panel) {
        Document doc = ApiSearchPanel.getHtmlPane(panel).getDocument();
        try {
            return flat(doc.getText(0, doc.getLength()));
        } catch (BadLocationException e) {
            return "";
        }
    }

    /** Waits until the page in the pane reads the given words. */
    static void paneReads(ApiSearchPanel panel, String words) throws Exception {
        waitUntil(10000, () -> pageText(panel).contains(words));
    }

    /** A click on the list row with the given text: a new selection, even when it was selected. */
    static void select(JList<?> list, String row) throws Exception {
        run(() -> {
            int i = items(list).indexOf(row);
            if (i < 0) throw new AssertionError("no row " + row);
            list.clearSelection();
            list.setSelectedIndex(i);
        });
    }
}
