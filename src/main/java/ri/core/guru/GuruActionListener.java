/*
 * Callback reporting a finished action with its source and result.
 */
package ri.core.guru;

public interface GuruActionListener
{
  public void guruActionDone (Object src, String action, Object result);
}
