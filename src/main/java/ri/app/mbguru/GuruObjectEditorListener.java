package ri.app.mbguru;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Listener for the actions of the guru object editor.
 */
public interface GuruObjectEditorListener extends EventListener {
	/**
	 * Implemented by GuruObjectEditorListenerEventMulticaster, which passes each call to both of
	 * its listeners.
	 */
	void JMenuItem1Action_actionPerformed(EventObject newEvent);
	void JMenuItem3Action_actionPerformed(EventObject newEvent);
	void saveButtonAction_actionPerformed(EventObject newEvent);
}
