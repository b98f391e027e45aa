/*
 * Window listener for the main frame. On each activation it queues a ThreadStarter on the event
 * thread, and on closing it saves JG's configuration and then exits the JVM.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ExitWindowListener extends WindowAdapter
{


  private JFrame frame;
  private boolean reshowFrame;
  private final JG JavaGuru;

  public ExitWindowListener(JG jg,JFrame f)
  {    
    JavaGuru=jg;
    reshowFrame=false;
    frame = f;
  }

  public void windowActivated(WindowEvent we)
  {
   try
   {
    SwingUtilities.invokeLater(new ThreadStarter( this));
   }
   catch(Exception ex){}
  }

  public void windowClosed(WindowEvent we)
  {
     if (reshowFrame)
     {
         frame.setVisible(true);
     }
  }

  public void windowClosing(WindowEvent we)
  {      
   try
   {
    JavaGuru.saveConfig();
   }
   catch(Exception ex){}
   // Runs even when saving fails, because the save error is swallowed above.
   System.exit(0);
  }

  static JG getOwner(ExitWindowListener listener)
  {
   return listener.JavaGuru;
  }
}
