package ri.core.instrument;

import java.util.EventListener;

/**
 * A listener for changes of a changer model (IChangerModel.addChangerModelListener).
 * Changer models do not keep their listeners, so nothing is called on it.
 */
public interface ChangerModelListener extends EventListener
{
}
