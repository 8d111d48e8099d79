/*
 * Callback notified by GuruCopyPanel when Copy is pressed, with the dialog as source.
 */
package ri.app.mbguru.beans;

import java.util.EventListener;
import java.util.EventObject;

public interface GuruCopyPanelListener extends EventListener {
    public void JButton1Action_actionPerformed(EventObject newEvent);
}
