import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.Timer;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

public class ApiSearchPanel extends TexturedPanel implements ActionListener, 
                ListSelectionListener, HyperlinkListener, ItemListener
{
        JCheckBox showInheritedBox;
        JCheckBox showProtectedBox;

        Timer shortTimer = new Timer(800, this);

        String[] classNames;
        String[] methodNames;
        
    JComboBox name;
    DelimTokenizer tokenizer;
    
    public int rowCount = 0;
    
    Vector displayLines;
    
    public Vector getMemberRows() {
        try {
            Vector v = new Vector();
            
            displayLines = new Vector();
    
            try {
                String typedName = name.getEditor().getItem().toString().trim();
        
                rowCount = methodNames.length;
                
                try {
                                    
                    for (int i=0; i<methodNames.length; i++) {
            
                        String m = SignatureParser.stripSignature(
                                lastPathSegment(methodNames[i].toString()));
                                                        
                        // Drops everything up to the first space. A line with no space throws
                        // here, and the catch below ends the whole loop, so later method rows are
                        // not added.
                        m = m.substring(m.trim().indexOf(" "), m.length()).trim();
                        
                        // One display line is added per row, so displayLines and the returned rows
                        // stay index-aligned.
                        displayLines.addElement(m);                                             
                        
                        String exceptions = "";                        
                        int j = m.indexOf("throws ");
                        if (j > 0) {
                            // 7 is the length of "throws ". A "throws " at position 0 is not split
                            // off.
                            exceptions = m.substring(j+7, m.length()).trim();
                            m = m.substring(0, j).trim();  
                        }
    
                        // Method rows put the signature in column 2 and the exceptions in column
                        // 4. The other columns stay blank so the layout matches the member rows
                        // built below.
                        Vector row = new Vector();
                        row.addElement("");
                        row.addElement("");
                        row.addElement(m);
                        row.addElement("");
                        row.addElement(exceptions);
            
                        v.addElement(row);
                    }            
                } catch (Exception e) {
                }
                
                ParallelSorter ps = new ParallelSorter(new MemberComparator(0));
    
                for (int i=0; i<classNames.length; i++) {
        
                    String m = SignatureParser.stripSignature(
                    lastPathSegment(classNames[i].toString()));
                    
                    int methodKey = -1;
    
                    // The first word is removed only when "public" appears somewhere in the text.
                    if (m.indexOf("public") >= 0) {
                        int n = m.trim().indexOf(" ");
                        if (n > 0) {
                            m = m.substring(n, m.length()).trim();
                        }
                    }
                    
                    // Needs a "(". A member without one throws, and the outer catch returns only
                    // the rows built so far.
                    String methodName = m.substring(0, m.indexOf("(")).trim();
        
                    // The key is the last word before "(". For example, "void add(int x)" gives
                    // the key "add".
                    String key = methodName.substring(
                    methodName.lastIndexOf(" ") + 1, methodName.length()).trim();
                    
                    // The ":" separator lets the loop below strip the key again by splitting at
                    // the first ":".
                    key += " : ";
        
                    // sort key is the bare member name, the owner follows after '@'
                    m = key + m + "    @" + SignatureParser.getOwnerName() + "   ";
                    
                    ps.addElement(m);
                }
    
                ps.sort();
                
                String m = "";
                String owner = "";
            
                for (int i=0; i<classNames.length; i++) {
                    // Reads back classNames.length entries, assuming the sorter keeps one entry
                    // per element added.
                    String s = ps.elementAt(i).toString().trim();
                    
                    boolean isPublic = true;
                    // Private members are always skipped. Protected members are shown only when
                    // showProtectedBox is selected.
                    if (s.indexOf("private ") >= 0) {
                        isPublic = false;
                    }
                    if (s.indexOf("protected ") >= 0) {
                        isPublic = false;
                    }
                
                    if (showProtectedBox.isSelected() == false) {
                        if (isPublic == false) {
                            continue;
                        }
                    }
                    
                    if (s.indexOf("private ") >= 0) {
                        continue;
                    }
                    
                    Vector row = new Vector();
                
                    String fullS = s;
                
                    int j = s.indexOf(":");
                
                    if (j > 0) {
                        s = s.substring(j+1, s.length()).trim();
                    }
                
                    owner = "";
                    j = s.indexOf("@");
                    
                    if (j > 0) {
                        owner = s.substring(j+1, s.length()).trim();
                        s = s.substring(0, j).trim();
                    }
                    
                    String exceptions = "";
                    j = s.indexOf("throws ");
                    if (j > 0) {
                        exceptions = s.substring(j+7, s.length()).trim();
                        s = s.substring(0, j).trim();  
                    }                    
                    
                    tokenizer.setString(s);
        
                    int tokenCount = 0;
                    Vector tokens = new Vector();
        
                    while (tokenizer.hasMoreTokens()) {
                        // Inserting at 0 reverses the tokens. Element 0 is the last token, element
                        // 1 the one before it, and the loop at 182 restores the original order of
                        // the rest.
                        tokens.insertElementAt(tokenizer.nextToken(), 0);
                        tokenCount++;
                    }
                    
                    String tempOwner = owner;
                    
                    // With '$' mapped to '.', a nested owner written as Outer$Inner matches a
                    // typed name Outer.Inner. The raw owner is also compared below.
                    tempOwner = tempOwner.replace('$', '.');
                    
                    // members declared by the typed class itself are marked with "*"
                    m = "";
                    if (tempOwner.equals(typedName) == true) {
                        m = "*";
                    }
                    
                    if (owner.equals(typedName) == true) {
                        m = "*";
                    }
                    
                    // Uses the same condition as at 206, so displayLines stays aligned with the
                    // returned rows.
                    if (m.length() > 0 || showInheritedBox.isSelected()) {
                        displayLines.addElement(fullS);
                    }
                
                    if (tokens.size() > 2) {
                        
                        String x = "";
                                            
                        for (j=tokens.size()-1; j>=2; j--) {
                            x += " " + tokens.elementAt(j).toString();
                        }
                        
                        // Every column carries the "*" marker, not only the first.
                        row.addElement(m  + x.trim());
                    } else {
                        row.addElement(m);
                    }
                    
                    if (tokens.size() > 1) {
                        row.addElement(m + tokens.elementAt(1).toString());
                    } else {
                        row.addElement(m);
                    }
                    
                    if (tokens.size() > 0) {
                        row.addElement(m + tokens.elementAt(0).toString());
                    } else {
                        row.addElement(m);
                    }
                    
                    // Row columns are: leading tokens, second-to-last token, last token, owner,
                    // exceptions.
                    row.addElement(m + owner);
                    row.addElement(m + exceptions);
                
                    if (showInheritedBox.isSelected() || m.length() > 0) {
                        v.addElement(row);
                    }
                }
                
                return v;
                
            } catch (Exception e) {
            }
             
            return v;
                
        } catch (Exception e) {
        }
        
        return null;
    }
    
    public ParallelSorter getDeclarationList(String packagePrefix, 
                                             int methodKey) {
        ParallelSorter ps = null;
        
        try {
            ps = new ParallelSorter(new MemberComparator(0));
    
            for (int i=0; i<classNames.length; i++) {
        
                String m = SignatureParser.stripSignature(
                    lastPathSegment(classNames[i].toString()));
        
                // Unlike getMemberRows, the first word is always dropped, whether or not it is
                // "public".
                int n = m.trim().indexOf(" ");
                if (n > 0) {
                    m = m.substring(n, m.length()).trim();
                }
                
                String methodName = m.substring(0, m.indexOf("(")).trim();
        
                n = methodName.lastIndexOf(" ");
                if (n > 0) {
                    methodName = methodName.substring(n + 1, methodName.length()).trim();
                }
                
                String key = methodName + " : ";                
                m = key + m + "    @" + SignatureParser.getOwnerName() + "   ";
                ps.addElement(m);
            }
            
            ps.sort();
            
        } catch (Exception e) {
        }
        // Null if the sorter could not be built. If a member throws, the entries added so far are
        // returned unsorted.
        return ps;
    }
    
    public ParallelSorter getSummaryList(String packagePrefix, int methodKey) {    
        
        ParallelSorter ps = null;
    
        try {
    
            ps = new ParallelSorter(new MemberComparator(14));
            
            for (int i=0; i<methodNames.length; i++) {
    
                String m = SignatureParser.stripSignature(
                    lastPathSegment(methodNames[i].toString()));
        
                int n = m.trim().indexOf(" ");
                if (n > 0) {
                    m = m.substring(n, m.length()).trim();
                }
                
                ps.add(m);
            }
            
            ps.sort();
            
        } catch (Exception e) {
        }
        
        return ps;
    }
    
    String cleanHtml(String s) {
        
        String x = s;

        // Double quotes become single quotes, so the result can sit inside a double-quoted string.
        x = TextUtil.replaceAllText(x, "\"", "'");
        
        x = TextUtil.replaceAllText(x, "</H1><BR><BR>", "</H1><BR>");
        x = TextUtil.replaceAllText(x, "</H2><BR><BR>", "</H2><BR>"); 
        x = TextUtil.replaceAllText(x, "</H3><BR><BR>", "</H3><BR>");
        x = TextUtil.replaceAllText(x, "</H4><BR><BR>", "</H4><BR>");
           
        x = TextUtil.replaceAllText(x, "<BLOCKQUOTE><B>&nbsp;</B></BLOCKQUOTE>", "");
           
        x = TextUtil.replaceAllText(x, "<BR><BR><BR>", "<BR><BR>");
        // One pass can still leave three <BR> in a row, hence the repeats.
        x = TextUtil.replaceAllText(x, "<BR><BR><BR>", "<BR><BR>");
        x = TextUtil.replaceAllText(x, "<BR><BR><BR>", "<BR><BR>");
        
        // Must run before the bare <HR> replacement, or this pattern would never match.
        x = TextUtil.replaceAllText(x, "<BR><BR><HR><BR><BR>", "<BR>--------------------------------------------------------------------------------------<BR>");
        
        x = TextUtil.replaceAllText(x, "<HR>", "--------------------------------------------------------------------------------------");

        int i;
       
        String left;
        String right;
       
        i = x.indexOf("Since:");
        if (i > 0) {
            int j = x.indexOf(".", i);
            if (j > 0) {
                // 6 is the length of "Since:". The text up to one character before the first "."
                // is replaced by &nbsp;. For example, "Since: 1.4" becomes "Since:&nbsp;1.4". Only
                // the first occurrence is handled.
                left = x.substring(0, i+6);
                right = x.substring(j-1, x.length());
                x = left + "&nbsp;" + right;
            }
        }
        
        i = x.indexOf("View all sub");
        if (i > 0) {
            left = x.substring(0, i);
            right = x.substring(i, x.length());
            // Closes the open bold and font tags before "View all sub" and reopens plain black
            // Verdana. Only the first occurrence is changed.
            x = left + "</b></B></font>" + 
                       "<font color='#000000' face='Verdana'>" + right;
        }
        
        return x;
    }
}
