class ThreadStarter
implements Runnable {
	private final ExitWindowListener worker;

	ThreadStarter(final ExitWindowListener exitWindowListener) {
		worker = exitWindowListener;
	}

	public void run() {
		try {
			// Starts the owner's clipboard timer. Any exception is ignored.
			ExitWindowListener.getOwner(worker).clipboardTimer.start();
		} catch(Exception exception){}
	}
}
