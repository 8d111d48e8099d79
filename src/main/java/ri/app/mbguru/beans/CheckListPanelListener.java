/*
 * Callback notified by CheckListPanel after each settled selection change in its list.
 */
package ri.app.mbguru.beans;

import java.util.EventListener;
import java.util.EventObject;

public interface CheckListPanelListener extends EventListener {
    public void JList1ListSelection_valueChanged(EventObject newEvent);
}
