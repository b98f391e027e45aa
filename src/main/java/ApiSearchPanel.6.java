import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.io.File;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

public class ApiSearchPanel extends TexturedPanel 
		implements ActionListener, ListSelectionListener, HyperlinkListener, ItemListener {
	
	/**
	 * Counts inherit-icon passes. It is shared by all calls and limited to 30.
	 */
	int inheritScanCount = 0;
	private TooltipTextArea htmlPane;
	private String jarPath;
	boolean offlineMode = false;
	UiConstants controller;
	String baseDir = "";
	
	/**
	 * Builds a formatted HTML page for a class from its javadoc page and caches the result under
	 * baseDir/tjidocs.
	 */
	public String buildClassPage(String classResource2) {
		
		String classResource = classResource2;
		String methodResource = "";
		String packagePath = "";
		String content = "";
		
		int classType = 1;
		
		try {
			// Splits the name into package and class. A capitalised next-to-last part marks a
			// nested class. "java.util.Map.Entry" gives package "java.util" and class "Map.Entry",
			// while "java.util.List" gives "java.util" and "List". A name with no dot throws here
			// and ends as " ".
			int dotPos = classResource.lastIndexOf(".");
			String shortText = "a";
			String subText = classResource.substring(0, dotPos);
			int nextDot = subText.lastIndexOf(".");
			if(nextDot > 0) {
				shortText = subText.substring(nextDot + 1, subText.length());
			}
			char classFlag0 = shortText.charAt(0);
			char classFlag1 = shortText.toUpperCase().charAt(0);
			if(classFlag0 == classFlag1) {
				dotPos = nextDot;
			}
			if(dotPos > 0) {
				methodResource = classResource.substring(dotPos + 1, classResource.length());
				classResource = classResource.substring(0, dotPos);
			}

			// Tries the nested-class binary form first, "java.util.Map$Entry". An empty result
			// sends the name back to a plain split at its last dot: package "java.util.Map", class
			// "Entry".
			String classResource0 = classResource + "." + methodResource.replace('.','$');
			String packagePath0 = resolveBinaryName (classResource0);
		
			if(packagePath0.length() == 0) {
				classResource0 = classResource + "." + methodResource;
				int tempBar = classResource0.lastIndexOf(".");
				classResource = classResource0.substring(0, tempBar);
				methodResource = classResource0.substring(tempBar + 1, classResource0.length());
			}
			
			// classType stays 1 (class) unless the class loads and is an interface. Any Throwable,
			// including linkage errors, leaves it as a class.
			try {
				Class test = Class.forName(classResource0);
				boolean testFlag = test.isInterface();
				if(testFlag) {
					classType = 0;
				}
			} catch(Throwable ignore) {
			}
			
			packagePath = classResource.replace('.', '/');
			String classPath = packagePath + "/" + methodResource;
			String methodDirPath = baseDir + "/tjidocs/" + packagePath;
			String methodFilePath = methodDirPath + "/" + methodResource + ".html";
			// A '$' in the class part becomes a subdirectory in the cache path. With baseDir empty
			// the path starts at "/tjidocs/".
			methodFilePath = methodFilePath.replace('$', '/');
			try {
				java.io.File methodDir = new File(methodDirPath);
				// Cache directories are created only for java, javax, org and com packages. For
				// other packages the write at the end can throw, and that error is swallowed.
				if(packagePath.startsWith("java/") 
						|| packagePath.startsWith("javax/") 
						|| packagePath.startsWith("org/")
						|| packagePath.startsWith("com/")) {
					if (!methodDir.exists()) {
						methodDir.mkdirs();
					}
				}
			} catch(Exception ignore0) {
			}
			
			// A cached page is returned without any reformatting.
			if(!new File(methodFilePath).exists()) 
			{
				String text3 = classPath.replace('\\', '/') + ".html";
				text3 = text3.replace('$', '.');
			
				String sourcePath   = controller.getSelectedText();
			
				// A source selection starting with "Unknown", or an empty one while offline,
				// resets progress and cursor and returns " ".
				if(sourcePath.startsWith("Unknown")) {
					controller.setProgress(0);
					htmlPane.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
					return " ";
				}
								
				if(sourcePath.length() == 0 && offlineMode) {
					controller.setProgress(0);
					htmlPane.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
					return " ";
				}
				
				String fullPagePath = sourcePath + "/" + text3;
					
				File texFile = new File(fullPagePath);
				
				// When the local page is missing, a non-empty loadClassDoc result is returned as
				// is. It is neither reformatted nor cached.
				if(!texFile.exists()) {
					new File(text3);
					controller.refresh();
				
					String remote = loadClassDoc(text3);
					if(remote.length() > 0) {
						return remote;
					}
				}
				
				if(texFile.exists()) {
					content = HelpDialogs.readFile(fullPagePath);
				}
				// Content under 10 characters counts as missing and is fetched with fetchRemote
				// instead.
				if(content.length() < 10) {
					content = fetchRemote(text3);
				}
				
				//
				// update the content to :
				// remove extra blank lines 
				//
				String content0 = content;
				content = HelpDialogs.replaceAllText(content0, "<DL><DT>", "<BR><BR>");
				content = HelpDialogs.replaceAllText(content, "<DL>\n<DT>", "<BR><BR>");
				content = HelpDialogs.replaceAllText(content, "<DL>\r<DT>", "<BR><BR>");
				content = HelpDialogs.replaceAllText(content, "<DL>\n\r<DT>", "<BR><BR>");
				content = HelpDialogs.replaceAllText(content, "<DL>\r\n<DT>", "<BR><BR>");

				//
				// parse out public fields
				//
				String pubFields = "";
				try {
					int fieldIndex = -1;
					int headerIndex = content.indexOf("FIELD DETAIL");
					if(headerIndex > 0) {
						// The +20 moves past the field header, so this finds the next " DETAIL"
						// header. The field section ends at the "<!--" comment just before that
						// header. If no later header exists, substring throws and no fields are
						// listed.
						int headerIndex2 = content.indexOf(" DETAIL", headerIndex + 20); // method detail . . . 
						int myIndex2 = content.lastIndexOf("<!--", headerIndex2);
						String fieldSection = content.substring(headerIndex, myIndex2);
						fieldIndex = 0;
						// At most 400 fields. Setting searchBase1 to 10000 ends the loop. Each
						// search starts one character past the last match, which cannot lose a
						// first entry because the section opens with "FIELD DETAIL".
						for(int searchBase1 = 0; searchBase1 < 400 && fieldIndex >= 0; searchBase1++) {
							int priorIndex = fieldIndex + 1;
							fieldIndex = fieldSection.indexOf("<PRE>public ", priorIndex);
							if(fieldIndex < 0) {
								// Line-break variants are used only when no plain "<PRE>public "
								// is left after priorIndex.
								fieldIndex = fieldSection.indexOf("<PRE>" + "\n" + "public ", priorIndex);
							}
							if(fieldIndex < 0) {
								fieldIndex = fieldSection.indexOf("<PRE>" + "\r" + "public ", priorIndex);
							}
							if(fieldIndex < 0) {
								fieldIndex = fieldSection.indexOf("<PRE>" + "\n\r" + "public ", priorIndex);
							}
							if(fieldIndex < 0) {
								fieldIndex = fieldSection.indexOf("<PRE>" + "\r\n" + "public ", priorIndex);
							}
							if(fieldIndex >= 0) {
								// An entry runs to the next "<HR>" and includes it (tailWidth 4 is
								// its length). The last entry may run to the end of the section
								// instead.
								int hrIndex2 = fieldSection.indexOf("<HR>", fieldIndex);
								int tailWidth = 4;
								if(hrIndex2 < 0) {
									hrIndex2 = fieldSection.length();
									tailWidth = 0;
								}
								if(hrIndex2 > 0) {
									String bodyText = fieldSection.substring(fieldIndex, hrIndex2 + tailWidth);
									// "<B>" is recoloured before CODE and TT tags are turned into
									// "<B>", so only the original bold names get the blue font.
									bodyText = HelpDialogs.replaceAllText(bodyText, "<B>", "<b><font color='#0000bb'>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "</B>", "</font></b>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "<CODE>", "<B>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "</CODE>", "</B>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "<tt>", "<B>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "</tt>", "</B>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "<TT>", "<B>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "</TT>", "</B>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "<code>", "<B>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "</code>", "</B>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "<HR>", "<br>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "<hr>", "<br>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "</PRE>", "</b>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "<PRE>", "<b>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "</pre>", "</b>");
									bodyText = HelpDialogs.replaceAllText(bodyText, "<pre>", "<b>");
									String specifiedBy = "jar:file:" + jarPath + "/" + controller.getCurrentPath() + "!/pubfield.gif";
									String specifiedByTag = "</font><IMG SRC='" 
										+ specifiedBy + "'>";
									String oldPublicFields = pubFields;
									pubFields = oldPublicFields + specifiedByTag + bodyText;
								}
								else {
									searchBase1 = 10000;
								}
							}
							else {
								searchBase1 = 10000;
							}
						}
					}
				} catch(Exception publicException) {
				}
				if(pubFields.length() > 0) {
					String oldPublicFields = pubFields;
					pubFields = "<br><br><b><font color='#aa11aa'>Public Fields :</font></b><br><br>" + oldPublicFields + "<br><br><hr><br>";
				}
				
				try {
					int savedIndex = 0;
					// Removes the opening tag of an in-page link: one whose target has '#' before
					// the tag's '>' and no '('. The link text stays, so "<A href=\"#MAX\">MAX</A>"
					// becomes "MAX</A>". Only the lowercase "href=" is matched, and there are at
					// most 60 passes.
					for(int hrefIndex = 0; hrefIndex < 60 && savedIndex >= 0;hrefIndex++) {
						int oldSavedIndex = savedIndex;
						savedIndex = pubFields.indexOf("href=", oldSavedIndex + 1);
						if(savedIndex > 0) {
							int endBracket0 = pubFields.indexOf(">", savedIndex);
							int startBracket0 = pubFields.lastIndexOf("<", savedIndex);
							int midHash0 = pubFields.indexOf("#", savedIndex);
							if(midHash0 > 0 && midHash0 < endBracket0) {
								String midText0 = pubFields.substring(midHash0, endBracket0);
								int parenIndex0 = midText0.indexOf("(");
								if(parenIndex0 < 0) {
									// drop the opening tag of an in-page link
									String pubFields0 = pubFields.substring(0, startBracket0);
									String pubFields2 = pubFields.substring(endBracket0 + 1, pubFields.length());
									pubFields = pubFields0 + pubFields2;
								}
							}
						}
					}
				} catch (Exception ouch) {
				}
				
				//
				// parse out class information
				//
				int dFlag = content.indexOf("CLASS DATA");
				int dFlag2 = content.indexOf("</H2>", dFlag);
				int dFlag3 = content.indexOf("====", dFlag2+30);
				String classData0 = content.substring(dFlag2,dFlag3);
				
				// strip ending HTML if found . . . 
				int markA = classData0.indexOf("<!");
				if(markA > 0) {
					classData0 = classData0.substring(0, markA);
				}
				
			    classData0 = HelpDialogs.replaceAllText(classData0,"<DT>","");
			    classData0 = HelpDialogs.replaceAllText(classData0,"</DT>","");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<DD>","");
			    classData0 = HelpDialogs.replaceAllText(classData0,"</DD>","");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<DL>","");

 			    // Each "Since:" pass adds another break pair, and the "<BR><BR><BR>" collapses
 			    // that follow bring runs back to two.
 			    classData0 = HelpDialogs.replaceAllText(classData0,"Since:","<BR><BR>Since: ");

			    for(int i=0;i<3;i++) {classData0 = HelpDialogs.replaceAllText(classData0,"<br>", "<BR>");}
				
				classData0 = HelpDialogs.replaceAllText(classData0,"</DL>","");
				classData0 = HelpDialogs.replaceAllText(classData0,"</H2>","");
				classData0 = HelpDialogs.replaceAllText(classData0,"<br>","<BR>");
				classData0 = HelpDialogs.replaceAllText(classData0,"<BR>\n", "<BR>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<BR><BR><BR>","<BR><BR>");			
			    classData0 = HelpDialogs.replaceAllText(classData0,"<PRE>","<PRE><b><font face='Verdana'>");			
			    classData0 = HelpDialogs.replaceAllText(classData0,"</PRE>","</font></b></PRE>");			
			    classData0 = HelpDialogs.replaceAllText(classData0,"Since:","<BR><BR>Since: ");			
			    classData0 = HelpDialogs.replaceAllText(classData0,"See Also:","<BR><BR>See Also: ");
			    
			    classData0 = HelpDialogs.replaceAllText(classData0,"\n\n","\n");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<P>\n","<P>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<P><BR><BR>","<P>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"\n\n","\n");
			    classData0 = HelpDialogs.replaceAllText(classData0,"</PRE>\n","</PRE>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"</PRE><BR><BR>","</PRE>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<BR><BR><PRE>","<PRE>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<BR><BR><P>","<P>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<P><BR><BR>","<P>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<HR>","<BR><BR><HR>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<BR><BR><BR><HR>","<BR><BR><HR>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"</PRE><BR><HR>","</PRE><HR>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<P><P>","<P>");
			    // Every "<P>" becomes "</P><P>" before the font is added, and the later passes
			    // collapse the doubled tags.
			    classData0 = HelpDialogs.replaceAllText(classData0,"<P>","</P><P>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<P><BR><BR>","<P>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<P>","<P><font face='Verdana'>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<P><font face='Verdana'><BR><BR>","<P>");

			    classData0 = HelpDialogs.replaceAllText(classData0,"<BR><BR><br><br>","<BR><BR>");
			    
			    classData0 = HelpDialogs.replaceAllText(classData0,"extends", " extends");
			    classData0 = HelpDialogs.replaceAllText(classData0,"implements", " implements");
			    classData0 = HelpDialogs.replaceAllText(classData0,"</PRE><BR><BR>","</PRE>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<HR>\n","<HR>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<HR><PRE>","<HR><BR><PRE>");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<P><font face='Verdana'><B><BR><BR>","<P><font face='Verdana'><B>");

			    for(int i=0;i<3;i++) {classData0 = HelpDialogs.replaceAllText(classData0,"<br>", "<BR>");}
			    
			    String classData = classData0;
			    String classData2 = HelpDialogs.replaceAllText(classData,"Type Parameters:","Type parameters: ");
			    
			    String classData3 = classData2;

				try {
					int point = 0;
					// inheritScanCount is a field and is never reset in this method, so the
					// 30-pass limit is shared by every call on this panel. Each pass replaces the
					// whole tag around one inherit.gif reference, from its '<' to its '>', with
					// the icon from the jar.
					while(inheritScanCount < 30 && point >= 0) {
						inheritScanCount++;
						point = classData3.indexOf("doc-files/inherit.gif");
						if(point > 0) {
							int myFlag2 = classData3.lastIndexOf("<", point);
							int myFlag3 = classData3.indexOf(">", myFlag2);
							String myStuff1 = classData3.substring(0, myFlag2);
							String myStuff2 = classData3.substring(myFlag3 + 1, classData3.length());
							String replace = "<img src='jar:file:" + jarPath + 
								"/" + controller.getCurrentPath() + "!/inherit.gif'>";
							classData3 = myStuff1 + replace + myStuff2;
						}
					}

					point = 0;
					while(inheritScanCount < 30 && point >= 0) {
						point = classData3.indexOf("resources/inherit.gif");
						if(point > 0) {
							int myFlag2 = classData3.lastIndexOf("<", point);
							int myFlag3 = classData3.indexOf(">", myFlag2);
							String myStuff1 = classData3.substring(0, myFlag2);
							String myStuff2 = classData3.substring(myFlag3 + 1, classData3.length());
							String replace = "<img src='jar:file:" + jarPath + 
								"/" + controller.getCurrentPath() + "!/inherit.gif'>";
							classData3 = myStuff1 + replace + myStuff2;
						}
					}
				} catch (Exception inheritException) {
				}
				
				try {
					int stashPoint = 0;
					for(int maxLoops = 0; maxLoops < 60 && stashPoint >= 0;maxLoops++) {
						int oldPoint = stashPoint;
						stashPoint = classData3.indexOf("href=", oldPoint + 1);
						if(stashPoint > 0) {
							int closePoint1 = classData3.indexOf(">", stashPoint);
							int startPoint1 = classData3.lastIndexOf("<", stashPoint);
							
							int myFlag0 = classData3.indexOf("#", stashPoint);
							if(myFlag0 > 0 && myFlag0 < closePoint1) {
								String trialString = classData3.substring(myFlag0, closePoint1);
								
								int tempFlag = trialString.indexOf("(");
								if(tempFlag < 0) {
									String hallWay = classData3.substring(0, startPoint1);
									// close point gets replaced . . .
									String previewText = classData3.substring(closePoint1 + 1, classData3.length());
									classData3 = hallWay + previewText;
								}
							}
						}
					}
				} catch (Exception stripper) {
				}
				

				String fullText = classData3 + pubFields;
				
				String size = "2";
				// Font size is 2 only when the query text starts with "1.3", otherwise 3.
				if(!((controller.getQueryText()).startsWith("1.3"))) {
					size = "3";
				}
				
				String text2 = classPath;
				
			    text2 = text2.replace('/', '.');
				
			    String pictureFilePath = "jar:file:" + jarPath + "/" + controller.getCurrentPath() + "!/pview.gif";
				String pictureTag = "<IMG SRC='" + pictureFilePath + "'>";

				String useOfClass = "";

				boolean sizeFlag = false;
				
				// String, Object and names or paths containing "summary" get no usage link.
				if(!((methodResource).equals("String") 
							|| (methodResource).equals("Object"))
							&& ((methodResource).indexOf("summary") < 0)
							&& (packagePath.indexOf("summary") < 0)) {


					String r0 = "<IMG src='jar:file:" + jarPath + "/" + controller.getCurrentPath() + "!/r.gif'>";
					
					String usePath = packagePath.replace('.','/');
					String someCheck = controller.getSelectedText() + "/" + 
						usePath + "/class-use/" + methodResource + ".html";
					File someCheckFile = new File(someCheck);
					// A class-use page over 50000 bytes drops the usage link further down.
					if(someCheckFile.exists() && someCheckFile.length() > 50000L) {
						sizeFlag = true;
					}

					if(classType != 0) {
						// The href is the text "Use of <package> <name>", not a URL.
						useOfClass = "<BR><BR><B>" + "<font size='3' face='Verdana'>" + r0 + 
						   "<A href='" + "Use of " 
									+ packagePath.replace('/','.') + " " 
									+ methodResource + "'>" + "Use of class " 
									+ packagePath.replace('/','.') + "." 
									+ methodResource + "</A></B><BR>"
									+ "View all subclasses, and methods that take this class as a parameter or return it.</font><BR><BR>";
					}
					else {
						useOfClass = "<BR><BR><B>" + "<font size='3' face='Verdana'>" 
								+ r0 + "<A href='" + "Use of " 
								+ packagePath.replace('/','.') + " " + methodResource + "'>" + "Use of interface " 
								+ packagePath.replace('/','.') + "." 
								+ methodResource + "</A></B><BR>"
								+ "View all implementing classes, and methods that take this interface as a parameter or return it.</font><BR><BR>";
					}
				}
				
				if(pictureTag.trim().length() == 0) {
					return " ";
				}
				
				// skip the usage link when the class-use page is very large
				if(sizeFlag) {
					useOfClass = "";
				}
				
				String bodyHtml = "<html><body bgcolor='#ffffff' face='Verdana' fontsize='" 
					+ size + "'>" 
					+ pictureTag + "&nbsp;<b><font color='#dd2266'>" 
					+ text2 + "</font></b><br>"
					+ fullText
					+ useOfClass
					+ "<br><br></body></html>";
				
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "class:", "class:<BR>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "Class:", "Class:<BR>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "interface:", "interface:<BR>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "Interface:", "Interface:<BR>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "Classes:", "Classes:<BR>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "Interfaces:", "Interfaces:<BR>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "Subclasses:", "Subclasses:<BR>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "Superclasses:", "Superclasses:<BR>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "Subinterfaces:", "Subinterfaces:<BR>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "Superinterfaces:", "Superinterfaces:<BR>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "Classes:", "Classes:<BR>");
				
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "<P><font face='Verdana'><BR><BR>","<P>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "<P><font face='Verdana'><P><font face='Verdana'>","<P><font face='Verdana'>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "<P><font face='Verdana'><br><br>","<P><font face='Verdana'>");

			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "<DL>","");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "<DD>","");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "</DL>","");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "</DD>","");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "<DT>","");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "</DT>","");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "\n\n","\n");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "<P>\n","<P>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "<P><BR><BR>","<P>");
			    
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "</PRE><P><font face='Verdana'><p>","</PRE>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "<P><font face='Verdana'><p>","<P><font face='Verdana'>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "<p>","</P><P><font face='Verdana'>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "</P></P>","</P>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "<font face='Verdana'><font face='Verdana'>", "<font face='Verdana'>");
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "Since:","<BR><BR>Since: ");			
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "See Also:","<BR><BR>See Also: ");
			    
			    
				String find0 = "jar:file:" + jarPath + "/" + controller.getCurrentPath() + "!/find.gif";
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"See Also:","<IMG SRC='" + find0 + "'>&nbsp;See Also: ");
				
				
				String ret0 = "jar:file:" + jarPath + "/" + controller.getCurrentPath() + "!/ret.gif";
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"Returns:","<IMG SRC='" + ret0 + "'>&nbsp;Returns: ");
				
				String ov0 = "jar:file:" + jarPath + "/" + controller.getCurrentPath() + "!/redo_z2.gif";
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"Overrides:","<IMG SRC='" + ov0 + "'>&nbsp;Overrides: ");
				
				String sp0 = "jar:file:" + jarPath + "/" + controller.getCurrentPath() + "!/p_view_z4.gif";
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"Specified By:","<IMG SRC='" + sp0 + "'>&nbsp;Specified By :");
				
				String pm0 = "jar:file:" + jarPath + "/" + controller.getCurrentPath() + "!/params.gif";			
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"Parameters:","<IMG SRC='" + pm0 + "'>&nbsp;Parameters: ");

				String si0 = "jar:file:" + jarPath + "/" + controller.getCurrentPath() + "!/since.gif";
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"Since:","<IMG SRC='" + si0 + "'>&nbsp;Since:");
				
				String th0 = "jar:file:" + jarPath + "/" + controller.getCurrentPath() + "!/throws.gif";
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"Throws:","<IMG SRC='" + th0 + "'>&nbsp;Throws: ");
				
			    for(int i=0;i<3;i++) {bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<br>", "<BR>");}
			    
			    // This must run after the icon insertions, because it puts a break pair before
			    // every image, heading picture included. The later cleanup removes it before the
			    // heading picture only when fontsize is 3.
			    bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<IMG ", "<BR><BR><IMG ");
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<BR><BR><BR><BR>", "<BR><BR>");
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<BR><BR><BR>", "<BR><BR>");
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<BR><BR><BR>", "<BR><BR>");
				
				for(int i=0;i<3;i++) {bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<BR><BR><BR>", "<BR><BR>");}
				
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<P><font face='Verdana'><B><BR><BR>", "<P><font face='Verdana'><B>");
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<P><font face='Verdana'><BR><BR>", "<P><font face='Verdana'>");
				
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<P><BR><BR>", "<P>");
				
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "<BR><BR><P>", "<P>");
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "<BR><BR></P><P>", "</P><P>");
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "<P>", "</P><P>");
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml, "</P></P>", "</P>");
				
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<P><b><font color='#0000bb'><BR><BR>", "<P>");

				// clean up some mis-format
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<body bgcolor='#ffffff' face='Verdana' fontsize='3'><BR><BR><IMG ", "<body bgcolor='#ffffff' face='Verdana' fontsize='3'><IMG ");
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<P><B><BR><BR><IMG ", "<P><B><IMG ");
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<BR><BR><B><BR><BR>", "<BR><BR><B>");

				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"</PRE></P><P>", "</PRE><P>");
				
				// point doc-files links at the local documentation
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"=\"doc-files","=\"file:///" + controller.getSelectedText() + "/" + packagePath.replace('.','/') + "/doc-files");
			    
				// strip constant field values . . .
				try {
					// Removes everything from the last "<IMG " before "Constant Field Values</A>"
					// through that text. There are at most 25 passes, and i = 30 ends the loop. An
					// occurrence with no image before it stays and uses up the remaining passes.
					for(int i=0;i<25;i++) {
						String constDirect = "Constant Field Values</A>";
						int cIndex = bodyHtml.indexOf(constDirect);
					    if(cIndex > 0) {
					    	int cIndex2 = bodyHtml.lastIndexOf("<IMG ", cIndex);
					    	if(cIndex2 > 0) {
						    	String begPart = bodyHtml.substring(0, cIndex2);
						    	String endPart = bodyHtml.substring(cIndex + constDirect.length(), bodyHtml.length());
						    	bodyHtml = begPart + endPart;
					    	}
					    }
					    else {
					    	i = 30;
					    }
					}
				} catch (Exception noMa) {
				}	
				
				// footer
				classData0 = HelpDialogs.replaceAllText(bodyHtml,"<BR><BR>\n<BR><BR>","<BR><BR>");						
				classData0 = HelpDialogs.replaceAllText(classData0,"<P><BR><BR>","<P>");						
				classData0 = HelpDialogs.replaceAllText(classData0,"<P>\n<BR><BR>","<P>");						
				classData0 = HelpDialogs.replaceAllText(classData0,"<P><BR>","<P>");						

				classData0 = HelpDialogs.replaceAllText(classData0,"<BR><BR>\n<BR></font><BR><BR>","</font><BR><BR>");						
				classData0 = HelpDialogs.replaceAllText(classData0,"<BR><BR><BR></font><BR><BR>","</font><BR><BR>");						
				classData0 = HelpDialogs.replaceAllText(classData0,"<BR>\n<BR></font><BR><BR>","</font><BR><BR>");						
				classData0 = HelpDialogs.replaceAllText(classData0,"<BR><BR></font><BR><BR>","</font><BR><BR>");						
				classData0 = HelpDialogs.replaceAllText(classData0,"<P>\n<BR></font><BR><BR>","</font><P>");						
				classData0 = HelpDialogs.replaceAllText(classData0,"<P><BR></font><BR><BR>","</font><P>");						
				classData0 = HelpDialogs.replaceAllText(classData0,"<P>\n</font><BR><BR>","</font><P>");						
				classData0 = HelpDialogs.replaceAllText(classData0,"<P></font><BR><BR>","</font><P>");						

				content = classData0;
				// A failed cache write is ignored, so the page is still returned.
				try {
					HelpDialogs.writeFile(methodFilePath,content);
					(new File(methodFilePath)).lastModified();
				} catch(Exception IAteTheException) {
				}
				
			} else {
				String fullPagePath = methodFilePath;
				content = HelpDialogs.readFile(fullPagePath);
			}
			// A blank page, like any exception, gives a single space, so the method never returns
			// null or an empty string.
			if(content.trim().length() == 0) {
				return " ";
			}
			return content;
		}
		catch (Exception yikes) {
			return " ";
		}
	}

	
}
