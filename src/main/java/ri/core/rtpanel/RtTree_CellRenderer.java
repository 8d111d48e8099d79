/*
 * Renders tree nodes whose user object may be an RiString, using its string as the label. When a
 * row is not selected, the RiString also applies its own font and color. Selected rows keep the
 * default selection look.
 */
package ri.core.rtpanel;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import ri.core.util.RiString;

//////////////////////////////////////////////////////////////////////////
public class RtTree_CellRenderer extends DefaultTreeCellRenderer {

	public RtTree_CellRenderer()	{ super(); }

	// returns this renderer, with text (and, when unselected, RiString font and color) set from the node
	public Component getTreeCellRendererComponent(JTree tree, Object value,
												  boolean isSelected,
												  boolean expanded,
												  boolean leaf, int row,
												  boolean hasFocus)	{

		Component co = super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
		// Every node must be a DefaultMutableTreeNode, or this cast throws. A null user object
		// shows as empty text.
		Object ob = ((DefaultMutableTreeNode)value).getUserObject();

		if (isSelected)	{
			if (ob instanceof RiString)	{
				RiString r = (RiString)ob;
				this.setText( r.getString() );
			}
			else
				this.setText( ob==null? "" : ob.toString() );
		}
		else	{
			if (ob instanceof RiString)	{
				RiString r = (RiString)ob;
				this.setText( r.getString() );
				// co is this renderer, as returned by DefaultTreeCellRenderer, so the font and
				// color apply to the label being returned.
				r.setFontFor(co);
				r.setColorFor(co);
			}
			else
				this.setText( ob==null? "" : ob.toString() );
		}
		return this;
	}

}
