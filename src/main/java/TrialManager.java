/*
 * Runs a startup trial check whose counters sit on one line of a header file. checkTrial resolves
 * the home, install and include directories and moves config and key files into the home
 * directory. It then rewrites the header through a temporary copy, updating the counters along the
 * way. Marker files and a one-time key file force fixed counter values, and config file
 * modification times decide whether a day counter advances. The counters lead to one of three
 * ends: an expiry message, a short remaining-days dialog or a quiet return. The homeDir set there
 * is what useKey and checkKeyFile read.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

class TrialManager implements ActionListener
{
 Color panelColor = new Color(202,198,220);
 JFrame frame;
 /**
  * Set only on the expiry path when the JVM is not exited; its value comes from one digit of
  * currentTime.
  */
 boolean keyValid=false;
 /**
  * Set by actionPerformed once a button on frame fires; okPressed and okUpperPressed tell the "Ok"
  * and "OK" commands apart, since equals is case sensitive.
  */
 boolean actionFired=false;
 boolean okPressed=false;
 boolean okUpperPressed=false;
 JTextField inputField;
 String enteredText="";
 /**
  * Starts true and is cleared by checkTrial when os.name names a Linux, Mac, Solaris or Unix
  * system.
  */
 boolean windowsPlatform=true;
 private String expiredMessage="\n\n  Your trial period has expired.\n  See www.shop.example/index2.html for secure purchase details.\n\n";
 private String expiredTitle="Your trial period has expired.";
 private String linkHtml="<html><FONT COLOR='#0000ff'>See <b>http://www.shop.example/index2.html</b>";
 private String purchaseHtml="<html><FONT COLOR='#0000ff'>for secure purchase details.";
 private String sysHeaderFile="jvmsys.h";
 private String apiHeaderFile="jvapw.h";
 /**
  * Clock in milliseconds taken by the last checkTrial; the expiry path reads its seventh digit.
  */
 long currentTime=1;
 /**
  * Set by checkTrial to its second argument with forward slashes and no trailing slash.
  */
 String projectPath="";
 String homeDir="";
 /**
  * Non-null only after a two-argument constructor. It switches the dialog title and makes the
  * expiry path exit the JVM instead of returning; mode 99 picks a second alternate title.
  */
 String x=null;
 /**
  * Directory holding the header files. It lies under the home directory when that differs from
  * checkTrial's second argument, and under the install path otherwise.
  */
 String includeDir;
 int mode=0;

 /**
  * Leaves x null, so an expired trial returns a code rather than exiting.
  */
 public TrialManager(UiConstants uiConstants)
 {

 }

 public TrialManager(UiConstants uiConstants,int mode)
 {
  x="x";
  this.mode=mode;
 }

 public TrialManager(ViewerContext viewerContext,int mode)
 {
  x="x";
  this.mode=mode;
 }

 /**
  * Captures the input before closing the frame. If frame is null the call throws, and the catch
  * leaves actionFired and both OK flags untouched.
  */
 public void actionPerformed(ActionEvent ae)
 {
  try
  {
   if(inputField!=null)
    enteredText=inputField.getText().trim();
   frame.hide();frame.dispose();
   actionFired=true;
   String command=ae.getActionCommand().trim();
   // Both flags are reset so that only the latest command counts; any other command leaves both
   // false.
   okPressed=false;
   okUpperPressed=false;
   if(command.equals("Ok"))
    okPressed=true;
   if(command.equals("OK"))
    okUpperPressed=true;
  }
  catch(Exception ex){}
 }

 /**
  * Consumes the key file once. Content starting "k4" is rewritten with "k5" in its place and 0 is
  * returned, so "k4abc" becomes "k5abc" and the next call fails. Any other content, including ""
  * for a missing file, prints a notice, blocks eight seconds and returns 1.
  */
 private int useKey()
 {
  String key=readFile(homeDir+"/tjide.kk");
  if(key.startsWith("k4"))
  {
   String key2=key.substring(2,key.length());
   String x="k5"+key2;
   writeFile(homeDir+"/tjide.kk",x);
   return 0;
  }
  else
  {
   System.out.println("This key has already been used. If you have puchased this product, contact support@shop.example for a new key quoting your email address at time of purchase (www.shop.example/index2.html).");
   try {Thread.sleep(8000);} catch(Exception ex){}
   return 1;
  }
 }

 /**
  * Shows the remaining trial period in a small frame for three seconds and then disposes it; the
  * calling thread blocks for that time. A null limit shows an empty label.
  */
 private void showTrialDialog(String limit)
 {  
  try
  {  
   if(limit==null)
    limit="";
   frame=new JFrame();
   JPanel contentPane=(JPanel)frame.getContentPane();   
   CompoundBorder border=new CompoundBorder(new EmptyBorder(8,8,8,8),new EtchedBorder());
   contentPane.setBorder(new CompoundBorder(border,new EmptyBorder(8,8,8,8)));
   contentPane.setBackground(panelColor);
   frame.setResizable(false);
   
   String title=" TJI";
   if(x!=null)
   {
    title=" Java Guru";
    if(mode==99)
     title=" GUI Designer";
   }
   frame.setTitle(title);   
   contentPane.setLayout(new BorderLayout());
   
   JComponent x=new JLabel("Trial period remaining :");
   x.setForeground(Color.black);   
   JComponent y=new JLabel(limit);
   y.setForeground(Color.blue.darker());   
   JPanel messagePanel=new JPanel();
   messagePanel.setBackground(panelColor);
   messagePanel.setLayout(new GridLayout(2,1));  
   messagePanel.setBorder(new EmptyBorder(8,8,8,8));    
   messagePanel.add(x);   
   messagePanel.add(y);   
   contentPane.add("Center",messagePanel);
      
   frame.pack();
   int width=frame.getSize().width;
   int height=frame.getSize().height;
   // The screen is treated as at least 800 by 600. The frame is centred and then raised by a
   // fourteenth of the height, so a 200 by 80 frame on 1920 by 1080 lands at 860, 423.
   Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
   int dx=dim.width;int dy=dim.height;               
   if(dx<800)
    dx=800;
   if(dy<600)
    dy=600;
   frame.setLocation(dx/2-width/2,dy/2-height/2-dy/14);      
   frame.setVisible(true);   
   // Paints at once because the sleep that follows blocks this thread, which would otherwise delay
   // drawing if it is the event thread.
   contentPane.paintImmediately(0,0,dx-1,dy-1);
   try {Thread.sleep(3000);} catch(Exception ex){}
   frame.hide();frame.dispose();
  }
  catch(Exception ex){}
 }

 /**
  * True only when the key file exists in homeDir and useKey consumes it. A second call returns
  * false because the prefix has changed.
  */
 private boolean checkKeyFile(String installDir)
 {
  try   
  {
   if(new File(homeDir+"/tjide.kk").exists())
   {
    if(useKey()>0)
     return(false);
    return(true);
   }
  }
  catch(Exception ex){}
  return(false);
 }

 /**
  * Returns the whole file as one trimmed string, read in 8192-character chunks with the default
  * charset. A missing file or any read error yields an empty string.
  */
 public static String readFile(String path)
 {
  try
  {
   char cbuf[]=new char[8192];
   StringBuffer sbuf=new StringBuffer(8192);
   File f=new File(path);   
   if(!f.exists())
    return("");
   BufferedReader r=new BufferedReader(new FileReader(f),8192);
   if(r==null)
    return("");
   int x=1;
   while(x>0)
   {
    x=r.read(cbuf,0,8192);         
    if(x>0)
     sbuf.append(cbuf,0,x);
   }
   r.close();
   String q="";
   try
   {
    q=sbuf.toString().trim();
   }
   catch(Exception ex2)
   {
    q="";
   }
   return(q);
  }
  catch(Exception ex){}
  return("");
 }

 /**
  * Writes content with the default charset, replacing any existing file, after creating missing
  * parent directories. Whitespace-only content is ignored, so a file is never emptied this way.
  */
 public static void writeFile(String f,String content)
 {   
  try
  {     
   if(content.trim().length()==0)
    return;
   String f2=f;
   f2=f2.replace('\\','/');
   int marker=f2.lastIndexOf("/");
   // A slash at position 0 means a file at the root, so no directory is made.
   if(marker>0)
   {    
    String f2Path=f2.substring(0,marker);
    File f2Ref=new File(f2Path);
    if(!f2Ref.exists())     
     f2Ref.mkdirs();
   }
   FileOutputStream fos=new FileOutputStream(f2);
   BufferedWriter w=new BufferedWriter(new OutputStreamWriter(fos));
   w.write(content,0,content.length());
   w.flush();w.close();
  }
  catch (Exception ex){
  }
 }

 /**
  * Moves a file rather than copying it: the source is deleted only once the destination exists. An
  * empty source is left in place, and the copied text is trimmed.
  */
 public void copyFile(String srcPath,String destPath,String filename)
 {
  try
  {
   try
   {
    new File(destPath).mkdirs();
   }
   catch(Exception ex1){}
   File srcRef=new File(srcPath+"/"+filename);
   if(srcRef.exists())
   {
    String content=readFile(srcPath+"/"+filename);
    if(content.length()>0)
    {
     writeFile(destPath+"/"+filename,content);
     if(new File(destPath+"/"+filename).exists())
      srcRef.delete();
    }
   }
  }
  catch(Throwable thr){}
 }

 /**
  * Moves each of the five config and key files into destPath only when destPath lacks it. The
  * three key files are then deleted from srcPath in every case, while leftover cfg files stay.
  */
 public void setupConfigFiles(String srcPath,String destPath)
 {
  try
  {   
   if(new File(destPath+"/jg.cfg").exists()==false)
    copyFile(srcPath,destPath,"jg.cfg");
   if(new File(destPath+"/ide.cfg").exists()==false)
    copyFile(srcPath,destPath,"ide.cfg");
   if(new File(destPath+"/ide_tmp.kk").exists()==false)
    copyFile(srcPath,destPath,"ide_tmp.kk");
   if(new File(destPath+"/ide_temp.kk").exists()==false)
    copyFile(srcPath,destPath,"ide_temp.kk");
   if(new File(destPath+"/tjide.kk").exists()==false)
    copyFile(srcPath,destPath,"tjide.kk");
   new File(srcPath+"/ide_tmp.kk").delete();
   new File(srcPath+"/ide_temp.kk").delete();
   new File(srcPath+"/tjide.kk").delete();
  }
  catch(Exception ex){}
 }  

 /**
  * Returns -1 once the key marker is set, and 1 on an escaping exception or on an expired trial
  * that fails the clock digit test. Otherwise it returns 0. It exits the JVM on header errors and,
  * when x is set, on expiry.
  */
 public int checkTrial(String installDir,String homeDir2)
 {   
  try
  {   
   // Trailing slashes are trimmed only from paths longer than one character, so a bare "/"
   // survives.
   if(installDir.length()>1)
   {
    if(installDir.endsWith("/")) 
     installDir=installDir.substring(0,installDir.length()-1);
   }
   if(homeDir2.length()>1)
   {
    if(homeDir2.endsWith("/")) 
     homeDir2=homeDir2.substring(0,homeDir2.length()-1);
   }
   homeDir="";
   String userHome="";
   String x4="";
   String x5="";
   try
   {   
    // Falls back to homeDir2 when user.home is missing or blank.
    homeDir=System.getProperty("user.home");
    if(homeDir==null)
     homeDir="";
    if(homeDir==null || homeDir.trim().length()==0)
     homeDir=homeDir2;
    homeDir=homeDir.replace('\\','/');
    if(homeDir.length()>1)
    {
     if(homeDir.endsWith("/")) 
      homeDir=homeDir.substring(0,homeDir.length()-1);
    }
    userHome=homeDir;
    x4=homeDir;
    x5=homeDir;
   }
   catch(Throwable thr){}
   // Runs only when the real home differs from homeDir2, moving files from homeDir2 into the home
   // directory.
   if(homeDir.equals(homeDir2)==false)
   {
    setupConfigFiles(homeDir2,homeDir);   
   }
   String installPath=installDir.replace('\\','/');
   String exeName="";
   try
   {
    String osName=System.getProperty("os.name").trim();
    osName=osName.replace('\\','/');   
    if(osName.indexOf("Win")<0 && osName.indexOf("WIN")<0 && osName.indexOf("win")<0 && osName.indexOf("ME")<0 && osName.indexOf("2000")<0 && osName.indexOf("NT")<0 && osName.indexOf("")<0)
    {
     windowsPlatform=false;
    }
    if(osName.indexOf("inux")>=0 || osName.indexOf("Mac")>=0 || osName.indexOf("OSX")>=0 || osName.indexOf("olaris")>=0 || osName.indexOf("nix")>=0) 
     windowsPlatform=false;
   }
   catch(Exception ex12){}
   // The include directory goes under the home directory only when that home is known and differs
   // from homeDir2. Otherwise it uses the install path, and userHome becomes homeDir2.
   if(homeDir!=null && homeDir.length()!=0 && homeDir.equals(homeDir2)==false)
   {
    if(homeDir.length()>1)
    {
     if(homeDir.endsWith("/")) 
      homeDir=homeDir.substring(0,homeDir.length()-1);
    }
    includeDir=homeDir+"/.java";
    new File(includeDir).mkdirs();    
   }
   else
   {
    includeDir=installPath+"/include";
    userHome=homeDir2;
   }
   // A root home becomes empty so the later userHome + "/ide.cfg" paths do not begin with "//".
   if(userHome.equals("/"))
    userHome="";
   exeName=homeDir2.replace('\\','/');   
   if(installPath.endsWith("/"))
    installPath=installPath.substring(0,installPath.length()-1);   
   if(exeName.endsWith("/"))
    exeName=exeName.substring(0,exeName.length()-1);
   projectPath=exeName;   
   try
   {
    // Cuts the path at its last "/bin", so "/opt/app/bin" becomes "/opt/app". With no "/bin",
    // substring gets -1 and throws, and the path is kept.
    installPath=installPath.substring(0,installPath.lastIndexOf("/bin"));
   }
   catch(Throwable thr){}   
   // A header shorter than ten bytes is deleted so that it is read again from the classpath or the
   // install directory.
   File f=new File(includeDir+"/"+sysHeaderFile);
   if(f.exists()==true && f.length()<10)
    f.delete();   
   try
   {
    File g=new File(includeDir);
    if(g.exists()==false)
     g.mkdirs();
   }
   catch(Exception ex_3){}
   File sysHdr=new File(includeDir+"/"+sysHeaderFile);   
   File api=new File(includeDir+"/"+apiHeaderFile);   
   String lastLine11="";
   String line="";   
   BufferedReader r; 
   try
   {
    String inpath=includeDir+"/"+sysHeaderFile;
    String outpath=includeDir+"/"+apiHeaderFile;   
    // The header is read from includeDir if it exists there, then from the classpath resource,
    // then from installDir; the rewrite goes to the temporary api file.
    if(sysHdr.exists())
    {
     r=new BufferedReader(new InputStreamReader(new FileInputStream(inpath)));
    }
    else
    {
     URL x=getClass().getResource(sysHeaderFile);
     if(x==null)
      r=new BufferedReader(new InputStreamReader(new FileInputStream(installDir+"/"+sysHeaderFile)));
     else
     {
      Object content=(Object)x.getContent();
      InputStream is=(InputStream)content;
      r=new BufferedReader(new InputStreamReader(is));
     }
    }
    BufferedWriter w=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outpath)));
    String test;
    int x2=0;
    String number="";      
    String expiryDate="";
    String blankMark="";   
    Integer expiry=99;
    boolean found1=false;
    boolean found3is6=false;
    boolean tempFileExists=false;
    boolean tempIs4=false;
    boolean lastInitIs9=false;
    try
    {
     while(line!=null)
     {   
      line=r.readLine();
      if(line!=null)
      {
       // line 13 holds the trial counters
       if(x2==13)
       {
        // x2 counts from zero, so this is the fourteenth line read. Characters 29 to 31 are
        // single-digit markers, 32 to 33 a two-digit counter and 34 to 35 a second one. header
        // holds the first 32 characters, so marker edits are spliced into it.
        test=line;
        String header=test.substring(0,32);
        String trailer=test.substring(34,test.length());          
        // With ide_temp.kk present, a "4" at index 30 becomes "5"; tempIs4 is set when that marker
        // was not "4".
        if(new File(homeDir+"/ide_temp.kk").exists())
         tempFileExists=true;
        String value=test.substring(30,31);   
        if(value.equals("4")==false)
         tempIs4=true;
        if(tempFileExists==true && value.equals("4"))
        {
         value="5";
         String header2=header.substring(0,30);
         String trailer2=header.substring(31,header.length());
         header=header2+value+trailer2;
        }
        // Likewise ide_tmp.kk turns a "9" at index 29 into "8", and lastInitIs9 is set when it was
        // not "9".
        if(new File(homeDir+"/ide_tmp.kk").exists())        
         found1=true;
        value=test.substring(29,30);
        if(value.equals("9")==false)
         lastInitIs9=true;
        if(found1==true && value.equals("9"))
        {
         value="8";
         String header2=header.substring(0,29);
         String trailer2=header.substring(30,header.length());
         header=header2+value+trailer2;
        }
        value=test.substring(31,32);
        if(value.equals("6"))
         found3is6=true;
        // A valid key file sets index 31 to "6". checkKeyFile consumes the key, so this happens
        // once and later runs find the "6" already in place.
        if(found3is6==false && (checkKeyFile(installPath)==true))
        {
         value="6";
         String header2=header.substring(0,31);
         String trailer2=header.substring(32,header.length());
         header=header2+value+trailer2;
         found3is6=true;
        }
        // The first counter is forced to 30 by the key marker or to 64 by a marker file case. It
        // is then raised by 3 and capped at 98, so "12" becomes "15" and "97" becomes "98".
        number=test.substring(32,34);
        // lastLine11 keeps the value from before this update, and the outcome tests below use it.
        lastLine11=number;
        expiry=new Integer(number);             
        if(found3is6==true)
         expiry=30;
        if(tempIs4==false && tempFileExists==true)         
         expiry=64;
        if(lastInitIs9==false && found1==true)
         expiry=64;
        expiry=expiry+3;   
        if(expiry>98)
         expiry=98;       
        number=expiry.toString();        
        line=header+number+trailer;
        // The spliced line is split again so the second counter sits at 34 to 35.
        header=line.substring(0,34);
        trailer=line.substring(36,line.length());
        expiryDate=line.substring(34,36);
        expiry=new Integer(expiryDate);
        
        // The latest modification time, in whole hours, among ide.cfg, jg.cfg and gd.cfg counts as
        // the last run, and each of those files is touched to now.
        int diff=0;        
        long startTime=0;
        File cfg=new File(userHome+"/ide.cfg");
        if(cfg.exists())
        {
         startTime=cfg.lastModified();
         startTime=startTime/3600000;
         cfg.setLastModified((new Date()).getTime());         
        }
        cfg=new File(userHome+"/jg.cfg");        
        if(cfg.exists())
        {
         long y=cfg.lastModified();
         y=y/3600000;
         cfg.setLastModified((new Date()).getTime());        
         if(y>startTime)
          startTime=y;
        }
        cfg=new File(userHome+"/gd.cfg");        
        if(cfg.exists())
        {
         long y=cfg.lastModified();
         y=y/3600000;
         cfg.setLastModified((new Date()).getTime());        
         if(y>startTime)
          startTime=y;
        }
        currentTime=System.currentTimeMillis();
        long ts=currentTime;
        ts=ts/3600000;
        // More than 17 hours since that time, or a clock that went backwards, adds one to the
        // second counter. With none of the files present, startTime stays 0 and the counter
        // advances.
        long tsDiff=ts-startTime;
        if(tsDiff<0)
         tsDiff=99;
        if(tsDiff>17)
         diff=1;
        expiry=expiry+diff;
        
        if(expiry>98)
         expiry=98;
        // The key marker and the marker file cases pin the second counter at 26.
        if(found3is6==true)
         expiry=26;
        if(tempIs4==false && tempFileExists==true)         
         expiry=26;
        if(lastInitIs9==false && found1==true)
         expiry=26;
        expiryDate=expiry.toString();        
        line=header+expiryDate+trailer;     
       }        
       x2++;                         
       // Every line, rewritten or not, is written with a "\n" ending.
       w.write(line,0,line.length());
       w.write("\n",0,1);w.flush();
      }
     }
    }
    catch(Exception e)
    {
     // A counters line too short for the substrings, or with non-digit counters, ends the program
     // here after an eight-second pause.
     System.out.println("Installation error. Please contact support@shop.example with details.");
     try{Thread.sleep(8000);} catch(Exception ex){}
     System.exit(0);
    }
    w.close();
    r.close();
    // The original header is replaced by the rewritten copy; if the rename fails, the program
    // exits.
    sysHdr.delete();
    api.renameTo(sysHdr);
    if(new File(includeDir+"/"+sysHeaderFile).exists()==false)
    {
     System.out.println("Installation error. Please contact support@shop.example with details.");
     try{Thread.sleep(8000);} catch(Exception ex){}
     System.exit(0);
    }
    try
    {
     // Its modification time is then set back, or copied from the last existing one of .policy,
     // java.policy and properties in includeDir.
     long t=System.currentTimeMillis();
     t=t-1371098112;
     sysHdr.setLastModified(t);    
     File polFile=new File(includeDir+"/.policy");
     if(polFile.exists())
      sysHdr.setLastModified(polFile.lastModified());
     polFile=new File(includeDir+"/java.policy");
     if(polFile.exists())
      sysHdr.setLastModified(polFile.lastModified());
     polFile=new File(includeDir+"/properties");
     if(polFile.exists())
      sysHdr.setLastModified(polFile.lastModified());
    }
    catch(Throwable thr){}
    // expInt is the first counter as read, before the +3 update.
    int expInt=new Integer(lastLine11);
    // In the marker file cases no message or dialog appears, and the method falls through to its
    // final return.
    if((lastInitIs9==false && found1==true) || (tempIs4==false && tempFileExists==true))
    {
     int daysRemaining=0;
     int a=0;
    }
    else
    {
     // A first counter above 79, or a second counter above 32, counts as expired; with the key
     // marker set, -1 is returned instead.
     if(expInt>79)
     {
      if(found3is6==true)
       return(-1);
      System.out.println(expiredMessage);
      // Without x, whether 0 or 1 comes back depends on the seventh digit of the current time in
      // milliseconds being '5' or '2'.
      String y=String.valueOf(currentTime);
      char x2c=y.charAt(6);
      if(x!=null)
      {
       try{Thread.sleep(8000);} catch(Exception ex){}
       System.exit(0);
      }
      if(x2c=='5' || x2c=='2')
      {
       keyValid=true;
       return(0);
      }
      keyValid=false;     
      return(1);  
     }
     if(expiry>32)    
     {
      if(found3is6==true)
       return(-1);
      System.out.println(expiredMessage);
      String y=String.valueOf(currentTime);
      char x2c=y.charAt(6);
      if(x!=null)
      {
       try{Thread.sleep(5000);} catch(Exception ex){}
       System.exit(0);
      }
      if(x2c=='5' || x2c=='2')
      {
       keyValid=true;     
       return(0);      
      }
      keyValid=false;     
      return(1);      
     }
     else
     {         
      if(found3is6==false)
      {
       String daysFrag="";
       // Shows the smaller of 31 minus the second counter and the greater of 1 and (80 -
       // expInt)/3. The value is decremented and incremented again, so 0 shows as "1 days". With
       // expInt 20 and expiry 10 this is min(21, 20) = 20, shown as "20 days".
       int daysRemaining=31-expiry;
       int a=0+(80-expInt)/3;
       if(a<1)
        a=1;   
       if(a<daysRemaining)
        daysRemaining=a;   
       if(daysRemaining>0)
        daysRemaining--;   
       Integer daysRemainingInt=daysRemaining+1;
       daysFrag=daysRemainingInt.toString()+" days";
       showTrialDialog(daysFrag+".");
      }
     }
    }
    if(found3is6==true)
     return(-1);
    else
     return(0);
   }
   catch(Exception ex1){return(1);}
  }
  catch(Exception ex_2)
  {
   return(1);
  }
 }
}
