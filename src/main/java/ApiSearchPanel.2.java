import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

// ---------------------------------------------------------------------------------
// ApiSearchPanel
// ---------------------------------------------------------------------------------

public class ApiSearchPanel extends TexturedPanel
	implements ActionListener, ListSelectionListener, HyperlinkListener, ItemListener {

    JComboBox name;

    // all (combo box entries)
    private Vector allEntries = new Vector();

    // fully qualified class names
    private Vector classEntries;

    private Vector indexLines;

    private TooltipTextArea htmlPane;

    private String localDocsPath = "c:/jdk1.3.1/docs/api";      // local API path
    /**
     * Field initializers run in order, so remoteDocsPath starts equal to localDocsPath.
     */
    private String remoteDocsPath = localDocsPath;              // remote API path
    MemberTable table;
    JList classList, packageList;

    private Timer dismissTimer;

    private Vector displayItems;
    
    JScrollPane packageScroll;
    
    boolean keepText = false;

    UiConstants controller;
   
    // table data format
    Vector columnTypes;

    JFrame frame;

    boolean hasFragment = false;

    /**
     * While true, actionPerformed returns before the command handling. Timers are not affected.
     */
    boolean ignoringEvents = false;

    boolean ignoreSelection = false;

    String lastQuery;

    // back/forw/repaint Timer

    Timer backTimer = new Timer(200, this);
    Timer forwardTimer = new Timer(200, this);
    Timer repaintTimer = new Timer(500, this);
    Timer shortTimer = new Timer(800, this);
    Timer hideTimer = new Timer(1200, this);
    Timer focusRetryTimer = new Timer(1400, this);
    Timer searchTimer = new Timer(700, this);
    String pendingSearch = "";

    String currentPackage = "";

    String version = "3.51";

    Color selectionColor = new Color(230, 225, 255);

    public void openLink(String s) {
        int index_ = s.indexOf("docs/api/");
        if (index_ > 0) {
            s = s.substring(index_ + 9, s.length());
        }
        int index__ = s.indexOf("tjidocs/");
        if (index__ > 0) {
            s = s.substring(index__ + 8, s.length());
        }
        // The "+ 1" keeps the package root, so ".../docs/api/java/lang/String.html" becomes
        // "java/lang/String.html". A marker at index 0 is left alone, and the last occurrence
        // wins.
        int javRef1 = s.lastIndexOf("/java/");
        if (javRef1 > 0) {
            s = s.substring(javRef1 + 1, s.length());
        }
        int javRef2 = s.lastIndexOf("/org/");
        if (javRef2 > 0) {
            s = s.substring(javRef2 + 1, s.length());
        }        
        int javRef3 = s.lastIndexOf("/javax/");
        if (javRef3 > 0) {
            s = s.substring(javRef3 + 1, s.length());
        }        
        if (s.startsWith("http:")) {
            openWebPage(s);
            return;
        }
        // Any link into guides, tutorials, deprecated lists, serialized-form pages or www hosts is
        // blanked, so the empty check below drops it without navigating.
        if (s.indexOf("/docs/") >= 0) {
            s = "";
        }
        if (s.indexOf("/DOCS/") >= 0) {
            s = "";
        }        
        if (s.indexOf("/jfc/") >= 0) {
            s = "";
        }
        if (s.indexOf("/cp/") >= 0) {
            s = "";
        }        
        if (s.indexOf("/tutorial/") >= 0) {
            s = "";
        }        
        if (s.indexOf("/Tutorial/") >= 0) {
            s = "";
        }        
        if (s.indexOf("guide/") >= 0) {
            s = "";
        }        
        if (s.indexOf("Deprecated") >= 0) {
            s = "";
        }
        if (s.indexOf("www") >= 0) {
            s = "";
        }        
        if (s.indexOf("WWW") >= 0) {
            s = "";
        }        
        if (s.indexOf("erialized-") >= 0) {
            s = "";
        }        
        // Every filtered link ends here with an empty s and is not opened.
        if ((s == null) || (s.length() <= 0)) {
            return;
        }
        // Relative prefixes are removed: "../../java/Foo.html" becomes "java/Foo.html".
        while (s.startsWith("../")) {
            s = s.substring(3, s.length());
        }
        s = HelpDialogs.replaceAllText(s.replace('$', '.'), " (", "(");
        // Cuts the trailing 21 characters, "/package-summary.html", and turns the package path
        // into a "#" link: "java/util/package-summary.html" (30 chars) becomes "#java.util" (9
        // chars). The "> 0" test means a string that begins with "package-summary" is left as is.
        if (s.trim().indexOf("package-summary") > 0) {
            s = "#" + s.trim().substring(0, (s.trim().length() - 16 - 5)).replace('/', '.');
        }
        if (s.startsWith("http:")) {
            openWebPage(s);
            return;
        }
        // A "#" link without a dot is an in-page anchor and opens nothing.
        if ((s.startsWith("#")) && (s.indexOf(".") < 0)) {
            return;
        }
        if ((s.startsWith("#")) && (s.indexOf(".") > 0)) {
            String u = s.substring(1, s.length());
            // Links whose text starts with "All " are ignored.
            if (u.trim().startsWith("All ")) {
                return;
            }
            String t = u.trim().replace('.', '/');
            controller.setProgress(3);
            htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // The page selection runs later on the event thread. The progress and cursor lines
            // below run before it, when this method returns.
            SwingUtilities.invokeLater(new SelectPageTask(this, t));
            currentPackage = "qwerty";
            controller.setProgress(0);
            htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            hideTimer.start();
            // focusRetryTimer (1400 ms) restarts hideTimer (1200 ms), so the editor gets focus
            // back about 1.2 s after this call and again about 2.6 s after it.
            focusRetryTimer.start();
            keepText = false;
            return;
        }
        if (s.startsWith("Use of ")) {
            String srx = HelpDialogs.replaceAllText(s, "Use of", "Use Of");
            int lastSpc = srx.lastIndexOf(" ");
            String pck = srx.substring(0, lastSpc);
            String pkcls = srx.substring(lastSpc + 1, srx.length());
            String fqn = pck + "." + pkcls;
            lastSpc = s.lastIndexOf(" ");
            String cls = s.substring(lastSpc + 1, s.length());
            String trg = s.substring(0, lastSpc);
            lastSpc = trg.lastIndexOf(" ");
            String targ = trg.substring(lastSpc + 1, trg.length());
            controller.setProgress(3);
            htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // The first six characters are the "Use Of" prefix, so for s = "Use of java.util
            // Vector" this leaves "java.util.Vector", targ = "java.util" and cls = "Vector".
            String xfqn = fqn.substring(6, fqn.length()).trim();
            htmlPane.setText("<html><body face='Verdana'><br><b>&nbsp;&nbsp;&nbsp;Loading Use Of <font color='#b000bb'>" + xfqn + "</font> ...<br><br></body></html>");
            SwingUtilities.invokeLater(new StartWorkerRunnable(this, targ, cls));
            currentPackage = "qwerty";
            controller.setProgress(0);
            htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            hideTimer.start();
            focusRetryTimer.start();
            keepText = false;
            return;
        }
        String x = s.replace('\\', '/');
        String sfx = "";
        // A "> 0" index means a "#" at position 0 has already been handled above. Only a fragment
        // after a page path is split off here.
        int indSfx = x.indexOf("#");
        if (indSfx > 0) {
            hasFragment = true;
            sfx = x.substring(indSfx + 1, x.length());
            x = x.substring(0, indSfx);
            if (x.endsWith(".html")) {
                x = x.substring(0, x.length() - 5);
            }
            x = x.replace('/', '.');

            // select package & class Lists
            int xind = -1;
            String xs = x.trim();
            int lastDot = xs.lastIndexOf(".");
            if (lastDot > 0) {
                xs = xs.substring(lastDot + 1, xs.length());
            }
            for (int xl = 0; xl < displayItems.size(); xl++) {
                // The trailing space makes this an exact match on the class name at the start of a
                // list entry, so "List" does not match "ListModel". Setting xl to the size ends
                // the loop at the first hit.
                if (displayItems.elementAt(xl).toString().startsWith(xs + " ")) {
                    xind = xl;
                    xl = displayItems.size();
                }
            }
            if (xind < 0) {
                // The package list is reset only when it is not already on entry 0, to avoid
                // firing a selection change for nothing.
                if (packageList.getSelectedIndex() != 0) {
                    packageList.setSelectedIndex(0);
                }
            } else {
                classList.setSelectedIndex(xind);
                SwingUtilities.invokeLater(new RowScrollRunnable(this, xind));
            }
            // Method anchors contain "(" and are kept. Any other fragment is dropped, and the
            // class page opens at the top.
            if (sfx.indexOf("(") < 0) {
                navigateTo2(x);
            } else {
                navigateTo2(x + "#" + sfx);
            }
            return;
        }
        if (x.endsWith(".html")) {
            x = x.substring(0, x.length() - 5);
        }
        x = x.replace('/', '.');
        
        // select package & class Lists
        int xind = -1;
        String xs = x.trim();
        int lastDot = xs.lastIndexOf(".");
        if (lastDot > 0) {
            xs = xs.substring(lastDot + 1, xs.length());
        }
        for (int xl = 0; xl < displayItems.size(); xl++) {
            if (displayItems.elementAt(xl).toString().startsWith(xs + " ")) {
                xind = xl;
                xl = displayItems.size();
            }
        }
        if (xind < 0) {
            if (packageList.getSelectedIndex() != 0) {
                packageList.setSelectedIndex(0);
            }
        } else {
            classList.setSelectedIndex(xind);
            SwingUtilities.invokeLater(new RowScrollAltRunnable(this, xind));
        }
        navigateTo2(x);
    }

    public void showCurrentItem() {
        try {

            // class name typed in the editor
            String itemN = name.getEditor().getItem().toString().trim();

            // keep only the last word
            String itemNclassForm = "";
            // Only the last word is kept, so an editor text like "Unknown class : Foo" is looked
            // up as "Foo".
            int lastSp = itemN.lastIndexOf(" ");
            if (lastSp >= 0) {
                itemNclassForm = itemN.substring(lastSp + 1, itemN.length()).trim();
                itemN = itemNclassForm;
            }
            if (itemN.startsWith("Unknown ")) {
                controller.setProgress(0);
                htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            // API Format
            String apiName = itemN.replace('$','.');

            int ix = -1;
            if (apiName.indexOf(".") > 0) {
                // class w/ package
                for (int te = 0; te < classEntries.size(); te++) {
                    String tee = classEntries.elementAt(te).toString().trim();
                    // A leading "*" on an entry is a marker and is ignored when comparing names.
                    if (tee.startsWith("*")) {
                        tee = tee.substring(1, tee.length()).trim();
                    }
                    if (tee.equals(apiName)) {
                        ix = te;
                        te = classEntries.size();
                    }
                }
            }
            // Reached for names without a package, or when the qualified name was not found. Here
            // the first word of an index line is the class name.
            if ((ix < 0) || (apiName.indexOf(".") < 0)) {
                // Index, erstes Wort ist Klassenname
                for (int iy = 0; iy < indexLines.size(); iy++) {
                    String iyy = indexLines.elementAt(iy).toString().trim();
                    if (iyy.startsWith("*")) {
                        iyy = iyy.substring(1, iyy.length()).trim();
                    }
                    if (iyy.startsWith(itemN + " ")) {
                        ix = iy;
                        iy = indexLines.size();
                    }
                }
            }
            if (ix < 0) {
                String fullName = resolveBinaryName(apiName);
                if ((fullName != null) && (fullName.length() > 0)) {
                    // -99 marks a name that is not in either list but still resolves. The last
                    // branch below navigates to it directly.
                    ix = -99;
                }
            }
            if ((ix < 0) && (ix != -99)) {
                controller.setProgress(0);
                if (!keepText) {
                    // An empty itemN throws here. The exception is swallowed by the outer catch,
                    // so nothing is shown.
                    int charZ = itemN.charAt(0);
                    int chrUpper = itemN.toUpperCase().charAt(0);
                    if (charZ != (char) chrUpper) {
                        searchFor(itemN);
                        return;
                    }
                    // While this flag is set, handleEditorInput(true) returns early. That keeps
                    // the "Unknown class" text written into the editor from being looked up as a
                    // class.
                    ignoreSelection = true;
                    name.getEditor().setItem("Unknown class : " + itemN);
                    try {
                        JTextField fd = (JTextField) name.getEditor();
                        fd.selectAll();
                    } catch (Exception yycoe) {}
                    currentPackage = "";
                    ignoreSelection = false;
                }
                controller.setProgress(0);
                htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            } else if (ix != -99) {
                if (displayItems.size() > 1000) {
                    // Clearing first means re-selecting the same row still changes the selection,
                    // so list listeners fire again.
                    if (classList.getSelectedIndex() == ix) {
                        classList.clearSelection();
                    }
                    classList.setSelectedIndex(ix);
                } else {
                    ix = classList.getSelectedIndex();
                }
                // scroll list to the selected value
                try {
                    if (displayItems.size() > 30 && ix >= 0) {
                        SwingUtilities.invokeLater(new RowScrollCopyRunnable(this, ix));
                    }
                } catch (Exception exxx) {}
            } else {
                Object selected = classList.getSelectedValue();
                String selCls = (selected == null) ? "" : selected.toString();
                String itNme = itemN;
                // For a nested "Outer$Inner", the list entry is compared by "Inner" only.
                int xInd = itNme.indexOf("$");
                if (xInd > 0) {
                    itNme = itNme.substring(xInd + 1, itNme.length()).trim();
                }
                // The shown class is not the selected list entry, so the selection is reset to
                // avoid showing a mismatched row.
                if (!selCls.startsWith(itNme + " ")) {
                    classList.clearSelection();
                    packageList.setSelectedIndex(0);
                }
                navigateTo2(apiName);
            }
            
            // re-focus edit text component
            if (!htmlPane.hasFocus()) {
                try {
                    name.getEditor().getEditorComponent().requestFocus();
                    JTextField fd = (JTextField) name.getEditor();
                    fd.requestFocus();
                    repaintTimer.start();
                    resetScroll();
                } catch (Exception eee) {}
            }
        } catch (Exception ee) {}
    }

    /**
     * Every timer shares this listener. Timer sources are dispatched first, so they run even while
     * ignoringEvents blocks the commands below.
     */
    public void actionPerformed(ActionEvent e) {
        try {

            // -----------------------------------------------------------
            // forward Timer
            // -----------------------------------------------------------
            if (e.getSource().equals(forwardTimer)) {
                forwardTimer.stop();
                ignoringEvents = true;
                try {
                    if (allEntries.size() > 0) {
                        // Forward rotates the history so the last entry comes to the front: [A, B,
                        // C] becomes [C, A, B]. Back does the reverse, turning [A, B, C] into [B,
                        // C, A]. ignoringEvents makes the core branch ignore action events fired
                        // during the model swap.
                        String ls = (String) allEntries.elementAt(allEntries.size() - 1);
                        allEntries.removeElementAt(allEntries.size() - 1);
                        allEntries.insertElementAt(ls, 0);
                        String s = (String) allEntries.elementAt(0);
                        name.setModel(new DefaultComboBoxModel(allEntries));
                        showCurrentItem();
                        name.requestFocus();
                    }
                } catch (Throwable t) {}
                ignoringEvents = false;
                return;
            }

            // -----------------------------------------------------------
            // back Timer
            // -----------------------------------------------------------
            if (e.getSource().equals(backTimer)) {
                backTimer.stop();
                ignoringEvents = true;
                try {
                    if (allEntries.size() > 0) {
                        String fs = (String) allEntries.elementAt(0);
                        allEntries.removeElementAt(0);
                        allEntries.addElement(fs);
                        String s = (String) allEntries.elementAt(0);
                        name.setModel(new DefaultComboBoxModel(allEntries));
                        try {
                            showCurrentItem();
                            name.requestFocus();
                        } catch (Throwable t) {}
                    }
                } catch (Throwable t) {System.out.println("err t " + t);}
                ignoringEvents = false;
                return;
            }

            // -----------------------------------------------------------
            // repaint Timer
            // -----------------------------------------------------------
            if (e.getSource().equals(repaintTimer)) {
                repaintTimer.stop();
                resetScroll();
                htmlPane.revalidate();
                htmlPane.repaint();
                return;
            }

            // -----------------------------------------------------------
            // shortTimer Timer
            // -----------------------------------------------------------
            if (e.getSource().equals(shortTimer)) {
                shortTimer.stop();
                resetScroll();
                htmlPane.revalidate();
                if (!htmlPane.hasFocus()) {
                    try {
                        name.getEditor().getEditorComponent().requestFocus();
                        JTextField fd = (JTextField) name.getEditor().getEditorComponent();
                        fd.requestFocus();
                        fd.setSelectionColor(selectionColor);
                        fd.selectAll();
                    } catch (Exception eee) {}
                }
                return;
            }

            // -----------------------------------------------------------
            // table type-ahead Timer
            // -----------------------------------------------------------
            if (e.getSource().equals(searchTimer)) {
                // searchTimer is not stopped here. It keeps firing every 700 ms and starts an
                // update only once at least two characters are pending.
                if ((pendingSearch.length() > 0) && (pendingSearch.length() > 1)) {
                    SwingUtilities.invokeLater(new UpdateRunnable(this));
                }
                return;
            }

            // -----------------------------------------------------------
            // hide Timer
            // -----------------------------------------------------------
            if (e.getSource().equals(hideTimer)) {
                hideTimer.stop();
                if (!htmlPane.hasFocus()) {
                    try {
                        name.getEditor().getEditorComponent().requestFocus();
                        JTextField fd = (JTextField) name.getEditor().getEditorComponent();
                        fd.requestFocus();
                        fd.setSelectionColor(selectionColor);
                        fd.selectAll();
                    } catch (Exception eee) {}
                }
                htmlPane.revalidate();
                htmlPane.repaint();
                return;
            }

            // -----------------------------------------------------------
            // focus retry Timer
            // -----------------------------------------------------------
            if (e.getSource().equals(focusRetryTimer)) {
                focusRetryTimer.stop();
                try {
                    try {
                        hideTimer.start();
                        name.getEditor().getEditorComponent().requestFocus();
                        JTextField fd = (JTextField) name.getEditor().getEditorComponent();
                        fd.requestFocus();
                        fd.setSelectionColor(selectionColor);
                        fd.selectAll();
                    } catch (Exception eee) {}
                } catch (Exception eeee) {}
                htmlPane.revalidate();
                htmlPane.repaint();
                return;
            }

            // ----------------------------------------------------------
            // core ApiSearch
            // ----------------------------------------------------------
            if (ignoringEvents) {
                return;
            }
            try {
                String event = e.getActionCommand();
                if (event.startsWith("Show inherited")) {
                    refreshList();
                    return;
                }
                if (event.startsWith("Show pr")) {
                    refreshList();
                    return;
                }
                if (event.equals("back.gif")) {
                    filterList("");
                    // Back and forward run 200 ms later from their timers, after filterList("")
                    // has cleared the filter.
                    backTimer.start();
                    return;
                }
                if (event.equals("forw.gif")) {
                    filterList("");
                    forwardTimer.start();
                    return;
                }
                if (event.equals("books.gif")) {
                    String s = controller.translate("Enter path to API documentation\n(up to and including '/api')").trim();
                    if ((s != null) && (s.length() > 0) && (!s.startsWith("*"))) {
                        // The path is cut right after "/api": "c:/x/docs/api/index.html" becomes
                        // "c:/x/docs/api". Input starting with "*" is not stored.
                        int ix = s.indexOf("/api");
                        if (ix > 0) {
                            s = s.substring(0, ix + 4);
                        }
                        controller.setStatus(s);
                    }
                    restoreView();
                    return;
                }
                if (event.equals("info.gif")) {
                    String info = "<b>Java Guru</b><br><br>Version " + version + "<br><br>(c) Brightleaf Labs 2001, 2005, 2008<br><br>Visit our website at www.brightleaf.example/index2.html<br><br>Java Guru is integrated into the TJI Java IDE.<br><br>Click on a table header to sort the methods according to that criteria.<br><br>Click on a table row to see a  description of that method.<br><br>You may search for a method - or a class without knowing the package - by typing the name and pressing either the 'Enter' key or 'Search' button.<br><br>A link for 'Uses of a Class/Interface' (subclasses / implementing classes, and methods that take that class/interface as a parameter or return it) is at the bottom of each class/interface description page.<br><br>The API documentation will be shown if you have it installed and the path to it is set. Otherwise it will try to retrieve the information from online.<br><br>The HTML API documentation is hyperlink active.<br><br>If you are online, you can search for coding examples by clicking on the 'yellow' button.";
                    HelpDialogs.showHtmlDialog(frame, info);
                    restoreView();
                    return;
                }
                if (event == null) {
                    event = "";
                }
                if (e.getSource().equals(dismissTimer)) {
                    try {
                        dismissTimer.stop();
                        if (!htmlPane.hasFocus()) {
                            try {
                                name.getEditor().getEditorComponent().requestFocus();
                                JTextField fd = (JTextField) name.getEditor();
                                fd.requestFocus();
                            } catch (Exception eee) {}
                        }
                    } catch (Exception eee) {}
                }
                if (event.equals("API")) {
                    try {
                        String iteMn = name.getEditor().getItem().toString().trim();
                        controller.openUrl(iteMn);
                    } catch (Exception ieasx) {}
                    return;
                }

                // -----------------------------------------------------------
                // Search
                // -----------------------------------------------------------
                if (event.equals(" Search ")) {
                    filterList("");
                    ignoreSelection = false;
                    showCurrentItem();
                    return;
                }
                if (event.equals("Back")) {
                    return;
                }
                if (event.equals("pyy.gif")) {
                    SwingUtilities.invokeLater(new DisableRunnable(this));
                    return;
                }
                if (event.equals("cf")) {
                    SwingUtilities.invokeLater(new EnableRunnable(this));
                    return;
                }
            } catch (Exception eee) {}
        } catch (Exception ex) {}
    }

    // -----------------------------------------------------------
    // Searches the method index for a lowercase, plain method name.
    // -----------------------------------------------------------
    public void searchFor(String searchString) {
        try {
            String sys = searchString.trim();

            // avoid x.y
            if (sys.startsWith("java."))  return;
            if (sys.startsWith("javax."))  return;
            if (sys.startsWith("org."))  return;

            // Erstbuchstab.muss klein sein
            int charZ = sys.charAt(0);
            int chrUpper = sys.toUpperCase().charAt(0);
            // This rejects upper case, and also any first character that has no case, such as a
            // digit, '_' or '$', because upper-casing leaves it unchanged.
            if (charZ == (char) chrUpper) return;

            if (sys.indexOf(".") >= 0) return;

            if (sys.indexOf(";") >= 0) return;

            if (sys.indexOf("\"") >= 0) return;

            if (sys.indexOf("'") >= 0) return;

            if (sys.indexOf("=") >= 0) {
                return;
            }
            if (sys.indexOf("&") >= 0) {
                return;
            }
            if (sys.indexOf("|") >= 0) {
                return;
            }
            if (sys.indexOf("!") >= 0) {
                return;
            }
            if (sys.indexOf("?") >= 0) {
                return;
            }
            if (sys.indexOf(">") >= 0) {
                return;
            }
            if (sys.indexOf("<") >= 0) {
                return;
            }
            if (sys.indexOf("/") >= 0) {
                return;
            }
            // Methoden-Aufruf meist nicht mit + resp. - , sondern nur Buchstaben
            if (sys.indexOf("+") >= 0) {
                return;
            }
            if (sys.indexOf("-") >= 0) {
                return;
            }
            if (sys.indexOf("*") >= 0) {
                return;
            }
            if (sys.indexOf("\n") >= 0) {
                return;
            }
            if (sys.indexOf("\r") >= 0) {
                return;
            }
            if (sys.indexOf("{") >= 0) {
                return;
            }
            if (sys.indexOf("}") >= 0) {
                return;
            }
            // Arguments are cut off, so "append(x)" is searched as "append". After the cut, any
            // remaining space rejects the input.
            int lastB = sys.indexOf("(");
            if (lastB > 0) {
                sys = sys.substring(0, lastB).trim();
            }
            if (sys.indexOf(" ") >= 0) {
                return;
            }
            if (sys.trim().length() == 0) return;

            controller.setProgress(3);
            htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            htmlPane.setText("<html><body face='Verdana'><br><b>&nbsp;&nbsp;&nbsp;Searching ...</body></html>");
            // The table and editor are emptied before the loader runs on the event thread.
            table.setData(new Vector(), columnTypes);
            try {
                name.getEditor().setItem("");
                JTextField fd = (JTextField) name.getEditor();
                fd.setText("");
            } catch (Exception eee) {}

            SwingUtilities.invokeLater(new MethodIndexLoader(this, sys));
        } catch (Exception eeeeex) {}
        // Reached after the loader is queued or after an exception. The early returns above leave
        // progress and cursor unchanged.
        controller.setProgress(0);
        htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    // ------------------------------------------------------------
    // Handles the text of the combo box editor: lowercase names are
    // searched as methods, anything else is shown as a class.
    // ------------------------------------------------------------
    public void handleEditorInput(boolean res3Alt) {
        try {
            String iteMn = name.getEditor().getItem().toString().trim();
            if ((iteMn != null) && (iteMn.length() > 0)) {
                int charZ = iteMn.charAt(0);
                int chrUpper = iteMn.toUpperCase().charAt(0);
                // A first character that stays the same when upper-cased is treated as a class
                // name, unless the text is a qualified java., javax. or org. name.
                if ((charZ != (char) chrUpper)
                    && (!iteMn.startsWith("java."))
                    && (!iteMn.startsWith("org.")) && (!iteMn.startsWith("javax."))) {
                    searchFor(iteMn);
                    return;
                }

                // A pending ignoreSelection is consumed once when res3Alt is true.
                if (res3Alt && ignoreSelection) {
                    ignoreSelection = false;
                    return;
                }
                ignoreSelection = false;

                int lastSp = iteMn.lastIndexOf(" ");
                if (lastSp >= 0) {
                    iteMn = iteMn.substring(lastSp + 1, iteMn.length()).trim();
                }
                String iteM = iteMn.trim();
                int lastDot = iteM.lastIndexOf(".");
                if (lastDot > 0) {
                    iteM = iteM.substring(lastDot + 1, iteM.length());
                }
                int xind = -1;

                // select package & class Lists
                for (int xl = 0; xl < displayItems.size(); xl++) {
                    // This is a plain prefix match with no trailing space, so the first entry
                    // starting with iteM is taken.
                    if (displayItems.elementAt(xl).toString().startsWith(iteM)) {
                        xind = xl;
                        xl = displayItems.size();
                    }
                }
                // No list entry matches, so the package list goes back to its first entry.
                if (xind < 0) {
                    packageList.setSelectedIndex(0);
                }
                showCurrentItem();

                if (!htmlPane.hasFocus()) {
                    try {
                        name.getEditor().getEditorComponent().requestFocus();
                        JTextField fd = (JTextField) name.getEditor();
                        fd.requestFocus();
                    } catch (Exception eee) {}
                }
            }
        } catch (Exception eee) {}
    }

    /**
     * Returns null if loading throws.
     */
    private ImageIcon loadIcon(String name) {
        ImageIcon icon = null;
        try {
            icon = new ImageIcon(getClass().getResource(name));
            if (icon == null) {
                icon = new ImageIcon(name);
            }
        } catch (Exception doIt) {}
        return icon;
    }

    public void setDocPaths(String local, String remote) {
        localDocsPath = local;
        remoteDocsPath = remote;
    }
}
