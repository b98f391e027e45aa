/*
 * Renders table cells as a label that paints its own text. Each row is colored by three things:
 * whether the cell text starts with a "*" match marker, whether column 0 of the row mentions
 * private or protected, and whether the row index is below the owner's rowCount.
 * getTableCellRendererComponent sets the text, font, colors and displayMode for a cell, and paint
 * then reads that state, so the two run in that order for each cell.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * One instance serves every cell, so all per-cell state lives in the label properties and
 * displayMode and is overwritten on each call.
 */
class ColoredLabelRenderer extends JLabel
    implements TableCellRenderer {

    public ColoredLabelRenderer(ApiSearchPanel owner) {
       this.owner = owner;
       plainFont = null;
       whiteBg = Color.white;
       lightBlueBg = new Color(230,225, 255);
       pinkBg  = new Color(255,225, 230);
       green   = new Color(222, 250, 222);
       // darker() scales each channel down, so darkBlueFg, made from blueFg, is darker still; it
       // marks public matching rows.
       blueFg  = Color.blue.darker();
       darkBlueFg  = blueFg.darker();

       plainFont = new Font("Dialog", Font.PLAIN, 12);
       methodFont   = UiConstants.defaultFont;
       paramFont  = new Font("Dialog", Font.PLAIN, 13);
    }

    /**
     * Replaces the label's own painting: fills the whole bounds with the background, then draws
     * the text at x 0, where the leading space added by the renderer acts as left padding.
     */
    public void paint(Graphics graphics) {
       try
       {
         Graphics2D g2 = (Graphics2D) graphics;
         int x=0;

         g2.setColor(this.getBackground());
         g2.fillRect(0,0,this.getSize().width,getSize().height);

         g2.setColor(this.getForeground());
         String text = this.getText();

         // Columns other than 2 use plainFont, with the baseline at the font's ascent plus one
         // pixel.
         if (displayMode != 2) {
            g2.setFont(plainFont);
            g2.drawString(text,x, g2.getFontMetrics().getAscent() + 1);
         } else {

            // the name is drawn in the method font, the parameter list after it in the larger font
            String t1 = text,t2 = "";
            // Splits at the first "(": for example " foo(int a)" gives " foo" and "(int a)". Text
            // without "(" is drawn whole in methodFont.
            int j = text.indexOf("(");
            if(j > 0)
            {
              t1 = text.substring(0,j);
              t2 = text.substring(j,text.length());
            }

            g2.setFont(methodFont);
            FontMetrics fm = g2.getFontMetrics();
            int h1 = fm.getAscent();
            g2.drawString(t1,x,h1);;

            if (t2.length() > 0)
            {
               // The parameter part starts where the name ends, measured in methodFont before the
               // font switch, and shares its baseline h1.
               int w1 = fm.stringWidth(t1);
               g2.setFont(paramFont);
               g2.drawString(t2,x + w1,h1);;
            }
         }

       } catch (Exception e)
       {
       }
    }

  int displayMode;

  public Component getTableCellRendererComponent(JTable table, Object value,
     boolean isSelected, boolean hasFocus, int row, int column) {

     try
     {

       // The check keeps setRowHeight from being called again once the height is 20, since this
       // runs for every cell.
       if (table.getRowHeight() != 20)
       {
          table.setRowHeight(20);
       }

       // paint reads displayMode later to choose the split drawing for column 2.
       displayMode = column;
       this.setOpaque(true);

       if (column == 2) this.setFont(methodFont);
       else             this.setFont(plainFont);

       boolean isMatch   = false;
       boolean isPrivate = false;
       String text = value.toString();
       // The marker is removed from the shown text and only affects the colors below.
       if (text.startsWith("*"))
       {
          text = text.substring(1,text.length());
          isMatch = true;
       }

       // Access is read from column 0 of the same row, whatever column is being rendered. It is a
       // substring test, so any text containing private or protected counts.
       String restr = table.getValueAt(row,0).toString();
       if (restr.indexOf("private") >= 0 || restr.indexOf("protected") >= 0)
       {
          isPrivate = true;
       }

       // inner class names starting with an upper case letter are shown without their outer class
       int j = text.indexOf("$");
       // A first character that is not a letter also equals its upper-case form, so it passes this
       // test too; for example "Map$Entry" becomes "Entry", while "foo$bar" is kept.
       if (j > 0 && text.charAt(0) == text.toUpperCase().charAt(0))
       {
          text = text.substring(j+1,text.length());
       }

       this.setText(" " + text);

      // Rows from owner.rowCount on take one of the blue schemes by match and access; rows below
      // it are black on green whatever the marker or access. Selection and focus never change the
      // colors.
      if (row >= owner.rowCount)
      {
          if (isMatch)
          {
             if (isPrivate)
             {
                // blue text, pink bg
                setBackground(pinkBg);
                setForeground(blueFg);
             }
              else // not private ==> public
             {
                // dark blue text, normal whiteBg
                setBackground(whiteBg);
                setForeground(darkBlueFg);
             }
          }
          else    // not a match
          {
             if (isPrivate)
             {
                // blue text, pink bg
                setBackground(pinkBg);
                setForeground(blueFg);
             }
             else // not private ==> public
             {
                // blue text, light blue bg
                setBackground(lightBlueBg);
                setForeground(blueFg);
             }
          }
      }
      else
      {
          // black text, pastel green bg
          setForeground(Color.black);
          setBackground(green);
      }

     }

     catch (Exception e)
     {
     }
     // An exception, such as a null value failing on toString, skips the remaining setup, so the
     // label keeps the text and colors of the previous cell.
     return this;
  }

    Color lightBlueBg;
    Color whiteBg;
    Color pinkBg;
    Color green;
    Color blueFg;
    Color darkBlueFg;
    Font   plainFont;
    Font   methodFont;
    Font   paramFont;

    private final ApiSearchPanel owner;
} ;
