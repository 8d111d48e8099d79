/*
 * Builds and stores a signed object. The caller's attribute list is extended with system
 * attributes and sorted. It is then hashed along with the data bytes, and the two concatenated
 * hashes are signed with an admin key. signGuruObject first looks up the admin record for the
 * given name and password, decrypts its stored credentials and reads the signer id, then assembles
 * the attribute block. saveToGuru wraps that in super-user mode and saves the result. The
 * attribute list passed in is modified in place, so each call to signGuruObject appends the system
 * attributes again.
 */
package ri.core.guru;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;

import ri.app.guru.users.GuruDefaultUser;
import ri.app.mbguru.util.GuruCalls;
import ri.core.cff.CffReader;
import ri.core.container.KeyValMap;
import ri.core.container.MergeSort;
import ri.core.guru.sm.SmContent;
import ri.core.util.RiHexString;
import ri.core.util.RiNum;

/**
 * <B>GuruSignAndSave.java</B>
 *   Class to sign and save user info objects to the Guru.<p>
 *
 */
public class GuruSignAndSave
{
	private GuruMgr _guru = null;
  private String _userName = null;
	private String _userPassword = null;
	private ArrayList _tmpAttribs = null;
  private byte[] _data = null;
  private boolean _saveNew = false;

  private GuruCalls gc = new GuruCalls();

  private String _adminUserRID = null;
	private String _adminUserName = null;
	private String _adminUserPassword = null;
	private String _adminSigner = null;


	public GuruSignAndSave(GuruMgr guru, String userName, String userPassword, ArrayList attrib, byte[] data, boolean saveNew)
	{
		// This empty list is replaced a few lines below by the caller's list, which is the one
		// later appended to and sorted.
		_tmpAttribs = new ArrayList();
		_guru = guru;
    _userName = userName;
		_userPassword = userPassword;
		_data = data;

    _tmpAttribs = attrib;
    gc.setGuruMgr(_guru);
    _saveNew = saveNew;
	}
  //---------------------------------------------------------------------------------------------------
	private void readPermAdminUserInfo(String userName, String password) throws GuruException
	{
		// find the RiUserPassword object with this name and password hash

		MessageDigest md2 = null;
		// Fills the four admin fields: the record is found by name and password hash, its Cid body
		// is decrypted with a key derived from name plus password, and the signer comes from the
		// id key of the revision object's KEY section.
		try {md2 = MessageDigest.getInstance("SHA");} catch (Exception e){}

		String decryptionData = userName + password;
		// The key is the SHA digest of the name followed by the password, e.g. name "admin" and
		// password "x1" hash the string "adminx1".
		byte[] decryptionKey = md2.digest(decryptionData.getBytes());

		// hash the password.
		String passwordHash = GuruDefaultUser.generateSH1password(password);

		Query query = new Query("ri.sys.ObjClass=RiUserPassword,ri.sys.Name="+userName+
														",ri.sys.password="+passwordHash, -1);

		// Super-user mode is switched on here and left on; saveToGuru switches it off in its
		// finally block.
		_guru.setSuperUserMode(true);
		KeyValMap userMap = gc.getAllAtributes(query);

    // at this point all the attributes of the encrypted file are in the map
    String cid = userMap.getValFor("ri.sys.Cid");

    String[] unameAndPword = GuruDefaultUser.readPasswordBody(cid, decryptionKey);

		_adminUserRID = userMap.getValFor("ri.sys.User");
		_adminUserName = unameAndPword[0];
		_adminUserPassword = unameAndPword[1];

    // get the signer here.
    query = new Query("ri.sys.RevisionOf="+_adminUserRID);
    byte[] data = _guru.objRetrieve(query);

    // Holds at most 100 lines; a 101st line throws inside the read loop, which ends reading just
    // like the end of input does.
    String[] instring = new String[100];
    CffReader din = null;
		try
		{
      din = new CffReader(new ByteArrayInputStream(data));
	    boolean done = false;
      int j = 0;

			String chk = null;
			// Skips items until one starting with KEY, then stores the first field of each
			// following line until a read throws.
			do {
				chk = din.getNextItem();
			} while (chk.substring(0, 3).compareTo("KEY") != 0);

			while (!done)
			{
				try
				{
					instring[j++] = din.getNextLine()[0];
				}
				catch (Exception exx)
				{
					done = true;
				}
			}
		}
			catch (IOException e) {}
    finally
    {
      try { din.close(); } catch (Exception ex){}
    }

    // Slots not filled stay null; the signer is the value of the id key among the lines read.
    KeyValMap kv = new KeyValMap(instring);
		_adminSigner = kv.getValFor("id");

	}



	//-----------------------------------------------------------------------------------------------------------
	// saveGuruObj
	//-----------------------------------------------------------------------------------------------------------
	public KeyValMap saveToGuru() throws GuruException
	{
    // Signing and saving both run in super-user mode, which the finally block turns off even on
    // failure. A GuruException is rethrown as is, and any other exception is wrapped in a
    // RuntimeException. The returned map is built from the attribute list, which now includes the
    // added system attributes.
    _guru.setSuperUserMode (true);
    try
    {
      _guru.guruSave(signGuruObject());
    }
    catch (GuruException e)
    {
      System.out.println(e);
      throw e;
    }
    catch (Exception e)
    {
      System.out.println(e);
      throw new RuntimeException(e);
    }
    finally
    {
		_guru.setSuperUserMode (false);
    }

		return new KeyValMap(_tmpAttribs);
	}
	//-----------------------------------------------------------------------------------------------------------
	// sign guruObject
	//-----------------------------------------------------------------------------------------------------------
	public byte[][] signGuruObject() throws GuruException
	{
		// read the admin user's name, password and signer
		readPermAdminUserInfo(_userName, _userPassword);

		// The admin lookup runs first, so a failing lookup throws before any attribute is added.
		String tmpDate = null;
  	try
  	{
  		tmpDate = RiNum.dateFormatter(new Date());
  	}
  	catch (Exception e) {}

    String newCid = GuruDefaultUser.createCid(_guru);
    // Every object gets a fresh Cid, creation date, signer domain and owner; when saving new,
    // RevisionOf points at that same fresh Cid.
    _tmpAttribs.add("ri.sys.Cid="+newCid);
    _tmpAttribs.add("ri.sys.CreationDate="+tmpDate);
  	_tmpAttribs.add("ri.sys.Domain="+_adminSigner);

  	try
  	{
  		_tmpAttribs.add("ri.sys.Owner="+_guru.getId());
  	}
  	catch (Exception e) {}

    if (_saveNew)
      _tmpAttribs.add("ri.sys.RevisionOf="+newCid);
  	_tmpAttribs.add("ri.sys.Obsoleted=false");

    // sort
    MergeSort.sort(_tmpAttribs);
		// The list is sorted just above so the block's bytes, and thus AttrHash, depend only on
		// which attributes are present, not on the order they were added.
		SmContent sm1 = new SmContent();
		sm1.addSubMsgs(_tmpAttribs);


  	// hash the attributes and the object bytes
  	MessageDigest md = null;
  	try {md = MessageDigest.getInstance("SHA");} catch (Exception e) {}

    byte hashAttribs[] = new byte[20];
    // The encoded attributes minus their first character are hashed; exactly these bytes are later
    // stored as the first part of the attribute block, so AttrHash matches the stored bytes.
    hashAttribs = md.digest(new String(sm1.getAsRiriBytes()).substring(1).getBytes());
    String attribsHex = RiHexString.hexIt(hashAttribs);

    SmContent sm2 = new SmContent();
    sm2.addSubMsg("AttrHash="+attribsHex, false);

    byte objhash[] = new byte[20];
    objhash = md.digest(_data);
    String passwordNPW2 = RiHexString.hexIt(objhash);
    sm2.addSubMsg("ObjHash="+passwordNPW2, false);

  	// concatenate the attribute and object hashes...  Sign with Signers privkey

  	int atthashLen = hashAttribs.length;
    int objhashLen = objhash.length;
    // With 20-byte SHA digests t2 is 40 bytes: the attribute hash in bytes 0 to 19, the object
    // hash in bytes 20 to 39.
    byte t2[] = new byte[atthashLen + objhashLen];
    System.arraycopy(hashAttribs, 0, t2, 0, atthashLen);
    System.arraycopy(objhash, 0, t2, atthashLen, objhashLen);

  	// the password basis is the username and password, catenated.
  	StringBuffer tmpPassword2 = new StringBuffer();
  	tmpPassword2.append(_adminUserName);
  	tmpPassword2.append(_adminUserPassword);

  	MessageDigest md2 = null;
  	try {md2 = MessageDigest.getInstance("SHA");} catch (Exception e){}

    byte hash2[] = new byte[20];
    // hash2 is the SHA digest of the decrypted admin name followed by the admin password; it is
    // passed with the admin RID to unlock the key that signs t2.
    hash2 = md2.digest(tmpPassword2.toString().getBytes());

    String signerInfo[] = new String[2];

    // sign t2 with the admin key using adminRID and hash2 as passes....
    signerInfo = GuruDefaultUser.readAdminKeyInfo(_adminUserRID, hash2, t2);

    // Element 0 of signerInfo is the signature and element 1 the signer.
    sm2.addSubMsg("SIGN="+signerInfo[0], false);
    sm2.addSubMsg("SIGNER="+signerInfo[1], false);

    byte[] ririBytes1 = new String(sm1.getAsRiriBytes()).substring(1).getBytes();
		byte[] ririBytes2 = sm2.getAsRiriBytes();

	    int sm1Len = ririBytes1.length;
	    int sm2Len = ririBytes2.length;

    // The result is the attribute block followed by the hash and signature block, paired with the
    // unchanged data bytes as the two parts passed to guruSave.
    byte[] guruAtt = new byte[sm1Len + sm2Len];
    System.arraycopy(ririBytes1, 0, guruAtt, 0, sm1Len);
    System.arraycopy(ririBytes2, 0, guruAtt, sm1Len, sm2Len);

		return new byte[][]{guruAtt, _data};
  }

}
