package ri.core.display;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
  Lets the user drag components around inside their container with the left
  mouse button. Add it to each component as both MouseListener and
  MouseMotionListener.
  <p>
  The optional component is repainted while dragging (e.g. a panel that draws
  lines between the dragged components); otherwise the dragged component's
  container is. With relayoutOnDrop set, the container is laid out again when
  the component is dropped, so a layout that orders by position
  (e.g. PanelSeqLayout) puts it in its new place.
*/
public class DragMouseListener extends MouseInputAdapter
{
	private Component _repaintTarget = null;
	private boolean _relayoutOnDrop = false;

	private Point _pressPoint = null;	// press point, in the dragged component
	private boolean _dragged = false;


	public DragMouseListener()
	{ super(); }


	public DragMouseListener(Component repaintTarget)
	{
		super();
		_repaintTarget = repaintTarget;
	}


	public DragMouseListener(Component repaintTarget, boolean relayoutOnDrop)
	{
		super();
		_repaintTarget = repaintTarget;
		_relayoutOnDrop = relayoutOnDrop;
	}


	public void mousePressed(MouseEvent e)
	{
		_dragged = false;
		_pressPoint = SwingUtilities.isLeftMouseButton(e) ? e.getPoint() : null;
	}


	public void mouseDragged(MouseEvent e)
	{
		if (_pressPoint == null)
			return;
		Component co = e.getComponent();
		Point loc = co.getLocation();
		loc.translate(e.getX() - _pressPoint.x, e.getY() - _pressPoint.y);
		co.setLocation(loc);
		_dragged = true;
		repaintFor(co);
	}


	public void mouseReleased(MouseEvent e)
	{
		_pressPoint = null;
		if (!_dragged)
			return;
		_dragged = false;
		Component co = e.getComponent();
		Container parent = co.getParent();
		if (_relayoutOnDrop && parent != null)
		{
			parent.invalidate();
			parent.validate();
		}
		repaintFor(co);
	}


	private void repaintFor(Component co)
	{
		Component target = (_repaintTarget != null) ? _repaintTarget : co.getParent();
		if (target != null)
			target.repaint();
	}

}
