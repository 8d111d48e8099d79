package ri.core.instrument;

import java.io.IOException;

import ri.core.cff.CffReader;
import ri.core.container.OrderedMap;

/**
 * Measurement changer. It holds no value: getValue is always null and setValue ignores its
 * argument.
 */
public class RiMeasurement extends RiChangerBase_ {
	
	/**
	 * Create a default (unknown) measurement
	 */
	public RiMeasurement() {}
	
	/**
	 * Construct one from the available data stream:
	 * @param din The data stream to read from
	 */
	public RiMeasurement( CffReader din ) throws AllDoneException, IOException {
		super(din);
	}
	
	/**
	 * Construct one from a data map:
	 * @param map The data map expected to generate a measurement
	 */
	public RiMeasurement( OrderedMap map ) {
		super(map);
	}
	
	public RiMeasurement( RiTester tester, CffReader din ) throws AllDoneException, IOException {
		super(din);
		_tester = tester;
	}
	
	
	// PACKAGE ACCESS
	// This method is meant to define fields of the base class for use as needed
	// by the subclasses that implement it.  IT IS NOT MEANT FOR EXPERT ONLY SUBSYSTEMS!
	//
	protected void initFrom( OrderedMap map ) {
		
		super.initFrom( map );
		
		// The key/value at position 0 must be a String or the cast fails.
		setOwnerNameValueFrom( this, (String)map.getKeyValueAt(0) );
		
		// The second key/value pair names the action class used to perform the
		// measurement.
		if ( map.size() > 1 ) {
			_actionClass = (String)map.getKeyValueAt(1);
		}
	}
	
	/**
	 * Generate a useful human readable String of this object.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		String s;
		int i;
		Object ob;
		
		// Name and action class are always written, as "null" when unset. The other fields follow
		// only when set.
		sb.append( getName() );
		sb.append( ',' ).append( _actionClass );
		
		if ( (s = getDataType()) != null && s.length() > 0 ) {
			sb.append( ",dataClass=" ).append( s );
		}
		if ( (s = getRiLocationAsString()) != null ) {
			sb.append(",location=").append( s );
		}
		if ( (s = getGroup()) != null ) {
			sb.append(",group=").append( s );
		}
		if ( (ob = getOwner()) != null ) {
			sb.append(",owner=").append( ob.toString() );
		}
		if ( (s = getCodeClass()) != null ) {
			sb.append(",codeClass=").append( s );
		}
		// Sizes of zero or below are left out.
		if ( (i = getDatasize()) > 0 ) {
			sb.append(",size=").append( Integer.toString(i) );
		}
		if ( (s = getResultName()) != null ) {
			sb.append(",result=").append( s );
		}
		if ( (s = getCodeName()) != null ) {
			sb.append(",codeName=").append( s );
		}
		// Help is written only when it is non-empty.
		if ( (s = getHelp()) != null && s.length() > 0 ) {
			sb.append(",help=").append( s );
		}
		
		// Every record ends in CRLF.
		sb.append("\r\n");
		return sb.toString();
	}
	
	
	//-----------------------------------------------------------------------------
	public String getTypeName() {
		return "RiMeasurement";
	}
	
	
	
	//=====
	public Object getValue() {
		return null;
	}

	/**
	 * Always false, since a measurement holds no value to display.
	 */
	public boolean hasDisplayableValue() {
		return false;
	}
	

	
	//-----------------------------------------------------------------------------
	protected IChangerModel instantiateDefault() {
		return new RiMeasurement();
	}
	//-----------------------------------------------------------------------------
	public void setValue(Object val) { }

}
