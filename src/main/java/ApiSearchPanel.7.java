import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.io.File;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

/**
 *  Java API search panel which also renders the Javadoc
 *  "class-use page" of a selected class. This page contains a list of
 *  the places in the API that use the selected class.
 **/
public class ApiSearchPanel extends TexturedPanel implements ActionListener,
ListSelectionListener,
HyperlinkListener,
ItemListener {

    // --- reference to other components

    /**
     * Directory of the jar holding the page images
     **/
    private String            jarPath;
    /**
     * The reference to the main controller
     **/
    UiConstants               controller;
    /**
     * Root of the on-disk cache. For package java.util and class List the page is stored at
     * baseDir + "/tjidocs/java/util/List/cu.html".
     */
    String                    baseDir = "";

    /**
     *  Build the HTML for the API class-use page for a certain class.
     *  <p>Note: the HTML file is also cached on disk for later use.
     **/
    public String buildClassUsePage(String packageName, String className) {
        // The first restyled "Uses of" heading has no blockquote open before it, so it is preceded
        // by two breaks instead of a closing tag. Every later heading closes the blockquote opened
        // by the heading before it.
        boolean firstBlockquote = true;
        String returnValue      = "";
        try {

            // --- 1) First check if this class-use page has already been
            //    extracted
            String localBaseDir = baseDir + "/tjidocs/" + packageName.replace('.','/')+"/";
            String classBaseDir = localBaseDir + className;
            String filename     = classBaseDir + "/cu.html";
            if(new File(filename).exists()) {
                // The cached file holds the final output written at the end of this method, so it
                // is returned without further processing.
                return HelpDialogs.readFile(filename);
            }
            try {
                // Creates the class directory so the cache write at the end has somewhere to go. A
                // failure here is ignored, and the page is then simply not cached.
                new File(classBaseDir).mkdirs();
            }
            catch(Exception ex) {

            }

            // --- 2) If not, read the Javadoc class-use page
            String url = controller.getSelectedText()+"/"+packageName.replace('.','/')+
            "/class-use/"+className+".html";
            // The local Javadoc tree rooted at the controller's selected text is tried first.
            if(new File(url).exists()) {
                returnValue = HelpDialogs.readFile(url);
            }
            // Anything shorter than 10 characters, including no local file at all, counts as
            // missing and is fetched by its package-relative path.
            if(returnValue.length() < 10) {

                returnValue = fetchRemote(packageName.replace('.','/')+
                "/class-use/"+className+".html");
            }

            // --- 3) Cut away information which is only of interest to Javadoc
            //    aficionados
            // 3.1) Remove the salient details down to the final line of the
            //    header
            int headerIndex = returnValue.indexOf("END OF ");
            // Without this marker all trimming is skipped, and the raw page only goes through
            // cleanHtml before being cached. A marker at position 0 is treated the same as a
            // missing one.
            if(headerIndex > 0) {
                int startMethods = returnValue.indexOf("Uses of",headerIndex);
                // The page body starts at the first "Uses of" after the header, prefixed with a
                // bold tag.
                if(startMethods > 0) returnValue = "<b>"+
                returnValue.substring(startMethods,returnValue.length());
                // --- 3.2) Remove the footer details of the HTML page
                int footerIndex = returnValue.lastIndexOf("START OF ");
                if(footerIndex > 0) {
                    // Cuts at the last comment opening before the footer marker, so the comment
                    // holding that marker is dropped as well.
                    returnValue = returnValue.substring(0,
                    returnValue.lastIndexOf("<!--",footerIndex));
                    // 3.1) collapse all white space (by a single blank)
                    returnValue = collapseWhitespace(returnValue);

                    // 3.2) Remove the remainder "tables"
                    // 3.2.1) <TABLE, <TH, <TR and <TD tags
                    int tableTagIndex = 0;
                    try {
                        while(tableTagIndex >= 0) {
                            tableTagIndex = returnValue.indexOf("<TABLE");
                            if(tableTagIndex > 0) {
                                int endTableTagIndex = returnValue.indexOf(">", tableTagIndex);
                                if(endTableTagIndex > 0) {
                                    String head = returnValue.substring(0,tableTagIndex);
                                    String tail = returnValue.substring(endTableTagIndex+1,
                                                                        returnValue.length());
                                    returnValue = head+tail;
                                }
                            }
                        }
                    }
                    catch(Exception e1) { /* do nothing */; }
                    int thTagIndex = 0;
                    try {
                        while(thTagIndex >= 0) {
                            thTagIndex = returnValue.indexOf("<TH");
                            if(thTagIndex > 0) {
                                int endThTagIndex = returnValue.indexOf(">", thTagIndex);
                                if(endThTagIndex > 0) {
                                    String head = returnValue.substring(0,thTagIndex);
                                    String tail = returnValue.substring(endThTagIndex+1,
                                                                        returnValue.length());
                                    returnValue = head+tail;
                                }
                            }
                        }
                    }
                    catch(Exception e2) { /* do nothing */; }
                    int trTagIndex = 0;
                    try {
                        while(trTagIndex >= 0) {
                            trTagIndex = returnValue.indexOf("<TR");
                            if(trTagIndex > 0) {
                                int endTrTagIndex = returnValue.indexOf(">", trTagIndex);
                                if(endTrTagIndex > 0) {
                                    String head = returnValue.substring(0,trTagIndex);
                                    String tail = returnValue.substring(endTrTagIndex+1,
                                                                        returnValue.length());
                                    // A row start becomes a paragraph break so that table rows
                                    // stay on separate lines.
                                    returnValue = head+"<BR><BR>"+tail;
                                }
                            }
                        }
                    }
                    catch(Exception e2) { /* do nothing */; }
                    int tdTagIndex = 0;
                    try {
                        while(tdTagIndex >= 0) {
                            tdTagIndex = returnValue.indexOf("<TD");
                            if(tdTagIndex > 0) {
                                int endTdTagIndex = returnValue.indexOf(">", tdTagIndex);
                                if(endTdTagIndex > 0) {
                                    String head = returnValue.substring(0,tdTagIndex);
                                    String tail = returnValue.substring(endTdTagIndex+1,
                                                                        returnValue.length());
                                    // A cell start becomes a single break, so each cell begins on
                                    // its own line.
                                    returnValue = head+"<BR>"+tail;
                                }
                            }
                        }
                    }
                    catch(Exception e2) { /* do nothing */; }

                    // 3.4) Remove blanks before and after HTML formatting tags
                    returnValue = HelpDialogs.replaceAllText(returnValue,"&nbsp;"," ");
                    // This runs before the break cleanup below, so the breaks added here get
                    // tidied along with the rest.
                    returnValue = HelpDialogs.replaceAllText(returnValue,
                                                             "No usage of","<BR><BR>No usage available for");
                    returnValue = HelpDialogs.replaceAllText(returnValue," <BR>","<BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<BR> ","<BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue," </A>","</A>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<BR><BR><BR>","<BR><BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<BR><BR><BR>","<BR><BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<CODE>","<B>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</CODE>","</B>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<TT>","<B>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</TT>","</B>");

                    // 3.5.1) Highlight method information
                    int fromIndex = 0;
                    try {
                        // At most 75 headings are restyled. Setting i to 75 is how the loop exits
                        // early.
                        for(int i = 0; i < 75; i++) {
                            int startIndex = returnValue.indexOf("Methods in",fromIndex);
                            if(startIndex < 0) {
                                i = 75;
                            }
                            else {
                                int endIndex = returnValue.indexOf("<BR>",startIndex);
                                if(endIndex > 0) {
                                    // Head and heading are trimmed so that whitespace around the
                                    // heading does not end up inside the new markup.
                                    String head    = returnValue.substring(0,startIndex).trim();
                                    String params  = returnValue.substring(startIndex,endIndex).trim();
                                    String methods = returnValue.substring(endIndex,
                                                                           returnValue.length()).trim();
                                    returnValue   = head+"<BR><BR><HR><BR><BR><IMG src='jar:file:"+
                                    jarPath+"/"+controller.getCurrentPath()+
                                    "!/purple.gif'><B><FONT color='#BB00AA'>"+
                                    params+"</FONT></B>"+methods;
                                    // 90 is the length of the fixed markup added around the
                                    // heading: 79 characters before it and 11 ("</FONT></B>")
                                    // after it. The lengths of jarPath and the current path are
                                    // not part of this offset. For example, a 30-character jar
                                    // path and a 10-character current path add 41 more characters,
                                    // counting the "/" between them.
                                    fromIndex = endIndex+90;
                                }
                                else {
                                    i = 75;
                                }
                            }
                        }
                    }
                    catch(Exception e2) { /* do nothing */; }

                    // 3.5.2) Highlight field information
                    fromIndex = 0;
                    try {
                        for(int i = 0; i < 75; i++) {
                            int startIndex = returnValue.indexOf("Fields in",fromIndex);
                            // fromIndex ends at -1 whenever this loop stops because no further
                            // "Fields in" heading is found.
                            fromIndex = startIndex;
                            if(startIndex < 0) {
                                i = 75;
                            }
                            else {
                                int endIndex = returnValue.indexOf("<BR>",startIndex);
                                if(endIndex > 0) {
                                    String head   = returnValue.substring(0,startIndex).trim();
                                    String params = returnValue.substring(startIndex,endIndex).trim();
                                    String fields = returnValue.substring(endIndex,
                                                                           returnValue.length()).trim();
                                    returnValue  = head+"<BR><BR><HR><BR><BR><IMG src='jar:file:"+
                                    jarPath+"/"+controller.getCurrentPath()+
                                    "!/purple.gif'><B><FONT color='#BB00AA'>"+
                                    params+"</FONT></B>"+fields;
                                    fromIndex = endIndex+90;
                                }
                                else {
                                    i = 75;
                                }
                            }
                        }
                    }
                    catch(Exception e2) { /* do nothing */; }

                    // 3.6) Highlight package information
                    //    (the search continues where the field search stopped)
                    try {
                        for(int i = 0; i < 75; i++) {
                            // String.indexOf treats a negative start as 0. When the field loop
                            // ended without a match, this search therefore covers the whole page.
                            int startIndex = returnValue.indexOf("Packages that",fromIndex);
                            if(startIndex < 0) {
                                i = 75;
                            }
                            else {
                                int endIndex = returnValue.indexOf("<BR>",startIndex);
                                if(endIndex > 0) {
                                    String head     = returnValue.substring(0,startIndex).trim();
                                    String packages = returnValue.substring(startIndex,endIndex).trim();
                                    String tail     = returnValue.substring(endIndex,
                                                                            returnValue.length()).trim();
                                    // No image is inserted here. The added markup is 56
                                    // characters, so the 90-character skip lands past the heading.
                                    returnValue = head+
                                    "<BR><BR><HR><BR><BR>"+
                                    "<B><FONT color='#BB00AA'>"+packages+"</FONT></B>"+tail;
                                    fromIndex = endIndex+90;
                                }
                                else {
                                    i = 75;
                                }
                            }
                        }
                    }
                    catch(Exception e2) { /* do nothing */; }

                    // 3.8.2) Highlight constructor information
                    try {
                        fromIndex = 0;
                        for(int i = 0; i < 75; i++) {
                            int startIndex = returnValue.indexOf("Constructors in",fromIndex);
                            if(startIndex < 0) {
                                i = 75;
                            }
                            else {
                                int endIndex = returnValue.indexOf("<BR>",startIndex);
                                if(endIndex > 0) {
                                    String head     = returnValue.substring(0,startIndex).trim();
                                    String params   = returnValue.substring(startIndex,endIndex).trim();
                                    String tail     = returnValue.substring(endIndex,
                                                                            returnValue.length()).trim();
                                    returnValue = head+"<BR><BR><HR><BR><BR><IMG src='jar:file:"+
                                    jarPath+"/"+controller.getCurrentPath()+
                                    "!/purple.gif'><B><FONT color='#BB00AA'>"+
                                    params+"</FONT></B>"+tail;
                                    fromIndex = endIndex+90;
                                }
                                else {
                                    i = 75;
                                }
                            }
                        }
                    }
                    catch(Exception e3) { /* do nothing */; }

                    // 3.8) Highlight class use information
                    try {
                        fromIndex = 0;
                        for(int i = 0; i < 75; i++) {
                            // 3.8.1) Find use information (both Class and Interface)
                            int startIndex = returnValue.indexOf("Uses of",fromIndex);
                            // -2 can never equal a found index, so it only matters as "no match"
                            // when startIndex is also valid.
                            int aIndex = -2;
                            if(startIndex >= 0) {
                                aIndex = returnValue.indexOf("Uses of Class",startIndex);
                                int aIndex2 = returnValue.indexOf("Uses of Interface",startIndex);
                                // Takes whichever of the two title forms comes first after
                                // startIndex.
                                if(aIndex2 >= 0 && (aIndex2 < aIndex || aIndex < 0)) {
                                    aIndex = aIndex2;
                                }
                            }
                            // 3.8.2) Append the information found
                            if(startIndex < 0) {
                                i = 75;
                            }
                            else if(startIndex == aIndex) {
                                // A heading that begins with "Uses of Class" or "Uses of
                                // Interface" is passed over by moving one character on. Only the
                                // other "Uses of" headings are restyled.
                                fromIndex = startIndex+1;
                            }
                            else {
                                int endIndex = returnValue.indexOf("<BR>",startIndex);
                                if(endIndex > 0) {
                                    String head     = returnValue.substring(0,startIndex).trim();
                                    String params   = returnValue.substring(startIndex,endIndex).trim();
                                    String tail     = returnValue.substring(endIndex,
                                                                            returnValue.length()).trim();
                                    String blockquoteStart = "<blockquote>";
                                    String blockquoteEnd   = "</blockquote>";
                                    if(firstBlockquote) {
                                        blockquoteEnd   = "<BR><BR>";
                                        firstBlockquote = false;
                                    }
                                    // Leading breaks are removed so that the new blockquote starts
                                    // directly with the section content.
                                    while(tail.startsWith("<BR>")) {
                                        tail = tail.substring(4,tail.length()).trim();
                                    }
                                    // blockquoteEnd closes the previous section (or spaces the
                                    // first one). blockquoteStart opens the block that wraps this
                                    // section's body.
                                    returnValue = head+ blockquoteEnd+
                                    "<HR><BR><BR><IMG src='jar:file:"+
                                    jarPath+"/"+controller.getCurrentPath()+
                                    "!/r.gif'><B><FONT color='#000000'>"+
                                    params+"</FONT></B>"+blockquoteStart+tail;
                                    fromIndex = endIndex+90;
                                }
                                else {
                                    i = 75;
                                }
                            }
                        }
                    }
                    catch(Exception e4) { /* do nothing */; }

                    // 3.7) Highlight subclass information
                    try {
                        fromIndex = 0;
                        for(int i = 0; i < 75; i++) {
                            int startIndex = returnValue.indexOf("Subclasses of",fromIndex);
                            if(startIndex < 0) {
                                i = 75;
                            }
                            else {
                                int endIndex = returnValue.indexOf("<BR>",startIndex);
                                if(endIndex > 0) {
                                    String head    = returnValue.substring(0,startIndex).trim();
                                    String params  = returnValue.substring(startIndex,endIndex).trim();
                                    String methods = returnValue.substring(endIndex,
                                                                           returnValue.length()).trim();
                                    returnValue   = head+"<BR><BR><HR><BR><BR><IMG src='jar:file:"+
                                    jarPath+"/"+controller.getCurrentPath()+
                                    "!/purple.gif'><B><FONT color='#BB00AA'>"+
                                    params+"</FONT></B>"+methods;
                                    fromIndex = endIndex+90;
                                }
                                else {
                                    i = 75;
                                }
                            }
                        }
                    }
                    catch(Exception e2) { /* do nothing */; }

                    // 3.6) Remove bracketed comments
                    try {
                        for(int i = 0; i < 75; i++) {
                            // Matches from the first "<!-" to the next "->", so "a<!-- x -->b"
                            // becomes "ab". Surrounding whitespace is trimmed away too.
                            int commentStart = returnValue.indexOf("<!-");
                            if(commentStart < 0) {
                                i = 75;
                            }
                            else {
                                int commentEnd = returnValue.indexOf("->",commentStart);
                                if(commentEnd > 0) {
                                    String head = returnValue.substring(0,commentStart).trim();
                                    String tail = returnValue.substring(commentEnd+2,
                                                                        returnValue.length()).trim();
                                    returnValue = head+tail;
                                }
                                else {
                                    i = 75;
                                }
                            }
                        }
                    }
                    catch(Exception e2) { /* do nothing */; }

                    // 3.7) Remove empty anchors ending in "\"></A>"
                    try {
                        for(int i = 0; i < 75; i++) {
                            // An anchor with no text is cut back from its closing "\"></A>" to the
                            // nearest preceding "<A ". For example, "<BR><A NAME=\"m\"></A>text"
                            // becomes "<BR>text".
                            int anathorEnd = returnValue.indexOf("\"></A>");
                            if(anathorEnd < 0) {
                                i = 75;
                            }
                            else {
                                int anathorStart= returnValue.lastIndexOf("<A ",anathorEnd);
                                // An anchor at position 0 ends the loop instead of being removed.
                                if(anathorStart > 0) {
                                    String head = returnValue.substring(0,anathorStart).trim();
                                    String tail = returnValue.substring(anathorEnd+6,
                                                                        returnValue.length()).trim();
                                    returnValue = head+tail;
                                }
                                else {
                                    i = 75;
                                }
                            }
                        }
                    }
                    catch(Exception e2) { /* do nothing */; }


                    // --- 10.5) Strip down headings and tags
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</FONT>","");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<CODE>","<B>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</CODE>","</B>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<TT>","<B>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</TT>","</B>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</TABLE>","<BR>");
                    // Stripping these size values turns tags such as <FONT SIZE="+2"> into <FONT
                    // SIZE="">, which is removed further down. These replacements must therefore
                    // run first.
                    returnValue = HelpDialogs.replaceAllText(returnValue,"+2","");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"+1","");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"-1","");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"-2","");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"+3","");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</TD>","");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</TR>","<BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue," <BR>","<BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue," <BR>","<BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<BR> ","<BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<BR><BR><BR>","<BR><BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<BR><BR><BR>","<BR><BR>");
                    // Relies on the size values having been removed above.
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<FONT SIZE=\"\">","");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</H2>","");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</CENTER>","");
                    // --- 10.6) Move line breaks behind </B>
                    for(int i = 0; i < 15; i++) {
                        // Repeated so that a run of breaks in front of </B> ends up after it. For
                        // example, "<BR><BR></B>" becomes "</B><BR><BR>".
                        returnValue=HelpDialogs.replaceAllText(returnValue,"<BR></B>","</B><BR>");
                    }
                    // 3.8) Remove superflous "<BR>" at the end / beginning of a quote
                    returnValue = HelpDialogs.replaceAllText(returnValue,
                                                             "<blockquote><BR>","<blockquote>");
                    // Applied more than once so that repeated breaks next to a blockquote tag are
                    // also reduced.
                    returnValue = HelpDialogs.replaceAllText(returnValue,
                                                             "<blockquote><BR>","<blockquote>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,
                                                             "<BR></blockquote>","</blockquote>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,
                                                             "<BR></blockquote>","</blockquote>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,
                                                             "<BR></blockquote>","</blockquote>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,
                                                             "<BR><blockquote>","<blockquote>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,
                                                             "<BR><blockquote>","<blockquote>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,
                                                             "</blockquote><BR><BR>","</blockquote><BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,
                                                             "</blockquote><BR><BR>","</blockquote><BR>");
                    // Upper-case blockquote tags from the Javadoc page are handled separately from
                    // the lower-case ones inserted above.
                    returnValue = HelpDialogs.replaceAllText(returnValue,
                                                             "</BLOCKQUOTE><BR><BR>","</BLOCKQUOTE><BR>");
                    returnValue= HelpDialogs.replaceAllText(returnValue,
                                                            "</BLOCKQUOTE><BR><BR>","</BLOCKQUOTE><BR>");

                    // Lists already end a block, so a break right after a list close would add an
                    // extra blank line.
                    returnValue = HelpDialogs.replaceAllText(returnValue, "</UL><BR>", "</UL>");
                    returnValue = HelpDialogs.replaceAllText(returnValue, "</OL><BR>", "</OL>");
                }
            }

            // Runs on every path, including pages where the header or footer marker was not found.
            returnValue = cleanHtml(returnValue);
            try {
                // The result is cached even when it is short or empty. A failed write is ignored,
                // and the page is rebuilt on the next request.
                HelpDialogs.writeFile(filename, returnValue);

            }
            catch(Exception ex2) {
            }
        }
        catch(Exception ex) {
        }
        // After an exception this holds whatever had been built up to that point, possibly an
        // empty string, and nothing was written to the cache.
        return returnValue;
    }
}
