/*
 * Interface declaring shared constants and the operations an implementer supplies: title, label
 * and text access, path building, name resolution, class loader creation, messages, error
 * reporting, status text, URL opening, item checks and its panel and frame. Only the constants
 * carry values here.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.net.URLClassLoader;
import java.util.Vector;

import javax.swing.JFrame;

public interface ViewerContext {
		/**
		 * Interface fields are implicitly public, static and final, so every implementer shares
		 * these same values.
		 */
		public final Color highlightColor = new Color(202,198,220);

		public final Font labelFont = new Font("Dialog", Font.BOLD, 13);		
		
		/**
		 * A value of -1 held as a named constant.
		 */
		public final int noIndex = -1; 
		
		public final Image nullImage = null;
		
		public final String emptyText = "";
		
		public String getTitle();
		
		public void setTitle(String title);
		
		public String buildPath(String root, String descriptor, String target);

	    public String getName();

	    public String getPath();
	    
	    public String getHome();
		
		public void reset();

		public String getLabel();
		
		public String getText();

		public void setIndex(int index);

		public URLClassLoader createLoader(String path, String context);  

		public String resolveName(String knownRoot, String virtualName, String extension);  
		
		public void showMessage(JFrame fmForm, String title, String b);

		public Component getPanel();

		public int getCount();
		
		public void reportError(String s, Exception ex);

		public void clearState();
		
		public String getStatus(boolean b);

		public String formatStatus(boolean b, String s);

		public String getDescription();
		
		public void openUrl(String url);

		public boolean isValid(String item);
		
		public Vector getItems();
		
		public JFrame getFrame();
	
}
