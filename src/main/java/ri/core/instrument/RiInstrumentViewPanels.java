/*
 * Reads an instrument file as panel layout. Each PANEL item appends a new panel, and each changer
 * in a BUTTONS section is added to the most recently appended panel. Several other tags are
 * accepted and ignored. Panels live in the inherited _panels list, reached by index or as the
 * current panel, which is always the last one added.
 */
package ri.core.instrument;

import java.io.IOException;

import ri.core.cff.CffReader;
import ri.core.cff.CffWriter;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;
import ri.core.panel.Emit;

public class RiInstrumentViewPanels extends RiInstrument {

	
	public RiInstrumentViewPanels() {
		super();
	}
	public RiInstrumentViewPanels(GuruMgr guru, Query query, boolean quiet) throws GuruException {
		
		super( guru, query, quiet );
	}
	
	
	//===========================================================================
	/**
	 * Take the currently streamed in data and populate this instance with it, and
	 * anything it missed as the instance used to construct it.  Pass in null to 
	 * create an inactive (no_name) instance.
	 */
	public Boolean cffStreamIn( CffReader din ) throws IOException {
		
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
		
		while ( din.ready() ) {
			
			item = din.getNextItem();
			if ( item == null ) {
				break;
			}
			
			// A new panel becomes the current one, so the buttons that follow attach to it.
			if ( item.equalsIgnoreCase("PANEL") ) {
				_panels.add( new RiInstPanel(din) );
				continue;
			}
			else if ( item.equalsIgnoreCase("BUTTONS")) {
				readThruButtons(din);	
				continue;
			}
			else if ( item.equalsIgnoreCase("MACRO")
				|| item.equalsIgnoreCase("MEASURE")
				|| item.equalsIgnoreCase("MATH")
				|| item.equalsIgnoreCase("INFO")
				|| item.equalsIgnoreCase("BUTTONGROUP")
				|| item.equalsIgnoreCase("END")
			) {
				continue;
			}
			else if ( item.equalsIgnoreCase("CHECKSUM")) {
				doChecksum(din);
				continue;
			}
			Emit.out("Reading instrument " + _name + ": Unknown Item [" + item + "]");
		} // while
		return null;
	}
	//-----------------------------------------------------------------------------
	public void cffStreamOut( CffWriter dout ) throws IOException {
		if ( dout == null ) {
			return;
		}
		
		dout.write( _name ); dout.write( ',' );
		dout.write( "model=" ); dout.write( _modelname ); dout.write( ',' );
		dout.write( "description=" ); dout.write( _descrip );
		dout.newLine();
	}
	
	
	//===========================================================================
	public RiInstPanel getCurrentPanel() {
		
		// The current panel is the last one added. An empty list gives null.
		int ndx = _panels.size() - 1;
		if ( ndx < 0 ) {
			return null;
		}
		return (RiInstPanel)_panels.get(ndx);
	}
	//-----
	public int getPanelCnt() {
		return _panels.size();
	}
	//-----
	public RiInstPanel getPanel( int which ) {
		// which is passed straight to the list, so an index outside 0 to getPanelCnt()-1 throws.
		return (RiInstPanel)_panels.get(which); 
	}
	//-----
	protected void readThruButtons( CffReader din ) throws IOException {
		
		// Buttons that come before any PANEL go to a placeholder panel titled Unknown, which then
		// becomes current.
		RiInstPanel pnl = getCurrentPanel();
		if ( pnl == null ) {
			pnl = new RiInstPanel();
			pnl.setTitle("Unknown");
			_panels.add(pnl);
		}
		
		RiChangerBase_  chgrButn;
		
		while ( true ) {
			
			if ( !din.ready() ) {
				break;
			}
			
			// The section ends when the reader is no longer ready or the factory returns null.
			chgrButn = RiChangerBase_.factoryForButtons(din);
			if ( chgrButn == null ) {
				break;
			}
		
			pnl.addButton(chgrButn);
		}
	}

}
