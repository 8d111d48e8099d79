package ri.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * RiString's encoded form round-trips: RiStringPanel expands an encoded string
 * into its fields and rebuilds it from them, for type 2 (action), type 1 and
 * plain text; the header chars are never separators, so a list splits cleanly.
 */
public class RiStringTest {

	private static String throughPanel(String encoded) {
		RiStringPanel p = new RiStringPanel();
		p.setText(encoded);
		p.doExpandRiString();
		p.doUpdateRiString();		// emits from the expanded fields
		return p.getText();
	}

	@Test
	public void encodedFormRoundTrips() {
		String t2 = new RiString("Open, now", 2001, 3, 5, 2, "open~it").emitSelfAsString();
		assertEquals('\u0002', t2.charAt(0));
		assertEquals(t2, throughPanel(t2));
		RiString r = new RiString(throughPanel(t2));
		assertEquals("Open, now", r.getString());
		assertEquals(2001, r.getTag());
		assertEquals(3, r.getIndentVal());
		assertEquals(5, r.getColorVal());
		assertEquals(2, r.getFontStyle());
		assertEquals("open~it", r.getAction());

		String t1 = new RiString("", 30, 0, 0, 3, null).emitSelfAsString();
		assertEquals('\u0001', t1.charAt(0));
		assertEquals(t1, throughPanel(t1));

		assertEquals("plain", throughPanel("plain"));
		RiString plain = new RiString("plain");
		assertEquals(0, plain.getTag() + plain.getIndentVal() + plain.getColorVal() + plain.getFontStyle());
		assertNull(plain.getAction());

		RiString[] ra = RiString.getAsArray(t1 + '\u001e' + t2 + '\u001e' + "plain", '\u001e', -1);
		assertEquals(3, ra.length);
		assertEquals(30, ra[0].getTag());
		assertEquals("Open, now", ra[1].toString());
		assertEquals("plain", ra[2].toString());
	}

}
