import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Panel with a member table and an HTML pane that shows the javadoc entry for the chosen member.
 */
public class ApiSearchPanel extends TexturedPanel implements ActionListener, ListSelectionListener, HyperlinkListener, ItemListener {

    Color backgroundColor = new Color(202, 198, 220); //blue gray color

    boolean hasFragment=false;
    /**
     * Both timers report to this panel's actionPerformed; 800 and 1200 are milliseconds. Neither
     * is started here.
     */
    Timer shortTimer = new Timer(800, this);
    Timer hideTimer=new Timer(1200, this);
    private Vector allEntries = new Vector();
    private Vector entries;
    private Vector filteredEntries;
    private HtmlPane htmlPane;
    private JScrollPane tableScroll;
    private JScrollPane docScroll;
    MemberTable table;
    
    private String jarPath;
    private Vector displayItems;
    SearchController controller;
    Vector columnTypes;
    ColoredLabelRenderer cellRenderer;
    /**
     * Preferred widths, read by the same index as columnNames.
     */
    int []columnWidths={38, 46, 230, 105, 38};
   
    String []columnNames={ "Modifiers", "Return", "Method", "Class", "Throws"  };
   
    StateButtonRenderer renderer;
    String currentPackage="";
    boolean offlineMode=false;
    
    
    public void showMemberDoc(String filePart, String methodPart){

        try{
            String originalFilePart = filePart;
            try{
            // A path like "java/util/Map/Entry" has "M" as the first character of its
            // second-to-last segment. That equals its upper-case form, so the last segment is
            // taken as a nested class, giving "java/util/Map$Entry". Non-letters also pass this
            // test. An empty resolveBinaryName result restores the original path, and a path
            // without a slash is left unchanged.
            int index = filePart.lastIndexOf("/");
            int index2 = filePart.lastIndexOf("/", index-1);
            String name = filePart.substring(index2+1, index2+2);
            if (name.charAt(0) == name.toUpperCase().charAt(0)){
                String filename = filePart.substring(0, index);
                String methodName = filePart.substring(index+1, filePart.length());
                filePart = filename + "$" + methodName; //for nested classes
                String test = resolveBinaryName(filePart);
                if (test.length() ==0)
                    filePart = originalFilePart;
            }
            }catch(Exception e){}

            // currentPackage holds "file#member" of the last request, and asking again for the
            // same one returns without reloading. It is updated before loading, so a lookup that
            // failed is not retried on a repeated request.
            if (currentPackage.equals(filePart +"#"+methodPart)){
                return;
            }
            currentPackage = filePart +"#"+methodPart;
            filePart = filePart.replace('/', '.');
            String className = "";
            String packageName = filePart;
            int index = packageName.lastIndexOf(".");
            // Split at the last dot: "java.util.Map$Entry" gives package "java.util" and class
            // "Map$Entry". With no dot, or one at offset 0, the class name stays empty.
            if (index > 0 ){
                className = packageName.substring(index+1, packageName.length());
                packageName = packageName.substring(0, index);
            }
            String filename = packageName.replace('.', '/');
            String methodFile = "";
            String methodSignature = "";
            String methodShort = methodPart;
            // "get(int)" gives methodShort "get". Without "(", or with it at offset 0, the whole
            // text is kept.
            int index2 = methodPart.indexOf("(");
            if (index2 > 0){
                methodShort = methodShort.substring(0, index2);
            }
            methodSignature = findMemberSignature(filePart.replace('/', '.'), methodPart);
            String baseUrl = controller.getSelectedText();
            // A selection starting with "Unknown" stops here with progress and cursor reset.
            if (baseUrl.startsWith("Unknown")){
                controller.setProgress(0);
                htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR ));
                hasFragment=false;
                return ;
            }
            // Offline with no base URL: return without resetting progress or cursor.
            if (baseUrl.length()==0 && offlineMode){
                hasFragment=false;
                return;
            }
            String temp = baseUrl +"/"+ filePart.replace('.', '/').replace('\\', '/') + ".html";
            int separator = temp.indexOf("(");
            if (separator > 0){
                temp = temp.substring(0, separator) + ".html";
            }

            // Javadoc names a nested class page Outer.Inner.html, so '$' becomes '.'.
            String tempPath = temp.replace('$', '.');
            int index4 = tempPath.indexOf("/api/");
            String apiUrl = "";
            if (index4 > 0){
                // apiUrl is the part after "/api/" (5 characters) and is used for the remote
                // fetch. It stays empty when "/api/" is absent or at offset 0.
                apiUrl = tempPath.substring(index4+5, tempPath.length());
            }
            File testFile = new File(tempPath);
            if (!testFile.exists()){
                int index5 = tempPath.lastIndexOf("/");
                // The page file is missing, so drop the last path segment:
                // ".../java/util/Map/Entry.html" becomes ".../java/util/Map.html". apiUrl was
                // taken before this and keeps the original path.
                tempPath = tempPath.substring(0, index5) + ".html";
                testFile = new File(tempPath);
            }
            String contents="";
            if (testFile.exists()){
                contents = TextUtil.readFile(tempPath);
            }

            // Fewer than 10 characters counts as no local page.
            if (contents.length() < 10 && apiUrl.length() >0){
                //use network if the local contents are missing
                contents = fetchRemote(apiUrl);

            }
            if (contents.length() < 0){
                hasFragment=false;
                navigateTo(filePart);
                controller.setProgress(0);
                return;
            }
            controller.setProgress(3);
            htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR ));
            // look for the member's anchor after the constructor details, trying several spellings
            int constructors = contents.indexOf("CONSTRUCTOR DETAIL");
            int lastSize;
            // Each later spelling is tried only while nothing has matched. The spellings cover a
            // lower- or upper-case attribute, quoted or unquoted, and the tag broken across lines
            // by \n, \r, \n\r or \r\n. A match at offset 0 is never accepted.
            int size = contents.indexOf("<A name="+methodPart, constructors);
            if (size < 0){
                lastSize = contents.indexOf("<A NAME=\""+methodPart, constructors);
                if (lastSize > 0 && (lastSize < size || size < 0))
                    size = lastSize;
            }
            if (size < 0){
                lastSize = contents.indexOf("<A name=\""+methodPart, constructors);
                if (lastSize > 0 && (lastSize < size || size < 0))
                    size = lastSize;
            }
            if (size < 0){
                lastSize = contents.indexOf("<A NAME="+methodPart, constructors);
                if (lastSize > 0 && (lastSize < size || size < 0))
                    size = lastSize;
            }
            if (size < 0){
                lastSize = contents.indexOf("<A \nname=\""+methodPart, constructors);
                if (lastSize > 0 && (lastSize < size || size < 0))
                    size = lastSize;
            }
            if (size < 0){
                lastSize = contents.indexOf("<A \n\rname=\""+methodPart, constructors);
                if (lastSize > 0 && (lastSize < size || size < 0))
                    size = lastSize;
            }
            if (size < 0){
                lastSize = contents.indexOf("<A \r\nname=\""+methodPart, constructors);
                if (lastSize > 0 && (lastSize < size || size < 0))
                    size = lastSize;
            }
            if (size < 0){
                lastSize = contents.indexOf("<A \rname=\""+methodPart, constructors);
                if (lastSize > 0 && (lastSize < size || size < 0))
                    size = lastSize;
            }

            
            if (size < 0){
                // Second round: the parameter list without spaces after commas, e.g. "put(K, V)"
                // becomes "put(K,V)".
                String methodCompress = TextUtil.replaceAllText(methodPart, ", ", ",");
                lastSize = contents.indexOf("<A name=\""+methodCompress, constructors);
                if (lastSize > 0 && (lastSize < size || size < 0))
                    size = lastSize;
                if (size < 0){
                    lastSize = contents.indexOf("<A NAME=\""+methodCompress, constructors);
                    if (lastSize > 0 && (lastSize < size || size < 0))
                        size = lastSize;
                }
                if (size < 0){
                    lastSize = contents.indexOf("<A name="+methodCompress, constructors);
                    if (lastSize > 0 && (lastSize < size || size < 0))
                        size = lastSize;
                }
                if (size < 0){
                    lastSize = contents.indexOf("<A NAME="+methodCompress, constructors);
                    if (lastSize > 0 && (lastSize < size || size < 0))
                        size = lastSize;
                }
                if (size < 0){
                    lastSize = contents.indexOf("<A \nname=\""+methodCompress, constructors);
                    if (lastSize > 0 && (lastSize < size || size < 0))
                        size = lastSize;
                }
                if (size < 0){
                    lastSize = contents.indexOf("<A \rname=\""+methodCompress, constructors);
                    if (lastSize > 0 && (lastSize < size || size < 0))
                        size = lastSize;
                }
                if (size < 0){
                    lastSize = contents.indexOf("<A \n\rname=\""+methodCompress, constructors);
                    if (lastSize > 0 && (lastSize < size || size < 0))
                        size = lastSize;
                }
                if (size < 0){
                    lastSize = contents.indexOf("<A \r\nname=\""+methodCompress, constructors);
                    if (lastSize > 0 && (lastSize < size || size < 0))
                        size = lastSize;
                }
            }
            
            if (size < 0){
                // Third round: the member with every "[]" removed, e.g. "main(String[])" becomes
                // "main(String)".
                String methodCompress = TextUtil.replaceAllText(methodPart,"[]","");
                lastSize = contents.indexOf("<A name=\""+methodCompress, constructors);
                if (lastSize > 0 && (lastSize < size || size < 0))
                    size = lastSize;
                if (size < 0){
                    lastSize = contents.indexOf("<A NAME=\""+methodCompress, constructors);
                    if (lastSize > 0 && (lastSize < size || size < 0))
                        size = lastSize;
                }
                if (size < 0){
                    lastSize = contents.indexOf("<A name="+methodCompress, constructors);
                    if (lastSize > 0 && (lastSize < size || size < 0))
                        size = lastSize;
                }
                if (size < 0){
                    lastSize = contents.indexOf("<A NAME="+methodCompress, constructors);
                    if (lastSize > 0 && (lastSize < size || size < 0))
                        size = lastSize;
                }
                if (size < 0){
                    lastSize = contents.indexOf("<A \nname=\""+methodCompress, constructors);
                    if (lastSize > 0 && (lastSize < size || size < 0))
                        size = lastSize;
                }
                if (size < 0){
                    lastSize = contents.indexOf("<A \rname=\""+methodCompress, constructors);
                    if (lastSize > 0 && (lastSize < size || size < 0))
                        size = lastSize;
                }
                if (size < 0){
                    lastSize = contents.indexOf("<A \n\rname=\""+methodCompress, constructors);
                    if (lastSize > 0 && (lastSize < size || size < 0))
                        size = lastSize;
                }
                if (size < 0){
                    lastSize = contents.indexOf("<A \r\nname=\""+methodCompress, constructors);
                    if (lastSize > 0 && (lastSize < size || size < 0))
                        size = lastSize;
                }
            }
            if (size < 0){
                // Last resort: take the target of an href ending in "#member", from the preceding
                // =" or =' up to the '#', and show the member from that file instead. size is
                // unchanged afterwards, so this call still goes on to the no-match branch below.
                int lastHref = contents.indexOf("#"+methodPart);
                if (lastHref > 0){
                    int beginHref = contents.lastIndexOf("=\"", lastHref);
                    if (beginHref < 0)
                        beginHref = contents.lastIndexOf("='", lastHref);
                    if (beginHref > 0){
                        String child = contents.substring(beginHref+2, lastHref);
                        showMemberDoc(child, methodPart);
                    }
                }
            }
            if (size < 0){
                controller.setProgress(0);
                htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR ));
                hasFragment=false;
                renderEmptyDocument();
                return ;
            }
            int index3 = contents.indexOf("<PRE>", size);
            // The fragment runs from just after the first "<PRE>" following the anchor (5 is the
            // length of "<PRE>") up to the next "<HR>". If no "<HR>" follows, substring throws and
            // nothing is shown, but progress and cursor are still reset at the end.
            String fragment = contents.substring( index3+5, contents.indexOf("<HR>", index3+1) );
            fragment = formatDoc(fragment, methodSignature, methodShort, filename);
            String temp2 = linkSignature(methodSignature, methodShort);

            index2 = temp2.indexOf("(");
            if (index2 > 0){
                String ss = temp2.substring(0, index2);
                String ff = temp2.substring(index2, temp2.length());
                temp2 = ss + "</B>" + ff;
            }
            int index6 = temp2.lastIndexOf(".", index2);
            if (index6 > 0){

                String temp3 = temp2.substring(0, index6+1);
                String temp4 = temp2.substring(index6+1, temp2.length());
                temp2 = temp3+" <B>"+temp4;
            }

            String imageUrl = "jar:file:"+jarPath+"/"+controller.getCurrentPath()+"!/pubmeth.gif";
            String image = "<IMG SRC='"+imageUrl+"'>";
            String fontSize="2";
            if (!controller.getQueryText().startsWith("1.3"))
                fontSize="3";
            
            fragment = "<html><body bgcolor='#ffffff' face='Verdana' fontsize='"+fontSize+"'>"+image+"&nbsp;"+fragment+"<br><br></body></html>";
            fragment = TextUtil.replaceAllText(fragment, "<IMG SRC='jar:file:tji.jar!/find.gif'>&nbsp;See Also:  </font></b><A HREF=\"../../constant-values.html#java.lang.Integer.MIN_VALUE\">Constant Field Values</A>", "");
            // The longer pattern goes first so that "<P><BR><BR>" collapses to "<P>" rather than
            // to "<P><BR>".
            fragment = TextUtil.replaceAllText(fragment, "<P><BR><BR>", "<P>");
            fragment = TextUtil.replaceAllText(fragment, "<P><BR>", "<P>");
            // Swing components are changed on the event dispatch thread, so this task is queued
            // with invokeLater. A failure to load the blank page is ignored, so the new text is
            // still set.
            class ShowPageTask implements Runnable{
                String page="";
                
                ShowPageTask(String fpage){
                    page = fpage;
                }
                public void run(){
                    try{
                        htmlPane.setPage("about:blank");
                    }catch(Exception e){}
                    htmlPane.setContentType("text/html");
                    
                    htmlPane.setText(page);
                    htmlPane.repaint();
                }
            }
            ShowPageTask t = new ShowPageTask(fragment);
            SwingUtilities.invokeLater(t);
        }catch(Exception e){
        }
        // Runs after success and after any exception, but usually before the queued page task has
        // run. The early returns above skip it.
        controller.setProgress(0);
        htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR ));
    }
    /**
     * The part before the first "</PRE>" (the signature) loses its bold tags and is wrapped in one
     * purple bold block, while bold in the rest gets its own colour. <tt> and <TT> become <B> only
     * after that recolouring, so they end up plain bold. With no "</PRE>", or on any later
     * exception, the text is returned as far as it was formatted.
     */
    public String formatDoc(String text, String methodSignature, String method, String pkg){

        try{
        int mindex = text.indexOf("</PRE>");
        String temp = text.substring(0, mindex);
        String temp2 = text.substring(mindex, text.length());
        temp=TextUtil.replaceAllText(temp, "</B>", "");
        temp=TextUtil.replaceAllText(temp, "</b>", "");
        temp=TextUtil.replaceAllText(temp, "<B>", "");
        temp=TextUtil.replaceAllText(temp, "<b>", "");
        text="<FONT color='#bb11bb'><b>"+temp+"</b></FONT>"+temp2;
            text = TextUtil.replaceAllText(text, "<B>", "<b><font color='#aa11aa'>");
            text = TextUtil.replaceAllText(text, "</B>", "</font></b>");
            text = TextUtil.replaceAllText(text, "<tt>", "<B>");
            text = TextUtil.replaceAllText(text, "</tt>", "</B>");
            text = TextUtil.replaceAllText(text, "<TT>", "<B>");
            text = TextUtil.replaceAllText(text, "</TT>", "</B>");
            text = TextUtil.replaceAllText(text, "<CODE>", "<font color='#1100ee'>");
            text = TextUtil.replaceAllText(text, "</CODE>", "</font>");
            text = TextUtil.replaceAllText(text, "<code>", "<font color='#1100ee'>");
            text = TextUtil.replaceAllText(text, "</code>", "</font>");
            try{
                int index6 = methodSignature.indexOf("(");
                int index7 = methodSignature.lastIndexOf(".", index6);
                int lastSpace = methodSignature.lastIndexOf(" ", index6);
                int firstIndex = methodSignature.lastIndexOf(" ", lastSpace -1);
                String modifiers = methodSignature.substring(0, firstIndex).trim();
                String returnType = methodSignature.substring(firstIndex, lastSpace).trim();
                String methodName = methodSignature.substring(lastSpace, methodSignature.length()).trim();
                String exceptions = "";
                int lastParen = methodName.indexOf("throw");
                if (lastParen > 0){
                    exceptions = methodName.substring(lastParen, methodName.length()).trim();
                    methodName = methodName.substring(0, lastParen).trim();
                    exceptions = "<br>"+exceptions;
                }
                methodSignature=(modifiers+" <br> "+returnType+" <br> "+methodName+exceptions);
            }catch(Exception e){}
            text = formatComment(text, pkg);
            text = TextUtil.replaceAllText(text,"<P><BR><BR>", "<P>");
            text = TextUtil.replaceAllText(text,"<BR><BR><P>", "<P>");
            text = TextUtil.replaceAllText(text,"</PRE><BR><BR>", "</PRE><BR>");
        }catch(Exception e){}
        return text;
    }

    /**
     * Delimiters are kept as tokens. A token with a dot after its first character becomes a link,
     * e.g. "java.util.List" gives "<a href='java/util/List.html'>java.util.List</a>". If the token
     * ends with the member name, its last segment stays outside the link unless it starts with an
     * upper-case character. Tokens starting with "throw" go on a new line. On an exception the
     * output built so far is returned.
     */
    public String linkSignature(String sig, String method){
        String temp = "";
        StringTokenizer st;
        try{
            st = new StringTokenizer(sig, " (),[]", true);
            while(st.hasMoreTokens()){
                String current = st.nextToken();
                if (current.indexOf(".") > 0){
                    String after ="";
                    if (current.endsWith(method)){
                        int lastDot = current.lastIndexOf(".");
                        after = current.substring(lastDot, current.length());
                        current = current.substring(0, lastDot);
                        if (after.charAt(1) == after.toUpperCase().charAt(1)){
                            current += after;
                            after = "";
                        }
                    }
                    current = "<a href='"+current.replace('.','/')+".html'>"+current+"</a>"+after;
                }
                if (current.startsWith("throw")){
                    current = "<br>"+current;
                }
                if (current.equals("(")){
                    current = " (";
                }
                if (current.equals(",")){
                    current = ", ";
                }
                temp += current ;
            }
        }catch(Exception e){}
        return temp;
    }

    public void resetScroll(){
        htmlPane.setCaretPosition(0);
        docScroll.getViewport().setViewPosition(new Point(0,0));
    }

    /**
     * The first call builds the table, its listeners and the header renderer, and later calls only
     * swap the data. Header names, widths and renderers are reapplied on every call. Any exception
     * stops the remaining setup silently.
     */
    private void fillTable(Vector table_data){
        try{
        if (table ==null){
            table = new MemberTable(this,  table_data, columnTypes);
            table.setRowHeight(20);
            table.addMouseListener(new TablePressListener(this,  controller));
            table.addMouseMotionListener(new TableHoverListener(this,  controller));
            renderer = new StateButtonRenderer();
            
            JTableHeader rowHeader = table.getTableHeader();
            rowHeader.addMouseListener(new SortHeaderListener(this, rowHeader, renderer));
            
            table.setBackground(backgroundColor);
            table.getTableHeader().setBackground(backgroundColor);

            
            JViewport viewport = tableScroll.getViewport();
            viewport.setBackground(backgroundColor);
            tableScroll.setBackground(backgroundColor);
            viewport.add(table);
            table.setRowSelectionAllowed(true);
            table.setColumnSelectionAllowed(false);
            table.getSelectionModel().addListSelectionListener(new MethodSelectionListener(this));
            table.getSelectionModel().setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
            table.resetRenderer();
        }else{

            table.setData(table_data, columnTypes);
        }
        try{
            TableColumnModel tableColumn1 = table.getColumnModel();
            int i=0, cols = columnNames.length;
            for (i=0; i<cols; i++){
                tableColumn1.getColumn(i).setHeaderValue(columnNames[i]);
                tableColumn1.getColumn(i).setHeaderRenderer(renderer);
                tableColumn1.getColumn(i).setPreferredWidth(columnWidths[i]);
                tableColumn1.getColumn(i).setCellRenderer(cellRenderer);
            }
        }catch(Exception e){}
        }catch(Exception e){}
    }
    /**
     * Replaces only the first occurrence, and text without `from` comes back unchanged. An empty
     * `from` matches at 0, so `to` is prepended.
     */
    String replaceFirst(String text, String from, String to){
        int index = text.indexOf(from);
        if (index >= 0){
            String start = text.substring(0, index);
            String end = text.substring(index+from.length(), text.length());
            text = start +to+ end;
        }
        return text;
    }

    /**
     * Each byte read becomes one char in the range 0 to 255, so multi-byte characters are not
     * decoded. Any failure returns what was read so far, possibly an empty string.
     */
    public String fetchRemote(String methodFile){

        String prefix="http://java.sun.com/javase/6/docs/api/";
        StringBuffer buffer = new StringBuffer("");
        try{
            URL url = new URL(prefix+methodFile);
            URLConnection connection = url.openConnection();
            connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)");
            InputStream in = connection.getInputStream();
            int size = 0;
            while ((size = in.read()) != -1)
                buffer.append((char)size);
        }catch(Exception e){}
        String temp = buffer.toString();
        buffer.setLength(0);
        return temp;
    }

}
