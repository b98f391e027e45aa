/*
 * Collects every index entry for one method name and shows them as a single HTML page. The name's
 * first letter picks the split index page, read from the local docs path. If that read yields
 * under 10 characters, the page is fetched through the panel instead. Each "#name(" match adds the
 * text from the preceding anchor tag to the next entry boundary. The entries get an image prefix
 * and are normalised by text replacements before being shown, and the cursors are then set back to
 * default.
 */
import java.awt.Cursor;
import java.util.Vector;

class MethodIndexLoader implements Runnable {
	private final ApiSearchPanel browser;
	private final String methodName;
	MethodIndexLoader(ApiSearchPanel browser, String methodName){
		this.browser = browser;
		this.methodName = methodName;
	}
	public void run(){
		try{
			String letter;
			char c;
			int i;
			// split index pages are numbered by the initial letter, a=1 ... z=26
			c=methodName.charAt(0);
			i=0;
			if(c=='a') i=1;
			if(c=='b') i=2;
			if(c=='c') i=3;
			if(c=='d') i=4;
			if(c=='e') i=5;
			if(c=='f') i=6;
			if(c=='g') i=7;
			if(c=='h') i=8;
			if(c=='i') i=9;
			if(c=='j') i=10;
			if(c=='k') i=11;
			if(c=='l') i=12;
			if(c=='m') i=13;
			if(c=='n') i=14;
			if(c=='o') i=15;
			if(c=='p') i=16;
			if(c=='q') i=17;
			if(c=='r') i=18;
			if(c=='s') i=19;
			if(c=='t') i=20;
			if(c=='u') i=21;
			if(c=='v') i=22;
			if(c=='w') i=23;
			if(c=='x') i=24;
			if(c=='y') i=25;
			if(c=='z') i=26;
			// An underscore gets 27 and any other character gets 0, including upper case letters.
			// Both leave letter empty, so the page read is "index-.html".
			if(c=='_') i=27;
			letter="";
			if(i<27 && i>0) letter=(new Integer(i)).toString();
			String pageText = HelpDialogs.readFile(browser.controller.getDocsPath()+"/index-files/index-"+letter+".html");
			if(pageText.length()<10) pageText=browser.fetchRemote("index-files/index-"+letter+".html");
			Vector found=new Vector();
			int k=0;
			int kk=0;
			int j=0;
			// The scan ends when no further match is found or after 50 passes, so at most 50
			// entries are collected.
			while(j>=0 && kk<50){
				j=pageText.indexOf("#"+methodName+"(",j);
				kk++;
				if(j>=0){
					// Each entry runs from the anchor tag before the match to the next <DT>, or to
					// the </DL> that ends the last one, checking upper case first and then lower case.
					k=pageText.lastIndexOf("<A ",j);
					if(k<0) k=pageText.lastIndexOf("<a ",j);
					i=pageText.indexOf("<DT>",j);
					if(i<0) i=pageText.indexOf("<dt>",j);
					if(i<0) i=pageText.indexOf("</DL>",j);
					if(i<0) i=pageText.indexOf("</dl>",j);
					// If no boundary tag follows the match, i stays -1 and substring throws. The
					// catch then ends the run with nothing shown and the cursors unchanged.
					found.addElement(pageText.substring(k,i));
					// Stepping one character past the match makes the next indexOf find the
					// following occurrence instead of the same one.
					j++;}}
			String st="";
			if(found.size()!=0){
				String fileStub="jar:file:"+ApiSearchPanel.getJarPath(browser)+"/"+browser.controller.getCurrentPath()+"!/reddot.gif";
				String imgStub="<IMG SRC='"+fileStub+"'>";
				for(k=0;k<found.size();k++){
					st=st+imgStub+"&nbsp;"+found.elementAt(k).toString()+"<BR><BR>"; }}
			else {
				st="<br><b>&nbsp;&nbsp;&nbsp;No Methods Found";
				browser.currentPackage="$$$";}
			String fsz="2";
			// Java versions starting with "1.3" get font size 2; all others get 3.
			if(!browser.controller.getJavaVersion().startsWith("1.3")) fsz="3";
			st="<html><body bgcolor='#ffffff' face='Verdana' fontsize='"+fsz+"'>"+st+"<br><br></body></html>";
			// Whitespace is collapsed first so that the break sequences produced by the
			// replacements below line up for the final two merges. Every "-" becomes a line break,
			// including any inside entry text.
			st=browser.collapseWhitespace(st);
			st=HelpDialogs.replaceAllText(st,"-","<BR>");
			st=HelpDialogs.replaceAllText(st,"<DD>","<BR>");
			st=HelpDialogs.replaceAllText(st,"<CODE>","<B>");
			st=HelpDialogs.replaceAllText(st,"</CODE>","</B>");
			st=HelpDialogs.replaceAllText(st,"<TT>","<B>");
			st=HelpDialogs.replaceAllText(st,"</TT>","</B>");
			st=HelpDialogs.replaceAllText(st,"<BR>&nbsp;<BR>","<BR><BR>");
			st=HelpDialogs.replaceAllText(st,"<BR><BR><BR>","<BR><BR>");
			browser.showPageContent(st);
			// Cursors are only restored on this success path, because the catch does nothing.
			browser.controller.setCursorType(Cursor.DEFAULT_CURSOR);
			ApiSearchPanel.getHtmlPane(browser).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} catch(Exception e){ }
	}
}
