package ri.core.structdEditor;

import java.awt.BorderLayout;
import java.awt.Component;

public class PanelStatics extends PanelTestplanBase_
{
    private FrameRanges _ranges;
    private boolean _showDefaults = false;

    AutoPopTabbedPane _tpane = new AutoPopTabbedPane (this);

    //-------------------------------------------------------
    //  Constructors:
    public PanelStatics (TestplanItem_ tpi)
	{
	    super(new BorderLayout ());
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
	    _showDefaults = b;
	}
    public void showRanges ()
	{
	    if (_ranges != null)
		_ranges.setVisible(true);
	}
}
