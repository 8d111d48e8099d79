package ri.core.structdEditor;

import java.awt.CardLayout;
import java.util.HashMap;

import javax.swing.JPanel;

/**
 * This panel manages multiple panels so that only one is shown
 * at a time.  Each testplan item gets its own panel, keyed by
 * the item's unique id.
 */
public class MultiPanels extends JPanel
{
    private CardLayout _layout = new CardLayout();

    // Store as a hash map by key for quick retrieval:
    private HashMap _entries = new HashMap();

    //-------------------------------------------------------
    //  Constructors:

    public MultiPanels ()
	{
	    setLayout(_layout);
	}

    //-------------------------------------------------------
    //  Public Methods:

    /**
     *  Remove ALL entries:
     */
    public void clearAll ()
	{
	    // The container and the map are cleared together. A key left in the map would skip add(),
	    // and show() would find no card.
	    removeAll();
	    _entries.clear ();
	    revalidate();
	    repaint();
	}

    /**
     * Show the panel for one given testplan item.
     *
     * @param tpi The testplan item whose panel is shown.
     */
    public void showThisOne (TestplanItem_ tpi)
	{
	    // Create and add this object's view if it does not yet exist:
	    String key = (tpi == null) ? "" : tpi.getUniqueId ();
	    // A null item gets one shared panel under a fixed key, so all null calls show the same
	    // card.
	    if (!_entries.containsKey(key))
		{
		    PanelStructdTestPane pstp = new PanelStructdTestPane(tpi);
		    _entries.put(key, pstp);
            // CardLayout finds a card by the name given to add(), so it must be the same key that
            // is passed to show() and stored in the map.
            add(key, pstp);
		    revalidate();	// lay out a view added after the first load
		}
	    _layout.show(this, key);

	    Object ob = _entries.get(key);
	    if (ob != null)
		{
		    PanelStructdTestPane pstp = (PanelStructdTestPane)ob;
		    if (pstp != null)
			{
			    // Whichever panel is shown last becomes the autopaste target.
			    pstp.setSelfAsAutopasteTarget ();
			}
		}
	}
}
