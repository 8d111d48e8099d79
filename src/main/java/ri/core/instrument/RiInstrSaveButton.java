/*
 * Describes a save button as one line of text, listing its name, an optional value and any input
 * connections. instantiateDefault supplies a blank instance of this class.
 */
package ri.core.instrument;

import ri.core.container.OrderedMap;

public class RiInstrSaveButton extends RiStateChanger {
	
	
	public RiInstrSaveButton()               { }
	public RiInstrSaveButton(OrderedMap map) { super(map); }
	
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append( _type ).append( ',' ).append( _type ); sb.append('=').append( _name );
		sb.append(',').append("name="); sb.append( _name );
		// Unlike the other button records, value is left out entirely when null instead of
		// printing as null.
		if ( _value != null ) { sb.append(',').append("value="); sb.append( _value ); }
		// Each non-null input connection is keyed by a letter from its index: index 0 gives a= and
		// index 2 gives c=. Null slots are skipped but still use up their letter.
		for ( int i = 0; _inConns != null && i < _inConns.length; i++ )
			{ if ( _inConns[i] != null ) { sb.append(',').append( (char) ('a' + i) ).append('=').append( _inConns[i] ); } }
		
		if ( _riLocation != null ) {
			sb.append( "," ).append("location=").append( getRiLocationAsString() );
		}
		if ( _dataType != null && _dataType.length() > 0 ) {
			sb.append( "," ).append("dataClass=").append( _dataType );
		}
		if ( _editr != null ) {
			sb.append( "," ).append("inputManager=").append( _editr.toString() );
		}
		if ( _help != null && _help.length() > 0 ) {
			sb.append( "," ).append("help=").append( _help );
		}
		
		sb.append("\r\n");
		return sb.toString();
	}

	public IChangerModel getCopy() {
		IChangerModel temp = super.getCopy();
		return temp;
	}
		
	public String getTypeName() {
		return "RiInstrSaveButton";
	}
	protected IChangerModel instantiateDefault() {
		return new RiInstrSaveButton();
	}

	
}
