package ri.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A guru time (seconds since 1990) written as base-n text of a set number
 * of digits, as CIDs and CFF timestamps use it, and read back.
 */
public class RiNumTest {

	@Test
	public void guruTimeRoundTripsThroughBase36Digits() {
		RiNum.setConversionBase(36);
		RiNum n = new RiNum(1234567890L, true);
		n.setNumOfDigits(6);
		String s = n.toString();
		assertEquals(6, s.length());
		assertEquals(Long.toString(1234567890L, 36).toUpperCase(), s);
		assertEquals(1234567890L, new RiNum(s, true).toLong());
	}

	/** A number too big for the digits (base 16, seven digits, a time of today) takes more digits. */
	@Test
	public void numberTooBigForTheDigitsTakesMore() {
		RiNum.setConversionBase(16);
		RiNum n = new RiNum(0x45A1B2C3L, true);
		n.setNumOfDigits(7);
		assertEquals("45A1B2C3", n.toString());
		assertEquals("45A1B2C3", n.toString(6));
		RiNum.setConversionBase(36);
	}

}
