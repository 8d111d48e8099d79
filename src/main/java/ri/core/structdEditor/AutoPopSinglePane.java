/*
 * Holds the changer button views that belong to one owner name, as the content of one tab in
 * AutoPopTabbedPane, and lays them out in left-to-right rows. Creating a pane makes it the
 * AutoPaster target, and gaining focus calls setSelfAsAutopasteTarget. Each paste goes to the base
 * class first. If the pasted object is a ChgrButnView whose model owner differs from this pane's
 * name, it is moved to the tab titled with that owner. Right-click menu entries map to base-class
 * and owner operations.
 */
package ri.core.structdEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;

import ri.core.display.RiFlowLayout;
import ri.core.instrument.IChangerModel;
import ri.core.panel.ActionListListener;

public class AutoPopSinglePane extends PanelTestplanBase_ {

    private String _name;
    private PanelStatics _owner;

    /**
     * The pane is registered with AutoPaster in the constructor, so the most recently created pane
     * becomes the target. This includes a pane created while a paste moves a view to a new tab.
     */
    public AutoPopSinglePane(String name, PanelStatics owner) {

        // Set RiFlowLayout as default Layout for display.
        super(new RiFlowLayout(new Dimension(200, 0)));

        _name = name;
        _owner = owner;

        init();
        AutoPaster.instance().setTarget(this);
    }


    private void init() {

        setName(null); // have no name

        // Assigns the inherited list of fully qualified class names that this pane accepts for
        // pasting.
        _allowedPasteClassNames = new String[] {
            "ri.core.instrument.RiStateChanger",
            "ri.core.instrument.RiInstrStateButton"};

        _actionRtMouseButton = new ActionListListener() {
            String[] _actions = new String[] {
                "Undo", "Cut", "Copy", "Paste",
                "Delete", "Insert", "Print", "Save",
                "Arrange",  "Ranges", "Show Defaults", "Hide Defaults"};

            public Object[] getActions() { return _actions; }

            public void doAction(int index, MouseEvent e) {

                // Indices follow the positions in _actions. Undo (0), Insert (5), Print (6) and
                // Save (7) have no case, so picking them does nothing here.
                switch (index) {
                    case 1 : doCut();   break;
                    case 2 : doCopy();  break;
                    // Pastes at the inherited _pasteLoc point rather than at a default position.
                    case 3 : doPaste(_pasteLoc); break;
                    case 4 : doDelete();break;
                    case 8 : reLayout();break;
                    case 9 : showRanges(); break;
                    case 10: showDefaults(true);  break;
                    case 11: showDefaults(false); break;
                }
            }
        };


        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                setSelfAsAutopasteTarget();
            }
        });
    }



    public void showRanges() { _owner.showRanges(); }

    @Override
    public Object doPaste() {
        Object ob = super.doPaste();
        setUpButtonAfterPaste(ob);
        return ob;
    }

    @Override
    public Object doPaste(Point loc) {
        Object ob = super.doPaste(loc);
        setUpButtonAfterPaste(ob);
         return ob;
    }

    /**
     * Example: in the "Macro" pane, a pasted view whose owner is "Pump" is removed here. If a
     * "Pump" tab exists its pane receives the view; otherwise a new pane and tab are added at the
     * last index. That tab is then selected. A null owner becomes "", which still differs from
     * "Macro".
     */
    private void setUpButtonAfterPaste(Object ob) {
        if (ob instanceof ChgrButnView) {
            ChgrButnView cbv = (ChgrButnView)ob;
            cbv.setShowOwner(false);  // turns off bordr

            IChangerModel model = cbv.getChangerModel();
            Object         modelOwner = model.getOwner();
            String sModelOwner = (modelOwner == null)?
                                  "" :
                                  modelOwner.toString();
            // The owner check ignores case, but indexOfTab matches titles exactly. So "pump"
            // pasted into "Macro" will not find an existing "Pump" tab and creates a new one.
            if (! sModelOwner.equalsIgnoreCase(_name)) {
                // tag for different owner: move it to it's own tab
                     remove(cbv);
                AutoPopTabbedPane  tpane = _owner._tpane;
                AutoPopSinglePane  pane;
                int ndx = tpane.indexOfTab(sModelOwner);
                if (ndx >= 0) {
                    // The casts rely on every tab being a JScrollPane whose view is an
                    // AutoPopSinglePane, as both this method and AutoPopTabbedPane build them.
                    JScrollPane spane =
                     (JScrollPane) tpane.getComponentAt(ndx);
                    pane =
                    (AutoPopSinglePane)spane.getViewport().getView();
                } else {
                    // This constructor also makes the new pane the AutoPaster target.
                    pane = new AutoPopSinglePane(sModelOwner, _owner);
                    JScrollPane spane = new JScrollPane(pane);
                    tpane.addTab(sModelOwner, spane);
                    ndx = tpane.getTabCount() - 1;
                }
                pane.add(cbv);
                tpane.setSelectedIndex(ndx);
            }
        }
    }


    /**
     * Example with zero insets, width 200 and components 90 wide: the first goes at x=5, the
     * second at x=100, and the third would end at 285. That is past 200, so it wraps to x=5 on the
     * next row, and the following component starts at x=100. The row drop uses the wrapping
     * component's height, and the right inset is not subtracted from the width.
     */
    @Override
    protected void reLayout() {

        Container target = this;

        // Basically, set the components' sizes and positions
        // based on the target container's size.
        int hgap = 5, vgap = 5;
        int x, y, nextX, nextY;
        Insets ins;
        Dimension targetSz, prefSz;
        Component m;

        int startXpos, startYpos;

        {
            // Figure out component origin based on container insets.
            ins = target.getInsets();
            targetSz = target.getSize();

            startXpos = x = ins.left + hgap;
            startYpos = y = ins.top +  vgap;
            nextX = x;
            nextY = y;

            // For all the components in the container...
            // Allow for conditional layout.
            Component[] coa = target.getComponents();
            int cnt = coa.length;
            for (int i = 0; i < cnt; i++) {
                m = coa[i];
                if (m.isVisible()) {
                    // For each component, do size and position layout.
                    prefSz = m.getPreferredSize();
                    m.setSize(prefSz);
                    m.setLocation(nextX, nextY);
                    // Get x position of next component.
                    nextX += prefSz.width;
                    // Detect running off right margin, beyond panel size.
                    if (nextX > targetSz.width &&
                        nextX > startXpos) { // non-0 component size
                        nextX = startXpos;
                        nextY += (prefSz.height + vgap);
                        m.setLocation(nextX, nextY);
                        nextX += prefSz.width;
                    }
                    nextX += hgap;
                }
            }
            // Bounds are set directly rather than through a layout manager, so the container is
            // invalidated and repainted afterwards.
            invalidate();
            repaint();
        }
    }


    /**
     * Shows or hides defaults through the owner.
     */
    public void showDefaults(boolean b) { _owner.showDefaults(b); }
}
