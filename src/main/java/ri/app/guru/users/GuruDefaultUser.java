/*
 * Provisions a user on a guru server and reads that user's secrets back, keeping every piece of
 * the user being built in static fields shared by the whole JVM. Setup derives a SHA-1 Blowfish
 * key from user name plus password and hashes the password. It then makes an RSA key pair and
 * certificate, RSA-encrypts the local key into an admin key and Blowfish-encrypts the private key.
 * Finally it saves RiCert, RiUser and RiUserPassword objects in that order, since each save reads
 * attributes returned by the one before. The read side fetches stored objects by query and
 * Blowfish-decrypts a password or a private key, the latter used to sign data. Every server call
 * goes through getGuru.
 */
package ri.app.guru.users;

import com.sun.crypto.provider.SunJCE;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JOptionPane;

import ri.app.mbguru.util.GuruCalls;
import ri.core.cff.CffReader;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.container.QuickList;
import ri.core.crypto.RSA_MB;
import ri.core.crypto.RiKeyPair;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.guru.GuruSignAndSave;
import ri.core.guru.KvqList;
import ri.core.guru.Query;
import ri.core.util.RiHexString;
import ri.core.util.RiNum;
import ri.core.util.RiNumC;

/**
 * Every member is static and there is no instance state, so only one user can be assembled at a
 * time and concurrent callers overwrite each other's fields.
 */
public class GuruDefaultUser {

	/**
	 * Hex certificate of the root signer, laid out as a length-prefixed modulus block, a
	 * length-prefixed exponent block, then a name tail; RSA_MB.decryptRiCert uses it to recover
	 * moduli of certificates it signed, and setRiNameCert can replace it.
	 */
	private static String riNameCert = "40004F6D010C0B785CB680BF26A7BB106BE5FF81F0E2F5521413E1B411772D210DAA3F4F80ABA99A83DE0BAC026B910E9052382FB429121BAEDC38DCD4DBCF3330C28E169FA279E61981A158A4ED867787B662D7CCBC8BDF2150762BA71BA97213BC80AAEB772FE839C1883C28EA69AF460951B37CE9FBE2E11BB886BF988BE504B53C007DACEDEE4426C5E0903124AF0029EC1FD8C21FDB4B49BBD28D74933621191612368BFBF4A779E593A1C0896A01BDAD0F9F8D2B58D1E1939D04CA334F73920755E710ABE1566B50D3AF746B934498DA72BCA4CAD308AA8C5D65AA135B79CA02C10F280CC8D94D9DC798DBC5503D780B2519FEAEDB16B3FFDCRINAME";

	/**
	 * Hex signer key in the same length-prefixed form; createKeyCert reads its key argument only
	 * when adminKey is false.
	 */
	private static String riNameKey = "400035979E37F46EE03EDA15AC479C7CEEE6CE3E912C18FD073DB1EC4FCE1CF45B2CF09403C9893309D17F1865EA784AFB1C3F33BA4539F2435DDF90C68F325C5CA94E6480C95BC29D54FC7693E1D3C7C9FBE9CDCBBC61559E5B469E2674A01E4DF20C5EFDF4ACB9992769DA6E73499C4B6F78D3354D271C69FD59648A1CA74E217C";

	private static Random _rnd = new Random();

	/**
	 * Package-visible Blowfish key that createBFpassword and createEncryptedKey encrypt under, so
	 * createLocalEncryptionKey or setLocalEncryptionKey must run before either of them.
	 */
	static byte[] localEncryptionKey = new byte[20];

	/**
	 * Hex certificate of the user: a modulus block (plain, or signed by the signer), then the
	 * public exponent block, then a name tail; set by createKeyCert or useExisingAdminKey.
	 */
	private static String _userCert = null;

	/**
	 * Raw private exponent bytes, still including the key pair's own length header, which
	 * readAdminKeyInfo relies on after decryption.
	 */
	private static byte[] _userPrivateKey = null;

	/**
	 * Base-36 guru timestamp plus the suffix "15"; used both as the RiCert object name and as its
	 * serialNumber line.
	 */
	private static String _userCertName = null;

	/**
	 * Attributes returned by the RiCert save; saveRiUser reads ri.sys.Cid from it, so
	 * saveCerttoGuru must run first.
	 */
	private static KeyValMap certAttrib = null;

	/**
	 * Uppercase hex SHA-1 of the password, stored as the ri.sys.password attribute that userCid
	 * and permUserCid match against.
	 */
	private static String _passwordSHA = null;

	/**
	 * Hex RSA encryption of the local-key hex text, written as the adminKey line of the user
	 * object.
	 */
	private static String _adminKey = null;

	/**
	 * Hex Blowfish encryption of the private key, written as the KEY line that readAdminKeyInfo
	 * decrypts.
	 */
	private static String _encryptedUserKey = null;

	/**
	 * Attributes returned by the RiUser save; saveRiUserPassword reads ri.sys.RevisionOf from it
	 * to link the password object to the user.
	 */
	private static KeyValMap userAttrib = null;

	private static KeyValMap userPaswordAttrib = null;

	private static String _company = null;

	private static String _title = null;

	private static String _department = null;

	private static byte[] _userPhoto = null;

	private static String _signer = null;

	private static String _userName = null;

	/**
	 * Written twice: as an "<type>=true" line in the INFO item and as the ri.sys.Type attribute of
	 * both user and password objects.
	 */
	private static String _userType = null;

	private static String _comments = null;

	/**
	 * Signer key and certificate handed by createNewUser to createKeyCert; needed only when the
	 * new user is not an admin.
	 */
	private static String _signerKey = null;

	private static String _signerCert = null;

	/**
	 * Logon credentials that GuruSignAndSave signs with when saving the cert, user and password
	 * objects.
	 */
	private static String _logonName = null;

	private static String _logonPassword = null;
	
	/**
	 * Passed as the last GuruSignAndSave argument by the three user saves; createDefaultGroups and
	 * saveAdminUserPassword pass true instead.
	 */
	private static boolean _saveNew = true;
	
	public static final boolean is_saveNew() {
		return _saveNew;
	}

	public static final void set_saveNew(boolean saveNew) {
		_saveNew = saveNew;
	}

	public static final String get_logonName() {
		return _logonName;
	}

	public static final void set_logonName(String logonName) {
		_logonName = logonName;
	}

	public static final String get_logonPassword() {
		return _logonPassword;
	}

	private static JOptionPane pwPane = new JOptionPane();
	/**
	 * Shared helper that userCid and permUserCid point at the current manager before each
	 * attribute query.
	 */
	private static GuruCalls gc = new GuruCalls();
	
	private static GuruMgr _guru = null;
	public static final GuruMgr getGuru() {
		try {
			_guru = GuruAccess.instance("127.0.0.1", "50010");
		} catch(Exception e) {
			e.printStackTrace();
		}
		return _guru;
	}

	public static final void set_logonPassword(String logonPassword) {
		_logonPassword = logonPassword;
	}

	/**
	 * Hex image bytes that createDefaultUser converts into the user photo.
	 */
	private static String defaultPhoto = "4749463839612A00BC00F70000000000800000008000808000000080800080008080C0C0C0C0DCC0A6CAF00000000000330000660000990000CC0000FF0033000033330033660033990033CC0033FF0066000066330066660066990066CC0066FF0099000099330099660099990099CC0099FF00CC0000CC3300CC6600CC9900CCCC00CCFF00FF0000FF3300FF6600FF9900FFCC00FFFF3300003300333300663300993300CC3300FF3333003333333333663333993333CC3333FF3366003366333366663366993366CC3366FF3399003399333399663399993399CC3399FF33CC0033CC3333CC6633CC9933CCCC33CCFF33FF0033FF3333FF6633FF9933FFCC33FFFF6600006600336600666600996600CC6600FF6633006633336633666633996633CC6633FF6666006666336666666666996666CC6666FF6699006699336699666699996699CC6699FF66CC0066CC3366CC6666CC9966CCCC66CCFF66FF0066FF3366FF6666FF9966FFCC66FFFF9900009900339900669900999900CC9900FF9933009933339933669933999933CC9933FF9966009966339966669966999966CC9966FF9999009999339999669999999999CC9999FF99CC0099CC3399CC6699CC9999CCCC99CCFF99FF0099FF3399FF6699FF9999FFCC99FFFFCC0000CC0033CC0066CC0099CC00CCCC00FFCC3300CC3333CC3366CC3399CC33CCCC33FFCC6600CC6633CC6666CC6699CC66CCCC66FFCC9900CC9933CC9966CC9999CC99CCCC99FFCCCC00CCCC33CCCC66CCCC99CCCCCCCCCCFFCCFF00CCFF33CCFF66CCFF99CCFFCCCCFFFFFF0000FF0033FF0066FF0099FF00CCFF00FFFF3300FF3333FF3366FF3399FF33CCFF33FFFF6600FF6633FF6666FF6699FF66CCFF66FFFF9900FF9933FF9966FF9999FF99CCFF99FFFFCC00FFCC33FFCC66FFCC99FFCCCCFFCCFFFFFF00FFFF33FFFF66FFFF99FFFFCCFFFFFF000000000000000000000000000000000000000000000000000000000000FFFFFF000000000000000000000000000000000000000000000000FFFBF0A0A0A4808080FF000000FF00FFFF000000FFFF00FF00FFFFFFFFFF00000021F904010000EC002C000000002A00BC000008FE00D9091C48B0A0C18308132A2C288991A4860F174A4C08D1219A8B1719B19334B163C3040DDF307293002311223ED070EC88F0A32490935E8E1C69B20711872C1932029980274F34934CA24199E1664E811F13D8BA652B01D39E0DDD30BA48C4A68F1E2034B2FCC8EB56825EB77A35BDF532014D9355350CD12A31A92DB162C38145E055929B466E6A6AE8A1C1685B905EC1860B772B5CD7A63DCFA24C9B21C34A856EE3CA0557782EC89954AD66D0A0E1C04287652B6BEBB54DEE52A841A9A21CA261730634901989541AB797DC70DBC426405052524D1FAE33F8786CD077D9AF85738F7EFBF5F21BD53E86006FAD41E1C8462F6DBDB5359834D8A62F55FE6294AE96FAEB966846F20CBC14EE529979A9FA604CBD07F181BEC5433D2DD62BAF9FF90D65135FC235A6015B044D7551493D01D6146F89F996067458B946DD7D48117191540FF9041548406134541844EC655E6B08E2278686E2E105D24BE11947D5503E7C305D709D1D24098B1B5AE4A36F8D08259D741612E8034253F1B8215E21E615DF5068CC57E089E72144A39222A627545569DD685E8A05D9340494183DA9A186D1F9B01708AE7989217E51CE17DD99509E99261145596860633E789690805C46B9584A5C0267A89EAD01F726419244D7D7555C0E381F5615D6679E708B326A22A5785EC5E6A15426BA59A609E269A2899DE669DE8D16C2E6111AFE88C61AAA91A41A3495AC7ADE78A34A476D04ABA8C0C6BA1998471188E394160ED76B7151EED95A7098D69A53433406979259CB7AC4C8013B499BEDB7E0862BEEB8E4966BEEB96D39A46E45EC6A5451B60EB90080BCF4CE6B6FBDF50260AFBEF2F2ABEFBEF62E22C902FA120C80C108170CC00BFA32BCF0BC04BB10F1C3142F20B00B10C84BC3BC1903B031C61AEBBB31C5FBCA6B70BF35CC2B30C50C2F2031CB0743FC70C7112C0C81CB34F72B6FBC1038ACB3BE29DFEBB1BF2E032CF3CB124320F0C900448032D110C4DCF2C807CBCB70C638BF10B50BF11E5D35BF11334C6FC7458F8CF5BFF412BC72D0FD8EEC30D50F4F0CF3BD04FBDCF5BC35FB0CB6FEBC417F4CF0C869738CB1BD4A0FFCF2BE573BFCF0CB7ABB6CF0C68ECBFCC2C55B7FDDB0C8FAF6FC2F0D729F8D34BF513B44F1E00B005EF7BD9ACBEBF4E80090AD3900175F5E34C56EDF7CB8D126E76E2FC30E958E76C97233BC31C30E135FF9C90B741C3BCE06B35D75D4B4038D36C11DB34D704367801186196110927D1860642F7E1859A4CC38D1007CB1C82267B0BF7EFB8B10BB104767847C300DF29E812E52612C0CB9BC61D8DF4016F1B5942D428003C49BBEC080C0819C615E12636003D9C10830F04B82132420C330982DF7AD6F5192D042D438D82B0BFE6B01594848FD0040C2A358D0056203400D16B54070993065BE0B60713608AE1D7C8E61FE33B455CABE60437BA5AC674164C8C65A98130B164D6C3500132352C64496F0806F0A4C22A3A808AE2FD8AB682ED0E240A6C8C222FA0E876244CA12C175C5D1D1208A422CE3B75E28C398A5712343ECE2D75EB0B11AF829415CFC561B57E7B23B4A2290D9A2A3D62406C78290B18A1D71E2F0E665C8357ECB87144BD91D1F59C4E2010D43874C5F113DE6BB176C1291CB6AA3CF20D0C82DCA315B5E149EE33669C9445ECE0535F3637150D9AB36A64E8618E2E41C2186B14282299444FC96177F074C5BD53295123319E774C9105EBAF077400CA6359B08B1CA1932652954E6DE4AD7CA316ED38AB7EB2328C1394AAB014D8AE78C24E11EF64D0084139652FEC31B3501F94A68022C8CEBEC6709FFA53520C25394C3EC17BFEA09C98978D171AAA3A5408FD2C6A1F1ED98F19C88091D56486D4E949B6053E72EEDA9C7AB19F1A00D958809A349B07ADED39FBF93684A1762C182D6B19C48499916DAB9B85322D496B82CA60BF4571C79F1408F1065210D4DC94685D2000CF223E0477312BF48B8AB255A98D75127C80E0D4260A6E222A35627288917D60CACE022A3D8D00AAE45F86E01C96C60591FC6567085D2055BED200FB2C003ED29240CF2AAAB4156CAB1031E44AA822DC80B4BE738C35693A4C3F41A183C9AD765DD308B017D69AF96B93819A2B493226B69668BE8364A7A34B104D928299BF958CD52545EA963FEE567232BB68E8ED4B5DC545D44A5F8CCCD36CD9D001DE94E239B34BE9D16B45693ED48513B100BF62C75A774C10E8AA8B35C621400C3B52563ADE6D3B85AF65EABFBA60B6CA047A7452C0238A5601E05993BCD5512BB9DF49C4F992B9095662DBDA1C42D4B2CC83977CEB79D3513696B4B2A399916F1B928BB6E76BF5BBC8C7597A7F40CE8827B89B1457E328EDE1D68DCA68951BC96B46340FCA339216BCB82690CBF1955A9D06CEBC81A487794C92B663D27FC5A1053F2A019BEE61E59B94E0F27B48E0BF3A97E3BE2C5A02D12C55395E7E2442BC4170F7391E10D287DD9615F7D1E74C81319A47F459C531F03D566C6C530526B87E429DB97BBDA0C23FE8C2BCC5A579A996399C431B8CCF0C4A18997BCDF022C900D2AE6D8B40B226706DA46D6E5194D424612EEFC98457DD7BA9F856C768AFB99BE9656DAC81DED74F994B43BE3B63344FB0B7825C39C428BB6BAD50DED8B2B6BF0CC603BB598D511B6BABBDCAA2917339D454C6E9B3EDFF40077B9A5D50B67A1D6DCC4607D4BE4FD565F5D8BB1EC8AEBAF62CECD749F5699241A6D39389FEF66A11E5AD13AC6B96E3AA4654F431AAEF715B4E029EC672B93F4A749673292056E6F0D8BDAE4105D335C3E4C6B99C6DCEE5A5734E79D9A616798B6A66F99394F623B5FDDE434B22501EEE7CDEE75A16EF7ABC116EA95518DD7A38B5CB705776BD6BDF5629856B5CE0CB6D671848FACDB3A3B434000003B";

	/**
	 * Encrypts lek with the public key of certificate certName and stores the hex result in
	 * _adminKey; it always returns null, so callers read the result through get_adminKey. For the
	 * name RINAME the modulus is cut straight from the certificate, otherwise it is recovered
	 * through riNameCert. Any failure, including an empty certificate from readCertInfo, is
	 * printed and leaves _adminKey unchanged.
	 */
	public static String createAdminKey(String lek, String certName) {
		try {

			String _cert = readCertInfo(certName);

			String mod2 = null;
			if (certName.compareToIgnoreCase("RINAME") == 0) {
				// Takes characters 4 to 259, the modulus digits after the 4-character length
				// header of a 256-digit block.
				mod2 = _cert.substring(4, 260);
			} else {
				mod2 = RSA_MB.decryptRiCert(_cert, riNameCert);
			}
			// A block length is its first two hex digits times four plus four; a header of "20"
			// gives 32*4+4 = 132 characters, 4 for the header and 128 for the digits; len2 applies
			// the same rule at offset len to size the exponent block.
			int len = Integer.parseInt(_cert.substring(0, 2), 16) * 4 + 4;
			int len2 = Integer.parseInt(_cert.substring(len, len + 2), 16) * 4 + 4;
			String publicKey = _cert.substring(len, len + len2);

			byte[] modulusBytes = RiHexString.fromHexString(mod2, 0);
			// Drops the exponent block's 4-character header before converting to bytes.
			byte[] exponentBytes = RiHexString.fromHexString(publicKey.substring(4), 0); 

			// lek is the 40-character hex text, so its characters are encrypted rather than the 20
			// raw key bytes.
			byte[] encryptedClientRandomBytes = RSA_MB.RsaEncrypt(modulusBytes, exponentBytes, lek.getBytes());
			_adminKey = hexIt(RiHexString.toModPowBytes(encryptedClientRandomBytes));

		} catch (Exception e) {
			System.out.println("e=" + e);
		}

		return null;
	}

	/**
	 * Encrypts a password under localEncryptionKey and returns uppercase hex, or null on any
	 * exception, which is swallowed without output.
	 */
	public final static String createBFpassword(String orgPassword) {

		try {
			// Registering SunJCE on every call is harmless because Security.addProvider ignores a
			// provider that is already installed.
			Provider sunJce = new SunJCE();
			Security.addProvider(sunJce);

			byte[] toEncrypt = orgPassword.getBytes();

			// NoPadding ECB needs whole 8-byte blocks, so input is zero-filled to the next
			// multiple of 8: a 10-byte password becomes 10+8-2 = 16 bytes with six trailing zeros,
			// while 8 or 0 bytes are left as they are; readPasswordBody trims these zeros off
			// after decrypting.
			if ((toEncrypt.length % 8) != 0) {
				byte[] padded = new byte[toEncrypt.length + 8 - (toEncrypt.length % 8)];
				System.arraycopy(toEncrypt, 0, padded, 0, toEncrypt.length);
				toEncrypt = padded;
			}

			SecretKeySpec skeySpec = new SecretKeySpec(localEncryptionKey, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			byte[] encrypted = cipher.doFinal(toEncrypt);

			return hexIt(encrypted);

		} catch (Exception e) {}

		return null;
	}

	/**
	 * Fills the profile fields with fixed values and the built-in photo, then runs the same save
	 * chain as createNewUser with fixed credentials, a self-contained certificate and the RINAME
	 * certificate for the admin key; it always returns null.
	 */
	public static String createDefaultUser() {
		_company = "Northwind Traders";
		_title = "Startup User";
		_department = "Production";
		_userPhoto = RiHexString.fromHexString(defaultPhoto, 0);
		_signer = "63TX4N006KU25N00";
		_userType = "default";
		_comments = "This user is for setting up a new guru server only";
		_userName = "Northwind Default User";
		String lek = createLocalEncryptionKey("DefaultUser", "Northwind");
		_passwordSHA = generateSH1password("Northwind");
		createKeyCert(512, riNameKey, riNameCert, true);   
		createAdminKey(lek, "RINAME");                    
		createEncryptedKey(_userPrivateKey);              
		saveCerttoGuru();                                 
		saveRiUser("DefaultUser");                        
		saveRiUserPassword("Northwind", "DefaultUser");       

		return null;
	}

	/**
	 * Blowfish-encrypts the given key bytes under localEncryptionKey, zero-filling to a multiple
	 * of 8 as createBFpassword does, and stores and returns the hex. On failure it prints the
	 * error and returns null, leaving _encryptedUserKey as it was.
	 */
	public static String createEncryptedKey(byte[] key) {
		try {
			Provider sunJce = new SunJCE();
			Security.addProvider(sunJce);

			byte[] toEncrypt = key;

			if ((toEncrypt.length % 8) != 0) {
				byte[] padded = new byte[toEncrypt.length + 8 - (toEncrypt.length % 8)];
				System.arraycopy(toEncrypt, 0, padded, 0, toEncrypt.length);
				toEncrypt = padded;
			}

			SecretKeySpec skeySpec = new SecretKeySpec(localEncryptionKey, "Blowfish");

			Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");

			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			byte[] encrypted = cipher.doFinal(toEncrypt);

			_encryptedUserKey = hexIt(encrypted);

			return _encryptedUserKey;

		} catch (Exception e) {
			System.out.println("e=" + e);
			return null;
		}
	}

	/**
	 * Stands in for createKeyCert by installing a known private key and certificate; _userCertName
	 * is not touched and keeps whatever it held.
	 */
	public static void useExisingAdminKey(String key, String cert) {
		_userPrivateKey = RiHexString.fromHexString(key, 0);
		_userCert = cert;
	}

	/**
	 * Generates an RSA key pair, stores its private exponent and makes a fresh certificate name
	 * from the guru time. If createTimeStamp returns null the name becomes "null15", because Java
	 * turns a null string into "null" when concatenating.
	 */
	public static void createKeyCert(int digits, String key, String cert, boolean adminKey) {
		RiKeyPair keypair = new RiKeyPair(digits);
		keypair.setFastPublicKeys(false);
		keypair.generate();

		_userPrivateKey = RiHexString.fromHexString(keypair.getPrivateAsHexString(), 0);

		_userCertName = createTimeStamp() + "15";

		if (adminKey) {

			// Self-contained certificate: own modulus, own public exponent, then its own name;
			// sendUserChanged recognises this form when the tail equals the system id.
			_userCert = keypair.getModulusAsHexString() + keypair.getPublicAsHexString() + _userCertName;

		} else {

			try {
				// Splits the signer certificate with the same length rule as createAdminKey: the
				// first len1 characters are its modulus block, the next len2 its exponent block,
				// and everything after is kept as the signer-name tail of the new certificate.
				int len1 = Integer.parseInt(cert.substring(0, 2), 16) * 4 + 4;
				int len2 = Integer.parseInt(cert.substring(len1, len1 + 2), 16) * 4 + 4;
				String riMod = cert.substring(0, len1);
				String riPrivateKey = key;
				String certSigner = cert.substring(len1 + len2);

				byte[] modulusBytes = RiHexString.fromHexString(riMod.substring(4), 0);
				byte[] exponentBytes = RiHexString.fromHexString(riPrivateKey.substring(4), 0);

				String mod1 = keypair.getModulusAsHexString();

				String IDtoHex = RiHexString.toHex(_userCertName.getBytes());

				// Appends the hex of the certificate name to the new modulus digits, so the name
				// is bound into the data the signer signs.
				byte[] mod1tmp = RiHexString.fromHexString(mod1.substring(4) + IDtoHex, 0);
				byte[] tmpData = RiHexString.toModPowBytes(mod1tmp);
				byte[] certModBytes = RiHexString.fromHexString(hexIt(tmpData).substring(4), 0);

				// Signs with the signer's modulus and private exponent; the result, the new public
				// exponent and the signer tail form the certificate. Any exception is printed and
				// _userCert keeps its previous value, although the private key and name above were
				// already replaced.
				byte[] encryptedClientRandomBytes = RSA_MB.generateRiCert(modulusBytes, exponentBytes, certModBytes);

				_userCert = RiHexString.toModPowHex(encryptedClientRandomBytes) + keypair.getPublicAsHexString() + certSigner;

			} catch (Exception e) {e.printStackTrace();}

		}

	}

	/**
	 * Sets localEncryptionKey to the 20-byte SHA-1 digest of username followed directly by
	 * password and returns it as 40 hex characters; with no separator, "ab"+"c" and "a"+"bc" give
	 * the same key.
	 */
	public final static String createLocalEncryptionKey(String username, String password) {
		StringBuffer localEncryptionKey_tmp = new StringBuffer();
		localEncryptionKey_tmp.append(username);
		localEncryptionKey_tmp.append(password);

		MessageDigest md2 = null;
		try {
			md2 = MessageDigest.getInstance("SHA");
		} catch (Exception e) {}

		localEncryptionKey = md2.digest(localEncryptionKey_tmp.toString().getBytes());

		return hexIt(localEncryptionKey);
	}
	/**
	 * Builds and saves three RiGroup objects, signing each with the given credentials rather than
	 * the logon fields. Each body is a timestamp line, an INFO item with a help line, a role flag
	 * and a filter flag.
	 */
	public final static void createDefaultGroups(String userName, String userPassword){
	  for(int i = 0; i < 3; i++){
		ByteArrayOutputStream tmp = new ByteArrayOutputStream();
		CffWriter dout = null;
		ArrayList attribs = new ArrayList();
	
		String tmpHelp = null;
		String tmpName = null;
		String tmpAttrib = null;
		String tmpFilter =  null;
		// Chooses the group for each pass; only the operator group gets filter=true.
		switch(i){
		  case 0:
			tmpHelp = "Operator Group";
			tmpName = "Operator";
			tmpAttrib = "operator=true";
			tmpFilter = "filter=true";
			break;
		  case 1:
			tmpHelp = "Engineering Group";
			tmpName = "Engineering";
			tmpAttrib = "engineer=true";
			tmpFilter = "filter=false";
			break;
		  case 2:
			tmpHelp = "Maintenance Group";
			tmpName = "Maintenance";
			tmpAttrib = "maintence=true";
			tmpFilter = "filter=false";
			break;
		}
	
		try {
		  dout = new CffWriter(tmp);
	
		  try {
			dout.putLine(GuruDefaultUser.createTimeStamp());
			dout.putItem("INFO");
			dout.putLine("help=" + tmpHelp);
			dout.putLine(tmpAttrib);
			dout.putLine(tmpFilter);
	
			// Closing sequence shared by every writer here: blank line, checksum, close, and only
			// then is the buffer read with toByteArray.
			dout.newLine();
			dout.writeTheChecksum();
			dout.close();
	
		  }
		  catch (Exception e) {
			System.out.println("group admin save error>"  + e);
		  }
		}
		catch (Exception e) {
		  System.out.println("group admin save error>" + e);
		}
			
	
		attribs.add("ri.sys.ObjClass=RiGroup");
		attribs.add("ri.sys.Name=" + tmpName);
		attribs.add("ri.sys.ObjFormat=cff");
	
		byte[] fileData = tmp.toByteArray();
		try {
			// Each group is saved on its own; a failed save prints its trace and the loop
			// continues with the next group.
			GuruSignAndSave g = new GuruSignAndSave(getGuru(),
		                                            userName ,
		                                            userPassword ,
		                                            attribs,
		                                            fileData,
		                                            true);
			g.saveToGuru();
		  }
		  catch (Exception e) {
			e.printStackTrace();
		  }
	  	}
	}
	/**
	 * Same chain as createDefaultUser, but the profile fields must already be set through the
	 * setters. The admin flag picks a self-contained certificate or one signed with _signerKey and
	 * _signerCert, and signer names the certificate whose public key encrypts the local key.
	 */
	public static void createNewUser(String username, String password, String signer, int digits, boolean admin) {

		String lek = createLocalEncryptionKey(username, password);

		_passwordSHA = generateSH1password(password);

		createKeyCert(digits, _signerKey, _signerCert, admin);   

		createAdminKey(lek, signer);                    

		createEncryptedKey(_userPrivateKey);              

		saveCerttoGuru();                                 

		saveRiUser(username);                        

		saveRiUserPassword(password, username);    
	}

	public static String createTimeStamp() {
		try {
			// The guru time text is parsed as an int, so a value outside the int range or
			// non-numeric text ends in the catch and yields null.
			String tmpTime = getGuru().getGuruTime();
			long guruTime = Integer.parseInt(tmpTime);

			RiNum timestamp2 = new RiNum(guruTime, false);
			// Formats the time as six base-36 digits, the stamp that prefixes certificate names
			// and CIDs.
			timestamp2.setNumOfDigits(6);
			RiNum.setConversionBase(36);
			return timestamp2.toString();

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the unsalted SHA-1 of the password as 40 uppercase hex characters, so equal
	 * passwords always give equal values; this is what the ri.sys.password attribute and the
	 * userCid lookups compare.
	 */
	public final static String generateSH1password(String password) {

		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA");
		} catch (Exception e) {}
		byte[] hash = new byte[20];
		hash = md.digest(password.getBytes());

		String passwordHex = hexIt(hash);

		return passwordHex;
	}

	public final static String get_adminKey() {
		return _adminKey;
	}

	public final static String get_encryptedUserKey() {
		return _encryptedUserKey;
	}

	public final static String get_passwordSHA() {
		return _passwordSHA;
	}

	public final static String get_userCert() {
		return _userCert;
	}

	public final static String get_userCertName() {
		return _userCertName;
	}

	public final static byte[] get_userPrivateKey() {
		return _userPrivateKey;
	}

	public final static KeyValMap getCertAttrib() {
		return certAttrib;
	}

	public final static byte[] getLocalEncryptionKey() {
		return localEncryptionKey;
	}

	public final static KeyValMap getUserAttrib() {
		return userAttrib;
	}

	/**
	 * Converts bytes to uppercase hex, two characters each: masking with 0xff turns -1 into 255,
	 * giving "FF", and a 10 gives "a", padded to "0A"; an empty array gives an empty string, and
	 * null throws NullPointerException.
	 */
	public static String hexIt(byte[] ba) {

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < ba.length; i++) {

			String s = Integer.toHexString(ba[i] & 0x00ff);

			if (s.length() < 2) { sb.append('0'); }

			sb.append(s.toUpperCase());

		}

		return sb.toString();
	}

	/**
	 * Retrieves the RiCert object named systemID and returns its CERT value. Any failure is
	 * printed and an empty string is returned, which later substring calls in createAdminKey
	 * reject.
	 */
	public final static String readCertInfo(String systemID) {

		Query query = new Query("ri.sys.ObjClass=RiCert,ri.sys.Name=" + systemID, 0);
		String rtnString = new String();
		CffReader din = null;

		try {

			String[] instring = new String[100];
			byte[] ba = getGuru().objRetrieve(query);
			din = new CffReader(new ByteArrayInputStream(ba));

			// Advances to the first item, which in objects written by saveCerttoGuru is INFO
			// holding the serialNumber and CERT lines.
			din.getNextItem();

			boolean done = false;
			int j = 0;

			// Reads lines until getNextLine throws; a 101st line overflows the array and that
			// exception also ends the loop, so at most 100 lines are kept.
			do {

				try {

					instring[j++] = din.getNextLine()[0];

				} catch (Exception e) { done = true; }
			} while (!done);

			KeyValMap kv = new KeyValMap(instring);
			rtnString = kv.getValFor("CERT");

		} catch (Exception e) {

			System.out.println("e=" + e);

		}

		return rtnString;
	}

	/**
	 * Same lookup and parsing as readCertInfo, but returns a two-slot array with only slot 0
	 * filled; slot 1 stays null.
	 */
	public final static String[] readKeyInfo(String systemID) {

		Query query = new Query("ri.sys.ObjClass=RiCert,ri.sys.Name=" + systemID, 0);
		String[] rtnString = new String[2];
		CffReader din = null;

		try {

			String[] instring = new String[100];
			byte[] ba = getGuru().objRetrieve(query);
			din = new CffReader(new ByteArrayInputStream(ba));

			din.getNextItem();

			boolean done = false;
			int j = 0;

			do {

				try {

					instring[j++] = din.getNextLine()[0];

				} catch (Exception e) { done = true; }
			} while (!done);

			KeyValMap kv = new KeyValMap(instring);
			rtnString[0] = kv.getValFor("CERT");

		} catch (Exception e) {

			System.out.println("e=" + e);

		}

		return rtnString;
	}

	/**
	 * Writes the certificate name and certificate into an INFO item, saves it as an RiCert named
	 * after the certificate and keeps the returned attributes in certAttrib. A failed save is
	 * printed and certAttrib keeps its previous value.
	 */
	public static void saveCerttoGuru() {

		ByteArrayOutputStream tmp = new ByteArrayOutputStream();
		CffWriter dout = null;

		try {
			dout = new CffWriter(tmp);

			try {
				dout.putLine(createTimeStamp());
				dout.putItem("INFO");
				dout.putLine("serialNumber=" + _userCertName);
				dout.putLine("CERT=" + _userCert);

				dout.newLine();

				dout.writeTheChecksum();
				dout.close();

			} catch (Exception e) {
				System.out.println("printText()>" + e);
			}

			ArrayList attribList = new ArrayList();

			attribList.add("ri.sys.ObjClass=RiCert");
			attribList.add("ri.sys.Name=" + _userCertName);
			attribList.add("ri.sys.ObjFormat=cff");

			byte[] fileData = tmp.toByteArray();
			GuruSignAndSave g = new GuruSignAndSave(getGuru(), get_logonName(),
					get_logonPassword(), attribList,
					fileData, is_saveNew());

			certAttrib = g.saveToGuru();
		} catch (Exception e) {
			System.out.println("printText()>" + e);
		}
	}

	/**
	 * Saves the RiUser object: INFO with profile data and adminKey, PHOTO with the raw image
	 * bytes, and KEY with the certificate name, the cert's Cid, the encrypted private key and the
	 * certificate. If any write throws, the error is printed and whatever reached the buffer is
	 * still saved below.
	 */
	public static void saveRiUser(String username) {

		ByteArrayOutputStream tmp = new ByteArrayOutputStream();
		CffWriter dout = null;
		ArrayList attribs = new ArrayList();

		try {
			dout = new CffWriter(tmp);

			try {
				dout.putLine(createTimeStamp());
				dout.putItem("INFO");
				dout.putLine("name=" + _userName);        
				dout.putLine(_userType + "=true");

				dout.putLine("company=" + _company);         
				dout.putLine("title=" + _title);             
				dout.putLine("department=" + _department);   
				dout.putLine("comments=" + _comments);       
				dout.putLine("adminKey=" + _adminKey);       

				dout.putItem("PHOTO");
				dout.putLine(_userPhoto);

				dout.putItem("KEY");
				dout.putLine("name=" + _userCertName);                             
				// Links the user to its RiCert object; readAdminKeyInfo returns this id as the
				// signing key id.
				dout.putLine("id=" + certAttrib.getValFor("ri.sys.Cid"));         
				dout.putLine("KEY=" + _encryptedUserKey);                          
				dout.putLine("CERT=" + _userCert);     

				dout.newLine();

				dout.writeTheChecksum();
				dout.close();

			} catch (Exception e) {
				System.out.println("user admin save error>" + e);
			}
		} catch (Exception e) {
			System.out.println("user admin save error>" + e);
		}

		attribs.add("ri.sys.ObjClass=RiUser");
		attribs.add("ri.sys.Name=" + username);
		attribs.add("ri.sys.Type=" + _userType);
		// Carries the password hash so userCid-style queries can find the object by name and hash.
		attribs.add("ri.sys.password=" + _passwordSHA);
		attribs.add("ri.sys.ObjFormat=cff");


		byte[] fileData = tmp.toByteArray();
		try {
			GuruSignAndSave g = new GuruSignAndSave(getGuru(), get_logonName(),
					get_logonPassword(), attribs,
					fileData, is_saveNew());

			userAttrib = g.saveToGuru();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the password Blowfish-encrypted under the current localEncryptionKey, the key derived
	 * from this user's name and password during setup, so readPasswordBody can reverse it only
	 * with that same key. It must follow saveRiUser because it reads userAttrib.
	 */
	public static void saveRiUserPassword(String password, String userName) {

		ByteArrayOutputStream tmp = new ByteArrayOutputStream();
		CffWriter dout = null;
		ArrayList attribs = new ArrayList();

		String bfPassword = createBFpassword(password);

		dout = new CffWriter(tmp);

		try {
			dout.putLine(createTimeStamp());
			dout.putItem("INFO");
			dout.putLine("userName=" + userName);
			dout.putLine("password=" + bfPassword);

			dout.newLine();

			dout.writeTheChecksum();
			dout.close();

		} catch (Exception e) {
			System.out.println("user password save error>" + e);
		}

		// Links to the RevisionOf id of the saved user; userCid returns this as its second value,
		// and readAdminKeyInfo queries by it.
		attribs.add("ri.sys.User=" + userAttrib.getValFor("ri.sys.RevisionOf"));
		attribs.add("ri.sys.password=" + _passwordSHA);
		attribs.add("ri.sys.ObjClass=RiUserPassword");
		attribs.add("ri.sys.Name=" + userName);
		attribs.add("ri.sys.Type=" + _userType);
		attribs.add("ri.sys.ObjFormat=cff");

		byte[] fileData = tmp.toByteArray();
		try {
			GuruSignAndSave g = new GuruSignAndSave(getGuru(), get_logonName(),
					get_logonPassword(),
					attribs, fileData, is_saveNew());
			userPaswordAttrib = g.saveToGuru();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Saves another account's name and password, encrypted under the key derived from userName and
	 * password, as an admin RiUserPassword object signed with that other account's own
	 * credentials. readPasswordBody, given its cid and that derived key, returns
	 * {userAdminKeyName, adminKeyPassword}. As a side effect, localEncryptionKey is overwritten.
	 */
	public static void saveAdminUserPassword(String password, String userName, String adminKeyPassword, String userAdminKeyName, String userAdminKeyRID) {
		ByteArrayOutputStream tmp = new ByteArrayOutputStream();
		CffWriter dout = null;
		ArrayList attribs = new ArrayList();
				
		createLocalEncryptionKey(userName, password);
				
		String bfPassword = createBFpassword(adminKeyPassword);

		dout = new CffWriter(tmp);
	  		try {
	  			dout.putLine(createTimeStamp());
	  			dout.putItem("INFO");
	  			dout.putLine("userName=" + userAdminKeyName);
	  			dout.putLine("password=" + bfPassword);
	  
	  			dout.newLine();
	  
	  			dout.writeTheChecksum();
	  			dout.close();
	  
	  		} catch (Exception e) {
	  			System.out.println("user password save error>" + e);
	  		}
	  	
	  		attribs.add("ri.sys.User=" + userAdminKeyRID);
	  		// Hashes the plain password here, unlike saveRiUserPassword, which reuses the stored
	  		// hash.
	  		attribs.add("ri.sys.password=" + generateSH1password(password));
	  		attribs.add("ri.sys.ObjClass=RiUserPassword");
	  		attribs.add("ri.sys.ObjFormat=cff");
	  		attribs.add("ri.sys.Name=" + userName);
	  		attribs.add("ri.sys.Type=admin");
	  		byte[] fileData = tmp.toByteArray();
				try {
					GuruSignAndSave g = new GuruSignAndSave(getGuru(), userAdminKeyName, adminKeyPassword, attribs, fileData, true);
					userPaswordAttrib = new KeyValMap(g.saveToGuru());
				} catch (Exception e) {
					e.printStackTrace();
				}
		
		}
	/**
	 * RSA-encrypts the password plus the current guru timestamp with the guru connection's public
	 * key and sends it as a user change. It returns the guru's reply list, or null after printing
	 * any failure.
	 */
	public final static List sendUserChanged(String username, String password) {
		try {
			KeyValMap tmpMap = getGuru().getPipeConnectionInfo();

			String _systemID = tmpMap.getValFor("SYSTEMID");
			String _cert = tmpMap.getValFor("CERT");

			String modulusHexString = null;
			String publicHexString = null;

			int len = Integer.parseInt(_cert.substring(0, 2), 16) * 4 + 4;
			int len2 = Integer.parseInt(_cert.substring(len, len + 2), 16) * 4 + 4;

			String mod2 = null;

			// If the certificate's tail after both blocks equals the system id, the certificate is
			// self-contained and its modulus digits, characters 4 up to len, are used directly;
			// otherwise they are recovered through riNameCert.
			if (_systemID.compareToIgnoreCase(_cert.substring(len + len2)) == 0) {
				mod2 = _cert.substring(4, len);
			} else {
				mod2 = RSA_MB.decryptRiCert(_cert, riNameCert);
			}

			publicHexString = _cert.substring(len, len + len2);

			modulusHexString = mod2;

			byte[] modulusBytes = RiHexString.fromHexString(modulusHexString, 0);
			byte[] exponentBytes = RiHexString.fromHexString(publicHexString.substring(4), 0); 

			byte[] clientRandomBytes = null;
			// Appending the timestamp makes the encrypted text differ whenever the guru time
			// changes.
			String tmpStr = password + createTimeStamp();
			clientRandomBytes = tmpStr.getBytes();

			byte[] encryptedClientRandomBytes = RSA_MB.RsaEncrypt(modulusBytes, exponentBytes, clientRandomBytes);
			String sendPW = hexIt(RiHexString.toModPowBytes(encryptedClientRandomBytes));

			KeyValMap revOfMap = new KeyValMap();
		  	revOfMap.put("UserId",username);
		  	revOfMap.put("USERPASSWORD",sendPW);
		  	
		  	return getGuru().userChange(revOfMap);


		} catch (Exception e) {
			System.out.println("e=" + e);
		}

		return null;
	}

	public final static String get_company() {
		return _company;
	}

	public final static void set_company(String company) {
		_company = company;
	}

	public final static String get_title() {
		return _title;
	}

	public final static void set_title(String title) {
		_title = title;
	}

	public final static String get_department() {
		return _department;
	}

	public final static void set_department(String department) {
		_department = department;
	}

	public final static byte[] get_userPhoto() {
		return _userPhoto;
	}

	public final static void set_userPhoto(byte[] userPhoto) {
		_userPhoto = userPhoto;
	}

	public final static String get_signer() {
		return _signer;
	}

	public final static void set_signer(String signer) {
		_signer = signer;
	}

	public final static String get_userName() {
		return _userName;
	}

	public final static void set_userName(String userName) {
		_userName = userName;
	}

	public final static String get_userType() {
		return _userType;
	}

	public final static void set_userType(String userType) {
		_userType = userType;
	}

	public final static String get_comments() {
		return _comments;
	}

	public final static void set_comments(String comments) {
		_comments = comments;
	}

	public final static String get_signerKey() {
		return _signerKey;
	}

	public final static void set_signerKey(String signerKey) {
		_signerKey = signerKey;
	}

	public final static String get_signerCert() {
		return _signerCert;
	}

	public final static void set_signerCert(String signerCert) {
		_signerCert = signerCert;
	}

	/**
	 * Installs a key obtained elsewhere in place of createLocalEncryptionKey; the array reference
	 * itself is kept.
	 */
	public final static void setLocalEncryptionKey(byte[] localEncryptionKey2) {
		localEncryptionKey = localEncryptionKey2;
	}

	public final static void setRiNameCert(String riNameCert2) {
		riNameCert = riNameCert2;
	}

	public final static void setRiNameKey(String riNameKey2) {
		riNameKey = riNameKey2;
	}

	public final static void setRiNameCID(String riNameCID) {

	}

	public final static void set_userCert(String userCert) {
		_userCert = userCert;
	}

	public final static void set_userPrivateKey(byte[] userPrivateKey) {
		_userPrivateKey = userPrivateKey;
	}

	public final static void set_userCertName(String userCertName) {
		_userCertName = userCertName;
	}

	public final static void setCertAttrib(KeyValMap certAttrib2) {
		certAttrib = certAttrib2;
	}

	public final static void set_passwordSHA(String passwordSHA) {
		_passwordSHA = passwordSHA;
	}

	public final static void set_adminKey(String adminKey) {
		_adminKey = adminKey;
	}

	public final static void set_encryptedUserKey(String encryptedUserKey) {
		_encryptedUserKey = encryptedUserKey;
	}

	public final static void setUserAttrib(KeyValMap userAttrib2) {
		userAttrib = userAttrib2;
	}

	public final static void setDefaultPhoto(String defaultPhoto2) {
		defaultPhoto = defaultPhoto2;
	}

	public final static KeyValMap getUserPaswordAttrib() {
		return userPaswordAttrib;
	}

	public final static void setUserPaswordAttrib(KeyValMap userPaswordAttrib2) {
		userPaswordAttrib = userPaswordAttrib2;
	}
	/**
	 * Read password and user info from user cid using the administrator's
	 * decrypted private key.
	 *
	 * @param cid CID of target user
	 * @param theKey Private key (decrypted)
	 * @return String[] {userName, password}
	 */
	public final static String[] readPasswordBody
			(String cid, byte[] theKey) throws GuruException {
		// Registers SunJCE before any Blowfish cipher is requested; repeated registration has no
		// effect.
		Provider sunJce = new SunJCE();
		Security.addProvider(sunJce);

		CffReader din = null;
		// At most 100 body lines are kept; overflow ends the read loop like end of input.
		String[] instring = new String[100];

		try {

			byte[] ba = getGuru().objRetrieve
									(new Query("ri.sys.Cid=" + cid));

			// move past the header before reading the body lines
			din = new CffReader
					(new ByteArrayInputStream(ba));

			din.getNextItem();
			String[] tmpString;

			int j = 0;
			boolean done = false;

			do {
				try {
					tmpString = din.getNextLine();
					instring[j++] = tmpString[0];

				} catch (Exception e) {
					done = true;
				}
			} while (!done);

		} catch (IOException e) {
			throw new GuruException("Error reading contents of guru input file (cid="
								+ cid + "): " + e.getMessage());
		} finally {
			// din is still null if retrieval failed before it was created; the empty catch absorbs
			// that as well as close errors.
			try {
				din.close();
			} catch (Exception e) {}
		}

		KeyValMap kv = new KeyValMap(instring);

		// theKey must be the 20-byte digest used when saving; with NoPadding a wrong key yields
		// unreadable text rather than an exception.
		SecretKeySpec skeySpec = new SecretKeySpec(theKey, "Blowfish");

		try {
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);

			byte[] decrypted = cipher.doFinal
					(RiHexString.toBytes(kv.getValFor("password")));

			String uname = kv.getValFor("userName");
			// trim removes the zero bytes createBFpassword added, because they are below the space
			// character; it also strips leading or trailing spaces from the real password.
			String pword = new String(decrypted).trim();

			return new String[] {uname, pword};

		} catch (Exception e) {

			// Each JCE failure becomes a GuruException with its cause attached;
			// IllegalBlockSizeException arises when the stored hex is not a whole number of 8-byte
			// blocks.
			if (e instanceof NoSuchAlgorithmException)
				throw new GuruException
						("readPassword unable to obtain"
						+ " Blowfish cipher because " + e, e);

			if (e instanceof NoSuchPaddingException)
				throw new GuruException
						("readPassword unable to obtain"
						+ " Blowfish cipher because " + e, e);

			if (e instanceof InvalidKeyException)
				throw new GuruException
						("readPassword unable to set up Blowfish"
						+ " decryption key because " + e, e);

			if (e instanceof IllegalBlockSizeException)
				throw new GuruException
						("unable to decrypt password because " + e, e);

			if (e instanceof BadPaddingException)
				throw new GuruException
						("unable to decrypt password because of padding: " + e, e);

			throw new GuruException("readPassword decryption error: " + e, e);
		}
	}

// ================================================================
// readAdminKeyInfo method
// ================================================================
// Signs signBytes with the admin private key stored in the KEY item
// of the user object, decrypted with the given key
// Arguments	String user's rev id (rid)
//	          byte[] key that decrypts the stored admin private key
//	          byte[] data to sign
// Returns 	String[] {signature, certId (sign key ID)}
// Throws 	GuruException
// ================================================================
	public static String[] readAdminKeyInfo
			(String rid, byte[] theKey, byte[] signBytes) throws GuruException {

		Provider sunJce = new SunJCE();
		Security.addProvider(sunJce);
		// rid is the ri.sys.User value of a password object, which saveRiUserPassword set to the
		// user's RevisionOf id.
		Query query = new Query("ri.sys.RevisionOf=" + rid);

		byte[] data = getGuru().objRetrieve(query);

		String[] instring = new String[100];

		CffReader din = null;

		try {
			din = new CffReader(new ByteArrayInputStream(data));

			String chk = null;

			// Skips items until one starts with "KEY"; running out of items or a name shorter than
			// three characters raises a runtime exception, which escapes unchanged because only
			// IOException is converted.
			do {
				chk = din.getNextItem();
			} while (chk.substring(0, 3).compareTo("KEY") != 0);

			int j = 0;
			boolean done = false;

			do {
				try {
					instring[j++] = din.getNextLine()[0];
				} catch (Exception e) {
					done = true;
				}
			} while (!done);

		} catch (IOException e) {
			throw new GuruException
					("Error reading contents of guru input file (rid="
							+ rid + "): " + e.getMessage(), e);
		} finally {
			try {
				din.close();
			} catch (Exception e) {}
		}

		KeyValMap kv = new KeyValMap(instring);
		SecretKeySpec skeySpec = new SecretKeySpec(theKey, "Blowfish");

		try {
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);

			byte[] decrypted = cipher.doFinal
					(RiHexString.toBytes(kv.getValFor("KEY")));

			// Uses the decrypted key's own length header to cut off the zero fill: a leading "20"
			// keeps 32*4+4 = 132 hex characters, the header plus 128 digits of private exponent.
			int len = Integer.parseInt(RiHexString.hexIt(decrypted).substring(0, 2), 16) * 4 + 4;

			int len4 = Integer.parseInt(kv.getValFor("CERT").substring(0, 2), 16) * 4 + 4;

			// Takes the first length-prefixed block of the stored CERT, minus its 4-character
			// header, as the modulus.
			byte[] modulusBytes =
					RiHexString.fromHexString(
							kv.getValFor("CERT").substring(0, len4).substring(4),
							0);

			byte[] exponentBytes = RiHexString.fromHexString
					( RiHexString.hexIt(decrypted).substring(0, len).substring(4), 0);

			// Signs signBytes with the private exponent, the same RSA_MB operation createKeyCert
			// uses to sign certificates.
			byte[] encryptedClientRandomBytes = RSA_MB.generateRiCert
					(modulusBytes, exponentBytes, signBytes);

			String sign = RiHexString.toModPowHex(encryptedClientRandomBytes);

			String signer = kv.getValFor("id");

			return new String[] {sign, signer};

		} catch (Exception e) {
			// Same mapping as readPasswordBody, except the trace is printed first and no cause is
			// attached to the GuruException.
			e.printStackTrace();
			if (e instanceof NoSuchAlgorithmException)
				throw new GuruException("readAdminKeyInfo unable to obtain"
						+ " Blowfish cipher because " + e);

			if (e instanceof NoSuchPaddingException)
				throw new GuruException("readAdminKeyInfo unable to obtain"
						+ " Blowfish cipher because " + e);

			if (e instanceof InvalidKeyException)
				throw new GuruException("readAdminKeyInfo unable to set up Blowfish"
						+ " decryption key because " + e);

			if (e instanceof IllegalBlockSizeException)
				throw new GuruException("unable to decrypt adminKeyInfo because " + e);

			if (e instanceof BadPaddingException)
				throw new GuruException("unable to decrypt adminKeyInfo because of padding: "
						+ e);

			throw new GuruException("readPassword decryption error: " + e);
		}
	}
	/**
	 * Builds a new CID as system id, six base-36 time digits and a two-digit counter, raising the
	 * counter until no object with that CID can be retrieved. A time of 0 or unparsable guru time
	 * throws GuruException.
	 */
	public static String createCid(GuruMgr guru) throws GuruException {
		if (guru == null)
			throw new GuruException("Unable to create CID because: no guru found.");
		String tmpTime = guru.getGuruTime();
		String systemID = guru.getId();
		long guruTime;
		try {
			guruTime = Integer.parseInt(tmpTime);
		} catch (Exception e) {
			guruTime = 0;
		}

		if (guruTime == 0)
			throw new GuruException("Unable to create CID because unable to obtain a valid guruTime.");

		RiNumC tmpNum = new RiNumC(guruTime, false);
		tmpNum.setNumOfDigits(6);
		tmpNum.setConversionBase(36);
		int requiredDigitCnt = 8;

		String newCid = null;
		StringBuffer sb = null;
		boolean cidExists = true;
		int randomVal = -1;
		int diff = 0;
		String tStamp = tmpNum.toString();
		// try systemID + timestamp + two-digit counter until no object with that cid exists
		while (cidExists && diff > -1) {
			randomVal++;
			// Counters below 10 are zero-filled, so 5 gives "05" and 12 gives "12"; from 100 on
			// the suffix grows to three digits.
			if (Integer.toString(randomVal).length() < 2)
				sb = new StringBuffer(tStamp + "0" + randomVal);
			else
				sb = new StringBuffer(tStamp + randomVal);
			newCid = systemID + sb.toString();
			try {
				ArrayList attribList = new ArrayList();
				Query query = new Query(new String[] {"ri.sys.Owner" + "=" + systemID} ,
										-1);
				List keylist = new QuickList("ri.sys.Cid");
				KvqList list2 = GuruAccess.instance
								("127.0.0.1", "50010")
								.keyValuesQuery(query, keylist);
				int len = list2 == null ? 0 : list2.size();

				// Compares the candidate with the first CID owned by this system; if the list is
				// null or empty, the exception lands in the empty catch and only the retrieval
				// check below decides.
				KeyValMap revOfMap = list2.getMap(0);
				String tmpName = revOfMap.getValFor("ri.sys.Cid");
				System.out.println(" calc cid=" + newCid);
				System.out.println("guru cid=" + tmpName);
				diff = tmpName.compareTo(newCid);
				System.out.println("diff=" + diff);
				// A String.compareTo difference above 20 adopts characters 8 to 13 of the guru's
				// CID as the stamp, the time part when the system id is eight characters long.
				if (diff > 20)
					tStamp = tmpName.substring(8, 14);
				System.out.println("tstamp=" + tStamp);
			} catch (Exception e) {
			}
			try {
				byte[] result = guru.objRetrieve
								(new Query("ri.sys.Cid=" + newCid));
				// A null result and any retrieval exception both count as the CID being free.
				if (result == null) cidExists = false;
			} catch (Exception d) {
				cidExists = false;
			}
		}
		return newCid;
	}

	/**
	 * Finds the RiUserPassword object by name and ri.sys.password and returns {its Cid, its linked
	 * user id}. The password argument is compared with the stored SHA hex, so callers pass
	 * generateSH1password output. On error a dialog is shown and the array is returned with null
	 * or partly filled slots.
	 */
	public static String[] userCid(String userName, String password) {
		String[] rtn = new String[2];
		// Read user password cid from guru
		Query query = new Query("ri.sys.ObjClass=RiUserPassword,ri.sys.Name="
				+ userName + ",ri.sys.password=" + password, -1);
		KeyValMap _userAttribs;
		try {
		  gc.setGuruMgr(getGuru());
		  _userAttribs = gc.getAllAtributes(query);
		  rtn[0] = _userAttribs.getValFor("ri.sys.Cid");
		  rtn[1] = _userAttribs.getValFor("ri.sys.User");
		} catch(Exception e) {
			pwPane.setOptionType(JOptionPane.YES_NO_OPTION);
			JOptionPane.showMessageDialog(null,"Error in UserCID (DFU)","ERROR",
				    JOptionPane.ERROR_MESSAGE);
		}
		return rtn;
	}
	
	/**
	 * Same as userCid, restricted to objects whose ri.sys.Type is PermAdmin.
	 */
	public static String[] permUserCid(String userName, String password) {
		String[] rtn = new String[2];
		// Read user password cid from guru
		Query query = new Query("ri.sys.Type=PermAdmin,ri.sys.ObjClass=RiUserPassword,ri.sys.Name="
				+ userName + ",ri.sys.password=" + password, -1);
		KeyValMap _userAttribs;
		try {
		  gc.setGuruMgr(getGuru());
		  _userAttribs = gc.getAllAtributes(query);
		  rtn[0] = _userAttribs.getValFor("ri.sys.Cid");
		  rtn[1] = _userAttribs.getValFor("ri.sys.User");
		} catch(Exception e) {
			pwPane.setOptionType(JOptionPane.YES_NO_OPTION);
			JOptionPane.showMessageDialog(null,"Error in permUserCID (DFU)","ERROR",
				    JOptionPane.ERROR_MESSAGE);
		}
		return rtn;
	}

	
}
