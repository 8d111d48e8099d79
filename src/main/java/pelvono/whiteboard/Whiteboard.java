/*
 * A Swing frame whose whole interface lives in one RtPanel that is built and updated from received
 * system messages. The portal hands it serialized messages through receiveSystemMessage; only
 * those whose channel equals the portal's connection id reach the panel, and outgoing bytes go
 * back through sendSm to the portal. Closing the window shuts down the panel's widgets,
 * unsubscribes, closes the portal and then disposes the frame.
 */
package pelvono.whiteboard;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import ri.core.guru.sm.GuruSystemMessage;
import ri.core.panel.AboutBox;
import ri.core.rtpanel.RtPanel;
import ri.core.rtpanel.WbTopPanelInterface;

//self configuring window, its ui is built from received system messages

public class Whiteboard extends JFrame implements WbTopPanelInterface {

    private final static String _appVersionNo = "21";
    private RtPanel _topPanel = new RtPanel(this);
    private static Random _random = new Random();
    private boolean _showMenuOption_resizableEmitWindow = false;
    private static int _instanceCntr = 0;
    /**
     * Set from the shared counter in the constructor, so the first window is 1, the second 2;
     * shown only in the about box.
     */
    private int _instanceNdx = -1;
    private SmPortalWhiteboard _portal;
    /**
     * Created on first registration; maps a message channel to the listener for its screen
     * updates.
     */
    private HashMap _smUpdateChannels = null;                  //hashmap of RI update channels used to enabled/disable screen updates/repaints

    public Whiteboard(SmPortalWhiteboard conn) {
        super("Whiteboard"); // create frame 
        _portal = conn;
        // Pre-increment, so numbering starts at 1 rather than 0.
        _instanceNdx = ++_instanceCntr;
        //SET EVENT CONSUMPTION MASKS: 
        enableEvents(
                AWTEvent.WINDOW_EVENT_MASK
        );//must enable default window close consumption 
        guiInit(); // components
        try {
            // Any exception while loading the icon is swallowed so the frame still opens.
            setIconImage(new ImageIcon(getClass().getResource("icon_ball-32.png")).getImage());
        } catch (Exception ex) {
        }
        Toolkit oKit = Toolkit.getDefaultToolkit();
        //Get the screen size
        oKit.getScreenSize();
        // nextInt(200) gives 0 to 199, so each coordinate falls between 20 and 219; e.g. 57
        // becomes 77, which offsets the windows so they don't all stack in one spot.
        int xloc = _random.nextInt(200) + 20;
        int yloc = _random.nextInt(200) + 20;
        this.setLocation(xloc, yloc);
        setSize(300, 200);
        setVisible(true); //show frame 
    }

    private void guiInit() {
        try {
            this.setIconImage(new javax.swing.ImageIcon(getClass().getResource("CassiniBall.png")).getImage());
        } catch (Exception ex) {
        }
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(_topPanel, BorderLayout.CENTER);
    }

    public void smEchoMode(boolean echo) {
    }   //not echo

    public boolean smEchoMode() {
        return false;
    }   //not echo

    private void doResizeableEmitPanel() {
    }

    private void doHelpAbout() {
        String[] aboutStrings = new String[]{"Whiteboard App[" + _instanceNdx + "] - Self configuring Pelvono application.",
            "Functionality and appearance is based on received Pelvono messages.",
            "Version: " + _appVersionNo,
            "Copyright Example Labs (c) " + AboutBox.getYearStringFor(2011)};
        new AboutBox(this, aboutStrings, null);
    }

    public String getSmReceiveChannel() {
        return new String(_portal.getConnectionId());
    }

    /**
     * A null channel is ignored, and the map is only created once a real channel arrives.
     */
    public void setUpdateChannel(String smChannel, ActionListener actionListener) {                    //used to register/unregister all screen updates from a received sm chanel
        if (smChannel == null) return;
        if (_smUpdateChannels == null) {
            _smUpdateChannels = new HashMap();
        }
        if (actionListener == null)
            _smUpdateChannels.remove(smChannel);
        _smUpdateChannels.put(smChannel, actionListener);
    }

    /**
     * Building an instance is all it takes: the constructor queues the listener call on the Swing
     * event thread, so updates coming from the connection thread touch components safely.
     */
    class RunFromSwingThread {
        private ActionListener _actionListener;
        private ActionEvent _actionEvent;

        public RunFromSwingThread(ActionListener action, ActionEvent event) {
            _actionListener = action;
            _actionEvent = event;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    _actionListener.actionPerformed(_actionEvent);
                }
            });
        }
    }

    /**
     * Messages addressed to any other channel are dropped without notice.
     */
    public void receiveSystemMessage(byte[] bytes) {
        GuruSystemMessage gm = new GuruSystemMessage(bytes);
        String channel = gm.getChannelAsString();
        if (channel == null) { //should not happen
            return;
        }
        // The connection id is the channel the portal subscribed to, so this matches only updates
        // meant for this window.
        if (new String(_portal.getConnectionId()).equals(channel)) {              //screen update pass update to topic panel for processing
            _topPanel.receiveGuruSystemMessage(gm);
            return;
        }
    }

    public void sendSm(byte[] smBytes) {
        // The portal turns these bytes into an unsubscribe or action message and sends it on.
        _portal.sendSmToSystem(smBytes);
    }

    public void doExit(WindowEvent e, boolean promptUser) {
        // Widgets are closed and update channels unsubscribed while the portal is still open,
        // before it is closed and the frame disposed.
        _topPanel.closeDownAllWidgets();
        _topPanel.smUnsubscribe();             //unsubscribe update channels
        _portal.close();

        setVisible(false);
        dispose();
        if (e != null) {
            // Passing the closing event on lets the frame's default close handling run.
            super.processWindowEvent(e); ///DONT DELETE THIS
        }
    }

    protected void processWindowEvent(WindowEvent e) {
        // Window events reach here only because the constructor enabled WINDOW_EVENT_MASK.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            doExit(e, true);
        } else {
            super.processWindowEvent(e); //DONT DELETE THIS
        }
    }
}
