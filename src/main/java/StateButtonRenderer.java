/*
 * Renders table cells as buttons whose look reflects a per-column state of none, first or second,
 * held in columnStates. toggleState advances one column and clears the others, getState reports a
 * column's state, and setPressedColumn marks one column to be drawn held down.
 * getTableCellRendererComponent reads all of this for each cell and returns one of three shared
 * buttons, setting text, background and pressed state anew each time.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class StateButtonRenderer extends JButton implements TableCellRenderer {
  public static final int STATE_NONE   = 0;
  public static final int STATE_FIRST  = 1;
  public static final int STATE_SECOND = 2;

  Color buttonBg = UiConstants.backgroundColor;

  /**
   * -1 means no column is drawn pressed.
   */
  int pressedColumn;

  /**
   * Maps a column index, as an Integer, to 1 or 2; a missing key means no state.
   */
  public  Hashtable columnStates;
  JButton ascButton, descButton;
  Font    largeFont, smallFont;
  /**
   * Replaced by the real screen width in the constructor: above 800 pixels the 13-point font is
   * used, otherwise the 11-point one.
   */
  int     screenWidth = 800;

  public StateButtonRenderer() {
    try
    {
      largeFont     = new Font("Dialog",Font.PLAIN,13);
      smallFont     = new Font("Dialog",Font.PLAIN,11);

      pressedColumn = UiConstants.noIndex;
      columnStates  = new Hashtable();

      this.setMargin(new Insets(0,0,0,0));
      this.setHorizontalTextPosition(AbstractButton.LEFT);
      this.setIcon(new SquareIcon());
      screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
      if (screenWidth > 800)
      {
         this.setFont(largeFont);
      }
      else
      {
         this.setFont(smallFont);
      }

      // ascButton stands for state 1 and descButton for state 2; each has separate icons for its
      // normal and pressed look.
      ascButton  = new JButton();
      ascButton.setBackground(buttonBg);
      if (screenWidth > 800) ascButton.setFont(largeFont);
      else                   ascButton.setFont(smallFont);
      ascButton.setMargin(new Insets(0,0,0,0));
      ascButton.setHorizontalTextPosition(AbstractButton.LEFT);
      ascButton.setIcon(new ButtonIcon(1,false,false));
      ascButton.setPressedIcon(new ButtonIcon(1,false,true));

      descButton = new JButton();
      descButton.setBackground(buttonBg);
      if (screenWidth > 800) descButton.setFont(largeFont);
      else                   descButton.setFont(smallFont);
      descButton.setMargin(new Insets(0,0,0,0));
      descButton.setHorizontalTextPosition(AbstractButton.LEFT);
      descButton.setIcon(new ButtonIcon(0,false,false));
      descButton.setPressedIcon(new ButtonIcon(0,false,true));

    } catch (Exception e)
    {
    }
  }

  @Override
  public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {

    JButton aButton = this;
    try
    {

       // A stored 1 selects ascButton and any other stored value selects descButton; a column with
       // no state uses this button with its SquareIcon.
       Object o = columnStates.get(new Integer(column));

       if (o != null)
       {
          int option  =  ((Integer)o).intValue();
          if (option == 1)
          {
             aButton = ascButton;
          }
          else
          {
             aButton = descButton;
          }
       }

       // A null value shows as empty text.
       aButton.setText((value == null) ? "" : value.toString());
       aButton.setBackground(buttonBg);

       boolean isPressedColumn = (column == pressedColumn);
       // Swing draws a button as pressed only when its model is both pressed and armed. Clearing
       // both for other columns undoes what the previous cell left on the shared button.
       aButton.getModel().setPressed(isPressedColumn);
       aButton.getModel().setArmed(isPressedColumn);
    }
    catch (Exception e)
    {
    }

    return aButton ;
  }

  public void setPressedColumn(int column) { pressedColumn = column; }

  /**
   * Cycles a column from none to 1, then alternates between 2 and 1. Clearing first means at most
   * one column holds a state, so toggling another column drops the previous one. Negative ones are
   * ignored.
   */
  public void toggleState(int column)
  {
     try
     {
       if (column < 0) return;
       Integer state = null;
       Object  o     = columnStates.get(new Integer(column));
       if (o == null) state = new Integer(1);
       else
       {
          int current = ((Integer) o).intValue();
          if (current == 1) state = new Integer(2);
          else              state = new Integer(1);
       }
       columnStates.clear();
       columnStates.put(new Integer(column),state);
     } catch (Exception e)
     {
     }
  }

  /**
   * After toggleState(3) is called twice, getState(3) is STATE_SECOND and every other column is
   * STATE_NONE.
   */
  public int getState(int column)
  {
     int result = 0;
     try
     {

        Object  o     = columnStates.get(new Integer(column));
        if (o == null) result = STATE_NONE;
        else
        {
           int state = ((Integer) o).intValue();
           if (state == 1) result = STATE_FIRST;
           else            result = STATE_SECOND;
        }

     } catch (Exception e)
     {
     }
     return result;
  }
 } ;
