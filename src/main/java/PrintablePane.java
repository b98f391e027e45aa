import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.Serializable;

import javax.swing.JTextPane;

/**
 * Prints the pane scaled so its width fills the imageable width, with the height sliced into
 * pages.
 */
class PrintablePane
extends JTextPane
implements Printable, Pageable, Serializable {
	private int pageCount=1;

	public int getNumberOfPages() {
		try{
			Dimension dim = getSize();
			double uWidth = dim.width;
			double uHeight = dim.height;
			PageFormat pf = new PageFormat();
			double ih = pf.getImageableHeight();
			double iw = pf.getImageableWidth();
			// Uses a default PageFormat. For example, a 400x2000 pane on a 468x648 area gives
			// 468/400*2000/648 = 3.61, so 4 pages.
			pageCount=(int) (Math.ceil(iw/uWidth*uHeight/ih));
			return pageCount;}
		catch (Exception e) { return 1; } 
	}

	public PageFormat getPageFormat(int pageIndex) {
		return new PageFormat();
	}

	public Printable getPrintable(int pageIndex) {
		return this;
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(Color.black);
		// Dimensions of unpaginated document
		Dimension dim = getSize();
		double uWidth = dim.width;
		double uHeight = dim.height;
		// Imageable dimensions
		double ih = (int) pf.getImageableHeight();
		// Height of a line of text
		int textHeight = g2d.getFontMetrics(g2d.getFont()).getHeight();
		while (ih%textHeight > 0 && ih > 0) ih--;
		while (uHeight%textHeight > 0 && uHeight > 0) uHeight--;

		// Scale
		double scale = pf.getImageableWidth()/uWidth;
		// ih and uHeight were first cut to whole multiples of the line height so pages break
		// between lines. For example, height 15 turns 648 into 645.
		pageCount=(int) Math.ceil(scale*uHeight/ih);
		// Indexes past the computed count end the print job.
		if (pageIndex >= pageCount) return NO_SUCH_PAGE;
		// Move origin to imageable area
		g2d.translate(pf.getImageableX(), pf.getImageableY());
		// Move to start of desired copy
		g2d.translate(0d, -pageIndex*ih);
		// Scale to give one copy across page
		g2d.scale(scale, scale);
		// Paint
		paint(g2d);
		return PAGE_EXISTS;
	}

	public boolean print() {
		// Printer properties
		try{
			PrinterJob job = PrinterJob.getPrinterJob();
			// The job is given this as a Printable, so the Pageable methods do not drive it.
			job.setPrintable(this);
			if(job.printDialog()){
				try { job.print(); return true;}catch(Exception e){}}}
		catch(Exception e){}
		// A cancelled dialog or a failed print returns false.
		return false;
	}
}
