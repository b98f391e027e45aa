class DisableRunnable implements Runnable {
    
    private final ApiSearchPanel owner;
    DisableRunnable(ApiSearchPanel owner) {
	this.owner = owner;
    }
	
    public void run() {
	try {
	    // false is passed to handleEditorInput; any Throwable is swallowed.
	    owner.handleEditorInput(false);
	} catch (Throwable ex) {
	}
    }
}
