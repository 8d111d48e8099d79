package pelvono.sm;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stands in for the Pelvono connection to the cell system (outside code that can't be had here; an
 * MQTT client): all connections of the JVM share one in-process broker. subscribe takes MQTT topic
 * filters ("chan/#" is chan and everything under it); the qos is taken as given, delivery in process
 * being exactly once. Each connection hands the SMs published on its topics, in order, to its
 * portal's passSmToApp on its own receive thread.
 */
public class SmConnection {

	private static ArrayList<SmConnection> _open = new ArrayList<SmConnection>();

	private PelvonoAppPortal _portal;
	private ArrayList<String> _filters = new ArrayList<String>();
	private LinkedBlockingQueue<SystemMessage> _received = new LinkedBlockingQueue<SystemMessage>();
	private Thread _receiver;

	SmConnection(PelvonoAppPortal portal) {
		_portal = portal;
		_receiver = new Thread("pelvono receive") {
			public void run() {
				try {
					while (true) {
						SystemMessage sm = _received.take();
						try { _portal.passSmToApp(sm); }
						catch (RuntimeException e) { e.printStackTrace(); }
					}
				} catch (InterruptedException ie) {
				}
			}
		};
		_receiver.setDaemon(true);
		_receiver.start();
		synchronized (_open) { _open.add(this); }
	}

	public void subscribe(String topicFilter, int qos) {
		synchronized (_open) { _filters.add(topicFilter); }
	}

	/** Delivers sm to every open connection with a filter matching its topic. */
	void publish(SystemMessage sm) {
		String topic = sm.getTopic();
		synchronized (_open) {
			for (SmConnection c : _open)
				for (String f : c._filters)
					if (f.equals(topic) || f.endsWith("/#") && (topic + "/").startsWith(f.substring(0, f.length() - 1))) {
						c._received.add(sm);
						break;
					}
		}
	}

	public void close() {
		synchronized (_open) { _open.remove(this); }
		_receiver.interrupt();
	}
}
