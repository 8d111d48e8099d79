package ri.core.instrument;

import java.io.IOException;

import ri.core.cff.CffReader;
import ri.core.container.OrderedMap;

/**
 * Changer for a math step; its fields come from a map whose position 0 holds the owner/name/value
 * text and the code class.
 */
public class RiMathChanger extends RiChangerBase_ {
	
	
	public RiMathChanger() { }
	
	public RiMathChanger( CffReader din ) throws AllDoneException, IOException {
		super(din);
	}
	public RiMathChanger( OrderedMap map ) {
		super(map);
	}
	
	public RiMathChanger( RiTester tester, CffReader din ) throws AllDoneException, IOException {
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
		
		Object ob = map.getValueAt(0);
		if ( ob != null ) {
			setCodeClass( ob.toString() );
		}
		
		// The name comes from the "constant" entry if present, otherwise from the
		// second value of the map.
		ob = map.get("constant");
		if ( ob == null ) {
			if ( map.size() >= 2 ) {
				setName( map.getValueAt(1).toString() );
			}
		}
		else {
			setName( ob.toString() );
		}
	}
	
	
	public String toString() {
		
		StringBuffer sb = new StringBuffer();
		
		// A null code class prints as "null".
		sb.append( _codeClass );
		
		// The name is written only for code class "save", and the match is case-sensitive.
		if ( _codeClass != null && _codeClass.equals("save") ) {
			sb.append( ',' ).append( getName() );
		}
		
		if ( _riLocation != null ) {
			sb.append( "," ).append("location=").append( getRiLocationAsString() );
		}
		if ( _dataType != null && _dataType.length() > 0 ) {
			sb.append( "," ).append("dataClass=").append( _dataType );
		}
		if ( _type != null && _type.length() > 0 ) {
			sb.append( "," ).append("type=").append( _type );
		}
		if ( _dataSize > 0 ) {
			sb.append( "," ).append("size=").append( _dataSize );
		}
		
		int inConnLen = _inConns == null ? 0 : _inConns.length;
		for ( int i = 0; i < inConnLen; i++  ) {
			if ( _inConns[i] != null ) {
				// Input i is written as letter 'a'+i; null slots are skipped but keep their
				// letters.
				sb.append( "," + (char) ('a' + i) + "=" ).append( _inConns[i].toString() );
			}
		}
		
		if ( _resultName != null && _resultName.length() > 0 ) {
			sb.append( "," ).append("result=").append( _resultName );
		}
		if ( _dataFormat != null && _dataFormat.length() > 0 ) {
			sb.append( "," ).append("format=").append( _dataFormat );
		}
		if ( _help != null && _help.length() > 0 ) {
			sb.append( "," ).append("help=").append( _help );
		}
		
		// Every record ends in CRLF.
		sb.append("\r\n");
		return sb.toString();
	}
	
	
	
	
	public String getTypeName() {
		return "RiMathChanger";
	}
	protected IChangerModel instantiateDefault() {
		return new RiMathChanger();
	}

}
