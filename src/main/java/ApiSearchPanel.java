import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.net.URLClassLoader;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.SimpleAttributeSet;

/**
 * Main browser panel: a class/member search field, option checkboxes, package and description
 * lists, a method table and an HTML documentation pane. It listens for its own buttons and timers,
 * list selection, link events and combo item changes.
 */
public class ApiSearchPanel extends TexturedPanel implements ActionListener
                                                    , ListSelectionListener
                                                    , HyperlinkListener
                                                    , ItemListener {

  // ///////////////////////////////////////////////
  // / screen components
  // ///////////////////////////////////////////////
  JCheckBox opt3;
  JCheckBox opt4;
  int lookupCount = 0;
  Color backgroundColor = new Color(202, 198, 220);
  int selectedRow = 0;
  JFrame frame;
  int lastSelectedRow = 0;
  int scrollPosition = 0;
  boolean loading = false;
  boolean searching = false;
  boolean firstTime = true;
  JScrollPane listScroller;
  String currentClass = "";
  String currentMethod = "";
  String currentPackage = "";
  String[] classNames;
  String[] methodNames;
  private String[] packNames;
  JComboBox name;
  private Vector searchResults;
  private String currentUrl;
  private String separator = "$%&";
  int historyIndex = 0;
  private Vector classVector;
  private Vector methodVector;
  private Vector fieldVector;
  private Vector constructorVector;
  private Vector inheritedVector;
  private Vector protectedVector;
  private Vector historyVector;
  private TexturedPanel contentPanel;
  private int[] rowIndexes;
  private String[][] tableData;
  private String[] rowLabels;
  private JDialog aboutDialog;
  private JDialog pathDialog;
  private JDialog searchDialog;
  private TooltipTextArea htmlPane;
  private String apiPath;
  private String marker = "^^";
  private String defaultApiPath = "c:/jdk1.3.1/docs/api";
  private String apiDocsPath = "c:/jdk1.3.1/docs/api";
  private JScrollPane classScroller;
  private JScrollPane tableScroller;
  private JScrollPane sourceScroller;
  private JScrollPane docScroller;
  private JButton searchButton;
  private JRadioButton backButton2;
  private JRadioButton forwardButton2;
  MethodTable table;
  private SimpleAttributeSet normalStyle;
  private SimpleAttributeSet boldStyle;
  JList descList;
  JList packList;
  private String apiPathPrefix;
  private Timer longTimer2;
  private String notFoundMarker = "!!!";
  private String lastSearch = "";
  private Vector foundVector;
  JScrollPane descriptionScroller;
  JScrollPane packageScroller;
  boolean updating = false;
  UiConstants controller;
  Vector packageVector;
  DelimTokenizer tok;
  public int selectedColumn = 0;
  Vector displayVector;
  Vector values;
  ColoredLabelRenderer labelRenderer;
  int methodCount = 0;
  int[] columnWidths = {38, 46, 230, 105, 38};
  String[] columnNames = {"Modifiers", "Return", "Method", "Class", "Throws"};
  MethodRowRenderer renderer;
  boolean classLoaded = false;
  URLClassLoader classLoader = null;
  String docRoot;
  String currentHtml = "";
  String version = "3.51";
  boolean useLocalDocs = false;
  boolean busy = false;
  Color highlightColor = new Color(230, 225, 255);
  PanelState panelState;
  int depth = 0;
  String javaguru = "";

  // ///////////////////////////////////////////////
  // methods
  // /////////////////////////////////////////////////
  public void itemStateChanged(ItemEvent ie) {
    // Picking an entry from the combo list looks it up at once, then returns focus to the field so
    // typing can continue.
    lookupTypedName();
    name.requestFocus();
  }
  public void focusInput() {
    // Focus is only taken back while the documentation pane does not hold it, so reading or
    // selecting text there is not interrupted.
    if(!htmlPane.hasFocus()) {
      try {
        name.getEditor().getEditorComponent().requestFocus();
        ((JTextField)name.getEditor()).requestFocus();
      }
      catch(Exception ex) { }
      longTimer.start();
    }
  }
  // ///////////////////////////////////////////////////////////////
  // constructor
  // ///////////////////////////////////////////////////////////////
  public ApiSearchPanel(JFrame frame, String path, UiConstants controller, boolean justBrowser, String jg) {
    // Here the data folder is taken as given instead of derived from user.home, and local docs
    // mode narrows the search field to 32 or 36 columns.
    this.frame = frame;
    javaguru = jg;
    useLocalDocs = true;
    JFrame frameOK =frame;
    this.frame = frameOK;

    initialize(this.frame, path, controller);
  }
  // ///////////////////////////////////////////////////////////////
  // constructor
  // ///////////////////////////////////////////////////////////////
  public ApiSearchPanel(JFrame frame, String path, UiConstants controller) {
    this.frame = frame;
    javaguru = "";
    try {
      // getProperty can throw a SecurityException; the catch leaves javaguru as "" so the fallback
      // below applies.
      javaguru = System.getProperty("user.home");
    }
    catch(Throwable e) { }
    javaguru = javaguru.replace('\\', '/');
    // With no home directory, the path argument is used as the data folder.
    if(javaguru == null || javaguru.length() == 0) javaguru = path;
    // A trailing slash is trimmed because "/tjidocs" is appended later; "C:/Users/x/" becomes
    // "C:/Users/x". Length above 1 keeps a bare "/" as it is.
    if(javaguru.length() > 1 && javaguru.endsWith("/")) {
      javaguru = javaguru.substring(0, javaguru.length() - 1);
    }
    initialize(frame, path, controller);
  }

  /**
   * Every timer reports to this panel's actionPerformed. Field initializers run before any
   * constructor body, so these timers, and packageNames at line 213, already exist when initialize
   * runs.
   */
  Timer backTimer = new Timer(200, this);
  Timer forwardTimer = new Timer(200, this);
  Timer repaintTimer = new Timer(500, this);
  Timer shortTimer = new Timer(800, this);
  Timer longTimer = new Timer(1200, this);
  Timer veryLongTimer = new Timer(1400, this);
  Timer veryVeryLongTimer = new Timer(700, this);
  int unitIncrement = 19;
  int blockUnit = 20;
  OwnedScrollBar htmlVScroll;
  public void initialize(JFrame frame, String path, UiConstants controller) {
    try {
      apiPathPrefix = path;
      this.controller = controller;
      this.frame = frame;
      String s = javaguru + "/tjidocs/newtji.dat";
      boolean exists = new File(s).exists();
      // without the data file the old docs folder is moved aside and a fresh one started
      if(!exists) {
        File file = new File(javaguru + "/tjidocs");
        file.renameTo(new File(javaguru + "/tjidocsOLD"));
        (new File(javaguru + "/tjidocs")).mkdirs();
        // The marker is written after the folder is recreated, so its parent exists and the next
        // start finds it and keeps the folder.
        HelpDialogs.writeFile(s, "3.3");
      }
      // Falls back to 800 pixels when the toolkit cannot report a screen size.
      int screenWidth = 800;
      try {
        screenWidth = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
      }
      catch(Throwable ex) { }
      packNames = new String[0];
      // Field width in text columns: 38, or 44 on screens wider than 1000 pixels; local docs mode
      // uses 32 or 36.
      int packageWidth = 38;
      if(screenWidth > 1000) packageWidth = 44;
      if(useLocalDocs) {
        packageWidth = 32;
        if(screenWidth > 1000) packageWidth = 36;
      }
      // This field is only a ruler: its preferred width for packageWidth columns is given to the
      // combo at line 222, which keeps its own height.
      JTextField classNameField = new JTextField(packageWidth);
      name = new JComboBox(packageNames);
      name.setEditable(true);
      name.setRenderer(new PathCellRenderer(this));
      name.setMaximumRowCount(15);
      // The combo and its editor field share the "cf" command, so Enter in the field and a combo
      // action are handled the same way.
      name.setActionCommand("cf");
      name.addActionListener(this);
      name.addItemListener(this);
      java.awt.Dimension d = name.getPreferredSize();
      java.awt.Dimension d3 = classNameField.getPreferredSize();
      name.setPreferredSize(new java.awt.Dimension(d3.width, d.height));
      name.setBackground(Color.white);
      name.setFont(UiConstants.defaultFont);
      // The default combo editor component is a JTextField. If a look and feel supplies another
      // type, the cast fails and the editor gets no listeners, font or type-ahead.
      try {
        ((JTextField)name.getEditor().getEditorComponent()).setActionCommand("cf");
        ((JTextField)name.getEditor().getEditorComponent()).addActionListener(this);
        ((JTextField)name.getEditor().getEditorComponent()).setFont(UiConstants.defaultFont);
        ((JTextField)name.getEditor().getEditorComponent()).addKeyListener(new TypeAheadListener(this));
      }
      catch(Exception ex) {
      }
      longTimer2 = new Timer(800, this);
      displayVector = new Vector();
      values = new Vector();
      labelRenderer = new ColoredLabelRenderer(this);
      tok = new DelimTokenizer("", " ", false);
      Font f = UiConstants.defaultFont;
      name.setBackground(Color.white);
      name.setForeground(Color.red.darker());
      name.setFont(f);
      htmlBuffer = new StringBuffer("");
      sBuffer = new StringBuffer("");
      titleBuffer = new StringBuffer("");
      TexturedPanel top = new TexturedPanel();
      new TexturedPanel();
      TexturedPanel topTop = new TexturedPanel();
      JComponent comp = new JLabel("C / M :");
      comp.setForeground(Color.black);
      comp.setFont(f);
      top.add(comp);
      top.add(name);
      top.add(new JLabel(" "));

      searchButton = new ImageButton(" Search for this class name ", "pyy.gif", this, "pyy.gif");
      searchButton.setToolTipText(" Search for a method - or a class without knowing the package ");
      topTop.setLayout(new BorderLayout());
      top.add(searchButton);

      TexturedPanel bottomPanel = new TexturedPanel();
      FlowLayout glayout = new FlowLayout(java.awt.FlowLayout.LEFT, 0, 0);
      bottomPanel.setBorder(null);
      bottomPanel.setLayout(glayout);

      opt3 = new JCheckBox("Show inherited public methods");
      opt3.setOpaque(false);
      opt3.setSelected(true);
      opt3.addActionListener(this);
      bottomPanel.add(opt3);
      bottomPanel.add(new JLabel("     "));

      opt4 = new JCheckBox("Show protected methods");
      opt4.setToolTipText(" Show protected methods of this class ");
      opt4.setOpaque(false);
      opt4.setSelected(false);
      opt4.addActionListener(this);
      bottomPanel.add(opt4);

      topTop.add("South", bottomPanel);

      ImageButton backButton = new ImageButton(" Back ", "back.gif", this, "back.gif");
      ImageButton forwardButton = new ImageButton(" Forward ", "forw.gif", this, "forw.gif");
      top.add(new JLabel("      "));
      top.add(backButton);
      top.add(forwardButton);

      ImageButton pathB = new ImageButton(" Set API Documentation Path ", "books.gif", this, "books.gif");
      ImageButton aboutB = new ImageButton(" About Java Guru ", "info.gif", this, "info.gif");
      top.add(new JLabel("      "));
      top.add(pathB);
      top.add(aboutB);
      topTop.add("Center", top);
      setLayout(new BorderLayout());

      setBorder(new EmptyBorder(5, 5, 5, 5));

      TexturedPanel panel1 = new TexturedPanel();
      panel1.setLayout(new BorderLayout());
      TexturedPanel panel2 = new TexturedPanel();
      panel2.setBorder(new EmptyBorder(5, 5, 5, 5));
      panel2.setLayout(new BorderLayout());
      contentPanel = new TexturedPanel();
      contentPanel.setLayout(new BorderLayout());

      panel2.add("North", topTop);
      panel2.add("Center", contentPanel);
      JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

      // A zero divider size hides the split divider; its position is fixed by setDividerLocation
      // below.
      split.setDividerSize(0);
      java.awt.Dimension size = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
      int width = size.width;
      int height = size.height;
      // The screen size is clamped to at least 800x600 before the layout sizes are derived.
      if(width < 800) width = 800;
      if(height < 600) height = 600;
      int splitter2 = 250;
      int height2 = 580;
      int splitter = 262;
      // At 1024x768 this gives splitter2 260, height2 738, splitter 488. At 1280x1024 it gives
      // splitter2 290 (line 329), height2 994, splitter 744. Screens up to 1000 wide use 220, 580
      // and 330.
      if(width > 1000) {
        splitter2 = 260;
        height2 = height - 30;
        splitter = height2 - 60 - 190;
      }
      else {
        splitter2 = 220;
        height2 = 580;
        splitter = 330;
      }
      if(width > 1200) {
        splitter2 = 290;
      }
      int spl1 = splitter + 29;
      // Truncated to an int: a height of 768 gives 460.
      int panelHeight = (int)(height * 0.6);
      int spl2 = 190;
      split.setDividerLocation(splitter2);
      split.setBorder(new EtchedBorder());
      add("Center", split);
      split.setLeftComponent(panel1);
      split.setRightComponent(panel2);
      // The right side takes whatever width the left list column leaves.
      panel2.setPreferredSize(new java.awt.Dimension(width - splitter2, height2));

      panel1.setBorder(new EmptyBorder(0, 5, 00, 00));
      // Five less than the divider location, which makes room for the 5-pixel left border set just
      // above.
      panel1.setPreferredSize(new java.awt.Dimension(splitter2 - 5, height2));
      // Both bars are always shown, so the list area does not change size when content grows.
      descriptionScroller = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      OwnedScrollBar vsb = new OwnedScrollBar(this, OwnedScrollBar.VERTICAL);
      vsb.setUI(new ThemedScrollBarUI(this));
      vsb.setUnitIncrement(unitIncrement);
      // A block step is ten unit steps: 190 pixels.
      vsb.setBlockIncrement(unitIncrement * 10);
      descriptionScroller.setVerticalScrollBar(vsb);
      OwnedScrollBar hsb = new OwnedScrollBar(this, OwnedScrollBar.HORIZONTAL);
      hsb.setUI(new ThemedScrollBarUI(this));

      hsb.setUnitIncrement(unitIncrement);
      hsb.setBlockIncrement(unitIncrement * 10);
      descriptionScroller.setHorizontalScrollBar(hsb);
      descriptionScroller.setPreferredSize(new java.awt.Dimension(splitter2 - 5, panelHeight));
      packageScroller = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      OwnedScrollBar vsb1 = new OwnedScrollBar(this, OwnedScrollBar.VERTICAL);
      vsb1.setUI(new ThemedScrollBarUI(this));
      vsb1.setUnitIncrement(unitIncrement);
      vsb1.setBlockIncrement(unitIncrement * 10);
      packageScroller.setVerticalScrollBar(vsb1);
      OwnedScrollBar hsb1 = new OwnedScrollBar(this, OwnedScrollBar.HORIZONTAL);
      hsb1.setUI(new ThemedScrollBarUI(this));
      hsb1.setUnitIncrement(unitIncrement);
      hsb1.setBlockIncrement(unitIncrement * 10);
      packageScroller.setHorizontalScrollBar(hsb1);
      panel1.add("Center", packageScroller);
      panel1.add("South", descriptionScroller);
      // This must come before the next lines, which configure descList and packList.
      loadIndexFiles();
      descList.addListSelectionListener(this);
      descList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      descList.setBackground(Color.white);
      descList.setForeground(Color.blue.darker());
      descList.setFont(f);
      descriptionScroller.setViewportView(descList);
      packList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      packageScroller.setViewportView(packList);
      // The first package is selected before the listener is attached, so this initial selection
      // does not fire PackageSelectionListener.
      packList.setSelectedIndex(0);
      packList.addListSelectionListener(new PackageSelectionListener(this));
      classVector = new Vector();
      rowLabels = new String[25];
      tableScroller = new JScrollPane();
      OwnedScrollBar vsb2 = new OwnedScrollBar(this, OwnedScrollBar.VERTICAL);
      vsb2.setUI(new ThemedScrollBarUI(this));
      vsb2.setUnitIncrement(blockUnit);
      vsb2.setBlockIncrement(blockUnit * 10);
      tableScroller.setVerticalScrollBar(vsb2);
      OwnedScrollBar hsb2 = new OwnedScrollBar(this, OwnedScrollBar.HORIZONTAL);
      hsb2.setUI(new ThemedScrollBarUI(this));
      hsb2.setUnitIncrement(blockUnit);
      hsb2.setBlockIncrement(blockUnit * 5);
      tableScroller.setHorizontalScrollBar(hsb2);
      tableScroller.setBackground(backgroundColor);
      tableScroller.getViewport().setBackground(backgroundColor);
      // One and a half times the divider location: 220 gives 330.
      tableScroller.setPreferredSize(new java.awt.Dimension(3 * splitter2 / 2, panelHeight));
      htmlPane = new TooltipTextArea();
      htmlPane.setMargin(new Insets(7, 8, 7, 6));
      htmlPane.setContentType("text/html");
      // JEditorPane fires hyperlink events only while it is not editable, so hyperlinkUpdate
      // depends on this.
      htmlPane.setEditable(false);
      htmlPane.addHyperlinkListener(this);
      docScroller = new JScrollPane(htmlPane);
      htmlVScroll = new OwnedScrollBar(this, OwnedScrollBar.VERTICAL);
      htmlVScroll.setUI(new ThemedScrollBarUI(this));
      htmlVScroll.setUnitIncrement(unitIncrement);
      htmlVScroll.setBlockIncrement(unitIncrement * 10);
      docScroller.setVerticalScrollBar(htmlVScroll);
      OwnedScrollBar hsb3 = new OwnedScrollBar(this, OwnedScrollBar.HORIZONTAL);
      hsb3.setUI(new ThemedScrollBarUI(this));
      hsb3.setUnitIncrement(unitIncrement);
      hsb3.setBlockIncrement(unitIncrement * 10);
      docScroller.setHorizontalScrollBar(hsb3);
      TexturedPanel tables = new TexturedPanel();
      // Two rows of a GridLayout give the method table and the documentation pane equal heights.
      tables.setLayout(new GridLayout(2, 1));
      tables.add(tableScroller);
      tables.add(docScroller);
      contentPanel.add("Center", tables);
      // Same order as columnNames.
      values.addElement("Modifiers");
      values.addElement("Return");
      values.addElement("Method");
      values.addElement("Class");
      values.addElement("Throws");
      lastFile = new String("");
      // Same focus handoff as focusInput.
      if(!htmlPane.hasFocus()) {
        try {
          name.getEditor().getEditorComponent().requestFocus();
          ((JTextField)name.getEditor()).requestFocus();
        }
        catch(Exception ex) { }
        longTimer.start();
      }
    }
    catch(Exception ex) {
    }
  }
  private Vector packageNames = new Vector();
  private StringBuffer htmlBuffer;
  private StringBuffer sBuffer;
  private StringBuffer titleBuffer;
  private String lastFile;
  boolean comb = false;

  // ///////////////////////////////////////////////////////////////
  // hyperlinkUpdate
  // ///////////////////////////////////////////////////////////////
  public void hyperlinkUpdate(HyperlinkEvent event) {
    try {
      // comb stays true while a link event is being handled and is cleared at line 543.
      comb = true;
      if(event.getEventType() == HyperlinkEvent.EventType.EXITED) {
        htmlPane.setToolTipText(null);
      }
      if(event.getEventType() == HyperlinkEvent.EventType.ENTERED) {
        String s = "";
        String word = "";
        try {
          // getURL can be null for a link that does not resolve; the catch leaves s empty, so the
          // raw description is used.
          s = event.getURL().toString();
        }
        catch(Exception ex) { }
        if(s.length() <= 0) s = event.getDescription().trim();
        if(s != null) {
          // The anchor is dropped only when "#" is not the first character, so a bare "#name" link
          // keeps its text.
          if(s.indexOf("#") > 0) s = s.substring(0, s.indexOf("#")).trim();
          String convert = s;
          // turn the link target into a dotted class name for the tooltip
          int idx = s.lastIndexOf("tjidocs");
          if(idx >= 0) {
            // Skips "tjidocs" plus the separator after it: ".../tjidocs/java/lang/String.html"
            // becomes "java/lang/String.html".
            s = s.substring(idx + 8, s.length());
          }
          // "file:/c:/docs/api/java/lang/String.html" becomes "java.lang.String". A trailing "*"
          // marks a type parameter link.
          idx = s.lastIndexOf("/java/");
          if(idx > 0) {
            s = s.substring(idx + 1, s.length());
            if(s.endsWith("*")) {
              s = "Type Parameter in " + s.substring(0, s.length() - 1);
            }
            if(s.endsWith(".html")) {
              s = s.substring(0, s.length() - 5);
            }
            s = s.replace('/', '.');
          }
          idx = s.lastIndexOf("/javax/");
          if(idx > 0) {
            s = s.substring(idx + 1, s.length());
            if(s.endsWith("*")) {
              s = "Type Parameter in " + s.substring(0, s.length() - 1);
            }
            if(s.endsWith(".html")) {
              s = s.substring(0, s.length() - 5);
            }
            s = s.replace('/', '.');
          }
          idx = s.lastIndexOf("/org/");
          if(idx > 0) {
            s = s.substring(idx + 1, s.length());
            if(s.endsWith("*")) {
              s = "Type Parameter in " + s.substring(0, s.length() - 1);
            }
            if(s.endsWith(".html")) {
              s = s.substring(0, s.length() - 5);
            }
            s = s.replace('/', '.');
          }
          // Relative local paths that still contain ".." give no tooltip.
          if(!s.startsWith("http:") && s.indexOf("..") >= 0) {
            s = "";
          }
          if(s.indexOf("Deprecated") >= 0) s = "";
          if(s.indexOf("erialized-") >= 0) s = "";
          if(s.trim().equals("serialized-form")) return ;
          // Web links show the full address, minus its anchor, rather than the shortened form.
          if(s.startsWith("http:")) s = convert;
          // The last space becomes a dot: "Use of java.lang String" becomes "Use of
          // java.lang.String".
          if(s.indexOf("Use of") >= 0
             || 
             s.indexOf("Use Of") >= 0
             ) {
            idx = s.lastIndexOf(" ");
            if(idx > 0) {
              String part1 = s.substring(0, idx);
              String part2 = s.substring(idx + 1, s.length());
              s = part1 + "." + part2;
            }
          }
          if(s.trim().length() > 0) {
            htmlPane.setToolTipText("  " + s + "  ");
          }
          else {
            htmlPane.setToolTipText(null);
          }
        }
      }
      if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        try {
          String s = "";
          try {
            s = event.getURL().toString();
          }
          catch(Exception ex) { }
          if(s.length() == 0) s = event.getDescription().toString();
          if(s.endsWith("*")) s = s.substring(0, s.length() - 1);
          // invokeLater runs the page load after this event has finished dispatching, not while
          // the pane is still handling the link.
          SwingUtilities.invokeLater(new PageLoadTask(this, s));
        }
        catch(Throwable t) { }
        descList.requestFocus();
        longTimer.start();
      }
    }
    catch(Exception ex) { }
    comb = false;
  }
  /**
   * Expects "Class#member": "java.lang.String#length()" splits into "java.lang.String" and
   * "length()". Returns a single space when there is no "#" or nothing before it.
   */
  public String memberHtml(String name1) {
    String resultHTML = "";
    try {
      String className = "";
      String sss = "";
      int hash = name1.indexOf("#");
      if(hash <= 0) return " ";
      String methodName1 = name1.substring(hash + 1, name1.length());
      String className1 = name1.substring(0, hash);
      String html;
      html = buildClassUsePage(className1, methodName1);
      html = formatComment(html, "qwerty");
      String size = "2";
      // Queries starting with "1.3" get font size 2, all others 3.
      if(!controller.getQueryText().startsWith("1.3")) {
        size = "3";
      }
      resultHTML = "<html><body bgcolor='#ffffff' face='Verdana' fontsize='" + size + "'>" + html + "<br><br></body></html>";
    }
    catch(Exception ex) { }
    // An empty string when building the page throws.
    return resultHTML;
  }
  void setStatus(String s) {
  }
}
