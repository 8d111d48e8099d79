/*
 * Builds the Setup view of a testplan item, where static and range entries are placed in a tabbed
 * pane that fills the panel. A FrameRanges is filled from the same section entry and made visible
 * by showRanges. The owning section's default statics can be added to the view or taken away again
 * through showDefaults.
 */
package ri.core.structdEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

public class PanelStatics extends PanelTestplanBase_
{
    private FrameRanges _ranges;
    private boolean _showDefaults = false;
    private TestplanSectionEntry_ _defaults;	// the owning section's default entry
    /**
     * Holds the list returned by fillPanelFrom when the defaults are shown, so they can be removed
     * again later.
     */
    private ArrayList _defaultButns;		// its statics, while shown

    AutoPopTabbedPane _tpane = new AutoPopTabbedPane (this);

    //-------------------------------------------------------
    //  Constructors:
    public PanelStatics (TestplanItem_ tpi)
	{
	    super(new BorderLayout ());
            // super.add is used because this class's add forwards components into _tpane.
            super.add(_tpane, "Center");
	    init(tpi);
	}

    //-------------------------------------------------------
    //  Public Methods:

    // Convenience method for forwarding a setSelfAsAutopasteTarget()
    // request directly to the tabbed pane:
    public void setSelfAsAutopasteTarget ()
        {
            if (_tpane != null)
                _tpane.setSelfAsAutopasteTarget();
	}
    
    //-------------------------------------------------------
    //  Management:
    private void init (TestplanItem_ tpi)
	{
	    setName("Setup");
	    _ranges = new FrameRanges (this);

	    if (tpi == null)
		return;

	    TestplanSectionEntry_ tpp = tpi.getTestplanPanel();
	    if (tpp == null)
		return;

	    fillPanelFrom(tpp, "STATICS", false, false);
	    fillPanelFrom(tpp, "RANGE", true, false);
	    _ranges.fillFrom(tpp);
	    // _defaults stays null for the section's own defaults entry, which turns showDefaults into
	    // a no-op.
	    if (tpp.getOwner() instanceof TestplanSection && ((TestplanSection)tpp.getOwner()).getDefaultsPanel() != tpp)
		_defaults = ((TestplanSection)tpp.getOwner()).getDefaultsPanel();	// not for the default entry itself
	}
    public Component add (Component co)
	{
            _tpane.addIt(co);
	    return(co);
	}
    /**
     *  Repackage and redraw this control:
     */
    protected void reLayout ()
	{
            _tpane.reLayout();
	}
    
    public void showDefaults (boolean b)
	{
	    // A repeated request for the current state, or a missing defaults entry, changes nothing.
	    if (b == _showDefaults || _defaults == null)
		return;
	    _showDefaults = b;
	    if (b)
		_defaultButns = fillPanelFrom(_defaults, "STATICS", true, true);
	    else for (int i = 0; _defaultButns != null && i < _defaultButns.size(); i++) {
		Component butn = (Component)_defaultButns.get(i);
		// A button already detached from its parent is skipped.
		if (butn.getParent() != null)	// not deleted meanwhile
		    butn.getParent().remove(butn);
		}
	    reLayout();
	}
    public void showRanges ()
	{
	    if (_ranges != null)
		_ranges.setVisible(true);
	}
}
