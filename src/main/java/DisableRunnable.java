class DisableRunnable implements Runnable {
    
    private final ApiSearchPanel owner;
    DisableRunnable(ApiSearchPanel owner) {
	this.owner = owner;
    }
	
    public void run() {
	try {
	    // false is passed to updateSuggestions; any Throwable is swallowed.
	    owner.handleEditorInput(false);
	} catch (Throwable ex) {
	}
    }
}
