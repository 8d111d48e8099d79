package ri.core.rtpanel.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;

import ri.core.container.KeyValPair;
import ri.core.rtpanel.RtPanelLayout;
import ri.core.util.StringManip;

/**
 * The <code>PlaceHolder</code> class stores and manages the RiRobust information
 * for a placeholder within the whiteboard layout.
 * 
 * <p>The placeholder is a JLabel with a description of its object type, or if the 
 * parameter is set to show names, the identifier is used
 */
public class PlaceHolder extends JLabel {

	// Defaults
	public static Color _colorDefault = Color.darkGray;
	public static Color _colorBgndDefault = Color.lightGray;
	public static Color _colorHighlighted = Color.red;
	public static Color _colorBgndHighlighted = new Color(255, 190, 190);

	private int _uid;

	// Then one of these determines the kind of pane
	private String _paneType = null;
	private String _objType = null;
	private String _ownerId = null;
	private String _id = null;

	private String _frameRatio = null;
	private ArrayList<String> _others = new ArrayList<>();
	
	//The other attributes
	private boolean _highlighted = false;

	
	private WhiteboardLayoutEditor _parent;
	private String _tempFrameRatio = null;
	private Font _font = null;

	//Dragging stuff
	private Point _refPoint = null;
	private Point _relRefPoint = null;
	private Dimension _refSize = null;
	private boolean _doingSize = false;
	private boolean _dragEdited = false;;
	
	// Flag to show names instead of object types
	private static boolean _showNames = false;

	/**
	 * Define a placeholder panel to use in the layout
	 * @param parent the whiteboard layout editor
	 * @param uid the uid for this placeholder
	 */
	public PlaceHolder(WhiteboardLayoutEditor parent, int uid) {
		_parent = parent;
		_uid = uid;

		// Set the highlighting
		doHighlightSettings(false);

		// Lay 'er out
		setLayout(new RtPanelLayout());


		//Add the listeners
		addMouseListener(new MouseListener() {
			
			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
				_tempFrameRatio = null;
				
				//Do the edit if required
				if (_dragEdited) {
					_parent.updateFrameRatioToMatchCurrent(PlaceHolder.this);
					_dragEdited = false;
				}
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				
				//Set the current focus
				_parent.doSelectFor(PlaceHolder.this, false);
				
				//Save the info
				_relRefPoint = e.getPoint();
				// _refPoint is in screen coordinates and _relRefPoint is relative to this label.
				// Resizing measures the total offset from the press on screen. Moving uses the
				// relative point.
				_refPoint = e.getLocationOnScreen();
				_refSize = getSize();
				
				//Figure the distance to the reference vertices
				int x = _relRefPoint.x;
				int y = _relRefPoint.y;
				// Squared distances from the press point to the upper-left and lower-right corners
				// are compared, so no square root is needed. For a 100x40 label pressed at
				// (90,35): UL=8100+1225=9325, LR=100+25=125, so it resizes. A tie moves the label.
				int distUL = x*x + y*y;
				x = _relRefPoint.x - _refSize.width;
				y = _relRefPoint.y - _refSize.height;
				int distLR = x*x + y*y;
				
				//Are we doing size?
				_doingSize = distLR < distUL;
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				
			}

			@Override
			public void mouseClicked(MouseEvent e) {
			}
			
		});

		addMouseMotionListener(new MouseMotionListener() {

			@Override
			public void mouseMoved(MouseEvent e) {
			}

			@Override
			public void mouseDragged(MouseEvent e) {

				//Return if no reference location
				if (_refPoint == null || _refSize == null) {
					return;
				}
				
				//Get the location of the mouse on the button
				Point relMouseLoc = e.getPoint();
				
				//Get the absolute mouse point
				Point absMouseLoc = e.getLocationOnScreen();
				
				//Are we doing size? Otherwise, we're doing location
				if (_doingSize) {
					// The size grows by the total screen offset since the press. Neither value is
					// clamped.
					int wd = _refSize.width + (absMouseLoc.x - _refPoint.x);
					int ht = _refSize.height + (absMouseLoc.y - _refPoint.y);
					setSize(wd, ht);
					
				} else {
					
					//Get the current location of the object
					Point panelLoc = getLocation();
					
					//Get the new x,y location
					int xLoc = panelLoc.x + relMouseLoc.x - _relRefPoint.x;
					int yLoc = panelLoc.y + relMouseLoc.y - _relRefPoint.y;
					
					//Relocate the object
					setLocation(xLoc, yLoc);
				}

				//Set the temporary frameratio
				_tempFrameRatio = _parent.getFrameRatioFor(PlaceHolder.this);
				
				_dragEdited = true;
			}
		});
		
	}

	/**
	 * If enabled, this placeholder shall be "highlighted" (text in red)
	 */
	public void setHighlighted(boolean b) {
		// Appearance is reapplied only when the state actually changes.
		if (b != _highlighted)
			doHighlightSettings(b);
	}

	/**
	 * Change the appearance (highlighted or normal)
	 * 
	 */
	private void doHighlightSettings(boolean b) {
		_highlighted = b;
		setBackground(_highlighted ? _colorBgndHighlighted : _colorBgndDefault);
		Color c = (_highlighted ? _colorHighlighted : _colorDefault);
		setForeground(c);
		setBorder(new LineBorder(c));
		// Opaque only when highlighted, so the normal background colour is never painted.
		setOpaque(_highlighted);
	}

	/**
	 * Set show object names instead of object types
	 */
	public static void setShowNames(boolean b) {
		_showNames = b;
	}

	/**
	 * Paint yourself
	 */
	public void paint(Graphics g) {
		super.paint(g);
		// The font is captured on the first paint, so a later setFont does not change the drawn
		// text.
		if (_font == null) {
			_font = getFont();
		}
		
		//What text to display?
		String text = null;
		// Display priority is the temporary frameratio, then the id when names are shown, then the
		// class. Null falls back to an empty string.
		if (_tempFrameRatio != null) {
			text = _tempFrameRatio;
		} else if (_showNames) {
			text = _id;
		} else {
			text = _objType;
		}
		if (text == null) {
			text = "";
		}
		
		Dimension sz = getSize();
		Rectangle2D rect = _font.getStringBounds(text, getFontMetrics(_font).getFontRenderContext());
		// The text is centred, with the baseline half the text height below the middle. For a
		// 100x20 label and 30x12 text this gives x=35, y=16.
		int xloc = (sz.width / 2) - ((int) rect.getWidth() / 2);
		int yloc = (sz.height / 2) + ((int) rect.getHeight() / 2);
		g.drawString(text, xloc, yloc);
	}


	/**
	 * Get the uid
	 */
	public int getUid() {
		return _uid;
	}
	
	/**
	 * Get the object type, null if unknown
	 * @return the object type
	 */
	public String getObjType() {
		return _objType;
	}

	/**
	 * Get the owner id, null if unknown
	 * @return the owner id
	 */
	public String getOwnerId() {
		return _ownerId;
	}

	/**
	 * Get the id, null if unknown
	 * @return the id
	 */
	public String getId() {
		return _id;
	}

	/**
	 * Get the frameratio, null if unknown
	 * @return the frameratio
	 */
	public String getFrameRatio() {
		return _frameRatio;
	}

	/**
	 * Set the frameratio
	 */
	public void setFrameRatio(String s) {
		_frameRatio = s;
		this.invalidate();
	}

	/**
	 * Set the pane type, which is leading part of the display, which may be something like
	 * "^tabbedPane".
	 * 
	 * @param s the pane type
	 */
	public void setPaneType(String s) {
		_paneType = removeLeadingSeps(s);
	}

	/**
	 * Add a keyword=value string like. The values are set accordingly.
	 * 
	 * @param keyval a "key=value" string like like "identifier=myId"
	 */
	public void addContent(String keyval) {
		if (keyval == null)
			return;
		keyval = removeLeadingSeps(keyval);
		KeyValPair kvp = new KeyValPair(keyval);
		String key = kvp.getKey();
		String val = kvp.getVal();
		if (key == null)
			return;
		// Keys are trimmed and matched case-insensitively, while values are kept as given. A
		// repeated known key overwrites the earlier value. Unknown lines are all kept in order.
		key = key.trim();
		
		if (key.equalsIgnoreCase("identifier")) {
			_id = val;
		} else if (key.equalsIgnoreCase("owner")) {
			_ownerId = val;
		} else if (key.equalsIgnoreCase("class")) {
			_objType = val;
		} else if (key.equalsIgnoreCase("frameratio")) {
			_frameRatio = val;
		} else {
			_others.add(keyval);
		}
		this.invalidate();
	}

	/**
	 * Read content from a full text description 
	 * 
	 * @param fullDescription the complete description for the placeholder
	 */
	public void setFrom(String fullDescription) {
		// Clear it first
		_paneType = null;
		_objType = null;
		_ownerId = null;
		_id = null;
		_frameRatio = null;
		_others.clear();

		if (fullDescription == null) { // clears it
			return;
		}

		// Read from the description
		BufferedReader din = null;
		try {
			din = new BufferedReader(new StringReader(fullDescription));

			// Get first line?
			if (din.ready()) {
				String aline = din.readLine();
				if (aline != null) {
					setPaneType(aline);
				}
			}

			// Read the rest
			while (din.ready()) {
				String aline = din.readLine();
				if (aline == null) {
					break;
				}
				addContent(aline);
			}
		} catch (Exception e) {
		} finally {
			try {
				din.close();
			} catch (Exception e) {
			}
		}
		this.invalidate();
	}

	private String removeLeadingSeps(String s) {
		if (s == null) {
			return s;
		}

		s = s.trim();
		// Strips any run of '^' and '+', so "^+^tabbedPane" becomes "tabbedPane". Trimming happens
		// only before the loop, so "^ +x" leaves " +x".
		while (s.startsWith("^") || s.startsWith("+")) {
			s = s.substring(1);
		}
		return s;
	}

	/**
	 * Make a string of attribute=value pairs from the description,
	 * each separated by the parameter string sep and indented by the number of spaces
	 * 
	 * @param sep the separator (like "\n" for new lines)
	 * @param indent number of leading spaces
	 * @return the description as a string
	 */
	public String getAsString(String sep, int indent) {
		
		String spaces = StringManip.spaces(indent);
		StringBuilder sb = new StringBuilder();
		// Only the pane type lacks a leading separator. Without one, the result starts with sep.
		if (_paneType != null)
			sb.append(spaces).append(_paneType);
		if (_objType != null)
			sb.append(sep).append(spaces).append("class=").append(_objType);
		if (_id != null)
			sb.append(sep).append(spaces).append("identifier=").append(_id);
		if (_ownerId != null)
			sb.append(sep).append(spaces).append("owner=").append(_ownerId);
		if (_frameRatio != null)
			sb.append(sep).append(spaces).append("frameratio=").append(_frameRatio);
		for (String s : _others) {
			if (s != null)
				sb.append(sep).append(spaces).append(s);
		}
		return sb.toString();
	}

	/**
	 * Build the full description as a string
	 * 
	 * @param ririSeps separators that work with RI Robust; else supply for multi-line format
	 */
	public String getAsString(boolean ririSeps) {

		StringBuilder sb = new StringBuilder();

		String sep;
		String subSep;
		// Known fields are always written in a fixed order, then the extra lines. With RI
		// separators, pane "tabbedPane" and class "X" give "\n^tabbedPane\n    +class=X". Without
		// them they give "tabbedPane\nclass=X".
		if (ririSeps) {
			sep = "\n^";
			subSep = "\n    +";
		} else {
			sep = "";
			subSep = "\n";
		}

		// setFrom reads the first line as the pane type. With no pane type, the first field line
		// would be taken as the pane type on reading back.
		if (_paneType != null) {
			sb.append(sep).append(_paneType);
			sep = subSep;
		}
		if (_objType != null) {
			sb.append(sep).append("class=").append(_objType);
			sep = subSep;
		}
		if (_id != null) {
			sb.append(sep).append("identifier=").append(_id);
			sep = subSep;
		}
		if (_ownerId != null) {
			sb.append(sep).append("owner=").append(_ownerId);
			sep = subSep;
		}
		if (_frameRatio != null) {
			sb.append(sep).append("frameratio=").append(_frameRatio);
			sep = subSep;
		}

		for (String s : _others) {
			if (s != null) {
				sb.append(sep).append(s);
			}
		}
		return sb.toString();
	}

	/**
	 * Get the full description as a string
	 * 
	 * @param ririSeps separators that work with RI Robust; else supply for multi-line format
	 */
	public String getFullDescription(boolean ririSeps) {

		return getAsString(ririSeps);
	}
	
	/**
	 * Get a short description of the placeholder.
	 * @return for example: "BaseText 'titlePage/base/text'"
	 */
	public String getShortDescrip() {
		StringBuilder sb = new StringBuilder();
		if (_objType != null) {
			sb.append(_objType);
		}
		if (_id != null) {
			sb.append(" '").append(_id).append("'");
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (_objType != null) {
			sb.append(_objType);
		}
		if (_id != null) {
			sb.append(" '").append(_id).append("'");
		}
		if (_ownerId != null) {
			sb.append(" in ").append(_ownerId);
		}
		return sb.toString();
	}

}
