package ri.core.guru.sm;

import ri.core.riri.RiriSep;

/**
 * GuruSystemMessage: a system message (SM) as the guru passes it between applications.
 * In riri it is the header, the channel and the messages, each starting a level-1 item:
 * <pre>
 *   "SM" GS "SMDST=..." GS "SMSRC=..." (GS "MSGID=...") FS channel (FS message)*
 * </pre>
 * where a message is sub-messages separated by GS (see SmAttributes and SmContent).
 */
public class GuruSystemMessage {

	private SmAttributes _attributes;
	private String _channel;
	private SmContent _content;

	/**
	 * @param dstCsv the destinations, comma separated ("00000000" when there is none to name)
	 * @param src the sources, comma separated, or null
	 */
	public GuruSystemMessage(String dstCsv, String src, String channel, SmContent smc) {
		this(new SmAttributes(csvToRiri(dstCsv), csvToRiri(src), null, null), channel, smc);
		}

	public GuruSystemMessage(SmAttributes attributes, String channel, SmContent smc) {
		_attributes = attributes;
		_channel = (channel == null) ? "" : channel;
		_content = (smc == null) ? new SmContent() : smc;
		}

	/** An SM from its riri bytes (as getAsRiriBytes writes them). */
	public GuruSystemMessage(byte[] riri) {
		String[] sa = RiriSep.separateAtLevel(1, (riri == null) ? "" : new String(riri));
		_attributes = new SmAttributes((sa.length > 0) ? sa[0] : "");
		setChannelAndMessages(sa, 1);
		}

	/**
	 * An SM from the first cnt bytes of ba, which hold the channel and messages in riri
	 * (as getChannelAndMessagesAsRiriBytes writes them); the header is made from dst and src
	 * (comma separated).
	 */
	public GuruSystemMessage(String dst, String src, byte[] ba, int cnt) {
		_attributes = new SmAttributes(csvToRiri(dst), csvToRiri(src), null, null);
		setChannelAndMessages(RiriSep.separateAtLevel(1, new String(ba, 0, cnt)), 0);
		}

	public SmAttributes getAttributes() { return _attributes; }
	public String getChannelAsString() { return _channel; }
	public SmContent getMessageContent() { return _content; }

	public byte[] getAsRiriBytes() {
		return new StringBuffer(_attributes.getAsRiriString()).append(RiriSep.FS)
				.append(_channel).append(_content.getAsRiriString()).toString().getBytes();
		}

	public byte[] getChannelAndMessagesAsRiriBytes() {
		return (_channel + _content.getAsRiriString()).getBytes();
		}

	/** The header attributes, separated by GS. */
	public String getAttributesAsString() { return _attributes.getAsString(); }

	/** The messages in riri, without the FS that starts the first one. */
	public String getMessagesAsString() {
		String s = _content.getAsRiriString();
		return (s.length() > 0) ? s.substring(1) : s;
		}

	/** The SM in its visual form. */
	public String toString() { return RiriSep.getVisualAsciiFromRiri(new String(getAsRiriBytes())); }

	//----------

	private void setChannelAndMessages(String[] sa, int ndx) {
		_channel = (sa.length > ndx) ? sa[ndx] : "";
		int cnt = sa.length - ndx - 1;
		String[] msgs = new String[(cnt > 0) ? cnt : 0];
		for (int i=0; i<msgs.length; i++) msgs[i] = sa[ndx + 1 + i];
		_content = new SmContent(msgs);
		}

	private static String csvToRiri(String csv) {
		return (csv == null) ? null : csv.replace(',', RiriSep.RS);
		}
}
