/*
 * Text pane whose tooltips are white with a dark red line border in the font field, which reports
 * a fixed minimum size. Text setting, stream reading, key processing and painting call the
 * superclass and ignore what it throws: setText and read catch any Throwable, the other two only
 * Exception.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.InputStream;

import javax.swing.JToolTip;

public class TooltipTextArea extends PrintablePane {

    Font font = UiConstants.defaultFont;

    public JToolTip createToolTip() {
	JToolTip tip = new JToolTip();

	tip.setBackground(Color.white);

	tip.setBorder(new javax.swing.border.LineBorder(Color.red.darker()));

	tip.setFont(font);

	return tip;
    }

    public Dimension getMinimumSize() {
	// Fixed size regardless of content: 650 pixels wide and 4000 high.
	return new Dimension(650,4000);
    }

    public void setText(String s) {
	try{
	    super.setText(s);
	}catch(Throwable t){
	}
    }
    

	    public void read(InputStream is, Object desc) {  
		try {
		super.read(is, desc);
		}catch(Throwable t){
		}
	    }
	    
    public void processComponentKeyEvent(KeyEvent event) {
		try {
			super.processComponentKeyEvent(event);
		} catch (Exception ex) {
		}
	}

    public void paint(Graphics g) {
	try {
	    super.paint(g);
	} catch (Exception ex) {
	}
    }
}
