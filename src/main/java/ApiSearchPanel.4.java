import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLClassLoader;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

/**
 * This panel loads classes by name through a lazily created class loader and lists their methods
 * and constructors by reflection.
 */
public class ApiSearchPanel extends TexturedPanel
   implements ActionListener, 
              ListSelectionListener,
              HyperlinkListener,
              ItemListener {

	int counter = 0;
	boolean hasFragment = false;
	boolean ignoreSelection = false;
	/**
	 * Both timers report to this panel's actionPerformed. They are not started here.
	 */
	Timer shortTimer = new Timer(800, this);
	Timer longTimer = new Timer(1200, this);
	String[] declaredSignatures;
	String[] constructorSignatures;
	private String[] matches;
	JComboBox name;
	private Vector allEntries = new Vector();
	private Vector classEntries;
	private Vector indexLines;
	private DocumentView htmlPane;
	private String lastInput = "^^";
	JList classList;
	private Vector displayItems;
	boolean keepText = false;
	SearchController controller;
	int classModifiers = 0;
	URLClassLoader classLoader = null;
	String currentPackage = "";
	int position = 0;

	public String resolveClassName(String class_name) {
		try {
	        int j = -1;
	        try {
	            if (j < 0) {
	                // A leading "*" marker is stripped before comparing. A hit in either list only
	                // stops the search; the name is returned unchanged.
	                for (int i = 0; i < classEntries.size(); i++) {
	                	String f = classEntries.elementAt(i).toString().trim();
	                	if (f.startsWith("*")) f = f.substring(1, f.length()).trim();
	                    if (f.equals(class_name)) {
	                        j = i;
	                        i = classEntries.size();
	                    }
	                }
	            }
	            if (j < 0) {
	                for (int i = 0; i < indexLines.size(); i++) {
	                	String f = indexLines.elementAt(i).toString().trim();
	                	if (f.startsWith("*")) f = f.substring(1, f.length()).trim();
	                    // Index lines match on the name followed by a space, so "List" does not
	                    // match a line starting "ListModel".
	                    if (f.startsWith(class_name + " ")) {
	                        j = i;
	                        i = indexLines.size();
	                    }
	                }
	            }
	        } catch (Exception e) {
	        }
	        if (j < 0) {
	            String class_name2 = controller.resolvePath(class_name);
	            if (class_name2.length() > 0) {
	                int k = -1;
	                if (class_name2.equals("TurtleFrame")) {
	                    class_name2 = "com.kinabaloo.turtle.TurtleFrame";
	                    k = 1;
	                }
	                if (class_name2.equals("Turtle")) {
	                    class_name2 = "com.kinabaloo.turtle.Turtle";
	                    k = 1;
	                }
	                if (k < 0) {
	                    for (int i = 0; i < indexLines.size(); i++) {
	                    	String f = indexLines.elementAt(i).toString().trim();
	                    	if (f.startsWith("*")) f = f.substring(1, f.length()).trim();
	                        if (f.startsWith(class_name2 + " ")) {
	                            k = i;
	                            i = indexLines.size();
	                        }
	                    }
	                }
	                // A name the index still lacks goes through resolvePath a second time. An
	                // empty result keeps the previous name.
	                if (k < 0) {
	                    String class_name3 = controller.resolvePath(class_name2);
	                    if (class_name3.length() > 0)
	                        class_name = class_name3;
	                } else
	                    class_name = class_name2;
	            }
	        }
	    } catch (Exception e) {
	    }
	    return class_name;
	}

	public String getDefaultText() {
		return "";
	}

	public void closePanel() {
	    try {
	        setVisible(false);
	    } catch (Exception e) {
	    }
	}

	private void clearState() {}

	private void reset() {
	    try {
	        // The selection is cleared before the table is emptied and the document blanked.
	        classList.clearSelection();
	        clearState();
	        fillTable(new Vector());
	        renderEmptyDocument();
	    } catch (Exception e) {
	    }
	}

	public String findMemberSignature(String fullName, String simpleName) {
        String sig = "";
        boolean found = false;
        try {
        	String name = fullName.trim();
        	if (simpleName.length() > 0) simpleName = simpleName.trim();
	        Class c = null;
	        if (name.indexOf(".") < 0) {
	            name = resolveDisplayName(name);
	        }
	        try {
	            // The loader is created once, on first use, and shared by every lookup in this
	            // panel.
	            if (classLoader == null) classLoader = controller.createClassLoader("", "");
	            // Loading without initialization keeps static initializers from running. Catching
	            // Throwable also covers classes that fail to link.
	            c = Class.forName(name, false, classLoader);
	        } catch (Throwable t) { 
	        	return ""; 
	        }
	        if (c == null) return "";
	        Method[] t2 = c.getDeclaredMethods();
	        Method[] t1 = c.getMethods();
	        Vector methods0 = new Vector();
	        for (int i=0;i<t1.length;i++) {
	            Method meth1 = t1[i];
	            // Public methods, inherited ones included, come first, then every declared method
	            // not already present. Method.equals removes the overlap, and the first match in
	            // this order wins.
	            if (!methods0.contains(meth1)) methods0.addElement(meth1);
	        }
	        for (int i=0;i<t2.length;i++) {
	            Method meth1 = t2[i];
	            if (!methods0.contains(meth1)) methods0.addElement(meth1);
	        }
	        Method[] methods = new Method[methods0.size()];
	        for (int i=0;i<methods0.size();i++) {
	            methods[i] = (Method)methods0.elementAt(i);
	        }
	        String fields = "";
	        String fields2 = "";
	        for (int i=0;i<methods.length;i++) {
	            String t = methods[i].toString().replace('\\', '/');
	            // Method.toString already includes access modifiers, so the word is added only
	            // when it is absent from the text.
	            if (Modifier.isPrivate(methods[i].getModifiers())) {
	                if (t.indexOf("private") < 0) {
	                    t = "private " + t;
	                }
	            }
	            if (Modifier.isProtected(methods[i].getModifiers())) {
	                if (t.indexOf("protected") < 0) {
	                    t = "protected " + t;
	                }
	            }
	            String t0 = TextUtil.replaceAllText(TextUtil.replaceAllText(t, ",", ", "), "  ", " ");
	            String t00 = t0;
	            // Drop any throws clause before comparing.
	            int i1 = t0.indexOf("throws ");
	            if (i1 > 0) {
	                t0 = t0.substring(0, i1).trim();
	            }
	            // The match needs simpleName to carry its parameter list as normalized above. For
	            // example, "substring(int, int)" matches "public java.lang.String
	            // java.lang.String.substring(int, int)". Method.toString writes parameters joined
	            // by "," with no space, and the spaces are added before comparing.
	            if (t0.endsWith("." + simpleName)) {
	            	// Successful match.
	            	sig = t00;
	            	i = methods.length;
	            	found = true;
	            }
	        }
	        // No method matched; try the constructors.
	        if (simpleName.length() > 0 && found == false) {
	            Constructor[] constructors = c.getConstructors();
	            String fields3 = "";
	            for (int i=0;i<constructors.length;i++) {
	                String t = constructors[i].toString();
	                String t0 = TextUtil.replaceAllText(t, ",", ", ");
	                t0 = TextUtil.replaceAllText(t0, "  ", " ");
	                String t00 = t0;
	                // Drop any throws clause before comparing.
	                int i1 = t0.indexOf("throws ");
	                if (i1 > 0) t0 = t0.substring(0, i1).trim();
	                if (t0.endsWith("." + simpleName)) {
	                	// Successful match.
	                	sig = t00;
	                	i = constructors.length;
	                }
	            }
	        }
        } catch (Exception e) {
        }
		return sig;
	}
	
// ------------------

	// Return a string within which signatures are separated by #.
	public String listMemberSignatures(String fullClass, String simpleClass) {
        String sigs = "";
        try {
        	String name = fullClass.trim();
        	if (simpleClass.length() > 0) simpleClass = simpleClass.trim();
	        Class c = null;
	        if (name.indexOf(".") < 0) {
	            name = resolveDisplayName(name);
	        }
	        try {
	            if (classLoader == null) classLoader = controller.createClassLoader("", "");
	            c = Class.forName(name, false, classLoader);
	        } catch (Throwable t) { 
	        	return ""; 
	        }
	        if (c == null) return "";
	        Method[] t2 = c.getDeclaredMethods();
	        Method[] t1 = c.getMethods();
	        Vector methods0 = new Vector();
	        for (int i=0;i<t1.length;i++) {
	            Method meth1 = t1[i];
	            if (!methods0.contains(meth1)) methods0.addElement(meth1);
	        }
	        for (int i=0;i<t2.length;i++) {
	            Method meth1 = t2[i];
	            if (!methods0.contains(meth1)) methods0.addElement(meth1);
	        }
	        Method[] methods = new Method[methods0.size()];
	        for (int i=0;i<methods0.size();i++) {
	            methods[i] = (Method)methods0.elementAt(i);
	        }
	        String fields = "";
	        String fields2 = "";
	        for (int i=0;i<methods.length;i++) {
	            String t = methods[i].toString().replace('\\', '/');
	            if (Modifier.isPrivate(methods[i].getModifiers())) {
	                if (t.indexOf("private") < 0) {
	                    t = "private " + t;
	                }
	            }
	            if (Modifier.isProtected(methods[i].getModifiers())) {
	                if (t.indexOf("protected") < 0) {
	                    t = "protected " + t;
	                }
	            }
	            // Reduce this signature to the method name without brackets suffix.
	            String t0 = t;
	            String t00 = t0;
	            // Method.toString always contains "(". For example, "public int
	            // java.lang.String.length()" is cut to "...String.length" and then to "length".
	            t0 = t0.substring(0, t0.indexOf("("));
	            // Eject all but the unqualified method name.
	            String t1b = t0.substring(t0.lastIndexOf(".") + 1, t0.length());
	            if (simpleClass.length() == 0 || t1b.equals(simpleClass)) {
	            	sigs = sigs + t00 + "#";
	            }
	        }
	        // Constructors are listed only when simpleClass occurs in the class name past its
	        // first character, such as "Vector" in "java.util.Vector". Those whose text contains
	        // it are kept.
	        if (simpleClass.length() > 0 && name.indexOf(simpleClass) > 0) {
	            Constructor[] constructors = c.getConstructors();
	            String fields3 = "";
	            for (int i=0;i<constructors.length;i++) {
	                String t = constructors[i].toString();
	                if (t.indexOf(simpleClass) >= 0) {
	                	sigs = sigs + t + "#";
	                }
	            }
	        }
        } catch (Exception e) {
        }
        // An unknown class or no match gives "". A failure partway returns the signatures
        // collected so far.
        if (sigs.endsWith("#")) {
        	sigs = sigs.substring(0, sigs.length() - 1);
        }
		return sigs;
	}
// ------------------

public String resolveBinaryName(String name) {
   try {
     name = name.replace('/', '.');
     String lastname = name;
     try {
        int j = name.lastIndexOf(".");
        int j2 = name.lastIndexOf(".", j - 1);
        String jj = name.substring(j2+1, j2+2);
        // This tests the first character of the second-to-last segment. If toUpperCase leaves it
        // unchanged, the last segment is treated as nested, so "java.util.Map.Entry" becomes
        // "java.util.Map$Entry". With no dot and a capital first letter, substring(0, -1) throws
        // and the name stays as given.
        if (jj.charAt(0) == jj.toUpperCase().charAt(0)) {
            // The enclosing name starts in uppercase, so try the binary nested-class name.
            String pkgName = name.substring(0, j);
            String classname = name.substring(j + 1, name.length());
            name = pkgName + "$" + classname;
            // The recursive call loads the $ form and rewrites deeper nesting the same way. If
            // that yields nothing, the dotted name is kept.
            if (resolveBinaryName(name).length() ==0) name = lastname;
        }
     }
     catch (Exception e) {
     }
     Class c = null;
     try {
            if (classLoader == null) classLoader = controller.createClassLoader("", "");
            c = Class.forName(name, false, classLoader);
     } catch (Throwable t) {}
     if (c == null) {
     	return "";
     }
     // Class.toString prefixes the kind, giving text like "interface java.util.Map$Entry". Callers
     // take the last word as the bare name.
     name = c.toString();
   } catch (Exception e) {
   }
   return name;
}

public String loadClassDetails(String cn) {
   try {
     cn = cn.replace('/', '.');
     String lastname = cn;
     try {
        int j = cn.lastIndexOf(".");
        int j2 = cn.lastIndexOf(".", j - 1);
        String jj = cn.substring(j2+1, j2+2);
        if (jj.charAt(0) == jj.toUpperCase().charAt(0)) {
            // The enclosing name starts in uppercase, so try the binary nested-class name.
            String pkgName = cn.substring(0, j);
            String classname = cn.substring(j + 1, cn.length());
            cn = pkgName + "$" + classname;
            if (resolveBinaryName(cn).length() ==0) cn = lastname;
        }
     }
     catch (Exception e) {
     }
     Class c = null;
     try {
            if (classLoader == null) classLoader = controller.createClassLoader("", "");
            c = Class.forName(cn, false, classLoader);
     } catch (Throwable t) {}
     // An unknown class returns "" here and leaves the previous signature arrays and
     // classModifiers as they were.
     if (c == null) {
     	return "";
     }
     Method[] t2 = c.getDeclaredMethods();
     Method[] t1 = c.getMethods();
     Vector methods0 = new Vector();
     for (int i=0;i<t1.length;i++) {
         Method meth1 = t1[i];
         if (!methods0.contains(meth1)) methods0.addElement(meth1);
     }
     for (int i=0;i<t2.length;i++) {
         Method meth1 = t2[i];
         if (!methods0.contains(meth1)) methods0.addElement(meth1);
     }
     Method[] ms = new Method[methods0.size()];
     for (int i=0;i<methods0.size();i++) {
         ms[i] = (Method)methods0.elementAt(i);
     }
     // Clean up memory.
     if (declaredSignatures != null) {
         for (int i=0;i<declaredSignatures.length;i++) declaredSignatures[i] = null;
     }
     declaredSignatures = null;
     declaredSignatures = new String[ms.length];
     for (int i=0;i<ms.length;i++) {
         String t = ms[i].toString().replace('\\', '/');
         if (Modifier.isPrivate(ms[i].getModifiers())) {
             if (t.indexOf("private") < 0) {
                 t = "private " + t;
             }
         }
         if (Modifier.isProtected(ms[i].getModifiers())) {
             if (t.indexOf("protected") < 0) {
                 t = "protected " + t;
             }
         }
         declaredSignatures[i] = t;
     }
     Constructor[] constructors = c.getConstructors();
     // Clean up memory.
     if (constructorSignatures != null) {
         for (int i=0;i<constructorSignatures.length;i++) constructorSignatures[i] = null;
     }
     constructorSignatures = null;
     constructorSignatures = new String[constructors.length];
     for (int i=0;i<constructors.length;i++) {
         constructorSignatures[i] = constructors[i].toString();
     }
     try {
       classModifiers = c.getModifiers();
     } catch (Exception e) {}
     String temp = c.toString();
     c = null;
     return temp;
   } catch (Exception e) {
   }
   return "";
}

public String describeClass(String cn) {
   try {
     // A null name gives "". Otherwise the trimmed name is loaded and its Class.toString text, or
     // "", is returned.
     if (cn == null) return "";
     cn = cn.trim();
     String temp = cn;
     try {
     	temp = loadClassDetails(cn);
     } catch (Exception e) {
     	return "";
     }
     return temp;
   } catch (Exception e) {
   }
   return "";
}

public void onNameEntered() {
	try {
		String cn = name.getEditor().getItem().toString().trim();
		// Convert member(owner) to owner.member
	    int j = cn.indexOf("(");
	    if (j > 0) {
	        String instance = cn.substring(j+1, cn.trim().length()-1);
	        String function = cn.substring(0, j).trim();
	        cn = instance + "." + function;
	    }
		name.getEditor().setItem(cn);
		// Empty input clears matches and shows nothing.
		if (cn.length() ==0) {
			// Empty name.
			matches = new String[0];
			return;
		}
	    try {
		    ((JTextField)name.getEditor()).selectAll();
	    } catch (Exception e) {}
		showClass(cn);
	} catch (Exception e) {}
}

public void showClass(String cn2) {
   try {
    lastInput = cn2;
    String cn = cn2.trim();
    String cn0 = "";
    // Reduce prompt to class name
    int i = cn.lastIndexOf(".java.");
    if (i > 0) {
        cn = cn.substring(i + 1, cn.length());
    }
    i = cn.lastIndexOf(".javax.");
    if (i > 0) {
        cn = cn.substring(i + 1, cn.length());
    }
    i = cn.lastIndexOf(".org.");
    if (i > 0) {
        cn = cn.substring(i + 1, cn.length());
    }
    i = cn.lastIndexOf(".com.");
    if (i > 0) {
        cn = cn.substring(i + 1, cn.length());
    }
    // Keep only the class name from the class description
    cn0 = loadClassDetails(cn).trim();
    i = cn0.lastIndexOf(" ");
    if (i > 0) {
    	cn0 = cn0.substring(i + 1, cn0.length()).trim();
    }
    // For an unknown class the panel is cleared. The editor message is skipped while keepText is
    // set.
    if (cn0.length() == 0) {
        reset();
        controller.setProgress(0);
        ignoreSelection = true;
        if (keepText == false) {
            name.getEditor().setItem("Unknown class : " + cn);
            try {
                ((JTextField)name.getEditor()).selectAll();
            } catch (Exception e) {}
            currentPackage = "";
        }
        controller.setProgress(0);
        htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        return;
    }
    // Each class is recorded once, newest first, and the combo box gets a fresh model over that
    // list.
    if (!allEntries.contains(cn0)) {
        // Insert the new name at the head of the list.
        ignoreSelection = true;
        allEntries.insertElementAt(cn0, 0);
        name.setModel(new DefaultComboBoxModel(allEntries));
    }
    // Now display class using member shortcuts.
    String cn00 = "";
    try {
       cn00 = classList.getSelectedValue().toString().trim();
    } catch (Exception e0) {}
    // A selected row "member(owner)" is rewritten to "owner.member" for comparison with cn0. With
    // no selection, cn00 stays empty.
    int b = cn00.indexOf("(");
    if (b > 0) {
        String e1 = cn00.substring(b+1, cn00.length()-1);
        String e0 = cn00.substring(0, b).trim();
        cn00 = e1 + "." + e0;
    }
    // A name without a dot skips member selection but still refreshes the list.
    int j = cn0.lastIndexOf(".");
    if (j >=0) {
        String v = cn0.substring(j+1, cn0.length());
        int memberIndex = -1;
        if (cn00.equals(cn0)) {
        	// Class name already selected.
        }  else  {
        	// Select any matching member of this class.
			// Ignore differences in nested class naming between $ and .
			String cn1 = cn0.replace('$', '.');
			// An exact match wins. A match differing only by $ against . is used only when no
			// earlier row matched.
			for (int k=0;k<classEntries.size();k++) {
				String ku = classEntries.elementAt(k).toString().trim();
				if (ku.startsWith("*")) {
					ku = ku.substring(1, ku.length()).trim();
				}
				if (ku.equals(cn0)) {
					memberIndex = k;
					k = classEntries.size();
				}
				if (ku.replace('$', '.').equals(cn1)) {
					if (memberIndex < 0) {
						memberIndex = k;
						k = classEntries.size();
					}
				}
			}
            if (memberIndex >= 0) {
                try {
                    hasFragment = true;
                    // Large lists are selected directly; otherwise the current selection is used.
                    if (displayItems.size() > 1000) {
                    	classList.setSelectedIndex(memberIndex);
                    } else {
                    	memberIndex = classList.getSelectedIndex();
                    }
                    // Scroll to the selection.
                    try {
	                    // Scrolling is queued for later on the event thread and only done for
	                    // lists over 30 rows.
	                    if (displayItems.size() > 30 && memberIndex >= 0) {
	                    	SwingUtilities.invokeLater(new ListScroller(this, memberIndex));
	                    }
                    } catch (Exception e) {}
                } catch (Exception e) {}
                // hasFragment is true only while the selection above changes, and it is cleared
                // even if that failed.
                hasFragment = false;
            }
        }
    }
    refreshList();
   } catch (Exception e) {}
}

public String lastPathSegment(String name) {
	String temp = name;
  	try {
		// Because i must be above 0, a sole leading "/" is kept: "a/b/c" gives "c", but "/c" stays
		// "/c".
		int i = name.lastIndexOf("/");
	    if (i > 0) {
	        temp = name.substring(i + 1, name.length());
	    }
	} catch (Exception e) {}
  	return temp;
}

private void refreshList() {
    try {
    	fillTable(getMemberRows());
		// The check is queued so it runs after the table fill has been processed.
		SwingUtilities.invokeLater(new UnknownNameChecker(this));
    } catch (Exception e) {}
}

}
