/**
 * Runnable that, when run, has the stored ApiSearchPanel open the named page through openLink,
 * discarding any exception it throws.
 */
class PageLoadTask implements Runnable {

    private final ApiSearchPanel owner;
    private final String pageName;

    PageLoadTask(ApiSearchPanel owner, String pageName) {
        super();
        this.owner = owner;
        this.pageName = pageName;
    }

    public void run() {
        try {
            owner.openLink(pageName);
        } catch (Exception e) {
        }

        return;
    }
}
