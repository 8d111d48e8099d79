package pelvono.sm;

import java.util.UUID;

/**
 * Stands in for the Pelvono app portal (outside code that can't be had here): the base of an app
 * that the Pelvono cell host launches. The portal has its own channel; its connection hands each SM
 * published on a topic it subscribed to to passSmToApp, and sendSmToCell publishes an SM on its topic.
 */
public class PelvonoAppPortal {

	protected String _channel;
	protected SmConnection _connection;

	/** A short unique id, used as a channel name. */
	public String shortUUID() {
		return UUID.randomUUID().toString().substring(0, 8);
	}

	/** Opens the receiver. In process there is no broker address to read from args. */
	public void createConnection(SmOrderedMap args) {
		_connection = new SmConnection(this);
	}

	public void logDebug(String msg) {
		System.err.println("[" + _channel + "] " + msg);
	}

	public void sendSmToCell(SystemMessage sm) {
		_connection.publish(sm);
	}

	/** Closes the connection: no more SMs come in. */
	public void close() {
		if (_connection != null) _connection.close();
	}

	/** Called (on the connection's receive thread) with each SM that comes in. */
	public void passSmToApp(SystemMessage sm) {
	}
}
