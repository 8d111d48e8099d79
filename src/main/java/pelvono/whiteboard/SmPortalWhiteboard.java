package pelvono.whiteboard;

import java.util.ArrayList;

import pelvono.sm.GuruUtilities;
import pelvono.sm.RiCborBuffer;
import pelvono.sm.RiriUtilities;
import pelvono.sm.PelvonoAppPortal;
import pelvono.sm.SmOrderedMap;
import pelvono.sm.SystemMessage;

public class SmPortalWhiteboard extends PelvonoAppPortal {
    public Whiteboard whiteboard = null;       											//this needs to be null or created
    private SmOrderedMap _startupArgs; 													//in launching connection class, save startup args for reuse
    private SystemMessage _startupMsg; 													//message that launched this portal

    /**
     * _channel must be set before the connection opens, and the subscription uses _connection only
     * once createConnection has run. At most one create call runs, since the api names differ.
     */
    public SmPortalWhiteboard(SystemMessage launchMsg, SmOrderedMap args) {

        _startupArgs = args;																//in launching connection class, save startup args for reuse
        _startupMsg = launchMsg;															//save msg for passing to create methods

        _channel = shortUUID();
        createConnection(args);															//opens receiver
        //now that the connection is open, subscribe to the connection specific channel
        _connection.subscribe(_channel + "/#", 2);

        //after opening a connection, subscribe message gets sent
        if (launchMsg.getApi().equalsIgnoreCase("createSubscriber")) createSubscriber(_startupMsg);
        if (launchMsg.getApi().equalsIgnoreCase("createView")) createView(_startupMsg);
    }

    /**
     * Sends a subscribe reply carrying the launch message's first omap, then blocks the
     * constructor for 10 seconds. If no view has set whiteboard by then, the portal closes. An
     * interrupt ends the wait early. Always returns true.
     */
    private boolean createSubscriber(SystemMessage sm) {
        logDebug("Whiteboard creating subscriber");
        sm.rewind();
        SystemMessage rtn = sm.replyFrom(_channel, "subscribe", null);
        rtn.addOmap(sm.nextOmap());
        sendSmToCell(rtn);                                                              //send to whatever cell created this subscriber

        try {
            Thread.sleep(10 * 1000);															//wait for a view to be created, in milliseconds
        } catch (InterruptedException ie) {
        }
        if (whiteboard == null) {
            System.out.println("no subscriber timeout");    									// if view was never created
            close();                                        										//give up throw away all this constructing...
        }
        return true;
    }

    /**
     * Only the items after the first reach the whiteboard, addressed to this portal's own channel
     * so Whiteboard accepts them.
     */
    private void createView(SystemMessage sm) {
        whiteboard = new Whiteboard(this);
        sm.rewind();
        sm.nextOmap();                                                                  //skip first omap, it holds messenger info
        whiteboard.receiveSystemMessage(asRiriBytes(sm, _channel));       //pass the rest to the whiteboard
    }

    /**
     * createsubscriber spawns a separate portal with the saved startup args and leaves this one
     * unchanged. Other messages create the whiteboard on first use and pass whole, under their own
     * channel.
     */
    public void passSmToApp(SystemMessage sm) { //from guru or connection receive sm
        if (sm.getApi().equalsIgnoreCase("createsubscriber")) {
            new SmPortalWhiteboard(sm, _startupArgs);
        } else if (sm.getApi().equalsIgnoreCase("createview")) {
            createView(sm);
        } else {
            if (whiteboard == null)
                whiteboard = new Whiteboard(this);
            sm.rewind();
            whiteboard.receiveSystemMessage(asRiriBytes(sm, sm.getChannel()));
        }
    }

    public boolean sendSmToSystem(byte[] smBytes) {
        SystemMessage sm = createSmMessage(smBytes);
        sendSmToCell(sm);
        return false;
    }

    /**
     * Needs at least three fields: buf[1] is the target channel and buf[2] picks unsubscribe or
     * action. The reply channel is this portal's, so answers return here. Fields from index 2 on,
     * buf[2] included, become omaps.
     */
    private SystemMessage createSmMessage(byte[] bytes) {
        byte[][] buf = RiriUtilities.ririToArray(bytes, 28);
        String channel = GuruUtilities.asString(buf[1]);
        String params = GuruUtilities.asString(buf[2]);

//is it an unsubscribe or an action message
        SystemMessage rtn;
        if (params.equalsIgnoreCase("unsubscribe")) {
            rtn = new SystemMessage(channel, "unsubscribe", "1", _channel);
        } else {
            rtn = new SystemMessage(channel, "action", "1", _channel);
        }

        for (int i = 2; i < buf.length; i++) {
            //convert to omap/ri key value pairs
            ArrayList<SmOrderedMap> omaps = RiriUtilities.ririStringToOmaps(buf[i]);
            omaps.forEach(map -> rtn.addOmap(map));
        }

        return rtn;
    }

    /**
     * Layout: "SM", byte 29, "MSGID=1", '^', channel, then each remaining item in order.
     */
    private byte[] asRiriBytes(SystemMessage sm, String channel) {
        RiCborBuffer bb = new RiCborBuffer();
        bb.append(GuruUtilities.asBytes("SM"));

        bb.append((byte) 29);
        bb.append(GuruUtilities.asBytes("MSGID=1"));  // always MSGID=1

        bb.sep('^');
        bb.append(GuruUtilities.asBytes(channel));

        byte[] tmp = nextItemAsRiri(sm);
        // Stops at the first item that converts to null.
        while (tmp != null) {
            bb.append(tmp);
            tmp = nextItemAsRiri(sm);
        }
        return (bb.toBytes());
    }

    public String getConnectionId() {
        return _channel;
    }

    private byte[] nextItemAsRiri(SystemMessage sm) {
        String type = sm.nextItemType();
        if (type.equals("Bytes")) {
            System.out.println("error - riri whiteboard " + sm.getTopic());
            return sm.nextBytes();
        } else
            return RiriUtilities.asRiriBytes(sm.nextOmap());
    }
}
