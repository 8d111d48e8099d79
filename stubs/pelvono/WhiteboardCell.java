package pelvono;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import pelvono.sm.GuruUtilities;
import pelvono.sm.PelvonoAppPortal;
import pelvono.sm.RiriUtilities;
import pelvono.sm.SmOrderedMap;
import pelvono.sm.SystemMessage;
import pelvono.whiteboard.SmPortalWhiteboard;

/**
 * Stands in for a Pelvono cell and its host (outside code that can't be had here) that launch the
 * whiteboard: it does the host's part and no more. The cell listens on the channel "cell" and prints
 * each SM it gets. It launches a SmPortalWhiteboard with a createView message that holds a small
 * view, or (argument createSubscriber) with a createSubscriber message and no view. Each line typed
 * on stdin is then sent to the whiteboard as riri in its visual form, e.g. ^+entry+contents=hello
 *
 * Usage: java pelvono.WhiteboardCell [createView|createSubscriber]
 */
public class WhiteboardCell extends PelvonoAppPortal {

	static final String VIEW = "^+toppane+identifier=top+label=Pelvono whiteboard+model=cell"
		+ "^+subpane+class=button+identifier=press+owner=top+contents=Press me+frameRatio=5@90;95@55"
		+ "^+subpane+class=textentry+identifier=entry+owner=top+frameRatio=5@35;95@20"
		+ "^+command=createview";

	WhiteboardCell() {
		_channel = "cell";
		createConnection(null);
		_connection.subscribe(_channel + "/#", 2);
	}

	public void passSmToApp(SystemMessage sm) {
		System.out.println(sm);
	}

	/** A message from this cell to channel with the messages of the view (visual riri). */
	SystemMessage message(String channel, String api, SmOrderedMap first, String view) {
		SystemMessage sm = new SystemMessage(channel, api, "1", _channel);
		sm.addOmap(first);
		byte[] riri = GuruUtilities.asBytes(view.replace('^', (char) 28).replace('+', (char) 29));
		for (SmOrderedMap omap : RiriUtilities.ririStringToOmaps(riri)) sm.addOmap(omap);
		return sm;
	}

	public static void main(String[] args) throws Exception {
		final WhiteboardCell cell = new WhiteboardCell();
		String api = (args.length > 0) ? args[0] : "createView";
		SmOrderedMap messenger = new SmOrderedMap().put("cell", cell._channel);
		final SmPortalWhiteboard portal = new SmPortalWhiteboard(
			cell.message("whiteboard", api, messenger, api.equalsIgnoreCase("createView") ? VIEW : ""), null);

		Thread input = new Thread() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					for (String line; (line = in.readLine()) != null; )
						cell.sendSmToCell(cell.message(portal.getConnectionId(), "update", null, line));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		input.setDaemon(true);
		input.start();
	}
}
