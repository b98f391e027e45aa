/**
 * Runnable that calls JG's init and discards any exception it throws.
 */
class KeyCheckRunner implements Runnable
{
 private final JG JavaGuru;

 KeyCheckRunner(JG jg)
 {
  JavaGuru=jg;
 }

 public void run()
 {
  try
  {
   JavaGuru.init();
  }
  catch(Exception ex){}
 }
}
