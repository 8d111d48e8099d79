/*
 * A tabbed container in which each tab is a JScrollPane viewing an AutoPopSinglePane and titled
 * with an owner name. It starts with a "Macro" tab. addIt files a ChoiceButn or ChgrButnView under
 * the tab named by its changer model's owner, creating that tab when needed, and selects it. Focus
 * is passed on to the selected tab's pane so it becomes the paste target. The casts throughout
 * depend on tabs only being added this way.
 */
package ri.core.structdEditor;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import ri.app.testerEditor.ChoiceButn;
import ri.core.instrument.IChangerModel;

/**
 * AutoPopSinglePane is a tab for AutoPopTabbedPane.
*/
public class AutoPopTabbedPane extends JTabbedPane {

    private PanelStatics _owner;

    public AutoPopTabbedPane(PanelStatics owner) {

        super(JTabbedPane.TOP);

        _owner = owner;


        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                setSelfAsAutopasteTarget();
            }
        });


        // Creating this first pane also makes it the AutoPaster target.
        addAnAutoPopTab("Macro");
    }

    public AutoPopSinglePane addAnAutoPopTab(String title) {
        AutoPopSinglePane pane = new AutoPopSinglePane(title, _owner);
        addTab(title, new JScrollPane(pane));
        return pane;
    }


    /**
     * This gets called when the AutoPopTabbedPane
     * gains focus, and then we know this is the
     * paste target.
     */
    public void setSelfAsAutopasteTarget() {
        // is given focus, so set target for autopastes
        JScrollPane spane = (JScrollPane)getSelectedComponent();
        if (spane != null) {
            AutoPopSinglePane pane =
             (AutoPopSinglePane)spane.getViewport().getView();
            if (pane != null) pane.setSelfAsAutopasteTarget();
        }
    }

    public void reLayout() {

        int cnt = getTabCount();
        for (int i = 0; i < cnt; i++) {
            JScrollPane spane = (JScrollPane)getComponentAt(i);
            AutoPopSinglePane pane =
              (AutoPopSinglePane)spane.getViewport().getView();
            pane.reLayout();
        }
    }

    /**
     * Returns null and adds nothing when the component is neither button type or its model is
     * null. A null owner is filed under "<owner>", whereas AutoPopSinglePane uses "" for a null
     * owner when moving pasted views.
     */
    public AutoPopSinglePane addIt(Component co) {

        IChangerModel icm;
        if (co instanceof ChoiceButn) {
            icm = ((ChoiceButn)co).getChangerModel();
        }
        else if (co instanceof ChgrButnView) {
            ChgrButnView butn = (ChgrButnView)co;
            butn.setShowOwner(false);  // this turns off owner bordr
            icm = butn.getChangerModel();
        } else {
            icm = null;
        }

        if (icm == null) {
            return null;
        }

        Object owner     = icm.getOwner();
        String sOwner    = (owner == null) ? "<owner>" : owner.toString();

        int              ndx;
        AutoPopSinglePane pane;

        ndx = indexOfTab(sOwner);
        if (ndx >= 0) {
            JScrollPane spane =
              (JScrollPane)getComponentAt(ndx);
            pane = (AutoPopSinglePane)spane.getViewport().getView();
        } else {
            pane = addAnAutoPopTab(sOwner);
            // A new tab is appended, so its index is the last one.
            ndx = getTabCount() - 1;
        }

        pane.add(co);
        setSelectedIndex(ndx);


        return pane;
    }
}
