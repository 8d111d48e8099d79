package ri.core.display;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
  A left-aligned FlowLayout whose preferred size wraps the components into rows
  no wider than the given width (or the container's width once it has one),
  so it works inside a JScrollPane. The given height is not used.
*/
public class RiFlowLayout extends FlowLayout
{
	private int _wrapWidth;


	public RiFlowLayout(Dimension size)
	{
		super(FlowLayout.LEFT);
		_wrapWidth = (size == null) ? 0 : size.width;
	}


	public Dimension preferredLayoutSize(Container target)
	{ return layoutSize(target, true); }


	public Dimension minimumLayoutSize(Container target)
	{ return layoutSize(target, false); }


	private Dimension layoutSize(Container target, boolean preferred)
	{
		synchronized (target.getTreeLock())
		{
			Insets ins = target.getInsets();
			int hgap = getHgap();
			int vgap = getVgap();
			int width = (target.getWidth() > 0) ? target.getWidth() : _wrapWidth;
			int maxRowWidth = width - ins.left - ins.right - 2 * hgap;

			int rowWidth = 0, rowHeight = 0;
			int widest = 0, height = 0;
			int cnt = target.getComponentCount();
			for (int i = 0; i < cnt; i++)
			{
				Component m = target.getComponent(i);
				if (!m.isVisible())
					continue;
				Dimension d = preferred ? m.getPreferredSize() : m.getMinimumSize();
				if (rowWidth > 0 && rowWidth + hgap + d.width > maxRowWidth)
				{	// wrap
					widest = Math.max(widest, rowWidth);
					height += rowHeight + vgap;
					rowWidth = 0;
					rowHeight = 0;
				}
				if (rowWidth > 0)
					rowWidth += hgap;
				rowWidth += d.width;
				rowHeight = Math.max(rowHeight, d.height);
			}
			widest = Math.max(widest, rowWidth);
			height += rowHeight;

			Dimension dim = new Dimension(widest, height);
			dim.width += ins.left + ins.right + 2 * hgap;
			dim.height += ins.top + ins.bottom + 2 * vgap;
			if (dim.width < _wrapWidth)
				dim.width = _wrapWidth;
			return dim;
		}
	}

}
