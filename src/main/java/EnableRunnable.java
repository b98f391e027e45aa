class EnableRunnable implements Runnable {
	
	private final ApiSearchPanel owner;
	EnableRunnable(ApiSearchPanel owner) {
		this.owner = owner;
	}
	
	public void run() {
		try{
			// true is passed to handleEditorInput; any Throwable is swallowed.
			owner.handleEditorInput(true);
		}catch(Throwable ex){}
	}
}
