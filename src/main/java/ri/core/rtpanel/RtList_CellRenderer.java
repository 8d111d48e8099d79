/*
 * Renders list entries: the default renderer first sets up selection colors, then an RiString
 * entry shows its own string. A null value shows empty text, and any other value shows its
 * toString().
 */
package ri.core.rtpanel;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import ri.core.util.RiString;

//////////////////////////////////////////////////////////////////////////
// The list counterpart of RtTree_CellRenderer: shows an RiString entry's text,
// and when unselected its font and color.
public class RtList_CellRenderer extends DefaultListCellRenderer {

	public RtList_CellRenderer()	{ super(); }

	public Component getListCellRendererComponent(JList list, Object value,
												  int index,
												  boolean isSelected,
												  boolean hasFocus)	{

		Component co = super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);

		if (value instanceof RiString)	{
			RiString r = (RiString)value;
			this.setText( r.getString() );
			// Skipping the entry's font and color while selected keeps the selection colors that
			// the super call set.
			if (!isSelected)	{
				r.setFontFor(co);
				r.setColorFor(co);
			}
		}
		else
			this.setText( value==null? "" : value.toString() );
		return this;
	}

}
