/**
 * Runnable that brings JG's window to the front and ignores any failure.
 */
class FrontRunner implements Runnable
{
 private final JG JavaGuru;

 FrontRunner(JG jg)
 {
  JavaGuru=jg;
 }

 public void run()
 {
  try
  {
   JavaGuru.toFront();
  }
  catch(Exception ex){}
 }
}
