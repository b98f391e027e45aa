/*
 * Action listener that moves keyboard focus to the given button on every action, ignoring any
 * exception from the request.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class FocusRequestListener implements ActionListener {
	
    private final JButton button;
    
    FocusRequestListener(JButton button) {
	this.button = button;
    }
    
    public void actionPerformed(ActionEvent e) {
	try{
	    button.requestFocus();
	}catch(Exception ex){
	}
    }
}
