/*
 * Every test works on one shared panel through Gui, which runs each read and each action on the
 * event thread and polls with time limits for what the window shows. Clicks are simulated with
 * selectIndex, Gui.select and press, and the member table is read back as strings with cell, row
 * and column. A leading "*" in a table cell marks a member declared by the selected class itself,
 * and the helpers keep that mark when comparing. arrowPointsUp checks the sort arrow by painting
 * the header button's ButtonIcon into an image and counting pixels. The last test uses
 * ParallelSorter directly, without the window.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Browsing with the lists and the member table: a package, a class, the column headers, the two
 * check boxes and a member row. The tests share one window and run in name order; each one first
 * brings the window to the state it needs.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BrowseTest {

    /**
     * Text of Vector's row in the class list, after Gui.items trims it.
     */
    static final String VECTOR = "Vector (java.util)";
    /**
     * Title markup that Vector's page carries, so finding it in the pane's text shows that page is
     * up.
     */
    static final String VECTOR_TITLE = "<font color=\"#dd2266\">java.util.Vector</font>";

    /**
     * Set once in startProgram and shared by all tests, so each test must leave the check boxes
     * and cached files as it found them.
     */
    static ApiSearchPanel panel;
    /**
     * Size of the class list at start, when every class is listed; t1 uses it to tell that package
     * index 0 lists all classes again.
     */
    static int allClasses;

    @BeforeClass
    public static void startProgram() throws Exception {
        // Gui.start runs the program in a fresh temporary home whose jg.cfg names the stub
        // documentation.
        panel = Gui.start(Gui.STUB_DOCS).searchPanel;
        allClasses = Gui.onEdt(() -> panel.classList.getModel().getSize());
    }

    @Test
    public void t1_packageShowsItsClassesAndDescription() throws Exception {
        // selectIndex clears the selection first, so picking java.util counts as a new choice even
        // if it was selected.
        selectIndex(panel.packageList, indexOf(panel.packageList, "java.util"));
        String page = paneShowing("Package Summary : java.util");
        // The class list can fill after the page appears, so it is polled for up to five seconds.
        Gui.waitUntil(5000, () -> Gui.items(panel.classList).contains(VECTOR));
        List<String> listed = Gui.onEdt(() -> Gui.items(panel.classList));

        assertTrue(page.contains("Collection types such as lists and maps"));
        assertTrue(page.contains("Package java.util Description"));
        // a See Also without links is cut up to the rule after it, not with the rest of the page
        assertTrue(page.contains("Stand-in text after a rule") && !page.contains("Language Specification"));
        assertTrue(page.contains("../../java/util/Vector.html"));
        assertTrue(listed.contains("List (java.util)") && listed.contains("Map.Entry (java.util)"));
        assertFalse(listed.contains("Object (java.lang)"));

        // Index 0 of the package list lists every class again.
        selectIndex(panel.packageList, 0);
        Gui.waitUntil(5000, () -> panel.classList.getModel().getSize() == allClasses);
        assertTrue(Gui.onEdt(() -> Gui.items(panel.classList)).contains("Object (java.lang)"));

        // the filter is by package prefix, so java.util's subpackages are listed with it
        for (String item : listed) assertTrue(item, item.endsWith("(java.util)") || item.contains("(java.util."));

        // the same package again: its description replaces the "Loading" message once more
        selectIndex(panel.packageList, indexOf(panel.packageList, "java.util"));
        // The "Loading" check runs on the raw text, and only the title check needs the blanks run
        // together.
        Gui.waitUntil(10000, () -> Gui.flat(ApiSearchPanel.getHtmlPane(panel).getText()).contains("Package Summary : java.util")
                && !ApiSearchPanel.getHtmlPane(panel).getText().contains("Loading"));
    }

    @Test
    public void t2_classShowsItsPageAndMembersAndCachesThePage() throws Exception {
        String page = openVector();
        assertTrue(page.contains("holds objects in an array"));
        assertTrue(page.contains("Use of class java.util.Vector"));

        // Header values of the five columns, left to right.
        assertEquals("[Modifiers, Return, Method, Class, Throws]", Gui.onEdt(() -> {
            List<Object> names = new ArrayList<>();
            for (int c = 0; c < 5; c++) names.add(panel.table.getColumnModel().getColumn(c).getHeaderValue());
            return names.toString();
        }));
        // The runtime's own Vector gives the constructor count; the table must list exactly that
        // many constructor rows first, with empty modifier, return and class cells.
        int constructors = java.util.Vector.class.getConstructors().length;
        for (int r = 0; r < constructors; r++) {
            assertTrue(cell(r, 2).startsWith("Vector("));
            assertEquals("", cell(r, 0) + cell(r, 1) + cell(r, 3));
        }
        // The row after them is no constructor, so the count is exact and not only a lower bound.
        assertFalse(cell(constructors, 2).startsWith("Vector("));
        String[] add = row("*add(java.lang.Object)");
        // Vector's own add has the mark in every cell, even the empty throws cell, while wait()
        // from Object has none.
        assertEquals("[*synchronized, *boolean, *add(java.lang.Object), *java.util.Vector, *]", Arrays.toString(add));
        String[] waitRow = row("wait()");
        assertEquals("[final, void, wait(), java.lang.Object, InterruptedException]", Arrays.toString(waitRow));

        // The fetched page is kept in the home's tjidocs folder under its package path.
        File cached = new File(Gui.home, "tjidocs/java/util/Vector.html");
        assertTrue(cached.exists());
        String original = JG.readFile(cached.getPath());
        assertTrue(original.contains("java.util.Vector") && original.contains("holds objects in an array"));
        try {
            // The cached copy is altered, another class shown, and Vector chosen again; the
            // altered text appearing proves the page came from the cache, and the finally block
            // puts the original back for later tests.
            JG.writeFile(cached.getPath(), original.replace("holds objects in an array", "is read from the cache"));
            Gui.select(panel.classList, "List (java.util)");
            paneShowing("<font color=\"#dd2266\">java.util.List</font>");
            Gui.select(panel.classList, VECTOR);
            paneShowing("is read from the cache");
        } finally {
            JG.writeFile(cached.getPath(), original);
        }
    }

    @Test
    public void t3_headerClickSortsTheMethodsBothWays() throws Exception {
        openVector();
        int constructors = java.util.Vector.class.getConstructors().length;
        // Constructor rows are saved before sorting, since sorting must leave them at the top in
        // their order.
        List<String> constructorRows = column(2).subList(0, constructors);
        JTableHeader header = Gui.onEdt(() -> panel.table.getTableHeader());
        int classColumn = 3;

        // A press at the middle of the Class header: the first sets that column to STATE_FIRST
        // with an upward arrow, and the other columns stay at STATE_NONE.
        press(header, Gui.onEdt(() -> header.getHeaderRect(classColumn)));
        assertEquals(StateButtonRenderer.STATE_FIRST, (int) Gui.onEdt(() -> panel.renderer.getState(classColumn)));
        assertEquals(StateButtonRenderer.STATE_NONE, (int) Gui.onEdt(() -> panel.renderer.getState(2)));
        assertTrue(arrowPointsUp(headerButton(classColumn)));
        assertEquals(constructorRows, column(2).subList(0, constructors));
        // Only the method rows below the constructors are sorted, ascending by class.
        assertSorted(column(classColumn).subList(constructors, column(classColumn).size()), 1);

        // A second press on the same header turns the order to STATE_SECOND, descending.
        press(header, Gui.onEdt(() -> header.getHeaderRect(classColumn)));
        assertEquals(StateButtonRenderer.STATE_SECOND, (int) Gui.onEdt(() -> panel.renderer.getState(classColumn)));
        assertFalse(arrowPointsUp(headerButton(classColumn)));
        assertEquals(constructorRows, column(2).subList(0, constructors));
        List<String> classes = column(classColumn).subList(constructors, column(classColumn).size());
        assertSorted(classes, -1);
        // Differing first and last classes keep the descending check from passing on a column of
        // equal values.
        assertFalse(classes.get(0).equalsIgnoreCase(classes.get(classes.size() - 1)));
    }

    @Test
    public void t4_checkBoxesHideInheritedAndShowProtectedMethods() throws Exception {
        openVector();
        int constructors = java.util.Vector.class.getConstructors().length;
        // By default inherited members are listed (Object appears) and protected ones are not
        // (removeRange is missing).
        assertTrue(column(3).contains("java.lang.Object"));
        assertFalse(column(2).contains("*removeRange(int,int)"));
        try {
            Gui.run(() -> panel.showInheritedBox.doClick());
            Gui.waitUntil(5000, () -> !panel.showInheritedBox.isSelected() && !column(3).contains("java.lang.Object"));
            List<String> owners = column(3);
            // With inherited members hidden, constructors have an empty class cell and every other
            // row is owned by Vector with the mark.
            assertEquals("", String.join("", owners.subList(0, constructors)));
            for (String owner : owners.subList(constructors, owners.size())) assertEquals("*java.util.Vector", owner);
            assertTrue(column(2).contains("*add(java.lang.Object)"));

            Gui.run(() -> panel.showProtectedBox.doClick());
            Gui.waitUntil(5000, () -> column(2).contains("*removeRange(int,int)"));
            assertTrue(row("*removeRange(int,int)")[0].startsWith("*protected"));
        } finally {
            Gui.run(() -> {
                if (panel.showProtectedBox.isSelected()) panel.showProtectedBox.doClick();
                if (!panel.showInheritedBox.isSelected()) panel.showInheritedBox.doClick();
            });
        }
        assertTrue(column(3).contains("java.lang.Object"));
    }

    @Test
    public void t5_memberRowShowsThatMembersDocumentation() throws Exception {
        openVector();
        int elementAt = rowIndex("*elementAt(int)");
        // A press on the member's method cell shows that member's part of the documentation.
        press(panel.table, Gui.onEdt(() -> panel.table.getCellRect(elementAt, 2, true)));
        String page = paneShowing("Gives the component at an index.");
        assertTrue(page.contains("pubmeth.gif"));
        assertTrue(page.contains("elementAt (int"));
        // The class-use text is absent, so the pane holds the member section only, not the whole
        // class page.
        assertFalse(page.contains("Use of class"));

        int constructor = rowIndex("Vector(int)");
        press(panel.table, Gui.onEdt(() -> panel.table.getCellRect(constructor, 2, true)));
        page = paneShowing("Creates an empty vector with the given capacity and a growth step of zero.");
        // The raw text holds the non-breaking space as the entity &#160;.
        assertTrue(page.contains("Vector (int&#160;initialCapacity)"));
    }

    @Test
    public void t6_theMemberSorterSwapsOnlyTheListsItIsGiven() {
        // Trace: after the first sort the sorter is [a, b] and keys and values have been swapped
        // along with it to [1, 2] and [x, y].
        ParallelSorter sorter = new ParallelSorter(new MemberComparator(13));
        sorter.addAll(List.of("b", "a"));
        Vector<String> keys = new Vector<>(List.of("2", "1"));
        Vector<String> values = new Vector<>(List.of("y", "x"));
        sorter.sortWithKeysAndValues(keys, values);
        assertEquals(List.of("x", "y"), values);

        // Now [c, b]; sorting with keys alone swaps the keys back to [2, 1] and leaves values
        // untouched.
        sorter.setElementAt("c", 0);
        sorter.sortWithKeys(keys);
        assertEquals(List.of("b", "c"), sorter);
        assertEquals(List.of("2", "1"), keys);
        assertEquals(List.of("x", "y"), values);

        // Now [d, c]; a plain sort reorders the sorter only, so keys stay [2, 1].
        sorter.setElementAt("d", 0);
        sorter.sort();
        assertEquals(List.of("c", "d"), sorter);
        assertEquals(List.of("2", "1"), keys);
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Selects Vector in the class list (listing all classes first if needed) and returns the
     * pane once it shows Vector's page. When the pane shows that page already, nothing is clicked.
     */
    static String openVector() throws Exception {
        // When Vector is already selected and shown, no click is made, so the page is not
        // reloaded.
        boolean shown = Gui.onEdt(() -> VECTOR.equals(String.valueOf(panel.classList.getSelectedValue()))
                && ApiSearchPanel.getHtmlPane(panel).getText().contains(VECTOR_TITLE));
        if (!shown) {
            if (!Gui.onEdt(() -> Gui.items(panel.classList)).contains(VECTOR)) {
                selectIndex(panel.packageList, 0);
                Gui.waitUntil(5000, () -> Gui.items(panel.classList).contains(VECTOR));
            }
            Gui.select(panel.classList, VECTOR);
        }
        // The table and the name box can lag behind the list selection, so both are awaited before
        // the pane.
        Gui.waitUntil(10000, () -> panel.table != null && panel.table.getRowCount() > 0
                && "java.util.Vector".equals(panel.name.getEditor().getItem()));
        return paneShowing(VECTOR_TITLE);
    }

    /**
     * The pane's text, blanks run together, once it holds the given piece. getText() breaks long
     * lines, so the piece is looked for in the text with its white space collapsed.
     */
    static String paneShowing(String piece) throws Exception {
        return Gui.paneShowing(panel, piece);
    }

    static int indexOf(JList<?> list, String item) throws Exception {
        int i = Gui.onEdt(() -> Gui.items(list).indexOf(item));
        assertTrue(item + " is listed", i >= 0);
        return i;
    }

    /** A click on a list row: a new selection, even when that row was selected already. */
    static void selectIndex(JList<?> list, int index) throws Exception {
        Gui.run(() -> {
            // Clearing first makes the list fire a selection change even when the index was
            // selected already.
            list.clearSelection();
            list.setSelectedIndex(index);
        });
    }

    /** Press and release of the first button at the middle of the given area. */
    static void press(Component c, Rectangle area) throws Exception {
        Point p = new Point(area.x + area.width / 2, area.y + area.height / 2);
        Gui.run(() -> {
            // Both events share one time stamp; the release carries no button-down mask since the
            // button is up by then.
            long now = System.currentTimeMillis();
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        });
    }

    static String cell(int r, int c) throws Exception {
        // String.valueOf turns an empty (null) cell into "null" rather than failing.
        return Gui.onEdt(() -> String.valueOf(panel.table.getValueAt(r, c)));
    }

    /** The cells of a column, top to bottom; on the event thread or off it. */
    static List<String> column(int c) {
        // Off the event thread the method calls itself through Gui.onEdt; checked exceptions are
        // wrapped because the waitUntil conditions that call it cannot throw them.
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                return Gui.onEdt(() -> column(c));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        List<String> values = new ArrayList<>();
        for (int r = 0; r < panel.table.getRowCount(); r++) values.add(String.valueOf(panel.table.getValueAt(r, c)));
        return values;
    }

    static int rowIndex(String method) {
        // Column 2 holds the method names; the first matching row is used.
        int r = column(2).indexOf(method);
        assertTrue(method + " is a row", r >= 0);
        return r;
    }

    static String[] row(String method) throws Exception {
        int r = rowIndex(method);
        String[] cells = new String[5];
        for (int c = 0; c < 5; c++) cells[c] = cell(r, c);
        return cells;
    }

    /** The values in order (1) or in reverse order (-1), ignoring case and the own-member mark. */
    static void assertSorted(List<String> values, int direction) {
        for (int i = 1; i < values.size(); i++) {
            // The mark is dropped and case ignored: "*java.util.Vector" after "java.lang.Object"
            // gives a positive compareTo, which passes only with direction -1.
            String a = values.get(i - 1).replace("*", "").toLowerCase();
            String b = values.get(i).replace("*", "").toLowerCase();
            // Multiplying by the direction flips the test for descending order; equal neighbours
            // give zero and pass.
            assertTrue(a + " before " + b, a.compareTo(b) * direction <= 0);
        }
    }

    static JButton headerButton(int column) throws Exception {
        return Gui.onEdt(() -> {
            TableColumn col = panel.table.getColumnModel().getColumn(column);
            // The header renderer builds the button as the header would paint it (row -1), with
            // the icon matching the column's state.
            Component c = col.getHeaderRenderer().getTableCellRendererComponent(panel.table, col.getHeaderValue(), false, false, -1, column);
            assertEquals("Class", ((JButton) c).getText());
            return (JButton) c;
        });
    }

    /** Paints the button's icon and tells whether the arrow is wider at its foot (points up). */
    static boolean arrowPointsUp(JButton button) throws Exception {
        Icon icon = button.getIcon();
        assertNotNull(icon);
        assertSame(ButtonIcon.class, icon.getClass());
        // Four spare pixels on each side. A ButtonIcon of size 9 draws from y 2 to 6: pointing up,
        // the apex is at row 2 and the base at row 6, so most pixels fall at row 4 or below;
        // pointing down, the base is at row 2 and most fall above row 4.
        BufferedImage img = new BufferedImage(icon.getIconWidth() + 4, icon.getIconHeight() + 4, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        icon.paintIcon(button, g, 0, 0);
        g.dispose();
        int top = 0, foot = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                // A pixel with zero alpha was left unpainted.
                if ((img.getRGB(x, y) >>> 24) == 0) continue;
                if (y < 4) top++;
                else foot++;
            }
        }
        // Something must have been painted, or both counts are zero and the answer would mean
        // nothing.
        assertTrue(top + foot > 0);
        return foot > top;
    }
}
