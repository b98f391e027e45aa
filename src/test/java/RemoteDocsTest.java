/*
 * Serves the pages of the STUB_DOCS folder from a loopback HttpServer on a free port, recording
 * each requested path, and starts the program on an empty api folder so every page must come from
 * that server. The property is set before Gui.start so the program uses the server's address. The
 * tests count requests per path to check that a page is fetched once, kept under tjidocs in
 * Gui.home and read from there afterwards, and that a page whose transfer broke off is fetched
 * again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
    /**
     * A list safe for concurrent use, since the server's handler thread appends to it while the
     * test thread counts.
     */
    static final List<String> requests = new CopyOnWriteArrayList<>();
    static JG jg;
    static ApiSearchPanel panel;
    /** While set, each transfer breaks off after its first bytes. */
    static volatile boolean failing;

    @BeforeClass
    public static void startServerAndProgram() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress for the
        // property.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            File page = new File(Gui.STUB_DOCS, path);
            byte[] body = page.isFile() ? Files.readAllBytes(page.toPath()) : new byte[0];
            // A missing page gets 404 with a length of -1, meaning no body; a found page announces
            // its full length.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            // While failing is set, at most five bytes are written after the full length was
            // announced, so the client sees the transfer end early; Math.min covers pages shorter
            // than five bytes.
            try (OutputStream out = exchange.getResponseBody()) { out.write(body, 0, failing ? Math.min(5, body.length) : body.length); }
        });
        server.start();
        System.setProperty("jg.docs.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        File emptyDocs = new File(Files.createTempDirectory("jgdocs").toFile(), "api");
        assertTrue(emptyDocs.mkdir());
        jg = Gui.start(emptyDocs.getPath());
        panel = jg.searchPanel;
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop(0);
    }

    static long count(String path) {
        // Counts only exact matches of the request path.
        return requests.stream().filter(path::equals).count();
    }

    @Test
    public void aClassPageComesOverHttpAndIsThenReadFromTheCache() throws Exception {
        Gui.select(panel.classList, "Vector (java.util)");
        Gui.paneReads(panel, "holds objects in an array that grows");
        // One request, and a copy of the page in the cache folder.
        assertEquals(1, count("/java/util/Vector.html"));
        assertTrue(new File(Gui.home, "tjidocs/java/util/Vector.html").isFile());

        // another class, then Vector again: shown from the cache, not fetched a second time
        Gui.select(panel.classList, "List (java.util)");
        Gui.paneReads(panel, "A collection kept in order");
        Gui.select(panel.classList, "Vector (java.util)");
        Gui.paneReads(panel, "holds objects in an array that grows");
        assertEquals(1, count("/java/util/Vector.html"));
    }

    @Test
    public void aPageWhoseFetchFailedIsFetchedAgainLater() throws Exception {
        failing = true;
        Gui.select(panel.packageList, "java.lang");
        // Exactly one request each while failing; after failing is cleared, the full text can only
        // appear if the program fetches the page again.
        Gui.waitUntil(10000, () -> count("/java/lang/package-summary.html") == 1);
        Gui.run(() -> panel.openLink("Use of java.util Vector"));
        Gui.waitUntil(10000, () -> count("/java/util/class-use/Vector.html") == 1);
        Thread.sleep(1000); // lets the failed pages come up
        failing = false;
        Gui.select(panel.packageList, "java.lang");
        Gui.paneReads(panel, "Provides the classes that every program uses");
        Gui.run(() -> panel.openLink("Use of java.util Vector"));
        Gui.paneReads(panel, "Subclasses of Vector");
        // Puts the package list back on All Classes, since JUnit fixes no order for these tests.
        Gui.select(panel.packageList, "All Classes");
    }

    @Test
    public void aPackageDescriptionComesOverHttp() throws Exception {
        Gui.select(panel.packageList, "java.util");
        Gui.paneReads(panel, "Collection types such as lists and maps");
        // A single request for the package summary.
        assertEquals(1, count("/java/util/package-summary.html"));
    }
}
