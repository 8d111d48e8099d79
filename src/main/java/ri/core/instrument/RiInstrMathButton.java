/*
 * Changer for a math function, built by the RiMathChanger constructors and written as one CFF line
 * holding its name, optional value, input connections, result name, location, data class, input
 * manager and help.
 */
package ri.core.instrument;

import ri.core.container.OrderedMap;

/**
 * Holds data to create and sustain a math function.
 */
public class RiInstrMathButton extends RiMathChanger
{

	public RiInstrMathButton()
	{
		super();
	}

	public RiInstrMathButton(  OrderedMap map  )
	{
		super( map );
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append( _type ).append( ',' ).append( _type ).append( '=' ).append( _name );
		sb.append( ',' ).append( "name=" ).append( _name );
		// Unlike the constant and measure buttons, a null value is left out rather than written as
		// "null".
		if (_value != null) { sb.append( ',' ).append( "value=" ).append( _value ); }
		// Each non-null connection gets a letter key from its index: index 0 gives a=, index 2
		// gives c=; null slots are skipped, matching the a to d keys RiChangerBase_.initFrom
		// reads.
		for (int i = 0; _inConns != null && i < _inConns.length; i++)
			{ if (_inConns[i] != null) { sb.append( ',' ).append( (char) ('a' + i) ).append( '=' ).append( _inConns[i] ); } }
		if (_resultName != null) { sb.append( ",result=" ).append( _resultName ); }
		if (_riLocation != null)
			{ sb.append( ",location=" ).append( getRiLocationAsString() ); }
		if (_dataType != null
				&& _dataType.length() > 0)
			{ sb.append( ",dataClass=" ).append( _dataType ); }
		if (_editr != null)
			{ sb.append( ",inputManager=" ).append( _editr.toString() ); }
		if (_help != null
				&& _help.length() > 0)
			{ sb.append( ",help=" ).append( _help ); }
		sb.append( "\r\n" );
		return sb.toString();
	}

	/**
	 * Return a copy of this object.
	 */
	public IChangerModel getCopy()
	{
		IChangerModel temp = super.getCopy();
		return temp;
	}

	public String getTypeName()
	{
		return "RiInstrMathButton";
	}

	/**
	 * Lets RiChangerBase_.getCopy produce a RiInstrMathButton.
	 */
	protected IChangerModel instantiateDefault()
	{
		return new RiInstrMathButton();
	}

}
