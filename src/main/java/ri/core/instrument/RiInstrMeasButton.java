/*
 * Changer for a measurement, built by the RiMeasurement constructors;
 * RiChangerBase_.factoryForButtons also makes one for execute entries. It takes its name from the
 * entry's type-word key and writes itself back as one CFF line that includes owner and result
 * name.
 */
package ri.core.instrument;

import ri.core.container.OrderedMap;

/**
 * Holds data to create and sustain a measurement.
 */
@SuppressWarnings("serial")
public class RiInstrMeasButton extends RiMeasurement
{


	public RiInstrMeasButton()
	{
		super();
		}
	public RiInstrMeasButton(OrderedMap map)
		{
		super(map);
	}


protected void initFrom(OrderedMap map) {
	super.initFrom(map);
	// The lookup runs after the base fields are set, so it uses the type as possibly replaced by a
	// "type" entry; when that key is missing, setName receives null.
	setName((String) map.get(1, getType()));	// "measure,measure=<name>": the name, not the type word
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(_type).append(',').append(_type).append('=').append(_name);
		sb.append(',').append("name=").append(_name);
		sb.append(',').append("value=").append(_value);
		// The owner is written in its toString form, so only a string owner reads back unchanged.
		if (_owner != null) { sb.append(",owner=").append(_owner); }
		if (_resultName != null) { sb.append(",result=").append(_resultName); }
		if (_riLocation != null) { sb.append(",location=").append(getRiLocationAsString()); }
		if (_dataType != null && _dataType.length() > 0) { sb.append(",dataClass=").append(_dataType); }
		if (_editr != null) { sb.append(",inputManager=").append(_editr.toString()); }
		if (_help != null && _help.length() > 0) { sb.append(",help=").append(_help); }
		sb.append("\r\n");
		return sb.toString();
		}

	/**
	 * Return a copy of this object.
	 */
	public IChangerModel getCopy() {
		IChangerModel temp = super.getCopy();
		return temp;
		}

	public String getTypeName() {
		return "RiInstrMeasButton";
		}

	protected IChangerModel instantiateDefault() {
		return new RiInstrMeasButton();
		}

}
