/*
 * Renders list values as dotted names relative to the last "/api/" segment of their path.
 */
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class PathCellRenderer extends JLabel implements ListCellRenderer {
	private final ApiSearchPanel owner;
	public PathCellRenderer(ApiSearchPanel owner) {
        this.owner = owner;
        setOpaque(true);
		setFont(UiConstants.defaultFont);
    }

    public Component getListCellRendererComponent(
    	JList list,
    	Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus) 
	{
		try {
	    	String str = "";
			if (value != null)
	    		str = value.toString();

			if (str != null && str.length() > 0) {
			
				// Example: "C:\docs\api\java\lang\String.html" becomes
				// "C:/docs/api/java/lang/String.html". The cut after "/api/" leaves
				// "java/lang/String.html", which prints as "java.lang.String.html". A path that
				// starts with "/api/" has pos 0 and is kept whole.
				str = str.replace('\\', '/');
				int pos = str.lastIndexOf("/api/");
				if (pos > 0)
					str = str.substring(pos + 5, str.length());
		
			}
	    	
			setText(str.replace('\\', '/').replace('/', '.'));
	    	setBackground(isSelected ? Color.blue.darker() : Color.white);
	    	setForeground(isSelected ? Color.white : Color.black);
		}
		catch (Exception e) {
		}

    	// The same label instance is returned for every cell.
    	return this;
    }
}
