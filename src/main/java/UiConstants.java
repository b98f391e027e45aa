/*
 * Services the host supplies: paths, status text, cursor type, class loaders, translation, dialogs
 * and opening URLs. It also holds shared constants, whose fields are implicitly public, static and
 * final.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.net.URLClassLoader;

import javax.swing.JFrame;

public interface UiConstants {
	String getCurrentPath();
	String getPageTitle();
	String getDocsPath();
	void setStatus(String s);
	String getJavaVersion();
	void setCursorType(int value);
	URLClassLoader createClassLoader(String url, String path);
	String resolvePath(String path);
	String getHomeDir();
	String getVersion();
	void refresh();
	String translate(String term);
	void showDialog(JFrame parent, String title, String msg);
	void openUrl(String url);
	/**
	 * A single shared instance; PathCellRenderer takes its font from defaultFont below.
	 */
	Color backgroundColor = new Color(202, 198, 220);
	Font defaultFont = new Font("Dialog", Font.BOLD, 13);
	int noIndex = -1;
	Image placeholderImage = null;
	String emptyText = "";
}
