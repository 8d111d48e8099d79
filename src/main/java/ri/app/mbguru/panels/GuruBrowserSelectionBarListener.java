package ri.app.mbguru.panels;

import java.util.EventListener;
import java.util.EventObject;

/**
* Listens for mouse events on the selection bar.
*/

public interface GuruBrowserSelectionBarListener extends EventListener
{
  /**
 * Handles mouseReleased event on the selection bar
 */
  
  public void JPanel3Mouse_mouseReleased( EventObject e );


}
