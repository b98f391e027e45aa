/*
 * Runnable that selects a page's entry in the owner's package list and scrolls the list to it. The
 * page name, with slashes turned into dots and two leading spaces added, must equal an entry
 * exactly; "java/util" is looked up as "  java.util", and an unmatched name changes nothing.
 */
import java.awt.Point;

class SelectPageTask implements Runnable {

    private final ApiSearchPanel owner;
    private final String pageName;

    SelectPageTask(ApiSearchPanel owner, String pageName) {
        super();
        this.owner = owner;
        this.pageName = pageName;
    }

    public void run() {
        try {
            try {
                int index = ApiSearchPanel.getEntries(owner).indexOf("  " + pageName.replace('/', '.'));
                if (index >= 0) {
                    try {
                        owner.packageList.setSelectedIndex(index);
                        // The scroll offset assumes rows of equal height: entry 12 with cellHeight
                        // 16 puts the viewport top at y 192.
                        final Point vp = new Point(0, index * owner.cellHeight);
                        owner.packageScroll.getViewport().setViewPosition(vp);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }

        return;
    }
}
