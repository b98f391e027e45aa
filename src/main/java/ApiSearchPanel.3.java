import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ApiSearchPanel extends TexturedPanel
        implements ActionListener, ListSelectionListener, HyperlinkListener,
	ItemListener {

    Timer shortTimer = new Timer(800, this);
    Timer hideTimer = new Timer(1200, this);
    Timer focusRetryTimer = new Timer(1400, this);

    JComboBox name;
    private Vector pathItems; /* "All Classes" plus the entries of package-list.txt */
    private Vector classEntries; /* items from aaa2.h: full package and class names */
    private Vector indexLines; /* items from aaa.h */
    private Vector filteredEntries; /* kind ("I" or "C") of each displayed item */
    private Vector indexKinds; /* kind ("I" or "C") of each index line */
    private Vector basicClassNames;
    private Vector basicClassKinds;

    private TooltipTextArea htmlPane;
    JList classList; /* class list */
    JList packageList; /* package list */
    private String lastEditorText = "";

    private Vector displayItems; /* subset, according to prefix */
    JScrollPane descriptionScroll;
    JScrollPane packageScroll;
    boolean suppressSelection = false;
    UiConstants controller;
    String currentPackage = "";
    boolean alwaysHandle = false;
    SwitchTask pendingLoad;

    public void showWithFocus() {
        try {
	    show();
            if (! this.htmlPane.hasFocus()) {
                try {
                    // The editor component gets focus first; the cast below throws for an editor
                    // that is not a JTextField, and that exception is ignored.
                    name.getEditor().getEditorComponent().requestFocus();
                    ((JTextField) name.getEditor()).requestFocus();
                } catch (Exception e) {
		    ;
		}
            }
        } catch (Exception e) {
	    ;
	}
    }

    public void clear() {
    }

    public void loadPackageDescription(String packageName) {
        try {
            // "All ..." rows have no package page.
            if (packageName.trim().startsWith("All ")) {
		return;
	    }
            packageName = packageName.trim();
            // Dots become slashes for the file path; the message converts back for display.
            packageName = packageName.replace('.', '/');
            this.controller.setProgress(3);
            this.htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            String msg = "<html><body face='Verdana'><br>" +
                "<b>&nbsp;&nbsp;&nbsp;" +
                "Loading <font color='#b000bb'>" +

                packageName.replace('/', '.') +

                "</font> package description ..." +
                "</body></html>";

            this.htmlPane.setText(msg);

            // SearchStarter runs later on the event thread, so the progress and cursor resets
            // below happen before the loading work.
            SwingUtilities.invokeLater(new SearchStarter
				       (this, packageName));

            this.currentPackage = "qwerty";
            this.controller.setProgress(0);
            this.htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            this.hideTimer.start();
            this.focusRetryTimer.start();
        } catch (Exception e) {
	    ;
	}
    }

    public void loadClassSummary(String path) {
	try {
            // The current page is handed to LoadingStarter along with the path.
            String savedText = this.htmlPane.getText();

            this.htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            this.htmlPane.setText
		("<html><body face='Verdana'><br>" +

		 "<b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>" +

		 path +
		 "</font> ..." +
		 "</body></html>");
            // Scrolls to the top so the loading message is visible.
            this.descriptionScroll.getViewport().setViewPosition(new Point(0, 0));

            SwingUtilities.invokeLater(new LoadingStarter
				       (this, path, savedText));

            this.htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            this.htmlPane.setText
                ("<html><body face='Verdana'><br>" +
                "<b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>" +

                path +

                "</font> ..." +
                "</body></html>");

            if (this.htmlPane.hasFocus()) {
            } else {
                try {
                    name.getEditor().getEditorComponent().requestFocus();
                    ((JTextField) name.getEditor()).requestFocus();
                } catch (Exception e) {
		    ;
		}
            }
	} catch (Exception e) {
	    ;
	}
    }

    public String getOverview() {
	try {
	    String text = HelpDialogs.readFile(this.controller.getSelectedText() +
					       "/overview-summary.html");
	    // A local file under 10 characters is treated as absent, and the page is fetched instead.
	    if (text.length() < 10) {
		text = fetchRemote("overview-summary.html");
	    }
	    // If "END OF" is absent, i is -1 and the table search starts at the beginning.
	    int i = text.indexOf("END OF");
	    text = collapseWhitespace(text);
	    // Keep the body of the first table after the "END OF" marker
	    text = text.substring
                (text.indexOf
                 (">", text.indexOf("<TABLE",i)) + 1,
                 text.length());
	    text = text.substring(0, text.indexOf("</TABLE"));
	    i=0;
	    try {
		while (i >= 0) {
		    i = text.indexOf("<TR");
		    if (i > 0) {
			int j = text.indexOf(">", i);
			if (j > 0) {
			    String buf2 = text.substring(0, i);
			    String buf3 = text.substring(j + 1, text.length());
			    text = buf2 + "<BR><BR>" + buf3;
            }}}} catch (Exception e) {
	    }
	    i=0;
	    try {
		while (i >= 0) {
		    i = text.indexOf("<TD");
		    if (i > 0) {
			int j = text.indexOf(">", i);
			if (j > 0) {
			    String buf2 = text.substring(0, i);
			    String buf3 = text.substring(j + 1, text.length());
			    text = buf2 + "<BR><BR>" + buf3;
            }}}}
	    catch (Exception e) {
	    }
	    i=0;
	    try {
		while (i >= 0) {
		    // The search starts from i, and i advances past each replacement, because the inserted
		    // tag also begins with "<FONT" and would match again.
		    i = text.indexOf("<FONT", i);
		    if (i > 0) {
			int j = text.indexOf(">", i);
			if (j > 0) {
			    String buf2 = text.substring(0, i);
			    String buf3 = text.substring(j + 1, text.length());
			    text = buf2 + "<FONT color='#bb0022'>" + buf3;
            }
			i = i + 10;
		    }}}
	    catch (Exception e) {
	    }
	    text = HelpDialogs.replaceAllText(text, "<CODE>", "<B>");
            text = HelpDialogs.replaceAllText(text, "</CODE>", "</B>");
            text = HelpDialogs.replaceAllText(text, "<TT>", "<B>");
            text = HelpDialogs.replaceAllText(text, "</TT>", "</B>");
            text = HelpDialogs.replaceAllText(text, "</TD>", "");
            text = HelpDialogs.replaceAllText(text, "</TR>", "");
            text = HelpDialogs.replaceAllText(text, " <BR>", "<BR>");
            text = HelpDialogs.replaceAllText(text, "<BR> ", "<BR>");
            // Each pass turns every run of three breaks into two; two passes shorten longer runs
            // but need not reduce them all to two.
            text = HelpDialogs.replaceAllText(text, "<BR><BR><BR>", "<BR><BR>");
            text = HelpDialogs.replaceAllText(text, "<BR><BR><BR>", "<BR><BR>");
            while (text.startsWith("<BR>")) {
		text = text.substring(4, text.length());
	    }

	    while (text.startsWith("<br>")) {
		text = text.substring(4, text.length());
	    }

	    String i1 = "2";

	    // Queries starting with "1.3" get font size 2, all others size 3.
	    if (! this.controller.getQueryText().startsWith("1.3"))
		i1 = "3";

	    text =
                 "<html><body bgcolor='#ffffff' face='Verdana' fontsize='" + i1 + "'>"
		+ text
		+ "<br><br></body></html>";
	    text = HelpDialogs.replaceAllText(text, "'#bb0022'> <B>", "'#bb0022'><B>");
	    return text;
	} catch (Exception e) {
	}
	// Any failure returns a single space, never null.
	return " ";
    }

    public void valueChanged(ListSelectionEvent evt) {
        try {
            // suppressSelection lets code change the selection without navigating; alwaysHandle
            // overrides it.
            if (this.alwaysHandle || ! this.suppressSelection) {
                Object obj = this.classList.getSelectedValue();
                if (obj == null)
		    return;
		navigateTo2(obj.toString());
            }
        } catch (Exception e)  {
	    ;
	}
    }

    private void loadIndexFiles() {
        try {
            displayItems = new Vector();
            filteredEntries = new Vector();
            indexKinds = new Vector();
            classEntries = new Vector();
            indexLines = new Vector();
            basicClassNames = new Vector();
            basicClassKinds = new Vector();

            try {
		InputStream is = (InputStream)
		    ((getClass()).getResource("aaa2.h")).getContent(); 
		BufferedReader indexReader =
		    new BufferedReader(new InputStreamReader(is));

                String line = "";
		while (line != null) {
		    line = indexReader.readLine();
		    if (line != null) {
                        classEntries.addElement(line);
                        int j = 0;
                        if (line.startsWith("*"))
			    j = 1;
                    }
		}

		is = (InputStream)
		    ((getClass()).getResource("aaa.h")).getContent(); 
		indexReader = new BufferedReader(new InputStreamReader(is));

                line = "";
		while (line != null) {
		    line = indexReader.readLine();
		    if (line != null) {
                        indexLines.addElement(line);
                        int k = 0;
                        // aaa.h lines have the form "Name (package)": "List (java.util)" gives s =
                        // "List" and s2 = "java.util". A line without a space throws here and
                        // stops reading the rest of the file.
                        int l = line.indexOf(" ");
                        String s = line.substring(0, l);
                        String s2 = line.substring(l + 2, line.length() - 1);
                        try {
                            Class p = Class.forName(s2 + "." + s);
			    if (p.isInterface())
				k = 1;
                        } catch (Throwable t) {
                            // Retry as a nested class of the enclosing name
                            String fn = s2 + "." + s;
                            int m = fn.lastIndexOf(".");
                            String pkg = fn.substring(0, m);
                            String cls = fn.substring(m + 1, fn.length());
                            try {
                                Class p = Class.forName(pkg + "$" + cls);
                                if (p.isInterface())
				    k = 1;
                            } catch (Throwable t2) {
			    }
                        }
                        // A class that cannot be loaded either way is recorded as "C". Both kind
                        // vectors and displayItems get one element per line, so they stay
                        // index-aligned.
                        if (k != 0) {
                            filteredEntries.addElement("I");
                            indexKinds.addElement("I");
			} else {
                            filteredEntries.addElement("C");
                            indexKinds.addElement("C");
                        }
                        displayItems.addElement(line);
                    }
		}
            } catch (Exception e) {
                System.out.println(e);
            }

	    classList = new TooltipList(this, displayItems);

            classList.setAutoscrolls(true);
            classList.setCellRenderer(new MethodCellRenderer(this));
            classList.addMouseMotionListener
                (new MethodListTooltipHandler(this, classList));

            pathItems = new Vector();
            // Index 0 must stay "All Classes"; other methods reset the package list with
            // setSelectedIndex(0). Each item carries two leading spaces, which readers trim.
            pathItems.addElement("  All Classes");

            InputStream path = (InputStream) ((getClass()).
             getResource ("package-list.txt")).getContent();
            BufferedReader packageReader =
               	new BufferedReader(new InputStreamReader(path));
            String wholePackage = "";

            while (wholePackage != null) {
                wholePackage = packageReader.readLine();
                if (wholePackage == null)
                    continue;
                pathItems.addElement("  " + wholePackage);
            }
            pathItems.addElement("  All Classes");

	    packageList = new TooltipList(this, pathItems);

            packageList.setAutoscrolls(true);
            packageList.setCellRenderer(new PackageCellRenderer(this));
            packageList.addMouseMotionListener
                (new ClassListTooltipHandler(this, packageList));
        } catch (Exception e) {
	    ;
	}
    }

    public void filterList(String prefix) {
        try {
            // With more than 1200 items shown, an empty prefix leaves the list unchanged.
            if (displayItems.size() > 1200 && prefix.length() == 0)
                return;

            prefix = prefix.trim();

            displayItems.removeAllElements();
            filteredEntries.removeAllElements();

            // A "Basic" prefix shows the basic name and kind lists instead of filtering
            // classEntries.
            if (prefix.startsWith("Basic")) {
                String firstItem = "";
                for (int i = 0; i < basicClassNames.size(); i++) {
                    String fc = basicClassNames.elementAt(i).toString();
                    displayItems.addElement(fc);
                    String kind = basicClassKinds.elementAt(i).toString();
                    filteredEntries.addElement(kind);
                }
            } else {

		// "All Classes", the package-list row after trimming, means no filter.
		if (prefix.startsWith("All"))
                    prefix = "";

                for (int i = 0; i < classEntries.size(); i++) {
                    String start;
		    start = classEntries.elementAt(i).toString().trim();
                    if (start.startsWith("*"))
                        start = start.substring(1, start.length()).trim();

                    if (prefix.length() == 0 || start.startsWith(prefix)) {

			// Dig until End-Of-Package hits a capital letter
			int dot = start.indexOf(".");
			// Every matching entry needs a dot followed by an upper-case letter or '_'. Otherwise
			// charAt throws, and the outer catch ends the refill with only the items added so far.
			while (!Character.isUpperCase(start.charAt (dot + 1))
                               && start.charAt(dot + 1) != '_') {
			    dot = start.indexOf(".", dot + 1);
			}

                        String hack01 = "";
			String methodName2 = "";
                        String beyound = "";
                        int dot2 = dot;
			try {
                            // A name shorter than eight characters after the dot makes substring
                            // throw; the catch keeps the split where it was.
                            hack01 = start.substring(dot + 1, dot + 6);

			    String hack01b2 = start.substring(dot + 1, dot + 5);

			    String hack01c2 = start.substring(dot + 1, dot + 9);

                            // Segments starting with these prefixes count as package parts, so the
                            // split moves one dot further. For example, in "org.omg.CORBA.Any" the
                            // first capital follows the dot at 7; "CORBA" matches, so dot becomes
                            // 13, giving name "Any" and package "org.omg.CORBA".
                            if (hack01.equals("CORBA") || hack01.equals("Porta")
                                || hack01.equals("CosNa") || hack01.equals("Dynam")
                                || hack01.equals("porta")
                                || hack01.equals("IOP.C")
                                || hack01.equals("DynAn")
                                || hack01.equals("IOP.E")
				|| hack01.equals("POAPa")
				|| hack01b2.equals("IOP.")
                                || hack01c2.equals("SendingC")) {

				dot = start.indexOf(".", dot + 1);
				if (dot < 0)	
				    dot = dot2;
                        }} catch (Exception e) {
                            dot = dot2;
			}

			// The same test runs a second time so that two package-like segments in a row can both
			// be skipped.
			dot2 = dot;
			try {
                            hack01 = start.substring(dot + 1, dot + 6);

			    String hack01b2 = start.substring(dot + 1, dot + 5);

			    String hack01c2 = start.substring(dot + 1, dot + 9);

                            if (hack01.equals("CORBA") || hack01.equals("Porta")
                                || hack01.equals("CosNa") || hack01.equals("Dynam")
                                || hack01.equals("porta")
                                || hack01.equals("IOP.C")
                                || hack01.equals("DynAn")
                                || hack01.equals("IOP.E")
				|| hack01.equals("POAPa")
				|| hack01b2.equals("IOP.")
                                || hack01c2.equals("SendingC")) {

				dot = start.indexOf(".", dot + 1);
				if (dot < 0)	
				    dot = dot2;
                        }} catch (Exception e) {
                            dot = dot2;
			}

			dot2 = dot;
			try {
			    // A remainder containing "Package" moves the split one more dot to the right.
			    if (start.substring
				(dot, start.length()).indexOf("Package") >= 0) { 

				dot = start.indexOf(".", dot + 1);
				if (dot < 0) {
				    dot = dot2;
                        }}} catch (Exception e) {
                            dot = dot2;
			}

			methodName2 = start.substring(dot + 1, start.length());
			start = start.substring(0, dot);
			// Line i of aaa2.h (classEntries) and line i of aaa.h (indexLines, indexKinds) must
			// describe the same item; the kind is looked up by that shared index, and the
			// expand/find methods rely on the same pairing.
			if (this.indexKinds.elementAt(i).
                                   toString().equals("I")) {
			    this.filteredEntries.addElement("I");
			} else {
			    this.filteredEntries.addElement("C");
                        }
			if (start.startsWith("*"))
			    start = start.substring(1, start.length()).trim();

			// Display form is "Name (package)", e.g. "Any (org.omg.CORBA)". navigateTo2 and
			// isInterfaceName parse this form.
			methodName2 += " (" + start + ")";

			 this.displayItems.addElement(methodName2);
            }}}

	    this.classList.setListData(displayItems);
            this.classList.repaint();
	    // An empty prefix also resets the package list to "All Classes" and scrolls it to the top.
	    if (prefix.length() == 0) {
	    this.packageList.setSelectedIndex(0);
	    this.packageScroll.getViewport().setViewPosition(new Point(0,0
                ));
            }
        } catch (Exception e) {
	    ;
	}
    }

    public String expandSimpleName(String cls) {
	if (cls.indexOf(".") > 0) {
	    return cls;
	}
	String eFrameC = cls;
        try {
            cls = lastPathSegment(cls);
            int k = -1;

	    int j = 0;

	    if (k < 0) {
                // The first index line starting with the name plus a space wins: "List" matches
                // "List (java.util)", and the aaa2.h entry at the same index is returned. If
                // nothing matches, the input comes back unchanged.
                for (int i=j; i < this.indexLines.size(); i++) {
                    String s = this.indexLines.elementAt(i).toString().trim();
                    if (s.startsWith("*"))
			s = s.substring(1, s.length()).trim();
                    if (s.startsWith(cls + " ")) {
                        k = i;
                        i = this.indexLines.size();
            }}}

            if (k >= 0) {

                String d = this.classEntries.elementAt(k)
		    .toString().trim().trim();
                eFrameC = d;
            }
        } catch (Exception e) {
	    ;
	}

        if (eFrameC.startsWith("*"))
	    eFrameC = eFrameC.substring(1, eFrameC.length()).trim();
        return eFrameC;
    }

    public String resolveDisplayName(String cls) {

	if (cls.indexOf(".") > 0) {
	    return cls;
	}
	String c2 = cls;
        try {
            cls = lastPathSegment(cls);
	    int k = -1;
            int j = 0;
	    if (k < 0) {

                for (int i=j; i<this.indexLines.size(); i++) {
                    String s = this.indexLines.elementAt(i).toString().trim();
                    if (s.startsWith("*"))
			s = s.substring(1, s.length()).trim();
                    if (s.startsWith(cls + " ")) {
                        k = i;
                        i = this.indexLines.size();
            }}}

            if (k >= 0) {

                String d = this.classEntries.elementAt(k)
		    .toString().trim();
                c2 = d;
            }
        } catch (Exception e) {
	    ;
	}

        if (c2.startsWith("*"))
	    c2 = c2.substring(1, c2.length()).trim();
        return c2;
    }

    public boolean isInterfaceName(String cls) {
	boolean isI = false;
        try {
	    int k = -1;

	    // Fewer than 1000 items means a filtered view; the list is refilled so the lookup covers
	    // every entry.
	    if (this.displayItems.size() < 1000)
		this.filterList("");

	    int j = 0;
	    if (k < 0) {
                for (int i = j; i < this.displayItems.size(); i++) {
                    String s = this.displayItems.elementAt(i).toString();

                    if (s.startsWith(cls + " ")) {
                        k = i;
                        i = this.displayItems.size();
                    }
		}
            }

            if (k >=0) {
		// filteredEntries is aligned with displayItems, so k indexes both.
		String f = (String) filteredEntries.elementAt(k); 
		if (f.equals("I"))
		    isI = true;
            }
        } catch (Exception e) {
	    ;
	}
	return isI;
    }

    public String findClassName(String cls) {
	if (cls.indexOf(".") > 0) {
	    return cls;
	}

	String eFrameC = cls;
        try {
            cls = lastPathSegment(cls);
	    int k = -1;
	    int j = 0;
	    if (k < 0) {
                for (int i=j; i<this.indexLines.size(); i++) {
                    String s = this.indexLines.elementAt(i).toString().trim();
                    if (s.startsWith("*"))
			s = s.substring(1, s.length()).trim();
                    if (s.startsWith(cls + " ")) {
                        k = i;
                        i = this.indexLines.size();
            }}}

            // Unlike expandSimpleName, an unknown name yields "" here.
            if (k < 0)
		return "";

            String d = this.classEntries.elementAt(k).toString().trim().trim();
            eFrameC = d;
        } catch (Exception e) {
	    ;
	}

        if (eFrameC.startsWith("*"))
	    eFrameC = eFrameC.substring(1, eFrameC.length()).trim();
	return eFrameC;
    }

    public void showPageContent(String text2) {
	text2 = HelpDialogs.replaceAllText(text2, "<P\n", "<P>"); 
	// Double quotes become apostrophes before the text reaches the pane.
	text2 = HelpDialogs.replaceAllText(text2, "\"", "'");

	// Pages over 80 characters after trimming are shown later via TextDisplayer, and any pending
	// load is dropped; shorter text only resets progress and cursor.
	if (text2 != null && text2.trim().length() > 80) {
	    try {
                this.pendingLoad = null;
                SwingUtilities.invokeLater(new TextDisplayer(this, text2));
	    } catch (Throwable t) {
		;
	    }

            return;
	}
	String screentext = this.htmlPane.getText();

	 if (screentext.indexOf("Loading ") < 0) {
	     if (screentext.indexOf("Searching ") >= 0) {
	     }
	 }
        this.controller.setProgress(0);
        this.htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void navigateTo2(String cls) {

        try {

	    cls = cls.trim();

	    if (cls.equals("TurtleFrame") ||
                cls.equals("com.kinabaloo.turtle.TurtleFrame")) {
		cls = "com.kinabaloo.turtle.TurtleFrame";
		packageList.setSelectedIndex(0);
		classList.clearSelection();
	    }

	    if (cls.equals("Turtle") || cls.equals("com.kinabaloo.turtle.Turtle")) {
		cls = "com.kinabaloo.turtle.Turtle";
		packageList.setSelectedIndex(0);
		classList.clearSelection();
	    }

	    String methodName = "";

	    // Split off the member name after '#'
	    int hash = cls.indexOf("#");
            if (hash > 0) {
                methodName = cls.substring(hash + 1, cls.length());
                cls = cls.substring(0, hash);
            }

	    // 9 and 8 are the lengths of "docs.api." and "tjidocs."; the text before and including
	    // them is dropped.
	    int tjidocs = cls.indexOf("docs.api.");
	    if (tjidocs > 0) {
		cls = cls.substring(tjidocs + 9, cls.length());
	    }

	    tjidocs = cls.indexOf("tjidocs.");
	    if (tjidocs > 0) {
		cls = cls.substring(tjidocs + 8, cls.length());
	    }

            // The +1 keeps the text from "java." on, dropping any leading path.
            int jdoc = cls.lastIndexOf(".java.");
            if (jdoc > 0) {
                cls = cls.substring(jdoc + 1, cls.length());
            }

            jdoc = cls.lastIndexOf(".org.");
            if (jdoc > 0) {
                cls = cls.substring(jdoc + 1, cls.length());
            }
            jdoc = cls.lastIndexOf(".javax.");
            if (jdoc > 0) {
                cls = cls.substring(jdoc + 1, cls.length());
            }

	    int k = -1;

	    String specifiedPackage = cls;

	    // "Name (package)" form as shown in the class list
	    int open= specifiedPackage.indexOf("(");
	    String param = "";
	    if (open > 0) {
		param = specifiedPackage.substring(open + 1, specifiedPackage.length()).trim();
		if (param.endsWith(")")) {
		    param = param.substring(0, param.length() - 1);
		}

		specifiedPackage = specifiedPackage.substring(0, open).trim();
	    } 

	    if (param.indexOf(".") > 0) {
		cls = param + "." + specifiedPackage;
	    } else if (cls.indexOf(".") > 0) {
	    } else {
		int poop = specifiedPackage.lastIndexOf(".");
		if (poop > 0) {
		    specifiedPackage = specifiedPackage.substring
			(poop + 1, specifiedPackage.length());
		}

		String thiselement = "";

		boolean wsh = false;
		int j = 0;
		// Only a bare simple name reaches this lookup; on a match cls becomes the whole index
		// line.
		for (int i=j; i<this.indexLines.size(); i++) {
		    String s = this.indexLines.elementAt(i).toString();
		    if (s.startsWith(specifiedPackage + " ")) {
			k = i;
			thiselement = s;
			cls = s;
			i = this.indexLines.size();
			wsh = true;
		    }
		}
		if (wsh == false) {
		    if (k >= 0) {
			if (this.displayItems.size() < 1000)
			    packageList.setSelectedIndex(0);
			ListSelector selector
			    = new ListSelector(this, k);
			SwingUtilities.invokeLater(selector);
                    }
            }}

	    this.lastEditorText = name.getEditor().getItem().toString();

	    // A capitalised enclosing segment is taken as an outer class: try the nested-class name
	    String hackClassToItem = cls;
	    // If the segment before the last dot starts with a capital, the last dot is taken as a
	    // nested-class boundary: "java.util.Map.Entry" becomes "java.util.Map$Entry". That form is
	    // kept only if resolveBinaryName finds it. With no dot, substring(0, -1) throws and cls is
	    // kept.
	    try {
		int lastDot = hackClassToItem.lastIndexOf(".");
		int secondToLastDot =
		    hackClassToItem.lastIndexOf(".", lastDot - 1);
		String fragment =
		    hackClassToItem.substring(secondToLastDot + 1,
					      secondToLastDot + 2);
		if (fragment.charAt(0) ==
		    fragment.toUpperCase().charAt(0)) {
		    String buf3 =
			hackClassToItem.substring(0, lastDot);
		    String buf4 =
			hackClassToItem.substring(lastDot + 1,
						  hackClassToItem.length());
		    hackClassToItem = buf3 + "$" + buf4;

		    if (resolveBinaryName(hackClassToItem).length() == 0) {
			hackClassToItem = cls;
		    }
		}
	    } catch (Exception e) {
		;
	    }
            name.getEditor().setItem(hackClassToItem);
			try {
			    ((JTextField)(name.getEditor()))
                    .selectAll();
			} catch (Exception e) {
			    ;
			}

	    String cz = cls;

	    if (methodName.length() > 0) {
		// "add(int,Object)" becomes "add(int, Object)"; the second replace undoes doubled spaces
		// where a space already followed the comma.
		methodName = HelpDialogs.replaceAllText
		    (HelpDialogs.replaceAllText(methodName, ",", ", "), "  ", " ");
	    }

	    methodName = methodName.replace('/', '.');

	    ItemSearchRunner searcher = new ItemSearchRunner
		(this, methodName, cz);

	    // Queued so the search runs after the editor text and selection set above.
	    SwingUtilities.invokeLater(searcher);

	} catch (Exception e) {
	    ;
	}
    }

}
