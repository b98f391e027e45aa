/**
 * Runnable that replaces the owner's pendingLoad with a new SwitchTask built from prefix, '#',
 * suffix and the value 3, clears pendingSearch and selectedText, sets pendingItem to a fixed
 * string, starts the task and then calls onSubmit.
 */
class StartWorkerRunnable implements Runnable {

    private final String prefix;
    private final String suffix;
    
    private final ApiSearchPanel owner;
    StartWorkerRunnable(ApiSearchPanel owner, String prefix, String suffix) {
	this.owner = owner;
	this.prefix = prefix;
	this.suffix = suffix;
    }
    
    public void run() {
	try {
	    owner.pendingLoad = null;
	    
	    owner.pendingLoad = new SwitchTask(owner, prefix+"#"+suffix, 3);
	    owner.pendingSearch = "";
	    owner.selectedText = "";
	    owner.pendingItem = "\u00A3$%"; 
	    owner.pendingLoad.start();
	    owner.onSubmit();
	} catch (Exception ex) {
	}
    }
}
