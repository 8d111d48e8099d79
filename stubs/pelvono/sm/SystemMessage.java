package pelvono.sm;

import java.util.ArrayList;

/**
 * Stands in for the Pelvono system message (outside code that can't be had here): an SM sent to a
 * channel, on the topic <channel>/<api>, with a message id, the channel to reply to, and a sequence
 * of items, each an omap (SmOrderedMap) or raw bytes. The items are read in order from the start
 * (rewind): nextItemType() tells what comes next ("Omap", "Bytes", or "End" past the last one) and
 * nextOmap() / nextBytes() take it (null if the next item is not of that kind).
 */
public class SystemMessage {

	public static final String OMAP = "Omap";
	public static final String BYTES = "Bytes";
	public static final String END = "End";

	private String _channel;
	private String _api;
	private String _msgId;
	private String _replyChannel;
	private ArrayList<Object> _items = new ArrayList<Object>();
	private int _next = 0;

	public SystemMessage(String toChannel, String api, String msgId, String replyChannel) {
		_channel = toChannel;
		_api = api;
		_msgId = msgId;
		_replyChannel = replyChannel;
	}

	public String getChannel() { return _channel; }
	public String getApi() { return _api; }
	public String getReplyChannel() { return _replyChannel; }
	public String getTopic() { return _channel + "/" + _api; }

	/** A new SM to this one's reply channel, from channel; a null msgId keeps this one's id. */
	public SystemMessage replyFrom(String channel, String api, String msgId) {
		return new SystemMessage(_replyChannel, api, (msgId == null) ? _msgId : msgId, channel);
	}

	public void addOmap(SmOrderedMap omap) {
		if (omap != null) _items.add(omap);
	}

	public void addBytes(byte[] ba) {
		if (ba != null) _items.add(ba);
	}

	public void rewind() { _next = 0; }

	public String nextItemType() {
		if (_next >= _items.size()) return END;
		return (_items.get(_next) instanceof byte[]) ? BYTES : OMAP;
	}

	public SmOrderedMap nextOmap() {
		return nextItemType().equals(OMAP) ? (SmOrderedMap) _items.get(_next++) : null;
	}

	public byte[] nextBytes() {
		return nextItemType().equals(BYTES) ? (byte[]) _items.get(_next++) : null;
	}

	/** As: topic [msgId] from replyChannel: items. */
	public String toString() {
		StringBuffer sb = new StringBuffer(getTopic()).append(" [").append(_msgId).append("] from ").append(_replyChannel).append(':');
		for (Object ob : _items)
			sb.append(' ').append((ob instanceof byte[]) ? ((byte[]) ob).length + " bytes" : ob);
		return sb.toString();
	}
}
