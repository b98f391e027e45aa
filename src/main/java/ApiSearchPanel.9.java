import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

/**
 * Panel that also handles action, list-selection, hyperlink and item events; it reformats
 * documentation HTML for display.
 */
public class ApiSearchPanel extends TexturedPanel
 implements ActionListener, ListSelectionListener, HyperlinkListener, ItemListener
{
 private String jarPath;
 UiConstants controller;

 /**
  * Returns the reworked HTML fragment. currentPath is used only to rebuild image paths under
  * doc-files, and controller must be set because it is queried below.
  */
 public  String formatComment( String content, String currentPath )
 {
   // Everything from the first "<!" onward is dropped, not just that one tag.
   int i = content.indexOf("<!");
   if (i >= 0)
    content = content.substring(0, i );
   String  temp = content;
   // Space-sensitive patterns below such as " <P>" are written against text that has first passed
   // through collapseWhitespace.
   temp = HelpDialogs.replaceAllText( collapseWhitespace( temp ),"<DL><DT>","<BR><BR>" );
   String values[] = { "Serialized Form", "Tutorial:", "Reference:" };
   for ( int index = 0; index < values.length; index = index + 1 ) {
        String content_word = values[index];
        int start = 0;
   while (start >= 0)
   {
    // Each pass searches from the start of the text, because the cut below shifts everything after
    // it. A match at index 0, or one with no link around it, ends the search for that word.
    start = temp.indexOf( content_word  );
    if ( start > 0 ) {
      int link_begin = temp.lastIndexOf("<A ",start) ;
      int link_begin1 = temp.lastIndexOf("<a ",start) ;
      // Takes whichever opening tag, upper or lower case, is nearer the word.
      if ( (link_begin1 > link_begin) && (link_begin1 > 0) )  link_begin = link_begin1;
      int link_end = temp.indexOf("</A>",start) ;
      int link_end1 = temp.indexOf("</a>",start);
      // Takes whichever closing tag, upper or lower case, is nearer the word.
      if (link_end1 < link_end && link_end1 > 0)  link_end = link_end1;
      if (link_begin > 0 && (link_end > 0) ) {
         // Cuts from the nearest opening link before the word through the closing tag after it;
         // the 4 skips "</A>" itself.
         String text = temp.substring(0, link_begin );
         String text_4 = temp.substring((link_end + 4), temp.length() );
         temp = text + text_4;
       }
      else start = -1; // no link to cut out, stop looking
    } // start
    else start = -1;
   } //   while
   } // index

   // Each replacement works on the output of the one before, so order matters. Any exception
   // leaves temp as far as it got, and formatting still goes on below.
   try {
   temp = HelpDialogs.replaceAllText( temp, ", ,","");
   temp = HelpDialogs.replaceAllText( temp, "</H2>","");
   temp = HelpDialogs.replaceAllText( temp, "<H2>","");
   temp = HelpDialogs.replaceAllText( temp, ". <BR>",".<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, ".<BR>",".<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, ".<BR><BR><BR>",".<BR><BR>");

   temp = HelpDialogs.replaceAllText( temp, " <P>","<P>");
   temp = HelpDialogs.replaceAllText( temp, "<P> ","<P>");
   temp = HelpDialogs.replaceAllText( temp, " <P>","<P>");
   temp = HelpDialogs.replaceAllText( temp, "<P> ","<P>");
   temp = HelpDialogs.replaceAllText( temp, "<P><P>","<P>");
   temp = HelpDialogs.replaceAllText( temp, " <PRE>","<PRE>");
   temp = HelpDialogs.replaceAllText( temp, "</PRE> ","</PRE>");
   temp = HelpDialogs.replaceAllText( temp, " <PRE>","<PRE>");
   temp = HelpDialogs.replaceAllText( temp, "</PRE> ","</PRE>");
   temp = HelpDialogs.replaceAllText( temp, "<P><BR>","<P>");
   temp = HelpDialogs.replaceAllText( temp, "<P><BR>","<P>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><P>","<P>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><P>","<P>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><BR>","<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><BR>","<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, " </DL>","</DL>");
   temp = HelpDialogs.replaceAllText( temp, " </DD>","</DD>");
   temp = HelpDialogs.replaceAllText( temp, "<DL></DL>","");
   temp = HelpDialogs.replaceAllText( temp, "<DD></DD>","");
   temp = HelpDialogs.replaceAllText( temp, "<P></P>","");
   temp = HelpDialogs.replaceAllText( temp, "<DL></DL>","");
   temp = HelpDialogs.replaceAllText( temp, " <BR>","<BR>");
   temp = HelpDialogs.replaceAllText( temp, "<BR> ","<BR>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><BR><BR>","<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><BR>","<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, "</P><BR>","</P>");
   temp = HelpDialogs.replaceAllText( temp, "</P><BR>","</P>");
   temp = HelpDialogs.replaceAllText( temp, "<P><PRE>","<PRE>");
   temp = HelpDialogs.replaceAllText( temp, "</PRE><P>","</PRE>");
   temp = HelpDialogs.replaceAllText( temp, "</PRE><BR>","</PRE>");
   temp = HelpDialogs.replaceAllText( temp, "</PRE><BR>","</PRE>");

   // When the query text starts with "1.3", one break stays before PRE; otherwise there are two.
   if (controller.getQueryText().startsWith( "1.3" ))
    temp = HelpDialogs.replaceAllText( temp, "<BR><BR><PRE>","<BR><PRE>");
   else
    temp = HelpDialogs.replaceAllText( temp, "<BR><PRE>","<BR><BR><PRE>");

   temp = HelpDialogs.replaceAllText( temp, "<BLOCKQUOTE><PRE>","<PRE>");
   temp = HelpDialogs.replaceAllText( temp, "</PRE></BLOCKQUOTE>","</PRE>");
   temp = HelpDialogs.replaceAllText( temp, "<P><BR>","<P>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><BR>","<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, "</PRE><BR><BR>","</PRE>");
   temp = HelpDialogs.replaceAllText( temp, "</PRE><BR>","</PRE>");
   temp = HelpDialogs.replaceAllText( temp, "</UL><BR><BR>","</UL>");
   // Every HR first gets one break before it; the next two lines trim the runs this creates.
   temp = HelpDialogs.replaceAllText( temp, "<HR>","<BR><HR>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><HR>","<BR><HR>");
   temp = HelpDialogs.replaceAllText( temp, "<HR><BR><BR>","<HR><BR>");
   // A link that closes a PRE block is followed by an empty blockquote placeholder.
   temp = HelpDialogs.replaceAllText( temp, "</A><BR></PRE>","</A><BLOCKQUOTE><B>&nbsp;</B></BLOCKQUOTE>");
   temp = HelpDialogs.replaceAllText( temp, "</A>\n</PRE>","</A><BLOCKQUOTE><B>&nbsp;</B></BLOCKQUOTE>");
   temp = HelpDialogs.replaceAllText( temp, "</A><BR><HR>","</A><BR><BR><HR>");
   temp = HelpDialogs.replaceAllText( temp, ":<BR><HR>",":<BR><BR><HR>");
   temp = HelpDialogs.replaceAllText( temp, "<BR></BODY>","</BODY>");
   // When the query text starts with "1.3", the breaks before PRE are removed entirely.
   if (controller.getQueryText().startsWith( "1.3" ))
    temp = HelpDialogs.replaceAllText( temp, "<BR><BR><PRE>","<PRE>");

   // Later patterns (287-291) match this exact opening and closing text, so changing it breaks
   // them.
   temp = HelpDialogs.replaceAllText( temp, "<PRE>","<PRE><B><font color='#3300f0'>");
   temp = HelpDialogs.replaceAllText( temp, "</PRE>","</font></B></PRE>");
   temp = HelpDialogs.replaceAllText( temp, "&gt;<BR><HR>","&gt;<BR><BR><HR>");
   temp = HelpDialogs.replaceAllText( temp, "</P><BR><BR>","<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR></P>","<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, "<HR></BODY>","</BODY>");
   temp = HelpDialogs.replaceAllText( temp, "<HR><BR></BODY>","<BR></BODY>");
   temp = HelpDialogs.replaceAllText( temp, "<HR><BR><BR></BODY>","<BR></BODY>");
   temp = HelpDialogs.replaceAllText( temp, "<P></BODY>","</BODY>");
   temp = HelpDialogs.replaceAllText( temp, "</PRE><BR><HR>","</PRE><HR>");
   temp = HelpDialogs.replaceAllText( temp, "<P><BR>","<P>");
   temp = HelpDialogs.replaceAllText( temp, "<P><BR>","<P>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><P>","<P>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><P>","<P>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><BR>","<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><BR>","<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, "<HR><BR><PRE>","<HR><PRE>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><DL>","<BR><DL>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><DD>","<BR><DD>");
   temp = HelpDialogs.replaceAllText( temp, " </body>","</body>");
   temp = HelpDialogs.replaceAllText( temp, "</DL></DL></body>","</BODY>");
   temp = HelpDialogs.replaceAllText( temp, "</DL></DD></DL></body>","</BODY>");
   temp = HelpDialogs.replaceAllText( temp, " <DD>","<DD>");
   temp = HelpDialogs.replaceAllText( temp, "<DD><DD>","<DD>");
   temp = HelpDialogs.replaceAllText( temp, "<DD> <DD>","<DD>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><DD>","<DD>");
   // Lines 136, 137 and 143 match the text this produces and must change with it.
   temp = HelpDialogs.replaceAllText( temp, "See Also:", "<font color='#aa11aa'>See Also:&nbsp;</font>");   
   temp = HelpDialogs.replaceAllText( temp, "Since:", "<font color='#aa11aa'>Since:&nbsp;</font>");
   temp = HelpDialogs.replaceAllText( temp, "See Also:&nbsp;</font></FONT></B><DD>Constant Field Values</A>", "");
   temp = HelpDialogs.replaceAllText( temp, "<DL> <DT><B><font color='#0000bb'><font color='#aa11aa'></DD></DL>","");
   temp = HelpDialogs.replaceAllText( temp, "<BR></DD></DL><BR>","<BR></DD></DL>");
   temp = HelpDialogs.replaceAllText( temp, ", Constant Field Values</A>","");
   // Removes whatever occurrences line 139 did not catch.
   temp = HelpDialogs.replaceAllText( temp, "Constant Field Values","");
   temp = HelpDialogs.replaceAllText( temp, ", <BR>","<BR>");
   temp = HelpDialogs.replaceAllText( temp, ",<BR>","<BR>");
   temp = HelpDialogs.replaceAllText( temp, "<B><font color='#aa11aa'>"
            + "<font color='#aa11aa'>See Also:&nbsp;</font> </FONT></B><BR>","");
   // Runs after all the DD-specific cleanups above, which would no longer match once DD became BR.
   temp = HelpDialogs.replaceAllText( temp, "<DD>","<BR>"); 

   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><BR>","<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, "<DL><BR><BR><DT>","<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, "<DL><BR><BR>","<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><DT>","<BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, "</OL><BR><BR>","</OL><BR>");
   temp = HelpDialogs.replaceAllText( temp, "</UL><BR><BR>","</UL><BR>");
   temp = HelpDialogs.replaceAllText( temp, "</PRE><DL><BR>","</PRE><BR>");
   temp = HelpDialogs.replaceAllText( temp, "</PRE><DL> <DD>","</PRE><BR>");
   temp = HelpDialogs.replaceAllText( temp, "</PRE><DL><DD>","</PRE><BR>");
   temp = HelpDialogs.replaceAllText( temp, "<DL><BR>","<BR><BR>");

   }
   catch (Exception e) { };

   // img in docfiles
   int start = 0, loop = 0;
   while ( (loop < 50) && (start >= 0) ) { loop++;
       // Searching from start+2 moves past the src=" just handled, and the cap of 50 passes bounds
       // the loop. The first search starts at index 2, so a src=" at the very beginning is never
       // rewritten.
       start = temp.indexOf( "src=\"", start+2 );
       // Lower-case src=" is tried first; upper case only when no lower-case one is found.
       if (start < 0) start = temp.indexOf( "SRC=\"", start+2 ); // fall back to upper-case SRC
       if (start > 0) {
         int start_right1 = temp.indexOf( ".gif", start );
         int start_right2 = temp.indexOf( ".jpg", start );
         // The nearer of .gif and .jpg is used, or whichever one exists.
         if (start_right1 < 0)  start_right1 = start_right2;
         else if (start_right2 > 0 && start_right2 < start_right1)  start_right1 = start_right2;

         if (start_right1 > 0) {
           int start_right_last = temp.lastIndexOf( "/",  start_right1); 
           if (start_right_last > 0) {
          String content_slash_left = temp.substring( 0 , start );
          String content_slash_right = temp.substring( start_right_last , temp.length() );
          temp = content_slash_left+ "src=\"file:///"+controller.getSelectedText()+ "/"+ currentPath+ "/doc-files"+ content_slash_right;
           }
        }
      }
   } // while

   int searchFrom = 0;
   int searchCount = 0;

   temp = HelpDialogs.replaceAllText( temp, "</H2>","");
   temp = HelpDialogs.replaceAllText( temp, "<H2>","");

   start = searchFrom;

   // cut a See Also section that has no links
   int seeAlsoIndex = temp.indexOf( "See Also" , start);
   if (seeAlsoIndex > 0) {
       start = temp.indexOf("<A ", seeAlsoIndex);
       int hrIndex = temp.indexOf("<HR>", seeAlsoIndex);

       // A See Also whose first link comes before any HR (or with no HR at all) is kept untouched.
       if ( (start >= 0) && ((hrIndex <= 0) || (hrIndex >= start)) ) {
       }
       else if ((hrIndex > 0) && (hrIndex < start)) {
                          String content_dd = temp.substring(hrIndex, temp.length());
                          content_dd = content_dd.trim();
                          String content_right = temp.substring(0, seeAlsoIndex);
                          content_right = content_right.trim();
                          temp = content_right+ "<BR>"+ content_dd;
       }
       else if (start < 0) {
          String content_right_dd = temp.substring(0, seeAlsoIndex);
          content_right_dd = content_right_dd.trim();
          temp = content_right_dd+ "<br><br></BODY></HTML>";
       }
   }
  temp = HelpDialogs.replaceAllText( temp, "Direct Known", "<BR>Direct Known");

  temp = HelpDialogs.replaceAllText( temp, "</DT><BR>","<BR>");
  temp = HelpDialogs.replaceAllText( temp, "</DD><DT>","<BR><BR>");
  temp = HelpDialogs.replaceAllText( temp, " <BR>","<BR>");
  temp = HelpDialogs.replaceAllText( temp, "<BR> ","<BR>");
  temp = HelpDialogs.replaceAllText( temp, "<BR><BR>JDK","<BR>JDK");
  temp = HelpDialogs.replaceAllText( temp, "<BR><BR>SDK","<BR>SDK");
  temp = HelpDialogs.replaceAllText( temp, "<font color='#dd2266'></font><br><br>","");
  temp = HelpDialogs.replaceAllText( temp, "<font color='#dd2266'></font>","");
  temp = HelpDialogs.replaceAllText( temp, "</DD></DL><BR><DL> <DT>","<BR><BR>");
  temp = HelpDialogs.replaceAllText( temp, "</DD></DL><BR><DL><DT>","<BR><BR>");
 
  temp = HelpDialogs.replaceAllText( temp, "<BR><DL> <DT>","<BR><BR>");
  temp = HelpDialogs.replaceAllText( temp, "<BR><DL><DT>","<BR><BR>");
  // Normalising the case here lets the label rules below use one spelling.
  temp = HelpDialogs.replaceAllText( temp, "See also","See Also");
  temp = HelpDialogs.replaceAllText( temp, "Specified by","Specified By");
  temp = HelpDialogs.replaceAllText( temp, " <BR>","<BR>");
  temp = HelpDialogs.replaceAllText( temp, "<BR> ","<BR>");
  
     // Each label gets two breaks ahead of it; lines 242-245 then trim any extra breaks left
     // around the colored labels.
     temp = HelpDialogs.replaceAllText( temp, "Throws:","<BR><BR>Throws:");
     temp = HelpDialogs.replaceAllText( temp, "See Also:","<BR><BR>See Also:");
     temp = HelpDialogs.replaceAllText( temp, "Overrides:","<BR><BR>Overrides:");
     temp = HelpDialogs.replaceAllText( temp, "Returns:","<BR><BR>Returns:");
     temp = HelpDialogs.replaceAllText( temp, "Since:","<BR><BR>Since:");
     temp = HelpDialogs.replaceAllText( temp, "Specified By:","<BR><BR>Specified By:");
     temp = HelpDialogs.replaceAllText( temp, "Specified by:","<BR><BR>Specified By:");

   temp = HelpDialogs.replaceAllText( temp, "<font color='#aa11aa'><font color='#aa11aa'>","<font color='#aa11aa'>"); //fix doubled color
   temp = HelpDialogs.replaceAllText( temp, "<font color='#0000bb'><font color='#aa11aa'>","<font color='#aa11aa'>"); //fix doubled color
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><B><font color='#aa11aa'><BR><BR>","<BR><BR><B><font color='#aa11aa'>"); //fix doubled BRs
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><B><font color='#aa11aa'><BR>","<BR><BR><B><font color='#aa11aa'>"); //fix doubled BRs
   temp = HelpDialogs.replaceAllText( temp, "<BR><B><font color='#aa11aa'><BR><BR>","<BR><BR><B><font color='#aa11aa'>"); //fix doubled BRs
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><B><font color='#aa11aa'><BR>","<BR><BR><B><font color='#aa11aa'>"); //fix doubled BRs

   temp = HelpDialogs.replaceAllText( temp, "@Deprecated","Deprecated");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR></FONT></B>","</FONT></B><BR><BR>");
   temp = HelpDialogs.replaceAllText( temp, "<FONT><B><BR><BR>","<BR><BR><FONT><B>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><BR>","<BR><BR>"); //fix doubled BRs
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><BR>","<BR><BR>"); //fix doubled BRs

   // Each temp_n first holds an icon URL inside the jar, then the text with that icon added, and
   // feeds the next step. For example, jarPath "/apps" and current path "viewer.jar" give
   // "jar:file:/apps/viewer.jar!/find.gif".
   String temp_0 = "jar:file:"+ jarPath +"/"+ controller.getCurrentPath()
                    +"!/find.gif" ;
   temp_0 = HelpDialogs.replaceAllText( temp, "See Also:", "<IMG SRC='"+ temp_0 +"'>&nbsp;See Also:");

   String temp_1 = "jar:file:"+ jarPath +"/"+ controller.getCurrentPath()
                    +"!/ret.gif" ;
   temp_1 = HelpDialogs.replaceAllText( temp_0, "Returns:", "<IMG SRC='"+ temp_1 +"'>&nbsp;Returns:");

   String temp_2 = "jar:file:"+ jarPath +"/"+ controller.getCurrentPath()
                    +"!/redo_z2.gif" ;
   temp_2 = HelpDialogs.replaceAllText( temp_1, "Overrides:", "<IMG SRC='"+ temp_2 +"'>&nbsp;Overrides:");

   String temp_3 = "jar:file:"+ jarPath +"/"+ controller.getCurrentPath()
                    +"!/p_view_z4.gif" ;
   temp_3 = HelpDialogs.replaceAllText( temp_2, "Specified By:",  "<IMG SRC='"+ temp_3 +"'>&nbsp;Specified By:");

   String temp_4 = "jar:file:"+ jarPath +"/"+ controller.getCurrentPath()
                    +"!/params.gif" ;
   temp_4 = HelpDialogs.replaceAllText( temp_3, "Parameters:", "<IMG SRC='"+ temp_4 +"'>&nbsp;Parameters:");

   String temp_5 = "jar:file:"+ jarPath +"/"+ controller.getCurrentPath()
                    +"!/since.gif" ;
   temp_5 = HelpDialogs.replaceAllText( temp_4, "Since:", "<IMG SRC='"+ temp_5 +"'>&nbsp;Since:");

   String temp_6 = "jar:file:"+ jarPath +"/"+ controller.getCurrentPath()
                    +"!/throws.gif" ;
   temp_6 = HelpDialogs.replaceAllText( temp_5, "Throws:", "<IMG SRC='"+ temp_6 +"'>&nbsp;Throws:");

   temp_6 = HelpDialogs.replaceAllText( temp_6,"<BR></DD></DL>","<BR><BR>");
   temp_6 = HelpDialogs.replaceAllText( temp_6,"</DL><BR>","<BR><BR>");
   temp_6 = HelpDialogs.replaceAllText( temp_6,"</DD></DL><BR>","<BR><BR>");
   temp_6 = HelpDialogs.replaceAllText( temp_6,"</PRE><BR>","</PRE><BR><BR>");
   temp_6 = HelpDialogs.replaceAllText( temp_6,"<BR><BR><BR>","<BR><BR>");
   // Applies to every "(" in the text, markup included.
   temp_6 = HelpDialogs.replaceAllText( temp_6, "(", " (");
   temp_6 = HelpDialogs.replaceAllText( temp_6, "\n</font></B></PRE><BR><BR>","</font></B></PRE><BR><BR>"); 
   temp_6 = HelpDialogs.replaceAllText( temp_6, "\n\r</font></B></PRE><BR><BR>","</font></B></PRE><BR><BR>"); 
   temp_6 = HelpDialogs.replaceAllText( temp_6, "\r\n</font></B></PRE><BR><BR>","</font></B></PRE><BR><BR>"); 
   temp_6 = HelpDialogs.replaceAllText( temp_6, "\r</font></B></PRE><BR><BR>","</font></B></PRE><BR><BR>"); 
   // Relies on the exact opening written by line 108.
   temp_6 = HelpDialogs.replaceAllText( temp_6, "<PRE><B><font color='#3300f0'", "<PRE><B><font color='#3300f0' face='Verdana'");
   // Adds "*" to the end of the quoted attribute value just before a link whose text is E.
   temp_6 = HelpDialogs.replaceAllText( temp_6, "\">E</A>&nbsp;o)","*\">E</A>&nbsp;o)");
   temp_6 = HelpDialogs.replaceAllText( temp_6, "\">E</A>&nbsp;element)","*\">E</A>&nbsp;element)");
   temp_6 = HelpDialogs.replaceAllText( temp_6, "\">E</A>&gt;","*\">E</A>&gt;");
   return temp_6;
 }

 // shows a blank page
 public  void renderEmptyDocument(){
    // Any exception from showPageContent is ignored, and the caller gets no signal of it.
    try {
      showPageContent("<html><body>" +  
       "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+      
       "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +      
       "</body></html>");  
     }
    catch (Exception ex) {
     } 
 }

}
