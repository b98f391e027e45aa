/**
* Builds the page for the owner's history state and stores it as the owner's pending search
*/
class SwitchTask {

   String         argument;

   public SwitchTask(ApiSearchPanel source,String argument,int mode) {
      owner             = source;
      this.argument     = argument;
      // Setting historyState in the constructor changes the owner at once, before start runs.
      owner.historyState          = mode;
   }
   public void start() {
      // Cleared first, so a mode outside 0 to 3, or a Throwable from any builder, leaves the
      // pending search empty.
      owner.pendingSearch = "";

      try
      {
      if (owner.historyState == 0)       owner.pendingSearch = owner.buildClassPage(argument);
      if (owner.historyState == 1)       owner.pendingSearch = owner.buildPackageDoc(argument);
      if (owner.historyState == 2)       owner.pendingSearch = owner.getOverview();
      if (owner.historyState == 3)       owner.pendingSearch = owner.memberHtml(argument);

      } catch (Throwable ex)
      {
         owner.pendingSearch = "";
      }
   }

   private      ApiSearchPanel owner;
}
