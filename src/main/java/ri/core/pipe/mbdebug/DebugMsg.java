/*
 * Holds one static GuruDebuger; the instance setter replaces it for every caller.
 */
package ri.core.pipe.mbdebug;

public class DebugMsg
{
   public static GuruDebuger guruDebuger = new GuruDebugHandler();
   
   public GuruDebuger getGuruDebuger()
   {
      return guruDebuger;
   }
   public void setGuruDebuger(GuruDebuger newGuruDebuger) 
   {
      guruDebuger = newGuruDebuger;
   }
   
}
