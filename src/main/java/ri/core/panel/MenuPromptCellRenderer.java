package ri.core.panel;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import ri.core.util.RiString;

/**
  Renders the entries of a MenuPromptDialog: an RiString shows its text,
  and when not selected its own font style and color.
*/
public class MenuPromptCellRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value,
		int index, boolean isSelected, boolean cellHasFocus)
	{
		Component co = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof RiString)
		{
			RiString r = (RiString)value;
			setText(r.getString());
			if (!isSelected)
			{
				r.setFontFor(co);
				r.setColorFor(co);
			}
		}
		return co;
	}

}
