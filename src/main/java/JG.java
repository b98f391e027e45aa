/*
 * Runs a Swing frame for looking up API documentation: the constructor prints a banner, loads the
 * window icon and queues a KeyCheckRunner on the event thread, while init() does the setup in a
 * fixed order. init() first works out the Java home, the working directory and the JDK bin path
 * (detectJava), then reads a saved documentation path from jg.cfg in the user's home (loadConfig),
 * and only if none is usable searches for the docs and sizes the window (setupLayout). It then
 * picks the look and feel, runs the TrialManager check, installs an ApiSearchPanel as the content
 * pane and shows the frame. The field apiDocPath is the shared state: loadConfig, setupLayout,
 * searchApiDocs and setStatus write it, saveConfig stores it, and getDocsPath hands it out.
 * start() turns the clipboard text into a search or a class lookup on the panel, and promptDialog
 * and showDialog build modal dialogs.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 *  Main frame of Java Guru: detects the JDK and its API documentation,
 *  sets the look and feel (windows or not) and hosts the search panel.
 */

public class JG extends JFrame implements  UiConstants,ActionListener
{

   /**
    * Starts true; init recomputes it from os.name. In this class its only effect is whether the
    * Metal look and feel is installed.
    */
   boolean isWindows = true;
   /**
    * Created in init after detectJava, because checkTrial is given binPath and homeDir, which
    * detectJava fills in.
    */
   TrialManager licenseCheck;
   ApiSearchPanel     searchPanel;
   /**
    * testMode and liteMode are set only from the first command-line argument in main; debugMode
    * only gates the path printing in setupLayout.
    */
   static                 boolean  testMode = false;
   static                 boolean  liteMode = false;
   static                 boolean  debugMode = false;
   /**
    * When false, setupLayout always uses the fixed 800x600 layout, whatever the screen size.
    */
   static boolean        allowLargeLayout = true;
   private Toolkit        toolkit;
   private Clipboard      clipboard;
   /**
    * Last non-empty text that readClipboard found; start() assigns it directly from readClipboard,
    * so there an empty read does clear it.
    */
   String clipboardText = "";
   /**
    * Working directory, with forward slashes and no trailing slash, set by detectJava; it is also
    * the fallback when user.home is empty.
    */
   String homeDir = "";
   /**
    * Empty means no documentation path is known yet. setupLayout may set it to a readable "not
    * installed" text, which is non-empty, so searchApiDocs returns at once if it is called
    * afterwards.
    */
   String apiDocPath = "";
   String javaVersion = "1.5";
   String userDir = "";
   String userDirAlias = "";
   String userDirCopy = "";
   /**
    * JDK bin directory from detectJava, with no trailing slash; setupLayout derives <jdk>/docs/api
    * from the part before "/bin".
    */
   String binPath = "";
   Image iconImage;


    // main panel size and layout info

         int windowWidth=1200;               //  setupLayout() sets these sizes to large/small.
         int windowHeight=750;

                                   // RE-CALCULATED IN init() !
         int trialStatus = 1;
         /**
          * In this class panelHeight, panelWidth, listHeight and sideWidth are assigned only by
          * setupLayout, so they keep their defaults when init skips that method.
          */
         int panelHeight;
         int panelWidth;
         int listHeight;
         int sideWidth;
         Dimension screenSize;

         JTextField inputField;
         /**
          * Reset to "***" at the start of every promptDialog and returned trimmed once the modal
          * dialog closes.
          */
         String dialogResult = "";
         String expiredMessage = "Your trial period has expired. Visit: www.vendor.example/index2.html to purchase.";
         JButton okButton;

         Font font = UiConstants.defaultFont;


 /**
  * When started, it calls actionPerformed on this frame after 1500 ms. actionPerformed stops it,
  * so each start gives one clipboard lookup.
  */
 Timer    clipboardTimer = new Timer(1500, this);

 public String getCurrentPath()
{
 // A fixed jar name, not the location the program actually runs from.
 return "jg.jar";
}


 // fired once by clipboardTimer: looks up the clipboard text and refreshes the search panel.

 public void actionPerformed(ActionEvent event)
{
    // Stopped first, because a Swing Timer repeats by default and would otherwise keep re-running
    // the lookup every 1500 ms.
    clipboardTimer.stop();
    // start() must run before showWithFocus, so the panel already shows any search or class taken
    // from the clipboard when it takes focus.
    start();
    searchPanel.showWithFocus();
}


 public JG()
{
    // The constructor only titles the frame, prints the banner and loads the icon; the rest of the
    // setup is not done here.
    super(" Java Guru");
    System.out.println("");
    System.out.println("");
    System.out.println("JavaGuru  (c) Example Software 1999,2005,2008  www.vendor.example/index2.html");
    System.out.println("");
    System.out.println("Initialising ...");
    System.out.println("");
    // If the icon cannot be loaded, the exception is swallowed and iconImage stays null; init sets
    // the icon inside its own try.
    try {iconImage = loadIcon("g_run2.gif").getImage();  } catch (Exception ee){};

  // Runs the KeyCheckRunner later on the event dispatch thread, after this constructor has
  // returned.
  SwingUtilities.invokeLater( new KeyCheckRunner(this));

} // end constructor()



    public  int    getWindowWidth()
    {

        return  windowWidth;

    }  // end getWindowWidth()


   /**
    * The call order below matters: detectJava sets binPath and homeDir, which loadConfig,
    * setupLayout, TrialManager and ApiSearchPanel all use, and searchPanel must exist before the
    * title is set or start() is called.
    */
   public void init()
    {


    try{   addWindowListener(new ExitWindowListener(this,this));} catch(Throwable t){};
    // detect the Java version and the JDK bin directory.

    detectJava();

    // fetches apiDoc path if set in the "jg.cfg" file.

    loadConfig();


    // A usable path from jg.cfg skips setupLayout entirely, so the window keeps its 1200x750
    // defaults and the panel size fields are never computed in that case.
    if(apiDocPath.length() == 0) { setupLayout(); }


    // switch look and feels according to OS (windows or not)

     String OS = "";

      try { try{ setIconImage(iconImage); } catch(Throwable t){};
              try{ System.setProperty("sun.awt.noerasebackground", "true"); } catch(Throwable t){};


                   try{
                        // Backslashes become slashes before the substring tests below.
                        OS = System.getProperty("os.name").trim().replace('\\','/');

                        // The first test marks Windows by any of these substrings; for example
                        // "Windows 10" contains "Win". The second test runs afterwards and wins,
                        // so a name containing both "nix" and "NT" ends up non-Windows.
                        if((OS.indexOf("Win") >= 0) || (OS.indexOf("WIN") >= 0) || (OS.indexOf("win") >= 0) ||
                           (OS.indexOf("ME"    ) >= 0) || (OS.indexOf("2000") >= 0) || (OS.indexOf("NT") >= 0) )
                              isWindows = true;
                        else
                        {

                              isWindows = false;

                        }

                        if((OS.indexOf("inux") >= 0) || (OS.indexOf("Mac") >= 0) || (OS.indexOf("OSX") >= 0) ||
                           (OS.indexOf("olaris") >= 0) || (OS.indexOf("nix") >= 0) )
                              isWindows = false;


                   } catch(Exception ee){} ;


                // Only Windows gets Metal explicitly, set both as an instance and by class name;
                // other systems keep whatever look and feel is already current.
                if(isWindows)
            {
               try{MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());}        catch(Throwable t){};
                 try{UIManager.setLookAndFeel(new MetalLookAndFeel());}              catch(Throwable t){};
                 try{UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel"); }     catch(Throwable t){};

            }


             try {
        // Maps ENTER as well as SPACE to press and release on focused buttons, so Enter activates
        // the focused button; applyButtonStyle installs the same map again before each dialog.
        UIManager.getDefaults().put("Button.focusInputMap", new UIDefaults.LazyInputMap(new Object[] {
                "ENTER", "pressed",
                "released ENTER", "released",
                "SPACE", "pressed",
                "released SPACE", "released"
            }));
             }catch(Throwable t) {}


       } catch(Throwable t) {};

      System.out.println("api doc path : " + apiDocPath);

      licenseCheck = new TrialManager(this,8);
      trialStatus = licenseCheck.checkTrial(binPath,homeDir);

    String hd = "";

    try{ hd = System.getProperty("user.home"); } catch (Throwable t){};
    hd = hd.replace('\\','/');
    if((hd == null) ||( hd.length() == 0)) hd = homeDir;
      if(hd.length() > 1) {
              if(hd.endsWith("/")) hd = hd.substring(0,hd.length()-1);
      }


    // The panel gets both the working directory (homeDir) and the user home (hd), along with this
    // frame twice.
    searchPanel  =  new ApiSearchPanel(this,homeDir,this ,true,hd);
    setContentPane(searchPanel);



      // The title reads searchPanel.version, so it has to come after the panel is built.
      this.setTitle(" Java Guru    Version : " + searchPanel.version + "    www.vendor.example/index2.html");

      // Checked before the frame is made visible, so an expired result prints the message and
      // exits without ever showing the window.
      if(trialStatus > 0) { showExpiredAndExit(); }


      System.out.println("");
      System.out.println("Running ...");
      System.out.println("");

      toolkit = this.getToolkit();
   // If the system clipboard cannot be obtained, clipboard stays null and readClipboard's catch
   // makes it return "".
   try {   clipboard = toolkit.getSystemClipboard();       } catch(Exception e) { }
   try {   clipboardText = readClipboard();                } catch(Exception e) { }
   try{    SwingUtilities.invokeLater(new FrontRunner(this)); } catch (Exception e) { }

   // Uses the sizes from setupLayout, or the 1200x750 defaults when setupLayout was skipped.
   setBounds(0,0,windowWidth,windowHeight);
   setVisible(true);


 }


   // =========================================== i/o methods ===========================================



    public void copyResource(String xname,String targetPath)
    {


          try{

              // The target directory is created first, so the FileOutputStream below can open a
              // file inside it.
              File tp = new File(targetPath);
            if(! tp.exists())  tp.mkdirs();

              // Looked up through this class, so a name without a leading slash is resolved
              // relative to this class's package.
              URL resURL = JG.this.getClass().getResource(xname);

              // A missing resource copies nothing and reports nothing.
              if (resURL != null)   {

                      URLConnection conn = resURL.openConnection();
                      conn.setDoInput(true);
                      InputStream is = conn.getInputStream();


                      // Example: targetPath "C:\tmp\" and xname "a.gif" give "C:/tmp/a.gif".
                      String fname = targetPath.replace('\\','/');
                      if(fname.endsWith("/")) fname = fname.substring(0,fname.length()-1);

                      FileOutputStream os = new FileOutputStream(fname + "/" + xname);
                      BufferedInputStream bis = new BufferedInputStream(is,8192);

                      byte[] buf = new byte[8192];
                      int nread = 1;
                      // read returns -1 at end of stream, which ends the loop; only a positive
                      // count is written.
                      while(nread > 0) {
                            nread = bis.read(buf,0,8192); if(nread > 0)  os.write(buf,0,nread);
                      }

                os.close();
                bis.close();

                      return;
            }


      } catch(Exception e){}


}



  /**
   * A non-empty message replaces apiDocPath and is saved at once. A message of only spaces passes
   * the length test but trims to "", and writeFile skips blank content, so the old jg.cfg stays as
   * it was.
   */
  public void setStatus(String message)
    {
        if(message.length() > 0) {apiDocPath = message.trim(); saveConfig(); }
    }

    public void printMessage(String message)
    {
        // Adds a blank line after each message on standard output.
        try{ System.out.println(message);  System.out.println("");} catch(Exception e){}
    }



public String translate(String text )
{



    // Asks for a path with the current docs path pre-filled, then trims it and turns backslashes
    // into slashes, so "C:\jdk\docs\api" comes back as "C:/jdk/docs/api".
    return  promptDialog(" TJI : Java Guru",text,getDocsPath(),JG.this).trim().replace('\\','/');




}



   /**
    * The expiry message goes only to standard output, and the JVM then exits with status 0.
    */
   private void showExpiredAndExit()
{

     System.out.println(expiredMessage);

     System.exit(0);
}



   private  String currentDir()
{
 String res = "";

     try{

                   String ud = "";

                   try{

                        // A missing user.dir makes trim throw; the catch leaves ud as "", so the
                        // fallback below is used.
                        ud = System.getProperty("user.dir").trim().replace('\\','/');

                        System.out.println("user.dir :     " + ud);

                   } catch(Exception e){};

                   if(ud == null) ud = "";

           // The user.dir value is returned as soon as it is non-empty.
           if(ud.length() > 0) {return ud; }



                File test = new File(".");
                String fs = File.separator;

                // Fallback: the absolute path of "." minus its last separator piece, so
                // "/home/u/app/." gives "/home/u/app". This branch uses File.separator, so on
                // Windows the result keeps backslashes; detectJava converts them.
                int lasti = test.getAbsolutePath().lastIndexOf(fs);

                // If there is no separator, lasti is -1, substring throws and res stays "".
                try{ res =   test.getAbsolutePath().substring(0,lasti); } catch(Exception ee) {}


       } catch(Exception e){}

     return res;
}

 






    /**
     * Returns the whole file trimmed, or "" when the file is missing or any read fails, so callers
     * cannot tell an empty file from an error.
     */
    public static  String readFile(String fileName)
    {

        StringBuffer sb=null;

        try{
            sb = new StringBuffer(8192);

            File f = new File(fileName);
            if(!f.exists()) return "";

            char[] buf = new char[8192];

            BufferedReader bf=new BufferedReader(new FileReader(f),8192);
          if(bf == null) { return "";}

             int nread = 1;
             while(nread > 0) {
                    nread = bf.read(buf,0,8192); if(nread > 0) sb.append(buf,0,nread);
                }

             bf.close();

        } catch(Exception e){ return "";}

     try { return sb.toString().trim(); } catch (Exception ee ){ return""; }

  } // end readFile(x)


   /**
    * Creates missing parent directories and overwrites the file, using the platform default
    * charset. Blank content leaves any existing file untouched.
    */
   public static  void writeFile(String fileName,String content)
    {

       try{

           if(content.trim().length() == 0) { return; }

         fileName = fileName.replace('\\','/');
         String nm="";

         // With lex 0, as in "/jg.cfg", no directory is created because the parent is the root.
         int lex = fileName.lastIndexOf("/");

         if(lex > 0)
            {
                nm = fileName.substring(0,lex);

              File nd = new File(nm);
              if(! nd.exists())   nd.mkdirs();

         }  // if(lex > 0)

               BufferedWriter  out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName)));
               out.write(content,0,content.length());
               out.close();


         } catch (Exception e){ }

  } // end writeFile(x,y)




// saves the api doc path.


      public  void saveConfig()
      {
              try{
                 String hd = "";
                  String sep = "";
                 try{ hd = System.getProperty("user.home");} catch (Throwable t){};

                 hd = hd.replace('\\','/');
                 if((hd == null) ||( hd.length() == 0)) hd = homeDir;
                 // The slash is kept when hd is just "/", and sep is then left empty, so the root
                 // gives "/jg.cfg" rather than "//jg.cfg", while "/home/u" gives "/home/u/jg.cfg".
                 if(hd.length() > 1) {
                        if(hd.endsWith("/")) hd = hd.substring(0,hd.length()-1);
                 }
                  if(! hd.equals("/")) sep = "/";

                 String fileName = hd + sep + "jg.cfg";

             // A blank apiDocPath writes nothing, because writeFile skips blank content.
             writeFile(fileName,apiDocPath.trim());


             } catch(Exception e){} ;

 } // end saveConfig()



    //  loads the api doc path from "jg.cfg" in the user's home directory.


 public void loadConfig()  {

       try{

                String hd = "";
                String sep = "";

                try{ hd = System.getProperty("user.home"); } catch (Throwable t){};

                hd = hd.replace('\\','/');
                  if((hd == null) ||( hd.length() == 0)) hd = homeDir;
                  // Unlike saveConfig, the slash is cut even from "/", but the result is the same:
                  // "/" becomes "", which is not "/", so sep is "/" and the file is "/jg.cfg".
                  if(hd.endsWith("/")) hd = hd.substring(0,hd.length()-1);
                  if(! hd.equals("/")) sep = "/";

                  String fileName = hd + sep + "jg.cfg";



            // A saved path is kept only if it still exists on disk; otherwise apiDocPath is
            // cleared, and init then runs setupLayout to search again.
            if(new File(fileName).exists())
            {
                String cfg = readFile(fileName).trim();
                if(cfg.length() > 0)  apiDocPath = cfg;
                    if(! new File(apiDocPath).exists()) apiDocPath = "";
              }


      } catch(Throwable t){}

      return;

 } //  end loadConfig()


 // ======================================= trivial getters ====================================



   public String  getPageTitle()
     {
       return homeDir;
    }

    public String  getDocsPath()
     {
       return apiDocPath;
    }

      public String  getJavaVersion()
     {
       return javaVersion;
    }



// ============================================  not implemented stuff ========================================


   public String  resolvePath(String pathToResolve)
     {
       return "";
    }

   public String getVersion()
   {
      return "";
   }

   public String getHomeDir()
   {
      return "";
   }

   public void refresh()
   {   }

   public void    openUrl(String url) {}


/**
 *   reads the Java version and java.home, and works out
 *   the JDK bin directory (binPath).
 */

 private void detectJava()
{

 try{




        // The version is only stored and printed; nothing in this class branches on it.
        try{ javaVersion = System.getProperty("java.version"); }catch(Exception ee) { javaVersion = ""; };
      System.out.println("java version : " + javaVersion);

        String javaHome = "";
        try{ javaHome = System.getProperty("java.home");  }catch(Exception ee) { javaHome = ""; } ;
                if(javaHome == null) javaHome = "";
                javaHome = javaHome.replace('\\','/');
                if(javaHome.endsWith("/")) javaHome = javaHome.substring(0,javaHome.length()-1);


      System.out.println("java.home :    " + javaHome);





        // homeDir is the working directory, with a trailing slash cut unless it is a lone "/".
        homeDir =  currentDir();
        homeDir = homeDir.replace('\\','/');
      if(homeDir.endsWith("/")) {if(homeDir.length() > 1) homeDir = homeDir.substring(0,homeDir.length()-1);}

      try {

             // Published under both spellings as system properties, so other code can read the
             // home directory.
             System.setProperty("tji.home",homeDir);
             System.setProperty("TJI.HOME",homeDir);
      }catch(Throwable t){}

      // binPath starts as the working directory and is kept when that directory already ends in
      // "/bin".
      userDir = homeDir;
        userDirCopy = userDir;
        binPath = homeDir;


      // set binPath

      if( (homeDir.endsWith("/bin")) || (homeDir.endsWith("/bin/")) )
         {

      }  else          // if this is not executing in binPath. (i.e. a binPath is needed)
{
        // Without java.home, it only prints a warning and carries on with the empty path.
        if(javaHome.length() == 0) printMessage("The jar file must be placed in your JDK or SDK bin directory\n"+
                                              "(not jre/bin)\n"+
                                              "OR java.home must be set."

                                                );


        javaHome = javaHome.replace('\\','/');
            if(javaHome.endsWith("/")) javaHome = javaHome.substring(0,javaHome.length()-1);
            String jar ="jg.jar";

            // Finds "JRE" in any case; for example "C:/Program Files/Java/jdk1.6.0/jre" is cut at
            // the slash before it to "C:/Program Files/Java/jdk1.6.0" and, since that has a bin
            // directory, becomes ".../jdk1.6.0/bin". A "jre" at position 0 is not handled.
            int    ppos1 = javaHome.toUpperCase().indexOf("JRE");

            if(ppos1 > 0)
               {

                    int    ppos2 = javaHome.lastIndexOf("/",ppos1);

                    if(ppos2 > 0)  {

                              javaHome = javaHome.substring(0,ppos2);

                          if(  !  new File(javaHome + "/bin").exists() )
                              {


                                    // For a standalone JRE such as ".../Java/jre6", the parent has
                                    // no bin, so its children are scanned: a child whose name
                                    // contains SDK or JDK and that has a bin directory becomes
                                    // javaHome. After one match, later names are looked for under
                                    // that new path.
                                    String lst[] = new File(javaHome).list();
                                    int l;
                                    String t1;

                                    for(l=0;l<lst.length;l++) {

                                        t1 = lst[l].replace('\\','/');
                                      if( (t1.toUpperCase().indexOf("SDK") >= 0) || ( t1.toUpperCase().indexOf("JDK") >= 0)  )  {

                                            if(t1.endsWith("/")) t1 = t1.substring(0,t1.length()-1);

                                            if(new File(javaHome + "/" + t1 + "/bin").exists())  javaHome = javaHome + "/" + t1 + "/bin";


                                      }

                                    }


                              }
                       else { javaHome = javaHome + "/bin";


                     }

             }

       } // end if()


           // Reached when no "/bin" has been found yet, for example java.home
           // "/usr/lib/jvm/jdk-17": the sibling "/usr/lib/jvm/bin" is tried first, and only if it
           // is missing is the directory's own "/bin" used.
           if(javaHome.indexOf("/bin") < 0)
           {
                int rp = javaHome.lastIndexOf("/");
                String tt = javaHome.substring(0,rp) + "/bin";

                if(! new File(tt).exists())  {

                  if(new File(javaHome + "/bin").exists())  {

                      javaHome = javaHome + "/bin";

                    binPath = javaHome;


                 }
        else {  printMessage("java.home points to a JRE\n"+
                              "without an adjacent 'bin' directory\n"+
                              "containing the javac compiler\n"+
                              "(" + javaHome + ").\n"+
                              " \n"+
                              "If you started the IDE by\n"+
                              "double clicking on the jar file,\n"+
                              "you should enter : java -jar " + jar + " \n"+
                              "at a command/shell prompt instead;\n"+
                              "open at the directory containing " + jar + ".\n"+
                              " \n"+
                              "If 'java' is not automatically located\n"+
                              "by your OS, give the full path to it; e.g.\n"+
                              "c:/sdk1.4/bin/java -jar " + jar );

        } // end else

                }

     } // end if(< 0)

   // Normalises to a path ending in "/bin": a path containing "/bin/" is cut just after "bin";
   // otherwise the last component is replaced by "bin". "/usr/lib/jvm/jdk-17/bin" stays the same,
   // while an unchanged "/usr/lib/jvm/jdk-17" becomes "/usr/lib/jvm/bin".
   java.lang.String sj2 = javaHome.replace('\\','/');
   int     ls = sj2.lastIndexOf("/");
   if(sj2.indexOf("/bin/") > 0)  {

        sj2 = sj2.substring(0,sj2.indexOf("/bin/") + 4);

   }

   else

   if( ls > 0)   {

      sj2 = sj2.substring(0,ls) +"/bin";

   }



   binPath = sj2;

  } // end else

  // Ensures no trailing slash, so callers can append "/..." directly.
  if(binPath.endsWith("/")) { if(binPath.length() > 0) binPath = binPath.substring(0,binPath.length()-1); }


   } catch(Throwable t) {}


return;


 } // end detectJava






  // locates the API documentation and sizes the window to the screen.


  public void setupLayout()
{


// try and locate the "api" directory before the main interface comes up.
// for now, we'll check to see if we're in an SDK/JDK etc.

 try{

        // Guesses the docs next to the JDK: binPath "/opt/jdk/bin" gives "/opt/jdk/docs/api", kept
        // only if it exists. A binPath starting with "/bin" gives apos 0 and no guess.
        int apos = binPath.indexOf("/bin");
      if(apos > 0) {
         String t1 = binPath.substring(0,apos);
         apiDocPath = t1 + "/docs/api";
           if(! new File(apiDocPath).exists()) apiDocPath = "";
     }


      if(apiDocPath.length() == 0) {

         System.out.println("Once only, searching for API documentation ...");

         try{
                // The search starts at the top of binPath's drive or filesystem, up to and
                // including its first slash, so "C:/jdk/bin" gives "C:/" and "/opt/jdk/bin" gives
                // "/".
                binPath = binPath.replace('\\','/');
                int ip = binPath.indexOf("/");

                String basep = binPath.substring(0,ip+1);

                 searchApiDocs(basep,"/api/");

         } catch(Exception e) { }

    }

    if(apiDocPath.length() == 0)
    {
            System.out.println("Not found. If documentation *is* installed, set path from toolbar. " +
                               "Also, be sure to include /api/ in the actual path.");
            // setupLayout itself never calls saveConfig, so neither a found path nor this text is
            // written to jg.cfg here.
            apiDocPath = "unknown / not installed";
     }

    if(debugMode) System.out.println("javaPath :     " + binPath);
    if(debugMode) System.out.println("homePath :     " + homeDir);



 } catch (Throwable t){};

// resize windows etc.

  windowHeight = 600;
        windowWidth=800;

       // The window size starts at the full screen size, with a floor of 800x600.
       try {  screenSize = Toolkit.getDefaultToolkit().getScreenSize();

           windowWidth=screenSize.width;
           windowHeight=screenSize.height;


        } catch(Throwable t) {};

     try{
           if(windowWidth < 800 ) windowWidth = 800;
           if(windowHeight < 600 ) windowHeight = 600;

           this.setResizable(true);

           // There are three bands. On a 1280x1024 screen the first band applies: a 1280x1024
           // frame, panelHeight 825, sideWidth 640, listHeight 815. On a 1024x768 screen the
           // second applies: panelHeight 700, listHeight 690. Anything narrower gets a fixed
           // 800x600.
           if(allowLargeLayout && windowWidth > 1150)
          {

                 setBounds(0,0,windowWidth,windowHeight);
              panelHeight = 825;
                sideWidth = 640;
                panelWidth = windowWidth;
                listHeight = panelHeight - 10;


          } else {

               if(allowLargeLayout && windowWidth > 1000)
                      {
                          setBounds(0,0,windowWidth,windowHeight);
                      panelHeight = 700;
                      sideWidth = 540;
                      panelWidth = windowWidth;
                      listHeight = panelHeight - 10;

                  } else
                  {
                          setBounds(0,0,800,600);
                          // The fields are reset too, because init later calls setBounds with
                          // windowWidth and windowHeight.
                          windowWidth = 800; windowHeight = 600;
                    panelHeight = 550;
                    sideWidth = 380;
                    panelWidth = 800;
                    listHeight = panelHeight - 10;

              }



       }  // else



  } catch(Exception e){}


   return;


} // end setupLayout()


   // recursively searches the directories below root for one whose path contains pattern.

   public void searchApiDocs(String root,String pattern)
   {

        File fils[];
        int  j;

        try {

                root = root.replace('\\','/');

                if(apiDocPath.length() > 0 ) return;
                // These are substring tests anywhere in the path, so "/Win" also skips "/Windows"
                // and "/WinApps", "/net" skips "/network", and "/Sys" skips "/System".
                if(root.indexOf("/proc") >=0) return;
                if(root.indexOf("/tmp") >=0) return;
                if(root.indexOf("/temp") >=0) return;
                if(root.indexOf("/var") >=0) return;
          if(root.indexOf("/afs") >=0) return;
                if(root.indexOf("/net") >=0) return;
          if(root.indexOf("/sfs") >=0) return;
          if(root.indexOf("/selinux") >=0) return;
      if(root.indexOf("/media") >=0) return;
      if(root.indexOf("/spool") >=0) return;
      if(root.indexOf("/Temp") >=0) return;
      if(root.indexOf("/Windows") >=0) return;
      if(root.indexOf("/Win") >=0) return;
      if(root.indexOf("/win") >=0) return;
      if(root.indexOf("/WIN") >=0) return;
      if(root.indexOf("/TEMP") >=0) return;
      if(root.indexOf("/Sys") >=0) return;
      if(root.indexOf("/SYS") >=0) return;
      if(root.indexOf("/RECYCLED") >=0) return;
      if(root.indexOf("/Recycled") >=0) return;
      if(root.indexOf("/recycled") >=0) return;


                // listFiles gives null for an unreadable directory; the resulting exception is
                // caught by the Throwable handler, so that branch just ends.
                fils = (new File(root)).listFiles();

                for(j=0;j<fils.length;j++) {
                         if(fils[j].isDirectory()) {
                                 // A directory matches only when its path contains "/api/",
                                 // meaning it sits inside an "api" directory:
                                 // "/opt/jdk/docs/api/java" matches, and the cut at the first
                                 // "/api/" yields "/opt/jdk/docs/api".
                                 if(fils[j].toString().replace('\\','/').indexOf(pattern) > 0 ) {
                                         apiDocPath = fils[j].toString().replace('\\','/');
                                    int i = apiDocPath.indexOf("/api/");
                                    apiDocPath = apiDocPath.substring(0,i) + "/api";
                                 }

                        // The search stops as soon as any branch sets apiDocPath, because this
                        // test and the one on entry both check it. A directory link is not
                        // followed, so a link cycle is not entered.
                        if(apiDocPath.length() == 0 && !Files.isSymbolicLink(fils[j].toPath()))
                                searchApiDocs(fils[j].toString(),pattern);
                        }
                }

                return;

         } catch(Throwable t){}

} // end searchApiDocs()


// sets the frame's cursor.

   public  void setCursorType(int type)
{
     // type is a java.awt.Cursor type constant, passed to Frame.setCursor(int).
     setCursor(type);

}


    public URLClassLoader createClassLoader(String bpath,String jarPath)
{
    URLClassLoader res;

          // Both arguments are ignored; the loader hands every request to this class's own loader,
          // which is no URLClassLoader on Java 9 and later.
          res = new URLClassLoader(new URL[0], this.getClass().getClassLoader());


   return res;

}


// reads images from the jar file, falling back to a file path.

    private ImageIcon loadIcon( String name)
    {
      ImageIcon l = null;

          try {

                // The jar resource is tried first; otherwise the name is treated as a file path
                // relative to the working directory.
                URL resURL = JG.this.getClass().getResource(name);

                if(resURL != null) l = new ImageIcon(resURL);
                else       l = new ImageIcon(name);

      } catch(Exception ev) { }

    return l;

   }


   // gets clipboard text

  public String readClipboard()
  {

       String res = "";


       try {

       // The clipboard contents are read as text only when a string flavour is offered; anything
       // else leaves res as "".
       Transferable  t = clipboard.getContents(this);
       DataFlavor f1 = DataFlavor.stringFlavor;

               if(t.isDataFlavorSupported(f1)        ) {

                     try {

                     // Carriage returns become spaces, so a Windows line break leaves " \n", which
                     // start() still rejects because of the newline.
                     res = (t.getTransferData(f1)).toString().replace('\r',' ');


                   } catch(Exception e){};

               }

               // Only a non-empty read replaces clipboardText here.
               if(res.length() > 0)   clipboardText = res;

    } catch(Throwable t){ }

    return res;

 }



 //  ========================= application stuff ============================================================


       public static void main(String args[]) {

          try {

           try{ System.setProperty("sun.awt.noerasebackground", "true"); } catch(Throwable t){}

           // Only the first argument is examined: "lite" or "-lite" sets liteMode, and "test" or
           // "-test" sets testMode.
           if(args.length > 0)
            {

               String lp = args[0].trim();
               if( (lp.equals("lite"))  || (lp.equals("-lite"))   ) liteMode = true;
               if( (lp.equals("test"))  || (lp.equals("-test"))   ) testMode = true;

          };

          // main only constructs the frame; init is not called here.
          new JG();

       } catch(Throwable t){System.out.println("\nJavaGuru " + t + "\n\n"); }

      }


   // looks up the clipboard text: a lower case word is searched for, a class name is shown.

   public void start()
   {

        int l;

     try{


           //    comment out the line below to disable auto searching via clipboard.
            clipboardText = readClipboard();
              String tests = clipboardText.trim();

            if((tests.length() > 0) &&  (tests.length() > 0))   {



               // Text containing any of these operator, quote, bracket or line-break characters is
               // taken as code rather than a name and ignored.
               if(tests.indexOf(";") >= 0 ) return;
               if(tests.indexOf("\"") >= 0 ) return;
               if(tests.indexOf("'") >= 0 ) return;
               if(tests.indexOf("=") >= 0 ) return;
               if(tests.indexOf("&") >= 0 ) return;
               if(tests.indexOf("|") >= 0 ) return;
               if(tests.indexOf("!") >= 0 ) return;
               if(tests.indexOf("?") >= 0 ) return;
               if(tests.indexOf(">") >= 0 ) return;
               if(tests.indexOf("<") >= 0 ) return;
               if(tests.indexOf("/") >= 0 ) return;
               if(tests.indexOf("+") >= 0 ) return;
               if(tests.indexOf("-") >= 0 ) return;
               if(tests.indexOf("*") >= 0 ) return;
               if(tests.indexOf("\n") >= 0 ) return;
               if(tests.indexOf("\r") >= 0 ) return;
               if(tests.indexOf("{") >= 0 ) return;
               if(tests.indexOf("}") >= 0 ) return;


               // A first character that differs from its upper-case form means the text starts in
               // lower case. For example "println(x)" has no dot, is cut at "(" to "println" and
               // is searched for, while "list.add" returns at the dot check and "get value" at the
               // space check.
               if( (tests.charAt(0) != tests.toUpperCase().charAt(0)) &&
                (tests.startsWith("java.") == false) &&
                (tests.startsWith("org.") == false) &&
                (tests.startsWith("javax.") == false) &&
                (tests.length() < 100) && (tests.indexOf("\n") < 0) )
               {

          if(tests.indexOf(".") >= 0 ) return;

          l = tests.indexOf("(");
            if(l > 0) {
                tests = tests.substring(0,l).trim();
              }

            if(tests.indexOf(" ") >= 0 ) return;


                searchPanel.searchFor(tests);


}

            else if( (tests.length() < 100) && ( tests.indexOf("\n") < 0) )
            {

                 // Upper-case text, and lower-case text starting with "java.", "org." or "javax.",
                 // is expanded instead, and is shown only when the result has a dot after its
                 // first character.
                 String res = searchPanel.expandSimpleName(tests);

                 if(res != null)
                 {
                 if(res.indexOf(".") > 0)
                    {
                        if(searchPanel != null)
                        {
                             // The class selection is cleared, the package list is reset to its
                             // first entry and scrolled to the top before showClass and navigateTo
                             // move to the new class.
                             searchPanel.classList.clearSelection();
                             if(searchPanel.packageList.getSelectedIndex () != 0 ) searchPanel.packageList.setSelectedIndex (0);
                             searchPanel.packageScroll.getViewport().setViewPosition(new Point(0,0));

                        }


                       searchPanel.showClass(res);
                       searchPanel.navigateTo(res);

                }


              }



            }  // end outer if()



}        // end if((tests ..)

} catch(Exception e){}

return;



} //  end start()




public void applyButtonStyle()
{

   try {
        // UIManager defaults affect components created later, so calling this before building a
        // dialog gives its buttons the Enter binding.
        UIManager.getDefaults().put("Button.focusInputMap", new UIDefaults.LazyInputMap(new Object[] {
                "ENTER", "pressed",
                "released ENTER", "released",
                "SPACE", "pressed",
                "released SPACE", "released"
            }));
       } catch(Exception e){}

} //  end applyButtonStyle().





public String promptDialog(String title,String helpMessage,String defaultValue,JFrame parentFrame)
{

  // Marker value: it is returned unless a dialog listener replaces dialogResult before the dialog
  // closes.
  dialogResult = "***";

 try{

     applyButtonStyle();

    ImageIcon icon = loadIcon("question-icon.gif");


    inputField = new JTextField(20);
      inputField.setFont(font);
      // Any exception while the dialog is built ends in the catch, which returns defaultValue
      // unchanged, including a null one.
      inputField.setText(defaultValue.trim());
      inputField.setEditable(true);
      inputField.setForeground(Color.blue);

      // The pre-filled text is selected, so typing replaces it.
      inputField.selectAll();
      inputField.requestFocus();




      // Modal, so setVisible(true) below blocks until the dialog is hidden, and only then is
      // dialogResult read.
      final JDialog d = new JDialog(parentFrame, title,true);
      d.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);


      inputField.addKeyListener(new DialogKeyListener(this,d));

      JPanel cp = (JPanel) d.getContentPane();
      cp.setBackground(UiConstants.backgroundColor);
      cp.setBorder(new CompoundBorder(new EmptyBorder(5,5,5,5),new EtchedBorder()));
      cp.setLayout(new BorderLayout());

      JPanel topPanel = new JPanel(); topPanel.setBackground(UiConstants.backgroundColor);

      topPanel.add(new JLabel(icon));

            JPanel labelPanel = new JPanel(); labelPanel.setBackground(UiConstants.backgroundColor);

            int i;

            Vector v = new Vector();
            // StringTokenizer drops empty lines. A line starting with "$" loses the marker and is
            // shown in dark blue, so "$Path:" shows as a blue "Path:".
            StringTokenizer toks = new StringTokenizer(helpMessage,"\n",false);
            while(toks.hasMoreTokens()) v.addElement(toks.nextToken());



            String vs;
            JLabel uv;
            labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));

            for(i=0;i<v.size();i++)
            {
               vs=v.elementAt(i).toString().trim();
               uv = new JLabel(vs);
               uv.setForeground(Color.black);


               if(vs.startsWith("$")) { uv.setText(vs.substring(1,vs.length()).trim() ); uv.setForeground(Color.blue.darker())   ; };

                         uv.setFont(font);
               labelPanel.add(uv);
            }

            topPanel.add( labelPanel);

      cp.add("North", topPanel);

      JPanel fieldPanel = new JPanel(); fieldPanel.setBackground(UiConstants.backgroundColor);
            fieldPanel.add(inputField);

      cp.add("Center", fieldPanel);

      JPanel buttonPanel = new JPanel(); buttonPanel.setBackground(UiConstants.backgroundColor);
            okButton = new JButton("Ok"); okButton.setBackground(new Color(211,197,211)); okButton.setMargin( new Insets(2,5,2,5));
            JButton cancelButton = new JButton("Cancel"); cancelButton.setBackground(new Color(211,197,211)); cancelButton.setMargin( new Insets(2,5,2,5));


             // The OK button takes Cancel's preferred size, so both buttons have the same width.
             okButton.setPreferredSize(cancelButton.getPreferredSize());




                  buttonPanel.add(okButton);
      buttonPanel.add(new JLabel("   "));
      buttonPanel.add(cancelButton);

      cp.add("South", buttonPanel);



      inputField.requestFocus();


        d.pack();


      // One listener serves OK, Cancel and the text field. Without its own action command, Enter
      // in a JTextField would report the field's text; here it reports "Ok2".
      DialogActionListener  dal = new  DialogActionListener(this,d);
      okButton.addActionListener(dal);
      cancelButton.addActionListener(dal);
        inputField.setActionCommand("Ok2");
        inputField.addActionListener(dal);


        int w = d.getSize().width;
        int h = d.getSize().height;
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int tw = screenSize.width;
        int th = screenSize.height;

         if(tw < 800) tw= 800;
         if(th < 600) th = 600;



       // Centred on a screen of at least 800x600 and raised by a 25th of its height: a 1920x1080
       // screen and a 400x200 dialog give x 760 and y 540-100-43 = 397.
       d.setLocation(tw/2 - w/2,th/2 - h/2 - th/25);

        okButton.requestFocus();
       inputField.requestFocus();


      d.setVisible(true);

      return dialogResult.trim();



    } catch(Exception e) { return defaultValue; }

}  // end promptDialog(5)




public void showDialog(JFrame parentFrame, String message, String title)
{

 try{

      final JScrollPane pageView = new JScrollPane();

      final JButton bt = new JButton(" Ok ");

      // A one-shot 500 ms timer for ResetFocusListener, started just before the dialog is shown.
      Timer t = new Timer(500, new ResetFocusListener(this,bt,pageView));
      t.setRepeats(false);

    applyButtonStyle();


      final JDialog d = new JDialog(parentFrame, " Java Guru",true);
      d.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
      bt.addKeyListener(new DialogButtonKeyListener(this,bt,d));


    JPanel cp = (JPanel) d.getContentPane();

    cp.setLayout(new BorderLayout());

    CompoundBorder cb = new CompoundBorder(new EmptyBorder(5,5,5,5),new EtchedBorder());
    // The border is, from outside in, 5 px of space, an etched line, and another 5 px of space.
    cp.setBorder(new CompoundBorder(cb,new EmptyBorder(5,5,5,5)));

    cp.setBackground(UiConstants.backgroundColor);

       cp.setLayout(new BorderLayout());



      JPanel bodyPanel = new JPanel(); bodyPanel.setBackground(UiConstants.backgroundColor);


                ImageIcon icon = loadIcon("info_icon.gif");
            JLabel  infoicon = new JLabel(icon);

              JPanel iconPanel = new JPanel(); iconPanel.setBackground(UiConstants.backgroundColor);
                JComponent iconSpacer = new JPanel(); iconSpacer.setBackground(UiConstants.backgroundColor);

                   iconPanel.setLayout(new BorderLayout());


                    iconPanel.add("North",infoicon);
                    iconPanel.add("Center",iconSpacer);
                bodyPanel.add(iconPanel);




            JPanel textPanel = new JPanel(); textPanel.setBackground(UiConstants.backgroundColor);


                 // Messages under 50 characters that do not contain "Run-Time" become one label
                 // per line; any other message is rendered as HTML in a 500x300 scroll pane.
                 if( (message.length() < 50) &&  (message.indexOf("Run-Time") < 0)   ) {


                              Vector v = new Vector();
                    int i;

                     StringTokenizer toks = new StringTokenizer(message,"\n",false);
                    while(toks.hasMoreTokens()) v.addElement(toks.nextToken());


                    boolean blue=false;

                    JComponent uv;
                    String vs;

                    textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

                    for(i=0;i<v.size();i++)
                    {

                         vs=v.elementAt(i).toString().trim();
                       vs = vs + " ";

                       blue = false;

                       // A leading "$" is dropped and the line turns dark blue; every line gets a
                       // trailing space.
                       if(vs.startsWith("$")) {   blue=true;  vs=vs.substring(1,vs.length());     }

                       uv = new JLabel(vs);

                         if(blue) uv.setForeground(Color.blue.darker());
                         else uv.setForeground(Color.black);

                             uv.setFont(font);
                       textPanel.add(uv);


                    }


              }



                   else



                   {


                     String fontSize = "2";
                      String runtimeVersion = "1.5";


                      try  {   runtimeVersion = System.getProperty("java.version");  } catch(Exception ee) { runtimeVersion = "";}

                      // HTML font size 2 is used only for runtimes whose version starts with
                      // "1.3"; an empty version string gets 3.
                      if(runtimeVersion.startsWith("1.3")) {fontSize = "2";}   else {fontSize = "3";}

                            String preLine = "<html><body face='Verdana' size='" + fontSize + "'><p align='center'>";
                    String postLine = "</body></html>";



                           // The "\n \n" blank-line marker is replaced before single newlines
                           // become spaces; each "$" opens a bold blue font run.
                           String htmlText = HelpDialogs.replaceAllText(message,"\n \n", "<br><br><font color='#000000' size='" + fontSize + "'><b>");
                          htmlText = HelpDialogs.replaceAllText(htmlText,"\n"," ");
                          htmlText = HelpDialogs.replaceAllText(htmlText,"$","<font color='#2200cc' size='" + fontSize + "'><b>");


                       htmlText = preLine + htmlText + postLine;


                  JTextPane helpArea = new JTextPane();

              helpArea.setEditable(false);
              helpArea.setContentType("text/html");
                  helpArea.setBackground(Color.white);

                    helpArea.setMargin(new Insets(10,15,10,15));


              pageView.getViewport().add(helpArea);
              pageView.setPreferredSize(new Dimension(500,300));


              helpArea.setText(htmlText);
              pageView.getViewport().setViewPosition(new Point(0,0));


                        // Putting the caret at 0 after setText keeps the view at the top of the
                        // text.
                        try{   helpArea.setCaretPosition(0); }     catch (Exception e10) {}

                          textPanel.add(pageView);



                 }  // end else




             bodyPanel.add(textPanel);
             cp.add("Center", bodyPanel);
             JPanel okPanel = new JPanel(); okPanel.setBackground(UiConstants.backgroundColor);


            bt.setBackground(new Color(211,197,211));
              bt.setMargin( new Insets(2,5,2,5));

                okPanel.add(bt);

      cp.add("South", okPanel);


      d.pack();

      int w = d.getSize().width;
      int h = d.getSize().height;
        int trueWidth = d.getSize().width;
        int trueHeight = d.getSize().height;
        // The dialog is fixed at its packed size before it is centred.
        d.setSize(trueWidth,trueHeight);


        int fw = trueWidth;
        int fh = trueHeight;

      d.validate();
      textPanel.revalidate();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int tw = screenSize.width;
        int th = screenSize.height;

         if(tw < 800) tw= 800;
         if(th < 600) th = 600;



       // Same centring rule as promptDialog, using the packed size.
       d.setLocation(tw/2 - fw/2,th/2 - fh/2 - th/25);



       bt.addActionListener( new CloseDialogListener(this,d));
    bt.requestFocus();


        // Both the focus runnable and the timer are queued before setVisible, because setVisible
        // blocks on a modal dialog; they then run on the event thread while the dialog is open.
        SwingUtilities.invokeLater(  new FocusResetRunnable(this,bt,pageView));
        t.start();


      d.setVisible(true);


 }catch(Exception ee){}

} // end showDialog(3);




} // end outer class
