/*
 * Scroll bar tied to an ApiSearchPanel that keeps the installed UI delegate in its own field, so
 * getUI returns that delegate cast to ScrollBarUI.
 */
import javax.swing.JScrollBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ScrollBarUI;

public class OwnedScrollBar extends JScrollBar {
    protected transient ComponentUI ui;

    public OwnedScrollBar(ApiSearchPanel owner,int orientation) {
        super(orientation);
        this.owner = owner;
    }

    @Override
    protected void setUI(ComponentUI ui) {
        this.ui = ui;
        super.setUI(this.ui);
    }

    @Override
    public ScrollBarUI getUI() {
        return (ScrollBarUI) this.ui;
    }

    private final ApiSearchPanel owner;

} ;
