import java.awt.Point;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PackageSelectionListener implements ListSelectionListener
{
 private final ApiSearchPanel ApiSearchPanel;

 PackageSelectionListener(ApiSearchPanel apiSearchPanel)
 {
  ApiSearchPanel=apiSearchPanel;
 }

 public void valueChanged(ListSelectionEvent lse)
 {
  try
  {
   boolean b=lse.getValueIsAdjusting();
   if(!b)
   {
    String pck=ApiSearchPanel.packageList.getSelectedValue().toString();
    String trimmedName=pck.trim();    
    if(trimmedName.equals("Package Descriptions"))
    {
     ApiSearchPanel.loadClassSummary("Package Descriptions");
     return;
    }
    if(pck!=null)
     ApiSearchPanel.filterList(pck);
    ApiSearchPanel.descriptionScroll.getViewport().setViewPosition(new Point(0,0));       
    SwingUtilities.invokeLater(new ShowTextRunnable( this, pck));          
    if(ApiSearchPanel.getHtmlPane(ApiSearchPanel).hasFocus()==false)
    {
     try
     {
      ApiSearchPanel.name.getEditor().getEditorComponent().requestFocus();
      ((JTextField)ApiSearchPanel.name.getEditor().getEditorComponent()).requestFocus();
     }
     catch(Exception ex5){}
    }
   }
  }
  catch(Exception ex2){}
 }

 static ApiSearchPanel getOwner(PackageSelectionListener listener)
 {
  return listener.ApiSearchPanel;
 }
}
