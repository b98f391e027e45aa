/*
 * Starts the program once on the STUB_DOCS folder, with jg.docs.url pointed at a temporary folder
 * that holds only index-files/index-6.html, then drives the search field, its buttons, the history
 * combo box and the class list on the event thread. Most tests click a class first to start from a
 * known page, because all of them share one program and JUnit fixes no order. After each action
 * they wait for the expected page, table, field and selection, settle until these stay the same,
 * and then compare page HTML, row counts, field text and history entries.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The search field and its buttons: a class name by Enter or the search button, an unknown name,
 * a method name looked up in the split index, picking from the history list, type-ahead in the
 * class list, and Back / Forward through the history.
 */
public class SearchTest {

    static ApiSearchPanel panel;

    /** Stands in for the remote docs site, so a missing local index page never leaves the machine. */
    static File remoteDocs;

    @BeforeClass
    public static void startOnce() throws Exception {
        // A temporary folder that the docs address points to as a file: URI.
        remoteDocs = Files.createTempDirectory("jgremote").toFile();
        File page = new File(remoteDocs, "index-files/index-6.html");
        page.getParentFile().mkdirs();
        // deleteOnExit deletes in the reverse order of registration, so the page goes first, then
        // index-files, then the folder, each one empty by its turn.
        for (File f : new File[] { remoteDocs, page.getParentFile(), page }) f.deleteOnExit();
        // The page holds index entries for flush and for format(String); the tests check only the
        // flush link and its description.
        Files.writeString(page.toPath(),
                "<HTML><BODY><DL>\n"
                + "<DT><A HREF=\"../java/util/Formatter.html#flush()\"><B>flush()</B></A> - \n"
                + "Method in class java.util.Formatter\n<DD>Writes out what is buffered.\n"
                + "<DT><A HREF=\"../java/util/Formatter.html#format(java.lang.String)\"><B>format(String)</B></A>\n"
                + "</DL></BODY></HTML>\n");
        System.setProperty("jg.docs.url", remoteDocs.toURI().toString());
        panel = Gui.start(Gui.STUB_DOCS).searchPanel;
    }

    // ------------------------------------------------------------------ helpers

    static JTextField editor() {
        // The combo box is editable, and its editor component is the text field the tests type
        // into.
        return (JTextField) panel.name.getEditor().getEditorComponent();
    }

    static String editorText() throws Exception {
        return Gui.onEdt(() -> editor().getText());
    }

    static String pane() throws Exception {
        return Gui.onEdt(() -> ApiSearchPanel.getHtmlPane(panel).getText());
    }

    static int rows() throws Exception {
        return Gui.onEdt(() -> panel.table == null ? 0 : panel.table.getRowCount());
    }

    static Object selectedClass() throws Exception {
        return Gui.onEdt(() -> panel.classList.getSelectedValue());
    }

    static List<Object> history() throws Exception {
        return Gui.onEdt(() -> new ArrayList<Object>(ApiSearchPanel.getAllEntries(panel)));
    }

    static ImageButton button(Container c, String command) {
        for (Component k : c.getComponents()) {
            if (k instanceof ImageButton && command.equals(((ImageButton) k).getActionCommand())) return (ImageButton) k;
            if (k instanceof Container) {
                ImageButton b = button((Container) k, command);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Types the text into the field and presses Enter (the field's accept action). */
    static void enter(String text) throws Exception {
        Gui.run(() -> {
            editor().setText(text);
            // postActionEvent fires the field's action listeners, as pressing Enter does.
            editor().postActionEvent();
        });
    }

    /** Puts the text into the field and presses the search button. */
    static void searchButton(String text) throws Exception {
        Gui.run(() -> {
            editor().setText(text);
            // Clicked in the same event-thread task as setText, so the button reads the new text.
            button(panel, "pyy.gif").doClick();
        });
    }

    /** The field holds the text and the key that finished it is released; returns the list view's top. */
    static int typeAhead(String text) throws Exception {
        // The text must not be empty, since its last character supplies the key code and the
        // character of the released key.
        return Gui.onEdt(() -> {
            editor().setText(text);
            editor().dispatchEvent(new KeyEvent(editor(), KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                    KeyEvent.getExtendedKeyCodeForChar(text.charAt(text.length() - 1)), text.charAt(text.length() - 1)));
            // Returns the top y of the descriptionScroll viewport, which the type-ahead test
            // compares with a row index times cellHeight.
            return panel.descriptionScroll.getViewport().getViewPosition().y;
        });
    }

    static int row(String listLine) throws Exception {
        return Gui.onEdt(() -> {
            // Returns -1 when no entry's text matches.
            for (int i = 0; i < panel.classList.getModel().getSize(); i++)
                if (panel.classList.getModel().getElementAt(i).toString().equals(listLine)) return i;
            return -1;
        });
    }

    static String listLine(String qualified) {
        // Example: java.util.List has its last dot at index 9, giving List (java.util); a name
        // with no dot makes substring throw.
        int dot = qualified.lastIndexOf('.');
        return qualified.substring(dot + 1) + " (" + qualified.substring(0, dot) + ")";
    }

    static String title(String qualified) {
        // The heading markup that waitShown looks for in the pane's HTML.
        return "<font color=\"#dd2266\">" + qualified + "</font>";
    }

    /** Clicks the class in the class list and waits until it is shown. */
    static void click(String qualified) throws Exception {
        int i = row(listLine(qualified));
        Gui.run(() -> {
            // Clearing first makes the selection change even when the class was already selected,
            // since selecting the same index again fires no selection event.
            panel.classList.clearSelection();
            panel.classList.setSelectedIndex(i);
        });
        waitShown(qualified);
    }

    /** Waits until the class is selected in the list, its page and members show and the field names it. */
    static void waitShown(String qualified) throws Exception {
        // All four conditions must hold in the same poll: the heading, the list line, a non-empty
        // table and the qualified name in the field.
        Gui.waitUntil(10000, () -> ApiSearchPanel.getHtmlPane(panel).getText().contains(title(qualified))
                && listLine(qualified).equals(String.valueOf(panel.classList.getSelectedValue()))
                && panel.table != null && panel.table.getRowCount() > 0
                && editor().getText().equals(qualified));
        settle();
    }

    /** Waits until pane, table, field and list selection stay the same for a second. */
    static void settle() throws Exception {
        // Five equal snapshots 200 ms apart make about one second of quiet; after ten seconds it
        // returns without failing and leaves the assertions to report.
        String last = "";
        int same = 0;
        long end = System.currentTimeMillis() + 10000;
        while (same < 5 && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            // Page HTML, field text, row count and selected index are joined into a single string
            // so one comparison covers all of them.
            String now = Gui.onEdt(() -> ApiSearchPanel.getHtmlPane(panel).getText() + "|" + editor().getText() + "|"
                    + (panel.table == null ? 0 : panel.table.getRowCount()) + "|" + panel.classList.getSelectedIndex());
            if (now.equals(last)) same++;
            else { same = 0; last = now; }
        }
    }

    // ------------------------------------------------------------------ 1. a class name

    @Test
    public void aClassNameByEnterOrTheSearchButtonShowsTheClassAsAClickDoesAndJoinsTheHistory() throws Exception {
        click("java.util.List");
        // Neither name is in the history yet, so the entries checked later can only come from
        // these searches.
        assertFalse(history().contains("java.util.Map"));
        assertFalse(history().contains("java.lang.Object"));

        // The short name Map is expected to resolve to java.util.Map, which is shown and put first
        // both in the history and in the combo's model.
        enter("Map");
        waitShown("java.util.Map");
        String mapPage = pane();
        int mapRows = rows();
        assertEquals("java.util.Map", history().get(0));
        assertEquals("java.util.Map", Gui.onEdt(() -> panel.name.getModel().getElementAt(0)));

        searchButton("java.lang.Object");
        waitShown("java.lang.Object");
        String objectPage = pane();
        int objectRows = rows();
        assertEquals("java.lang.Object", history().get(0));
        assertEquals("java.util.Map", history().get(1));
        // The history and the combo's model must list the same entries in the same order.
        assertEquals(history(), Gui.onEdt(() -> {
            List<Object> model = new ArrayList<>();
            for (int i = 0; i < panel.name.getModel().getSize(); i++) model.add(panel.name.getModel().getElementAt(i));
            return model;
        }));

        // Clicking each class must give the same HTML and row count as the search did.
        click("java.util.Map");
        assertEquals(mapPage, pane());
        assertEquals(mapRows, rows());
        click("java.lang.Object");
        assertEquals(objectPage, pane());
        assertEquals(objectRows, rows());
    }

    // ------------------------------------------------------------------ 2. a name that is no class

    @Test
    public void aCapitalisedUnknownNameByEnterSaysSoAndEmptiesTheTable() throws Exception {
        click("java.util.Vector");
        enter("Nosuchthing");
        // The field is replaced by the message; the table empties, the Vector page goes and no
        // class stays selected.
        Gui.waitUntil(10000, () -> editor().getText().equals("Unknown class : Nosuchthing"));
        settle();
        assertEquals("Unknown class : Nosuchthing", editorText());
        assertEquals(0, rows());
        assertFalse(pane().contains(title("java.util.Vector")));
        assertEquals(null, selectedClass());
    }

    @Test
    public void aClassOfNoPackageListsItsConstructors() throws Exception {
        // one of the program's own classes, which have no package
        enter("MemberComparator");
        // The first row's third column, trimmed, must be the constructor that takes an int.
        Gui.waitUntil(10000, () -> panel.table != null && panel.table.getRowCount() > 0
                && "MemberComparator(int)".equals(String.valueOf(panel.table.getValueAt(0, 2)).trim()));
    }

    @Test
    public void anEmptyFieldDoesNothing() throws Exception {
        click("java.util.List");
        String page = pane();
        int members = rows();
        List<Object> entries = history();

        // An empty field by Enter and spaces by the button must change neither page, table,
        // history nor selection.
        enter("");
        settle();
        searchButton("   ");
        settle();

        assertEquals(page, pane());
        assertEquals(members, rows());
        assertEquals(entries, history());
        assertEquals(listLine("java.util.List"), selectedClass());
    }

    // ------------------------------------------------------------------ 3. a method name

    @Test
    public void aLowerCaseNameListsItsIndexEntriesAsLinksOrNoMethodsFound() throws Exception {
        click("java.util.Vector");
        enter("size");
        // paneShowing waits until the pane holds #size(); settle then lets the rest of the page
        // finish.
        String page = Gui.paneShowing(panel, "#size()");
        settle();
        // Runs of whitespace are collapsed so the regex and the contains checks match across the
        // HTML's line breaks.
        page = pane().replaceAll("\\s+", " ");
        List<String> links = new ArrayList<>();
        Matcher m = Pattern.compile("<a href=\"([^\"]*#size\\(\\))\">").matcher(page);
        while (m.find()) links.add(m.group(1));
        // The size links must come in this order, List, Map, Vector; Vector's description shows,
        // no other method appears, and both the field and the table end up empty.
        assertEquals(List.of("../java/util/List.html#size()", "../java/util/Map.html#size()",
                "../java/util/Vector.html#size()"), links);
        assertTrue(page.contains("Gives the number of components."));
        assertFalse(page.contains("subList"));
        assertFalse(page.contains("setValue"));
        assertEquals("", editorText());
        assertEquals(0, rows());

        // the last entry of the index page too
        enter("subList");
        // subList is the last entry on the index page, so the end of that page is read as well.
        Gui.paneReads(panel, "Gives a view of part of the list.");

        searchButton("sizzle");
        // An unmatched lower-case name gives No Methods Found with no links at all.
        page = Gui.paneShowing(panel, "No Methods Found");
        assertFalse(page, page.contains("<a "));
    }

    @Test
    public void aMethodWhoseIndexPageIsNotLocalIsLookedUpAtTheDocsUrl() throws Exception {
        // the stand-in docs have no index-6.html, so the page comes from jg.docs.url
        enter("flush");
        // The entry can only come from the page written in startOnce.
        String page = Gui.paneShowing(panel, "#flush()").replaceAll("\\s+", " ");
        assertTrue(page.contains("<a href=\"../java/util/Formatter.html#flush()\">"));
        assertTrue(page.contains("Writes out what is buffered."));
    }

    // ------------------------------------------------------------------ 4. the history list

    @Test
    public void pickingAnEntryFromTheComboListLooksItUpAtOnce() throws Exception {
        click("java.util.List");
        int listRows = rows();
        click("java.util.Vector");
        int entry = history().indexOf("java.util.List");
        assertTrue(entry >= 0);

        // as the popup list does when an entry is clicked; the table and selection change within the event
        Object[] at = Gui.onEdt(() -> {
            panel.name.setSelectedIndex(entry);
            return new Object[] { panel.classList.getSelectedValue(), panel.table.getRowCount() };
        });
        assertEquals(listLine("java.util.List"), at[0]);
        assertEquals(listRows, at[1]);
        // The page itself must then follow.
        waitShown("java.util.List");
    }

    // ------------------------------------------------------------------ 5. type-ahead

    @Test
    public void typingScrollsTheClassListAndSelectsOnceThePrefixIsUnique() throws Exception {
        click("java.util.List");
        int vector = row("Vector (java.util)");
        // VerifyError directly follows Vector, so Ve matches two entries while Vec matches only
        // one.
        assertEquals("VerifyError (java.lang)", Gui.onEdt(() -> panel.classList.getModel().getElementAt(vector + 1)));

        // "Ve" is shared by the next entry: the list scrolls to Vector, the selection stays
        int top = typeAhead("Ve");
        // Example: with Vector at row 40 and a cellHeight of 16, the view's top would be at 640.
        assertEquals(vector * panel.cellHeight, top);
        assertEquals(listLine("java.util.List"), selectedClass());
        // The package list stays on its first entry.
        assertEquals(0, Gui.onEdt(() -> panel.packageList.getSelectedIndex()).intValue());

        // "Vec" is not: Vector is selected and shown
        typeAhead("Vec");
        // The selection is made within the typeAhead task; waitShown then waits for the page.
        assertEquals(listLine("java.util.Vector"), selectedClass());
        waitShown("java.util.Vector");
    }

    // ------------------------------------------------------------------ 6. Back and Forward

    @Test
    public void backAndForwardRotateTheHistoryAndShowTheFirstEntry() throws Exception {
        click("java.util.List");
        click("java.util.Vector");
        List<Object> before = history();
        assertTrue(before.size() >= 2);

        // Back is expected to rotate the entries left, so [Vector, List, ...] becomes [List, ...,
        // Vector] and the new first entry is shown.
        List<Object> back = new ArrayList<>(before.subList(1, before.size()));
        back.add(before.get(0));
        Gui.run(() -> button(panel, "back.gif").doClick());
        Gui.waitUntil(10000, () -> ApiSearchPanel.getAllEntries(panel).equals(back));
        waitShown((String) back.get(0));
        assertEquals(back.get(0), Gui.onEdt(() -> panel.name.getModel().getElementAt(0)));

        // Forward rotates them back to the earlier order and shows the first entry again.
        Gui.run(() -> button(panel, "forw.gif").doClick());
        Gui.waitUntil(10000, () -> ApiSearchPanel.getAllEntries(panel).equals(before));
        waitShown((String) before.get(0));
        assertEquals(before.get(0), Gui.onEdt(() -> panel.name.getModel().getElementAt(0)));
    }
}
