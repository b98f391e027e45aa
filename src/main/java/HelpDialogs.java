/*
 * Static helpers that build modal message dialogs and a scrolling HTML page dialog, plus string
 * replacement and whole-file text reading and writing. showMessage routes to showGuruDialog, which
 * shows short text as a stack of labels and longer text in an HTML pane, turning newline and
 * dollar markers into HTML with replaceAllText first. Both dialogs size themselves, then center on
 * a screen treated as at least 800 by 600, raised by a twenty-fifth of its height. Most methods
 * swallow failures, so callers get an empty or unchanged result instead of an exception.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class HelpDialogs {

    /**
     * Background shared by the panels of showGuruDialog, including the button row.
     */
    static Color panelColor = new Color(190, 170, 210);
    /**
     * Applied to each label in label mode.
     */
    static Font font = UiConstants.defaultFont;
    static boolean busy = false;
    static String pendingText = "";

    // show a message in a Guru dialog
    public static void showMessage(JFrame parent, String text) {
        try {
            // Any exception from building or showing the dialog is dropped, so a failed message
            // simply never appears.
            showGuruDialog(null, text, parent);
        } catch (Exception e) {
        }

        return;
    }

    // show HTML page
    public static void showHtmlDialog(JFrame parent, String text) {
        // Modal, so setVisible at the end blocks the caller until the dialog is hidden.
        final JDialog dialog = new JDialog(parent, " Java Guru", true);
        final JPanel dialogContainer = (JPanel) dialog.getContentPane();
        dialogContainer.setLayout(new BorderLayout());

        final int margin = 10;
        dialogContainer.setBorder(new EmptyBorder(margin, margin, margin, margin));
        dialogContainer.setBackground(Color.lightGray);
        final TooltipTextArea htmlArea = new TooltipTextArea();
        htmlArea.setMargin(new Insets(7, 8, 7, 6));
        htmlArea.setContentType("text/html");
        htmlArea.setEditable(false);
        final JScrollPane scrollPane = new JScrollPane(htmlArea);
        dialogContainer.add(BorderLayout.CENTER, scrollPane);
        // size and center
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int screenWidth = screen.width;
        int screenHeight = screen.height;
        int dialogWidth = 500;
        int dialogHeight = 300;
        dialog.setSize(dialogWidth, dialogHeight);
        // Clamping means a small screen is treated as 800 by 600; on a 640 by 480 screen the
        // dialog lands at x 150, y 300 - 150 - 24 = 126.
        if (screenWidth < 800)
            screenWidth = 800;
        if (screenHeight < 600)
            screenHeight = 600;
        // Centered, then raised by screen height / 25; on 1920 by 1080 this gives x 960 - 250 =
        // 710 and y 540 - 150 - 43 = 347.
        dialog.setLocation((screenWidth / 2) - (dialogWidth / 2), (screenHeight / 2) - (dialogHeight / 2) - (screenHeight / 25));
        // set HTML text for dialog
        text = "<html><body face='Verdana'><p>" + "<font face='Verdana' size='3'>" + text;
        htmlArea.setText(text);
        // move to top of page
        try {
            // Caret and viewport are reset so the page opens at its start; a failure here is
            // ignored because the dialog can still be shown.
            htmlArea.setCaretPosition(0);
            scrollPane.getViewport().setViewPosition(new Point(0, 0));
            htmlArea.setCaretPosition(0);
        } catch (Exception e) {
        }
        // clear tooltip
        htmlArea.setToolTipText(null);

        // scroll to top again once the dialog is shown
        SwingUtilities.invokeLater(new ScrollToTopRunnable(htmlArea, scrollPane));
        // The scroll queued with invokeLater waits for the event queue, which a modal dialog keeps
        // servicing while it is open.
        dialog.setVisible(true);

        return;
    }

    // show a Guru dialog
    private static void showGuruDialog(Icon icon, String tip, JFrame parent) {
        try {
            String dialogText = null;

            final JButton button = new JButton(" Ok ");
            // focus timer
            final Timer focusTimer = new Timer(2500, new FocusRequestListener(button));
            // Replaces the shared Button.focusInputMap default, which affects buttons across the
            // program whose UI is installed afterwards, not only this dialog.
            installButtonKeys();

            final JDialog dialog = new JDialog(parent, " Java Guru", true);
            // Closing the window only hides it, which ends the blocking setVisible call at the end
            // of this method.
            dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

            final TooltipTextArea htmlArea = new TooltipTextArea();
            htmlArea.setContentType("text/html");
            htmlArea.setEditable(false);
            htmlArea.setBackground(Color.white);
            htmlArea.setMargin(new Insets(10, 15, 10, 15));
            htmlArea.setSize(500, 300);
            // DialogKeyAdapter is given the Ok button and the dialog, for key events that reach
            // the dialog window itself.
            dialog.addKeyListener(new DialogKeyAdapter(button, dialog));
            // panel
            final JPanel dialogContainer = (JPanel) dialog.getContentPane();
            dialogContainer.setLayout(new BorderLayout());
            CompoundBorder outer = new CompoundBorder(new EmptyBorder(5, 5, 5, 5), new EtchedBorder());
            dialogContainer.setBorder(new CompoundBorder(outer, new EmptyBorder(5, 5, 5, 5)));
            dialogContainer.setBackground(panelColor);
            dialogContainer.setLayout(new BorderLayout());
            // text panel
            JPanel cpan = new JPanel();
            cpan.setBackground(panelColor);
            // nesting
            JPanel ipan1 = new JPanel();
            ipan1.setBackground(panelColor);
            JComponent ipan2 = new JPanel();
            ipan2.setBackground(panelColor);
            ipan1.setLayout(new BorderLayout());
            ipan1.add(BorderLayout.CENTER, ipan2);
            cpan.add(ipan1);
            // message panel
            JPanel ipan3 = new JPanel();
            ipan3.setBackground(panelColor);
            // short messages are shown as labels, others as HTML
            boolean bulletFormat = (tip.length() < 50) && (tip.indexOf("Run-Time") < 0);
            if (bulletFormat) {
                // one label per line
                Vector lines = new Vector();
                // With returnDelims false the newlines themselves are dropped and consecutive
                // newlines yield no empty tokens, so blank lines vanish in label mode.
                StringTokenizer lineTokens = new StringTokenizer(tip, "\n", false);
                while (lineTokens.hasMoreTokens())
                    lines.addElement(lineTokens.nextToken());
                // process each line
                ipan3.setLayout(new BoxLayout(ipan3, BoxLayout.Y_AXIS));
                for (int i = 0; i < lines.size(); i++) {
                    // Each line is trimmed and one space appended before the $ check, so a line
                    // with spaces before its $ still counts as marked.
                    String line = lines.elementAt(i).toString().trim() + " ";
                    boolean bulletStyle = false;
                    // A leading $ marks a line for dark blue text and is stripped; "$Hint" becomes
                    // "Hint " in blue, while other lines stay black.
                    if (line.startsWith("$")) {
                        bulletStyle = true;
                        line = line.substring(1, line.length());
                    }
                    JLabel label;
                    label = new JLabel(line);
                    if (bulletStyle)
                        label.setForeground(Color.blue.darker());
                    else
                        label.setForeground(Color.black);
                    label.setFont(font);
                    ipan3.add(label);
                }
            } else {
                String smallSize = "3";
                // HTML extras
                final String htmlHead = "<html><body face='Verdana' size='" + smallSize + "'>";
                final String htmlTail = "</body></html>";
                // scan message text for extra formatting
                tip = replaceAllText(tip, "\n \n",
                    "<br><br><font color='#000000' size='" + smallSize + "'><b>");
                // Order matters: the newline-space-newline paragraph marker must be replaced
                // before single newlines turn into spaces, or it could no longer be found. Each $
                // then opens a bold blue font tag in place.
                tip = replaceAllText(tip, "\n", " ");
                tip = replaceAllText(tip, "$",
                    "<font color='#2200cc' size='" + smallSize + "'><b>");
                // add header and tail
                dialogText = htmlHead + tip + htmlTail;
                // Long text scrolls inside a fixed 500 by 300 viewport; the HTML itself is put
                // into htmlArea only just before display.
                final JScrollPane cpan_3 = new JScrollPane(htmlArea);
                cpan_3.setPreferredSize(new Dimension(500, 300));
                cpan_3.setSize(500, 300);
                ipan3.add(cpan_3);
                System.out.println("spa set");
            }
            cpan.add(ipan3);
            dialogContainer.add(BorderLayout.CENTER, cpan);
            // button panel
            final JPanel buttonPanel = new JPanel();
            buttonPanel.setBackground(panelColor);
            button.setBackground(new Color(211, 197, 211));
            button.setMargin(new Insets(2, 5, 2, 5));
            buttonPanel.add(button);
            dialogContainer.add(BorderLayout.SOUTH, buttonPanel);
            // sizing
            dialog.pack();
            Dimension d = dialog.getSize();
            int width = d.width;
            int height = d.height;
            Dimension pref_size = ipan3.getPreferredSize();
            int ph = pref_size.height;
            // Guards the spacer height against a negative preferred height.
            if (ph < 0)
                ph = 0;
            // Setting the spacer size without packing again leaves the dialog size unchanged, so
            // the size read next is still the packed one.
            ipan2.setPreferredSize(new Dimension(200, ph));
            d = dialog.getSize();
            width = d.width;
            height = d.height;
            dialog.setSize(width, height);
            int actualWidth = width;
            int actualHeight = height;
            dialog.validate();
            ipan3.revalidate();
            // position on mid screen
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            int screenWidth = screen.width;
            int screenHeight = screen.height;
            if (screenWidth < 800)
                screenWidth = 800;
            if (screenHeight < 600)
                screenHeight = 600;
            // Same clamp and upward shift as showHtmlDialog, using the packed dialog size.
            dialog.setLocation((screenWidth / 2) - (actualWidth / 2), (screenHeight / 2) - (actualHeight / 2) - (screenHeight / 25));
            // dialog exit
            button.addActionListener(new HideDialogAction(dialog));
            // focus button
            button.requestFocus();
            // The direct focus request above runs before the dialog is visible; FocusRequester
            // queues a further request for the button on the event thread.
            SwingUtilities.invokeLater(new FocusRequester(button));
            // safety
            focusTimer.start();
            // Set only in HTML mode; in label mode htmlArea is never placed in the dialog.
            if (dialogText != null)
                htmlArea.setText(dialogText);
            // display message
            dialog.setVisible(true);
        } catch (Exception e) {
        }

        return;
    }

    // replace all occurrences of a string
    public static String replaceAllText(String text, String find, String replace) {
        try {
            // Caps the loop at 10000 passes, so it ends even when find is empty, where indexOf
            // matches at every position. A null text or find raises an exception that is caught,
            // and the text is returned as it stands.
            int safe = 0;
            int index = 0;
            while (index >= 0 && safe < 10000) {
                safe++;
                index = text.indexOf(find, index);
                // The search resumes after the inserted text, so a replacement that contains find
                // is not rescanned; replacing "a" with "aa" in "aa" yields "aaaa".
                if (index >= 0) {
                    // extract preceding and following text
                    String before = text.substring(0, index);
                    String after = text.substring(index + find.length(), text.length());
                    // replace
                    text = before + replace + after;
                    // place for next search
                    index = index + replace.length();
                }
            }
        } catch (Exception e) {
        }

        return text;
    }

    // replace all occurrences of a string after the first occurrence of markerString
    public static String replaceAfterMarker(String text, String find, String replace, String markerString) {
        try {
            int safe = 0;
            int index = 0;
            // Without the marker the text is returned unchanged.
            if (text.indexOf(markerString) < 0)
                return text;
            // Only text from two characters past the first marker occurrence is searched, whatever
            // the marker's length; with a marker at index 4 the search starts at 6.
            int markerIndex = text.indexOf(markerString) + 2;
            while (index >= 0 && safe < 10000) {
                safe++;
                // Each pass lifts the search start to that point, so nothing before it is
                // replaced.
                if (index < markerIndex)
                    index = markerIndex;
                index = text.indexOf(find, index);
                if (index >= 0) {
                    // extract preceding and following text
                    String before = text.substring(0, index);
                    String after = text.substring(index + find.length(), text.length());
                    // replace
                    text = before + replace + after;
                    // place for next search
                    index = index + replace.length();
                }
            }
        } catch (Exception e) {
        }

        return text;
    }

    // bind ENTER and SPACE to press the focused button
    public static void installButtonKeys() {
        try {
            // Maps pressed and released Enter and Space to the button's pressed and released
            // actions, so either key clicks a focused button that uses this map.
            UIManager.getDefaults().put(
                "Button.focusInputMap",
                new UIDefaults.LazyInputMap(new Object[]{"ENTER", "pressed", "released ENTER", "released",
                        "SPACE", "pressed", "released SPACE", "released"}));
        } catch (Exception e) {
        }

        return;
    }

    // read text from file
    public static String readFile(String fname) {
        StringBuffer sbuf;
        BufferedReader reader = null;
        try {
            // Both the buffer capacity and the read chunk are 8192 characters; the buffer grows as
            // needed for larger files.
            sbuf = new StringBuffer(8192);
            File f = new File(fname);
            // A missing file yields an empty string rather than an error.
            if (!f.exists())
                return "";
            char[] buffer = new char[8192];
            reader = new BufferedReader(new FileReader(f), 8192);
            if (reader == null)
                return "";
            else {
                int atRead = 1;
                // read returns -1 at end of file, which ends the loop; FileReader decodes with the
                // platform default charset.
                while (atRead > 0) {
                    atRead = reader.read(buffer, 0, 8192);
                    if (atRead > 0) {
                        sbuf.append(buffer, 0, atRead);
                    }
                }
                reader.close();
            }
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (Exception e) {
            }
        }
        try {
            // Content is trimmed and two newlines appended, so any existing readable file, even an
            // empty one, gives at least "\n\n", while a missing or unreadable file gives "".
            return sbuf.toString().trim() + "\n\n";
        } catch (Exception e) {
            return "";
        }
    }

    // write text to file
    public static void writeFile(String fname, String text) {
        try {
            // Blank or whitespace-only text writes nothing and leaves any existing file untouched;
            // null text or name throws and is caught.
            if (text.trim().length() == 0)
                return;
            // normalize path separators
            String path = fname.replace('\\', '/');
            // create folder if necessary
            int lastSlash = path.lastIndexOf("/");
            // Backslashes were turned into slashes so Windows-style paths split here too; a slash
            // at index 0, as in "/notes.txt", creates no folder.
            if (lastSlash > 0) {
                String dirname = path.substring(0, lastSlash);
                File dirFile = new File(dirname);
                if (!dirFile.exists()) {
                    // create full path
                    dirFile.mkdirs();
                }
            }
            // save
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(path)))) {
                // Replaces the whole file, encoded in the platform default charset;
                // try-with-resources closes the writer, which flushes it.
                writer.write(text, 0, text.length());
            }
        } catch (Exception e) {
        }

        return;
    }
}
