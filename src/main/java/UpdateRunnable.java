/**
 * Runnable that calls the owner's onSubmit, ignoring any Throwable thrown.
 */
class UpdateRunnable implements Runnable {
    
    private final ApiSearchPanel owner;
    UpdateRunnable(ApiSearchPanel owner) {
	this.owner = owner;
    }
	
    public void run() {
	try {
	    owner.onSubmit();
	} catch (Throwable ex) {
	}
    }
}
