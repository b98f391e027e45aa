/**
 * Replaces the panel's pending load with a new SwitchTask in mode 1 for the given name. It sets
 * that name as the pending item with empty search and selected text, starts the task and submits.
 * Any exception is ignored.
 */
class SearchStarter
implements Runnable {
	private final ApiSearchPanel browser;

	private final String className;

	SearchStarter(final ApiSearchPanel apiSearchPanel,
			final String packageName) {
		browser = apiSearchPanel;
		className = packageName;
	}

	public void run() {
		try {
			try {
				browser.pendingLoad = null;
				browser.pendingLoad = new SwitchTask(browser,className,1);
				browser.pendingSearch="";
				browser.selectedText="";
				browser.pendingItem=className;
				browser.pendingLoad.start();
				browser.onSubmit();
				return;
			} catch(Exception e){} 
		} catch(Exception e){ } 
	}
}
