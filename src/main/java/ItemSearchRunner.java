/**
 * Clears the panel's searching flag, then opens the class by name when the member filter is empty,
 * or that member's documentation otherwise, and finally shows the class. Any exception stops the
 * sequence silently.
 */
class ItemSearchRunner
implements Runnable {
	private final ApiSearchPanel browser;

	private final String filter;

	private final String name;

	ItemSearchRunner(final ApiSearchPanel apiSearchPanel,final String memberName,
			final String className) {
		browser = apiSearchPanel;
		filter = memberName;
		name = className;
	}

	public void run() {
		try {
			browser.searching=false;
			if(filter.length()<=0) browser.navigateTo(name);
			else browser.showMemberDoc(name,filter);
			browser.showClass(name); }
		catch(Exception e){ }
	}
}
