package ri.app.guru.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import guru.server.GuruServer;
import ri.app.mbguru.panels.GuruLogonHandler;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.container.QuickList;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruMgr;
import ri.core.guru.GuruSignAndSave;
import ri.core.guru.KvqList;
import ri.core.guru.Query;

/**
 * The GuruDefaultUser calls against the guru stand-in started in-process on 127.0.0.1:50010 (the
 * address the class uses). Every object they save is signed (GuruSignAndSave) by a user the guru
 * already holds, so the guru is first given what a guru set up from a signed package holds: the
 * RINAME root cert (GuruDefaultUser's own) and one signer, "Setup".
 */
public class GuruDefaultUserTest {

	private static GuruServer _server;
	private static GuruMgr _guru;

	@BeforeClass
	public static void setUpGuru() throws Exception {
		// The class connects to this fixed port.
		_server = GuruServer.start(50010);
		_guru = GuruAccess.instance("127.0.0.1", "50010");
		Field f = GuruDefaultUser.class.getDeclaredField("riNameCert");
		f.setAccessible(true);
		// riNameCert is private static. It is saved as the RINAME cert that the users made here
		// name as their signer.
		save("ri.sys.ObjClass=RiCert,ri.sys.Name=RINAME", "INFO", "CERT=" + f.get(null));
		GuruDefaultUser.createLocalEncryptionKey("Setup", "setup pw");
		GuruDefaultUser.createKeyCert(512, null, null, true);
		String certName = GuruDefaultUser.get_userCertName(), cert = GuruDefaultUser.get_userCert();
		String key = GuruDefaultUser.createEncryptedKey(GuruDefaultUser.get_userPrivateKey());
		String sha = GuruDefaultUser.generateSH1password("setup pw");
		String certCid = save("ri.sys.ObjClass=RiCert,ri.sys.Name=" + certName, "INFO", "CERT=" + cert).getValFor("ri.sys.Cid");
		// The key and cert go in a KEY item. The RevisionOf returned is the user id that the
		// password object names.
		String rid = save("ri.sys.ObjClass=RiUser,ri.sys.Name=Setup,ri.sys.password=" + sha, "KEY", "id=" + certCid, "KEY=" + key, "CERT=" + cert).getValFor("ri.sys.RevisionOf");
		save("ri.sys.ObjClass=RiUserPassword,ri.sys.Name=Setup,ri.sys.User=" + rid + ",ri.sys.password=" + sha, "INFO", "userName=Setup", "password=" + GuruDefaultUser.createBFpassword("setup pw"));
	}

	@AfterClass
	public static void stopGuru() {
		// The connection is closed by its "ip:port" form before the server stops.
		GuruAccess.close("127.0.0.1:50010");
		_server.stop();
	}

	/**
	 * Writes, in order: timestamp, item, lines, a blank line and the checksum. Closing before
	 * toByteArray puts every byte in the buffer.
	 */
	private static KeyValMap save(String attribs, String item, String... lines) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		CffWriter dout = new CffWriter(b);
		dout.putLine(GuruDefaultUser.createTimeStamp());
		dout.putItem(item);
		for (int i = 0; i < lines.length; i++)
			dout.putLine(lines[i]);
		dout.newLine();
		dout.writeTheChecksum();
		dout.close();
		return new KeyValMap(_guru.objSave(new KeyValMap(new QuickList(attribs + ",ri.sys.ObjFormat=cff")), b.toByteArray()));
	}

	/** What a user admin gives the new user's RiUser object before createNewUser. */
	private static void details(String fullName, String type) {
		GuruDefaultUser.set_userName(fullName);
		GuruDefaultUser.set_userType(type);
		GuruDefaultUser.set_userPhoto(new byte[0]);
	}

	private static boolean logon(String user, String password) {
		GuruLogonHandler h = new GuruLogonHandler();
		h.verifyPassword(user, password.toCharArray());
		return h.getLoggedOnFlag();
	}

	private static KeyValMap last(String query) throws Exception {
		// -1 asks for last revisions only. Exactly one must match, and the query is the failure
		// message so that a miss names it.
		KvqList l = _guru.keyValuesQuery(new Query(query, -1), new QuickList("ri.sys.Cid,ri.sys.RevisionOf,ri.sys.Domain,SIGN"));
		assertEquals(query, 1, l.size());
		return l.getMap(0);
	}

	/**
	 * The default user (signed by Setup), then as the default user an admin and an operator whose
	 * cert the admin's key signs, the groups, and an admin password that lets the operator sign
	 * with the admin's key; logon verifies against the users made and refuses a wrong password.
	 */
	@Test
	public void defaultUserNewUsersGroupsAndAdminPassword() throws Exception {
		GuruDefaultUser.set_logonName("Setup");
		GuruDefaultUser.set_logonPassword("setup pw");
		// Signed by Setup, the user logged on above.
		GuruDefaultUser.createDefaultUser();
		String setupCert = last("ri.sys.ObjClass=RiUser,ri.sys.Name=Setup").getValFor("ri.sys.Cid");
		assertNotNull(last("ri.sys.ObjClass=RiUserPassword,ri.sys.Name=DefaultUser").getValFor("SIGN"));
		assertTrue(logon("DefaultUser", "Northwind"));
		// The password check is case sensitive.
		assertFalse(logon("DefaultUser", "northwind"));

		// The users made from here on are signed by DefaultUser.
		GuruDefaultUser.set_logonName("DefaultUser");
		GuruDefaultUser.set_logonPassword("Northwind");
		details("Ann Admin", "admin");
		GuruDefaultUser.createNewUser("Admin1", "admin pw", "RINAME", 1024, true);
		String adminRid = GuruDefaultUser.getUserAttrib().getValFor("ri.sys.RevisionOf");
		String adminCertCid = GuruDefaultUser.getCertAttrib().getValFor("ri.sys.Cid");
		String adminCertName = GuruDefaultUser.get_userCertName();
		// The admin's key and cert become the signer, so the operator's cert made next is signed
		// by Admin1.
		GuruDefaultUser.set_signerKey(GuruDefaultUser.hexIt(GuruDefaultUser.get_userPrivateKey()));
		GuruDefaultUser.set_signerCert(GuruDefaultUser.get_userCert());
		details("Otto Operator", "operator");
		GuruDefaultUser.createNewUser("Oper1", "oper pw", "RINAME", 512, false);
		assertTrue(GuruDefaultUser.get_userCert().endsWith(adminCertName));
		assertTrue(logon("Admin1", "admin pw") && logon("Oper1", "oper pw"));
		// The admin's password does not log Oper1 on.
		assertFalse(logon("Oper1", "admin pw"));

		GuruDefaultUser.createDefaultGroups("Admin1", "admin pw");
		// The groups are in the domain of the admin's cert.
		assertEquals(adminCertCid, last("ri.sys.ObjClass=RiGroup,ri.sys.Name=Engineering").getValFor("ri.sys.Domain"));
		GuruDefaultUser.saveAdminUserPassword("oper pw", "Oper1", "admin pw", "Admin1", adminRid);
		ArrayList attribs = new ArrayList(Arrays.asList(new String[] { "ri.sys.ObjClass=RiTest", "ri.sys.Name=by Oper1" }));
		// Oper1 signs with its own password, yet the object lands in the admin cert's domain,
		// through the admin password saved above.
		assertEquals(adminCertCid, new GuruSignAndSave(_guru, "Oper1", "oper pw", attribs, "x".getBytes(), true).saveToGuru().getValFor("ri.sys.Domain"));
		// The Cid of Setup's RiUser differs from the admin cert's.
		assertFalse(adminCertCid.equals(setupCert));
	}

	/** The user change the guru checks with its own key: the right password changes the connection's user, a wrong one is refused. */
	@Test
	public void userChangeRefusesAWrongPassword() throws Exception {
		// Logged on as Setup so that Changer can be made.
		GuruDefaultUser.set_logonName("Setup");
		GuruDefaultUser.set_logonPassword("setup pw");
		details("Carl Changer", "operator");
		GuruDefaultUser.createNewUser("Changer", "change pw", "RINAME", 512, true);
		String rid = GuruDefaultUser.getUserAttrib().getValFor("ri.sys.RevisionOf");
		// A wrong password gives null and leaves the connection's user as it was.
		assertNull(GuruDefaultUser.sendUserChanged("Changer", "wrong pw"));
		assertFalse("Changer".equals(_guru.getPipeConnectionInfo().getValFor("USERNAME")));
		// USERID is the RevisionOf of Changer's RiUser object.
		assertTrue(new KeyValMap(GuruDefaultUser.sendUserChanged("Changer", "change pw")).getValFor("USERID").equals(rid));
		assertEquals("Changer", _guru.getPipeConnectionInfo().getValFor("USERNAME"));
	}
}
