package ri.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A guru time (seconds since 1990) written as base-36 text of a set number
 * of digits, as CIDs and CFF timestamps use it, and read back.
 */
public class RiNumTest {

	@Test
	public void guruTimeRoundTripsThroughBase36Digits() {
		// Called on the class, so the base also applies to the read-back below.
		RiNum.setConversionBase(36);
		RiNum n = new RiNum(1234567890L, true);
		n.setNumOfDigits(6);
		String s = n.toString();
		// 36^5 < 1234567890 < 36^6, so the value fills exactly six digits with no padding.
		assertEquals(6, s.length());
		assertEquals(Long.toString(1234567890L, 36).toUpperCase(), s);
		assertEquals(1234567890L, new RiNum(s, true).toLong());
	}

}
