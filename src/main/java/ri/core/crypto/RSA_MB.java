package ri.core.crypto;

import java.math.BigInteger;

import ri.core.util.RiHexString;

/**
  Raw RSA (BigInteger.modPow, no padding) on the numbers of the guru certificates.
  <p>
  Numbers are byte arrays in little-endian order (least significant byte first),
  as they appear after the 4-character header of the "modpow hex" strings
  (RiHexString.toModPowHex). A certificate is
  [modulus or signature][public exponent][name], the first two in modpow hex.
  A signed certificate's first field is the signer's private-key modPow of
  (its modulus bytes followed by its name bytes).
*/
public class RSA_MB
{
	private RSA_MB() {}


	/**
	  The public-key operation: data^exponent mod modulus.
	  Returns as many bytes as the modulus has.
	*/
	public static byte[] RsaEncrypt(byte[] modulus, byte[] exponent, byte[] data)
	{ return modPow(modulus, exponent, data); }


	/**
	  Signs data with a private key: data^privExp mod modulus.
	  Returns as many bytes as the modulus has.
	*/
	public static byte[] generateRiCert(byte[] modulus, byte[] privExp, byte[] data)
	{ return modPow(modulus, privExp, data); }


	/**
	  Recovers the modulus (hex, without header) of a certificate signed by
	  the key of signerCertHex, by undoing the signature with the signer's public key.
	  The signed number is the modulus bytes followed by the name bytes (ASCII);
	  the modulus ends at its top byte, which has its high bit set (RiKeyPair makes
	  whole-byte moduli).
	*/
	public static String decryptRiCert(String certHex, String signerCertHex)
	{
		String signature = fieldAt(certHex, 0);
		String signerMod = fieldAt(signerCertHex, 0);
		String signerPub = fieldAt(signerCertHex, signerMod.length());

		byte[] recovered = stripHigh(modPow(
			RiHexString.fromHexString(signerMod.substring(4), 0),
			RiHexString.fromHexString(signerPub.substring(4), 0),
			RiHexString.fromHexString(signature.substring(4), 0)));

		int len = recovered.length;
		while (len > 0 && (recovered[len - 1] & 0x80) == 0)
			len--;		// name bytes
		byte[] modulus = new byte[len];
		System.arraycopy(recovered, 0, modulus, 0, len);
		return RiHexString.hexIt(modulus);
	}


	/**
	  Returns the modpow hex field (header included) that starts at pos.
	  The first hex byte of the header is the field's length in 16-bit words.
	*/
	private static String fieldAt(String s, int pos)
	{
		int len = Integer.parseInt(s.substring(pos, pos + 2), 16) * 4 + 4;
		return s.substring(pos, pos + len);
	}


	private static byte[] modPow(byte[] modulus, byte[] exponent, byte[] data)
	{
		BigInteger n = fromLittleEndian(modulus);
		BigInteger r = fromLittleEndian(data).modPow(fromLittleEndian(exponent), n);
		byte[] le = toLittleEndian(r);
		byte[] out = new byte[Math.max(modulus.length, le.length)];
		System.arraycopy(le, 0, out, 0, le.length);
		return out;
	}


	/**
	  The non-negative number of the little-endian bytes.
	*/
	static BigInteger fromLittleEndian(byte[] le)
	{
		byte[] be = new byte[le.length + 1];	// leading 0: positive
		for (int i = 0; i < le.length; i++)
			be[le.length - i] = le[i];
		return new BigInteger(be);
	}


	/**
	  The little-endian bytes of a non-negative number, without high zero bytes.
	*/
	static byte[] toLittleEndian(BigInteger b)
	{
		byte[] be = b.toByteArray();
		int start = 0;
		while (start < be.length - 1 && be[start] == 0)
			start++;
		byte[] le = new byte[be.length - start];
		for (int i = 0; i < le.length; i++)
			le[i] = be[be.length - 1 - i];
		return le;
	}


	private static byte[] stripHigh(byte[] le)
	{ return toLittleEndian(fromLittleEndian(le)); }

}
