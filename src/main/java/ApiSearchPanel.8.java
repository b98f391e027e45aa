import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

public class ApiSearchPanel extends TexturedPanel implements ActionListener, ListSelectionListener, HyperlinkListener, ItemListener {

    boolean busy = false;

    String lastQuery = "";
    String lastClass = "";
    String lastMethod = "";

    JComboBox name;
    /**
     * Holds history entries with the newest first; the combo box uses this Vector directly as its
     * model.
     */
    private Vector allEntries = new Vector();

    private TooltipTextArea docPane;

    UiConstants controller;
    /**
     * Holds the name last passed to navigateTo, after any "$" rewrite; calls repeating it do
     * nothing.
     */
    String currentPackage = "";
    boolean offlineMode = false;
    /**
     * History entries are recorded only while this is 0.
     */
    int historyState = 0;
    String baseDir = "";

    /**
     * Turns a javadoc package-summary page into simplified HTML for the doc pane and caches the
     * result per package. name may use dots or slashes.
     */
    public String buildPackageDoc(String name) {
        boolean includeSummary = true;
        String result = "";

        name = name.trim();

        // For name "java.util" this gives baseDir + "/tjidocs/java/util".
        String dirName = baseDir + "/tjidocs/" + name.replace('.', '/');
        // a page built on an earlier call is cached as ps.html
        if (new File(dirName + "/ps.html").exists()) {
            result = HelpDialogs.readFile(dirName + "/ps.html");
            return result;
        }

        try {
            (new File(dirName)).mkdirs();
        } catch (Exception E) {
        }

        // For these packages only the package description is kept.
        if (name.equals("java/lang")) {
            includeSummary = false;
        }
        if (name.equals("java/awt")) {
            includeSummary = false;
        }
        if (name.equals("javax/swing")) {
            includeSummary = false;
        }
        if (name.equals("java/awt")) {
            includeSummary = false;
        }
        if (name.equals("org/omg/CORBA")) {
            includeSummary = false;
        }

        boolean wholePackage = true;

        result = "";
        try {
            String summaryPath = controller.getSelectedText() + "/" + name.replace('.', '/') + "/package-summary.html";

            File summaryFile = new File(summaryPath);

            // large summaries are cut down to the package description
            try {
                // File.length() is 0 for a missing file, so only an existing page over 50000 bytes
                // is cut down to its description.
                if (summaryFile.length() > 50000) {
                    includeSummary = false;
                }
            } catch (Exception E) {
            }

            if (summaryFile.exists()) {
                result = HelpDialogs.readFile(summaryPath);
            }

            // A result under 10 characters counts as missing. A missing or short local summary is
            // fetched using the path relative to the docs root, e.g.
            // "java/util/package-summary.html".
            if (result.length() < 10) {
                result = fetchRemote(name.replace('.', '/') + "/package-summary.html");
            }

            // Keeps the text from the first "Package" after "END OF " (prefixed with "<b>") up to
            // the "<!--" before the last "START OF ". If either marker is missing, the cleanup
            // below is skipped and the page goes on to formatComment as it is.
            int pos = result.indexOf("END OF ");
            if (pos > 0) {
                pos = result.indexOf("Package", pos);
                if (pos > 0) {
                    result = "<b>" + result.substring(pos, result.length());
                }

                pos = result.lastIndexOf("START OF ");
                if (pos > 0) {
                    result = result.substring(0, result.lastIndexOf("<!--", pos)).trim();

                    if (result.startsWith("<hr>")) {
                        result = result.substring(4, result.length());
                    }
                    if (result.startsWith("<HR>")) {
                        result = result.substring(4, result.length());
                    }
                    if (result.endsWith("<hr>")) {
                        result = result.substring(0, result.length() - 4);
                    }
                    if (result.endsWith("<HR>")) {
                        result = result.substring(0, result.length() - 4);
                    }

                    // This cut runs before collapseWhitespace upper-cases tags, so both "<H2>" and
                    // "<h2>" are tried. If the anchor is absent, indexOf with -1 searches from the
                    // start. If no heading is found, substring(-1) throws and the outer catch
                    // keeps the text as cut so far, skipping all the cleanup below.
                    if (includeSummary == false) {
                        pos = result.indexOf("<A NAME=\"package_description\">");
                        pos = result.indexOf("<H2>", pos);
                        if (pos < 0) {
                            pos = result.indexOf("<h2>", pos);
                        }

                        result = result.substring(pos, result.length());
                    }

                    result = collapseWhitespace(result);

                    // Removes each opening "<TABLE ...>" tag with its attributes. Row and cell
                    // starts below become line breaks, so tables read as plain lines.
                    pos = 0;
                    try {
                        while (pos >= 0) {
                            pos = result.indexOf("<TABLE");
                            if (pos > 0) {
                                int end = result.indexOf(">", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos);
                                    String tail = result.substring(end + 1, result.length());

                                    result = head + tail;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }  // strip codes

                    pos = 0;
                    try {
                        while (pos >= 0) {
                            pos = result.indexOf("<TH");
                            if (pos > 0) {
                                int end = result.indexOf(">", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos);
                                    String tail = result.substring(end + 1, result.length());

                                    result = head + tail;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }  // strip codes

                    // Removes each named anchor through its "/A>", with the anchor text. The loop
                    // ends only when indexOf finds none.
                    pos = 0;
                    try {
                        while (pos >= 0) {
                            pos = result.indexOf("<A NAME=");
                            if (pos > 0) {
                                int end = result.indexOf("/A>", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos);
                                    String tail = result.substring(end + 3, result.length());

                                    result = head + tail;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }  // strip codes

                    pos = 0;
                    try {
                        while (pos >= 0) {
                            pos = result.indexOf("<A name=");
                            if (pos > 0) {
                                int end = result.indexOf("/A>", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos);
                                    String tail = result.substring(end + 3, result.length());

                                    result = head + tail;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }  // strip codes

                    pos = 0;
                    try {
                        while (pos >= 0) {
                            pos = result.indexOf("<a name=");
                            if (pos > 0) {
                                int end = result.indexOf("/A>", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos);
                                    String tail = result.substring(end + 3, result.length());

                                    result = head + tail;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }  // strip codes

                    // Each row start becomes two breaks and each cell start one. A summary table
                    // then reads as lines separated by blank lines.
                    pos = 0;
                    try {
                        while (pos >= 0) {
                            pos = result.indexOf("<TR");
                            if (pos > 0) {
                                int end = result.indexOf(">", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos);
                                    String tail = result.substring(end + 1, result.length());

                                    result = head + "<BR><BR>" + tail;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }  // strip codes

                    pos = 0;
                    try {
                        while (pos >= 0) {
                            pos = result.indexOf("<TD");
                            if (pos > 0) {
                                int end = result.indexOf(">", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos);
                                    String tail = result.substring(end + 1, result.length());

                                    result = head + "<BR>" + tail;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }  // strip codes

                    result = HelpDialogs.replaceAllText(result, "&nbsp;", " ");
                    result = HelpDialogs.replaceAllText(result, "<B></B>", "");
                    result = HelpDialogs.replaceAllText(result, " <BR>", "<BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR> ", "<BR>");
                    result = HelpDialogs.replaceAllText(result, " </A>", "</A>");
                    result = HelpDialogs.replaceAllText(result, "<BR><BR><BR>", "<BR><BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR><BR><BR>", "<BR><BR>");
                    result = HelpDialogs.replaceAllText(result, "<CODE>", "<B>");
                    result = HelpDialogs.replaceAllText(result, "</CODE>", "</B>");
                    result = HelpDialogs.replaceAllText(result, "<TT>", "<B>");
                    result = HelpDialogs.replaceAllText(result, "</TT>", "</B>");

                    // remove up to 75 HTML comments
                    try {
                        // Each comment from "<!-" to "->" is cut, and the whitespace on both sides
                        // is trimmed. The loop stops early once none are left or one is
                        // unterminated.
                        for (int pass = 0; pass < 75; pass++) {
                            pos = result.indexOf("<!-");
                            if (pos < 0) {
                                pass = 75;
                            } else {
                                int end = result.indexOf("->", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos).trim();
                                    String tail = result.substring(end + 2, result.length()).trim();

                                    result = head + tail;
                                } else {
                                    pass = 75;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }

                    result = HelpDialogs.replaceAllText(result, "Provides", "<BR><BR>Provides");

                    result = HelpDialogs.replaceAllText(result, "</FONT>", "");

                    result = HelpDialogs.replaceAllText(result, "<CODE>", "<B>");
                    result = HelpDialogs.replaceAllText(result, "</CODE>", "</B>");
                    result = HelpDialogs.replaceAllText(result, "<TT>", "<B>");
                    result = HelpDialogs.replaceAllText(result, "</TT>", "</B>");

                    result = HelpDialogs.replaceAllText(result, "</TABLE>", "<BR>");
                    // These replaces strip relative font sizes and leave "<FONT SIZE=\"\">" for
                    // the replace further down. They act on the whole text, not only on
                    // attributes.
                    result = HelpDialogs.replaceAllText(result, "+2", "");
                    result = HelpDialogs.replaceAllText(result, "+1", "");
                    result = HelpDialogs.replaceAllText(result, "-1", "");
                    result = HelpDialogs.replaceAllText(result, "-2", "");
                    result = HelpDialogs.replaceAllText(result, "+3", "");
                    result = HelpDialogs.replaceAllText(result, "</TD>", "");
                    result = HelpDialogs.replaceAllText(result, "</TR>", "<BR>");

                    result = HelpDialogs.replaceAllText(result, " <BR>", "<BR>");
                    result = HelpDialogs.replaceAllText(result, " <BR>", "<BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR> ", "<BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR><BR><BR>", "<BR><BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR><BR><BR>", "<BR><BR>");

                    result = HelpDialogs.replaceAllText(result, "<FONT SIZE=\"\">", "");
                    result = HelpDialogs.replaceAllText(result, "</H2>", "");
                    result = HelpDialogs.replaceAllText(result, "</CENTER>", "");

                    // Each pass moves a break out past a closing bold tag. For example,
                    // "<BR><BR></B>" becomes "<BR></B><BR>" after one pass and "</B><BR><BR>"
                    // after two.
                    for (int pass = 0; pass < 15; pass++) {
                        result = HelpDialogs.replaceAllText(result, "<BR></B>", "</B><BR>");
                    }

                    result = HelpDialogs.replaceAllText(result, "Class Summary", "<FONT color='#BB00AA'><B>Class Summary</B></FONT>");
                    result = HelpDialogs.replaceAllText(result, "Exception Summary", "<FONT color='#BB00AA'><B>Exception Summary</B></FONT>");
                    result = HelpDialogs.replaceAllText(result, "Interface Summary", "<FONT color='#BB00AA'><B>Interface Summary</B></FONT>");

                    // "Package|" is a placeholder. It stops the replace two lines down, which
                    // matches "Package " plus the name, from also hitting the description heading.
                    // The line after that turns it back into "Package". For name "java/util" the
                    // heading then reads "Package java.util Description".
                    result = HelpDialogs.replaceAllText(result, "<H2>Package " + name.replace('/', '.') + " Description", "<FONT color='#AA0000'><B>Package| " + name.replace('/', '.') + " Description</B></FONT><BR><BR>");
                    result = HelpDialogs.replaceAllText(result, "<H2> Package " + name.replace('/', '.') + " Description", "<FONT color='#AA0000'><B>Package| " + name.replace('/', '.') + " Description</B></FONT><BR><BR>");

                    result = HelpDialogs.replaceAllText(result, "Package " + name.replace('/', '.'), "<FONT color='#BB0000'><B>Package Summary : " + name.replace('/', '.') + "</B></FONT><BR><BR>");
                    result = HelpDialogs.replaceAllText(result, "Package|", "Package");

                    result = HelpDialogs.replaceAllText(result, "<A NAME=\"package_description\"></A>", "");

                    // The "See ... Description" link to #package_description is cut from the "See"
                    // before it through its "/A>", leaving a closing bold tag.
                    pos = result.indexOf("#package_description");
                    if (pos > 0) {
                        int seeStart = result.lastIndexOf("See", pos);
                        int linkEnd = result.indexOf("/A>", pos);
                        String head = result.substring(0, seeStart);
                        String tail = result.substring(linkEnd + 3, result.length());

                        result = head + "</B>" + tail;
                    }

                    result = HelpDialogs.replaceAllText(result, "<H3>", "<BR><FONT color='#aa0011'><B>");
                    result = HelpDialogs.replaceAllText(result, "</H3>", "</B></FONT>");

                    result = HelpDialogs.replaceAllText(result, "<H2>", "<BR><FONT color='#aa0011'><B>");
                    result = HelpDialogs.replaceAllText(result, "</H2>", "</B></FONT>");

                    result = HelpDialogs.replaceAllText(result, "<B></B>", "");
                    result = HelpDialogs.replaceAllText(result, " <BR>", "<BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR> ", "<BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR><BR><BR>", "<BR><BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR><BR><BR>", "<BR><BR>");
                    result = HelpDialogs.replaceAllText(result, "</UL><BR>", "</UL>");
                    result = HelpDialogs.replaceAllText(result, "</OL><BR>", "</OL>");

                    result = HelpDialogs.replaceAllText(result, " <DT>", "<DT>");
                    result = HelpDialogs.replaceAllText(result, "</OL><DL><DT>", "</OL>");
                    result = HelpDialogs.replaceAllText(result, "</UL><DL><DT>", "</UL>");

                    result = HelpDialogs.replaceAllText(result, "see:", "see:</FONT>");

                    result = HelpDialogs.replaceAllText(result, "<font size=>", "");
                    result = HelpDialogs.replaceAllText(result, "<FONT size=>", "");
                    result = HelpDialogs.replaceAllText(result, "<FONT SIZE=>", "");

                    result = HelpDialogs.replaceAllText(result, " <BR>", "<BR>");

                    result = HelpDialogs.replaceAllText(result, "<FONT color='#aa0011'><B> <BR>", "");
                    result = HelpDialogs.replaceAllText(result, "<FONT color='#aa0011'><B><BR>", "");

                }
            }
        } catch (Exception E) {
        }

        result = formatComment(result, "qwerty");
        result = cleanHtml(result);

        String fontSize = "2";

        // Queries starting with "1.3" get font size 2; all others get 3.
        if (controller.getQueryText().startsWith("1.3")) {
        } else {
            fontSize = "3";
        }

        result = "<html><body bgcolor='#ffffff' face='Verdana' fontsize='" + fontSize + "'>" + result + "<br><br></body></html>";

        // The page is written whatever the body holds, even just the bare wrapper, so later calls
        // return it from the cache check above. Write failures are ignored.
        try {
            String fileName = dirName + "/ps.html";
            HelpDialogs.writeFile(fileName, result);
        } catch (Exception E) {
        }

        return result;
    }

    /**
     * Returns "" in offline mode, when there is no home directory, or when the file is absent.
     * Only the last path segment is used. For example, "a/b/Foo.html" with home "/h" and version
     * "1.4" reads "/h/1.4/docs/Foo.html".
     */
    public String loadClassDoc(String name) {
        String result = "";

        if (offlineMode == true) {
            return "";
        }

        try {
            name = name.trim();

            String homeDir = controller.getHomeDir();
            String version = controller.getVersion();

            if (homeDir.length() == 0) {
                return "";
            }

            String fileName = name;
            int pos = fileName.lastIndexOf("/");

            if (pos > 0) {
                fileName = fileName.substring(pos + 1, fileName.length());
            }

            String versionDir = "";
            if (version.length() > 0) {
                versionDir = "/" + version;
            }

            name = homeDir + versionDir + "/docs/" + fileName;

            if ((new File(name)).exists()) {
                result = HelpDialogs.readFile(name);

                pos = result.indexOf("<p>");

                int ruleStart = result.indexOf("<hr>");

                // Keeps the text before the first "<p>" and after the first "<hr>" plus four more
                // characters, then drops everything from the last "<hr>" on. If "<p>" is missing,
                // substring throws and the whole file is returned unprocessed.
                String head = result.substring(0, pos);
                String tail = result.substring(ruleStart + 8, result.length());

                result = head + tail;

                pos = result.lastIndexOf("<hr>");

                result = result.substring(0, pos) + "<br><br></body></html>";
            }
        } catch (Exception E) {
        }

        return result;
    }

    public void navigateTo(String name) {
        try {

            String original = name;
            // a capitalised part before the last dot marks a nested class
            try {
                int lastDot = name.lastIndexOf(".");
                int prevDot = name.lastIndexOf(".", lastDot - 1);

                String firstLetter = name.substring(prevDot + 1, prevDot + 2);
                if (firstLetter.charAt(0) == firstLetter.toUpperCase().charAt(0)) {
                    String head = name.substring(0, lastDot);
                    String tail = name.substring(lastDot + 1, name.length());
                    name = head + "$" + tail;

                    // If the "$" form does not resolve, the dotted name is kept.
                    if (resolveBinaryName(name).length() == 0) name = original;
                }
            } catch (Exception e) {
            }

            // Passing the same name as last time returns at once, and that return also skips the
            // progress reset at the end. currentPackage is set before the page loads, so a failed
            // load still counts as current.
            if (currentPackage.equals(name)) {
                return;
            }

            currentPackage = name;

            controller.setProgress(3);

            boolean found = false;
            String result = "";

            // These two names are read from local pages under tjidocs below the page-title path.
            // The text kept runs from the "<p>" before the first "Package" to the last "<hr>".
            // Other names leave found false.
            if (name.equals("com.kinabaloo.turtle.Turtle")) {
                try {
                    result = HelpDialogs.readFile(controller.getPageTitle() + "/tjidocs/Turtle.html");
                    int pos = result.indexOf("Package");
                    if (pos > 0) {
                        pos = result.lastIndexOf("<p>", pos);
                    }
                    if (pos > 0) {
                        result = "<html><body face='Verdana'>" + result.substring(pos, result.length()).trim();
                    }
                    pos = result.lastIndexOf("<hr>");
                    if (pos > 0) {
                        result = result.substring(0, pos).trim() + "<br><br></body></html>";
                    }
                    if (result.length() > 0) {
                        found = true;
                    }
                } catch (Exception E) {
                }
            }

            if (name.equals("com.kinabaloo.turtle.TurtleFrame")) {
                try {
                    result = HelpDialogs.readFile(controller.getPageTitle() + "/tjidocs/TurtleFrame.html");
                    int pos = result.indexOf("Package");
                    if (pos > 0) {
                        pos = result.lastIndexOf("<p>", pos);
                    }
                    if (pos > 0) {
                        result = "<html><body face='Verdana'>" + result.substring(pos, result.length()).trim();
                    }
                    pos = result.lastIndexOf("<hr>");
                    if (pos > 0) {
                        result = result.substring(0, pos).trim() + "<br><br></body></html>";
                    }
                    if (result.length() > 0) {
                        found = true;
                    }
                } catch (Exception E) {
                }
            }

            controller.setProgress(3);

            // Cursor type 3 is the wait cursor; onSubmit sets type 0, the default, back.
            docPane.setCursor(new Cursor(3));

            // The task is queued for the event dispatch thread. When navigateTo itself runs there,
            // the progress reset below happens first. found is true only when one of the local
            // pages above gave non-empty text.
            SwingUtilities.invokeLater(new LoadPageTask(this, found, name, result));
        } catch (Exception E) {
        }

        controller.setProgress(0);
    }

    /**
     * Shows the page for lastQuery, or for lastClass when the query is blank; with neither, the
     * pane is cleared. When historyState is 0, lastMethod is put at the head of the history once,
     * and duplicates are not added again.
     */
    public void onSubmit() {
        try {
            String query = lastQuery;
            String className = lastClass;
            String entry = lastMethod;

            if (query.trim().length() == 0) {
                query = className;
            }

            if (query.length() > 0) {
                try {
                    if (historyState == 0) {
                        if (!allEntries.contains(entry)) {
                            allEntries.insertElementAt(entry, 0);
                            // busy is raised while the model is swapped, so listeners that check
                            // it can ignore the events this causes. The earlier value is restored
                            // rather than set to false. DefaultComboBoxModel uses the given Vector
                            // itself, so the combo box and allEntries share one list.
                            boolean wasBusy = busy;
                            busy = true;
                            name.setModel(new DefaultComboBoxModel(allEntries));
                            busy = wasBusy;
                        }
                    }

                    showPageContent(query);

                    controller.setProgress(0);
                    docPane.setCursor(new Cursor(0));
                } catch (Exception E) {
                }
            } else {
                controller.setProgress(0);
                docPane.setCursor(new Cursor(0));

                renderEmptyDocument();
            }
        } catch (Exception E) {
        }
    }

    /**
     * Splits the text on "<" and ">" and keeps those characters as tokens. Outside PRE blocks, CR,
     * LF and tabs become spaces, and three passes shorten space runs. With one left-to-right
     * replace per pass, 8 spaces become 4, then 2, then 1. On an exception the text built so far
     * is returned.
     */
    public String collapseWhitespace(String text) {

        String collapsed = "";

        try {
            int inTag = 0;
            int inPre = 0;

            String token = text;
            StringTokenizer tokenizer = new StringTokenizer(token, "<>", true);
            while (tokenizer != null) {
                if (!tokenizer.hasMoreTokens()) {
                    break;
                }
                token = tokenizer.nextToken();

                // "<" sets inTag, so the next token is the tag text. ">" clears it first, so it
                // passes through as plain text.
                if (token.equals("<")) {
                    inTag = 1;
                }
                if (token.equals(">")) {
                    inTag = 0;
                }

                // Tag text with no space is upper-cased, so "<td>" becomes "<TD>" and matches the
                // exact-case searches in buildPackageDoc. Tags with attributes, such as "<a
                // name=...>", keep their case, which is why three spellings of the anchor are
                // stripped there.
                if (inTag != 0) {
                    if (token.indexOf(" ") < 0) {
                        token = token.toUpperCase();
                    }
                    // This check runs after upper-casing, so "<pre>" and "<PRE>" both start the
                    // block, while "<pre class=...>" contains a space and does not.
                    if (token.equals("PRE")) {
                        inPre = 1;
                    }
                    if (token.equals("/PRE")) {
                        inPre = 0;
                    }
                } else if (inPre == 0) {
                    token = HelpDialogs.replaceAllText(token, "\r", " ");
                    token = HelpDialogs.replaceAllText(token, "\n", " ");
                    token = HelpDialogs.replaceAllText(token, "\t", " ");
                    token = HelpDialogs.replaceAllText(token, "  ", " ");
                    token = HelpDialogs.replaceAllText(token, "  ", " ");
                    token = HelpDialogs.replaceAllText(token, "  ", " ");
                }

                collapsed = collapsed + token;
            }
        } catch (Exception E) {
            return collapsed;
        }

        return collapsed;
    }

}
