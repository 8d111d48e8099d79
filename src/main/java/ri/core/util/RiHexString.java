package ri.core.util;

/******************************************************************************

	Class RiHexString converts between bytes and hex text, and makes the
	length-prefixed "modpow hex" form of the big numbers that the guru's
	keys and certs are made of.

	Plain hex: two upper-case hex digits per byte, bytes in array order
	(hexIt and toHex give the same text as GuruDefaultUser.hexIt).

	Modpow hex form of a number (keys, moduli, exponents, cert signatures):

		HHHH dd dd dd ... dd

	- The number is held as bytes least significant first (little-endian),
	  padded with a zero byte to a whole number of 16-bit words.
	- The 4-char header HHHH is the count of those 16-bit words as a 16-bit
	  little-endian value: low byte first, then high byte. So the first hex
	  byte N (for N &lt; 256 words) gives the length of the whole field as
	  N*4+4 hex chars including the header, which is how callers find the
	  end of one field and the start of the next, e.g.
	      int len = Integer.parseInt(hex.substring(0, 2), 16) * 4 + 4;
	  and callers strip the header with substring(4) to get the number's
	  plain hex, which fromHexString(s, 0) turns back into its bytes.
	- Example: a 1024-bit modulus is "4000" + 256 hex digits (64 words);
	  GuruDefaultUser.riNameCert is such a modulus, then a "3C00" public
	  exponent of 60 words, then the cert name.
	- BigInteger values go to and from this byte order by reversing the
	  bytes of BigInteger.toByteArray() (which is most significant first).

	A cert is modulusHex + publicExponentHex + certName, each number in
	this form.

******************************************************************************/


public class RiHexString
{
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();


	//========================================================================
	/** Returns two upper-case hex digits for each byte. */
	public static String hexIt (byte[] ba)
	{
		StringBuffer sb = new StringBuffer(ba.length * 2);
		for (int i = 0; i < ba.length; i++) {
			sb.append(HEX[(ba[i] >> 4) & 0x0f]);
			sb.append(HEX[ba[i] & 0x0f]);
		}
		return sb.toString();
	}


	//========================================================================
	/** Same as hexIt: two upper-case hex digits for each byte. */
	public static String toHex (byte[] ba) {
		return hexIt(ba);
	}


	//========================================================================
	/** Returns the bytes of a plain hex string (either case). */
	public static byte[] toBytes (String hex) {
		return fromHexString(hex, 0);
	}


	//========================================================================
	/**
		Returns the bytes of the plain hex digits of s from char offset off
		on (two digits per byte, in order; a last odd digit is ignored).
	*/
	public static byte[] fromHexString (String s, int off)
	{
		int cnt = (s.length() - off) / 2;
		byte[] ba = new byte[cnt < 0 ? 0 : cnt];
		for (int i = 0; i < ba.length; i++) {
			int pos = off + i * 2;
			int hi = Character.digit(s.charAt(pos), 16);
			int lo = Character.digit(s.charAt(pos + 1), 16);
			ba[i] = (byte) ((hi << 4) | lo);
		}
		return ba;
	}


	//========================================================================
	/**
		Returns the modpow form (see the class comment) of a number whose
		bytes are given least significant first: the 2-byte word-count
		header, then the bytes, padded to whole 16-bit words.
	*/
	public static byte[] toModPowBytes (byte[] num)
	{
		int words = (num.length + 1) / 2;
		byte[] ba = new byte[2 + words * 2];
		ba[0] = (byte) (words & 0xff);			// word count, low byte first
		ba[1] = (byte) ((words >> 8) & 0xff);
		System.arraycopy(num, 0, ba, 2, num.length);
		return ba;
	}


	//========================================================================
	/** Returns the modpow hex form: hexIt(toModPowBytes(num)). */
	public static String toModPowHex (byte[] num) {
		return hexIt(toModPowBytes(num));
	}


}	// end class RiHexString
