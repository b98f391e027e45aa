import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ListModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Documentation from the web when none is installed: the documentation folder exists but holds no
 * pages, so the program fetches each page from the address in the system property jg.docs.url,
 * here a loopback server that serves the stand-in pages of stubs/api.
 */
public class RemoteDocsTest {

    static HttpServer server;
    static final List<String> requests = new CopyOnWriteArrayList<>();
    static JG jg;
    static ApiSearchPanel panel;

    @BeforeClass
    public static void startServerAndProgram() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            File page = new File(Gui.STUB_DOCS, path);
            byte[] body = page.isFile() ? Files.readAllBytes(page.toPath()) : new byte[0];
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        System.setProperty("jg.docs.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        File emptyDocs = new File(Files.createTempDirectory("jgdocs").toFile(), "api");
        assertTrue(emptyDocs.mkdir());
        jg = Gui.start(emptyDocs.getPath());
        panel = jg.name;
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop(0);
    }

    static long count(String path) {
        return requests.stream().filter(path::equals).count();
    }

    /** Selects the first row of the list whose text, trimmed, is the given one. */
    static void select(javax.swing.JList<?> list, String row) throws Exception {
        Gui.run(() -> {
            ListModel<?> m = list.getModel();
            for (int i = 0; i < m.getSize(); i++) {
                if (m.getElementAt(i).toString().trim().equals(row)) {
                    list.setSelectedIndex(i);
                    list.ensureIndexIsVisible(i);
                    return;
                }
            }
            throw new AssertionError("no row " + row);
        });
    }

    /** Waits until the page in the pane reads the given words (its text, spaces collapsed). */
    static void showing(String words) throws Exception {
        Gui.waitUntil(10000, () -> {
            javax.swing.text.Document d = ApiSearchPanel.getHtmlPane(panel).getDocument();
            try {
                return d.getText(0, d.getLength()).replaceAll("\\s+", " ").contains(words);
            } catch (javax.swing.text.BadLocationException e) {
                return false;
            }
        });
    }

    @Test
    public void aClassPageComesOverHttpAndIsThenReadFromTheCache() throws Exception {
        select(panel.classList, "Vector (java.util)");
        showing("holds objects in an array that grows");
        assertEquals(1, count("/java/util/Vector.html"));
        assertTrue(new File(Gui.home, "tjidocs/java/util/Vector.html").isFile());

        // another class, then Vector again: shown from the cache, not fetched a second time
        select(panel.classList, "List (java.util)");
        showing("A collection kept in order");
        select(panel.classList, "Vector (java.util)");
        showing("holds objects in an array that grows");
        assertEquals(1, count("/java/util/Vector.html"));
    }

    @Test
    public void aPackageDescriptionComesOverHttp() throws Exception {
        select(panel.packageList, "java.util");
        showing("Collection types such as lists and maps");
        assertEquals(1, count("/java/util/package-summary.html"));
    }
}
