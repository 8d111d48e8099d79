/*
 * Loads an instrument definition. The Guru constructor fetches stored bytes for a query, wraps
 * them in a CffReader and hands it to cffStreamIn. cffStreamIn sends each top-level item (INFO,
 * CALDATA, CONNECTORS, STATES, MEASUREMENTS, CHECKSUM) to a reader that fills the matching field.
 * Each section reader builds objects from the same reader until AllDoneException ends the section,
 * sets this instrument as their owner and keys them by name. factory builds one instance per
 * stored instrument definition. cffStreamOut writes only name, model and description.
 */
package ri.core.instrument;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;
import ri.core.cff.RiInfo;
import ri.core.container.OrderedMap;
import ri.core.container.QuickList;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.guru.KvqList;
import ri.core.guru.Query;
import ri.core.panel.Emit;

public class RiInstrument implements CffStreamable {

	/**
	 * Every constructor calls setName(null), so a built instance holds the empty string until an
	 * INFO section supplies a title.
	 */
	protected String _name = "no-name";
	
	protected RiInfo _info = null;
	protected String _modelname = "";
	protected String _descrip = "";
	
	/**
	 * Protected so that panel-reading subclasses can add to it while streaming.
	 */
	protected ArrayList _panels = new ArrayList();
	
	/**
	 * Calibration data and the connector, state and measurement maps stay null until their section
	 * is read. Their getters therefore return null when the file lacks that section.
	 */
	private RiCalData      			_calData = null;
	private Map 					_modules = null;
	private Map<String, RiStateChanger> _states = null;
	private Map<String, RiMeasurement> _measures = null;
	private OrderedMap    			_calcs = null;
	private Map<String,RiConnector> _connectors = null;
	
	private Object __owner = null;
	

	//===========================================================================
	public RiInstrument() {
		setName(null);
	}
	public RiInstrument(GuruMgr guru, Query query) throws GuruException {
		this(guru, query, false);
	}
	
	/**
	 * A null guru falls back to the shared GuruAccess instance. If no object is found the instance
	 * is left empty-named and unpopulated rather than throwing. quiet only suppresses the message.
	 */
	public RiInstrument(GuruMgr guru, Query query, boolean quiet) throws GuruException {
		if ( guru == null ) {
			guru = GuruAccess.instance();
		}
		//--
		byte[] ba = guru.objRetrieve(query);
		
		// The name is reset before the lookup result is checked, so even the early return leaves a
		// non-null name.
		setName(null);
		
		if ( ba == null ) {
			if ( !quiet ) {
				System.err.println("Error: Unable locate RiInstrument file: "+query);
			}
			return;
		}
		
		CffReader cffReader = null;
		
		// Read errors are printed and absorbed, so the constructor can return a partly populated
		// instance.
		try {
			InputStream is = new BufferedInputStream( new ByteArrayInputStream(ba) );
			cffReader = new CffReader( is );
			
			cffStreamIn( cffReader );
			
		} catch ( Exception ex ) {
			System.err.println( "Error in RiInstrument reading in CFF file: " + ex );
		}
		finally {
			// If the CffReader constructor threw, cffReader is still null here. The catch-all
			// absorbs that as well as any close error.
			try {
				cffReader.close();
			}
			catch ( Exception ox ) {}
		}
		//--
	}
	//===========================================================================
	/**
	 * Take the currently streamed in data and populate this instance with it, and
	 * anything it missed as the instance used to construct it.  Pass in null to 
	 * create an inactive (no_name) instance.
	 */
	public Boolean cffStreamIn( CffReader din ) throws IOException {
		
		// A null reader returns TRUE and changes nothing.
		if ( din == null ) {
			return Boolean.TRUE;
		}
		GuruMgr guru = GuruAccess.instance();
		if ( guru == null ) {
			// near as I can tell, this is really _only_ true if no Guru service was
			// discovered.
			return Boolean.TRUE;
		}
		
		String item;
		
		// Items are read until the reader is not ready or yields null. Each recognised section
		// reader reads its own section from din before the next top-level item is fetched.
		while ( din.ready() ) {
			
			item = din.getNextItem();
			if ( item == null ) {
				break;
			}
			
			if ( item.equalsIgnoreCase("INFO") ) {
				_info = new RiInfo(din);
				// The INFO title becomes the instrument name. A null title becomes the empty
				// string.
				setName(_info.getTitle());
				continue;
			}
			else if ( item.equalsIgnoreCase("CALDATA")) {
				readThruCalData(din);	
				continue;
			}
			else if ( item.equalsIgnoreCase( "CONNECTORS" ) ) {
				readThruConnectors(din);
				continue;
			}
			else if ( item.equalsIgnoreCase( "STATES" ) ) {
				readThruStates(guru, din);
				continue;
			}
			else if ( item.equalsIgnoreCase( "MEASUREMENTS" ) ) {
				readThruMeasures(guru, din);
				continue;
			}
			else if ( item.equalsIgnoreCase("CHECKSUM")) {
				doChecksum(din);
				continue;
			}
			// Unknown items are only logged, and reading goes on with the next item.
			Emit.out("Reading instrument " + _name + ": Unknown Item [" + item + "]");
		} // while
		// A completed read returns null, unlike the TRUE of the two early exits.
		return null;
	}
	//-----------------------------------------------------------------------------
	public void cffStreamOut( CffWriter dout ) throws IOException {
		// Writes one line. With the default empty model and description, name X gives
		// X,model=,description=. None of the sections read by cffStreamIn are written back.
		if ( dout == null ) {
			return;
		}
		
		dout.write( _name ); dout.write( ',' );
		dout.write( "model=" ); dout.write( _modelname ); dout.write( ',' );
		dout.write( "description=" ); dout.write( _descrip );
		dout.newLine();
	}
	
	//===========================================================================
	protected void doChecksum( CffReader din ) {
	}
	
	
	//===========================================================================
	public static ArrayList factory( GuruMgr guru, RiTester tester ) {
		
		if ( guru == null ) {
			guru = GuruAccess.instance();
		}
		
		// Selects every stored object of class RiInstrumentDef and asks for its revision and Cid
		// keys.
		Query query = new Query("ri.sys.ObjClass=RiInstrumentDef", 0);
		QuickList  keys = new QuickList("ri.sys.RevisionOf,ri.sys.Cid");
		ArrayList list = new ArrayList();
		
		try {
			KvqList kvqList = guru.keyValuesQuery(query, keys);
			
			// Each value from this iterator is used as a Cid in its own follow-up query.
			Iterator it = KvqList.getLastRevisionOfCids(kvqList).iterator();
			
			while ( it.hasNext() ) {
				query = new Query( "ri.sys.Cid=" + it.next() );
				try {
					// Each instrument is loaded with quiet off. A GuruException on one is logged
					// and that entry skipped, so the list may be shorter than the set of Cids.
					list.add( new RiInstrument(guru, query) );
				}
				catch ( GuruException ex ) {
					System.err.println("GuruException in RiInstrument.factory("
						+guru
						+", "
						+query
						+"): "
						+ex
					);
				}
			}
		}
		catch( GuruException ex ) { 
			// If the first query fails, an empty list is returned.
			Emit.out("Error Creating Instrument: " + ex.toString());
		}
		
		return list;
	}
	
	
	//===========================================================================
	public String getAsString() {
		return "";
	}
	//-----------------------------------------------------------------------------
	public OrderedMap getCalcs() {
		return _calcs;
	}
	//-----------------------------------------------------------------------------
	public RiCalData getCalData() {
		return _calData;
	}
	//-----------------------------------------------------------------------------
	public Map<String,RiConnector> getConnectors() {
		return _connectors;
	}
	//-----------------------------------------------------------------------------
	public String getDescription() {
		return _descrip;
	}
	//-----------------------------------------------------------------------------
	public RiInfo getInfo() {
		return _info;
	}
	//-----------------------------------------------------------------------------
	public Map<String,RiMeasurement> getMeasures() {
		return _measures;
	}
	//-----------------------------------------------------------------------------
	public String getModelname() {
		return _modelname;
	}
	//-----------------------------------------------------------------------------
	public Map getModules() {
		return _modules;
	}
	//-----------------------------------------------------------------------------
	/**
	 * Use this to get a name for this node, possibly from an INFO tag
	 */
	public String getName() {
		return _name;
	}
	//-----------------------------------------------------------------------------
	public Object getOwner() {
		return __owner;
	}
	//-----------------------------------------------------------------------------
	public Map<String,RiStateChanger> getStates() {
		return _states;
	}
	//===========================================================================
	public void invokeEditor() {
	}
	//===========================================================================
	protected void readThruCalData( CffReader cffReader ) throws IOException {
		_calData = new RiCalData(cffReader);
		_calData.setOwner(this);    // keys/value pair with this instrument
	}
	//-----
	protected void readThruConnectors( CffReader cffReader ) throws IOException {
		
		// The map is created on first use. A repeated CONNECTORS section adds to the same map, and
		// a later connector with the same name replaces the earlier one.
		if ( _connectors == null ) {
			_connectors = new HashMap<String,RiConnector>();
		}
		// Only AllDoneException ends the loop. A NullPointerException from one entry is logged and
		// reading continues with the next.
		while ( true ) {
			try {
				RiConnector  newCr = new RiConnector( cffReader );
				newCr.setOwner( this );    // keys/value pair with this instrument
				_connectors.put( newCr.getName(), newCr );
			}
			catch ( NullPointerException nex ) {
				System.err.println( "Error trying to create Instrument connector" );
			}
			catch ( AllDoneException aex ) {
				break;
			}
		}
	}	
	//-----
	protected void readThruMeasures( GuruMgr guru, CffReader cffReader ) throws IOException {
		
		if ( guru == null ) {
			guru = GuruAccess.instance();
		}
		if ( _measures == null ) {
			_measures = new HashMap<String,RiMeasurement>();
		}
		
		RiMeasurement newMeas;
		boolean done = false;
		
		// Only AllDoneException is caught, so unlike connectors and states any other exception
		// ends the section and propagates out of cffStreamIn.
		do {
			newMeas = null;
			
			try {
				newMeas = new RiMeasurement( cffReader );
				newMeas.setOwner( this );
				_measures.put( newMeas.getName(), newMeas );
			}
			catch ( AllDoneException ad ) {
				done = true;
			}
		} while ( !done );
	}
	//-----
	protected void readThruStates( GuruMgr guru, CffReader cffReader ) throws IOException {
		
		if ( guru == null ) {
			guru = GuruAccess.instance();
		}
		// Created lazily like the connector map. Same-named state changers overwrite earlier ones.
		if ( _states == null ) {
			_states = new HashMap<String,RiStateChanger>();
		}
		
		RiStateChanger  newStateChgr;
		// Each state changer is built directly from the shared reader. A NullPointerException is
		// logged and skipped, and AllDoneException ends the section.
		while ( true ) {
			newStateChgr = null;
			
			try {
				newStateChgr = new RiStateChanger( cffReader );
				newStateChgr.setOwner( this );
				_states.put( newStateChgr.getName(), newStateChgr );
			}
			catch ( NullPointerException nex ) {
				System.err.println( "Error trying to create state changer" );
			}
			catch ( AllDoneException ad ) {
				break;
			}
		}
	}

	/**
	 * Expects INFO to hold an OrderedMap under serialNumber and returns the value of
	 * getKeyValueAt(0) on it. An INFO section must have been read first, because _info is null
	 * otherwise.
	 */
	public String serialNumber() {
		OrderedMap m = (OrderedMap)_info.get("serialNumber");
		return (String)m.getKeyValueAt(0);
	}

	public void setAsString( String s ) {
	}
	public void setModelname( String s ) {
		_modelname = s;
	}
	public void setDescription(String s) {
		_descrip = s;
	}
	/**
	 * Null is stored as the empty string, so getName and toString never return null.
	 */
	public void setName( String newName ) {
		if ( newName != null ) {
			_name = newName;
		}
		else {
			_name = "";
		}
	}
	public void setOwner( Object aOwner ) { 
		__owner = aOwner;
	}
	public String toString() { 
		return _name; 
	}


}
