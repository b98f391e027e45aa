/*
 * Turns the selected table row into a documentation request: the row text is split into a package
 * after the last '@' and a signature, the signature is cut to name and parameter list, each
 * parameter type is expanded by owner.expandSimpleName, and showMemberDoc gets the slash-separated
 * package, or without one a path built from the combo editor's class name.
 */
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MethodSelectionListener implements ListSelectionListener {
    
    private final ApiSearchPanel owner;
    MethodSelectionListener(ApiSearchPanel owner) {
	this.owner = owner;
    }
	    
    public void valueChanged(ListSelectionEvent e) {
	try {
	    // Only the final event of a selection change is handled, so a drag does not look up every
	    // row it passes.
	    if (e.getValueIsAdjusting())
		return;
	    
	    int idx = owner.table.getSelectedRow();
	    // With no selection getSelectedRow gives -1, elementAt throws and the outer catch ends the
	    // handler.
	    String entry = owner.displayLines.elementAt(idx).toString();
										// the package name follows the
										// rightmost occurrence of "@"
	    int idx0 = entry.lastIndexOf("@");
	    
	    String pkg = "";
	    
	    if (idx0 > 0) {
		pkg = entry.substring(idx0+1, entry.length());
		entry = entry.substring(0, idx0);
	    }
	    
	    pkg = pkg.trim();
	
	    // Text after the last ')' is dropped; with no ')' at all the entry becomes empty.
	    entry = entry.substring(0, entry.lastIndexOf(")")+1);
	    entry = entry.trim();
	    
	    if ((idx0 = entry.indexOf(":")) > 0)
		entry = entry.substring(idx0+1, entry.length());
	    
	    entry = entry.trim();
	    
	    // Everything up to the last space before '(' goes, so 'public int size()' becomes
	    // 'size()'.
	    if ((idx0 = entry.lastIndexOf(" ",entry.indexOf("("))) > 0)
		entry = entry.substring(idx0+1, entry.length());
	 
	    pkg = pkg.replace('.', '/');

	    String module = "";

	    String name = "";

	    String sig = "";
	    
	    boolean isConstructor = false;

	    if ((idx0 = entry.indexOf("$")) > 0)
		entry = entry.substring(idx0+1, entry.length());

	    module = pkg;
	    module = module.replace('$','/');

	    idx0 = entry.indexOf("(");

	    if (idx0 > 0) {
		    idx0 = entry.lastIndexOf(".",idx0);
		if (idx0 > 0) {
		    entry = entry.substring(idx0+1, entry.length());
		}
	    }
	    
	    idx0 = entry.indexOf("(");
	    
	    int idx1 = idx0;
	    int idx2;
	    int sz;
	    boolean hasEarlierParam;
	    
	    if (entry.indexOf(")") > idx0+1) {
			// the signature has parameters: replace each
			// parameter type by its expanded type name
		hasEarlierParam = false;
		// idx1 marks where the current parameter starts ('(' or the last comma) and idx0 the next
		// comma; for 'f(int, String[])' the first pass rewrites 'int', the second finds no comma,
		// rewrites the last parameter up to ')' and leaves idx0 at -1 to end the loop.
		while (idx0 >= 0 && idx0 < entry.length()-1) {
		    idx0 = entry.indexOf(",", idx0 + 1);
		    if (idx0 > 0) {
			String param = entry.substring(idx1+1, idx0);
			sz = param.length();
			param = param.trim();
			String before = entry.substring(0, idx1+1);
			String after = entry.substring(idx0+1, entry.length());
			idx1 = param.indexOf("][");
			idx2 = param.indexOf("[");
			if (idx2 > 0)
			    param = param.substring(0, idx2);
			param = owner.expandSimpleName(param).trim();
			if (idx1 > 0)
			    param += "[][]";
			else
			    if (idx2 > 0)
				param += "[]";
			
			entry = before + param + ", " + after;
			hasEarlierParam = true;
			// The entry changed length, so idx0 shifts by the parameter's growth to stay on the
			// comma just written.
			idx0 = idx0 + param.length() - sz;
		    }else{
			String param = entry.substring(idx1 + 1, entry.length() - 1);
			sz = param.length();
			param = param.trim();
			String before = entry.substring(0, idx1 + 1);
			idx1 = param.indexOf("][");
			idx2 = param.indexOf("[");
			if (idx2 > 0)
			    param = param.substring(0, idx2);
			param = owner.expandSimpleName(param).trim();
			if (idx1 > 0)
			    param += "[][]";
			else
			    if (idx2 > 0)
				param += "[]";
			String blank = "";
			if (hasEarlierParam)
			    blank = " ";
			entry = before + blank + param + ")";
			}
		idx0 = idx0 + 0;
		idx1 = idx0;
		}// while
	    }// if ")"
	
	    sig = entry;
	    
	    sig = HelpDialogs.replaceAllText(sig, ",", ", ");
	    
	    sig = HelpDialogs.replaceAllText(sig, "  ", " ");
		
	    sig = sig.trim();

	    String method = "";

	    if (module.length() == 0) {
		method = sig;
		idx0 = method.indexOf("(");
		if (idx0 > 0) {
		    method = method.substring(0,idx0).trim();
		}
		// A bare name is prefixed by the editor text minus its last dotted part: editor
		// 'java.util.List' and method 'add' give 'java/util/add'.
		if (method.indexOf(".") < 0) {
		    String base = "";
		    Object o = owner.name.getEditor().getItem();
		    if (o != null)
			base = o.toString();

		    idx0 = base.lastIndexOf(".");
		    if (idx0 > 0)
			base = base.substring(0,idx0);
		    if (base.length() > 0)
			method = base + "." + method;
		}
		method = method.replace('.','/');
		sig = sig.replace('/','.');
		owner.showMemberDoc(method, sig);
	    }else{
		sig = sig.replace('/', '.');
		owner.showMemberDoc(module, sig);
	    }
	    
	    // Focus goes back to the name editor unless the user is in the HTML pane.
	    if (!ApiSearchPanel.getHtmlPane(owner).hasFocus()) {
		try{
		    owner.name.getEditor().getEditorComponent().requestFocus();
		    ((JTextField) owner.name.getEditor().getEditorComponent()).requestFocus();
		}catch(Exception ex){}
	    }
	 
	} catch (Exception ex) {
	}
    }
}
