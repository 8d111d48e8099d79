/*
 * Builds a tester from a CFF stream, or from bytes fetched from the object store by query, and
 * writes it back out. cffStreamIn reads section items one at a time and hands each INFO,
 * CONNECTIONS, INSTRUMENTS or STARTCOMMANDS section to a reader method, which consumes entries
 * until the reader returns null. Each instrument is resolved by model name: first as a view-panels
 * definition, then as a plain instrument definition, otherwise as an empty instrument. Its states,
 * measures and calcs are indexed in _changers under instrument-prefixed keys for getChangerFor.
 */
package ri.core.instrument;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;
import ri.core.cff.RiInfo;
import ri.core.container.KeyValPair;
import ri.core.container.OrderedMap;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;
import ri.core.guru.chooser.SimpleChooser;
import ri.core.panel.Emit;

public class RiTester implements CffStreamable
{
	/**
	 * Never null, because setName turns null into an empty string.
	 */
	private String _name = "";
	private RiInfo _info = new RiInfo ();					// Part of CFF Tester
	private OrderedMap _connections = new OrderedMap (false);	// Part of CFF Tester

	private OrderedMap _instrs = new OrderedMap (false);						// Part of CFF Tester

	private OrderedMap _startCmds = new OrderedMap (false);					// Part of CFF Tester

	/**
	 * Keys are instrument-qualified changer names built by putAway. Values are taken as they are
	 * from the instrument maps, so getChangerFor checks their type.
	 */
	private HashMap _changers = new HashMap ();

	private Object dummy;


	public RiTester ()
	{
		setName (null);
	}

	/**
	 * Instantiate Tester from DB with query
	 *
	 * @param query
	 * @exception GuruException
	 */
	
	public RiTester (Query query)
	throws GuruException
	{
		setName (null);
		// A null query leaves an empty tester whose name is the empty string.
		if (query == null)
			return;

		GuruMgr guru = GuruAccess.instance ();
		// Without an object store nothing is loaded and no error is shown.
		if (guru != null)
		{	byte[] ba = guru.objRetrieve (query);
			if (ba == null)
			{	JOptionPane.showMessageDialog (null,
					"Unable to open Tester using Query: ["
					+ query + "]", "Tester Open", JOptionPane.ERROR_MESSAGE);
				return;
			}

			CffReader cffReader = new CffReader (new BufferedInputStream (new ByteArrayInputStream (ba)));
			// A read failure is only logged, and the tester keeps whatever sections were read
			// before it. The reader is closed in every case, and close errors are ignored.
			try
			{	cffStreamIn (cffReader);
			}
			catch (IOException e)
			{	System.err.println ("Error Instantiating RiTester: " + e);
			}
			finally
			{	try
				{	cffReader.close ();
				}
				catch (Exception ee)
				{
				}
			}
		}
	}

	/**
	 *
	 * @param din
	 * @exception IOException
	 */

	public Boolean cffStreamIn (CffReader din)
	throws IOException
	{
		// Only info, connections and instruments are cleared here. Start commands and the changer
		// index keep their earlier contents, so a second load adds to them.
		initialize ();
		// Returns FALSE when the reader or the object store is missing, and null when the reader
		// has no next item; TRUE is never returned.
		if (din == null)
			return Boolean.FALSE;

		GuruMgr guru = GuruAccess.instance ();	// May be NULL  (not guaranteed available)
		if (guru == null)
			return Boolean.FALSE;

		do
		{	String item = din.getNextItem ();
			if (item == null)
				return null;	// Flag Higher-Level EOF

			if (item.equalsIgnoreCase ("INFO"))
			{	_info = new RiInfo (din);
				// The tester takes its name from the info title.
				setName (_info.getTitle ());
			}
			else if (item.equalsIgnoreCase ("CONNECTIONS"))
				readThruConnections (guru, din);
			else if (item.equalsIgnoreCase ("INSTRUMENTS"))
				readThruInstruments (guru, din);
			else if (item.equalsIgnoreCase ("STARTCOMMANDS"))
				readThruStartCommands (guru, din);
			else if (item.equalsIgnoreCase ("CHECKSUM"))
				doChecksum (din);
			else
				Emit.out ("Unknown Item in tester file ["
							+ item + "]");
		}
		while (true);
	}

	/**
	 * Write to *.cff
	 *
	 * @param dout
	 * @exception IOException
	 */

	public void cffStreamOut (CffWriter dout)
	throws IOException
	{
		if (dout == null)
			return;

		if (_info != null)
			_info.emitTo (dout);

		// Sections with no entries are left out. Reading dispatches by item name, so the write
		// order need not match the order of a file that was read.
		int len = (_instrs == null) ? 0 : _instrs.size ();
		if (len > 0)
			dout.putItem ("INSTRUMENTS");

		for (int i = 0;  i < len;  i++)
		{	RiInstrument instr = (RiInstrument)_instrs.getValueAt (i);
			// Written as name,model=..., the form readThruInstruments reads back through its model
			// key.
			dout.putLine (instr.getName () + ",model=" + instr.getModelname ());
		}

		len = (_startCmds == null) ? 0 : _startCmds.size ();
		if (len > 0)
			dout.putItem ("STARTCOMMANDS");

		for (int i = 0;  i < len;  i++)
			dout.putLine (_startCmds.getValueAt (i).toString ());

		len = (_connections == null) ? 0 : _connections.size ();
		if (len > 0)
			dout.putItem ("CONNECTIONS");

		for (int i = 0;  i < len;  i++)
			dout.putLine (_connections.getValueAt (i).toString ());
	}

	/**
	 * Return a Tester from a Chooser
	 *
	 * @param parent
	 */

	public static RiTester chooser (JFrame parent)
	{
		RiTester tester = null;

		try
		{
			String title = "Select Tester";
			// Only tester definitions stored in cff format are offered.
			String constraints = "ri.sys.ObjClass=RiTesterDef,ri.sys.ObjFormat=cff";

			String displayKeys = "ri.sys.Title,ri.sys.Name,ri.sys.CreationDate,ri.sys.Owner,ri.hw.TesterSn";
			SimpleChooser chooser = new SimpleChooser (parent, title, null, constraints, displayKeys, true);

			chooser.setVisible (true);
			String queryString = chooser.getSelected ();

			// When no selection comes back, the method returns null. Any exception, including one
			// from loading the tester, is shown in a dialog and also yields null.
			if (queryString != null)
			{	tester = new RiTester (new Query (queryString));
				if (tester == null)
					JOptionPane.showMessageDialog(parent,
							"Tester Not Found",
							"Error",
							JOptionPane.ERROR_MESSAGE);
			}
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(parent,
							"Unable To Create Tester Because:\n" + e,
							"Error",
							JOptionPane.ERROR_MESSAGE);

		}
		return tester;
	}

	public void currentState (RiStateTable stateTable)
	{
	}

	private void doChecksum (CffReader din)
	{
		int chk = din.getChecksum ();
		// A sum that is a multiple of 256 passes, so 512 passes and 513 is reported. The error is
		// only reported, and reading continues.
		if (chk % 256 != 0)
			Emit.err ("Checksum Error ="
					+ chk + ". In Tester ["
					+ getName () + "]");
	}

	public void endExpand () { }

	public String getAsString ()
	{
		return "";
	}

	public RiInfo getRiInfo ()
	{
		return _info;
	}

	/**
	 * Needs the full instrument-changer key that putAway built, such as dmm1-range. Returns null
	 * when the key is absent or the stored value is not an IChangerModel.
	 */
	public IChangerModel getChangerFor (String instr_chgr)
	{	Object ob = _changers.get (instr_chgr);
		if (ob instanceof IChangerModel)
			return (IChangerModel)ob;
		else
			return null;
	}

	public OrderedMap getConnections ()
	{
		return _connections;
	}

	public RiInfo getInfo ()
	{
		return _info;
	}

	public OrderedMap getInstruments ()
	{
		return _instrs;
	}

	public int getInstrumentCount ()
	{
		return (_instrs == null) ? 0 : _instrs.size ();
	}

	public RiInstrument getInstrument (int which)
	{
		// The cast holds for entries put by the instrument readers, which store only RiInstrument
		// objects.
		return (_instrs == null) ? null
				: (RiInstrument)_instrs.getValueAt (which);
	}

	public String getName ()
	{	return _name;
	}

	/**
	 * Clears/initializes the Tester.
	 */

	private void initialize ()
	{
		if (_info != null)
			_info.clear ();

		if (_connections != null)
			_connections.clear ();

		if (_instrs != null)
			_instrs.clear ();

	}

	public void invokeEditor ()
	{
	}

	public void matchCurrentState ()
	{
	}

	private void putAway (Map map, String instrName)
	{
		if (map == null)
			return;

		Iterator keys = map.keySet ().iterator ();

		while (keys.hasNext ())
		{	Object smallKey = keys.next ();
			String fullKey = null;
			if (smallKey != null)
			{	String s = smallKey.toString ();
				// A key that already contains a hyphen is taken as fully qualified; any other key
				// gets the instrument name as a prefix. For instrument dmm1, range becomes
				// dmm1-range, but psu-volt stays unchanged.
				if (s.indexOf ('-') >= 0)
					fullKey = s;
			}
			if (fullKey == null)
				fullKey = instrName + '-' + smallKey;

			// A later instrument with the same full key replaces the earlier entry.
			_changers.put (fullKey, map.get (smallKey));
		}
	}

	/**
	 * Read the connection lines from the CFF into the connections map.
	 *
	 * @param guru
	 * @param din
	 * @exception IOException
	 */
	private void readThruConnections (GuruMgr guru, CffReader din)
	throws IOException
	{
		if (_connections == null)
			_connections = new OrderedMap (false);

		boolean done = false;
		do
		{	String[] params = din.getNextLine ();
			if (params == null)
				return;

			// Each line becomes one connection, owned by this tester and keyed by its own name.
			RiConnection newConn = new RiConnection (params);
			newConn.setOwner (this);
			_connections.put (newConn.getName (), newConn);

		} while (! done);
	}

	/**
	 * Read the instrument entries from the CFF into the instruments map.
	 *
	 * @param guru
	 * @param din
	 * @exception IOException
	 */

	public void readThruInstruments (GuruMgr guru, CffReader din)
	throws IOException
	{
		if (guru == null)
			guru = GuruAccess.instance ();

		if (_instrs == null)
			_instrs = new OrderedMap (false);

		do
		{	String instrName = null;
			String modelName = null;
			String description = null;

			// An entry may span several lines, and a null or empty map ends the section.
			OrderedMap map = din.readMultiLineEntry (false);
			if (map == null)
				return;

			if (map.size () == 0)
				return;

			/*
			 * Get params.  Do not assume order.
			 */

			Object temp = map.getValueAt (0);
			if (temp != null)
				instrName = temp.toString ();

			temp = map.get ("model");
			if (temp != null)
				modelName = temp.toString ();

			temp = map.get ("description");
			if (temp != null)
				description = temp.toString ();

			/*
			 * Old format check.  If no "model=", then instrument name, then model name
			 */
			String key;

			// Older form without a model key: the second value is the model, so dmm1,HP gives name
			// dmm1 and model HP. If the first value itself splits into key and value, they become
			// the name and model instead.
			if (instrName != null  &&  (modelName == null  &&  map.size () >= 2))
			{	temp = map.getValueAt (1);
				if (temp != null)
					modelName = temp.toString ();

				key = KeyValPair.getKeyFor (instrName);
				if (key != null)
				{	modelName = KeyValPair.getValueFor (instrName);
					instrName = key;
				}
			}

			/*
			 * Yet another old format check.  If no "model=", then only one arg must be singular Instrument Model name.
			 */

			if (instrName == null  ||  (modelName == null  &&  map.size () >= 1))
			{	temp = map.getValueAt (0);
				// Last fallback when no model has been found: the first value becomes the model. A
				// lone HP entry therefore yields model HP and the same name, unless it splits into
				// key and value.
				if (temp != null)
					modelName = temp.toString ();

				key = KeyValPair.getKeyFor (instrName);
				if (key != null)
				{	modelName = KeyValPair.getValueFor (instrName);
					instrName = key;
				}
			}

			System.out.print ("RiTester Loading Instrument: name="
					+ instrName + ", model=" + modelName);
			if (description != null)
				System.out.print (", descr=[" + description + ']');

			System.out.println ();

			RiInstrument newInstr = null;
			Query query;

			// The view-panels definition is tried first, and its failure is expected and ignored.
			query = new Query ("ri.sys.ObjClass=RiInstViewPanels,ri.sys.Name=" + modelName);
			try
			{	newInstr = new RiInstrumentViewPanels(guru, query, true);
			}
			catch (Exception e)							// Not finding RiInstViewPanels is okay
			{
			}


			// The cast holds because at this point newInstr can only have come from the
			// view-panels constructor. Zero panels counts as not found.
			if (newInstr == null  ||  ((RiInstrumentViewPanels) newInstr).getPanelCnt () == 0)	// no RiInstViewPanels of that name
			{	query = new Query ("ri.sys.ObjClass=RiInstrumentDef,ri.sys.Name=" + modelName);
				try
				{	newInstr = new RiInstrument (guru, query);
				}
				catch (Exception e) { System.err.println ("RiTester: Unable to instantiate RiInstrument: " + modelName +
						" from (" + guru + ", " + query + ") because: " + e); }
			}

			// If both lookups fail, an empty instrument is still added, so the entry keeps its
			// name and model.
			if (newInstr == null)
				newInstr = new RiInstrument ();

			if (newInstr != null)
			{	newInstr.setName (instrName);
				newInstr.setModelname (modelName);
				newInstr.setOwner (this);
				newInstr.setDescription (description);
				_instrs.put (newInstr.getName (), newInstr);
				// Changers are indexed under the name read from the file, so getChangerFor finds
				// them as name-changer.
				putAway (newInstr.getStates (), instrName);
				putAway (newInstr.getMeasures (), instrName);
				putAway (newInstr.getCalcs (), instrName);
			}
		} while (true);
	}

	/**
	 * Read the instrument lines (single-line format) from the CFF into the instruments map.
	 *
	 * @param guru
	 * @param din
	 * @exception IOException
	 */
	
	public void readThruInstruments_OLD (GuruMgr guru, CffReader din)
	throws IOException
	{
		if (guru == null)
			guru = GuruAccess.instance ();

		if (_instrs == null)
			_instrs = new OrderedMap (false);

		do
		{	String instrName = null;
			String modelName = null;

			String[] params = din.getNextLine ();
			if (params == null)
				return;

			String first = (params.length > 0) ? params[0] : "";
			String second = (params.length > 1) ? params[1] : "";
			String third = (params.length > 2) ? params[2] : "";

			// Single-line form: name, then model. If the first field splits into key and value,
			// they replace both, so dmm1=HP gives name dmm1 and model HP.
			String key = KeyValPair.getKeyFor (first);

			if (key != null)
			{	second = KeyValPair.getValueFor (first);
				first = key;
			}
			instrName = first;
			modelName = second;

			System.out.println ("RiTester Loading Instrument [" + instrName + ":" + modelName + "]");

			RiInstrument newInstr = null;

			// Only the plain instrument definition is looked up here; no view panels are tried.
			if (newInstr == null)
			{	Query query = new Query ("ri.sys.ObjClass=RiInstrumentDef,ri.sys.Name=" + modelName);
				try
				{	newInstr = new RiInstrument (guru, query);
				}
				catch (Exception e) { System.err.println ("RiTester: Unable to instantiate RiInstrument: " + modelName +
						"from (" + guru + ", " + query + ") because: " + e); }
			}

			if (newInstr == null)
				newInstr = new RiInstrument ();

			if (newInstr != null)
			{	newInstr.setName (instrName);
				newInstr.setModelname (modelName);
				newInstr.setOwner (this);
				_instrs.put (newInstr.getName (), newInstr);
				putAway (newInstr.getStates (), instrName);
				putAway (newInstr.getMeasures (), instrName);
				putAway (newInstr.getCalcs (), instrName);
			}
		} while (true);
	}

	/**
	 * Read the start command lines from the CFF into the start commands map.
	 *
	 * @param guru
	 * @param din
	 * @exception IOException
	 */

	private void readThruStartCommands (GuruMgr guru, CffReader din)
	throws IOException
	{
		if (_startCmds == null)
			_startCmds = new OrderedMap (false);

		do
		{	String[] sa = din.getNextLine ();
			if (sa == null)
				return;

			// Each line is kept as its array of fields.
			_startCmds.add (sa);
		} while (true);
	}

	/**
	 * Null is stored as the empty string, so getName never returns null.
	 */
	public void setName (String newName)
	{	if (newName != null)
			_name = newName;
		else
			_name = "";
	}
}
