import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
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
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.text.SimpleAttributeSet;

public class ApiSearchPanel extends TexturedPanel implements ActionListener
                                                    , ListSelectionListener
                                                    , HyperlinkListener
                                                    , ItemListener {

  // ///////////////////////////////////////////////
  // / screen components
  // ///////////////////////////////////////////////
  int lookupCount = 0;
  /**
   * Background colour for the member table, its header and the table scroll pane and viewport,
   * applied in initialize and again when fillTable first creates the table.
   */
  Color backgroundColor = UiConstants.backgroundColor;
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
  /**
   * Holds the name, or "name#member", last requested from navigateTo or showMemberDoc; both return
   * at once when asked for the same value again. Loaders such as openLink and
   * loadPackageDescription set it to a value no class name matches, so the next request for the
   * previously shown class is not skipped.
   */
  String currentPackage = "";
  /**
   * Method.toString texts of the class last loaded by loadClassDetails, with public and declared
   * methods merged and "private " or "protected " added in front where toString left it out;
   * getMemberRows and getDeclarationList read it.
   */
  String[] declaredSignatures;
  /**
   * Public constructor texts of the same class, refilled on every successful loadClassDetails call
   * and read by getMemberRows and getSummaryList.
   */
  String[] constructorSignatures;
  private String[] packNames;
  /**
   * The editable name combo box. Its editor text is the query most handlers read, and its model is
   * rebuilt from allEntries whenever the history changes, which makes the new model's first entry
   * the selected one.
   */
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
  private JScrollPane sourceScroller;
  private JButton searchButton;
  private JRadioButton backButton2;
  private JRadioButton forwardButton2;
  private SimpleAttributeSet normalStyle;
  private SimpleAttributeSet boldStyle;
  private Timer longTimer2;
  private String notFoundMarker = "!!!";
  private String lastSearch = "";
  private Vector foundVector;
  boolean updating = false;
  UiConstants controller;
  Vector packageVector;
  public int selectedColumn = 0;
  Vector displayVector;
  int methodCount = 0;
  boolean classLoaded = false;
  /**
   * Created lazily by controller.createClassLoader on the first reflective lookup and then shared
   * by resolveBinaryName, loadClassDetails, findMemberSignature and listMemberSignatures, so all
   * of them load classes through the same loader.
   */
  URLClassLoader classLoader = null;
  String docRoot;
  String currentHtml = "";
  String version = "3.51";
  boolean useLocalDocs = false;
  boolean busy = false;
  Color highlightColor = new Color(230, 225, 255);
  ViewerContext panelState;
  int depth = 0;

  // ///////////////////////////////////////////////
  // methods
  // /////////////////////////////////////////////////
  public void itemStateChanged(ItemEvent ie) {
    onNameEntered();
    name.requestFocus();
  }
  public void focusInput() {
    if(!htmlPane.hasFocus()) {
      try {
        name.getEditor().getEditorComponent().requestFocus();
        ((JTextField)name.getEditor().getEditorComponent()).requestFocus();
      }
      catch(Exception ex) { }
      hideTimer.start();
    }
  }
  // ///////////////////////////////////////////////////////////////
  // constructor
  // ///////////////////////////////////////////////////////////////
  public ApiSearchPanel(JFrame frame, String path, UiConstants controller, boolean justBrowser, String dataFolder) {
    this.frame = frame;
    // dataFolder becomes baseDir exactly as given, without the slash clean-up the other
    // constructor does; baseDir is the root under which the tjidocs cache folder is created and
    // read.
    baseDir = dataFolder;
    // useLocalDocs only changes layout here: initialize then gives the name field 32 or 36 columns
    // instead of 38 or 44.
    useLocalDocs = true;

    initialize(this.frame, path, controller);
  }
  // ///////////////////////////////////////////////////////////////
  // constructor
  // ///////////////////////////////////////////////////////////////
  public ApiSearchPanel(JFrame frame, String path, UiConstants controller) {
    this.frame = frame;
    baseDir = "";
    try {
      // getProperty can throw a SecurityException; the catch leaves baseDir as "" so the fallback
      // below applies.
      baseDir = System.getProperty("user.home");
    }
    catch(Throwable e) { }
    // Backslashes become slashes so every cache path built as baseDir + "/tjidocs/..." uses one
    // separator style.
    baseDir = baseDir.replace('\\', '/');
    // With no usable home directory the path argument, which initialize also keeps as jarPath,
    // serves as the cache root.
    if(baseDir == null || baseDir.length() == 0) baseDir = path;
    // One trailing slash is dropped unless baseDir is just "/", e.g. "/home/u/" becomes "/home/u",
    // so appending "/tjidocs" does not give a double slash.
    if(baseDir.length() > 1 && baseDir.endsWith("/")) {
      baseDir = baseDir.substring(0, baseDir.length() - 1);
    }
    initialize(frame, path, controller);
  }

  /**
   * Every timer reports to this panel's actionPerformed. Field initializers run before any
   * constructor body, so these timers, and packageNames (declared below initialize), already exist when initialize
   * runs.
   */
  Timer backTimer = new Timer(200, this);
  Timer forwardTimer = new Timer(200, this);
  /**
   * The 500 ms repaint timer resets the doc pane to its top and repaints it; showCurrentItem
   * starts it after moving focus back to the editor.
   */
  Timer repaintTimer = new Timer(500, this);
  /**
   * The 800 ms timer resets the scroll position and, unless the doc pane has focus, moves focus to
   * the editor and selects its text.
   */
  Timer shortTimer = new Timer(800, this);
  /**
   * Pixel step for the list and doc scroll bars; the block increment set in initialize is ten
   * times this, 190 pixels.
   */
  int unitIncrement = 19;
  int blockUnit = 20;
  /**
   * Vertical scroll bar of the doc pane, kept as a field while the other bars are locals.
   */
  OwnedScrollBar htmlVScroll;
  /**
   * Builds the whole UI once: the name combo and its toolbar, the two check boxes, and a
   * horizontal split with the package and class lists on the left and the member table above the
   * HTML pane on the right. The outer catch swallows every exception, so a failure midway leaves
   * the panel partly built with no message.
   */
  public void initialize(JFrame frame, String path, UiConstants controller) {
    try {
      jarPath = path;
      this.controller = controller;
      this.frame = frame;
      // The presence of this data file marks a cache folder created by this code; its absence
      // triggers the reset below.
      String markerPath = baseDir + "/tjidocs/newtji.dat";
      boolean exists = new File(markerPath).exists();
      // without the data file the old docs folder is moved aside and a fresh one started
      if(!exists) {
        File file = new File(baseDir + "/tjidocs");
        // The old cache folder is moved to tjidocsOLD so pages built into it earlier are not read
        // back; writing the marker file afterwards keeps the reset from running on the next start.
        file.renameTo(new File(baseDir + "/tjidocsOLD"));
        (new File(baseDir + "/tjidocs")).mkdirs();
        HelpDialogs.writeFile(markerPath, "3.3");
      }
      // 800 is used when the toolkit cannot report a screen size, which makes the narrower column
      // counts below apply.
      int screenWidth = 800;
      try {
        screenWidth = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
      }
      catch(Throwable ex) { }
      packNames = new String[0];
      int fieldColumns = 38;
      if(screenWidth > 1000) fieldColumns = 44;
      if(useLocalDocs) {
        fieldColumns = 32;
        if(screenWidth > 1000) fieldColumns = 36;
      }
      // This field is only a ruler: its preferred width for fieldColumns columns is given to the
      // combo by the name.setPreferredSize call below, which keeps its own height.
      JTextField classNameField = new JTextField(fieldColumns);
      // packageNames is an empty Vector at this point, so the combo starts without entries;
      // showClass and onSubmit later give it models built from allEntries.
      name = new JComboBox(packageNames);
      name.setEditable(true);
      name.setRenderer(new PathCellRenderer(this));
      name.setMaximumRowCount(15);
      // The command "cf" is matched in actionPerformed, which posts an EnableRunnable for it.
      name.setActionCommand("cf");
      name.addActionListener(this);
      // JComboBox sends item events for both the deselected and the selected item, so
      // onNameEntered can run twice for one change of selection.
      name.addItemListener(this);
      java.awt.Dimension comboSize = name.getPreferredSize();
      java.awt.Dimension rulerSize = classNameField.getPreferredSize();
      // The combo keeps its own height but takes the ruler field's preferred width, so the width
      // follows fieldColumns and the current font.
      name.setPreferredSize(new java.awt.Dimension(rulerSize.width, comboSize.height));
      name.setBackground(Color.white);
      name.setFont(UiConstants.defaultFont);
      // The casts assume the combo editor is a JTextField; with another editor component the
      // exception is swallowed and Enter in the editor is not wired to this panel.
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
      columnTypes = new Vector();
      cellRenderer = new ColoredLabelRenderer(this);
      // Created empty here; getMemberRows loads each signature into it with setString and reads
      // its tokens.
      tokenizer = new DelimTokenizer("", " ", false);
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
      // Label in front of the name field, which accepts either a class or a method name.
      JComponent comp = new JLabel("C / M :");
      comp.setForeground(Color.black);
      comp.setFont(f);
      top.add(comp);
      top.add(name);
      top.add(new JLabel(" "));

      // actionPerformed recognises this button by the command "pyy.gif" and answers it by posting
      // a DisableRunnable.
      searchButton = new ImageButton(" Search for this class name ", "pyy.gif", this, "pyy.gif");
      searchButton.setToolTipText(" Search for a method - or a class without knowing the package ");
      topTop.setLayout(new BorderLayout());
      top.add(searchButton);

      TexturedPanel bottomPanel = new TexturedPanel();
      FlowLayout flowLayout = new FlowLayout(java.awt.FlowLayout.LEFT, 0, 0);
      bottomPanel.setBorder(null);
      bottomPanel.setLayout(flowLayout);

      // A JCheckBox's default action command is its text, so actionPerformed matches this box by
      // the prefix "Show inherited" and rebuilds the member table.
      showInheritedBox = new JCheckBox("Show inherited public methods");
      showInheritedBox.setOpaque(false);
      showInheritedBox.setSelected(true);
      showInheritedBox.addActionListener(this);
      bottomPanel.add(showInheritedBox);
      bottomPanel.add(new JLabel("     "));

      // Matched in actionPerformed by the prefix "Show pr"; getMemberRows reads the state to
      // decide whether protected members get rows.
      showProtectedBox = new JCheckBox("Show protected methods");
      showProtectedBox.setToolTipText(" Show protected methods of this class ");
      showProtectedBox.setOpaque(false);
      showProtectedBox.setSelected(false);
      showProtectedBox.addActionListener(this);
      bottomPanel.add(showProtectedBox);

      topTop.add("South", bottomPanel);

      // actionPerformed handles these as "back.gif" and "forw.gif", starting backTimer or
      // forwardTimer to rotate the history.
      ImageButton backButton = new ImageButton(" Back ", "back.gif", this, "back.gif");
      ImageButton forwardButton = new ImageButton(" Forward ", "forw.gif", this, "forw.gif");
      top.add(new JLabel("      "));
      top.add(backButton);
      top.add(forwardButton);

      // "books.gif" asks for a documentation path and "info.gif" shows the about text, both
      // handled in actionPerformed.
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

      split.setDividerSize(0);
      // The size is clamped to at least 800 by 600, so small screens get the same layout as an 800
      // by 600 one.
      java.awt.Dimension size = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
      int width = size.width;
      int height = size.height;
      if(width < 800) width = 800;
      if(height < 600) height = 600;
      int splitter2 = 250;
      int height2 = 580;
      int splitter = 262;
      // At 1024x768 this gives splitter2 260, height2 738, splitter 488. At 1280x1024 it gives
      // splitter2 290 (the width > 1200 branch), height2 994, splitter 744. Screens up to 1000 wide use 220, 580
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
      // Sixty percent of the screen height, truncated, e.g. 768 gives 460; both left lists and the
      // member table use it as preferred height.
      int panelHeight = (int)(height * 0.6);
      int spl2 = 190;
      split.setDividerLocation(splitter2);
      split.setBorder(new EtchedBorder());
      add("Center", split);
      split.setLeftComponent(panel1);
      split.setRightComponent(panel2);
      // The right side takes the rest of the screen width, e.g. 1024 - 260 = 764 pixels.
      panel2.setPreferredSize(new java.awt.Dimension(width - splitter2, height2));

      panel1.setBorder(new EmptyBorder(0, 5, 00, 00));
      panel1.setPreferredSize(new java.awt.Dimension(splitter2 - 5, height2));
      // This scroll pane later shows classList at the bottom of the left side, while packageScroll
      // above it shows packageList.
      descriptionScroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      // Each scroll pane gets themed bars owned by this panel, stepping 19 pixels per unit and 190
      // per block.
      OwnedScrollBar vsb = new OwnedScrollBar(this, OwnedScrollBar.VERTICAL);
      vsb.setUI(new ThemedScrollBarUI(this));
      vsb.setUnitIncrement(unitIncrement);
      vsb.setBlockIncrement(unitIncrement * 10);
      descriptionScroll.setVerticalScrollBar(vsb);
      OwnedScrollBar hsb = new OwnedScrollBar(this, OwnedScrollBar.HORIZONTAL);
      hsb.setUI(new ThemedScrollBarUI(this));

      hsb.setUnitIncrement(unitIncrement);
      hsb.setBlockIncrement(unitIncrement * 10);
      descriptionScroll.setHorizontalScrollBar(hsb);
      descriptionScroll.setPreferredSize(new java.awt.Dimension(splitter2 - 5, panelHeight));
      packageScroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      OwnedScrollBar vsb1 = new OwnedScrollBar(this, OwnedScrollBar.VERTICAL);
      vsb1.setUI(new ThemedScrollBarUI(this));
      vsb1.setUnitIncrement(unitIncrement);
      vsb1.setBlockIncrement(unitIncrement * 10);
      packageScroll.setVerticalScrollBar(vsb1);
      OwnedScrollBar hsb1 = new OwnedScrollBar(this, OwnedScrollBar.HORIZONTAL);
      hsb1.setUI(new ThemedScrollBarUI(this));
      hsb1.setUnitIncrement(unitIncrement);
      hsb1.setBlockIncrement(unitIncrement * 10);
      packageScroll.setHorizontalScrollBar(hsb1);
      panel1.add("Center", packageScroll);
      panel1.add("South", descriptionScroll);
      // This must come before the next lines, which configure classList and packageList.
      loadIndexFiles();
      // Selecting a class row reaches valueChanged, which calls navigateToItem with the row text
      // unless suppressSelection is set.
      classList.addListSelectionListener(this);
      classList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      classList.setBackground(Color.white);
      classList.setForeground(Color.blue.darker());
      classList.setFont(f);
      descriptionScroll.setViewportView(classList);
      packageList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      packageScroll.setViewportView(packageList);
      // Row 0 is "  All Classes", so the panel starts with the whole class list in view.
      packageList.setSelectedIndex(0);
      // Package selection changes go to a PackageSelectionListener bound to this panel, not to
      // valueChanged.
      packageList.addListSelectionListener(new PackageSelectionListener(this));
      classVector = new Vector();
      rowLabels = new String[25];
      tableScroll = new JScrollPane();
      OwnedScrollBar vsb2 = new OwnedScrollBar(this, OwnedScrollBar.VERTICAL);
      vsb2.setUI(new ThemedScrollBarUI(this));
      // The table scroll bars step by blockUnit, 20 pixels, with blocks of 200 vertically and 100
      // horizontally.
      vsb2.setUnitIncrement(blockUnit);
      vsb2.setBlockIncrement(blockUnit * 10);
      tableScroll.setVerticalScrollBar(vsb2);
      OwnedScrollBar hsb2 = new OwnedScrollBar(this, OwnedScrollBar.HORIZONTAL);
      hsb2.setUI(new ThemedScrollBarUI(this));
      hsb2.setUnitIncrement(blockUnit);
      hsb2.setBlockIncrement(blockUnit * 5);
      tableScroll.setHorizontalScrollBar(hsb2);
      tableScroll.setBackground(backgroundColor);
      tableScroll.getViewport().setBackground(backgroundColor);
      // The table's preferred width is one and a half times the left panel width, e.g. 3 * 260 / 2
      // = 390.
      tableScroll.setPreferredSize(new java.awt.Dimension(3 * splitter2 / 2, panelHeight));
      htmlPane = new TooltipTextArea();
      htmlPane.setMargin(new Insets(7, 8, 7, 6));
      // The content type is set before any text so later setText calls are parsed as HTML.
      htmlPane.setContentType("text/html");
      htmlPane.setEditable(false);
      // Link enter, exit and click events in the doc pane go to hyperlinkUpdate.
      htmlPane.addHyperlinkListener(this);
      docScroll = new JScrollPane(htmlPane);
      htmlVScroll = new OwnedScrollBar(this, OwnedScrollBar.VERTICAL);
      htmlVScroll.setUI(new ThemedScrollBarUI(this));
      htmlVScroll.setUnitIncrement(unitIncrement);
      htmlVScroll.setBlockIncrement(unitIncrement * 10);
      docScroll.setVerticalScrollBar(htmlVScroll);
      OwnedScrollBar hsb3 = new OwnedScrollBar(this, OwnedScrollBar.HORIZONTAL);
      hsb3.setUI(new ThemedScrollBarUI(this));
      hsb3.setUnitIncrement(unitIncrement);
      hsb3.setBlockIncrement(unitIncrement * 10);
      docScroll.setHorizontalScrollBar(hsb3);
      TexturedPanel tables = new TexturedPanel();
      // GridLayout(2, 1) gives the member table and the doc pane equal halves of the right side.
      tables.setLayout(new GridLayout(2, 1));
      tables.add(tableScroll);
      tables.add(docScroll);
      contentPanel.add("Center", tables);
      // Five column names, in the same order as columnNames; each row built by getMemberRows has
      // five cells in this order.
      columnTypes.addElement("Modifiers");
      columnTypes.addElement("Return");
      columnTypes.addElement("Method");
      columnTypes.addElement("Class");
      columnTypes.addElement("Throws");
      lastFile = new String("");
      // Same focus request as focusInput: the editor gets focus, and hideTimer repeats the request
      // later in case something else takes it.
      if(!htmlPane.hasFocus()) {
        try {
          name.getEditor().getEditorComponent().requestFocus();
          ((JTextField)name.getEditor().getEditorComponent()).requestFocus();
        }
        catch(Exception ex) { }
        hideTimer.start();
      }
    }
    catch(Exception ex) {
    }
  }
  /**
   * Although declared after initialize, this field initializer runs before any constructor body,
   * so the combo built in initialize gets a non-null Vector.
   */
  private Vector packageNames = new Vector();
  private StringBuffer htmlBuffer;
  private StringBuffer sBuffer;
  private StringBuffer titleBuffer;
  private String lastFile;
  boolean handlingLink = false;

  // ///////////////////////////////////////////////////////////////
  // hyperlinkUpdate
  // ///////////////////////////////////////////////////////////////
  public void hyperlinkUpdate(HyperlinkEvent event) {
    try {
      // handlingLink stays true while a link event is being handled and is cleared by the final
      // handlingLink = false.
      handlingLink = true;
      if(event.getEventType() == HyperlinkEvent.EventType.EXITED) {
        htmlPane.setToolTipText(null);
      }
      if(event.getEventType() == HyperlinkEvent.EventType.ENTERED) {
        String s = "";
        String word = "";
        try {
          // getURL can be null for a link the pane could not resolve; the exception is caught and
          // the link description is used instead.
          s = event.getURL().toString();
        }
        catch(Exception ex) { }
        if(s.length() <= 0) s = event.getDescription().trim();
        if(s != null) {
          // Only the tooltip drops the anchor; the click branch below keeps it so member links
          // reach their target.
          if(s.indexOf("#") > 0) s = s.substring(0, s.indexOf("#")).trim();
          String linkWithoutAnchor = s;
          // turn the link target into a dotted class name for the tooltip
          int idx = s.lastIndexOf("tjidocs");
          // Adding 8 skips "tjidocs" and the slash after it, leaving the path inside the cache.
          if(idx >= 0) {
            s = s.substring(idx + 8, s.length());
          }
          // e.g. "file:/d/api/java/util/Vector.html" becomes "java/util/Vector.html", then
          // "java.util.Vector". The index must be above 0, so a text starting with "/java/" is
          // left alone.
          idx = s.lastIndexOf("/java/");
          if(idx > 0) {
            s = s.substring(idx + 1, s.length());
            // formatComment adds "*" to the end of type-parameter link targets; such a link's
            // tooltip names the class instead of a type.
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
          // Relative links still holding ".." after the steps above give no tooltip.
          if(!s.startsWith("http:") && s.indexOf("..") >= 0) {
            s = "";
          }
          if(s.indexOf("Deprecated") >= 0) s = "";
          if(s.indexOf("erialized-") >= 0) s = "";
          if(s.trim().equals("serialized-form")) return ;
          // Web links keep their full address without anchor, not the rewritten text.
          if(s.startsWith("http:")) s = linkWithoutAnchor;
          // A "Use of" link text such as "Use of java.util Vector" becomes "Use of
          // java.util.Vector", joining package and class at the last space.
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
      // A click: the full link text, anchor included, is handed to PageLoadTask on the event
      // queue.
      if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        try {
          String s = "";
          try {
            s = event.getURL().toString();
          }
          catch(Exception ex) { }
          if(s.length() == 0) s = event.getDescription().toString();
          // The type-parameter marker added by formatComment is removed before loading.
          if(s.endsWith("*")) s = s.substring(0, s.length() - 1);
          SwingUtilities.invokeLater(new PageLoadTask(this, s));
        }
        catch(Throwable t) { }
        // Focus moves to the class list at once, and hideTimer later tries to move it to the name
        // editor.
        classList.requestFocus();
        hideTimer.start();
      }
    }
    catch(Exception ex) { }
    handlingLink = false;
  }
  /**
   * Splits memberRef at its first '#' and passes the two parts to buildClassUsePage as package and
   * class name, e.g. "java.util#Vector" builds the class-use page of java.util.Vector. The result
   * is formatted and wrapped in a white HTML body. A '#' missing or at index 0 gives " ", and any
   * exception gives "".
   */
  public String memberHtml(String memberRef) {
    String resultHTML = "";
    try {
      String className = "";
      String sss = "";
      int hash = memberRef.indexOf("#");
      if(hash <= 0) return " ";
      String memberName = memberRef.substring(hash + 1, memberRef.length());
      String ownerClass = memberRef.substring(0, hash);
      String html;
      html = buildClassUsePage(ownerClass, memberName);
      html = formatComment(html, "qwerty");
      String size = "2";
      // Runtimes reporting a version starting "1.3" get font size 2, all others 3; the same rule
      // appears wherever a page body is wrapped.
      if(!controller.getJavaVersion().startsWith("1.3")) {
        size = "3";
      }
      resultHTML = "<html><body bgcolor='#ffffff' face='Verdana' fontsize='" + size + "'>" + html + "<br><br></body></html>";
    }
    catch(Exception ex) { }
    return resultHTML;
  }
  void setStatus(String s) {
  }

// ---------------------------------------------------------------------------------
// ApiSearchPanel
// ---------------------------------------------------------------------------------



    // all (combo box entries)
    private Vector allEntries = new Vector();

    // fully qualified class names
    private Vector classEntries;

    /**
     * Lines of the aaa.h resource, each "Name (package)". Its indexes are used interchangeably
     * with those of classEntries, so the two resources must list the same classes in the same
     * order.
     */
    private Vector indexLines;


    private String localDocsPath = "c:/jdk1.3.1/docs/api";      // local API path
    private String remoteDocsPath = localDocsPath;              // remote API path
    /**
     * Created on the first fillTable call and reused for every later table refresh.
     */
    MemberTable table;
    /**
     * classList shows displayItems and packageList shows pathItems; both are created in
     * loadIndexFiles.
     */
    JList classList, packageList;

    private Timer dismissTimer;

    /**
     * Rows of the class list. loadIndexFiles fills it with the raw aaa.h lines; filterList
     * rebuilds it in place as "Name (package)" rows, and its size tells other methods whether the
     * whole index is shown.
     */
    private Vector displayItems;
    
    JScrollPane packageScroll;
    
    /**
     * When true, names that cannot be found are not replaced by "Unknown class : ..." in the
     * editor.
     */
    boolean keepText = false;

   
    // table data format
    Vector columnTypes;


    /**
     * Set while a link with an anchor or a class row is being opened for a member, and cleared
     * when that work finishes or fails.
     */
    boolean hasFragment = false;

    /**
     * Set while the back and forward timers rebuild the combo model, so the action events the
     * rebuild fires are dropped by actionPerformed.
     */
    boolean ignoringEvents = false;

    /**
     * Set before the editor text is changed in code; handleEditorInput consumes it once so that
     * change is not treated as a new query.
     */
    boolean ignoreSelection = false;


    // back/forw/repaint Timer

    Timer hideTimer = new Timer(1200, this);
    /**
     * Fires 1.4 s after starting, moves focus to the editor and restarts hideTimer, giving a
     * second chance after a page load.
     */
    Timer focusRetryTimer = new Timer(1400, this);
    /**
     * Fires every 700 ms while running; each tick with a pendingSearch of two or more characters
     * posts an UpdateRunnable.
     */
    Timer searchTimer = new Timer(700, this);
    /**
     * Text waiting to be shown; onSubmit reads it and falls back to selectedText when it is blank.
     */
    String pendingSearch = "";



    /**
     * Selection colour given to the editor text when the timers select it.
     */
    Color selectionColor = new Color(230, 225, 255);

    /**
     * Maps a link from a shown page to an action: web addresses open through controller.openUrl,
     * "#package" links load a package page, "Use of" links load a class-use page, and other links
     * select the class in the lists and call navigateToItem. Links into guides, tutorials,
     * deprecated lists, serialized forms and any text containing "www" are dropped.
     */
    public void openLink(String s) {
        // 9 is the length of "docs/api/", so the remaining text starts at the package path.
        int apiIndex = s.indexOf("docs/api/");
        if (apiIndex > 0) {
            s = s.substring(apiIndex + 9, s.length());
        }
        // 8 is the length of "tjidocs/", which strips cache locations the same way.
        int tjidocsIndex = s.indexOf("tjidocs/");
        if (tjidocsIndex > 0) {
            s = s.substring(tjidocsIndex + 8, s.length());
        }
        // The package root is kept, e.g. ".../x/java/util/Vector.html" becomes
        // "java/util/Vector.html"; the "/org/" and "/javax/" checks below do the same.
        int javaIndex = s.lastIndexOf("/java/");
        if (javaIndex > 0) {
            s = s.substring(javaIndex + 1, s.length());
        }
        int orgIndex = s.lastIndexOf("/org/");
        if (orgIndex > 0) {
            s = s.substring(orgIndex + 1, s.length());
        }        
        int javaxIndex = s.lastIndexOf("/javax/");
        if (javaxIndex > 0) {
            s = s.substring(javaxIndex + 1, s.length());
        }        
        // Web links are handed over before the filters below, so their text is never cut.
        if (s.startsWith("http:")) {
            controller.openUrl(s);
            return;
        }
        // Any of these markers makes s empty, and the empty check below ends the method with
        // nothing opened.
        if (s.indexOf("/docs/") >= 0) {
            s = "";
        }
        if (s.indexOf("/DOCS/") >= 0) {
            s = "";
        }        
        if (s.indexOf("/jfc/") >= 0) {
            s = "";
        }
        if (s.indexOf("/cp/") >= 0) {
            s = "";
        }        
        if (s.indexOf("/tutorial/") >= 0) {
            s = "";
        }        
        if (s.indexOf("/Tutorial/") >= 0) {
            s = "";
        }        
        if (s.indexOf("guide/") >= 0) {
            s = "";
        }        
        if (s.indexOf("eprecated") >= 0) {
            s = "";
        }
        if (s.indexOf("www") >= 0) {
            s = "";
        }        
        if (s.indexOf("WWW") >= 0) {
            s = "";
        }        
        if (s.indexOf("erialized-") >= 0) {
            s = "";
        }        
        if ((s == null) || (s.length() <= 0)) {
            return;
        }
        // Leading "../" steps are removed, e.g. "../../java/util/Vector.html" becomes
        // "java/util/Vector.html".
        while (s.startsWith("../")) {
            s = s.substring(3, s.length());
        }
        // '$' becomes '.' and " (" becomes "(", so nested names and member anchors match the forms
        // navigateToItem expects.
        s = HelpDialogs.replaceAllText(s.replace('$', '.'), " (", "(");
        // Cuts 21 characters, 16 for "/package-summary" and 5 for ".html", e.g.
        // "java/util/package-summary.html" becomes "#java.util".
        if (s.trim().indexOf("package-summary") > 0) {
            s = "#" + s.trim().substring(0, (s.trim().length() - 16 - 5)).replace('/', '.');
        }
        if (s.startsWith("http:")) {
            controller.openUrl(s);
            return;
        }
        // A "#" link without a dot is an anchor inside the current page and is not followed.
        if ((s.startsWith("#")) && (s.indexOf(".") < 0)) {
            return;
        }
        if ((s.startsWith("#")) && (s.indexOf(".") > 0)) {
            String u = s.substring(1, s.length());
            if (u.trim().startsWith("All ")) {
                return;
            }
            // The package name is turned back into a path, e.g. "java.util" becomes "java/util",
            // for SelectPageTask.
            String t = u.trim().replace('.', '/');
            controller.setCursorType(Cursor.WAIT_CURSOR);
            htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            SwingUtilities.invokeLater(new SelectPageTask(this, t));
            // Ensures the next navigateTo is not skipped as a repeat of the last class shown.
            currentPackage = "qwerty";
            // The cursors are reset right after posting, before the posted task has run.
            controller.setCursorType(Cursor.DEFAULT_CURSOR);
            htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            hideTimer.start();
            focusRetryTimer.start();
            keepText = false;
            return;
        }
        // buildClassPage writes the use link with an href like "Use of java.util Vector", package
        // and class separated by a space.
        if (s.startsWith("Use of ")) {
            String useOfText = HelpDialogs.replaceAllText(s, "Use of", "Use Of");
            int lastSpc = useOfText.lastIndexOf(" ");
            String headWithPackage = useOfText.substring(0, lastSpc);
            String simpleClassName = useOfText.substring(lastSpc + 1, useOfText.length());
            String titledName = headWithPackage + "." + simpleClassName;
            // A second parse of the original text gives cls as the last word and useOfPackage as
            // the word before it.
            lastSpc = s.lastIndexOf(" ");
            String cls = s.substring(lastSpc + 1, s.length());
            String headText = s.substring(0, lastSpc);
            lastSpc = headText.lastIndexOf(" ");
            String useOfPackage = headText.substring(lastSpc + 1, headText.length());
            controller.setCursorType(Cursor.WAIT_CURSOR);
            htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // The first six characters are the "Use Of" prefix, so for s = "Use of java.util
            // Vector" this leaves "java.util.Vector", useOfPackage = "java.util" and cls = "Vector".
            String qualifiedName = titledName.substring(6, titledName.length()).trim();
            htmlPane.setText("<html><body face='Verdana'><br><b>&nbsp;&nbsp;&nbsp;Loading Use Of <font color='#b000bb'>" + qualifiedName + "</font> ...<br><br></body></html>");
            lastQuery = "";
            // StartWorkerRunnable receives package and class separately, e.g. "java.util" and
            // "Vector".
            SwingUtilities.invokeLater(new StartWorkerRunnable(this, useOfPackage, cls));
            currentPackage = "qwerty";
            controller.setCursorType(Cursor.DEFAULT_CURSOR);
            htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            hideTimer.start();
            focusRetryTimer.start();
            keepText = false;
            return;
        }
        String x = s.replace('\\', '/');
        String anchorName = "";
        int anchorIndex = x.indexOf("#");
        // e.g. "java/util/Vector.html#add(E)" gives anchorName "add(E)" and x "java.util.Vector".
        if (anchorIndex > 0) {
            hasFragment = true;
            anchorName = x.substring(anchorIndex + 1, x.length());
            x = x.substring(0, anchorIndex);
            if (x.endsWith(".html")) {
                x = x.substring(0, x.length() - 5);
            }
            x = x.replace('/', '.');

            // select package & class Lists
            int matchIndex = -1;
            String shortName = x.trim();
            int lastDot = shortName.lastIndexOf(".");
            if (lastDot > 0) {
                shortName = shortName.substring(lastDot + 1, shortName.length());
            }
            // Looks for the first class row starting with the simple name and a space, e.g.
            // "Vector "; setting xl to the size ends the loop.
            for (int xl = 0; xl < displayItems.size(); xl++) {
                if (displayItems.elementAt(xl).toString().startsWith(shortName + " ")) {
                    matchIndex = xl;
                    xl = displayItems.size();
                }
            }
            if (matchIndex < 0) {
                // When the class is not in the shown rows, the package list goes back to "All
                // Classes".
                if (packageList.getSelectedIndex() != 0) {
                    packageList.setSelectedIndex(0);
                }
            } else {
                // the member page is opened below, not the class page the selection would open
                suppressSelection = true;
                classList.setSelectedIndex(matchIndex);
                suppressSelection = false;
                SwingUtilities.invokeLater(new RowScrollRunnable(this, matchIndex));
            }
            // Anchors without "(" name fields or sections and open the class page only; method
            // anchors are passed on as "class#member".
            if (anchorName.indexOf("(") < 0) {
                navigateToItem(x);
            } else {
                navigateToItem(x + "#" + anchorName);
            }
            return;
        }
        if (x.endsWith(".html")) {
            x = x.substring(0, x.length() - 5);
        }
        x = x.replace('/', '.');
        
        // select package & class Lists
        int matchIndex = -1;
        String shortName = x.trim();
        int lastDot = shortName.lastIndexOf(".");
        if (lastDot > 0) {
            shortName = shortName.substring(lastDot + 1, shortName.length());
        }
        for (int xl = 0; xl < displayItems.size(); xl++) {
            if (displayItems.elementAt(xl).toString().startsWith(shortName + " ")) {
                matchIndex = xl;
                xl = displayItems.size();
            }
        }
        if (matchIndex < 0) {
            if (packageList.getSelectedIndex() != 0) {
                packageList.setSelectedIndex(0);
            }
        } else {
            // Unlike the anchor branch, this selection is not suppressed, so valueChanged also
            // navigates to the selected row before the call below.
            classList.setSelectedIndex(matchIndex);
            SwingUtilities.invokeLater(new RowScrollAltRunnable(this, matchIndex));
        }
        navigateToItem(x);
    }

    /**
     * Resolves the editor text to a class: an exact match in classEntries for dotted names, then a
     * simple-name match in indexLines, then reflection through resolveBinaryName. A found index
     * entry is selected in the class list, a class found only by reflection is shown through
     * navigateToItem, and an unknown lower-case word becomes a method search.
     */
    public void showCurrentItem() {
        try {

            // class name typed in the editor
            String itemN = name.getEditor().getItem().toString().trim();

            // keep only the last word
            // Only the last word is kept, so an editor text like "Unknown class : Foo" is looked
            // up as "Foo".
            int lastSp = itemN.lastIndexOf(" ");
            if (lastSp >= 0) {
                itemN = itemN.substring(lastSp + 1, itemN.length()).trim();
            }
            if (itemN.startsWith("Unknown ")) {
                controller.setCursorType(Cursor.DEFAULT_CURSOR);
                htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            // API Format
            String apiName = itemN.replace('$','.');

            // -1 means not found yet; -99 below marks a class found only by reflection.
            int ix = -1;
            if (apiName.indexOf(".") > 0) {
                // class w/ package
                for (int te = 0; te < classEntries.size(); te++) {
                    String classEntry = classEntries.elementAt(te).toString().trim();
                    // Index entries may carry a leading "*", which is removed before comparing.
                    if (classEntry.startsWith("*")) {
                        classEntry = classEntry.substring(1, classEntry.length()).trim();
                    }
                    if (classEntry.equals(apiName)) {
                        ix = te;
                        te = classEntries.size();
                    }
                }
            }
            if ((ix < 0) || (apiName.indexOf(".") < 0)) {
                // Index, erstes Wort ist Klassenname
                for (int iy = 0; iy < indexLines.size(); iy++) {
                    String indexLine = indexLines.elementAt(iy).toString().trim();
                    if (indexLine.startsWith("*")) {
                        indexLine = indexLine.substring(1, indexLine.length()).trim();
                    }
                    // Matches a line starting with the typed name and a space, e.g. "Vector "
                    // matches "Vector (java.util)".
                    if (indexLine.startsWith(itemN + " ")) {
                        ix = iy;
                        iy = indexLines.size();
                    }
                }
            }
            if (ix < 0) {
                String fullName = resolveBinaryName(apiName);
                if ((fullName != null) && (fullName.length() > 0)) {
                    ix = -99;
                }
            }
            // Reached only when none of the three lookups found the name.
            if ((ix < 0) && (ix != -99)) {
                controller.setCursorType(Cursor.DEFAULT_CURSOR);
                if (!keepText) {
                    // A first character that changes under toUpperCase is lower case, e.g. "add";
                    // digits and '_' do not change, so they are not treated as method searches.
                    int charZ = itemN.charAt(0);
                    int chrUpper = itemN.toUpperCase().charAt(0);
                    if (charZ != (char) chrUpper) {
                        searchFor(itemN);
                        return;
                    }
                    // ignoreSelection is raised around the editor change so handleEditorInput does
                    // not treat the message as a query.
                    ignoreSelection = true;
                    name.getEditor().setItem("Unknown class : " + itemN);
                    try {
                        JTextField fd = (JTextField) name.getEditor().getEditorComponent();
                        fd.selectAll();
                    } catch (Exception ignoredEx) {}
                    currentPackage = "";
                    ignoreSelection = false;
                }
                controller.setCursorType(Cursor.DEFAULT_CURSOR);
                htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            } else if (ix != -99) {
                // With more than 1000 rows the whole index is shown and ix is also a row number,
                // so it is selected; clearing first makes the selection event fire even when that
                // row is already selected. In shorter filtered lists ix does not match a row, and
                // the current selection is kept.
                if (displayItems.size() > 1000) {
                    if (classList.getSelectedIndex() == ix) {
                        classList.clearSelection();
                    }
                    classList.setSelectedIndex(ix);
                } else {
                    ix = classList.getSelectedIndex();
                }
                // scroll list to the selected value
                try {
                    // Scrolling is posted only for lists taller than 30 rows and a valid row.
                    if (displayItems.size() > 30 && ix >= 0) {
                        SwingUtilities.invokeLater(new RowScrollCopyRunnable(this, ix));
                    }
                } catch (Exception exxx) {}
            } else {
                // A class known only by reflection: the list selection is cleared unless the
                // selected row already names it.
                Object selected = classList.getSelectedValue();
                String selectedEntry = (selected == null) ? "" : selected.toString();
                String listedName = itemN;
                // A nested name such as "Map$Entry" is compared as "Entry", which is how it
                // appears in class rows.
                int dollarIndex = listedName.indexOf("$");
                if (dollarIndex > 0) {
                    listedName = listedName.substring(dollarIndex + 1, listedName.length()).trim();
                }
                if (!selectedEntry.startsWith(listedName + " ")) {
                    classList.clearSelection();
                    packageList.setSelectedIndex(0);
                }
                navigateToItem(apiName);
            }
            
            // re-focus edit text component
            if (!htmlPane.hasFocus()) {
                try {
                    name.getEditor().getEditorComponent().requestFocus();
                    JTextField fd = (JTextField) name.getEditor().getEditorComponent();
                    fd.requestFocus();
                    repaintTimer.start();
                    resetScroll();
                } catch (Exception eee) {}
            }
        } catch (Exception ee) {}
    }

    /**
     * Single listener for the timers, buttons, check boxes and name editor. Timer events are
     * matched by source first and each stops its timer, because Swing timers repeat; all other
     * events are ignored while ignoringEvents is set, and otherwise matched by action command.
     */
    public void actionPerformed(ActionEvent e) {
        try {

            // -----------------------------------------------------------
            // forward Timer
            // -----------------------------------------------------------
            if (e.getSource().equals(forwardTimer)) {
                forwardTimer.stop();
                ignoringEvents = true;
                try {
                    // Forward rotates the history so its last entry comes first, e.g. [A, B, C]
                    // becomes [C, A, B] and C is shown.
                    if (allEntries.size() > 0) {
                        String ls = (String) allEntries.elementAt(allEntries.size() - 1);
                        allEntries.removeElementAt(allEntries.size() - 1);
                        allEntries.insertElementAt(ls, 0);
                        String s = (String) allEntries.elementAt(0);
                        // A new DefaultComboBoxModel selects its first element, so the editor
                        // holds the rotated entry that showCurrentItem then reads.
                        name.setModel(new DefaultComboBoxModel(allEntries));
                        showCurrentItem();
                        name.requestFocus();
                    }
                } catch (Throwable t) {}
                ignoringEvents = false;
                return;
            }

            // -----------------------------------------------------------
            // back Timer
            // -----------------------------------------------------------
            if (e.getSource().equals(backTimer)) {
                // Back rotates the other way, e.g. [A, B, C] becomes [B, C, A] and B is shown.
                backTimer.stop();
                ignoringEvents = true;
                try {
                    if (allEntries.size() > 0) {
                        String fs = (String) allEntries.elementAt(0);
                        allEntries.removeElementAt(0);
                        allEntries.addElement(fs);
                        String s = (String) allEntries.elementAt(0);
                        name.setModel(new DefaultComboBoxModel(allEntries));
                        try {
                            showCurrentItem();
                            name.requestFocus();
                        } catch (Throwable t) {}
                    }
                } catch (Throwable t) {System.out.println("err t " + t);}
                ignoringEvents = false;
                return;
            }

            // -----------------------------------------------------------
            // repaint Timer
            // -----------------------------------------------------------
            if (e.getSource().equals(repaintTimer)) {
                // Resets the doc pane to its top and redraws it after a page has been set.
                repaintTimer.stop();
                resetScroll();
                htmlPane.revalidate();
                htmlPane.repaint();
                return;
            }

            // -----------------------------------------------------------
            // shortTimer Timer
            // -----------------------------------------------------------
            if (e.getSource().equals(shortTimer)) {
                shortTimer.stop();
                resetScroll();
                htmlPane.revalidate();
                if (!htmlPane.hasFocus()) {
                    try {
                        name.getEditor().getEditorComponent().requestFocus();
                        JTextField fd = (JTextField) name.getEditor().getEditorComponent();
                        fd.requestFocus();
                        fd.setSelectionColor(selectionColor);
                        fd.selectAll();
                    } catch (Exception eee) {}
                }
                return;
            }

            // -----------------------------------------------------------
            // table type-ahead Timer
            // -----------------------------------------------------------
            if (e.getSource().equals(searchTimer)) {
                // This branch does not stop searchTimer, so while it runs an UpdateRunnable is
                // posted on every tick that finds two or more characters waiting.
                if ((pendingSearch.length() > 0) && (pendingSearch.length() > 1)) {
                    SwingUtilities.invokeLater(new UpdateRunnable(this));
                }
                return;
            }

            // -----------------------------------------------------------
            // hide Timer
            // -----------------------------------------------------------
            if (e.getSource().equals(hideTimer)) {
                // Returns focus to the editor with its text selected, unless the user is working
                // in the doc pane.
                hideTimer.stop();
                if (!htmlPane.hasFocus()) {
                    try {
                        name.getEditor().getEditorComponent().requestFocus();
                        JTextField fd = (JTextField) name.getEditor().getEditorComponent();
                        fd.requestFocus();
                        fd.setSelectionColor(selectionColor);
                        fd.selectAll();
                    } catch (Exception eee) {}
                }
                htmlPane.revalidate();
                htmlPane.repaint();
                return;
            }

            // -----------------------------------------------------------
            // focus retry Timer
            // -----------------------------------------------------------
            if (e.getSource().equals(focusRetryTimer)) {
                // Restarting hideTimer here makes the focus request happen twice, 1.4 s and 2.6 s
                // after the timer was started.
                focusRetryTimer.stop();
                try {
                    try {
                        hideTimer.start();
                        name.getEditor().getEditorComponent().requestFocus();
                        JTextField fd = (JTextField) name.getEditor().getEditorComponent();
                        fd.requestFocus();
                        fd.setSelectionColor(selectionColor);
                        fd.selectAll();
                    } catch (Exception eee) {}
                } catch (Exception eeee) {}
                htmlPane.revalidate();
                htmlPane.repaint();
                return;
            }

            // ----------------------------------------------------------
            // core ApiSearch
            // ----------------------------------------------------------
            if (ignoringEvents) {
                return;
            }
            try {
                String event = e.getActionCommand();
                // Either check box only changes which rows getMemberRows produces, so the table is
                // rebuilt from the loaded class.
                if (event.startsWith("Show inherited")) {
                    refreshList();
                    return;
                }
                if (event.startsWith("Show pr")) {
                    refreshList();
                    return;
                }
                // filterList("") restores the full class list when it is not already shown, before
                // the rotation starts 200 ms later.
                if (event.equals("back.gif")) {
                    filterList("");
                    backTimer.start();
                    return;
                }
                if (event.equals("forw.gif")) {
                    filterList("");
                    forwardTimer.start();
                    return;
                }
                if (event.equals("books.gif")) {
                    // The string the controller returns for this prompt is taken as the path; text
                    // after "/api" is cut, e.g. ".../docs/api/index.html" becomes ".../docs/api",
                    // and the result is passed to controller.setStatus. Text starting with "*" is
                    // ignored.
                    String s = controller.translate("Enter path to API documentation\n(up to and including '/api')").trim();
                    if ((s != null) && (s.length() > 0) && (!s.startsWith("*"))) {
                        int ix = s.indexOf("/api");
                        if (ix > 0) {
                            s = s.substring(0, ix + 4);
                        }
                        controller.setStatus(s);
                    }
                    focusInput();
                    return;
                }
                if (event.equals("info.gif")) {
                    // Shows the built-in about and usage text in an HTML dialog, then returns
                    // focus to the name editor.
                    String info = "<b>Java Guru</b><br><br>Version " + version + "<br><br>(c) Brightleaf Labs 2001, 2005, 2008<br><br>Visit our website at www.brightleaf.example/index2.html<br><br>Java Guru is integrated into the TJI Java IDE.<br><br>Click on a table header to sort the methods according to that criteria.<br><br>Click on a table row to see a  description of that method.<br><br>You may search for a method - or a class without knowing the package - by typing the name and pressing either the 'Enter' key or 'Search' button.<br><br>A link for 'Uses of a Class/Interface' (subclasses / implementing classes, and methods that take that class/interface as a parameter or return it) is at the bottom of each class/interface description page.<br><br>The API documentation will be shown if you have it installed and the path to it is set. Otherwise it will try to retrieve the information from online.<br><br>The HTML API documentation is hyperlink active.<br><br>If you are online, you can search for coding examples by clicking on the 'yellow' button.";
                    HelpDialogs.showHtmlDialog(frame, info);
                    focusInput();
                    return;
                }
                if (event == null) {
                    event = "";
                }
                // This check runs after the string commands above, so it is reached only for
                // events whose command matched none of them.
                if (e.getSource().equals(dismissTimer)) {
                    try {
                        dismissTimer.stop();
                        if (!htmlPane.hasFocus()) {
                            try {
                                name.getEditor().getEditorComponent().requestFocus();
                                JTextField fd = (JTextField) name.getEditor().getEditorComponent();
                                fd.requestFocus();
                            } catch (Exception eee) {}
                        }
                    } catch (Exception eee) {}
                }
                // Hands the editor text to controller.openUrl as it stands.
                if (event.equals("API")) {
                    try {
                        String iteMn = name.getEditor().getItem().toString().trim();
                        controller.openUrl(iteMn);
                    } catch (Exception ieasx) {}
                    return;
                }

                // -----------------------------------------------------------
                // Search
                // -----------------------------------------------------------
                if (event.equals(" Search ")) {
                    // A search first restores the full class list, clears any pending
                    // ignoreSelection, then resolves the editor text.
                    filterList("");
                    ignoreSelection = false;
                    showCurrentItem();
                    return;
                }
                if (event.equals("Back")) {
                    return;
                }
                // The search button and the editor's Enter key are handled by posted runnables, so
                // the work runs after the current event has finished.
                if (event.equals("pyy.gif")) {
                    SwingUtilities.invokeLater(new DisableRunnable(this));
                    return;
                }
                if (event.equals("cf")) {
                    SwingUtilities.invokeLater(new EnableRunnable(this));
                    return;
                }
            } catch (Exception eee) {}
        } catch (Exception ex) {}
    }

    // -----------------------------------------------------------
    // Searches the method index for a lowercase, plain method name.
    // -----------------------------------------------------------
    public void searchFor(String searchString) {
        try {
            // Rejects anything that does not look like one bare method name: qualified names,
            // upper-case starts, and text holding punctuation, operators, quotes, line breaks or
            // braces. A parameter list is cut off, e.g. "indexOf(String)" becomes "indexOf".
            String sys = searchString.trim();

            // avoid x.y
            if (sys.startsWith("java."))  return;
            if (sys.startsWith("javax."))  return;
            if (sys.startsWith("org."))  return;

            // Erstbuchstab.muss klein sein
            int charZ = sys.charAt(0);
            int chrUpper = sys.toUpperCase().charAt(0);
            // A first character unchanged by toUpperCase, an upper-case letter, digit or symbol,
            // is not searched as a method.
            if (charZ == (char) chrUpper) return;

            if (sys.indexOf(".") >= 0) return;

            if (sys.indexOf(";") >= 0) return;

            if (sys.indexOf("\"") >= 0) return;

            if (sys.indexOf("'") >= 0) return;

            if (sys.indexOf("=") >= 0) {
                return;
            }
            if (sys.indexOf("&") >= 0) {
                return;
            }
            if (sys.indexOf("|") >= 0) {
                return;
            }
            if (sys.indexOf("!") >= 0) {
                return;
            }
            if (sys.indexOf("?") >= 0) {
                return;
            }
            if (sys.indexOf(">") >= 0) {
                return;
            }
            if (sys.indexOf("<") >= 0) {
                return;
            }
            if (sys.indexOf("/") >= 0) {
                return;
            }
            // Methoden-Aufruf meist nicht mit + resp. - , sondern nur Buchstaben
            if (sys.indexOf("+") >= 0) {
                return;
            }
            if (sys.indexOf("-") >= 0) {
                return;
            }
            if (sys.indexOf("*") >= 0) {
                return;
            }
            if (sys.indexOf("\n") >= 0) {
                return;
            }
            if (sys.indexOf("\r") >= 0) {
                return;
            }
            if (sys.indexOf("{") >= 0) {
                return;
            }
            if (sys.indexOf("}") >= 0) {
                return;
            }
            // Only a "(" after the first character counts, so text starting with "(" is kept
            // whole.
            int lastB = sys.indexOf("(");
            if (lastB > 0) {
                sys = sys.substring(0, lastB).trim();
            }
            // After the cut any remaining space means more than one word, which is not searched.
            if (sys.indexOf(" ") >= 0) {
                return;
            }
            if (sys.trim().length() == 0) return;

            controller.setCursorType(Cursor.WAIT_CURSOR);
            htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // The placeholder shows at once while MethodIndexLoader runs later on the event queue.
            htmlPane.setText("<html><body face='Verdana'><br><b>&nbsp;&nbsp;&nbsp;Searching ...</body></html>");
            // The pane no longer shows the last page, so TextDisplayer must not skip it.
            lastQuery = "";
            // The member table is emptied so rows of the previous class do not remain during the
            // search.
            fillTable(new Vector());
            try {
                // The editor is cleared, through both the editor and its text field.
                name.getEditor().setItem("");
                JTextField fd = (JTextField) name.getEditor().getEditorComponent();
                fd.setText("");
            } catch (Exception eee) {}

            // MethodIndexLoader does the search itself after this event has finished.
            SwingUtilities.invokeLater(new MethodIndexLoader(this, sys));
        } catch (Exception eeeeex) {}
        // The cursors are reset right away, even when the search was not started.
        controller.setCursorType(Cursor.DEFAULT_CURSOR);
        htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    // ------------------------------------------------------------
    // Handles the text of the combo box editor: lowercase names are
    // searched as methods, anything else is shown as a class.
    // ------------------------------------------------------------
    public void handleEditorInput(boolean fromEditorAction) {
        try {
            String iteMn = name.getEditor().getItem().toString().trim();
            if ((iteMn != null) && (iteMn.length() > 0)) {
                int charZ = iteMn.charAt(0);
                int chrUpper = iteMn.toUpperCase().charAt(0);
                // A lower-case start outside the java., javax. and org. packages is a method name
                // and goes to searchFor.
                if ((charZ != (char) chrUpper)
                    && (!iteMn.startsWith("java."))
                    && (!iteMn.startsWith("org.")) && (!iteMn.startsWith("javax."))) {
                    searchFor(iteMn);
                    return;
                }

                // A pending ignoreSelection is consumed once when fromEditorAction is true.
                if (fromEditorAction && ignoreSelection) {
                    ignoreSelection = false;
                    return;
                }
                ignoreSelection = false;

                // Only the last word is kept, e.g. "Unknown class : Foo" becomes "Foo", then the
                // text after the last dot, e.g. "java.util.Vector" gives "Vector".
                int lastSp = iteMn.lastIndexOf(" ");
                if (lastSp >= 0) {
                    iteMn = iteMn.substring(lastSp + 1, iteMn.length()).trim();
                }
                String iteM = iteMn.trim();
                int lastDot = iteM.lastIndexOf(".");
                if (lastDot > 0) {
                    iteM = iteM.substring(lastDot + 1, iteM.length());
                }
                int xind = -1;

                // select package & class Lists
                for (int xl = 0; xl < displayItems.size(); xl++) {
                    // A plain prefix test without the trailing space, so "Vec" also matches a row
                    // such as "Vector (java.util)".
                    if (displayItems.elementAt(xl).toString().startsWith(iteM)) {
                        xind = xl;
                        xl = displayItems.size();
                    }
                }
                // With no matching row the package list returns to "All Classes" before the
                // lookup.
                if (xind < 0) {
                    packageList.setSelectedIndex(0);
                }
                showCurrentItem();

                if (!htmlPane.hasFocus()) {
                    try {
                        name.getEditor().getEditorComponent().requestFocus();
                        JTextField fd = (JTextField) name.getEditor().getEditorComponent();
                        fd.requestFocus();
                    } catch (Exception eee) {}
                }
            }
        } catch (Exception eee) {}
    }

    /**
     * Looks the image up as a class resource first, then as a file path relative to the working
     * directory; any exception returns null.
     */
    private ImageIcon loadIcon(String name) {
        ImageIcon icon = null;
        try {
            URL url = getClass().getResource(name);
            if (url != null)
                icon = new ImageIcon(url);
            if (icon == null) {
                icon = new ImageIcon(name);
            }
        } catch (Exception doIt) {}
        return icon;
    }

    /**
     * These static accessors let helper classes that are given the panel reach its private
     * members; getEntries returns the package list items and getHistory the class list rows.
     */
    static ImageIcon loadIcon(ApiSearchPanel panel, String name) {
        return panel.loadIcon(name);
    }

    static TooltipTextArea getHtmlPane(ApiSearchPanel panel) {
        return panel.htmlPane;
    }

    static JScrollPane getDocScroll(ApiSearchPanel panel) {
        return panel.docScroll;
    }

    static JScrollPane getTableScroll(ApiSearchPanel panel) {
        return panel.tableScroll;
    }

    static Vector getAllEntries(ApiSearchPanel panel) {
        return panel.allEntries;
    }

    static Vector getEntries(ApiSearchPanel panel) {
        return panel.pathItems;
    }

    static Vector getHistory(ApiSearchPanel panel) {
        return panel.displayItems;
    }

    static Vector getFilteredEntries(ApiSearchPanel panel) {
        return panel.filteredEntries;
    }

    static String getJarPath(ApiSearchPanel panel) {
        return panel.jarPath;
    }

    /**
     * Stores the two documentation paths as given.
     */
    public void setDocPaths(String local, String remote) {
        localDocsPath = local;
        remoteDocsPath = remote;
    }



    private Vector pathItems; /* "All Classes" plus the entries of package-list.txt */
     /* items from aaa2.h: full package and class names */
     /* items from aaa.h */
    private Vector filteredEntries; /* kind ("I" or "C") of each displayed item */
    private Vector indexKinds; /* kind ("I" or "C") of each index line */
    /**
     * filterList shows these names and kinds for a prefix starting with "Basic"; loadIndexFiles
     * creates both vectors empty.
     */
    private Vector basicClassNames;
    private Vector basicClassKinds;

     /* class list */
    /* package list */
    private String lastEditorText = "";

     /* subset, according to prefix */
    JScrollPane descriptionScroll;
    /**
     * While true, valueChanged ignores class list selections unless alwaysHandle is set; openLink
     * raises it around a selection it handles itself.
     */
    boolean suppressSelection = false;
    boolean alwaysHandle = false;
    /**
     * showPageContent clears this before posting a TextDisplayer.
     */
    SwitchTask pendingLoad;
    int cellHeight;
    int selectedIndex = 0;
    boolean isLoading = false;

    /**
     * show() is the older form of setVisible(true); focus then goes to the name editor unless the
     * doc pane has it.
     */
    public void showWithFocus() {
        try {
	    show();
            if (! this.htmlPane.hasFocus()) {
                try {
                    // The editor component gets focus first; the cast below throws for an editor
                    // component that is not a JTextField, and that exception is ignored.
                    name.getEditor().getEditorComponent().requestFocus();
                    ((JTextField) name.getEditor().getEditorComponent()).requestFocus();
                } catch (Exception e) {
		    ;
		}
            }
        } catch (Exception e) {
	    ;
	}
    }

    public void clear() {
    }

    /**
     * Shows a loading message for a package and posts a SearchStarter with the package as a path,
     * e.g. "java.util" becomes "java/util". "All ..." rows are ignored.
     */
    public void loadPackageDescription(String packageName) {
        try {
            if (packageName.trim().startsWith("All ")) {
		return;
	    }
            packageName = packageName.trim();
            packageName = packageName.replace('.', '/');
            this.controller.setCursorType(Cursor.WAIT_CURSOR);
            this.htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            String msg = "<html><body face='Verdana'><br>" +
                "<b>&nbsp;&nbsp;&nbsp;" +
                "Loading <font color='#b000bb'>" +

                packageName.replace('/', '.') +

                "</font> package description ..." +
                "</body></html>";

            this.htmlPane.setText(msg);
            this.lastQuery = "";

            SwingUtilities.invokeLater(new SearchStarter
				       (this, packageName));

            // Keeps the next navigateTo for the previously shown class from being skipped as a
            // repeat.
            this.currentPackage = "qwerty";
            this.controller.setCursorType(Cursor.DEFAULT_CURSOR);
            this.htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            // Both focus timers start so focus returns to the editor after the load.
            this.hideTimer.start();
            this.focusRetryTimer.start();
        } catch (Exception e) {
	    ;
	}
    }

    public void loadClassSummary(String path) {
	try {
            // The page shown before the loading message is handed to LoadingStarter.
            String savedText = this.htmlPane.getText();

            this.htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            this.htmlPane.setText
		("<html><body face='Verdana'><br>" +

		 "<b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>" +

		 path +
		 "</font> ..." +
		 "</body></html>");
            // The class list is scrolled back to its top while the class loads.
            this.descriptionScroll.getViewport().setViewPosition(new Point(0, 0));
            this.lastQuery = "";
            this.currentPackage = "qwerty";

            SwingUtilities.invokeLater(new LoadingStarter
				       (this, path, savedText));

            // The loading message is set a second time after the task is posted; the posted task
            // runs only after this method returns.
            this.htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            this.htmlPane.setText
                ("<html><body face='Verdana'><br>" +
                "<b>&nbsp;&nbsp;&nbsp;Loading <font color='#b000bb'>" +

                path +

                "</font> ..." +
                "</body></html>");

            if (this.htmlPane.hasFocus()) {
            } else {
                try {
                    name.getEditor().getEditorComponent().requestFocus();
                    ((JTextField) name.getEditor().getEditorComponent()).requestFocus();
                } catch (Exception e) {
		    ;
		}
            }
	} catch (Exception e) {
	    ;
	}
    }

    /**
     * Builds the overview page: reads overview-summary.html locally or remotely, keeps the body of
     * the first table after the "END OF" marker, turns row and cell tags into breaks, recolours
     * fonts and maps code tags to bold. Returns " " when anything fails.
     */
    public String getOverview() {
	try {
	    String text = HelpDialogs.readFile(this.controller.getDocsPath() +
					       "/overview-summary.html");
	    // Under 10 characters counts as no local page, and the remote copy is fetched instead.
	    if (text.length() < 10) {
		text = fetchRemote("overview-summary.html");
	    }
	    int i = text.indexOf("END OF");
	    text = collapseWhitespace(text);
	    // Keep the body of the first table after the "END OF" marker
	    text = text.substring
                (text.indexOf
                 (">", text.indexOf("<TABLE",i)) + 1,
                 text.length());
	    // The text ends at the close of that first table.
	    text = text.substring(0, text.indexOf("</TABLE"));
	    i=0;
	    try {
		// Each pass replaces the first "<TR ...>" tag with "<BR><BR>"; the loop for "<TD ...>"
		// tags below does the same.
		while (i >= 0) {
		    i = text.indexOf("<TR");
		    if (i > 0) {
			int j = text.indexOf(">", i);
			if (j > 0) {
			    String buf2 = text.substring(0, i);
			    String buf3 = text.substring(j + 1, text.length());
			    text = buf2 + "<BR><BR>" + buf3;
            }}}} catch (Exception e) {
	    }
	    i=0;
	    try {
		while (i >= 0) {
		    i = text.indexOf("<TD");
		    if (i > 0) {
			int j = text.indexOf(">", i);
			if (j > 0) {
			    String buf2 = text.substring(0, i);
			    String buf3 = text.substring(j + 1, text.length());
			    text = buf2 + "<BR><BR>" + buf3;
            }}}}
	    catch (Exception e) {
	    }
	    i=0;
	    try {
		while (i >= 0) {
		    // i is both search start and loop guard; adding 10 moves past the "<FONT" just
		    // written, so the replacement tag is not matched again.
		    i = text.indexOf("<FONT", i);
		    if (i > 0) {
			int j = text.indexOf(">", i);
			if (j > 0) {
			    String buf2 = text.substring(0, i);
			    String buf3 = text.substring(j + 1, text.length());
			    text = buf2 + "<FONT color='#bb0022'>" + buf3;
            }
			i = i + 10;
		    }}}
	    catch (Exception e) {
	    }
	    text = HelpDialogs.replaceAllText(text, "<CODE>", "<B>");
            text = HelpDialogs.replaceAllText(text, "</CODE>", "</B>");
            text = HelpDialogs.replaceAllText(text, "<TT>", "<B>");
            text = HelpDialogs.replaceAllText(text, "</TT>", "</B>");
            text = HelpDialogs.replaceAllText(text, "</TD>", "");
            text = HelpDialogs.replaceAllText(text, "</TR>", "");
            text = HelpDialogs.replaceAllText(text, " <BR>", "<BR>");
            text = HelpDialogs.replaceAllText(text, "<BR> ", "<BR>");
            text = HelpDialogs.replaceAllText(text, "<BR><BR><BR>", "<BR><BR>");
            text = HelpDialogs.replaceAllText(text, "<BR><BR><BR>", "<BR><BR>");
            // Breaks left at the start of the text are removed, in either letter case.
            while (text.startsWith("<BR>")) {
		text = text.substring(4, text.length());
	    }

	    while (text.startsWith("<br>")) {
		text = text.substring(4, text.length());
	    }

	    String sizeAttr = "2";

	    if (! this.controller.getJavaVersion().startsWith("1.3"))
		sizeAttr = "3";

	    text =
                 "<html><body bgcolor='#ffffff' face='Verdana' fontsize='" + sizeAttr + "'>"
		+ text
		+ "<br><br></body></html>";
	    // Removes the blank between the new font colour and a following bold tag.
	    text = HelpDialogs.replaceAllText(text, "'#bb0022'> <B>", "'#bb0022'><B>");
	    return text;
	} catch (Exception e) {
	}
	return " ";
    }

    /**
     * Opens the class named by the selected row, e.g. "Vector (java.util)", unless selection
     * handling is suppressed.
     */
    public void valueChanged(ListSelectionEvent evt) {
        try {
            if (this.alwaysHandle || ! this.suppressSelection) {
                Object obj = this.classList.getSelectedValue();
                if (obj == null)
		    return;
		navigateToItem(obj.toString());
            }
        } catch (Exception e)  {
	    ;
	}
    }

    /**
     * Reads the bundled index resources into parallel vectors and builds classList and
     * packageList. aaa2.h gives fully qualified names (classEntries); aaa.h gives one "Name
     * (package)" line per class (indexLines, also the first displayItems), whose kind, "I" for
     * interface or "C" otherwise, is found by loading the class; package-list.txt gives the
     * package rows.
     */
    private void loadIndexFiles() {
        try {
            displayItems = new Vector();
            filteredEntries = new Vector();
            indexKinds = new Vector();
            classEntries = new Vector();
            indexLines = new Vector();
            basicClassNames = new Vector();
            basicClassKinds = new Vector();

            try {
		// A missing resource makes getResource return null, and the exception is caught below,
		// leaving the vectors empty or partly filled.
		InputStream is = (InputStream)
		    ((getClass()).getResource("aaa2.h")).getContent(); 
		BufferedReader indexReader =
		    new BufferedReader(new InputStreamReader(is));

                String line = "";
		while (line != null) {
		    line = indexReader.readLine();
		    if (line != null) {
                        classEntries.addElement(line);
                        int j = 0;
                        if (line.startsWith("*"))
			    j = 1;
                    }
		}
		indexReader.close();

		is = (InputStream)
		    ((getClass()).getResource("aaa.h")).getContent(); 
		indexReader = new BufferedReader(new InputStreamReader(is));

                line = "";
		while (line != null) {
		    line = indexReader.readLine();
		    if (line != null) {
                        indexLines.addElement(line);
                        int k = 0;
                        // e.g. "Vector (java.util)" gives s = "Vector" and s2 = "java.util": l + 2
                        // skips the space and "(", and the last character ")" is dropped.
                        int l = line.indexOf(" ");
                        String s = line.substring(0, l);
                        String s2 = line.substring(l + 2, line.length() - 1);
                        try {
                            // The one-argument Class.forName also initializes each class it loads,
                            // so building the index loads every listed class it can.
                            Class p = Class.forName(s2 + "." + s);
			    if (p.isInterface())
				k = 1;
                        } catch (Throwable t) {
                            // Retry as a nested class of the enclosing name
                            String fn = s2 + "." + s;
                            // e.g. "java.util.Map.Entry" is tried as "java.util.Map$Entry".
                            int m = fn.lastIndexOf(".");
                            String pkg = fn.substring(0, m);
                            String cls = fn.substring(m + 1, fn.length());
                            try {
                                Class p = Class.forName(pkg + "$" + cls);
                                if (p.isInterface())
				    k = 1;
                            } catch (Throwable t2) {
			    }
                        }
                        // filteredEntries and indexKinds get the same kind for each line, so both
                        // stay index-aligned with displayItems and indexLines.
                        if (k != 0) {
                            filteredEntries.addElement("I");
                            indexKinds.addElement("I");
			} else {
                            filteredEntries.addElement("C");
                            indexKinds.addElement("C");
                        }
                        displayItems.addElement(line);
                    }
		}
		indexReader.close();
            } catch (Exception e) {
                System.out.println(e);
            }

	    classList = new TooltipList(this, displayItems);

            classList.setAutoscrolls(true);
            classList.setCellRenderer(new MethodCellRenderer(this));
            classList.addMouseMotionListener
                (new MethodListTooltipHandler(this, classList));

            pathItems = new Vector();
            // "  All Classes", with two leading spaces, is added as both the first and the last
            // row.
            pathItems.addElement("  All Classes");

            InputStream packageListStream = (InputStream) ((getClass()).
             getResource ("package-list.txt")).getContent();
            BufferedReader packageReader =
               	new BufferedReader(new InputStreamReader(packageListStream));
            String wholePackage = "";

            while (wholePackage != null) {
                wholePackage = packageReader.readLine();
                // continue returns to the loop test, which sees null and ends the loop.
                if (wholePackage == null)
                    continue;
                pathItems.addElement("  " + wholePackage);
            }
            packageReader.close();
            pathItems.addElement("  All Classes");

	    packageList = new TooltipList(this, pathItems);

            packageList.setAutoscrolls(true);
            packageList.setCellRenderer(new PackageCellRenderer(this));
            packageList.addMouseMotionListener
                (new ClassListTooltipHandler(this, packageList));
        } catch (Exception e) {
	    ;
	}
    }

    /**
     * Rebuilds displayItems and filteredEntries from classEntries for names starting with prefix
     * ("" or a prefix starting "All" keeps every class), each shown as "Name (package)". A prefix
     * starting "Basic" shows the basicClassNames lists instead. Only an empty prefix resets the
     * package list to its first row.
     */
    public void filterList(String prefix) {
        try {
            // When more than 1200 rows are shown and no prefix is given, the full list is already
            // in place and is not rebuilt.
            if (displayItems.size() > 1200 && prefix.length() == 0)
                return;

            prefix = prefix.trim();

            // The vectors are cleared in place, so classList, built on displayItems, shows the new
            // rows after setListData.
            displayItems.removeAllElements();
            filteredEntries.removeAllElements();

            if (prefix.startsWith("Basic")) {
                String firstItem = "";
                for (int i = 0; i < basicClassNames.size(); i++) {
                    String fc = basicClassNames.elementAt(i).toString();
                    displayItems.addElement(fc);
                    String kind = basicClassKinds.elementAt(i).toString();
                    filteredEntries.addElement(kind);
                }
            } else {

		if (prefix.startsWith("All"))
                    prefix = "";

                for (int i = 0; i < classEntries.size(); i++) {
                    String start;
		    start = classEntries.elementAt(i).toString().trim();
                    if (start.startsWith("*"))
                        start = start.substring(1, start.length()).trim();

                    // A plain prefix test, so "java.util" also takes classes of
                    // "java.util.concurrent".
                    if (prefix.length() == 0 || start.startsWith(prefix)) {

			// Dig until End-Of-Package hits a capital letter
			int dot = start.indexOf(".");
			// The split goes at the first dot followed by an upper-case letter or '_', or at the
			// last dot when no segment starts so.
			while (!Character.isUpperCase(start.charAt (dot + 1))
                               && start.charAt(dot + 1) != '_'
                               && start.indexOf(".", dot + 1) >= 0) {
			    dot = start.indexOf(".", dot + 1);
			}

                        // When the text after the dot starts with one of the listed five-, four-
                        // or eight-character prefixes, the split moves one dot right; this check
                        // runs twice, so it can move two dots. Example: "org.omg.CORBA.Any" first
                        // splits at 7, "CORBA" moves it to 13, and the second check reads past the
                        // end, throws, and keeps 13, giving "Any (org.omg.CORBA)".
                        String hack01 = "";
			String displayName = "";
                        String beyound = "";
                        int dot2 = dot;
			try {
                            hack01 = start.substring(dot + 1, dot + 6);

			    String hack01b2 = start.substring(dot + 1, dot + 5);

			    String hack01c2 = start.substring(dot + 1, dot + 9);

                            if (hack01.equals("CORBA") || hack01.equals("Porta")
                                || hack01.equals("CosNa") || hack01.equals("Dynam")
                                || hack01.equals("porta")
                                || hack01.equals("IOP.C")
                                || hack01.equals("DynAn")
                                || hack01.equals("IOP.E")
				|| hack01.equals("POAPa")
				|| hack01b2.equals("IOP.")
                                || hack01c2.equals("SendingC")) {

				dot = start.indexOf(".", dot + 1);
				if (dot < 0)	
				    dot = dot2;
                        }} catch (Exception e) {
                            dot = dot2;
			}

			dot2 = dot;
			try {
                            hack01 = start.substring(dot + 1, dot + 6);

			    String hack01b2 = start.substring(dot + 1, dot + 5);

			    String hack01c2 = start.substring(dot + 1, dot + 9);

                            if (hack01.equals("CORBA") || hack01.equals("Porta")
                                || hack01.equals("CosNa") || hack01.equals("Dynam")
                                || hack01.equals("porta")
                                || hack01.equals("IOP.C")
                                || hack01.equals("DynAn")
                                || hack01.equals("IOP.E")
				|| hack01.equals("POAPa")
				|| hack01b2.equals("IOP.")
                                || hack01c2.equals("SendingC")) {

				dot = start.indexOf(".", dot + 1);
				if (dot < 0)	
				    dot = dot2;
                        }} catch (Exception e) {
                            dot = dot2;
			}

			dot2 = dot;
			try {
			    // A remaining part holding "Package" moves the split one dot further right.
			    if (start.substring
				(dot, start.length()).indexOf("Package") >= 0) { 

				dot = start.indexOf(".", dot + 1);
				if (dot < 0) {
				    dot = dot2;
                        }}} catch (Exception e) {
                            dot = dot2;
			}

			displayName = start.substring(dot + 1, start.length());
			start = start.substring(0, dot);
			// The kind is read from indexKinds at the classEntries index, which relies on both
			// resources listing classes in the same order.
			if (this.indexKinds.elementAt(i).
                                   toString().equals("I")) {
			    this.filteredEntries.addElement("I");
			} else {
			    this.filteredEntries.addElement("C");
                        }
			if (start.startsWith("*"))
			    start = start.substring(1, start.length()).trim();

			// Display form is "Name (package)", e.g. "Any (org.omg.CORBA)". navigateToItem and
			// isInterfaceName parse this form.
			displayName += " (" + start + ")";

			 this.displayItems.addElement(displayName);
            }}}

	    this.classList.setListData(displayItems);
            this.classList.repaint();
	    if (prefix.length() == 0) {
	    this.packageList.setSelectedIndex(0);
	    this.packageScroll.getViewport().setViewPosition(new Point(0,0
                ));
            }
        } catch (Exception e) {
	    ;
	}
    }

    /**
     * Returns dotted names unchanged. Otherwise the part after the last '/' is looked up as "Name
     * " in aaa.h and the classEntries entry at the same index is returned, e.g. "Vector" gives
     * "java.util.Vector"; unknown names come back as given.
     */
    public String expandSimpleName(String cls) {
	if (cls.indexOf(".") > 0) {
	    return cls;
	}
	String expandedName = cls;
        try {
            cls = lastPathSegment(cls);
            // k starts at -1 and j at 0, so the search always runs from the start of the index.
            int k = -1;

	    int j = 0;

	    if (k < 0) {
                for (int i=j; i < this.indexLines.size(); i++) {
                    String s = this.indexLines.elementAt(i).toString().trim();
                    if (s.startsWith("*"))
			s = s.substring(1, s.length()).trim();
                    if (s.startsWith(cls + " ")) {
                        k = i;
                        i = this.indexLines.size();
            }}}

            if (k >= 0) {

                expandedName = this.classEntries.elementAt(k)
		    .toString().trim().trim();
            }
        } catch (Exception e) {
	    ;
	}

        if (expandedName.startsWith("*"))
	    expandedName = expandedName.substring(1, expandedName.length()).trim();
        return expandedName;
    }

    /**
     * Same lookup as expandSimpleName: a dotted name is returned unchanged, a simple name becomes
     * the qualified name at its index position, and an unknown one comes back as given.
     */
    public String resolveDisplayName(String cls) {

	if (cls.indexOf(".") > 0) {
	    return cls;
	}
	String displayName = cls;
        try {
            cls = lastPathSegment(cls);
	    int k = -1;
            int j = 0;
	    if (k < 0) {

                for (int i=j; i<this.indexLines.size(); i++) {
                    String s = this.indexLines.elementAt(i).toString().trim();
                    if (s.startsWith("*"))
			s = s.substring(1, s.length()).trim();
                    if (s.startsWith(cls + " ")) {
                        k = i;
                        i = this.indexLines.size();
            }}}

            if (k >= 0) {

                displayName = this.classEntries.elementAt(k)
		    .toString().trim();
            }
        } catch (Exception e) {
	    ;
	}

        if (displayName.startsWith("*"))
	    displayName = displayName.substring(1, displayName.length()).trim();
        return displayName;
    }

    /**
     * Returns true when the first shown row starting with cls and a space has kind "I". With fewer
     * than 1000 rows the full list is rebuilt first, which also changes what the class list shows.
     */
    public boolean isInterfaceName(String cls) {
	boolean interfaceFound = false;
        try {
	    int k = -1;

	    if (this.displayItems.size() < 1000)
		this.filterList("");

	    int j = 0;
	    if (k < 0) {
                for (int i = j; i < this.displayItems.size(); i++) {
                    String s = this.displayItems.elementAt(i).toString();

                    if (s.startsWith(cls + " ")) {
                        k = i;
                        i = this.displayItems.size();
                    }
		}
            }

            if (k >=0) {
		String f = (String) filteredEntries.elementAt(k); 
		if (f.equals("I"))
		    interfaceFound = true;
            }
        } catch (Exception e) {
	    ;
	}
	return interfaceFound;
    }

    /**
     * Like expandSimpleName, except that a simple name missing from the index gives "" instead of
     * the name itself.
     */
    public String findClassName(String cls) {
	if (cls.indexOf(".") > 0) {
	    return cls;
	}

	String qualifiedName = cls;
        try {
            cls = lastPathSegment(cls);
	    int k = -1;
	    int j = 0;
	    if (k < 0) {
                for (int i=j; i<this.indexLines.size(); i++) {
                    String s = this.indexLines.elementAt(i).toString().trim();
                    if (s.startsWith("*"))
			s = s.substring(1, s.length()).trim();
                    if (s.startsWith(cls + " ")) {
                        k = i;
                        i = this.indexLines.size();
            }}}

            if (k < 0)
		return "";

            qualifiedName = this.classEntries.elementAt(k).toString().trim().trim();
        } catch (Exception e) {
	    ;
	}

        if (qualifiedName.startsWith("*"))
	    qualifiedName = qualifiedName.substring(1, qualifiedName.length()).trim();
	return qualifiedName;
    }

    /**
     * Turns "<P" followed by a line break into "<P>" and every double quote into a single quote,
     * then posts a TextDisplayer when the text has more than 80 non-blank characters. Shorter text
     * is not shown; only the cursors are reset.
     */
    public void showPageContent(String text2) {
	text2 = HelpDialogs.replaceAllText(text2, "<P\n", "<P>"); 
	text2 = HelpDialogs.replaceAllText(text2, "\"", "'");

	if (text2 != null && text2.trim().length() > 80) {
	    try {
                this.pendingLoad = null;
                SwingUtilities.invokeLater(new TextDisplayer(this, text2));
	    } catch (Throwable t) {
		;
	    }

            return;
	}
	String screentext = this.htmlPane.getText();

	 if (screentext.indexOf("Loading ") < 0) {
	     if (screentext.indexOf("Searching ") >= 0) {
	     }
	 }
        this.controller.setCursorType(Cursor.DEFAULT_CURSOR);
        this.htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Turns a name from the lists, links or editor into a class name plus optional member, updates
     * the editor text, and posts an ItemSearchRunner to load it. It accepts "Name (package)" rows,
     * "pkg.Class#member", dotted documentation paths and simple names found in aaa.h.
     */
    public void navigateToItem(String cls) {

        try {

	    cls = cls.trim();

	    // These two names, simple or qualified, each map to one fixed qualified class, with the
	    // package list reset and no class row selected.
	    if (cls.equals("TurtleFrame") ||
                cls.equals("com.kinabaloo.turtle.TurtleFrame")) {
		cls = "com.kinabaloo.turtle.TurtleFrame";
		packageList.setSelectedIndex(0);
		classList.clearSelection();
	    }

	    if (cls.equals("Turtle") || cls.equals("com.kinabaloo.turtle.Turtle")) {
		cls = "com.kinabaloo.turtle.Turtle";
		packageList.setSelectedIndex(0);
		classList.clearSelection();
	    }

	    String methodName = "";

	    // Split off the member name after '#'
	    int hash = cls.indexOf("#");
            if (hash > 0) {
                // e.g. "java.util.Vector#add(E)" gives methodName "add(E)" and cls
                // "java.util.Vector".
                methodName = cls.substring(hash + 1, cls.length());
                cls = cls.substring(0, hash);
            }

	    // 9 and 8 are the lengths of "docs.api." and "tjidocs.", which strip dotted cache or docs
	    // locations down to the class path.
	    int tjidocs = cls.indexOf("docs.api.");
	    if (tjidocs > 0) {
		cls = cls.substring(tjidocs + 9, cls.length());
	    }

	    tjidocs = cls.indexOf("tjidocs.");
	    if (tjidocs > 0) {
		cls = cls.substring(tjidocs + 8, cls.length());
	    }

            // The class path is kept from its package root, e.g. "x.y.java.util.Vector" becomes
            // "java.util.Vector".
            int jdoc = cls.lastIndexOf(".java.");
            if (jdoc > 0) {
                cls = cls.substring(jdoc + 1, cls.length());
            }

            jdoc = cls.lastIndexOf(".org.");
            if (jdoc > 0) {
                cls = cls.substring(jdoc + 1, cls.length());
            }
            jdoc = cls.lastIndexOf(".javax.");
            if (jdoc > 0) {
                cls = cls.substring(jdoc + 1, cls.length());
            }

	    int k = -1;

	    String classPart = cls;

	    // "Name (package)" form as shown in the class list
	    int open= classPart.indexOf("(");
	    String packagePart = "";
	    if (open > 0) {
		// e.g. "Vector (java.util)" gives packagePart "java.util" and classPart "Vector", so cls
		// becomes "java.util.Vector".
		packagePart = classPart.substring(open + 1, classPart.length()).trim();
		if (packagePart.endsWith(")")) {
		    packagePart = packagePart.substring(0, packagePart.length() - 1);
		}

		classPart = classPart.substring(0, open).trim();
	    } 

	    if (packagePart.indexOf(".") > 0) {
		cls = packagePart + "." + classPart;
	    } else if (cls.indexOf(".") > 0) {
	    } else {
		// Simple names are looked up in aaa.h; the first line starting with the name and a space
		// replaces cls as a whole, e.g. "Vector (java.util)".
		int nameDot = classPart.lastIndexOf(".");
		if (nameDot > 0) {
		    classPart = classPart.substring
			(nameDot + 1, classPart.length());
		}

		String thiselement = "";

		boolean foundInIndex = false;
		int j = 0;
		for (int i=j; i<this.indexLines.size(); i++) {
		    String s = this.indexLines.elementAt(i).toString();
		    if (s.startsWith(classPart + " ")) {
			k = i;
			thiselement = s;
			cls = s;
			i = this.indexLines.size();
			foundInIndex = true;
		    }
		}
		if (foundInIndex == false) {
		    if (k >= 0) {
			if (this.displayItems.size() < 1000)
			    packageList.setSelectedIndex(0);
			ListSelector selector
			    = new ListSelector(this, k);
			SwingUtilities.invokeLater(selector);
                    }
            }}

	    // The editor text before this navigation is kept before the editor is overwritten below.
	    this.lastEditorText = name.getEditor().getItem().toString();

	    // A capitalised enclosing segment is taken as an outer class: try the nested-class name
	    String editorName = cls;
	    try {
		// With only one dot, secondToLastDot is -1 and the first character of the whole name is
		// tested, e.g. 'F' in "Foo.Bar".
		int lastDot = editorName.lastIndexOf(".");
		int secondToLastDot =
		    editorName.lastIndexOf(".", lastDot - 1);
		String fragment =
		    editorName.substring(secondToLastDot + 1,
					      secondToLastDot + 2);
		if (fragment.charAt(0) ==
		    fragment.toUpperCase().charAt(0)) {
		    String outerPart =
			editorName.substring(0, lastDot);
		    String innerPart =
			editorName.substring(lastDot + 1,
						  editorName.length());
		    editorName = outerPart + "$" + innerPart;

		    // resolveBinaryName returns "" when no class loads, and the dotted name is then kept.
		    if (resolveBinaryName(editorName).length() == 0) {
			editorName = cls;
		    }
		}
	    } catch (Exception e) {
		;
	    }
            name.getEditor().setItem(editorName);
			try {
			    ((JTextField)(name.getEditor().getEditorComponent()))
                    .selectAll();
			} catch (Exception e) {
			    ;
			}

	    if (methodName.length() > 0) {
		// Commas get a following space and double spaces shrink, e.g. "substring(int,int)" becomes
		// "substring(int, int)", the form findMemberSignature compares.
		methodName = HelpDialogs.replaceAllText
		    (HelpDialogs.replaceAllText(methodName, ",", ", "), "  ", " ");
	    }

	    // Slashes in a member name become dots.
	    methodName = methodName.replace('/', '.');

	    ItemSearchRunner searcher = new ItemSearchRunner
		(this, methodName, cls);

	    SwingUtilities.invokeLater(searcher);

	} catch (Exception e) {
	    ;
	}
    }



	int counter = 0;
	private String[] matches;
	private String lastInput = "^^";
	/**
	 * Modifier bits of the class last loaded by loadClassDetails.
	 */
	int classModifiers = 0;
	int position = 0;

	/**
	 * Looks class_name up as a full name in classEntries, then as a simple name in aaa.h. When
	 * neither knows it, controller.resolvePath is asked; its answer is checked against aaa.h, or
	 * resolved once more when not found there. A name found in the index, or with no better
	 * answer, is returned unchanged.
	 */
	public String resolveClassName(String class_name) {
		try {
	        int j = -1;
	        try {
	            if (j < 0) {
	                for (int i = 0; i < classEntries.size(); i++) {
	                	String f = classEntries.elementAt(i).toString().trim();
	                	if (f.startsWith("*")) f = f.substring(1, f.length()).trim();
	                    if (f.equals(class_name)) {
	                        j = i;
	                        i = classEntries.size();
	                    }
	                }
	            }
	            if (j < 0) {
	                for (int i = 0; i < indexLines.size(); i++) {
	                	String f = indexLines.elementAt(i).toString().trim();
	                	if (f.startsWith("*")) f = f.substring(1, f.length()).trim();
	                    if (f.startsWith(class_name + " ")) {
	                        j = i;
	                        i = indexLines.size();
	                    }
	                }
	            }
	        } catch (Exception e) {
	        }
	        if (j < 0) {
	            String class_name2 = controller.resolvePath(class_name);
	            if (class_name2.length() > 0) {
	                int k = -1;
	                // The same two fixed names as in navigateToItem are mapped to their qualified
	                // form.
	                if (class_name2.equals("TurtleFrame")) {
	                    class_name2 = "com.kinabaloo.turtle.TurtleFrame";
	                    k = 1;
	                }
	                if (class_name2.equals("Turtle")) {
	                    class_name2 = "com.kinabaloo.turtle.Turtle";
	                    k = 1;
	                }
	                if (k < 0) {
	                    for (int i = 0; i < indexLines.size(); i++) {
	                    	String f = indexLines.elementAt(i).toString().trim();
	                    	if (f.startsWith("*")) f = f.substring(1, f.length()).trim();
	                        if (f.startsWith(class_name2 + " ")) {
	                            k = i;
	                            i = indexLines.size();
	                        }
	                    }
	                }
	                if (k < 0) {
	                    String resolvedAgain = controller.resolvePath(class_name2);
	                    // The second resolvePath answer is used only when it is not empty.
	                    if (resolvedAgain.length() > 0)
	                        class_name = resolvedAgain;
	                } else
	                    class_name = class_name2;
	            }
	        }
	    } catch (Exception e) {
	    }
	    return class_name;
	}

	public String getDefaultText() {
		return "";
	}

	/**
	 * Only hides the panel; nothing is released.
	 */
	public void closePanel() {
	    try {
	        setVisible(false);
	    } catch (Exception e) {
	    }
	}

	private void clearState() {}

	/**
	 * Clears the class selection, empties the member table and shows a blank page.
	 */
	private void reset() {
	    try {
	        classList.clearSelection();
	        clearState();
	        fillTable(new Vector());
	        renderEmptyDocument();
	    } catch (Exception e) {
	    }
	}

	/**
	 * Loads the class without initializing it and returns the full toString text of the first
	 * method, or else the first public constructor, whose text without its throws clause ends with
	 * "." + memberSignature. Returns "" when the class cannot be loaded or nothing matches.
	 */
	public String findMemberSignature(String fullName, String memberSignature) {
        String sig = "";
        boolean found = false;
        try {
        	String name = fullName.trim();
        	if (memberSignature.length() > 0) memberSignature = memberSignature.trim();
	        Class c = null;
	        // A simple name is first expanded to its qualified name through the index.
	        if (name.indexOf(".") < 0) {
	            name = resolveDisplayName(name);
	        }
	        try {
	            if (classLoader == null) classLoader = controller.createClassLoader("", "");
	            // initialize is false, so looking a class up does not run its static initializers.
	            c = Class.forName(name, false, classLoader);
	        } catch (Throwable t) { 
	        	return ""; 
	        }
	        if (c == null) return "";
	        // getMethods adds public members including inherited ones and getDeclaredMethods adds
	        // the class's own of any access; the Vector drops duplicates by equals, public ones
	        // first.
	        Method[] t2 = c.getDeclaredMethods();
	        Method[] t1 = c.getMethods();
	        Vector methods0 = new Vector();
	        for (int i=0;i<t1.length;i++) {
	            Method meth1 = t1[i];
	            if (!methods0.contains(meth1)) methods0.addElement(meth1);
	        }
	        for (int i=0;i<t2.length;i++) {
	            Method meth1 = t2[i];
	            if (!methods0.contains(meth1)) methods0.addElement(meth1);
	        }
	        Method[] methods = new Method[methods0.size()];
	        for (int i=0;i<methods0.size();i++) {
	            methods[i] = (Method)methods0.elementAt(i);
	        }
	        String fields = "";
	        String fields2 = "";
	        for (int i=0;i<methods.length;i++) {
	            String t = methods[i].toString().replace('\\', '/');
	            // Method.toString already starts with the access words it knows; these prefixes
	            // are added only when missing.
	            if (Modifier.isPrivate(methods[i].getModifiers())) {
	                if (t.indexOf("private") < 0) {
	                    t = "private " + t;
	                }
	            }
	            if (Modifier.isProtected(methods[i].getModifiers())) {
	                if (t.indexOf("protected") < 0) {
	                    t = "protected " + t;
	                }
	            }
	            String t0 = HelpDialogs.replaceAllText(HelpDialogs.replaceAllText(t, ",", ", "), "  ", " ");
	            String t00 = t0;
	            // Drop any throws clause before comparing.
	            int i1 = t0.indexOf("throws ");
	            if (i1 > 0) {
	                t0 = t0.substring(0, i1).trim();
	            }
	            // The match needs memberSignature to carry its parameter list as normalized above. For
	            // example, "substring(int, int)" matches "public java.lang.String
	            // java.lang.String.substring(int, int)". Method.toString writes parameters joined
	            // by "," with no space, and the spaces are added before comparing.
	            if (t0.endsWith("." + memberSignature)) {
	            	// Successful match.
	            	sig = t00;
	            	// Setting i to the length ends the loop, so the first match wins.
	            	i = methods.length;
	            	found = true;
	            }
	        }
	        // No method matched; try the constructors.
	        if (memberSignature.length() > 0 && found == false) {
	            // getConstructors returns public constructors only.
	            Constructor[] constructors = c.getConstructors();
	            String fields3 = "";
	            for (int i=0;i<constructors.length;i++) {
	                String t = constructors[i].toString();
	                String t0 = HelpDialogs.replaceAllText(t, ",", ", ");
	                t0 = HelpDialogs.replaceAllText(t0, "  ", " ");
	                String t00 = t0;
	                // Drop any throws clause before comparing.
	                int i1 = t0.indexOf("throws ");
	                if (i1 > 0) t0 = t0.substring(0, i1).trim();
	                if (t0.endsWith("." + memberSignature)) {
	                	// Successful match.
	                	sig = t00;
	                	i = constructors.length;
	                }
	            }
	        }
        } catch (Exception e) {
        }
		return sig;
	}
	
// ------------------

	// Return a string within which signatures are separated by #.
	public String listMemberSignatures(String fullClass, String memberName) {
        // Every method whose bare name equals memberName, or every method when memberName is
        // empty, adds its full toString text, e.g. "public synchronized boolean
        // java.util.Vector.add(java.lang.Object)"; the texts are joined by '#' and the last '#' is
        // removed at the end.
        String sigs = "";
        try {
        	String name = fullClass.trim();
        	if (memberName.length() > 0) memberName = memberName.trim();
	        Class c = null;
	        if (name.indexOf(".") < 0) {
	            name = resolveDisplayName(name);
	        }
	        try {
	            if (classLoader == null) classLoader = controller.createClassLoader("", "");
	            c = Class.forName(name, false, classLoader);
	        } catch (Throwable t) { 
	        	return ""; 
	        }
	        if (c == null) return "";
	        Method[] t2 = c.getDeclaredMethods();
	        Method[] t1 = c.getMethods();
	        Vector methods0 = new Vector();
	        for (int i=0;i<t1.length;i++) {
	            Method meth1 = t1[i];
	            if (!methods0.contains(meth1)) methods0.addElement(meth1);
	        }
	        for (int i=0;i<t2.length;i++) {
	            Method meth1 = t2[i];
	            if (!methods0.contains(meth1)) methods0.addElement(meth1);
	        }
	        Method[] methods = new Method[methods0.size()];
	        for (int i=0;i<methods0.size();i++) {
	            methods[i] = (Method)methods0.elementAt(i);
	        }
	        String fields = "";
	        String fields2 = "";
	        for (int i=0;i<methods.length;i++) {
	            String t = methods[i].toString().replace('\\', '/');
	            if (Modifier.isPrivate(methods[i].getModifiers())) {
	                if (t.indexOf("private") < 0) {
	                    t = "private " + t;
	                }
	            }
	            if (Modifier.isProtected(methods[i].getModifiers())) {
	                if (t.indexOf("protected") < 0) {
	                    t = "protected " + t;
	                }
	            }
	            // Reduce this signature to the method name without brackets suffix.
	            String t0 = t;
	            String t00 = t0;
	            // The text before "(" is cut after its last dot, e.g. "... java.util.Vector.add("
	            // gives "add".
	            t0 = t0.substring(0, t0.indexOf("("));
	            // Eject all but the unqualified method name.
	            String bareMethodName = t0.substring(t0.lastIndexOf(".") + 1, t0.length());
	            if (memberName.length() == 0 || bareMethodName.equals(memberName)) {
	            	sigs = sigs + t00 + "#";
	            }
	        }
	        // Constructors are listed only when memberName occurs in the class name past its
	        // first character, such as "Vector" in "java.util.Vector". Those whose text contains
	        // it are kept.
	        if (memberName.length() > 0 && name.indexOf(memberName) > 0) {
	            Constructor[] constructors = c.getConstructors();
	            String fields3 = "";
	            for (int i=0;i<constructors.length;i++) {
	                String t = constructors[i].toString();
	                if (t.indexOf(memberName) >= 0) {
	                	sigs = sigs + t + "#";
	                }
	            }
	        }
        } catch (Exception e) {
        }
        if (sigs.endsWith("#")) {
        	sigs = sigs.substring(0, sigs.length() - 1);
        }
		return sigs;
	}
// ------------------

public String resolveBinaryName(String name) {
   try {
     // Slashes become dots, so "java/util/Vector" loads too.
     name = name.replace('/', '.');
     String dottedName = name;
     try {
        int j = name.lastIndexOf(".");
        int j2 = name.lastIndexOf(".", j - 1);
        // With fewer than two dots, j2 is -1 and the first character of the whole name is tested.
        String outerInitial = name.substring(j2+1, j2+2);
        if (outerInitial.charAt(0) == outerInitial.toUpperCase().charAt(0)) {
            // The enclosing name starts in uppercase, so try the binary nested-class name.
            String outerName = name.substring(0, j);
            String innerName = name.substring(j + 1, name.length());
            name = outerName + "$" + innerName;
            // The recursive call tests the '$' form; in it "java.util.Map$Entry" checks 'u' of
            // "util" and stops, so it does not recurse further.
            if (resolveBinaryName(name).length() ==0) name = dottedName;
        }
     }
     catch (Exception e) {
     }
     Class c = null;
     try {
            if (classLoader == null) classLoader = controller.createClassLoader("", "");
            // The class is loaded through the shared loader without being initialized.
            c = Class.forName(name, false, classLoader);
     } catch (Throwable t) {}
     if (c == null) {
     	return "";
     }
     // Callers keep the last word of this text to get the loadable name.
     name = c.toString();
   } catch (Exception e) {
   }
   return name;
}

/**
 * Loads the named class without initializing it, refills declaredSignatures, constructorSignatures
 * and classModifiers from it, and returns its Class.toString text, or "" when it cannot be loaded.
 * The nested-name try is the same as in resolveBinaryName.
 */
public String loadClassDetails(String cn) {
   try {
     cn = cn.replace('/', '.');
     String givenName = cn;
     try {
        int j = cn.lastIndexOf(".");
        int j2 = cn.lastIndexOf(".", j - 1);
        String enclosingInitial = cn.substring(j2+1, j2+2);
        if (enclosingInitial.charAt(0) == enclosingInitial.toUpperCase().charAt(0)) {
            // The enclosing name starts in uppercase, so try the binary nested-class name.
            String enclosingName = cn.substring(0, j);
            String nestedName = cn.substring(j + 1, cn.length());
            cn = enclosingName + "$" + nestedName;
            if (resolveBinaryName(cn).length() ==0) cn = givenName;
        }
     }
     catch (Exception e) {
     }
     Class c = null;
     try {
            if (classLoader == null) classLoader = controller.createClassLoader("", "");
            c = Class.forName(cn, false, classLoader);
     } catch (Throwable t) {}
     if (c == null) {
     	return "";
     }
     Method[] t2 = c.getDeclaredMethods();
     Method[] t1 = c.getMethods();
     // Public methods, inherited ones included, come first, then any declared ones not yet
     // present.
     Vector methods0 = new Vector();
     for (int i=0;i<t1.length;i++) {
         Method meth1 = t1[i];
         if (!methods0.contains(meth1)) methods0.addElement(meth1);
     }
     for (int i=0;i<t2.length;i++) {
         Method meth1 = t2[i];
         if (!methods0.contains(meth1)) methods0.addElement(meth1);
     }
     Method[] ms = new Method[methods0.size()];
     for (int i=0;i<methods0.size();i++) {
         ms[i] = (Method)methods0.elementAt(i);
     }
     // Clean up memory.
     if (declaredSignatures != null) {
         for (int i=0;i<declaredSignatures.length;i++) declaredSignatures[i] = null;
     }
     declaredSignatures = null;
     declaredSignatures = new String[ms.length];
     for (int i=0;i<ms.length;i++) {
         String t = ms[i].toString().replace('\\', '/');
         if (Modifier.isPrivate(ms[i].getModifiers())) {
             if (t.indexOf("private") < 0) {
                 t = "private " + t;
             }
         }
         if (Modifier.isProtected(ms[i].getModifiers())) {
             if (t.indexOf("protected") < 0) {
                 t = "protected " + t;
             }
         }
         // Each stored text has its access word in front, which getMemberRows uses to hide private
         // and, optionally, protected members.
         declaredSignatures[i] = t;
     }
     Constructor[] constructors = c.getConstructors();
     // Clean up memory.
     if (constructorSignatures != null) {
         for (int i=0;i<constructorSignatures.length;i++) constructorSignatures[i] = null;
     }
     constructorSignatures = null;
     constructorSignatures = new String[constructors.length];
     for (int i=0;i<constructors.length;i++) {
         // Constructor texts are stored as toString writes them, public constructors only.
         constructorSignatures[i] = constructors[i].toString();
     }
     try {
       classModifiers = c.getModifiers();
     } catch (Exception e) {}
     String temp = c.toString();
     c = null;
     return temp;
   } catch (Exception e) {
   }
   return "";
}

/**
 * Trims the name and returns loadClassDetails' result; null or any failure gives "".
 */
public String describeClass(String cn) {
   try {
     if (cn == null) return "";
     cn = cn.trim();
     String temp = cn;
     try {
     	temp = loadClassDetails(cn);
     } catch (Exception e) {
     	return "";
     }
     return temp;
   } catch (Exception e) {
   }
   return "";
}

/**
 * Runs on each combo item change: text of the form "member(owner)" becomes "owner.member" and is
 * written back to the editor, then showClass loads it. Empty text only resets matches.
 */
public void onNameEntered() {
	try {
		String cn = name.getEditor().getItem().toString().trim();
		// Convert member(owner) to owner.member
	    int j = cn.indexOf("(");
	    if (j > 0) {
	        // e.g. "add(java.util.Vector)" gives instance "java.util.Vector" and function "add",
	        // so cn becomes "java.util.Vector.add"; the last character is taken to be ")".
	        String instance = cn.substring(j+1, cn.trim().length()-1);
	        String function = cn.substring(0, j).trim();
	        cn = instance + "." + function;
	    }
		name.getEditor().setItem(cn);
		if (cn.length() ==0) {
			// Empty name.
			matches = new String[0];
			return;
		}
	    try {
		    ((JTextField)name.getEditor().getEditorComponent()).selectAll();
	    } catch (Exception e) {}
		showClass(cn);
	} catch (Exception e) {}
}

/**
 * Loads the class named by requestedName through loadClassDetails and refreshes the member table.
 * An unknown name clears the view and, unless keepText is set, writes "Unknown class : name" into
 * the editor; a newly loaded name goes to the head of the history allEntries.
 */
public void showClass(String requestedName) {
   try {
    lastInput = requestedName;
    String cn = requestedName.trim();
    String cn0 = "";
    // Reduce prompt to class name
    int i = cn.lastIndexOf(".java.");
    if (i > 0) {
        cn = cn.substring(i + 1, cn.length());
    }
    i = cn.lastIndexOf(".javax.");
    if (i > 0) {
        cn = cn.substring(i + 1, cn.length());
    }
    i = cn.lastIndexOf(".org.");
    if (i > 0) {
        cn = cn.substring(i + 1, cn.length());
    }
    i = cn.lastIndexOf(".com.");
    if (i > 0) {
        cn = cn.substring(i + 1, cn.length());
    }
    // Keep only the class name from the class description
    cn0 = loadClassDetails(cn).trim();
    i = cn0.lastIndexOf(" ");
    if (i > 0) {
    	cn0 = cn0.substring(i + 1, cn0.length()).trim();
    }
    if (cn0.length() == 0) {
        reset();
        controller.setCursorType(Cursor.DEFAULT_CURSOR);
        // Raised so the editor change that follows is not handled as a new query.
        ignoreSelection = true;
        if (keepText == false) {
            name.getEditor().setItem("Unknown class : " + cn);
            try {
                ((JTextField)name.getEditor().getEditorComponent()).selectAll();
            } catch (Exception e) {}
            currentPackage = "";
        }
        controller.setCursorType(Cursor.DEFAULT_CURSOR);
        htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        return;
    }
    if (!allEntries.contains(cn0)) {
        // Insert the new name at the head of the list.
        ignoreSelection = true;
        allEntries.insertElementAt(cn0, 0);
        // The new model selects its first element, the name just added.
        name.setModel(new DefaultComboBoxModel(allEntries));
    }
    // Now display class using member shortcuts.
    String selectedEntry = "";
    try {
       selectedEntry = classList.getSelectedValue().toString().trim();
    } catch (Exception e0) {}
    // A selected row "member(owner)" is rewritten to "owner.member" for comparison with cn0. With
    // no selection, selectedEntry stays empty.
    int b = selectedEntry.indexOf("(");
    if (b > 0) {
        String rowOwner = selectedEntry.substring(b+1, selectedEntry.length()-1);
        String rowMember = selectedEntry.substring(0, b).trim();
        selectedEntry = rowOwner + "." + rowMember;
    }
    int j = cn0.lastIndexOf(".");
    if (j >=0) {
        String v = cn0.substring(j+1, cn0.length());
        int memberIndex = -1;
        if (selectedEntry.equals(cn0)) {
        	// Class name already selected.
        }  else  {
        	// Select any matching member of this class.
			// Ignore differences in nested class naming between $ and .
			String dottedClassName = cn0.replace('$', '.');
			// The index k equals a class list row only while the whole list is shown, one row per
			// classEntries line; the size check below relies on that.
			for (int k=0;k<classEntries.size();k++) {
				String classEntry = classEntries.elementAt(k).toString().trim();
				if (classEntry.startsWith("*")) {
					classEntry = classEntry.substring(1, classEntry.length()).trim();
				}
				// An exact match ends the loop; the '$'-versus-'.' comparison is used only when no
				// exact match has been found yet.
				if (classEntry.equals(cn0)) {
					memberIndex = k;
					k = classEntries.size();
				}
				if (classEntry.replace('$', '.').equals(dottedClassName)) {
					if (memberIndex < 0) {
						memberIndex = k;
						k = classEntries.size();
					}
				}
			}
            if (memberIndex >= 0) {
                try {
                    // hasFragment is raised only while the row is selected and scrolled, then
                    // cleared.
                    hasFragment = true;
                    // Large lists are selected directly; otherwise the current selection is used.
                    if (displayItems.size() > 1000) {
                    	classList.setSelectedIndex(memberIndex);
                    } else {
                    	memberIndex = classList.getSelectedIndex();
                    }
                    // Scroll to the selection.
                    try {
	                    if (displayItems.size() > 30 && memberIndex >= 0) {
	                    	SwingUtilities.invokeLater(new ListScroller(this, memberIndex));
	                    }
                    } catch (Exception e) {}
                } catch (Exception e) {}
                hasFragment = false;
            }
        }
    }
    // The member table is rebuilt in every case that reaches here, whatever happened to the
    // selection.
    refreshList();
   } catch (Exception e) {}
}

/**
 * Returns the text after the last '/', e.g. "java/util/Vector" gives "Vector"; with no slash, or
 * only one at index 0, the name is returned unchanged.
 */
public String lastPathSegment(String name) {
	String temp = name;
  	try {
		int i = name.lastIndexOf("/");
	    if (i > 0) {
	        temp = name.substring(i + 1, name.length());
	    }
	} catch (Exception e) {}
  	return temp;
}

/**
 * Rebuilds the member table from the signatures of the last loaded class, then posts an
 * UnknownNameChecker to run after it.
 */
private void refreshList() {
    try {
    	fillTable(getMemberRows());
		SwingUtilities.invokeLater(new UnknownNameChecker(this));
    } catch (Exception e) {}
}

        JCheckBox showInheritedBox;
        JCheckBox showProtectedBox;


        
    DelimTokenizer tokenizer;
    
    /**
     * Set by getMemberRows to the number of constructors of the loaded class.
     */
    public int rowCount = 0;
    
    /**
     * Full sort-key texts of the rows getMemberRows returns, constructors first, rebuilt on every
     * call.
     */
    Vector displayLines;
    
    /**
     * Builds the member table rows, five cells each (modifiers, return, method, class, throws):
     * constructors first, then the declared signatures sorted. Private members never get a row,
     * protected ones only with the protected box ticked, and members of other classes only with
     * the inherited box ticked. Members whose owner equals the editor text get "*" in front of
     * every cell. Text with neither access word counts as public.
     */
    public Vector getMemberRows() {
        try {
            Vector v = new Vector();
            
            displayLines = new Vector();
    
            try {
                String typedName = name.getEditor().getItem().toString().trim();
        
                // rowCount counts the constructors only, not the method rows added later.
                rowCount = constructorSignatures.length;
                
                try {
                                    
                    for (int i=0; i<constructorSignatures.length; i++) {
            
                        String m = SignatureParser.stripSignature(
                                lastPathSegment(constructorSignatures[i].toString()));
                                                        
                        // The first space-separated word is dropped from each constructor text.
                        m = m.substring(m.trim().indexOf(" "), m.length()).trim();
                        
                        displayLines.addElement(m);                                             
                        
                        String exceptions = "";                        
                        int j = m.indexOf("throws ");
                        if (j > 0) {
                            exceptions = m.substring(j+7, m.length()).trim();
                            m = m.substring(0, j).trim();  
                        }
    
                        // Constructor rows fill only the method and throws cells; the other three
                        // stay empty.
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
    
                for (int i=0; i<declaredSignatures.length; i++) {
        
                    String m = SignatureParser.stripSignature(
                    lastPathSegment(declaredSignatures[i].toString()));
                    
                    int methodKey = -1;
    
                    // Only texts holding "public" lose their first word here.
                    if (m.indexOf("public") >= 0) {
                        int n = m.trim().indexOf(" ");
                        if (n > 0) {
                            m = m.substring(n, m.length()).trim();
                        }
                    }
                    
                    // The bare name is the last word before "(", e.g. "boolean add(Object)" gives
                    // the key "add : ".
                    String methodName = m.substring(0, m.indexOf("(")).trim();
        
                    String key = methodName.substring(
                    methodName.lastIndexOf(" ") + 1, methodName.length()).trim();
                    
                    key += " : ";
        
                    // sort key is the bare member name, the owner follows after '@'
                    m = key + m + "    @" + SignatureParser.getOwnerName() + "   ";
                    
                    // Each entry is "name : text    @owner   ", so the sorted list can be split
                    // back into its parts below.
                    ps.addElement(m);
                }
    
                ps.sort();
                
                String m = "";
                String owner = "";
            
                // The loop reads back the sorted entries one by one.
                for (int i=0; i<declaredSignatures.length; i++) {
                    // Reads back declaredSignatures.length entries, assuming the sorter keeps one entry
                    // per element added.
                    String s = ps.elementAt(i).toString().trim();
                    
                    boolean isPublic = true;
                    // Private and protected members are both non-public; protected ones pass only
                    // with the box ticked, and private ones are then skipped in every case.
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
                
                    // The first ':' ends the sort key, which is cut off here.
                    int j = s.indexOf(":");
                
                    if (j > 0) {
                        s = s.substring(j+1, s.length()).trim();
                    }
                
                    owner = "";
                    // The owner after '@' goes to the class column.
                    j = s.indexOf("@");
                    
                    if (j > 0) {
                        owner = s.substring(j+1, s.length()).trim();
                        s = s.substring(0, j).trim();
                    }
                    
                    String exceptions = "";
                    // A throws clause goes to its own column, e.g. "throws java.io.IOException"
                    // gives "java.io.IOException".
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
                        // 1 the one before it, and the loop below restores the original order of
                        // the rest.
                        tokens.insertElementAt(tokenizer.nextToken(), 0);
                        tokenCount++;
                    }
                    
                    String dottedOwner = owner;
                    
                    dottedOwner = dottedOwner.replace('$', '.');
                    
                    // members declared by the typed class itself are marked with "*"
                    m = "";
                    // The owner is compared both with '$' replaced by '.' and as written, so
                    // nested owners typed either way get the mark.
                    if (dottedOwner.equals(typedName) == true) {
                        m = "*";
                    }
                    
                    if (owner.equals(typedName) == true) {
                        m = "*";
                    }
                    
                    // Uses the condition that adds the row, so displayLines stays aligned with the
                    // returned rows.
                    if (m.length() > 0 || showInheritedBox.isSelected()) {
                        displayLines.addElement(fullS);
                    }
                
                    // Example: "public boolean add(Object)" reverses to [add(Object), boolean,
                    // public], giving modifiers "public", return "boolean" and method
                    // "add(Object)"; with more than three tokens all leading ones join the
                    // modifiers cell.
                    if (tokens.size() > 2) {
                        
                        String leadingTokens = "";
                                            
                        for (j=tokens.size()-1; j>=2; j--) {
                            leadingTokens += " " + tokens.elementAt(j).toString();
                        }
                        
                        row.addElement(m  + leadingTokens.trim());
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
                    
                    // The mark is also put before the owner and the throws text.
                    row.addElement(m + owner);
                    row.addElement(m + exceptions);
                
                    // Same condition as for displayLines, so both hold the same method rows.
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
        
        // null only when creating the vectors fails; the inner catch returns the rows built so
        // far.
        return null;
    }
    
    public ParallelSorter getDeclarationList(String packagePrefix, 
                                             int methodKey) {
        ParallelSorter ps = null;
        
        try {
            ps = new ParallelSorter(new MemberComparator(0));
    
            for (int i=0; i<declaredSignatures.length; i++) {
        
                String m = SignatureParser.stripSignature(
                    lastPathSegment(declaredSignatures[i].toString()));
        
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
        return ps;
    }
    
    /**
     * Returns the constructor texts with their first word dropped, sorted by a MemberComparator
     * built with 14.
     */
    public ParallelSorter getSummaryList(String packagePrefix, int methodKey) {    
        
        ParallelSorter ps = null;
    
        try {
    
            ps = new ParallelSorter(new MemberComparator(14));
            
            for (int i=0; i<constructorSignatures.length; i++) {
    
                String m = SignatureParser.stripSignature(
                    lastPathSegment(constructorSignatures[i].toString()));
        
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
    
    /**
     * Last tidy-up of built pages: double quotes become single quotes, extra breaks after headings
     * and in runs are removed, rules become dashed lines, the "Since:" spacing is fixed, and the
     * "View all sub..." note is set in plain black.
     */
    String cleanHtml(String s) {
        
        String x = s;

        // After this step every attribute uses single quotes, so later patterns on the result must
        // use them too.
        x = HelpDialogs.replaceAllText(x, "\"", "'");
        
        x = HelpDialogs.replaceAllText(x, "</H1><BR><BR>", "</H1><BR>");
        x = HelpDialogs.replaceAllText(x, "</H2><BR><BR>", "</H2><BR>"); 
        x = HelpDialogs.replaceAllText(x, "</H3><BR><BR>", "</H3><BR>");
        x = HelpDialogs.replaceAllText(x, "</H4><BR><BR>", "</H4><BR>");
           
        x = HelpDialogs.replaceAllText(x, "<BLOCKQUOTE><B>&nbsp;</B></BLOCKQUOTE>", "");
           
        x = HelpDialogs.replaceAllText(x, "<BR><BR><BR>", "<BR><BR>");
        x = HelpDialogs.replaceAllText(x, "<BR><BR><BR>", "<BR><BR>");
        x = HelpDialogs.replaceAllText(x, "<BR><BR><BR>", "<BR><BR>");
        
        // A rule between blank lines becomes one dashed line with single breaks; remaining rules
        // become the bare dashed line.
        x = HelpDialogs.replaceAllText(x, "<BR><BR><HR><BR><BR>", "<BR>--------------------------------------------------------------------------------------<BR>");
        
        x = HelpDialogs.replaceAllText(x, "<HR>", "--------------------------------------------------------------------------------------");

        int i;
       
        String left;
        String right;
       
        i = x.indexOf("Since:");
        if (i > 0) {
            int j = x.indexOf(".", i);
            // The "." counts only when nothing but tags, blanks and &nbsp; stands between "Since:"
            // and the text that holds it, so a version without a dot is left as it is.
            if (j > 0 && x.substring(i + 6, Math.max(i + 6, x.lastIndexOf(">", j) + 1))
                    .replaceAll("<[^>]*>|&nbsp;|\\s", "").length() == 0) {
                // 6 is the length of "Since:". The text up to one character before the first "."
                // is replaced by &nbsp;. For example, "Since: 1.4" becomes "Since:&nbsp;1.4". Only
                // the first occurrence is handled.
                left = x.substring(0, i+6);
                right = x.substring(j-1, x.length());
                x = left + "&nbsp;" + right;
            }
        }
        
        // Open bold and font tags are closed before the note the class page's use link carries, so
        // the note is not bold or coloured.
        i = x.indexOf("View all sub");
        if (i > 0) {
            left = x.substring(0, i);
            right = x.substring(i, x.length());
            x = left + "</b></B></font>" + 
                       "<font color='#000000' face='Verdana'>" + right;
        }
        
        return x;
    }

	
	/**
	 * Counts passes of the inherit-icon loops in buildClassPage, reset for each page built.
	 */
	int inheritScanCount = 0;
	/**
	 * The path argument given to initialize; jar image URLs are built as "jar:file:" + jarPath +
	 * "/" + controller.getCurrentPath() + "!/" + image name.
	 */
	private String jarPath;
	/**
	 * When true, loadClassDoc returns "" and a missing docs path ends page builds with " ".
	 */
	boolean offlineMode = false;
	String baseDir = "";
	
	/**
	 * Returns the display HTML of a class page: the cached copy under baseDir/tjidocs when
	 * present, otherwise the local Javadoc page or its remote copy, reduced to the class
	 * description, public fields and a "Use of" link, then written to the cache. Returns " " when
	 * nothing usable was found or anything throws.
	 */
	public String buildClassPage(String requestedName) {
		
		String packagePart = requestedName;
		String classPart = "";
		String packagePath = "";
		String content = "";
		
		int classType = 1;
		
		try {
			// Splits package from class: "java.util.Vector" splits at its last dot, since "util"
			// is lower case, while "java.util.Map.Entry" splits before "Map", giving package
			// "java.util" and class "Map.Entry".
			int dotPos = packagePart.lastIndexOf(".");
			// "a" is lower case, so with fewer than two dots before the last one the split stays
			// at the last dot.
			String shortText = "a";
			String subText = packagePart.substring(0, dotPos);
			int nextDot = subText.lastIndexOf(".");
			if(nextDot > 0) {
				shortText = subText.substring(nextDot + 1, subText.length());
			}
			char firstChar = shortText.charAt(0);
			char upperFirstChar = shortText.toUpperCase().charAt(0);
			if(firstChar == upperFirstChar) {
				dotPos = nextDot;
			}
			if(dotPos > 0) {
				classPart = packagePart.substring(dotPos + 1, packagePart.length());
				packagePart = packagePart.substring(0, dotPos);
			}

			// Nested classes are tried in binary form, e.g. "java.util.Map$Entry".
			String lookupName = packagePart + "." + classPart.replace('.','$');
			String resolvedName = resolveBinaryName (lookupName);
		
			// When that does not load, the split goes back to the last dot, e.g. package
			// "java.util.Map" and class "Entry".
			if(resolvedName.length() == 0) {
				lookupName = packagePart + "." + classPart;
				int lastDotPos = lookupName.lastIndexOf(".");
				packagePart = lookupName.substring(0, lastDotPos);
				classPart = lookupName.substring(lastDotPos + 1, lookupName.length());
			}
			
			try {
				// Only an interface changes classType to 0, which later picks the interface
				// wording of the use link; a failed load keeps the class wording.
				Class loadedClass = Class.forName(lookupName);
				boolean interfaceFound = loadedClass.isInterface();
				if(interfaceFound) {
					classType = 0;
				}
			} catch(Throwable ignore) {
			}
			
			packagePath = packagePart.replace('.', '/');
			String classPath = packagePath + "/" + classPart;
			// The cache file mirrors the package path, e.g. baseDir/tjidocs/java/util/Vector.html,
			// and a '$' in the name becomes a further folder level.
			String cacheDirPath = baseDir + "/tjidocs/" + packagePath;
			String cacheFilePath = cacheDirPath + "/" + classPart + ".html";
			cacheFilePath = cacheFilePath.replace('$', '/');
			try {
				java.io.File cacheDir = new File(cacheDirPath);
				// Cache folders are created only for these four package roots.
				if(packagePath.startsWith("java/") 
						|| packagePath.startsWith("javax/") 
						|| packagePath.startsWith("org/")
						|| packagePath.startsWith("com/")) {
					if (!cacheDir.exists()) {
						cacheDir.mkdirs();
					}
				}
			} catch(Exception ignore0) {
			}
			
			if(!new File(cacheFilePath).exists()) 
			{
				// The Javadoc file path relative to the docs root, e.g. "java/util/Vector.html",
				// with '$' as '.' as Javadoc names nested class pages.
				String relativePagePath = classPath.replace('\\', '/') + ".html";
				relativePagePath = relativePagePath.replace('$', '.');
			
				String sourcePath   = controller.getDocsPath();
			
				// A docs path starting "Unknown" ends the build with " ".
				if(sourcePath.startsWith("Unknown")) {
					controller.setCursorType(Cursor.DEFAULT_CURSOR);
					htmlPane.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
					return " ";
				}
								
				if(sourcePath.length() == 0 && offlineMode) {
					controller.setCursorType(Cursor.DEFAULT_CURSOR);
					htmlPane.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
					return " ";
				}
				
				String fullPagePath = sourcePath + "/" + relativePagePath;
					
				File localPageFile = new File(fullPagePath);
				
				// Without a local page, the controller is refreshed and loadClassDoc tried; a
				// non-empty result from it is returned at once, without the rewriting and caching
				// below.
				if(!localPageFile.exists()) {
					new File(relativePagePath);
					controller.refresh();
				
					String remote = loadClassDoc(relativePagePath);
					if(remote.length() > 0) {
						return remote;
					}
				}
				
				if(localPageFile.exists()) {
					content = HelpDialogs.readFile(fullPagePath);
				}
				// Under 10 characters counts as no page, and the remote copy is fetched.
				if(content.length() < 10) {
					content = fetchRemote(relativePagePath);
				}
				
				//
				// update the content to :
				// remove extra blank lines 
				//
				content = HelpDialogs.replaceAllText(content, "<DL><DT>", "<BR><BR>");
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
					// The field section runs from "FIELD DETAIL" to the HTML comment before the
					// next " DETAIL" header, searched from 20 characters on so the first header is
					// not found again.
					int headerIndex = content.indexOf("FIELD DETAIL");
					if(headerIndex > 0) {
						int nextHeaderIndex = content.indexOf(" DETAIL", headerIndex + 20); // method detail . . . 
						int fieldSectionEnd = content.lastIndexOf("<!--", nextHeaderIndex);
						String fieldSection = content.substring(headerIndex, fieldSectionEnd);
						fieldIndex = 0;
						// Collects up to 400 public field entries; each runs from its "<PRE>public
						// " to the next rule, or to the section end when none follows.
						for(int searchBase1 = 0; searchBase1 < 400 && fieldIndex >= 0; searchBase1++) {
							// Searching from one past the last hit moves to the next entry.
							int priorIndex = fieldIndex + 1;
							fieldIndex = fieldSection.indexOf("<PRE>public ", priorIndex);
							if(fieldIndex < 0) {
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
								int hrIndex2 = fieldSection.indexOf("<HR>", fieldIndex);
								int tailWidth = 4;
								if(hrIndex2 < 0) {
									hrIndex2 = fieldSection.length();
									tailWidth = 0;
								}
								if(hrIndex2 > 0) {
									String bodyText = fieldSection.substring(fieldIndex, hrIndex2 + tailWidth);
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
									// Each field entry is preceded by the public-field icon read
									// from the jar.
									String fieldIconUrl = "jar:file:" + jarPath + "/" + controller.getCurrentPath() + "!/pubfield.gif";
									String fieldIconTag = "</font><IMG SRC='" 
										+ fieldIconUrl + "'>";
									pubFields = pubFields + fieldIconTag + bodyText;
								}
								else {
									// A large value ends the loop.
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
					pubFields = "<br><br><b><font color='#aa11aa'>Public Fields :</font></b><br><br>" + pubFields + "<br><br><hr><br>";
				}
				
				try {
					int savedIndex = 0;
					// Up to 60 links are checked; a link to an in-page anchor without "(" loses
					// its opening tag, so its text stays but no longer links.
					for(int hrefIndex = 0; hrefIndex < 60 && savedIndex >= 0;hrefIndex++) {
						savedIndex = pubFields.indexOf("href=", savedIndex + 1);
						if(savedIndex > 0) {
							int linkTagEnd = pubFields.indexOf(">", savedIndex);
							int linkTagStart = pubFields.lastIndexOf("<", savedIndex);
							int linkHash = pubFields.indexOf("#", savedIndex);
							if(linkHash > 0 && linkHash < linkTagEnd) {
								String linkTarget = pubFields.substring(linkHash, linkTagEnd);
								int linkParen = linkTarget.indexOf("(");
								if(linkParen < 0) {
									// drop the opening tag of an in-page link
									String fieldsBefore = pubFields.substring(0, linkTagStart);
									String fieldsAfter = pubFields.substring(linkTagEnd + 1, pubFields.length());
									pubFields = fieldsBefore + fieldsAfter;
								}
							}
						}
					}
				} catch (Exception ouch) {
				}
				
				//
				// parse out class information
				//
				int classDataHeader = content.indexOf("CLASS DATA");
				// The class description runs from the first "</H2>" after "CLASS DATA" to the next
				// "====" at least 30 characters further on.
				int classDataStart = content.indexOf("</H2>", classDataHeader);
				int classDataEnd = content.indexOf("====", classDataStart+30);
				String classData0 = content.substring(classDataStart,classDataEnd);
				
				// strip ending HTML if found . . . 
				int commentMark = classData0.indexOf("<!");
				if(commentMark > 0) {
					classData0 = classData0.substring(0, commentMark);
				}
				
			    classData0 = HelpDialogs.replaceAllText(classData0,"<DT>","");
			    classData0 = HelpDialogs.replaceAllText(classData0,"</DT>","");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<DD>","");
			    classData0 = HelpDialogs.replaceAllText(classData0,"</DD>","");
			    classData0 = HelpDialogs.replaceAllText(classData0,"<DL>","");

 			    classData0 = HelpDialogs.replaceAllText(classData0,"Since:","<BR><BR>Since: ");

			    // Three passes turn lower-case breaks into the upper-case form the patterns below
			    // match.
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
			    // Every "<P>" gets a "</P>" before it, and then a font face after it, so each
			    // paragraph is closed and styled.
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
			    
			    // Only the wording of the type parameter heading changes here.
			    String classData3 = HelpDialogs.replaceAllText(classData0,"Type Parameters:","Type parameters: ");
			    

				try {
					int point = 0;
					// inheritScanCount is reset here, so each page gets its own 30 passes. Each
					// pass replaces the whole tag around one inherit.gif reference, from its '<'
					// to its '>', with the icon from the jar.
					inheritScanCount = 0;
					while(inheritScanCount < 30 && point >= 0) {
						inheritScanCount++;
						point = classData3.indexOf("doc-files/inherit.gif");
						if(point > 0) {
							int iconTagStart = classData3.lastIndexOf("<", point);
							int iconTagEnd = classData3.indexOf(">", iconTagStart);
							String beforeIcon = classData3.substring(0, iconTagStart);
							String afterIcon = classData3.substring(iconTagEnd + 1, classData3.length());
							String replace = "<img src='jar:file:" + jarPath + 
								"/" + controller.getCurrentPath() + "!/inherit.gif'>";
							classData3 = beforeIcon + replace + afterIcon;
						}
					}

					point = 0;
					// Each pass removes one "resources/inherit.gif" reference, since the
					// replacement tag no longer contains that text.
					while(inheritScanCount < 30 && point >= 0) {
						point = classData3.indexOf("resources/inherit.gif");
						if(point > 0) {
							int iconTagStart = classData3.lastIndexOf("<", point);
							int iconTagEnd = classData3.indexOf(">", iconTagStart);
							String beforeIcon = classData3.substring(0, iconTagStart);
							String afterIcon = classData3.substring(iconTagEnd + 1, classData3.length());
							String replace = "<img src='jar:file:" + jarPath + 
								"/" + controller.getCurrentPath() + "!/inherit.gif'>";
							classData3 = beforeIcon + replace + afterIcon;
						}
					}
				} catch (Exception inheritException) {
				}
				
				try {
					int stashPoint = 0;
					// Same link stripping as for the public fields, up to 60 links.
					for(int maxLoops = 0; maxLoops < 60 && stashPoint >= 0;maxLoops++) {
						stashPoint = classData3.indexOf("href=", stashPoint + 1);
						if(stashPoint > 0) {
							int anchorTagEnd = classData3.indexOf(">", stashPoint);
							int anchorTagStart = classData3.lastIndexOf("<", stashPoint);
							
							int anchorHash = classData3.indexOf("#", stashPoint);
							if(anchorHash > 0 && anchorHash < anchorTagEnd) {
								String anchorTarget = classData3.substring(anchorHash, anchorTagEnd);
								
								int anchorParen = anchorTarget.indexOf("(");
								if(anchorParen < 0) {
									String beforeAnchor = classData3.substring(0, anchorTagStart);
									// the opening tag, through anchorTagEnd, is dropped . . .
									String afterAnchor = classData3.substring(anchorTagEnd + 1, classData3.length());
									classData3 = beforeAnchor + afterAnchor;
								}
							}
						}
					}
				} catch (Exception stripper) {
				}
				

				// The public fields follow the class description.
				String fullText = classData3 + pubFields;
				
				String size = "2";
				if(!((controller.getJavaVersion()).startsWith("1.3"))) {
					size = "3";
				}
				
				// The class path in dotted form, e.g. "java.util.Vector", becomes the page
				// heading.
				String text2 = classPath;
				
			    text2 = text2.replace('/', '.');
				
			    String pictureFilePath = "jar:file:" + jarPath + "/" + controller.getCurrentPath() + "!/pview.gif";
				String pictureTag = "<IMG SRC='" + pictureFilePath + "'>";

				String useOfClass = "";

				boolean sizeFlag = false;
				
				// The use link is left out for String and Object and for summary pages.
				if(!((classPart).equals("String") 
							|| (classPart).equals("Object"))
							&& ((classPart).indexOf("summary") < 0)
							&& (packagePath.indexOf("summary") < 0)) {


					String r0 = "<IMG src='jar:file:" + jarPath + "/" + controller.getCurrentPath() + "!/r.gif'>";
					
					String usePath = packagePath.replace('.','/');
					String classUsePath = controller.getDocsPath() + "/" + 
						usePath + "/class-use/" + classPart + ".html";
					File classUseFile = new File(classUsePath);
					// A class-use page over 50000 bytes sets sizeFlag, and the use link is dropped
					// further down.
					if(classUseFile.exists() && classUseFile.length() > 50000L) {
						sizeFlag = true;
					}

					// The link target is "Use of <package> <class>", which openLink and
					// hyperlinkUpdate parse; only the wording differs between classes and
					// interfaces.
					if(classType != 0) {
						useOfClass = "<BR><BR><B>" + "<font size='3' face='Verdana'>" + r0 + 
						   "<A href='" + "Use of " 
									+ packagePath.replace('/','.') + " " 
									+ classPart + "'>" + "Use of class " 
									+ packagePath.replace('/','.') + "." 
									+ classPart + "</A></B><BR>"
									+ "View all subclasses, and methods that take this class as a parameter or return it.</font><BR><BR>";
					}
					else {
						useOfClass = "<BR><BR><B>" + "<font size='3' face='Verdana'>" 
								+ r0 + "<A href='" + "Use of " 
								+ packagePath.replace('/','.') + " " + classPart + "'>" + "Use of interface " 
								+ packagePath.replace('/','.') + "." 
								+ classPart + "</A></B><BR>"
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
				
				// The page is wrapped with the picture icon and the coloured class name heading.
				String bodyHtml = "<html><body bgcolor='#ffffff' face='Verdana' fontsize='" 
					+ size + "'>" 
					+ pictureTag + "&nbsp;<b><font color='#dd2266'>" 
					+ text2 + "</font></b><br>"
					+ fullText
					+ useOfClass
					+ "<br><br></body></html>";
				
			    // Each of these labels gets a line break after it; "Classes:" is handled twice.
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
			    
			    
				// Each label gets its icon from the jar in front of it.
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
			    
			    // Every image gets two breaks in front, and the runs of breaks this creates are
			    // then shrunk.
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
				// Removes breaks that the step above left between a bold paragraph start and an
				// image.
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<P><B><BR><BR><IMG ", "<P><B><IMG ");
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"<BR><BR><B><BR><BR>", "<BR><BR><B>");

				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"</PRE></P><P>", "</PRE><P>");
				
				// point doc-files links at the local documentation
				bodyHtml = HelpDialogs.replaceAllText(bodyHtml,"=\"doc-files","=\"file:///" + controller.getDocsPath() + "/" + packagePath.replace('.','/') + "/doc-files");
			    
				// strip constant field values . . .
				try {
					// Removes up to 25 "Constant Field Values" links together with the text back
					// to the image before each; setting i to 30 ends the loop when none is left.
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
				// The page is copied into classData0 at the step before and cleaned of breaks
				// around paragraphs and font ends.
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

				// The rewritten page replaces the raw Javadoc text as the result.
				content = classData0;
				try {
					// The cache file is written so the next call reads it directly; a failed write
					// is ignored.
					HelpDialogs.writeFile(cacheFilePath,content);
					(new File(cacheFilePath)).lastModified();
				} catch(Exception IAteTheException) {
				}
				
			} else {
				// A cached page is returned as stored, without further processing.
				content = HelpDialogs.readFile(cacheFilePath);
			}
			// An empty page, cached or built, gives " ".
			if(content.trim().length() == 0) {
				return " ";
			}
			return content;
		}
		catch (Exception yikes) {
			return " ";
		}
	}

/**
 *  Java API search panel which also renders the Javadoc
 *  "class-use page" of a selected class. This page contains a list of
 *  the places in the API that use the selected class.
 **/


    // --- reference to other components

    /**
     * Directory of the jar holding the page images
     **/
    /**
     * The reference to the main controller
     **/

    /**
     *  Build the HTML for the API class-use page for a certain class.
     *  <p>Note: the HTML file is also cached on disk for later use.
     **/
    public String buildClassUsePage(String packageName, String className) {
        // Makes the first "Uses of" heading end with breaks instead of "</blockquote>", since no
        // blockquote is open before it.
        boolean firstBlockquote = true;
        String returnValue      = "";
        try {

            // --- 1) First check if this class-use page has already been
            //    extracted
            String localBaseDir = baseDir + "/tjidocs/" + packageName.replace('.','/')+"/";
            String classBaseDir = localBaseDir + className;
            String filename     = classBaseDir + "/cu.html";
            if(new File(filename).exists()) {
                return HelpDialogs.readFile(filename);
            }
            try {
                new File(classBaseDir).mkdirs();
            }
            catch(Exception ex) {

            }

            // --- 2) If not, read the Javadoc class-use page
            String url = controller.getDocsPath()+"/"+packageName.replace('.','/')+
            "/class-use/"+className+".html";
            // The docs path is read as a local file path here.
            if(new File(url).exists()) {
                returnValue = HelpDialogs.readFile(url);
            }
            if(returnValue.length() < 10) {

                returnValue = fetchRemote(packageName.replace('.','/')+
                "/class-use/"+className+".html");
            }

            // --- 3) Cut away information which is only of interest to Javadoc
            //    aficionados
            // 3.1) Remove the salient details down to the final line of the
            //    header
            int headerIndex = returnValue.indexOf("END OF ");
            if(headerIndex > 0) {
                // The page is kept from the first "Uses of" after the header marker, e.g. "Uses of
                // Class java.util.Vector", with a bold tag opened before it.
                int startMethods = returnValue.indexOf("Uses of",headerIndex);
                if(startMethods > 0) returnValue = "<b>"+
                returnValue.substring(startMethods,returnValue.length());
                // --- 3.2) Remove the footer details of the HTML page
                int footerIndex = returnValue.lastIndexOf("START OF ");
                if(footerIndex > 0) {
                    // Cut at the HTML comment before the footer marker.
                    returnValue = returnValue.substring(0,
                    returnValue.lastIndexOf("<!--",footerIndex));
                    // 3.1) collapse all white space (by a single blank)
                    returnValue = collapseWhitespace(returnValue);

                    // 3.2) Remove the remainder "tables"
                    // 3.2.1) <TABLE, <TH, <TR and <TD tags
                    int tableTagIndex = 0;
                    try {
                        // Table, heading-cell, row and cell tags are removed in turn; rows become
                        // two breaks and cells one.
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
                                    returnValue = head+"<BR>"+tail;
                                }
                            }
                        }
                    }
                    catch(Exception e2) { /* do nothing */; }

                    // 3.4) Remove blanks before and after HTML formatting tags
                    returnValue = HelpDialogs.replaceAllText(returnValue,"&nbsp;"," ");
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
                        // Up to 75 "Methods in" headings get a rule, icon and colour; each heading
                        // runs to the next break.
                        for(int i = 0; i < 75; i++) {
                            int startIndex = returnValue.indexOf("Methods in",fromIndex);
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
                                    // The search goes on after the rewritten heading, where the
                                    // rest of the page begins, whatever the length of the jar path.
                                    fromIndex = returnValue.length()-methods.length();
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
                            // fromIndex first takes the heading position and, once rewritten, the
                            // position just after it.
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
                                    fromIndex = returnValue.length()-fields.length();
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
                                    returnValue = head+
                                    "<BR><BR><HR><BR><BR>"+
                                    "<B><FONT color='#BB00AA'>"+packages+"</FONT></B>"+tail;
                                    // The markup added ahead of the heading's old end is about 56
                                    // characters, so continuing from endIndex + 90 goes past the
                                    // rewritten heading.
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
                                    fromIndex = returnValue.length()-tail.length();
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
                            int aIndex = -2;
                            if(startIndex >= 0) {
                                aIndex = returnValue.indexOf("Uses of Class",startIndex);
                                int aIndex2 = returnValue.indexOf("Uses of Interface",startIndex);
                                if(aIndex2 >= 0 && (aIndex2 < aIndex || aIndex < 0)) {
                                    aIndex = aIndex2;
                                }
                            }
                            // 3.8.2) Append the information found
                            if(startIndex < 0) {
                                i = 75;
                            }
                            else if(startIndex == aIndex) {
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
                                    // Breaks at the start of the quoted block are dropped.
                                    while(tail.startsWith("<BR>")) {
                                        tail = tail.substring(4,tail.length()).trim();
                                    }
                                    returnValue = head+ blockquoteEnd+
                                    "<HR><BR><BR><IMG src='jar:file:"+
                                    jarPath+"/"+controller.getCurrentPath()+
                                    "!/r.gif'><B><FONT color='#000000'>"+
                                    params+"</FONT></B>"+blockquoteStart+tail;
                                    fromIndex = returnValue.length()-tail.length();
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
                                    fromIndex = returnValue.length()-methods.length();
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
                            // HTML comments are removed, up to 75.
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
                            // Anchors whose tag ends "\"></A>", so with no visible text, are
                            // removed from their "<A " on.
                            int anathorEnd = returnValue.indexOf("\"></A>");
                            if(anathorEnd < 0) {
                                i = 75;
                            }
                            else {
                                int anathorStart= returnValue.lastIndexOf("<A ",anathorEnd);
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
                    // Code and teletype tags become bold, and a table end becomes a break.
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<CODE>","<B>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</CODE>","</B>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<TT>","<B>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</TT>","</B>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</TABLE>","<BR>");
                    // Stripping these quoted size values turns tags such as <FONT SIZE="+2"> into
                    // <FONT SIZE="">, which is removed further down. These replacements must
                    // therefore run first.
                    returnValue = HelpDialogs.replaceAllText(returnValue,"=\"+2\"","=\"\"");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"=\"+1\"","=\"\"");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"=\"-1\"","=\"\"");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"=\"-2\"","=\"\"");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"=\"+3\"","=\"\"");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</TD>","");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</TR>","<BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue," <BR>","<BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue," <BR>","<BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<BR> ","<BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<BR><BR><BR>","<BR><BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<BR><BR><BR>","<BR><BR>");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"<FONT SIZE=\"\">","");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</H2>","");
                    returnValue = HelpDialogs.replaceAllText(returnValue,"</CENTER>","");
                    // --- 10.6) Move line breaks behind </B>
                    for(int i = 0; i < 15; i++) {
                        returnValue=HelpDialogs.replaceAllText(returnValue,"<BR></B>","</B><BR>");
                    }
                    // 3.8) Remove superflous "<BR>" at the end / beginning of a quote
                    returnValue = HelpDialogs.replaceAllText(returnValue,
                                                             "<blockquote><BR>","<blockquote>");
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
                    returnValue = HelpDialogs.replaceAllText(returnValue,
                                                             "</BLOCKQUOTE><BR><BR>","</BLOCKQUOTE><BR>");
                    returnValue= HelpDialogs.replaceAllText(returnValue,
                                                            "</BLOCKQUOTE><BR><BR>","</BLOCKQUOTE><BR>");

                    returnValue = HelpDialogs.replaceAllText(returnValue, "</UL><BR>", "</UL>");
                    returnValue = HelpDialogs.replaceAllText(returnValue, "</OL><BR>", "</OL>");
                }
            }

            // cleanHtml runs even when the markers were not found, so a page without them is still
            // tidied.
            returnValue = cleanHtml(returnValue);
            try {
                // A result under 10 characters (no page was found) is not cached, so the next
                // request looks for the page again. A failed write is ignored, and the page is
                // rebuilt on the next request.
                if(returnValue.length() >= 10) HelpDialogs.writeFile(filename, returnValue);

            }
            catch(Exception ex2) {
            }
        }
        catch(Exception ex) {
        }
        return returnValue;
    }



    /**
     * The page text the pane last got from a page display; code that puts a placeholder in the
     * pane sets it to "" so that display is not skipped later.
     */
    String lastQuery = "";
    /**
     * Text onSubmit shows when pendingSearch is blank.
     */
    String selectedText = "";
    /**
     * Name onSubmit adds to the history.
     */
    String pendingItem = "";



    /**
     * onSubmit adds pendingItem to the history only while this is 0.
     */
    int historyState = 0;

    /**
     * Builds the package page HTML for a dotted or slashed package name, cached as ps.html under
     * baseDir/tjidocs/<package path>. Large or listed packages keep only the package description,
     * not the class summary tables.
     */
    public String buildPackageDoc(String name) {
        boolean includeSummary = true;
        String result = "";

        // "java.util" becomes "java/util".
        name = name.trim().replace('.', '/');

        String dirName = baseDir + "/tjidocs/" + name.replace('.', '/');
        // a page built on an earlier call is cached as ps.html
        if (new File(dirName + "/ps.html").exists()) {
            result = HelpDialogs.readFile(dirName + "/ps.html");
            return result;
        }

        try {
            (new File(dirName)).mkdirs();
        } catch (Exception E) {
        }

        // These packages show only their description; java/awt is checked twice.
        if (name.equals("java/lang")) {
            includeSummary = false;
        }
        if (name.equals("java/awt")) {
            includeSummary = false;
        }
        if (name.equals("javax/swing")) {
            includeSummary = false;
        }
        if (name.equals("java/awt")) {
            includeSummary = false;
        }
        if (name.equals("org/omg/CORBA")) {
            includeSummary = false;
        }

        boolean wholePackage = true;
        boolean pageFound = false;

        result = "";
        try {
            String summaryPath = controller.getDocsPath() + "/" + name.replace('.', '/') + "/package-summary.html";

            File summaryFile = new File(summaryPath);

            // large summaries are cut down to the package description
            try {
                // A summary over 50000 bytes also shows only the description; a missing file
                // reports length 0.
                if (summaryFile.length() > 50000) {
                    includeSummary = false;
                }
            } catch (Exception E) {
            }

            if (summaryFile.exists()) {
                result = HelpDialogs.readFile(summaryPath);
            }

            if (result.length() < 10) {
                result = fetchRemote(name.replace('.', '/') + "/package-summary.html");
            }
            // Under 10 characters counts as no page found.
            pageFound = result.length() >= 10;

            int pos = result.indexOf("END OF ");
            if (pos > 0) {
                // The page is kept from the first "Package" after the header marker, with a bold
                // tag opened before it.
                pos = result.indexOf("Package", pos);
                if (pos > 0) {
                    result = "<b>" + result.substring(pos, result.length());
                }

                pos = result.lastIndexOf("START OF ");
                if (pos > 0) {
                    result = result.substring(0, result.lastIndexOf("<!--", pos)).trim();

                    if (result.startsWith("<hr>")) {
                        result = result.substring(4, result.length());
                    }
                    if (result.startsWith("<HR>")) {
                        result = result.substring(4, result.length());
                    }
                    if (result.endsWith("<hr>")) {
                        result = result.substring(0, result.length() - 4);
                    }
                    if (result.endsWith("<HR>")) {
                        result = result.substring(0, result.length() - 4);
                    }

                    // Only the text from the first <H2> after the package_description anchor is
                    // kept.
                    if (includeSummary == false) {
                        pos = result.indexOf("<A NAME=\"package_description\">");
                        pos = result.indexOf("<H2>", pos);
                        if (pos < 0) {
                            pos = result.indexOf("<h2>", pos);
                        }

                        result = result.substring(pos, result.length());
                    }

                    result = collapseWhitespace(result);

                    pos = 0;
                    try {
                        while (pos >= 0) {
                            pos = result.indexOf("<TABLE");
                            if (pos > 0) {
                                int end = result.indexOf(">", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos);
                                    String tail = result.substring(end + 1, result.length());

                                    result = head + tail;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }  // strip codes

                    pos = 0;
                    try {
                        while (pos >= 0) {
                            pos = result.indexOf("<TH");
                            if (pos > 0) {
                                int end = result.indexOf(">", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos);
                                    String tail = result.substring(end + 1, result.length());

                                    result = head + tail;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }  // strip codes

                    pos = 0;
                    try {
                        while (pos >= 0) {
                            // Named anchors are removed through their "/A>", in three spellings.
                            pos = result.indexOf("<A NAME=");
                            if (pos > 0) {
                                int end = result.indexOf("/A>", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos);
                                    String tail = result.substring(end + 3, result.length());

                                    result = head + tail;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }  // strip codes

                    pos = 0;
                    try {
                        while (pos >= 0) {
                            pos = result.indexOf("<A name=");
                            if (pos > 0) {
                                int end = result.indexOf("/A>", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos);
                                    String tail = result.substring(end + 3, result.length());

                                    result = head + tail;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }  // strip codes

                    pos = 0;
                    try {
                        while (pos >= 0) {
                            pos = result.indexOf("<a name=");
                            if (pos > 0) {
                                int end = result.indexOf("/A>", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos);
                                    String tail = result.substring(end + 3, result.length());

                                    result = head + tail;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }  // strip codes

                    pos = 0;
                    try {
                        while (pos >= 0) {
                            pos = result.indexOf("<TR");
                            if (pos > 0) {
                                int end = result.indexOf(">", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos);
                                    String tail = result.substring(end + 1, result.length());

                                    result = head + "<BR><BR>" + tail;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }  // strip codes

                    pos = 0;
                    try {
                        while (pos >= 0) {
                            pos = result.indexOf("<TD");
                            if (pos > 0) {
                                int end = result.indexOf(">", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos);
                                    String tail = result.substring(end + 1, result.length());

                                    result = head + "<BR>" + tail;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }  // strip codes

                    result = HelpDialogs.replaceAllText(result, "&nbsp;", " ");
                    result = HelpDialogs.replaceAllText(result, "<B></B>", "");
                    result = HelpDialogs.replaceAllText(result, " <BR>", "<BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR> ", "<BR>");
                    result = HelpDialogs.replaceAllText(result, " </A>", "</A>");
                    result = HelpDialogs.replaceAllText(result, "<BR><BR><BR>", "<BR><BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR><BR><BR>", "<BR><BR>");
                    result = HelpDialogs.replaceAllText(result, "<CODE>", "<B>");
                    result = HelpDialogs.replaceAllText(result, "</CODE>", "</B>");
                    result = HelpDialogs.replaceAllText(result, "<TT>", "<B>");
                    result = HelpDialogs.replaceAllText(result, "</TT>", "</B>");

                    // remove up to 75 HTML comments
                    try {
                        // Up to 75 HTML comments are removed.
                        for (int pass = 0; pass < 75; pass++) {
                            pos = result.indexOf("<!-");
                            if (pos < 0) {
                                pass = 75;
                            } else {
                                int end = result.indexOf("->", pos);
                                if (end > 0) {
                                    String head = result.substring(0, pos).trim();
                                    String tail = result.substring(end + 2, result.length()).trim();

                                    result = head + tail;
                                } else {
                                    pass = 75;
                                }
                            }
                        }
                    } catch (Exception E) {
                    }

                    // Two breaks go before each "Provides", which starts the package description
                    // text.
                    result = HelpDialogs.replaceAllText(result, "Provides", "<BR><BR>Provides");

                    result = HelpDialogs.replaceAllText(result, "</FONT>", "");

                    result = HelpDialogs.replaceAllText(result, "<CODE>", "<B>");
                    result = HelpDialogs.replaceAllText(result, "</CODE>", "</B>");
                    result = HelpDialogs.replaceAllText(result, "<TT>", "<B>");
                    result = HelpDialogs.replaceAllText(result, "</TT>", "</B>");

                    result = HelpDialogs.replaceAllText(result, "</TABLE>", "<BR>");
                    // These replaces strip quoted relative font sizes and leave
                    // "<FONT SIZE=\"\">" for the replace further down; a "-1" in the text stays.
                    result = HelpDialogs.replaceAllText(result, "=\"+2\"", "=\"\"");
                    result = HelpDialogs.replaceAllText(result, "=\"+1\"", "=\"\"");
                    result = HelpDialogs.replaceAllText(result, "=\"-1\"", "=\"\"");
                    result = HelpDialogs.replaceAllText(result, "=\"-2\"", "=\"\"");
                    result = HelpDialogs.replaceAllText(result, "=\"+3\"", "=\"\"");
                    result = HelpDialogs.replaceAllText(result, "</TD>", "");
                    result = HelpDialogs.replaceAllText(result, "</TR>", "<BR>");

                    result = HelpDialogs.replaceAllText(result, " <BR>", "<BR>");
                    result = HelpDialogs.replaceAllText(result, " <BR>", "<BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR> ", "<BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR><BR><BR>", "<BR><BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR><BR><BR>", "<BR><BR>");

                    result = HelpDialogs.replaceAllText(result, "<FONT SIZE=\"\">", "");
                    result = HelpDialogs.replaceAllText(result, "</H2>", "");
                    result = HelpDialogs.replaceAllText(result, "</CENTER>", "");

                    for (int pass = 0; pass < 15; pass++) {
                        result = HelpDialogs.replaceAllText(result, "<BR></B>", "</B><BR>");
                    }

                    result = HelpDialogs.replaceAllText(result, "Class Summary", "<FONT color='#BB00AA'><B>Class Summary</B></FONT>");
                    result = HelpDialogs.replaceAllText(result, "Exception Summary", "<FONT color='#BB00AA'><B>Exception Summary</B></FONT>");
                    result = HelpDialogs.replaceAllText(result, "Interface Summary", "<FONT color='#BB00AA'><B>Interface Summary</B></FONT>");

                    // The "Package|" placeholder keeps the description heading from being caught
                    // by the next replacement of "Package <name>", and the line after it restores
                    // the word.
                    result = HelpDialogs.replaceAllText(result, "<H2>Package " + name.replace('/', '.') + " Description", "<FONT color='#AA0000'><B>Package| " + name.replace('/', '.') + " Description</B></FONT><BR><BR>");
                    result = HelpDialogs.replaceAllText(result, "<H2> Package " + name.replace('/', '.') + " Description", "<FONT color='#AA0000'><B>Package| " + name.replace('/', '.') + " Description</B></FONT><BR><BR>");

                    result = HelpDialogs.replaceAllText(result, "Package " + name.replace('/', '.'), "<FONT color='#BB0000'><B>Package Summary : " + name.replace('/', '.') + "</B></FONT><BR><BR>");
                    result = HelpDialogs.replaceAllText(result, "Package|", "Package");

                    result = HelpDialogs.replaceAllText(result, "<A NAME=\"package_description\"></A>", "");

                    // The "See ... package_description" link is removed, from the "See" before it
                    // through its "/A>".
                    pos = result.indexOf("#package_description");
                    if (pos > 0) {
                        int seeStart = result.lastIndexOf("See", pos);
                        int linkEnd = result.indexOf("/A>", pos);
                        String head = result.substring(0, seeStart);
                        String tail = result.substring(linkEnd + 3, result.length());

                        result = head + "</B>" + tail;
                    }

                    // Level 2 and 3 headings become coloured bold text after a break.
                    result = HelpDialogs.replaceAllText(result, "<H3>", "<BR><FONT color='#aa0011'><B>");
                    result = HelpDialogs.replaceAllText(result, "</H3>", "</B></FONT>");

                    result = HelpDialogs.replaceAllText(result, "<H2>", "<BR><FONT color='#aa0011'><B>");
                    result = HelpDialogs.replaceAllText(result, "</H2>", "</B></FONT>");

                    result = HelpDialogs.replaceAllText(result, "<B></B>", "");
                    result = HelpDialogs.replaceAllText(result, " <BR>", "<BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR> ", "<BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR><BR><BR>", "<BR><BR>");
                    result = HelpDialogs.replaceAllText(result, "<BR><BR><BR>", "<BR><BR>");
                    result = HelpDialogs.replaceAllText(result, "</UL><BR>", "</UL>");
                    result = HelpDialogs.replaceAllText(result, "</OL><BR>", "</OL>");

                    result = HelpDialogs.replaceAllText(result, " <DT>", "<DT>");
                    result = HelpDialogs.replaceAllText(result, "</OL><DL><DT>", "</OL>");
                    result = HelpDialogs.replaceAllText(result, "</UL><DL><DT>", "</UL>");

                    result = HelpDialogs.replaceAllText(result, "see:", "see:</FONT>");

                    // Font tags left with an empty size are removed in three spellings.
                    result = HelpDialogs.replaceAllText(result, "<font size=>", "");
                    result = HelpDialogs.replaceAllText(result, "<FONT size=>", "");
                    result = HelpDialogs.replaceAllText(result, "<FONT SIZE=>", "");

                    result = HelpDialogs.replaceAllText(result, " <BR>", "<BR>");

                    result = HelpDialogs.replaceAllText(result, "<FONT color='#aa0011'><B> <BR>", "");
                    result = HelpDialogs.replaceAllText(result, "<FONT color='#aa0011'><B><BR>", "");

                }
            }
        } catch (Exception E) {
        }

        // "qwerty" is passed as the path under which formatComment points doc-files images.
        result = formatComment(result, "qwerty");
        result = cleanHtml(result);

        String fontSize = "2";

        // Runtimes reporting "1.3" keep font size 2; all others get 3.
        if (controller.getJavaVersion().startsWith("1.3")) {
        } else {
            fontSize = "3";
        }

        result = "<html><body bgcolor='#ffffff' face='Verdana' fontsize='" + fontSize + "'>" + result + "<br><br></body></html>";

        // Only a page that was found is written, so a missing one is looked for again on the
        // next call instead of coming back empty from the cache check above. Write failures are
        // ignored.
        try {
            String fileName = dirName + "/ps.html";
            if (pageFound) HelpDialogs.writeFile(fileName, result);
        } catch (Exception E) {
        }

        return result;
    }

    /**
     * Reads a page named after the last path segment of name from homeDir[/version]/docs, e.g.
     * "java/util/Vector.html" gives homeDir/docs/Vector.html. It keeps the text before the first
     * "<p>" and from 8 characters after the first "<hr>", and cuts at the last "<hr>". Returns ""
     * when offline, without a home dir, for a missing file, or on any failure.
     */
    public String loadClassDoc(String name) {
        String result = "";

        if (offlineMode == true) {
            return "";
        }

        try {
            name = name.trim();

            String homeDir = controller.getHomeDir();
            String version = controller.getVersion();

            if (homeDir.length() == 0) {
                return "";
            }

            String fileName = name;
            int pos = fileName.lastIndexOf("/");

            if (pos > 0) {
                fileName = fileName.substring(pos + 1, fileName.length());
            }

            String versionDir = "";
            // A non-empty controller version adds one folder level, e.g. homeDir/<version>/docs.
            if (version.length() > 0) {
                versionDir = "/" + version;
            }

            name = homeDir + versionDir + "/docs/" + fileName;

            if ((new File(name)).exists()) {
                result = HelpDialogs.readFile(name);

                pos = result.indexOf("<p>");

                int ruleStart = result.indexOf("<hr>");

                String head = result.substring(0, pos);
                String tail = result.substring(ruleStart + 8, result.length());

                result = head + tail;

                pos = result.lastIndexOf("<hr>");

                result = result.substring(0, pos) + "<br><br></body></html>";
            }
        } catch (Exception E) {
        }

        return result;
    }

    /**
     * Loads the class page for a dotted name unless it is the one last requested (currentPackage).
     * Two fixed names are read from local pages under the folder controller.getPageTitle()
     * returns; all others go to LoadPageTask with found false.
     */
    public void navigateTo(String name) {
        try {

            String original = name;
            // a capitalised part before the last dot marks a nested class
            try {
                // Same nested-class test as resolveBinaryName: "java.util.Map.Entry" becomes
                // "java.util.Map$Entry" when that form loads.
                int lastDot = name.lastIndexOf(".");
                int prevDot = name.lastIndexOf(".", lastDot - 1);

                String firstLetter = name.substring(prevDot + 1, prevDot + 2);
                if (firstLetter.charAt(0) == firstLetter.toUpperCase().charAt(0)) {
                    String head = name.substring(0, lastDot);
                    String tail = name.substring(lastDot + 1, name.length());
                    name = head + "$" + tail;

                    if (resolveBinaryName(name).length() == 0) name = original;
                }
            } catch (Exception e) {
            }

            // The same name twice in a row loads nothing the second time.
            if (currentPackage.equals(name)) {
                return;
            }

            currentPackage = name;

            controller.setCursorType(Cursor.WAIT_CURSOR);

            boolean found = false;
            String result = "";

            if (name.equals("com.kinabaloo.turtle.Turtle")) {
                try {
                    result = HelpDialogs.readFile(controller.getPageTitle() + "/tjidocs/Turtle.html");
                    // Keeps the fixed page from the "<p>" before "Package" up to its last "<hr>",
                    // wrapped in a body.
                    int pos = result.indexOf("Package");
                    if (pos > 0) {
                        pos = result.lastIndexOf("<p>", pos);
                    }
                    if (pos > 0) {
                        result = "<html><body face='Verdana'>" + result.substring(pos, result.length()).trim();
                    }
                    pos = result.lastIndexOf("<hr>");
                    if (pos > 0) {
                        result = result.substring(0, pos).trim() + "<br><br></body></html>";
                    }
                    if (result.length() > 0) {
                        found = true;
                    }
                } catch (Exception E) {
                }
            }

            if (name.equals("com.kinabaloo.turtle.TurtleFrame")) {
                try {
                    result = HelpDialogs.readFile(controller.getPageTitle() + "/tjidocs/TurtleFrame.html");
                    int pos = result.indexOf("Package");
                    if (pos > 0) {
                        pos = result.lastIndexOf("<p>", pos);
                    }
                    if (pos > 0) {
                        result = "<html><body face='Verdana'>" + result.substring(pos, result.length()).trim();
                    }
                    pos = result.lastIndexOf("<hr>");
                    if (pos > 0) {
                        result = result.substring(0, pos).trim() + "<br><br></body></html>";
                    }
                    if (result.length() > 0) {
                        found = true;
                    }
                } catch (Exception E) {
                }
            }

            controller.setCursorType(Cursor.WAIT_CURSOR);

            // onSubmit sets the default cursor back.
            htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // LoadPageTask gets the found flag, the name and any text read here.
            SwingUtilities.invokeLater(new LoadPageTask(this, found, name, result));
        } catch (Exception E) {
        }

        controller.setCursorType(Cursor.DEFAULT_CURSOR);
    }

    /**
     * Shows the page for pendingSearch, or for selectedText when the query is blank; with neither, the
     * pane is cleared. When historyState is 0, pendingItem is put at the head of the history once,
     * and duplicates are not added again.
     */
    public void onSubmit() {
        try {
            String query = pendingSearch;
            String pageText = selectedText;
            String entry = pendingItem;

            if (query.trim().length() == 0) {
                query = pageText;
            }

            if (query.length() > 0) {
                try {
                    if (historyState == 0) {
                        // A new entry goes to the head of the history only when not already
                        // present; busy is raised while the combo gets its new model and then
                        // restored.
                        if (!allEntries.contains(entry)) {
                            allEntries.insertElementAt(entry, 0);
                            boolean wasBusy = busy;
                            busy = true;
                            name.setModel(new DefaultComboBoxModel(allEntries));
                            busy = wasBusy;
                        }
                    }

                    // The query text itself is displayed, through showPageContent.
                    showPageContent(query);

                    controller.setCursorType(Cursor.DEFAULT_CURSOR);
                    htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                } catch (Exception E) {
                }
            } else {
                controller.setCursorType(Cursor.DEFAULT_CURSOR);
                htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                // With nothing to show, the pane gets a blank page.
                renderEmptyDocument();
            }
        } catch (Exception E) {
        }
    }

    /**
     * Splits on '<' and '>', keeping them, and upper-cases tag text without spaces, e.g. "pre"
     * becomes "PRE", while "a href=x" keeps its case. Outside tags and outside PRE blocks, line
     * breaks and tabs become spaces and space runs shrink; PRE content keeps its layout. On
     * failure the text collected so far is returned.
     */
    public String collapseWhitespace(String text) {

        String collapsed = "";

        try {
            int inTag = 0;
            int inPre = 0;

            String token = text;
            StringTokenizer tokenizer = new StringTokenizer(token, "<>", true);
            while (tokenizer != null) {
                if (!tokenizer.hasMoreTokens()) {
                    break;
                }
                token = tokenizer.nextToken();

                if (token.equals("<")) {
                    inTag = 1;
                }
                if (token.equals(">")) {
                    inTag = 0;
                }

                // inTag marks the text between '<' and '>', so only tag names are upper-cased and
                // tested for PRE.
                if (inTag != 0) {
                    if (token.indexOf(" ") < 0) {
                        token = token.toUpperCase();
                    }
                    if (token.equals("PRE")) {
                        inPre = 1;
                    }
                    if (token.equals("/PRE")) {
                        inPre = 0;
                    }
                } else if (inPre == 0) {
                    token = HelpDialogs.replaceAllText(token, "\r", " ");
                    token = HelpDialogs.replaceAllText(token, "\n", " ");
                    token = HelpDialogs.replaceAllText(token, "\t", " ");
                    token = HelpDialogs.replaceAllText(token, "  ", " ");
                    token = HelpDialogs.replaceAllText(token, "  ", " ");
                    token = HelpDialogs.replaceAllText(token, "  ", " ");
                }

                collapsed = collapsed + token;
            }
        } catch (Exception E) {
            return collapsed;
        }

        return collapsed;
    }



 /**
  * Normalises a Javadoc fragment for display: cuts at the first HTML comment, collapses
  * whitespace, removes links around "Serialized Form", "Tutorial:" and "Reference:", rewrites PRE
  * blocks, labels and break runs, points doc-files images at the local docs under currentPath,
  * drops a See Also section without links, and adds icons before labels. Later replacements match
  * markup written by earlier ones, so their order matters.
  */
 public  String formatComment( String content, String currentPath )
 {
   // A comment at index 0 leaves an empty string.
   int i = content.indexOf("<!");
   if (i >= 0)
    content = content.substring(0, i );
   String  temp = content;
   temp = HelpDialogs.replaceAllText( collapseWhitespace( temp ),"<DL><DT>","<BR><BR>" );
   String values[] = { "Serialized Form", "Tutorial:", "Reference:" };
   for ( int index = 0; index < values.length; index = index + 1 ) {
        String labelWord = values[index];
        int start = 0;
   // For each label, the link around it is removed from the last "<A " or "<a " before it to the
   // first "</A>" or "</a>" after it; the loop stops when the label is at index 0 or no such link
   // surrounds it.
   while (start >= 0)
   {
    start = temp.indexOf( labelWord  );
    if ( start > 0 ) {
      int linkStart = temp.lastIndexOf("<A ",start) ;
      int lowerLinkStart = temp.lastIndexOf("<a ",start) ;
      if ( (lowerLinkStart > linkStart) && (lowerLinkStart > 0) )  linkStart = lowerLinkStart;
      int linkClose = temp.indexOf("</A>",start) ;
      int lowerLinkClose = temp.indexOf("</a>",start);
      if (lowerLinkClose < linkClose && lowerLinkClose > 0)  linkClose = lowerLinkClose;
      if (linkStart > 0 && (linkClose > 0) ) {
         String beforeLink = temp.substring(0, linkStart );
         String afterLink = temp.substring((linkClose + 4), temp.length() );
         temp = beforeLink + afterLink;
       }
      else start = -1; // no link to cut out, stop looking
    } // start
    else start = -1;
   } //   while
   } // index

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

   // The break count before PRE blocks depends on the runtime version, one break for "1.3" and two
   // otherwise.
   if (controller.getJavaVersion().startsWith( "1.3" ))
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
   temp = HelpDialogs.replaceAllText( temp, "<HR>","<BR><HR>");
   temp = HelpDialogs.replaceAllText( temp, "<BR><BR><HR>","<BR><HR>");
   temp = HelpDialogs.replaceAllText( temp, "<HR><BR><BR>","<HR><BR>");
   temp = HelpDialogs.replaceAllText( temp, "</A><BR></PRE>","</A><BLOCKQUOTE><B>&nbsp;</B></BLOCKQUOTE>");
   temp = HelpDialogs.replaceAllText( temp, "</A>\n</PRE>","</A><BLOCKQUOTE><B>&nbsp;</B></BLOCKQUOTE>");
   temp = HelpDialogs.replaceAllText( temp, "</A><BR><HR>","</A><BR><BR><HR>");
   temp = HelpDialogs.replaceAllText( temp, ":<BR><HR>",":<BR><BR><HR>");
   temp = HelpDialogs.replaceAllText( temp, "<BR></BODY>","</BODY>");
   if (controller.getJavaVersion().startsWith( "1.3" ))
    temp = HelpDialogs.replaceAllText( temp, "<BR><BR><PRE>","<PRE>");

   // The "</font></B></PRE>" and "<PRE><B><font" patterns further down match this text, so changing it breaks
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
   // The two patterns after the "Since:" one, and the two-line one below, match this output and must change with it.
   temp = HelpDialogs.replaceAllText( temp, "See Also:", "<font color='#aa11aa'>See Also:&nbsp;</font>");   
   temp = HelpDialogs.replaceAllText( temp, "Since:", "<font color='#aa11aa'>Since:&nbsp;</font>");
   temp = HelpDialogs.replaceAllText( temp, "See Also:&nbsp;</font></FONT></B><DD>Constant Field Values</A>", "");
   temp = HelpDialogs.replaceAllText( temp, "<DL> <DT><B><font color='#0000bb'><font color='#aa11aa'></DD></DL>","");
   temp = HelpDialogs.replaceAllText( temp, "<BR></DD></DL><BR>","<BR></DD></DL>");
   temp = HelpDialogs.replaceAllText( temp, ", Constant Field Values</A>","");
   // Removes whatever occurrences the ", Constant Field Values</A>" replacement did not catch.
   temp = HelpDialogs.replaceAllText( temp, "Constant Field Values","");
   temp = HelpDialogs.replaceAllText( temp, ", <BR>","<BR>");
   temp = HelpDialogs.replaceAllText( temp, ",<BR>","<BR>");
   temp = HelpDialogs.replaceAllText( temp, "<B><font color='#aa11aa'>"
            + "<font color='#aa11aa'>See Also:&nbsp;</font> </FONT></B><BR>","");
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
       // At most 50 image sources; each search starts two characters past the last hit, so the
       // first from index 2.
       start = temp.indexOf( "src=\"", start+2 );
       // When no lower-case "src=\"" is left, start is -1 and the upper-case search begins at 1.
       if (start < 0) start = temp.indexOf( "SRC=\"", start+2 ); // fall back to upper-case SRC
       if (start > 0) {
         int extIndex = temp.indexOf( ".gif", start );
         int jpgIndex = temp.indexOf( ".jpg", start );
         // The nearer of .gif and .jpg is used, or whichever one exists; it and the last slash
         // before it must lie inside this src value, up to its closing quote.
         if (extIndex < 0)  extIndex = jpgIndex;
         else if (jpgIndex > 0 && jpgIndex < extIndex)  extIndex = jpgIndex;
         int srcEnd = temp.indexOf( "\"", start+5 );

         if (extIndex > 0 && extIndex < srcEnd) {
           int fileNameStart = temp.lastIndexOf( "/",  extIndex); 
           if (fileNameStart > start) {
          String beforeSrc = temp.substring( 0 , start );
          String fromFileName = temp.substring( fileNameStart , temp.length() );
          temp = beforeSrc+ "src=\"file:///"+controller.getDocsPath()+ "/"+ currentPath+ "/doc-files"+ fromFileName;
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

       // A See Also section with a link before the next rule, or with a link and no rule, is kept
       // as it is.
       if ( (start >= 0) && ((hrIndex <= 0) || (hrIndex >= start)) ) {
       }
       // Otherwise it is cut up to the HR after it, or to the end when no HR follows.
       else if (hrIndex > 0) {
                          String fromHr = temp.substring(hrIndex, temp.length());
                          fromHr = fromHr.trim();
                          String beforeSeeAlso = temp.substring(0, seeAlsoIndex);
                          beforeSeeAlso = beforeSeeAlso.trim();
                          temp = beforeSeeAlso+ "<BR>"+ fromHr;
       }
       else if (start < 0) {
          String leadingText = temp.substring(0, seeAlsoIndex);
          leadingText = leadingText.trim();
          temp = leadingText+ "<br><br></BODY></HTML>";
       }
   }
  // A break goes before "Direct Known", and the lines after it merge definition-list leftovers
  // into breaks.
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
  // Lower-case label spellings are made to match the capitalised labels handled next.
  temp = HelpDialogs.replaceAllText( temp, "See also","See Also");
  temp = HelpDialogs.replaceAllText( temp, "Specified by","Specified By");
  temp = HelpDialogs.replaceAllText( temp, " <BR>","<BR>");
  temp = HelpDialogs.replaceAllText( temp, "<BR> ","<BR>");
  
     // Each label gets two breaks ahead of it; the next "fix doubled BRs" lines then trim any extra breaks left
     // around the colored labels.
     temp = HelpDialogs.replaceAllText( temp, "Throws:","<BR><BR>Throws:");
     temp = HelpDialogs.replaceAllText( temp, "See Also:","<BR><BR>See Also:");
     temp = HelpDialogs.replaceAllText( temp, "Overrides:","<BR><BR>Overrides:");
     temp = HelpDialogs.replaceAllText( temp, "Returns:","<BR><BR>Returns:");
     temp = HelpDialogs.replaceAllText( temp, "Since:","<BR><BR>Since:");
     temp = HelpDialogs.replaceAllText( temp, "Specified By:","<BR><BR>Specified By:");
     temp = HelpDialogs.replaceAllText( temp, "Specified by:","<BR><BR>Specified By:");

   // Colour tags doubled by the earlier label colouring collapse into one.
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

   String temp_0 = "jar:file:"+ jarPath +"/"+ controller.getCurrentPath()
                    +"!/find.gif" ;
   // temp_0 first holds the icon URL and is then reused for the result of adding that icon; the
   // chain below does the same for the other labels.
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

   // Definition list ends become two breaks, and PRE blocks get two breaks after them.
   temp_6 = HelpDialogs.replaceAllText( temp_6,"<BR></DD></DL>","<BR><BR>");
   temp_6 = HelpDialogs.replaceAllText( temp_6,"</DL><BR>","<BR><BR>");
   temp_6 = HelpDialogs.replaceAllText( temp_6,"</DD></DL><BR>","<BR><BR>");
   temp_6 = HelpDialogs.replaceAllText( temp_6,"</PRE><BR>","</PRE><BR><BR>");
   temp_6 = HelpDialogs.replaceAllText( temp_6,"<BR><BR><BR>","<BR><BR>");
   // Every "(" gets a space in front, e.g. "add(E)" becomes "add (E)".
   temp_6 = HelpDialogs.replaceAllText( temp_6, "(", " (");
   // A line break before the closing PRE markup is removed, in every line-ending style.
   temp_6 = HelpDialogs.replaceAllText( temp_6, "\n</font></B></PRE><BR><BR>","</font></B></PRE><BR><BR>"); 
   temp_6 = HelpDialogs.replaceAllText( temp_6, "\n\r</font></B></PRE><BR><BR>","</font></B></PRE><BR><BR>"); 
   temp_6 = HelpDialogs.replaceAllText( temp_6, "\r\n</font></B></PRE><BR><BR>","</font></B></PRE><BR><BR>"); 
   temp_6 = HelpDialogs.replaceAllText( temp_6, "\r</font></B></PRE><BR><BR>","</font></B></PRE><BR><BR>"); 
   // Relies on the exact opening written by the "<PRE><B><font color='#3300f0'>" replacement above.
   temp_6 = HelpDialogs.replaceAllText( temp_6, "<PRE><B><font color='#3300f0'", "<PRE><B><font color='#3300f0' face='Verdana'");
   // Adds "*" at the end of the href of links whose text is the type parameter E; hyperlinkUpdate
   // reads that "*" as a type-parameter link and removes it before loading.
   temp_6 = HelpDialogs.replaceAllText( temp_6, "\">E</A>&nbsp;o)","*\">E</A>&nbsp;o)");
   temp_6 = HelpDialogs.replaceAllText( temp_6, "\">E</A>&nbsp;element)","*\">E</A>&nbsp;element)");
   temp_6 = HelpDialogs.replaceAllText( temp_6, "\">E</A>&gt;","*\">E</A>&gt;");
   return temp_6;
 }

 // shows a blank page
 public  void renderEmptyDocument(){
    try {
      // Fifteen "&nbsp;" entities, 90 characters, keep the text above showPageContent's
      // 80-character limit, so the blank page is posted.
      showPageContent("<html><body>" +  
       "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+      
       "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +      
       "</body></html>");  
     }
    catch (Exception ex) {
     } 
 }



     //blue gray color

    private Vector entries;
    /**
     * The member table's scroll pane and the doc pane's scroll pane, stacked in the right half.
     */
    private JScrollPane tableScroll;
    private JScrollPane docScroll;
    
    ColoredLabelRenderer cellRenderer;
    /**
     * Preferred pixel widths of the five columns, in columnNames order, e.g. 230 for "Method".
     */
    int []columnWidths={38, 46, 230, 105, 38};
   
    String []columnNames={ "Modifiers", "Return", "Method", "Class", "Throws"  };
   
    /**
     * Header renderer shared by all columns and handed to the SortHeaderListener.
     */
    StateButtonRenderer renderer;
    
    
    /**
     * Shows one member's Javadoc: resolves the page file, trying the nested-class form by
     * reflection, reads it locally or remotely, finds the member's anchor after "CONSTRUCTOR
     * DETAIL" in several spellings, and shows the PRE block and text up to the next rule with a
     * linked signature. It falls back to the class page when the page is missing, and otherwise to
     * a blank page.
     */
    public void showMemberDoc(String filePart, String methodPart){

        try{
            String originalFilePart = filePart;
            try{
            // e.g. "java/util/Map/Entry" is tried as "java/util/Map$Entry" and kept only if that
            // form loads.
            int lastSlash = filePart.lastIndexOf("/");
            int prevSlash = filePart.lastIndexOf("/", lastSlash-1);
            String firstChar = filePart.substring(prevSlash+1, prevSlash+2);
            if (firstChar.charAt(0) == firstChar.toUpperCase().charAt(0)){
                String outerPath = filePart.substring(0, lastSlash);
                String nestedName = filePart.substring(lastSlash+1, filePart.length());
                filePart = outerPath + "$" + nestedName; //for nested classes
                String binaryName = resolveBinaryName(filePart);
                if (binaryName.length() ==0)
                    filePart = originalFilePart;
            }
            }catch(Exception e){}

            // The same class and member twice in a row are not reloaded.
            if (currentPackage.equals(filePart +"#"+methodPart)){
                return;
            }
            currentPackage = filePart +"#"+methodPart;
            filePart = filePart.replace('/', '.');
            String className = "";
            // e.g. "java.util.Vector" gives className "Vector" and packageName "java.util".
            String packageName = filePart;
            int index = packageName.lastIndexOf(".");
            if (index > 0 ){
                className = packageName.substring(index+1, packageName.length());
                packageName = packageName.substring(0, index);
            }
            String filename = packageName.replace('.', '/');
            String methodFile = "";
            String methodSignature = "";
            String methodShort = methodPart;
            int index2 = methodPart.indexOf("(");
            if (index2 > 0){
                methodShort = methodShort.substring(0, index2);
            }
            // The full signature comes from reflection and feeds both formatDoc and linkSignature.
            methodSignature = findMemberSignature(filePart.replace('/', '.'), methodPart);
            String baseUrl = controller.getDocsPath();
            if (baseUrl.startsWith("Unknown")){
                controller.setCursorType(Cursor.DEFAULT_CURSOR);
                htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR ));
                hasFragment=false;
                return ;
            }
            if (baseUrl.length()==0 && offlineMode){
                hasFragment=false;
                return;
            }
            // The local page path, e.g. <docs>/java/util/Vector.html; any "(" left in the name is
            // cut before adding ".html".
            String temp = baseUrl +"/"+ filePart.replace('.', '/').replace('\\', '/') + ".html";
            int separator = temp.indexOf("(");
            if (separator > 0){
                temp = temp.substring(0, separator) + ".html";
            }

            // '$' becomes '.', matching the Javadoc file names of nested classes.
            String tempPath = temp.replace('$', '.');
            int apiIndex = tempPath.indexOf("/api/");
            String apiUrl = "";
            // The part after "/api/" is the relative path used for the remote copy.
            if (apiIndex > 0){
                apiUrl = tempPath.substring(apiIndex+5, tempPath.length());
            }
            File testFile = new File(tempPath);
            if (!testFile.exists()){
                // A missing page is tried one level up, e.g. ".../java/util/Map/Entry.html"
                // becomes ".../java/util/Map.html".
                int parentEnd = tempPath.lastIndexOf("/");
                tempPath = tempPath.substring(0, parentEnd) + ".html";
                testFile = new File(tempPath);
            }
            String contents="";
            if (testFile.exists()){
                contents = HelpDialogs.readFile(tempPath);
            }

            if (contents.length() < 10 && apiUrl.length() >0){
                //use network if the local contents are missing
                contents = fetchRemote(apiUrl);

            }
            // No usable page: hasFragment is cleared and the class page is requested instead.
            if (contents.length() < 10){
                hasFragment=false;
                navigateTo(filePart);
                controller.setCursorType(Cursor.DEFAULT_CURSOR);
                return;
            }
            controller.setCursorType(Cursor.WAIT_CURSOR);
            htmlPane.setCursor(new Cursor(Cursor.WAIT_CURSOR ));
            // look for the member's anchor after the constructor details, trying several spellings
            int constructors = contents.indexOf("CONSTRUCTOR DETAIL");
            int lastSize;
            // The search starts at the constructor details; without that header indexOf returns -1
            // and the search covers the whole page.
            int size = contents.indexOf("<A name="+methodPart, constructors);
            if (size < 0){
                lastSize = contents.indexOf("<A NAME=\""+methodPart, constructors);
                // Each later spelling is tried only while nothing has been found, and a hit at
                // index 0 is not taken.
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
                // The member is also tried without spaces after commas, e.g. "substring(int, int)"
                // as "substring(int,int)".
                String methodCompress = HelpDialogs.replaceAllText(methodPart, ", ", ",");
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
                // Then tried with every "[]" removed.
                String methodCompress = HelpDialogs.replaceAllText(methodPart,"[]","");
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
            // Last try: a link ending "#member" names the page that documents it, and that page is
            // shown by a recursive call with the part between "=\"" (or "='") and the '#'.
            if (size < 0){
                int hashIndex = contents.indexOf("#"+methodPart);
                if (hashIndex > 0){
                    int beginHref = contents.lastIndexOf("=\"", hashIndex);
                    if (beginHref < 0)
                        beginHref = contents.lastIndexOf("='", hashIndex);
                    if (beginHref > 0){
                        String linkTarget = contents.substring(beginHref+2, hashIndex);
                        showMemberDoc(linkTarget, methodPart);
                    }
                }
            }
            if (size < 0){
                controller.setCursorType(Cursor.DEFAULT_CURSOR);
                htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR ));
                hasFragment=false;
                renderEmptyDocument();
                return ;
            }
            // The fragment runs from after the "<PRE>" following the anchor to the next "<HR>".
            int preStart = contents.indexOf("<PRE>", size);
            String fragment = contents.substring( preStart+5, contents.indexOf("<HR>", preStart+1) );
            fragment = formatDoc(fragment, methodSignature, methodShort, filename);
            String signatureHtml = linkSignature(methodSignature, methodShort);

            // "</B>" goes before the first "(" and " <B>" after the last '.' before it, so the
            // text between them is bold.
            index2 = signatureHtml.indexOf("(");
            if (index2 > 0){
                String beforeParen = signatureHtml.substring(0, index2);
                String fromParen = signatureHtml.substring(index2, signatureHtml.length());
                signatureHtml = beforeParen + "</B>" + fromParen;
            }
            int qualifierEnd = signatureHtml.lastIndexOf(".", index2);
            if (qualifierEnd > 0){

                String qualifier = signatureHtml.substring(0, qualifierEnd+1);
                String memberPart = signatureHtml.substring(qualifierEnd+1, signatureHtml.length());
                signatureHtml = qualifier+" <B>"+memberPart;
            }

            String imageUrl = "jar:file:"+jarPath+"/"+controller.getCurrentPath()+"!/pubmeth.gif";
            String image = "<IMG SRC='"+imageUrl+"'>";
            String fontSize="2";
            if (!controller.getJavaVersion().startsWith("1.3"))
                fontSize="3";
            
            // The fragment gets the public-method icon and the white page body.
            fragment = "<html><body bgcolor='#ffffff' face='Verdana' fontsize='"+fontSize+"'>"+image+"&nbsp;"+fragment+"<br><br></body></html>";
            fragment = HelpDialogs.replaceAllText(fragment, "<IMG SRC='jar:file:tji.jar!/find.gif'>&nbsp;See Also:  </font></b><A HREF=\"../../constant-values.html#java.lang.Integer.MIN_VALUE\">Constant Field Values</A>", "");
            fragment = HelpDialogs.replaceAllText(fragment, "<P><BR><BR>", "<P>");
            fragment = HelpDialogs.replaceAllText(fragment, "<P><BR>", "<P>");
            // Runs on the event thread: the pane is cleared with about:blank, set back to HTML and
            // given the page text, and lastQuery is cleared.
            class ShowPageTask implements Runnable{
                String page="";
                
                ShowPageTask(String pageHtml){
                    page = pageHtml;
                }
                public void run(){
                    try{
                        htmlPane.setPage("about:blank");
                    }catch(Exception e){}
                    htmlPane.setContentType("text/html");
                    
                    htmlPane.setText(page);
                    lastQuery = "";
                    htmlPane.repaint();
                }
            }
            ShowPageTask t = new ShowPageTask(fragment);
            SwingUtilities.invokeLater(t);
        }catch(Exception e){
        }
        controller.setCursorType(Cursor.DEFAULT_CURSOR);
        htmlPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR ));
    }
    /**
     * Bolds and colours the signature part before the first "</PRE>", maps bold, teletype and code
     * tags to coloured or bold markup, and runs formatComment with pkg as the doc-files path. On
     * any failure the text is returned as far as it was rewritten.
     */
    public String formatDoc(String text, String methodSignature, String method, String pkg){

        try{
        int preEnd = text.indexOf("</PRE>");
        String signaturePart = text.substring(0, preEnd);
        String restPart = text.substring(preEnd, text.length());
        signaturePart=HelpDialogs.replaceAllText(signaturePart, "</B>", "");
        signaturePart=HelpDialogs.replaceAllText(signaturePart, "</b>", "");
        signaturePart=HelpDialogs.replaceAllText(signaturePart, "<B>", "");
        signaturePart=HelpDialogs.replaceAllText(signaturePart, "<b>", "");
        // The signature is first stripped of its own bold tags, so the wrapper below is its only
        // bold markup.
        text="<FONT color='#bb11bb'><b>"+signaturePart+"</b></FONT>"+restPart;
            text = HelpDialogs.replaceAllText(text, "<B>", "<b><font color='#aa11aa'>");
            text = HelpDialogs.replaceAllText(text, "</B>", "</font></b>");
            text = HelpDialogs.replaceAllText(text, "<tt>", "<B>");
            text = HelpDialogs.replaceAllText(text, "</tt>", "</B>");
            text = HelpDialogs.replaceAllText(text, "<TT>", "<B>");
            text = HelpDialogs.replaceAllText(text, "</TT>", "</B>");
            text = HelpDialogs.replaceAllText(text, "<CODE>", "<font color='#1100ee'>");
            text = HelpDialogs.replaceAllText(text, "</CODE>", "</font>");
            text = HelpDialogs.replaceAllText(text, "<code>", "<font color='#1100ee'>");
            text = HelpDialogs.replaceAllText(text, "</code>", "</font>");
            try{
                int index6 = methodSignature.indexOf("(");
                int index7 = methodSignature.lastIndexOf(".", index6);
                int lastSpace = methodSignature.lastIndexOf(" ", index6);
                int firstIndex = methodSignature.lastIndexOf(" ", lastSpace -1);
                String modifiers = methodSignature.substring(0, firstIndex).trim();
                String returnType = methodSignature.substring(firstIndex, lastSpace).trim();
                String methodName = methodSignature.substring(lastSpace, methodSignature.length()).trim();
                String exceptions = "";
                int throwsIndex = methodName.indexOf("throw");
                if (throwsIndex > 0){
                    exceptions = methodName.substring(throwsIndex, methodName.length()).trim();
                    methodName = methodName.substring(0, throwsIndex).trim();
                    exceptions = "<br>"+exceptions;
                }
                methodSignature=(modifiers+" <br> "+returnType+" <br> "+methodName+exceptions);
            }catch(Exception e){}
            text = formatComment(text, pkg);
            text = HelpDialogs.replaceAllText(text,"<P><BR><BR>", "<P>");
            text = HelpDialogs.replaceAllText(text,"<BR><BR><P>", "<P>");
            text = HelpDialogs.replaceAllText(text,"</PRE><BR><BR>", "</PRE><BR>");
        }catch(Exception e){}
        return text;
    }

    /**
     * Tokenizes the signature on spaces, brackets, parentheses and commas, keeping the delimiters,
     * and wraps every dotted token in a relative link to its Javadoc page. For a token ending in
     * the method name, e.g. "java.lang.String.substring", the link covers "java.lang.String" and
     * ".substring" follows as text; a name starting upper case, as for constructors, stays inside
     * the link.
     */
    public String linkSignature(String sig, String method){
        String linked = "";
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
                // The throws clause starts on a new line, and "(" and "," get spacing.
                if (current.startsWith("throw")){
                    current = "<br>"+current;
                }
                if (current.equals("(")){
                    current = " (";
                }
                if (current.equals(",")){
                    current = ", ";
                }
                linked += current ;
            }
        }catch(Exception e){}
        return linked;
    }

    /**
     * The caret and the viewport both go to the top, so a new page shows from its start.
     */
    public void resetScroll(){
        htmlPane.setCaretPosition(0);
        docScroll.getViewport().setViewPosition(new Point(0,0));
    }

    /**
     * Creates the MemberTable with its mouse, hover, header-sort and selection listeners on the
     * first call and only replaces the data afterwards. Every call then sets the five header
     * names, header renderer, preferred widths and cell renderer again.
     */
    private void fillTable(Vector rowData){
        try{
        if (table ==null){
            table = new MemberTable(this,  rowData, columnTypes);
            table.setRowHeight(20);
            table.addMouseListener(new TablePressListener(this,  controller));
            table.addMouseMotionListener(new TableHoverListener(this,  controller));
            renderer = new StateButtonRenderer();
            
            JTableHeader tableHeader = table.getTableHeader();
            tableHeader.addMouseListener(new SortHeaderListener(this, tableHeader, renderer));
            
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

            table.setData(rowData, columnTypes);
        }
        try{
            TableColumnModel columnModel = table.getColumnModel();
            int i=0, cols = columnNames.length;
            for (i=0; i<cols; i++){
                columnModel.getColumn(i).setHeaderValue(columnNames[i]);
                columnModel.getColumn(i).setHeaderRenderer(renderer);
                columnModel.getColumn(i).setPreferredWidth(columnWidths[i]);
                columnModel.getColumn(i).setCellRenderer(cellRenderer);
            }
        }catch(Exception e){}
        }catch(Exception e){}
    }
    /**
     * Replaces only the first occurrence, e.g. ("a-b-c", "-", "+") gives "a+b-c"; text without
     * from comes back unchanged, and an empty from puts to at the front.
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
     * Downloads prefix + pagePath, where prefix comes from the jg.docs.url system property or a
     * fixed default base, one byte per character. Any failure returns whatever was read so far,
     * which is "" when the connection fails.
     */
    public String fetchRemote(String pagePath){

        String prefix=System.getProperty("jg.docs.url", "http://java.sun.com/javase/6/docs/api/");
        StringBuffer buffer = new StringBuffer("");
        try{
            URL url = new URL(prefix+pagePath);
            URLConnection connection = url.openConnection();
            // The request carries a browser-style User-Agent header.
            connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)");
            // try-with-resources closes the stream even when reading fails partway.
            try (InputStream in = connection.getInputStream()) {
                int nextByte = 0;
                while ((nextByte = in.read()) != -1)
                    buffer.append((char)nextByte);
            }
        }catch(Exception e){}
        String temp = buffer.toString();
        buffer.setLength(0);
        return temp;
    }
}
