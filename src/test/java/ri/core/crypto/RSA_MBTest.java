package ri.core.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

import ri.app.guru.users.GuruDefaultUser;
import ri.core.util.RiHexString;

/**
 * GuruDefaultUser signs a new user's cert with the RINAME key (createKeyCert); the cert's
 * modulus comes back with the RINAME cert (as sendUserChanged/createAdminKey do), and what is
 * encrypted with the cert's public key comes back with the user's private key (readAdminKeyInfo).
 */
public class RSA_MBTest {

	private static String privateString(String name) throws Exception {
		Field f = GuruDefaultUser.class.getDeclaredField(name);
		f.setAccessible(true);
		// The fields are static, so get takes null as the instance.
		return (String)f.get(null);
	}

	@Test
	public void signedCertGivesBackModulusAndKeysRoundTrip() throws Exception {
		String riNameCert = privateString("riNameCert");
		String riNameKey = privateString("riNameKey");
		GuruDefaultUser.createKeyCert(512, riNameKey, riNameCert, false);	// no guru: the cert name is "null15"
		String cert = GuruDefaultUser.get_userCert();

		// Each field begins with 2 hex digits giving its length in units of 4 characters, plus 4.
		// For example, "10" gives 16*4+4 = 68 characters. The fields are the signed part, the
		// public key, then "RINAME".
		int len = Integer.parseInt(cert.substring(0, 2), 16) * 4 + 4;
		int len2 = Integer.parseInt(cert.substring(len, len + 2), 16) * 4 + 4;
		assertEquals("RINAME", cert.substring(len + len2));

		byte[] mod = RiHexString.fromHexString(RSA_MB.decryptRiCert(cert, riNameCert), 0);
		// A 512-bit key has a 64-byte modulus.
		assertEquals(64, mod.length);
		// substring(4) drops the field's 4-character head, which the +4 above counted.
		byte[] pub = RiHexString.fromHexString(cert.substring(len, len + len2).substring(4), 0);
		byte[] key = GuruDefaultUser.get_userPrivateKey();	// modpow bytes: 2 header bytes first
		byte[] priv = Arrays.copyOfRange(key, 2, key.length);

		byte[] secret = "Northwind0AB3XZ".getBytes();
		// The user's private exponent undoes what the public key encrypted.
		byte[] back = RSA_MB.generateRiCert(mod, priv, RSA_MB.RsaEncrypt(mod, pub, secret));
		assertArrayEquals(Arrays.copyOf(secret, mod.length), back);	// plus the number's high zero bytes
	}

}
