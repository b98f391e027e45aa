import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.List;

import javax.swing.event.HyperlinkEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The documentation pane: links in a page (activated and hovered), the class-use page and the
 * overview of all packages. Link events are fired on the pane the way its editor kit fires them
 * for a click or a hover on a link of the page shown. The tests share one window and run in name
 * order; each one first opens the page it starts from.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DocPaneTest {

    static final String VECTOR = "Vector (java.util)";

    static ApiSearchPanel panel;

    @BeforeClass
    public static void startProgram() throws Exception {
        // started from a folder with a long path, which names the page images
        String dir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir + "/a-program-folder-with-a-long-name".repeat(5));
        try {
            panel = Gui.start(Gui.STUB_DOCS).searchPanel;
        } finally {
            System.setProperty("user.dir", dir);
        }
    }

    @Test
    public void t1_classLinkShowsThatClassAndAMemberLinkThatMember() throws Exception {
        openVector();
        click(href("java/util/List.html"));
        String page = paneShowing(title("java.util.List"));
        assertTrue(page.contains("A collection kept in order."));
        Gui.waitUntil(5000, () -> "java.util.List".equals(panel.name.getEditor().getItem())
                && panel.table.getRowCount() > 0 && "*java.util.List".equals(panel.table.getValueAt(0, 3)));
        assertEquals("List (java.util)", Gui.onEdt(() -> String.valueOf(panel.classList.getSelectedValue())));

        openVector();
        click(href("java/util/List.html#add(java.lang.Object)"));
        String member = "Adds an element at the end of the list";
        Gui.waitUntil(10000, () -> {
            String text = Gui.flat(ApiSearchPanel.getHtmlPane(panel).getText());
            return text.contains(member) || text.contains(title("java.util.List"));
        });
        Thread.sleep(1000); // lets any page still queued come up
        page = Gui.flat(pane());
        assertTrue("the pane shows List.add, not: " + page.substring(0, Math.min(300, page.length())), page.contains(member));
        assertEquals("List (java.util)", Gui.onEdt(() -> String.valueOf(panel.classList.getSelectedValue())));
    }

    @Test
    public void t2_packageLinkSelectsThatPackage() throws Exception {
        openVector();
        click(href("java/util/package-summary.html"));
        paneShowing("Package Summary : java.util");
        Gui.waitUntil(5000, () -> "java.util".equals(String.valueOf(panel.packageList.getSelectedValue()).trim()));
        List<String> listed = Gui.onEdt(() -> Gui.items(panel.classList));
        assertTrue(listed.contains("List (java.util)") && listed.contains(VECTOR));
        assertFalse(listed.contains("Object (java.lang)"));
    }

    @Test
    public void t3_useOfClassLinkShowsTheClassUsePageAndCachesIt() throws Exception {
        openVector();
        String link = href("Use of java.util Vector");
        assertEquals("Use of java.util Vector", link);
        click(link);
        String page = paneShowing("Subclasses of");
        assertTrue(page.contains("Uses of Class<br>java.util.Vector"));
        assertTrue(page.contains("Stack"));
        assertTrue(page.contains("purple.gif"));
        assertTrue(page.contains("JComboBox"));

        File cached = new File(Gui.home, "tjidocs/java/util/Vector/cu.html");
        assertTrue(cached.exists());
        String text = JG.readFile(cached.getPath());
        assertTrue(text.contains("<FONT color='#BB00AA'>Subclasses of"));
        // one icon for each of the five restyled headings
        assertEquals(5, text.split("purple.gif", -1).length - 1);
        assertFalse(text.contains("<TABLE"));
    }

    @Test
    public void t4_hoveringALinkShowsItsClassName() throws Exception {
        openVector();
        fire(HyperlinkEvent.EventType.ENTERED, href("java/util/List.html"));
        assertEquals("  java.util.List  ", Gui.onEdt(() -> ApiSearchPanel.getHtmlPane(panel).getToolTipText()));
        fire(HyperlinkEvent.EventType.ENTERED, href("Use of java.util Vector"));
        assertEquals("  Use of java.util.Vector  ", Gui.onEdt(() -> ApiSearchPanel.getHtmlPane(panel).getToolTipText()));
        fire(HyperlinkEvent.EventType.EXITED, href("Use of java.util Vector"));
        assertNull(Gui.onEdt(() -> ApiSearchPanel.getHtmlPane(panel).getToolTipText()));
    }

    @Test
    public void t5_packageDescriptionsShowsTheOverview() throws Exception {
        int size = Gui.onEdt(() -> panel.classList.getModel().getSize());
        Gui.run(() -> {
            panel.packageList.clearSelection();
            panel.packageList.setSelectedIndex(Gui.items(panel.packageList).indexOf("Package Descriptions"));
        });
        String page = paneShowing("Provides the core classes of the language, starting with Object.");
        assertTrue(page.contains("<a href=\"java/util/package-summary.html\">java.util</a>"));
        assertTrue(page.contains("Collection types such as lists and maps"));
        assertTrue(page.contains("<font color=\"#bb0022\">"));
        assertEquals("Package Descriptions", Gui.onEdt(() -> String.valueOf(panel.packageList.getSelectedValue()).trim()));
        assertEquals(size, (int) Gui.onEdt(() -> panel.classList.getModel().getSize()));
    }

    @Test
    public void t6_filteredAndWebLinksOpenNothing() throws Exception {
        openVector();
        String before = pane();
        int rows = Gui.onEdt(() -> panel.table.getRowCount());
        String[] links = {
            "../../../guide/collections/index.html",
            "../../serialized-form.html#java.util.Vector",
            "http://example.com/index.html",          // goes to the host's openUrl
            "../../deprecated-list.html",
        };
        for (String link : links) {
            click(link);
            Thread.sleep(1500); // nothing to wait for: past the focus timer (1.2 s) that a click starts
            Gui.run(() -> { });
            assertEquals(link, before, pane());
            assertEquals(link, "java.util.Vector", Gui.onEdt(() -> panel.name.getEditor().getItem()));
            assertEquals(link, rows, (int) Gui.onEdt(() -> panel.table.getRowCount()));
        }
    }

    // ---------------------------------------------------------------- helpers

    static String title(String className) {
        return "<font color=\"#dd2266\">" + className + "</font>";
    }

    /**
     * Selects Vector in the class list, listing all classes first if needed, and waits for its
     * page.
     */
    static void openVector() throws Exception {
        if (!Gui.onEdt(() -> Gui.items(panel.classList)).contains(VECTOR)) {
            Gui.run(() -> panel.packageList.setSelectedIndex(0));
            Gui.waitUntil(5000, () -> Gui.items(panel.classList).contains(VECTOR));
        }
        boolean shown = Gui.onEdt(() -> VECTOR.equals(String.valueOf(panel.classList.getSelectedValue()))
                && ApiSearchPanel.getHtmlPane(panel).getText().contains(title("java.util.Vector")));
        if (!shown) {
            Gui.select(panel.classList, VECTOR);
        }
        paneShowing(title("java.util.Vector"));
        Gui.waitUntil(5000, () -> "java.util.Vector".equals(panel.name.getEditor().getItem()));
    }

    static String pane() throws Exception {
        return Gui.onEdt(() -> ApiSearchPanel.getHtmlPane(panel).getText());
    }

    /** The pane's text, blanks run together, once it holds the piece (getText() breaks long lines). */
    static String paneShowing(String piece) throws Exception {
        return Gui.paneShowing(panel, piece);
    }

    /** The first link target on the page shown that ends with the given text. */
    static String href(String end) throws Exception {
        String found = Gui.onEdt(() -> {
            HTMLDocument doc = (HTMLDocument) ApiSearchPanel.getHtmlPane(panel).getDocument();
            ElementIterator it = new ElementIterator(doc);
            for (Element e = it.next(); e != null; e = it.next()) {
                Object a = e.getAttributes().getAttribute(HTML.Tag.A);
                if (a instanceof AttributeSet) {
                    Object target = ((AttributeSet) a).getAttribute(HTML.Attribute.HREF);
                    if (target != null && target.toString().endsWith(end)) return target.toString();
                }
            }
            return null;
        });
        assertNotNull("a link to " + end + " on the page", found);
        return found;
    }

    static void click(String href) throws Exception {
        fire(HyperlinkEvent.EventType.ACTIVATED, href);
    }

    /**
     * Fires a link event as the pane's editor kit does: the URL is the target resolved against the
     * document base, or null when it does not resolve; the description is the target as written.
     */
    static void fire(HyperlinkEvent.EventType type, String href) throws Exception {
        Gui.run(() -> {
            TooltipTextArea pane = ApiSearchPanel.getHtmlPane(panel);
            URL url = null;
            try {
                url = new URL(((HTMLDocument) pane.getDocument()).getBase(), href);
            } catch (Exception e) {
            }
            pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, type, url, href));
        });
    }
}
