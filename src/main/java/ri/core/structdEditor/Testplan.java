package ri.core.structdEditor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ri.app.testerEditor.TesterEditorPanel;
import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;
import ri.core.cff.RiInfo;
import ri.core.container.KeyValMap;
import ri.core.container.OrderedMap;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;
import ri.core.instrument.RiInstrument;
import ri.core.instrument.RiTester;
import ri.core.panel.Emit;
import ri.core.util.Csv;
import ri.core.util.RiNumC;

/********************************************************************
 * Testplan is the root data object of a Testplan.
 */

public
class Testplan
implements
	TreeModel, TestplanItem_, CffStreamable
{
	/**
	 * Each instance gets its own id at construction; clearAll and reloads keep it.
	 */
	private	String			_uniqueId = (new RiNumC()).toString();
	private	ArrayList		_treeModelListeners = new ArrayList();
	private	KeyValMap		_guruKeys = null;
	private	RiInfo			_info = null;
	private TesterEditorPanel	_instrumentPanel = null;
	private	RiTester		_tester = null;
	private	TestplanSection	_defaultsSection = null;
	private	OrderedMap		_unknowns = new OrderedMap(false);
	private	ArrayList		_unknownSections = new ArrayList();
	private	ArrayList		_sections = new ArrayList();
	private	ArrayList		_exports = new ArrayList();

/*---------------------------------------------------------------------
 */

	public
	Testplan()
	{
		// initFrom(null) only clears, so this builds an empty plan; errors are printed rather than
		// thrown so the no-argument form can serve as a blank tree model.
		try {
			initFrom(null);
		}
		catch (Exception e) {
			System.out.println(
				"Error in " + getClass().getName()
					+ " constructor: " + e
			);
		}
	}

/*---------------------------------------------------------------------
 */

	public
	Testplan(Query query)
	throws GuruException, java.io.IOException
	{
		initFrom(query);
	}


/*---------------------------------------------------------------------
 */

	public
	void
	clearAll()
	{
		// Listeners and the unique id survive clearing; everything read from a stream is dropped
		// so a reload starts fresh.
		if (_guruKeys != null) {
			_guruKeys.clear();
		}

		_info = null;

		// The editor window shows the current tester, so it is disposed rather than left pointing
		// at stale data.
		if (_instrumentPanel != null) {
			_instrumentPanel.dispose();
			_instrumentPanel = null;
		}

		_tester = null;
		_defaultsSection = null;
		_unknowns.clear();
		_unknownSections.clear();
		_sections.clear();
		_exports.clear();
	}

/*---------------------------------------------------------------------
 */

	public
	void
	addTreeModelListener(TreeModelListener l)
	{
		_treeModelListeners.add(l);
	}

/*---------------------------------------------------------------------
 */

	public
	Boolean
	cffStreamIn(CffReader din)
	throws java.io.IOException
	{
		// Returns FALSE for no reader, TRUE when an END item is reached, and null when the stream
		// runs out or a non-IO error is caught.
		if (din == null)
			return Boolean.FALSE;

		try {
			while (din.ready()) {
				String nextItem = din.getNextItem();
				if (nextItem == null)
					return null;

				// Item names are matched without regard to case.
				nextItem = nextItem.toUpperCase();
				if (nextItem.equals("SECTION")) {
					TestplanSection newSec = new TestplanSection(this, din);
					// The first SECTION read becomes the defaults section; every later one is a
					// regular section.
					if (_defaultsSection == null) {
						_defaultsSection = newSec;
					}
					else {
						_sections.add(newSec);
					}
				}
				else if (nextItem.equals("END")) {
					Emit.out("Main Testplan Sequence 'END' Found (fyi)");
					return Boolean.TRUE;
				}
				else if (nextItem.equals("INFO")) {
					_info = new RiInfo(din);
				}
				else if (nextItem.equals("MANIFEST")) {
					readThruUnknown(nextItem, din);
				}
				else if (nextItem.equals("DESCRIPTION")) {
					readThruUnknown(nextItem, din);
				}
				else if (nextItem.equals("RESOURCES") || nextItem.equals("TESTER")) {
					readThruResources(din);
				}
				else if (nextItem.equals("EXPORTS")) {
					readThruExports(din);
				}
				else if (nextItem.equals("LIMITS")) {
					readThruUnknown(nextItem, din);
				}
				else if (nextItem.equals("CHECKSUM")) {
					doChecksum(din);
				}
				else {
					// Unrecognised items, like MANIFEST, DESCRIPTION and LIMITS, are kept verbatim
					// so that cffStreamOut can write them back.
					readThruUnknown(nextItem, din);
				}
			}
		}

		catch (java.io.IOException e) {
			throw e;
		}

		catch (Exception e) {
			(e).printStackTrace();
		}

		finally {
			// The reader is closed on every exit path, including END and errors.
			try { din.close(); } catch (Exception e) { }
		}

		return null;
	}

/*---------------------------------------------------------------------
 */

	public
	void
	cffStreamOut(CffWriter dout)
	throws java.io.IOException
	{
		// Output order is info, tester, defaults section, sections, exports, then unrecognised
		// items. Unrecognised items always come last, whatever their position on input.
		if (_info != null) _info.emitTo(dout);

		if (_tester != null) {
			OrderedMap instrs = _tester.getInstruments();
			int len = (instrs == null) ? 0 : instrs.size();
			if (len > 0) {
				dout.putItem("TESTER");
			}
			for (int i = 0; i < len; i++) {
				RiInstrument instr = (RiInstrument) instrs.getValueAt(i);
				// One line per instrument, e.g. "dmm1,model=X".
				dout.putLine(instr.getName() + ",model=" + instr.getModelname());
			}
		}

		if (_defaultsSection != null) {
			_defaultsSection.cffStreamOut(dout);
		}

		int len = (_sections == null) ? 0 : _sections.size();
		for (int i = 0; i < len; i++) {
			((TestplanSection) _sections.get(i)).cffStreamOut(dout);
		}

		// Each export row is kept as the String[] that getNextLine returned and is rejoined as
		// CSV.
		len = _exports.size();
		if (len > 0) {
			dout.putItem("EXPORTS");
		}
		for (int i = 0; i < len; i++) {
			String[] sa = (String[]) _exports.get(i);
			dout.putLine(Csv.toCsv(sa));
		}

		len = _unknownSections.size();
		for (int i = 0; i < len; i++) {
			Object[] us = (Object[]) _unknownSections.get(i);
			dout.putItem((String) us[0]);
			List lines = (List) us[1];
			for (int j = 0; j < lines.size(); j++) {
				dout.putLine((String[]) lines.get(j));
			}
		}
	}

/*---------------------------------------------------------------------
 */

	private
	void
	doChecksum(CffReader din)
	{
		int chk = din.getChecksum();
		// The running checksum must be a multiple of 256. For example, 512 passes and 513 is
		// reported. A mismatch is only reported and never stops the read.
		if ((chk % 256) != 0) {
			Emit.err("Checksum Error ="
				+ chk + ". In Testplan [" + getName() + "]");
		}
	}

/*---------------------------------------------------------------------
 */

	public
	void
	fireTreeNodesChanged()
	{
	}

/*---------------------------------------------------------------------
 */

	public
	void
	fireTreeNodesInserted()
	{
	}

/*---------------------------------------------------------------------
 */

	public
	void
	fireTreeNodesRemoved()
	{
	}

/*---------------------------------------------------------------------
 */

	public
	void
	fireTreeStructureChanged()
	{
		// Every structure change is reported from the root, so listeners rebuild the whole tree.
		TreeModelEvent tme = new TreeModelEvent(this, new Object[] { getRoot() });
		for (int i = 0, len = _treeModelListeners.size(); i < len; i++) {
			((TreeModelListener) _treeModelListeners.get(i)).treeStructureChanged(tme);
		}
	}

/*---------------------------------------------------------------------
 */

	public
	Object
	getChild(Object parent, int index)
	{
		// The root's children are the defaults section's panels followed by the other sections.
		// For example, with 3 default panels and 2 sections, index 4 maps to getSection(4 - 3) =
		// getSection(1).
		if (parent instanceof Testplan) {
			Testplan tp = (Testplan) parent;
			TestplanSection tps = tp.getDefaultsSection();
			int preCnt = 0;
			if (tps != null) {
				preCnt += tps.getTestPanelCnt();
				if (index < preCnt) {
					return tps.getTestPanel(index);
				}
			}
			return tp.getSection(index - preCnt);
		}

		if (parent instanceof TestplanSection) {
			return ((TestplanSection) parent).getTestPanel(index);
		}

		if (parent instanceof TestplanPanel) {
			return ((TestplanPanel) parent).getSection(index);
		}

		Emit.err("WARNING: Testplan.getChild(" + parent
			+ ", " + index + ") received an unknown object type");
		return null;
	}

/*---------------------------------------------------------------------
 */

	public
	int
	getChildCount(Object parent)
	{
		// Must match the flattened layout used by getChild and getIndexOfChild.
		if (parent instanceof Testplan) {
			Testplan tp = (Testplan) parent;
			int cnt = 0;
			TestplanSection tps = tp.getDefaultsSection();
			if (tps != null) {
				cnt += tps.getTestPanelCnt();
			}
			return cnt + tp.getSectionCnt();
		}

		if (parent instanceof TestplanSection) {
			return ((TestplanSection) parent).getTestPanelCnt();
		}

		if (parent instanceof TestplanPanel) {
			return ((TestplanPanel) parent).getSectionCnt();
		}

		Emit.err("WARNING: Testplan.getChildCount(" + parent
			+ ") received an unknown object type");
		return 0;
	}

/*---------------------------------------------------------------------
 */

	public
	TestplanSection
	getDefaultsSection()
	{
		return _defaultsSection;
	}

/*---------------------------------------------------------------------
 */

	public
	List
	getExports()
	{
		return _exports;
	}

/*---------------------------------------------------------------------
 */

	public
	KeyValMap
	getGuruKeys()
	{
		return _guruKeys;
	}

/*---------------------------------------------------------------------
 */

	public
	int
	getIndexOfChild(Object parent, Object child)
	{
		if (parent == null || child == null) {
			return -1;
		}

		// Matching uses equals and returns the first hit in the same flattened order as getChild.
		if (parent instanceof Testplan) {
			TestplanSection tps = ((Testplan) parent).getDefaultsSection();
			if (tps != null) {
				int cnt = tps.getTestPanelCnt();
				for (int i = 0; i < cnt; i++) {
					if (tps.getTestPanel(i).equals(child)) {
						return i;
					}
				}
			}

			Testplan tp = (Testplan) parent;
			int len = tp.getSectionCnt();
			for (int i = 0; i < len; i++) {
				if (tp.getSection(i).equals(child)) {
					//	sections follow the default section's panels
					return i + ((tps == null) ? 0 : tps.getTestPanelCnt());
				}
			}
			return -1;
		}

		if (parent instanceof TestplanSection) {
			TestplanSection tps = (TestplanSection) parent;
			int len = tps.getTestPanelCnt();
			for (int i = 0; i < len; i++) {
				if (tps.getTestPanel(i).equals(child)) {
					return i;
				}
			}
			return -1;
		}

		if (parent instanceof TestplanPanel) {
			TestplanPanel tpp = (TestplanPanel) parent;
			int len = tpp.getSectionCnt();
			for (int i = 0; i < len; i++) {
				if (tpp.getSection(i).equals(child)) {
					return i;
				}
			}
			return -1;
		}

		Emit.err("WARNING: Testplan.getIndexOfChild("
			+ parent + ", " + child + ") received an unknown object type");
		return -1;
	}

/*---------------------------------------------------------------------
 */

	public
	RiInfo
	getInfo()
	{
		return _info;
	}

/*---------------------------------------------------------------------
 */

	public
	String
	getName()
	{
		// The display name comes from the "ri.sys.Name" guru key; it is empty when keys or the
		// entry are absent.
		if (_guruKeys == null) {
			return "";
		}
		Object ob = _guruKeys.getValFor("ri.sys.Name");
		if (ob == null) {
			return "";
		}
		return ob.toString();
	}

/*---------------------------------------------------------------------
 */

	public
	TestplanItem_
	getOwner()
	{
		// The Testplan is the root of the owner chain, and a null owner is what ends walks up the
		// chain.
		return null;
	}

/*---------------------------------------------------------------------
 */

	public
	Object
	getRoot()
	{
		return this;
	}

/*---------------------------------------------------------------------
 */

	public
	TestplanSection
	getSection(int which)
	{
		// The index is into the non-default sections only; the defaults section is not counted.
		return (TestplanSection) _sections.get(which);
	}

/*---------------------------------------------------------------------
 */

	public
	int
	getSectionCnt()
	{
		return (_sections == null) ? 0 : _sections.size();
	}

/*---------------------------------------------------------------------
 */

	public
	RiTester
	getTester()
	{
		return _tester;
	}

/*---------------------------------------------------------------------
 */

	public
	TestplanSectionEntry_
	getTestplanPanel()
	{
		TestplanSection tps = getDefaultsSection();
		if (tps == null) {
			return null;
		}
		return tps.getDefaultsPanel();
	}

/*---------------------------------------------------------------------
 */

	public
	String
	getUniqueId()
	{
		return _uniqueId;
	}

/*---------------------------------------------------------------------
 */

	public
	OrderedMap
	getUnknowns()
	{
		return _unknowns;
	}

/*---------------------------------------------------------------------
 */

	public
	void
	initFrom(Query query)
	throws GuruException, java.io.IOException
	{
		// Clearing first means a reload replaces the old contents instead of merging with them.
		clearAll();

		if (query == null) {
			return;
		}

		CffReader din = null;
		try {
			GuruMgr guru = GuruAccess.instance();

			_guruKeys = GuruHelper.getKeyValsFor_single(query);

			din = new CffReader(guru, query);

			// The result is ignored; a stream without END still leaves whatever was read.
			cffStreamIn(din);
		}

		finally {
			// cffStreamIn has already closed the reader, and errors from closing are ignored.
			// Listeners are notified even when loading throws, so the tree shows the cleared or
			// partly loaded plan.
			try { din.close(); } catch (Exception e) { }
			fireTreeStructureChanged();
		}
	}

/*---------------------------------------------------------------------
 */

	public
	boolean
	isLeaf(Object node)
	{
		// The plan and its sections are always expandable; a panel is a leaf only when it has no
		// nested sections; anything else is a leaf.
		if (node instanceof Testplan) {
			return false;
		}

		if (node instanceof TestplanSection) {
			return false;
		}

		if (node instanceof TestplanPanel) {
			if (((TestplanPanel) node).getSectionCnt() == 0) {
				return true;
			}
			return false;
		}
		return true;
	}

/*---------------------------------------------------------------------
 */

	private
	void
	readThruExports(CffReader din)
	throws java.io.IOException
	{
		String[] sa;
		for (;;) {
			// getNextLine returns null at the end of the current item.
			sa = din.getNextLine();
			if (sa == null) {
				return;
			}
			_exports.add(sa);
		}
	}

/*---------------------------------------------------------------------
 */

	private
	void
	readThruTester(CffReader din)
	throws java.io.IOException
	{
		readThruResources(din);
	}

/*---------------------------------------------------------------------
 */

	private
	void
	readThruResources(CffReader din)
	throws java.io.IOException
	{
		// Each RESOURCES/TESTER item replaces the tester instead of adding to it.
		_tester = new RiTester();
		_tester.readThruInstruments(null, din);
		if (_instrumentPanel != null) {
			_instrumentPanel.dispose();
			_instrumentPanel = null;
		}
	}

/*---------------------------------------------------------------------
 */

	private
	void
	readThruUnknown(String itemName, CffReader din)
	throws java.io.IOException
	{
		Emit.err("Warning: Reading through unrecognized section ["
			+ itemName + "]");

		// The same list goes into both containers. _unknowns gives lookup by name, while
		// _unknownSections keeps every occurrence in read order for output.
		ArrayList list = new ArrayList();
		_unknowns.put(itemName, list);
		_unknownSections.add(new Object[] { itemName, list });
		String[] sa;
		for (;;) {
			sa = din.getNextLine();
			if (sa == null) {
				return;
			}
			list.add(sa);
		}
	}

/*---------------------------------------------------------------------
 */

	public
	void
	removeTreeModelListener(TreeModelListener l)
	{
		_treeModelListeners.remove(l);
	}

/*---------------------------------------------------------------------
 */

	public
	void
	setGuruKeys(KeyValMap guruKeys)
	{
		_guruKeys = guruKeys;
	}

/*---------------------------------------------------------------------
 */

	public
	void
	showTester()
	{
		// The editor window is created lazily and reused; with no tester, nothing is shown.
		if (_instrumentPanel == null) {
			if (_tester != null)
				_instrumentPanel = new TesterEditorPanel(this, _tester);
		}

		if (_instrumentPanel != null)
			_instrumentPanel.setVisible(true);
	}

/*---------------------------------------------------------------------
 *	called when user changes the value of a node
 */

	public
	void
	valueForPathChanged(TreePath path, Object newValue)
	{
		// nothing to do here
	}

/*---------------------------------------------------------------------
 */

	public
	String
	toString()
	{
		return getName();
	}
}
