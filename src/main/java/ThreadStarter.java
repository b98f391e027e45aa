class ThreadStarter
implements Runnable {
	private final ExitWindowListener worker;

	ThreadStarter(final ExitWindowListener exitWindowListener) {
		worker = exitWindowListener;
	}

	public void run() {
		try {
			// Starts the owner's background task. Any exception is ignored.
			ExitWindowListener.getOwner(worker).closeTimer.start();
		} catch(Exception exception){}
	}
}
