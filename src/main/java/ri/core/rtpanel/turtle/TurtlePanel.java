/*
 * Parses a text description into an ordered list of drawing commands and named widgets, replays
 * those commands on the panel in turtle coordinates where y grows upward, and turns mouse clicks
 * on widget click regions into selection events sent to the owning RtWidget_PanelPane.
 * setDrawContent builds _drawCmds, _widgets and the named positions. paintComponent recomputes the
 * pixel scale from the panel size and _paneSize, then executeCmd walks the commands while moving
 * the shared _place cursor. Hit testing and tooltips read a lazily built click-region cache sorted
 * by z-order, which every change to the widgets resets to null. They use the _top and scale values
 * left by the most recent paint.
 */
package ri.core.rtpanel.turtle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import ri.core.container.KeyValPair;
import ri.core.container.OrderedMap;
import ri.core.display.DragMouseListener;
import ri.core.panel.Emit;
import ri.core.riri.RiriSep;
import ri.core.rtpanel.RtWidget_PanelPane;
import ri.core.util.ColorUtil;
import ri.core.util.Csv;
import ri.core.util.PointF;
import ri.core.util.RiString;

/**
 * The panel is its own ImageObserver, so bmap images that finish loading after a paint trigger a
 * repaint through imageUpdate.
 */
public class TurtlePanel extends JPanel implements TurtlePanel_, ImageObserver
{	
	private static final boolean _scaleFontsToWindowSize=false;
	private static final int _fontScalingFactor=50;
	private static final int _minFontSize=9, _maxFontSize=14;
	
	private static final boolean _maintainProportions=true;	// maintain proportionality of the two axes when
															// scaling to the size of the panel is necessary
	
	private static final boolean _drawReferenceGrid=false;
	
	/**
	 * Checked when the constructor registers listeners and again in doMouseAction; with these
	 * initial values, presses and motion are dropped and only clicks reach the click regions.
	 */
	private boolean _doingMouseClickEvents=true,
					_doingMouseDownEvents=false,
					_doingMouseMotionEvents=false;

	private RtWidget_PanelPane _parent=null;

	/**
	 * Reference size that every parsed position is built against; a panesize entry replaces it,
	 * and its width/height ratio drives maintainProportionality.
	 */
	private TurtlePos _paneSize = new TurtlePos(null);
	/**
	 * Drawable pixel area from the last paint: the panel size minus one, minus the insets.
	 */
	private int _pnlWd=0, _pnlHt=0;
	/**
	 * Pixels per turtle unit on each axis, set by maintainProportionality on each paint; xscale
	 * and yscale multiply by these and round.
	 */
	private float _pnlScaleX=1, _pnlScaleY=1;
	/**
	 * Positions keyed by their name, filled by makeNewTurtlePos; a later position with the same
	 * name replaces the earlier one, and clear() leaves this map as it is, so line commands can
	 * still find names from earlier content.
	 */
	private HashMap _namedEntries = new HashMap();

	private int _top = 0;	// turtle coordinates have y=0 at the bottom, Java has y=0 at the top,
							// so we have to adjust as we draw

	private boolean _firstTimeDraw=true;
	private Stroke lineWidth1 = new BasicStroke(1);

	/**
	 * TurtleCmd objects in content order; paintComponent replays all of them on every paint.
	 */
	private ArrayList _drawCmds = new ArrayList();
	/**
	 * TurtleWidget objects keyed by widget name, in the order they were read.
	 */
	private OrderedMap _widgets = new OrderedMap(false);
	/**
	 * Null means stale; fillClickRegions rebuilds it on the next hit test or tooltip lookup.
	 */
	private ArrayList<ClickRegionHolder> _clickRegionsByZorder=null;
	private TurtleWidget _currentWidget=null;
	/**
	 * Current turtle position; place, 3dbox and bmap move it, while box, fill and the text
	 * commands draw relative to it without moving it.
	 */
	private PointF _place = new PointF();
	private Image _missingImage = null;	// the bmap image already reported as missing

	private DragMouseListener _dragMouseInternalListener = new DragMouseListener(this);

	/**
	 * Codes stored in each TurtleCmd by addDrawCmd and switched on in executeCmd.
	 */
	private static final int CMD_3DBOX=0,
                    		CMD_BOX=1,
                    		CMD_CENTERTEXT=2,
                    		CMD_CHARBOX=3,
                    		CMD_DISPLAYTEXT=4,
                    		CMD_FILL=5,
                    		CMD_FORECOLOR=6,
                    		CMD_LINE=7,
                    		CMD_LINEWIDTH=8,
                    		CMD_PLACE=9,
                    		CMD_WIDGET=10,
                    		CMD_WIDGETEND=11,
	                		CMD_BMAP=12;
               
	public TurtlePanel(RtWidget_PanelPane parent)
	{
		super();
		_parent = parent;
		setBackground(Color.white);
		// Listeners are registered only when the flags allow it, as the flags read at construction
		// time.
		if (_doingMouseClickEvents || _doingMouseDownEvents)
		{
			addMouseListener(new MouseListener() {
				// A click is passed as not down, so its event names are the button Up forms.
				public void mouseClicked(MouseEvent e)
				{ doMouseAction(e, false, false); }

				public void mousePressed(MouseEvent e)
				{ doMouseAction(e, true, false); }

				public void mouseReleased(MouseEvent e)
				{ ; }	// ignore
				public void mouseEntered(MouseEvent e) { ; }
				public void mouseExited(MouseEvent e) { ; }
			});
		}
		if (_doingMouseMotionEvents)
		{
			addMouseMotionListener(new MouseMotionListener() {
				public void mouseDragged(MouseEvent e)
				{ doMouseAction(e, true, true); }

				public void mouseMoved(MouseEvent e)
				{ doMouseAction(e, false, true); }
			});
		}

		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) { componentWasResized(e); }
		});
		ToolTipManager.sharedInstance().registerComponent(this);	// hover shows a widget's help string
	}

	/** the help string of the top (highest z-order) widget whose click region holds the mouse */
	public String getToolTipText(MouseEvent e)
	{
		// The cache is built on first use after any change to the widgets.
		if (_clickRegionsByZorder==null)
			fillClickRegions();
		// The list is sorted by descending z-order, so the first region that holds the point
		// belongs to the topmost widget; null when no region holds it.
		for (ClickRegionHolder crh : _clickRegionsByZorder)
			if (contains(crh.clickRegion, e.getPoint()))
				return crh.widget.getHelpString();
		return null;
	}

	private void fillClickRegions()
	{
		// Collects every click region of every widget, in _widgets order, each paired with its
		// widget.
		_clickRegionsByZorder = new ArrayList<ClickRegionHolder>();
		int wCnt = _widgets.size();
		for (int ndx=0; ndx<wCnt; ++ndx)
		{
			TurtleWidget w = (TurtleWidget) _widgets.getValueAt(ndx);
			int crCnt = w.getClickRegionCnt();

			for (int i=0; i<crCnt; ++i)
			{
				TurtlePos clickRegion = w.getClickRegion(i);
				int zOrder = clickRegion.zOrder;
				_clickRegionsByZorder.add(new ClickRegionHolder(clickRegion, w));
			}
		}
		// highest z-order first
		Collections.sort(_clickRegionsByZorder, new Comparator<ClickRegionHolder>() {
			// A higher zOrder sorts earlier, and a null holder counts as 0. Ties return 0, and
			// Collections.sort is stable, so equal regions keep widget order, then region order.
			// Example: zOrders 5, 2, 7 sort to 7, 5, 2.
			public int compare(ClickRegionHolder scr1, ClickRegionHolder scr2)
			{
				int z1 = (scr1==null ? 0 : scr1.zOrder());
				int z2 = (scr2==null ? 0 : scr2.zOrder());
				if (z1==z2)
					return 0;
				return (z1<z2 ? 1 : -1);
			}
		});
	}
	
	private void doMouseAction(MouseEvent mouseEvent, boolean mouseDown, boolean mouseMoved)
	{
		// Motion events are dropped unless motion handling is on, and presses unless down handling
		// is on.
		if (mouseMoved && !_doingMouseMotionEvents)
			return;
		if (mouseDown && !mouseMoved && !_doingMouseDownEvents)
			return;

		Point mousePoint = mouseEvent.getPoint();

		if (_clickRegionsByZorder==null)
			fillClickRegions();
		
		// Only the first region that holds the point, which has the highest z-order, gets an
		// event; widgets beneath it in an overlap get nothing.
		int crCnt = _clickRegionsByZorder.size();
		for (int ndx=0; ndx<crCnt; ++ndx)
		{
			TurtlePos clickRegion = _clickRegionsByZorder.get(ndx).clickRegion;
			TurtleWidget w = _clickRegionsByZorder.get(ndx).widget;

			if (contains(clickRegion, mousePoint))
			{
				// The event name comes from the buttons and modifiers of the event, as built by
				// getTurtleNameFor.
				_parent.emitSmForSelectionEvent(_parent, w, getTurtleNameFor(mouseEvent, mouseDown, mouseMoved));
				return;
			}
		}
	}

	/**
	 * Applies the same filtering as doMouseAction but scans the widgets directly in _widgets order
	 * with no z-order sort, so in an overlap the widget read first wins.
	 */
	private void doMouseAction_ORIG(MouseEvent mouseEvent, boolean mouseDown, boolean mouseMoved)
	{
		if (mouseMoved && !_doingMouseMotionEvents)
			return;
		if (mouseDown && !mouseMoved && !_doingMouseDownEvents)
			return;

		Point mousePoint = mouseEvent.getPoint();
		int wcnt = _widgets.size();
		for (int ndx=0; ndx<wcnt; ++ndx)
		{
			TurtleWidget w = (TurtleWidget) _widgets.getValueAt(ndx);
			int crCnt = w.getClickRegionCnt();

			for (int i=0; i<crCnt; ++i)
				if (contains(w.getClickRegion(i), mousePoint))
				{
					_parent.emitSmForSelectionEvent(_parent, w, getTurtleNameFor(mouseEvent, mouseDown, mouseMoved));
					return;
				}
		}
	}

	/**
	 * Parses s against the current _paneSize and records the result by name when it has one; a
	 * TurtlePosException passes to the caller.
	 */
	public TurtlePos makeNewTurtlePos(String s, boolean isXy) throws TurtlePosException
	{
		TurtlePos tpos = new TurtlePos(_paneSize, s, isXy);
		addNamedTurtlePos(tpos);
		return tpos;
	}
	private TurtlePos getNamedTurtlePos(String name)
	{
		return (TurtlePos) _namedEntries.get(name);
	}
	private void addNamedTurtlePos(TurtlePos tpos)
	{
		// Positions without a name are not registered.
		if (tpos==null)
			return;
		if (tpos.name==null)
			return;
		_namedEntries.put(tpos.name, tpos);
	}

	/**
	 * Chooses the name in a fixed order: motion first, where ctrl and shift are ignored; otherwise
	 * pressed or released, then button 1 or another button, then ctrl, which wins over shift.
	 * Example: a click with button 1 and both ctrl and shift held gives button1UpCntrl.
	 */
	private String getTurtleNameFor(MouseEvent e, boolean down, boolean moved)
	{
		boolean cntrl = e.isControlDown();
		boolean shift = e.isShiftDown();
		// Any button other than button 1 is named as button 2.
		boolean butn1 = (e.getModifiers() & MouseEvent.BUTTON1_MASK)!=0;
		if (moved)
		{
			if (butn1)
			{
				if (down)
					return "button1DownMove";
				else
					return "button1Move";
			}
			else
			{
				if (down)
					return "button2DownMove";
				else
					return "button2Move";
			}
		}
		else
		{
			if (down)
			{
				if (butn1)
				{
					if (cntrl)
						return "button1DownCntrl";
					else
					if (shift)
						return "button1DownShift";
					else
						return "button1Dn";
				}
				else	// button 2
				if (cntrl)
					return "button2DownCntrl";
				else
				if (shift)
					return "button2DownShift";
				else
					return "button2Dn";
			}
			else
			{
				if (butn1)
				{
					if (cntrl)
						return "button1UpCntrl";
					else
					if (shift)
						return "button1UpShift";
					else
						return "button1Up";
				}
				else
				if (cntrl)
					return "button2UpCntrl";
				else
				if (shift)
					return "button2UpShift";
				else
					return "button2Up";
			}
		}
	}

	/**
	must be called whenever contents change
		removes any widgets and commands, then calls invalidate() and repaint()
	contents is split into commands; in each command the command name is to the
	left of ':' and the args for the command are to the right of ':'.
	*/

	public void setDrawContent(String contents)
	{
		// Old commands and widgets are dropped first; the named-position map is kept.
		clear();
		// A null result from the split counts as no entries.
		String[] sa = RiriSep.separateAtLevel(3, contents);

		int len = (sa==null ? 0 : sa.length);
		_currentWidget = null;	// marks beginning of new widget grouping - defaults to background

		for (int i=0; i<len; ++i)
		{
			// An empty entry, or one with an empty key, gives a null pair and is skipped.
			KeyValPair kvp = getKeyValPairFor(sa[i]);

			String key = (kvp==null ? null : kvp.getKey());
			if (key==null)
				;
			else
			if (key.equals("clickregion"))
			{
// A click region needs an open widget; adding one makes the sorted cache stale.
if (_currentWidget!=null)	// only adds the region if a widget is specified
{
				_clickRegionsByZorder=null;
				try {
					_currentWidget.addClickRegion(makeNewTurtlePos(kvp.getVal(), false));
				} catch (Exception e) {
					Emit.out("TurtleWidget: Error adding click region: "+e);
				}
}
else
	Emit.out("TurtlePanel: Got a 'clickRegion' with no widget defined");
			}
			else
			if (key.equals("help"))
			{
				// The help text goes to the open widget and is shown as its tooltip.
				if (_currentWidget!=null)
					_currentWidget.setHelpString(kvp.getVal());
				else
					Emit.out("TurtlePanel: Got a 'help' string with no widget defined");
			}
			else
			if (key.equals("panesize"))
			{
				// Positions parsed before this entry were built against the previous _paneSize
				// object, so where this entry sits in the content matters.
				try {
					_paneSize = new TurtlePos(null, kvp.getVal(), false);
				} catch (TurtlePosException e) {
					Emit.out("TurtlePanel panesize: "+e);
				}
			}
			else
			{
				// Any other key becomes a draw command; a widget entry also opens a new widget,
				// which later clickregion, help, 3dbox and bmap entries attach to.
				if (key.equals("widget"))
				{
					String name = kvp.getVal().toString();
					_currentWidget = new TurtleWidget(this, name);
					_widgets.put(name, _currentWidget);
					_clickRegionsByZorder=null;
				}
				// The widget and widgetend keys are stored as commands too, so a paint can replay
				// the grouping.
				addDrawCmd(kvp);
				if (key.equals("widgetend"))
					_currentWidget = null;
			}
		}
		// A widget left open at the end of the content does not carry over to later calls.
		_currentWidget = null;
		// The minimum size is a fixed 40 by 40 whatever the content.
		setMinimumSize(calculateMinSize());
		invalidate();
		repaint();
	}

	public void clear()
	{
		// Only the commands, the widgets and the click cache are reset; _paneSize and the named
		// positions stay.
		_drawCmds.clear();
		_widgets.clear();
		_clickRegionsByZorder = null;
		invalidate();
		repaint();
	}	

	private boolean contains(TurtlePos clickRegion, Point mousePoint)
	{
		// Converts the region to pixels with the scale and _top of the last paint, flipping y,
		// then tests the point inclusively on all four edges. A region whose top lies below its
		// bot in turtle units gets a pixel top below its pixel bot and so never matches. Before
		// the first paint, _top is 0.
		int lt = xscale(clickRegion.left);
		int rt = xscale(clickRegion.right);
		int top = _top-yscale(clickRegion.top);
		int bot = _top-yscale(clickRegion.bot);
		int mx = mousePoint.x, my = mousePoint.y;
		if (mx<lt) return false;
		if (mx>rt) return false;
		if (my<top) return false;
		if (my>bot) return false;
		return true;
	}
	
	private void componentWasResized(ComponentEvent e)
	{
	}

	private Dimension calculateMinSize()
	{
		return new Dimension(40, 40);
	}

	/**
	 * Splits at the first ':' only, so the value may itself hold colons; with no colon the whole
	 * string is the key and the value is empty. Keys are lowercased, values kept. Example:
	 * Forecolor:red gives forecolor and red; :abc has an empty key and gives null.
	 */
	private KeyValPair getKeyValPairFor(String s)
	{
		if (s==null || s.length()==0)
			return null;
		String key, val;
		int p = s.indexOf(':');
		if (p<0)
		{	key = s;
			val = "";
		}
		else
		{	key = s.substring(0, p);
			val = s.substring(p+1);
		}
		if (key==null || key.length()==0)
			return null;

		return new KeyValPair(key.toLowerCase(), val);
	}
	
	/**
	 * Dispatches on the key's first character, then on the exact name; getKeyValPairFor never
	 * yields an empty key, so charAt(0) always has a character to read. A position that fails to
	 * parse skips the rest and is reported as a pos error.
	 */
	private void addDrawCmd(KeyValPair kvp)
	{
		String cmd=kvp.getKey(), arg=kvp.getVal();
		String[] sa;
		Color color;
		Stroke stroke;
		float lineWd;
		TurtlePos tpos=null, t0, t1;
		boolean ok=false;

		try {
		switch (cmd.charAt(0))
		{
		// The rectangle also becomes the open widget's click region; with no widget open it is
		// still drawn but the case is reported.
		case '3':
			if (cmd.equals("3dbox"))
			{
				tpos = makeNewTurtlePos(arg, false);
				_drawCmds.add(new TurtleCmd(CMD_3DBOX, tpos));
				if (_currentWidget!=null)
					_currentWidget.addClickRegion(tpos);
				else
					Emit.out("TurtlePanel: Got a "+cmd+" command with no widget defined");
				ok = true;
			}
			break;
		case 'b':
			if (cmd.equals("box"))
			{
				// box, charbox, fill, place and line parse their positions with isXy true and are
				// drawn from x and y; 3dbox, bmap and clickregion use false and are drawn from
				// left, right, top and bot.
				_drawCmds.add(new TurtleCmd(CMD_BOX, makeNewTurtlePos(arg,true)));
				ok = true;
			}
			else
			if (cmd.equals("bmap"))
			{
				// Like 3dbox, but with no widget open it is drawn without a click region and
				// without a message.
				tpos = makeNewTurtlePos(arg, false);
				_drawCmds.add(new TurtleCmd(CMD_BMAP, tpos));
				if (_currentWidget!=null)
					_currentWidget.addClickRegion(tpos);
				ok = true;
			}
			break;
		case 'c':
			if (cmd.equals("centertext"))
			{
				_drawCmds.add(new TurtleCmd(CMD_CENTERTEXT, arg));
				ok = true;
			}
			else
			if (cmd.equals("charbox"))
			{
				_drawCmds.add(new TurtleCmd(CMD_CHARBOX, makeNewTurtlePos(arg,true)));
				ok = true;
			}
			break;
		case 'd':
			if (cmd.equals("displaytext"))
			{
				_drawCmds.add(new TurtleCmd(CMD_DISPLAYTEXT, arg));
				ok = true;
			}
			break;
		case 'f':
			if (cmd.equals("fill"))
			{
				_drawCmds.add(new TurtleCmd(CMD_FILL, makeNewTurtlePos(arg, true)));
				ok = true;
			}
			else
			if (cmd.equals("forecolor"))
			{
				try {
					// A whole number goes to RiString.getColor; any other text, or a lookup that
					// throws, falls to ColorUtil.getColorFor with magenta as its second argument.
					color = RiString.getColor(Integer.parseInt(arg));
				} catch (Exception e) {
					color = ColorUtil.getColorFor(arg, Color.magenta);
				}
				_drawCmds.add(new TurtleCmd(CMD_FORECOLOR, color));
				ok = true;
			}
			break;
		case 'l':
			if (cmd.equals("line"))
			{
				// Arguments are split on ';' and only the first two are used, each either an
				// existing named position or one parsed anew.
				sa = Csv.toArrayIgnoreQuotes(arg, ';', 0);
				int len = (sa==null ? 0 : sa.length);
				// Too few arguments is reported here, but ok is still set, so no
				// unrecognized-command message follows.
				if (len < 2)
				{
					Emit.out("TurtlePanel. Error in 'line' cmd: illegal arg: '"+arg+"'");
				}
				else
				{
					t0=getNamedTurtlePos(sa[0]);
					if (t0==null)
						t0=makeNewTurtlePos(sa[0], true);
					t1=getNamedTurtlePos(sa[1]);
					if (t1==null)
						t1=makeNewTurtlePos(sa[1], true);

					if (t0==null || t1==null)
					{
						Emit.out("TurtlePanel. Error in 'line' cmd: needs two arguments: '"+arg+"'");
					}
					else
						_drawCmds.add(new TurtleCmd(CMD_LINE, 
							new TurtlePos[] { t0, t1 }));
				}
				ok = true;
			}
			else
			if (cmd.equals("linewidth"))
			{
				try {
					lineWd = Float.parseFloat(arg);
					// Widths within 0.001 of 1 share the lineWidth1 stroke; for example 1.0005
					// reuses it and 2.5 gets a new BasicStroke. A bad number falls back to width
					// 1.
					if (Math.abs(lineWd-1.0) < 0.001)	// very little precision for this purpose
						stroke = lineWidth1;
					else
						stroke = new BasicStroke(lineWd);
				} catch (Exception e) {
					Emit.out("TurtlePanel: Error setting line width to "+arg+": "+e);
					stroke = lineWidth1;
				}
				_drawCmds.add(new TurtleCmd(CMD_LINEWIDTH, stroke));
				ok = true;
			}
			break;
		case 'p':
			if (cmd.equals("place"))
			{
				_drawCmds.add(new TurtleCmd(CMD_PLACE, makeNewTurtlePos(arg,true)));
				ok = true;
			}
			break;
		case 'w':
			if (cmd.equals("widget"))
			{
				_drawCmds.add(new TurtleCmd(CMD_WIDGET, arg));
				ok = true;
			}
			else
			if (cmd.equals("widgetend"))
			{
				_drawCmds.add(new TurtleCmd(CMD_WIDGETEND, null));
				ok = true;
			}
			break;
		}

		// clickregion, help and panesize never reach this method; any other unknown name is
		// reported here.
		if (!ok)
			Emit.out("TurtlePanel: Unrecognized command: "+kvp);
		}
		catch (TurtlePosException e)
		{	Emit.out("TurtlePanel pos error: "+e); }

	}

	public void paintComponent(Graphics graphics)
	{
		// Fills the background before the commands are replayed.
		super.paintComponent(graphics);
		
		Graphics2D g = (Graphics2D) graphics;

		int cmdCnt = _drawCmds.size();
		if (cmdCnt==0)
			return;

		Dimension sz = getSize();
		// Example: a 101 by 51 panel with no insets gives _pnlWd 100 and _pnlHt 50; less than 1
		// pixel on either axis draws nothing.
		_pnlWd = sz.width-1;
		_pnlHt = sz.height-1;
		Insets insets = getInsets();
		
		_pnlWd = _pnlWd - insets.left - insets.right;
		_pnlHt = _pnlHt - insets.top - insets.bottom;
		if (_pnlWd<1 || _pnlHt<1)
			return;

		maintainProportionality();

		// Pixel y of turtle y=0; every y is drawn as _top minus its scaled value.
		_top = _pnlHt;
		// The cursor and the widget grouping restart on each paint, so every repaint replays the
		// commands the same way.
		_place.setLoc(0,0);
		_currentWidget=null;	// marks beginning of new widget grouping - defaults to background

		for (int cmdNdx=0; cmdNdx<cmdCnt; ++cmdNdx)
		{
			TurtleCmd tcmd = (TurtleCmd) _drawCmds.get(cmdNdx);
			// Each command is caught on its own, so one failing command does not stop the rest.
			try {
				executeCmd(g, tcmd);
			} catch (Exception e) {
				Emit.out("TurtlePanel (Internal Error): Exception executing cmd ("+tcmd+"): "+e);
			}
		}
		_currentWidget=null;
		// After the first paint, unhandled commands are no longer reported.
		_firstTimeDraw=false;
	}

	/**
	 * Colour and stroke commands change g, and the change stays in effect for the following
	 * commands of the same paint.
	 */
	private void executeCmd(Graphics2D g, TurtleCmd tcmd)
	{
		TurtlePos tpos;
		TurtlePos[] ta;
		float w, h;

		Image jpegImage;
		ImageObserver imageObs;

		boolean handled=false;
		switch (tcmd.getCmd())
		{
		case CMD_3DBOX:
			tpos = tcmd.getAsTurtlePos();
			// Moves the cursor to the left/top corner, then picks the corner so that draw3DRect
			// gets a positive width and height. Example: left 1, right 3, top 2, bot 5 gives w 2
			// and h 3, drawn from x=xscale(1), y=_top-yscale(5).
			_place.x = tpos.left;
			_place.y = tpos.top;
			w=tpos.right-_place.x;
			h=tpos.bot-_place.y;
			if (w>=0)
				if (h>=0)
					g.draw3DRect(xscale(_place.x), _top-yscale(tpos.bot),
						xscale(w), yscale(h), true);
				else
					g.draw3DRect(xscale(_place.x), _top-yscale(_place.y),
						xscale(w), yscale(-h), true);
			else
				if (h>=0)
					g.draw3DRect(xscale(tpos.right), _top-yscale(tpos.bot),
						xscale(-w), yscale(h), true);
				else
					g.draw3DRect(xscale(tpos.right), _top-yscale(_place.y),
						xscale(-w), yscale(-h), true);
			handled = true;
			break;
		case CMD_BOX:	// unfilled box
			// Outlines the rectangle between the cursor and tpos with four lines; the cursor does
			// not move.
			tpos = tcmd.getAsTurtlePos();

			/* draw a rectangle by whacking it out with 4 line segments */
			g.drawLine(xscale(_place.x),_top-yscale(_place.y),
				xscale(tpos.x),_top-yscale(_place.y));
			g.drawLine(xscale(_place.x),_top-yscale(tpos.y),
				xscale(tpos.x),_top-yscale(tpos.y));
			g.drawLine(xscale(_place.x),_top-yscale(_place.y),
				xscale(_place.x),_top-yscale(tpos.y));
			g.drawLine(xscale(tpos.x),_top-yscale(_place.y),
				xscale(tpos.x),_top-yscale(tpos.y));
			handled = true;
			break;
		case CMD_CENTERTEXT:
		{
			// Centres the text on the cursor. Example: text 40 by 12 pixels is shifted 20 left
			// and, because drawString takes the baseline, 6 down.
			Rectangle2D rect = g.getFontMetrics().getStringBounds(tcmd.getAsString(), g);
			w=(int)(rect.getWidth()/2);	// half the text extent, truncated to whole pixels
			h=(int)(rect.getHeight()/2);

			g.drawString(tcmd.getAsString(), xscale(_place.x)-w, _top-yscale(_place.y)+h);

			handled = true;
			break;
		}
		case CMD_CHARBOX:
			// Accepted, but nothing is drawn.
			handled = true;
			break;
		case CMD_DISPLAYTEXT:
			// The text starts at the cursor, with its baseline on the cursor.
			g.drawString(tcmd.getAsString(), xscale(_place.x), _top-yscale(_place.y));
			handled = true;
			break;
		case CMD_FILL:
			tpos = tcmd.getAsTurtlePos();
			// Fills the rectangle between the cursor and tpos, choosing the upper-left pixel
			// corner so the size stays positive; the cursor stays put.
			w=tpos.x-_place.x;
			h=tpos.y-_place.y;
			if (w>=0)
				if (h>=0)
					g.fillRect(xscale(_place.x), _top-yscale(tpos.y),
						xscale(w), yscale(h));
				else
					g.fillRect(xscale(_place.x), _top-yscale(_place.y),
						xscale(w), yscale(-h));
			else
				if (h>=0)
					g.fillRect(xscale(tpos.x), _top-yscale(tpos.y),
						xscale(-w), yscale(h));
				else
					g.fillRect(xscale(tpos.x), _top-yscale(_place.y),
						xscale(-w), yscale(-h));
			handled = true;
			break;
		case CMD_FORECOLOR:
			g.setColor(tcmd.getAsColor());
			handled = true;
			break;
		case CMD_LINE:
			/*
			each end of the line is placed at the center of its
			position's rectangle, offset by half its width and height
			*/
			ta = tcmd.getAsTurtlePosArray();
			// Example in turtle units: x 10, wd 4, y 20, ht 6 gives an endpoint at 12, 17 before
			// scaling.
			g.drawLine(xscale(ta[0].x+ta[0].wd/2), _top-yscale(ta[0].y-ta[0].ht/2),
				xscale(ta[1].x+ta[1].wd/2), _top-yscale(ta[1].y-ta[1].ht/2));

			handled = true;
			break;
		case CMD_LINEWIDTH:
			g.setStroke(tcmd.getAsStroke());
			handled = true;
			break;
		case CMD_PLACE:
			tpos = tcmd.getAsTurtlePos();
			_place.x = tpos.x;
			_place.y = tpos.y;
			handled = true;
			break;
		case CMD_WIDGET:	// following commands belong to this widget
			// Looks the widget up by name, so the grouping matches what setDrawContent built.
			_currentWidget = (TurtleWidget) _widgets.get(tcmd.getAsString());
			handled = true;
			break;
		case CMD_WIDGETEND:
			_currentWidget = null;
			handled = true;
			break;
		case CMD_BMAP:
			tpos = tcmd.getAsTurtlePos();
			_place.x = tpos.left;
			_place.y = tpos.top;
			w=tpos.right-_place.x;
			h=tpos.bot-_place.y;
			// The image path is fixed; the argument supplies only the rectangle, and the cursor
			// moves to its left/top corner as with 3dbox.
			String jpegName="ri/core/rtpanel/turtle/testBmap.jpg";
	        jpegImage = Toolkit.getDefaultToolkit().getImage(jpegName);
	        imageObs = this;
			// Uses the same corner choice as 3dbox. Toolkit may still be loading the image, in
			// which case later progress arrives through imageUpdate.
			if (w>=0)
				if (h>=0)
	        		g.drawImage(jpegImage,
	        			xscale(_place.x), _top-yscale(tpos.bot),
	        			xscale(w), yscale(h),
	        			null,
	        			imageObs);
				else
					g.drawImage(jpegImage,
						xscale(_place.x), _top-yscale(_place.y),
						xscale(w), yscale(-h),
						null,
	    				imageObs);
			else
				if (h>=0)
	        		g.drawImage(jpegImage,
	        			xscale(tpos.right), _top-yscale(tpos.bot),
	        			xscale(-w), yscale(h),
	        			null,
	        			imageObs);
				else
	        		g.drawImage(jpegImage,
	        			xscale(tpos.right), _top-yscale(_place.y),
	        			xscale(-w), yscale(-h),
	        			null,
	        			imageObs);
			handled = true;
			break;
		}
		if (!handled && _firstTimeDraw)
			Emit.out("TurtlePanel (Internal Error): Command not handled: ("+tcmd+")");
	}

	private void maintainProportionality()
	{
		// Keeps the pane's width/height ratio, so the axis that runs out first sets the scale.
		// Example: a 200 by 100 pane (ratio 2) in a 300 by 300 panel gives 300/2=150 < 300, width
		// limited, scales 300 and 150. In a 400 by 100 panel, 400 > 100*2, height limited, scales
		// 200 and 100. When neither test holds, both axes use _pnlHt.
		float origRatio = _paneSize.wd/_paneSize.ht;
		if (_pnlWd/origRatio < _pnlHt)		// width limited
		{
			_pnlScaleX = _pnlWd;
			_pnlScaleY = _pnlWd/origRatio;
		}
		else
		if (_pnlWd > _pnlHt*origRatio)	// height limited
		{
			_pnlScaleX = _pnlHt*origRatio;
			_pnlScaleY = _pnlHt;
		}
		else
		{
			_pnlScaleX = _pnlHt;
			_pnlScaleY = _pnlHt;
		}
	
		return;
	}

	private int xscale(float xval)
	{
		// A turtle x times pixels per unit, rounded to the nearest pixel.
		return Math.round(xval*_pnlScaleX);
	}	
	private int yscale(float yval)
	{
		return Math.round(yval*_pnlScaleY);
	}

	public boolean imageUpdate(Image img,
								int infoflags,
								int x,
								int y,
								int width,
								int height)
	{
		// A complete image, a finished frame or an error each end the wait for this image.
		boolean imageIsDone = (
			((infoflags&ALLBITS)!=0)
			|| ((infoflags&FRAMEBITS)!=0)
			|| ((infoflags&ERROR)!=0)
		);
		if ((infoflags&ERROR)!=0)
		{	// drawing a failed image reports ERROR again: report it once, and repaint no more
			if (img!=_missingImage)
			{	_missingImage = img;
				Emit.out("TurtlePanel: bmap image missing: ri/core/rtpanel/turtle/testBmap.jpg");
			}
			return false;
		}
		// Returning true keeps updates coming while the image loads; false stops them once it is
		// done.
		if (imageIsDone)
			repaint();

		return !imageIsDone;
	}
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("TurtlePanel");
		return sb.toString();
	}

	/*
	** low level testing
	*/
	
	public void testIt()
	{
		// Builds one widget with four click regions and prints the sorted cache, which checks the
		// z-order sort without a parent or a paint.
		TurtleWidget w = new TurtleWidget(this, "wname");
		_widgets.add(w);
		try {
		w.addClickRegion(makeNewTurtlePos("1@2;3@4;cname1;5", false));
		w.addClickRegion(makeNewTurtlePos("11@12;13@14;cname2;2", false));
		w.addClickRegion(makeNewTurtlePos("21@22;23@24;cname3;7", false));
		w.addClickRegion(makeNewTurtlePos("31@32;33@34", false));
		} catch (Exception e) {
			Emit.out("TurtleWidget: Error adding click region: "+e);
		}

		fillClickRegions();
		System.out.println("Sorted: "+_clickRegionsByZorder);
	}
	
	public static void main(String[] args)
	{
		// The parent is null; the test path never calls it.
		new TurtlePanel(null).testIt();
	}

}
