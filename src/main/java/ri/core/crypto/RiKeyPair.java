package ri.core.crypto;

import java.math.BigInteger;
import java.security.SecureRandom;

import ri.core.util.RiHexString;

/**
  An RSA key pair for the guru certificates: modulus, public and private exponent,
  given out as modpow hex strings (RiHexString.toModPowHex, little-endian numbers).
  <p>
  Use: new RiKeyPair(bits), setFastPublicKeys(..), generate(), then the getters.
*/
public class RiKeyPair
{
	private static final BigInteger FAST_PUBLIC = BigInteger.valueOf(65537);

	private int _bits;
	private boolean _fastPublicKeys = false;
	private BigInteger _modulus = null;
	private BigInteger _public = null;
	private BigInteger _private = null;
	private SecureRandom _rnd = new SecureRandom();


	/**
	  A key pair whose modulus has the given number of bits (rounded up to whole bytes).
	*/
	public RiKeyPair(int bits)
	{ _bits = (bits + 7) / 8 * 8; }


	/**
	  With fast public keys the public exponent is 65537; otherwise it is a
	  random number nearly as long as the modulus.
	*/
	public void setFastPublicKeys(boolean b)
	{ _fastPublicKeys = b; }


	/**
	  Makes a new key pair.
	*/
	public void generate()
	{
		BigInteger one = BigInteger.ONE;
		while (true)
		{
			BigInteger p = BigInteger.probablePrime(_bits / 2, _rnd);
			BigInteger q = BigInteger.probablePrime(_bits - _bits / 2, _rnd);
			BigInteger n = p.multiply(q);
			// The product of two halves can be one bit short, e.g. for 1024 bits, two 512-bit
			// primes give 1023 or 1024 bits. Equal primes or a short modulus draw new primes.
			if (p.equals(q) || n.bitLength() != _bits)
				continue;
			BigInteger phi = p.subtract(one).multiply(q.subtract(one));
			BigInteger e = _fastPublicKeys ? FAST_PUBLIC : randomPublic(phi);
			// 65537 can share a factor with phi, and then new primes are drawn.
			if (!e.gcd(phi).equals(one))
				continue;
			_modulus = n;
			_public = e;
			_private = e.modInverse(phi);
			return;
		}
	}


	/**
	  A random odd exponent, 1/16 shorter than the modulus, prime to phi.
	*/
	private BigInteger randomPublic(BigInteger phi)
	{
		int len = _bits - _bits / 16;
		BigInteger e;
		do
		{
			// The top bit keeps the full length and bit 0 makes it odd. For 1024 bits, len is 1024
			// - 64 = 960.
			e = new BigInteger(len, _rnd).setBit(len - 1).setBit(0);
		} while (!e.gcd(phi).equals(BigInteger.ONE));
		return e;
	}


	public String getModulusAsHexString()
	{ return RiHexString.toModPowHex(RSA_MB.toLittleEndian(_modulus)); }


	public String getPublicAsHexString()
	{ return RiHexString.toModPowHex(RSA_MB.toLittleEndian(_public)); }


	public String getPrivateAsHexString()
	{ return RiHexString.toModPowHex(RSA_MB.toLittleEndian(_private)); }

}
