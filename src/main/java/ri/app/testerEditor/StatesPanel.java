/*
 * Builds one instrument's tab as a vertical stack of titled panels, each filled with ChoiceButns
 * for changer models. Clicking a button copies its model to the system clipboard through
 * CffReflection, with this panel as the owner. When the editor frame's AutoPaste box is checked,
 * the click also asks AutoPaster's current target to paste. Every button joins a ButtonGroup
 * shared by all tabs, which also holds a hidden toggle button. When other content takes the
 * clipboard, selecting that hidden button clears the visible selection.
 */
package ri.app.testerEditor;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import ri.core.cff.CffReflection;
import ri.core.cff.CffStreamable;
import ri.core.instrument.IChangerModel;
import ri.core.instrument.RiInstPanel;
import ri.core.instrument.RiInstrument;
import ri.core.instrument.RiInstrumentViewPanels;
import ri.core.structdEditor.AutoPaster;
import ri.core.structdEditor.ChgrButnView;
import ri.core.structdEditor.PanelTestplanBase_;

public class StatesPanel extends Box implements ClipboardOwner
//===========================================================
{
    ButtonGroup _butnGroup;
    /**
     * Never shown; selecting it makes the group deselect every real button, since a ButtonGroup
     * keeps at most one button selected.
     */
    JToggleButton _butnInvisible = new JToggleButton();
    ActionListener _butnListener;
    MouseListener _butnMouseAdapter;
    /**
     * The panel currently being filled. addInNewButtonFrom adds to whatever newButtonPanel created
     * last, so a panel must exist before any button is added.
     */
    JPanel _pnlButns;
    /**
     * Set only when auto-paste runs, holding the last target found.
     */
    PanelTestplanBase_ _pasteTo = null;
    StatesPanels _myParent;

    public StatesPanel(StatesPanels parent, RiInstrument instr,
            ButtonGroup butnGroup) {
        super(BoxLayout.Y_AXIS);
        _myParent = parent;
        _butnGroup = butnGroup;
        guiInit(instr);
    }

    //-----------------------------------
    private void copyToClipboard(Object ob)
    //-----------------------------------
    {
        CffStreamable cfs = null;
        // The model is taken from the click source according to its type; any other source yields
        // nothing and leaves the clipboard unchanged.
        if (ob instanceof CffStreamable)
            cfs = (CffStreamable) ob;
        else if (ob instanceof ChoiceButn)
            cfs = ((ChoiceButn) ob).getChangerModel();
        else if (ob instanceof ChgrButnView)
            cfs = ((ChgrButnView) ob).getChangerModel();
        if (cfs != null)
            CffReflection.copyToClipboard(cfs, this);
    }

    //---------------------------------
    private void guiInit(RiInstrument instr)
    //---------------------------------
    {
        // Both listeners route to the same handler, with the clicked button as the event source.
        _butnListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
//------------------------------------------------
            {
                doButnClickedAction(e);
//------------------------------------------------
            }
        };//new ActionListener()...
        _butnMouseAdapter = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e)
//------------------------------------------------
            {
                doButnClickedAction(e);
//------------------------------------------------
            }
        };//new MouseAdapter()...
        _butnInvisible.setVisible(false);
        // Added to the shared group before any of the real buttons.
        _butnGroup.add(_butnInvisible);

        if (instr != null) {
            // Instruments that define their own view panels get one titled panel per view panel.
            // Otherwise two fixed panels are made, Measures first and then States.
            if (instr instanceof RiInstrumentViewPanels) {
                RiInstrumentViewPanels rivp = (RiInstrumentViewPanels) instr;
                populatefrom(rivp);
            } else {
                newButtonPanel("Measures");
                populatefrom(instr, instr.getMeasures());
                newButtonPanel("States");
                populatefrom(instr, instr.getStates());
            }
        }
    }

    //------------------------------------------------
    private void doButnClickedAction(AWTEvent e)
    //------------------------------------------------
    {
        copyToClipboard(e.getSource());
        // The lookup goes up to StatesPanels and then to the TesterEditorPanel, which owns the
        // checkbox.
        if (_myParent.getMyParent().isAutoPaste()) {
            _pasteTo = AutoPaster.instance().getTarget();
            // With no AutoPaster target nothing is pasted, but the copy already made stays on the
            // clipboard.
            if (_pasteTo != null)
                _pasteTo.doPaste();
        }
    }

    //--------------------------------------
    private void newButtonPanel(String title)
    //--------------------------------------
    {
        // Left-aligned flow with 3-pixel gaps, so buttons wrap onto new rows.
        _pnlButns = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3));
        _pnlButns.setBorder(new TitledBorder(title));
        add(_pnlButns);
    }

    //-----------------------------------------------------------------
    public void lostOwnership(Clipboard clip, Transferable contents)
    //-----------------------------------------------------------------
    {
        // Called by the clipboard when another owner replaces the copied contents.
        _butnInvisible.setSelected(true);
    }
        
    //----------------------------------
    private void populatefrom(Object owner, Map collection)
//----------------------------------
    {
    if ( (collection == null) )
      return;

    // Buttons follow the map's value order, and each value is cast to IChangerModel.
    Iterator it = collection.values().iterator();
    while(it.hasNext())
        addInNewButtonFrom((IChangerModel) it.next(), owner);
  }//populateFrom

//-------------------------------------------------------------
    private void populatefrom(RiInstrumentViewPanels rivp)
//-------------------------------------------------------------
    {
	// Null view panels are skipped, and each button's owner becomes the view-panels object rather
	// than a plain instrument.
	if (rivp==null) return;
	int pnlCnt = rivp.getPanelCnt();
	for ( int i=0; i < pnlCnt;i++) {
	    RiInstPanel rip = rivp.getPanel(i);
	    if ( rip==null) continue;
	    newButtonPanel(rip.getTitle());
	    int butnCnt = rip.getButnCnt();
	    for (int j=0; j < butnCnt; j++) 
		addInNewButtonFrom(rip.getButn(j), rivp);
	}
	}//populatefrom(rivp)

        
    //-----------------------------------------------------------------------------------
    private void addInNewButtonFrom(IChangerModel m, Object scxt)
    //-----------------------------------------------------------------------------------
    {
        if (m == null)
            return;
        // The owner is set before the button is built, so the model carries its instrument or
        // view-panels context; a null model gets no button.
        m.setOwner(scxt);
        ChoiceButn butn = new ChoiceButn(m);
        butn.addActionListener(_butnListener);

        // Joining the shared group is what makes selection exclusive across all tabs.
        _butnGroup.add(butn);
        _pnlButns.add(butn);
    }

}
