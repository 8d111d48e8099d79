package ri.core.structdEditor;

import ri.core.display.DragMouseListener;

/**
 * This panel contains instruments that perform one math
 * op and/or save the results to a data file:
 *
 * Legal contents:
 *   save
 *   math
 *
 */
public class PanelMath extends PanelTestplanBase_
{
    //-------------------------------------------------------
    //  Fields:
    private PanelStructdEditBottom _parent;

    //-------------------------------------------------------
    //  Constructors:
    public PanelMath (PanelStructdEditBottom parent, TestplanItem_ tpi, 
		      DragMouseListener dml)
	{
	    super(dml);
	    _parent = parent;
	    init(tpi);
	}
    /**
     * This constructor leaves _parent null, so reLayout() does nothing for such a panel.
     */
    public PanelMath (TestplanItem_ tpi, DragMouseListener dml)
	{
	    super(dml);
	    init(tpi);
	}
    
    //-------------------------------------------------------
    //  Public Methods:
    public void init (TestplanItem_ tpi)
	{
	    setName("Results");

	    // The paste list is set before the null returns, so a panel with no item still accepts
	    // only save and math items.
	    _allowedPasteClassNames = new String[] {
		"ri.core.instrument.RiSaveChanger",
		"ri.core.instrument.RiInstrSaveButton",
		"ri.core.instrument.RiMathChanger",
		"ri.core.instrument.RiInstrMathButton"
	    };

	    if (tpi == null)
		return;

	    TestplanSectionEntry_ tpp = tpi.getTestplanPanel();
	    if (tpp == null)
		return;

	    // Only the MATH category of the item's section entry is loaded here.
	    fillPanelFrom(tpp, "MATH", true, false);
	}

    /**
     *  Repackage and redraw this control:
     */
    protected void reLayout ()
	{
	    if (_parent != null)
		_parent.reLayout();
	}
}
