class ItemSearchRunner
implements Runnable {
	private final ApiSearchPanel browser;

	private final String filter;

	private final String name;

	ItemSearchRunner(final ApiSearchPanel apiSearchPanel,final String string_16_,
			final String string_17_) {
		browser = apiSearchPanel;
		filter = string_16_;
		name = string_17_;
	}

	public void run() {
		try {
			// Clears searching first. An empty filter navigates by name, and either path then
			// calls showClass.
			browser.searching=false;
			if(filter.length()<=0) browser.navigateTo(name);
			else browser.showMemberDoc(name,filter);
			browser.showClass(name); }
		catch(Exception e){ }
	}
}
