import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel tiled with the image abc.gif. It paints as a plain JPanel when no texture could be built.
 */
public class TexturedPanel extends JPanel{

 private Paint texture=null;

 public TexturedPanel(){
  super();
  initTexture();
 }//end constructor

 public TexturedPanel(LayoutManager manager){
  super(manager);
  initTexture();
 }//end constructor

 private void initTexture(){
         try {
		// A failed icon lookup throws on getImage(). The catch then leaves texture null.
		Image image = loadIcon("abc.gif").getImage();
		int iw=image.getWidth(this);
		int ih=image.getHeight(this);
		// A non-positive size means the image is unavailable, so texture stays null.
		if(iw<=0 || ih<=0) return;
		// TexturePaint needs a BufferedImage. The anchor rectangle equals the image size, so tiles
		// repeat at that size.
		BufferedImage buffImage = new BufferedImage(iw,ih,BufferedImage.TYPE_INT_ARGB_PRE); //buffered image of same size as original
		Graphics2D temp = buffImage.createGraphics(); //obtain graphics context
		temp.drawImage(image,0,0,this);  //draw image onto graphics context
		temp.dispose();
		texture = new TexturePaint(buffImage, new Rectangle(0,0,iw,ih)); //create paint texture
                } catch(Exception e){ }
 }//end initTexture

/** Paint the texture */
protected void paintComponent(Graphics g){
 try {
 // A null texture falls back to normal JPanel painting.
 if(texture==null)
  super.paintComponent(g);
 else {
 Dimension d = this.getSize(); //get current size of panel
 Graphics2D gd2 = (Graphics2D)g; //get graphics context
 gd2.setPaint(texture);
 gd2.fillRect(0,0,d.width,d.height); //fill all of panel
      } } catch(Exception e){ } 
}//end paintComponent

private ImageIcon loadIcon(String file){
      ImageIcon imageIcon=null;
      try {
      // The resource is looked up relative to this class. Any exception returns null.
      java.net.URL url=this.getClass().getResource(file);
      if(url!=null) imageIcon=new ImageIcon(url);
      if(imageIcon==null) imageIcon=new ImageIcon(file);
      } catch(Exception e){ }
      return imageIcon;
}

}
