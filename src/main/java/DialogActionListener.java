/*
 * Handles button commands from a dialog, writes the outcome into JG's dialogResult and then hides
 * the dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class DialogActionListener implements ActionListener
{
 JDialog dialog;
 private final JG JavaGuru;

 public DialogActionListener(JG jg,JDialog dialogRef)
 {
  JavaGuru=jg;
  dialog=dialogRef;  
 }
 
 public void actionPerformed(ActionEvent event)
 {
  try
  {
   // Preset to "***" so that any command other than "Ok", including "Ok2", leaves this placeholder
   // as the result.
   JavaGuru.dialogResult="***";
   String s=event.getActionCommand();  
   if(s.equals("Ok2"))
   {
    JavaGuru.okButton.doClick();
   }
   if(s.equals("Ok"))
   {
    JavaGuru.dialogResult=JavaGuru.inputField.getText().trim();
   }
   dialog.hide();
  }
  catch(Exception ex){}
 }
}
