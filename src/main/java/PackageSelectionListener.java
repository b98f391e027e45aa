/*
 * Reacts to a settled selection in the API panel's package list. The "Package Descriptions" entry
 * loads a class summary and returns at once. Any other package filters the class list, scrolls the
 * description to the top, queues a ShowTextRunnable for it and moves focus to the name combo's
 * editor unless the HTML pane has focus.
 */
import java.awt.Point;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PackageSelectionListener implements ListSelectionListener
{
 private final ApiSearchPanel owner;

 PackageSelectionListener(ApiSearchPanel apiSearchPanel)
 {
  owner=apiSearchPanel;
 }

 public void valueChanged(ListSelectionEvent lse)
 {
  try
  {
   boolean b=lse.getValueIsAdjusting();
   // Skips the intermediate events fired while the selection is still changing.
   if(!b)
   {
    // With nothing selected, getSelectedValue gives null and this call throws, which the outer
    // catch swallows.
    String pck=owner.packageList.getSelectedValue().toString();
    String trimmedName=pck.trim();    
    if(trimmedName.equals("Package Descriptions"))
    {
     owner.loadClassSummary("Package Descriptions");
     return;
    }
    if(pck!=null)
     owner.filterList(pck);
    owner.descriptionScroll.getViewport().setViewPosition(new Point(0,0));       
    SwingUtilities.invokeLater(new ShowTextRunnable( this, pck));          
    if(ApiSearchPanel.getHtmlPane(owner).hasFocus()==false)
    {
     try
     {
      owner.name.getEditor().getEditorComponent().requestFocus();
      ((JTextField)owner.name.getEditor().getEditorComponent()).requestFocus();
     }
     catch(Exception ex5){}
    }
   }
  }
  catch(Exception ex2){}
 }

 static ApiSearchPanel getOwner(PackageSelectionListener listener)
 {
  return listener.owner;
 }
}
