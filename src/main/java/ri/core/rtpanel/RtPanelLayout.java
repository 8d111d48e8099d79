/*
 * Lays out components by percentage rectangles relative to the container size. Each component's
 * constraint string maps to a left, top, right and bottom percentage, with vertical percentages
 * measured up from the bottom edge. layoutContainer and preferredLayoutSize both place the
 * components through setFrameRatio. A component with no usable string keeps its location at its
 * preferred size. getFrameRatioFor converts a pixel rectangle back into such a string.
 */
package ri.core.rtpanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.util.HashMap;

import ri.core.util.Csv;

public class RtPanelLayout implements LayoutManager	{

	/**
	 * Maps each Component to the constraint string given when it was added.
	 */
	private HashMap _mapLayout = new HashMap();
	/**
	 * This fixed size is returned as the minimum, whatever the children are.
	 */
	Dimension _minSize = new Dimension(10,10);

	public RtPanelLayout()	{ }

	public void setMinimumSize(Dimension d)	{ _minSize = d; }

	public void addLayoutComponent(String frameRatio, Component comp) {
		_mapLayout.put(comp,frameRatio);
	}
	public void removeLayoutComponent(Component comp) {
		_mapLayout.remove(comp);
	}
	public Dimension minimumLayoutSize(Container target) {
		return _minSize;
	}

	/**
	 * Holds the AWT tree lock so the component list cannot change during layout.
	 */
	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();
			int cnt = target.getComponentCount();
			for (int i = 0 ; i < cnt ; i++) {
				// get the next component
				Component m = target.getComponent(i);
				if (m.isVisible()) {
					String fratio = (String) _mapLayout.get(m);
					boolean frOk = setFrameRatio(target, fratio, m);
					if (!frOk)
						m.setSize(m.getPreferredSize());
					// dont let it hide under the frame insets (may superpose menus without this)
					Point p = m.getLocation();
					// Pushes components out from under the container's insets; offsets are clamped
					// only upward.
					if (p.x < insets.left) p.x = insets.left;
					if (p.y < insets.top) p.y = insets.top;
					m.setLocation(p);
				}
			}
		}
	}

	/**
	 * This also moves and resizes the children as it measures them. The result is the farthest
	 * right and bottom edge plus the right and bottom insets, based on the container's current
	 * size.
	 */
	public Dimension preferredLayoutSize(Container target) {
		synchronized (target.getTreeLock()) {
			int maxX = 0;
			int maxY = 0;
			int cnt = target.getComponentCount();
			for (int i = 0 ; i < cnt ; i++) {

				Component m = target.getComponent(i);
				if (m.isVisible()) {

					// use framerato to set preferred size
					String fratio = (String) _mapLayout.get(m);
					boolean frOk = setFrameRatio(target, fratio, m);
					if (!frOk)
						m.setSize(m.getPreferredSize());

					// farthest right, lowest compnt is bottom right corn
					Point p = m.getLocation();
					int x = p.x + m.getWidth();
					int y = p.y + m.getHeight();
					if (x > maxX) maxX = x;
					if (y > maxY) maxY = y;
				}
			}

			Insets insets = target.getInsets();
			maxX += insets.right;
			maxY += insets.bottom;

			// we need that amount of space to show all comps
			return new Dimension(maxX, maxY);
		}
	}

	public String toString() { return "RtPanelLayout"; }

	/**
	 * For target 200x100 and "10@90;60@40": lt=20, rt=120, top=100-90=10, bot=100-40=60. The
	 * component goes to (20,10) with size 100x50. A null string, a non-number or too few fields
	 * returns false.
	 */
	private static boolean setFrameRatio(Container target, String frameRatio, Component co)	{
		// get vals from a string of form "10@10;20@20"
		if (frameRatio == null) return false;

		// recompute location and size
		Dimension targetSz = target.getSize();
		String[] sa = Csv.toArrayIgnoreQuotes(frameRatio, ';', '@', 0);
		try {
			int lt  = Integer.parseInt(sa[0]);
			int top = Integer.parseInt(sa[1]);
			int rt  = Integer.parseInt(sa[2]);
			int bot = Integer.parseInt(sa[3]);
			int topWd = targetSz.width;
			int topHt = targetSz.height;
			lt  = (int) Math.round(topWd*lt/100.0);
			rt  = (int) Math.round(topWd*rt/100.0);
			top = topHt - (int) Math.round(topHt*top/100.0);
			bot = topHt - (int) Math.round(topHt*bot/100.0);
			Dimension d = new Dimension(rt-lt,bot-top);
			co.setLocation(lt,top);
			co.setSize(d);
		}
		catch (Exception e)	{ return false; }
		return true;
	}

	/**
	 * Does the same math as setFrameRatio, but returns {x, y, width, height} and prints it instead
	 * of moving a component. It returns null on the same failures.
	 */
	private static int[] getValsFromFrameRatio(Container target, String frameRatio)	{
		// get vals from a string of form "10@10;20@20"
		if (frameRatio == null) return null;

		// recompute location and size
		Dimension targetSz = target.getSize();
		String[] sa = Csv.toArrayIgnoreQuotes(frameRatio, ';', '@', 0);
		try {
			int lt  = Integer.parseInt(sa[0]);
			int top = Integer.parseInt(sa[1]);
			int rt  = Integer.parseInt(sa[2]);
			int bot = Integer.parseInt(sa[3]);
			int topWd = targetSz.width;
			int topHt = targetSz.height;
			lt  = (int) Math.round(topWd*lt/100.0);
			rt  = (int) Math.round(topWd*rt/100.0);
			top = topHt - (int) Math.round(topHt*top/100.0);
			bot = topHt - (int) Math.round(topHt*bot/100.0);
			Dimension d = new Dimension(rt-lt,bot-top);

			System.out.println("FrameRatio: Given "+frameRatio+", loc=("+lt+","+top+") Sz=("+d.width+","+d.height+")");

			// values are relative to the target itself
			return new int[]{ lt,top,d.width,d.height };

		}
		catch (Exception e)	{ return null; }
	}

	/**
	 * Inverts setFrameRatio. For parent 200x100, child at (20,10) with size 100x50: lt=10, rt=60,
	 * top=(100-10)/100=90 and bot=(100-60)/100=40, which gives "10@90;60@40". Rounding to whole
	 * percents can shift a round trip by a pixel.
	 */
	public static String getFrameRatioFor(Dimension parentSz, Point childLoc, Dimension childSz)	{
		// ugh, reverse the math...
		int pWid = parentSz.width;
		int pHt  = parentSz.height;
		int lt  = childLoc.x;
		int rt  = childSz.width + childLoc.x;
		int top = pHt - childLoc.y;
		int bot = pHt - (childSz.height + childLoc.y);

		// convert absolute coords to percents
		lt  = (int) Math.round((double)lt/pWid * 100.0);
		rt  = (int) Math.round((double)rt/pWid * 100.0);
		top = (int) Math.round((double)top/pHt * 100.0);
		bot = (int) Math.round((double)bot/pHt * 100.0);

		return ""+lt+"@"+top+";"+rt+"@"+bot;
	}

	/**
	 * Console check: converts a ratio string to pixels against a 200x100 container, converts them
	 * back against a 100x100 parent, and prints both.
	 */
	public static void main(String[] args)	{
		Container target = new Container();
		target.setSize(200,100);
		target.setLocation(30,40);

		int[] vals = getValsFromFrameRatio(target,"0@90;90;0");
		String fr = getFrameRatioFor(new Dimension(100,100), new Point(vals[0],vals[1]),new Dimension(vals[2],vals[3]));
		System.out.println("FrameRatio: "+fr);
	}
}
