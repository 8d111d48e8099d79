/*
 * The top-level editor window for one tester: instrument tabs fill the center and an AutoPaste
 * checkbox, checked at start, sits at the bottom. The tabs reach back through getMyParent to read
 * isAutoPaste on each click, and getSelectedItem delegates to them. main connects locally, lets
 * the user choose a tester and shows the window as a standalone application.
 */
package ri.app.testerEditor;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import ri.core.guru.GuruAccess;
import ri.core.instrument.IChangerModel;
import ri.core.instrument.RiTester;

public class TesterEditorPanel extends JFrame
//===========================================
{
    StatesPanels _statesPanels;
    Object _owner = null;
    RiTester _tester;
    JCheckBox _chkAutoPaste = new JCheckBox("AutoPaste", true);

    public TesterEditorPanel(Object owner, RiTester tester) {
        _owner = owner;
        _tester = tester;
        // Needed so that processWindowEvent receives window events; without it the close check
        // below would not run.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Must be built before guiInit, which adds it to the content pane.
        _statesPanels = new StatesPanels(this, tester);
        guiInit();

        if (_tester != null) {
            String nm;
            if ((nm = _tester.getName()) != null)
                setTitle(nm);
        }
    }


    public String getPanelName() {
        // Requires a non-null tester.
        return _tester.getName();
    }

    //----------------------------------
    public boolean isAutoPaste()
//----------------------------------
    {
        return _chkAutoPaste.isSelected();
    }

    public IChangerModel getSelectedItem()
//-----------------------------------------------
    {
        return _statesPanels.getSelectedItem();
    }

    public RiTester getTesterModel()
//--------------------------------------
    {
        return _tester;
    }

    private void guiInit()
//---------------------
    {
        getContentPane().setLayout(new BorderLayout());
        setSize(500, 600);
        JPanel pnlS = new JPanel();
        pnlS.add(_chkAutoPaste);
        getContentPane().add(_statesPanels, BorderLayout.CENTER);
        getContentPane().add(pnlS, BorderLayout.SOUTH);
        validate();
    }

    public static void main(String[] args) {
        GuruAccess.localHookup(true);
        // If the chooser returns null, no window is shown.
        RiTester tester = RiTester.chooser(null);
        if (tester != null)
            new TesterEditorPanel(null, tester).setVisible(true);
    }

    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        // Only a window without an owner, as main creates, ends the JVM on close; an owned editor
        // leaves the application running.
        if (e.getID() == WindowEvent.WINDOW_CLOSING && _owner == null)
            System.exit(0);
    }
}//class TesterEditorPanel
