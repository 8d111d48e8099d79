package ri.core.guru.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import ri.core.container.OrderedMap;
import ri.core.riri.RiriSep;
import ri.core.rtpanel.DbManager;

/**
 * SMs built with SmContent/GuruSystemMessage as the suite's senders build them, written
 * to riri and read back.
 */
public class GuruSystemMessageTest {

	/** The createsubscriber SM that DbManager reads, and the one the launched app builds from its command line. */
	@Test
	public void builtSmReadsBackToTheSameChannelAndMessages() {
		SmContent smc = new SmContent("createsubscriber", false);
		smc.newMsg();
		smc.addSubMsg("sub1", false);
		smc.newMsg();
		smc.addSubMsg("a=1", false);
		smc.addSubMsg("menuItem=x", false);
		smc.addSubMsg("menuItem=y", false);
		// Destination "386,268", no source, channel "whiteboard".
		GuruSystemMessage sent = new GuruSystemMessage("386,268", null, "whiteboard", smc);

		GuruSystemMessage sm = new GuruSystemMessage(sent.getAsRiriBytes());
		assertEquals("whiteboard", sm.getChannelAsString());
		assertEquals("386,268", sm.getAttributes().getSmDstSepBy(','));
		// No source was given, so none is read back.
		assertNull(sm.getAttributes().getSmSrcSepBy(','));
		SmContent back = sm.getMessageContent();
		// Three messages: the command, the subscriber name, and the key list.
		assertEquals(3, back.getMsgCnt());
		assertEquals("createsubscriber", back.getSubMsgAsStringFrom(0, 0));
		// args[3] joins the sub-messages of message 2 with commas.
		String[] args = DbManager.makeCmdLineArray(back.getSubMsgAsStringFrom(1, 0), back.getMsgAsOrderedMap(2, true), null);
		assertEquals("a=1,menuItem=x,menuItem=y", args[3]);

		// WhiteboardApp.executeCommandlineArgs: -sm sub1 subscribe a=1,... MYCHANNEL
		back = new SmContent(args[2], true);
		back.newMsg();
		back.addSubMsg(args[3], true);
		back.newMsg();
		back.addSubMsg(args[4], true);
		// Added with true, the comma-joined string is split back into its three sub-messages.
		assertEquals(3, back.getSubMsgCntFor(1));
		assertEquals("MYCHANNEL", back.getSubMsgAsStringFrom(2, 0));
		// RtPanel.parse reads ahead and relies on the throw past the end
		try { back.getMsgAsOrderedMap(3, true); fail(); } catch (IndexOutOfBoundsException e) {}
		try { back.getSubMsgAsStringFrom(2, 1); fail(); } catch (IndexOutOfBoundsException e) {}

		// the text-socket form (Connection_Guru) and SmDbHandler's echo of getMessagesAsString
		byte[] ba = sent.getChannelAndMessagesAsRiriBytes();
		// The length bounds how many bytes of ba are read; the destination and source come from
		// the arguments, not from ba.
		sm = new GuruSystemMessage("00000000", "me", ba, ba.length);
		assertEquals("me", sm.getAttributes().getSmSrcSepBy(','));
		SmContent echo = new SmContent();
		echo.newMsg();
		echo.addSubMsg(sm.getMessagesAsString(), false);
		sm = new GuruSystemMessage(new GuruSystemMessage("1", null, "whiteboard", echo).getAsRiriBytes());
		// After going through getMessagesAsString and back, the content matches the original byte
		// for byte.
		assertEquals(new String(smc.getAsRiriBytes()), new String(sm.getMessageContent().getAsRiriBytes()));
	}

	/** The visual sample of AppFromDbase, a Pelvono header, and a whiteboard script appended as WhiteboardApp.executeConfigString does. */
	@Test
	public void ririWrittenElsewhereReads() {
		// In this header the word after SMSRC= is read as the channel, and the source stays null.
		String s = "SM+SMDST=00000000+SMSRC=^testplanChanged^testplan+identifier=C8ZTTZXACHKZA202";
		GuruSystemMessage sm = new GuruSystemMessage(RiriSep.convertAsciiToRiri(s).getBytes());
		assertEquals("testplanChanged", sm.getChannelAsString());
		assertEquals("00000000", sm.getAttributes().getSmDstSepBy(','));
		assertNull(sm.getAttributes().getSmSrcSepBy(','));
		assertEquals("identifier=C8ZTTZXACHKZA202", sm.getMessageContent().getSubMsgAsStringFrom(0, 1));

		// A header with only MSGID has no destination.
		sm = new GuruSystemMessage("SM\u001dMSGID=1\u001cwb\u001cunsubscribe".getBytes());
		assertEquals("1", sm.getAttributes().getMsgId());
		assertNull(sm.getAttributes().getSmDstSepBy(','));
		assertEquals("unsubscribe", sm.getMessageContent().getSubMsgAsStringFrom(0, 0));

		String script = RiriSep.getRiriFromVisualAscii("^+toppane\n    +label=\n    +identifier=top\n^+menu\n");
		// A header with no content, followed by the script, yields the script's messages as the
		// content.
		String riri = new String(new GuruSystemMessage(null, null, "wb", null).getAsRiriBytes()) + script;
		SmContent smc = new GuruSystemMessage(riri.getBytes()).getMessageContent();
		assertEquals(2, smc.getMsgCnt());
		OrderedMap map = smc.getMsgAsOrderedMap(0, true);
		// The first item of a message has no key.
		assertNull(map.getKeyAt(0));
		assertEquals("toppane", map.getValueAt(0));
		assertEquals("top", map.getValueAsString("identifier"));
		assertEquals("menu", smc.getSubMsgAsStringFrom(1, 0));
	}
}
