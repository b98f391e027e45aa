/*
 * Gives a dialog keyboard shortcuts. Enter clicks JG's OK button, which runs its action listeners
 * as a real press would, and Escape hides the dialog without touching any result.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;

class DialogKeyListener extends KeyAdapter
{
 JDialog dialog;
 private final JG JavaGuru;
     
 public DialogKeyListener(JG jg,JDialog dialogRef)     
 {     
  JavaGuru=jg;
  dialog=dialogRef;      
 }    

 public void keyPressed(KeyEvent  event)     
 {      
  try
  {
   if(event.getKeyCode()==KeyEvent.VK_ENTER)      
   {
    JavaGuru.okButton.doClick();      
   }
   if(event.getKeyCode()==KeyEvent.VK_ESCAPE)       
   {
    dialog.hide();      
   }
  }
  catch(Exception ex){}
 }   
}
