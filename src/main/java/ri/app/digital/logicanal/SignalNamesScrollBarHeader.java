/*
 * Draws a column of trace labels beside a waveform view and lets the user pick one. The
 * constructor or setValues stores the signal list and trace geometry, and calculateParamters turns
 * them into the preferred height that both paintComponent and the click hit-test depend on. Labels
 * are painted bottom-up from that height, shifted by the plot offset, with a "Signals" or "Pins"
 * caption above the topmost row. A left click maps its y position, plus the vertical scroll bar
 * value, back to a trace index, highlights it and opens a shared dialog; a right click toggles
 * between signal and pin names.
 */
package ri.app.digital.logicanal;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import ri.core.digital.waveform.Signal;
import ri.core.digital.waveform.SignalOrGroup;
import ri.core.digital.waveform.Signals;
import ri.core.panel.PanelUtil;

/*
 * Panel that displays the signal (or pin) names for the traces next to it.
 */
public class SignalNamesScrollBarHeader extends JPanel implements Scrollable {
	private static final boolean DEBUG_MODE = false;
	public  SignalNamesScrollBarHeader (boolean setupMouseListener) 		{ this(null,0,0,setupMouseListener);  }
	/**
	 * The fields must be set before calculateParamters runs, since the preferred size is derived
	 * from them.
	 */
	public  SignalNamesScrollBarHeader (Signals signals,
		int traceHeight, int traceSpacing, boolean setupMouseListener) 	{
		super(); 
		_signals = signals; 
		_traceHeight  = traceHeight; _traceSpacing = traceSpacing;
		calculateParamters();
		if(setupMouseListener) setupMouseListener();
		setBorder(new EtchedBorder());
	}
	public  void setMinYplot (int plotTy) 	 					{ _minYplot = plotTy;  }
	public  void setVscrollbar (JScrollBar sb)					{ _scrollBarV = sb; }
	public  void setValues (Signals signals, int traceHeight, 
		    int traceSpacing) {
		_signals = signals; _traceHeight  = traceHeight; _traceSpacing = traceSpacing;
		calculateParamters();
		invalidate(); // must invalidate the component since it must recompute the size
	}
	public  void clear ()				{ setValues(new Signals(), _traceHeight, _traceSpacing); }
	
	/**
	 * Height is two trace heights of margin plus one pitch per entry: height 10, spacing 5 and
	 * three signals give 2*10 + 15*3 = 65. Width fits eight wide capitals plus insets and 5
	 * pixels, whatever the real name lengths.
	 */
	public             void calculateParamters () {
		int traceCnt = _signals==null ? 0 : _signals.size();
		_scnYMax = 2*_traceHeight + (_traceHeight + _traceSpacing)*traceCnt;
		
		String nm = "HHHHHHHH";
		int wd = getFontMetrics(getFont()).stringWidth(nm);
		wd += getInsets().left + getInsets().right + 5;
		setPreferredSize(new Dimension(wd,_scnYMax));
	}
	private            void setupMouseListener () {
		MouseAdapter m1 = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int mod = e.getModifiers();
				Point p = e.getPoint();
				if((mod & InputEvent.BUTTON1_MASK) != 0) {
					_selectedIndex = getTraceIndexForPixelLoc(p.y);
					// The repaint is posted to the event queue, so the new highlight is drawn
					// after this handler returns.
					SwingUtilities.invokeLater(new Runnable() { public void run() { invalidate(); repaint(); }} );
					showSignalNamesDialog();
				} else if((mod & InputEvent.BUTTON3_MASK) != 0) {
					// Only flips which label each row shows; the selected index is kept.
					_showPinNames = !_showPinNames;
					SwingUtilities.invokeLater(new Runnable() { public void run() { invalidate(); repaint(); }} );
				}
			}
		};
		addMouseListener(m1);
	}
	/**
	 * Stays -1 until the first left click; the hit-test result is stored as-is, so an index
	 * outside the list highlights no row.
	 */
	private volatile int _selectedIndex = -1;
	private SignalNameDialog _signalNamesDialog = null;
	/**
	 * The dialog is created once with this header and its frame, then shown again on later clicks.
	 */
	private void showSignalNamesDialog () {
		if(_signalNamesDialog == null) {
			_signalNamesDialog = new SignalNameDialog(PanelUtil.getFrameFor(this),this);
		}
		_signalNamesDialog.setVisible(true);
	}

	private Font _savFont = null;
	private Font _altFont = null;
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		int leftSpacing = getInsets().left+2;
		// Index 0 sits one trace height above the bottom and each later entry one pitch higher; in
		// the 65-pixel example the baselines are 55, 40 and 25 and the caption is at 10 when
		// _minYplot is 0.
		int yloc = _scnYMax - _traceHeight;
		int len = _signals==null ? 0 : _signals.size();
		for(int i = 0; i < len; i++) {
			if(i == _selectedIndex) g.setColor(Colors.SignalNamesScrollBarHeader_SELECTEDINDEX);
			else					g.setColor(Colors.SignalNamesScrollBarHeader_UNSELINDEX);
			int y = yloc - _minYplot;
			// Rows whose baseline would be above the top after the offset are skipped, but yloc
			// still advances.
			if(y >= 0) {
				SignalOrGroup sog = _signals.get(i);
				String nm;
				if(sog == null) nm = "  -";
				else if(_showPinNames) {
					nm = sog.getPinName();
					if(nm == null || nm.length() == 0) nm = "  -";
				} else {
					nm = sog.getName();
				}
				 if(nm == null) nm = "  -";
				 // Only non-group entries flagged as JTAG get a suffix, drawn in the tag color 3
				 // pixels after the name's width.
				 if(sog == null || sog.isGroup() || !((Signal)sog).isJtagType()) {
				     g.drawString(nm, leftSpacing, y);
				 } else {
				     String type = ((Signal)sog).getJtagType();
				     int wd = getFontMetrics(getFont()).stringWidth(nm) + 3;
				     g.drawString(nm, leftSpacing, y);
				     g.setColor(Colors.SignalNamesScrollBarHeader_TAG);
				     g.drawString(type, leftSpacing+wd, y);
				 }
			}
			yloc -= _traceHeight + _traceSpacing;
		}
		int y = yloc - _minYplot;
		if(y >= 0) {
			_savFont = getFont();
			// The caption font is built once from the font in use at the first paint, bold and one
			// point smaller; the component font is restored afterwards.
			if(_altFont == null) {
				String fontName = _savFont.getName();
				int fontStyle   = _savFont.getStyle();
				int fontSize    = _savFont.getSize() - 1;
				_altFont = new Font(fontName, Font.BOLD, fontSize);
			}
			g.setFont(_altFont);
			g.setColor(Colors.SignalNamesScrollBarHeader_UNSELINDEX);
			g.drawString(_showPinNames ? "Pins" : "Signals", leftSpacing, y);
			g.setFont(_savFont);
		}
	}
	
	public String[]     getSignalNames () { return _signals==null ? null : _signals.getNamesAsArray(); }
	/**
	 * Any failure, such as an out-of-range index or no list set, gives null.
	 */
	public SignalOrGroup getSignal (int ndx) { try { return _signals.get(ndx); } catch(Exception e) { return null;} }
	public  int 		getSelectedIndex() { return _selectedIndex; }
	private boolean 	_showPinNames = false;
	private int 		getTraceIndexForPixelLoc (int y) {
		if (_scrollBarV != null) {
			y += _scrollBarV.getValue(); // y index on bar, but list length is y larger than bar size; +bar index = true index
		}
		// Inverts the painting layout: in the 65-pixel example, y 55 gives (65-45)/15 - 1.5 ≈
		// -0.17, which rounds to 0, and y 40 gives 0.83, which rounds to 1. The result is not
		// clamped, so clicks outside the rows can give negative or too-large indices.
		return Math.round( (_scnYMax - ((float) y - _traceHeight)) / (_traceHeight + _traceSpacing) - 1.5F);
	}
	
	 private int         _scnYMax;
	 private int         _traceHeight,  _traceSpacing;
	 private int         _minYplot = 0;
	 private Signals     _signals;
	 private JScrollBar  _scrollBarV = null;

	/*------------------------------------------------------------------------------------------------------------------*/
	/** @name==========================================================  Scrollable Interface =========================== */ 
	public Dimension getPreferredScrollableViewportSize() { return getPreferredSize(); }
	/**
	 * Neither dimension tracks the viewport, so a scroll pane scrolls the panel at its preferred
	 * size, 1 pixel per unit step and 10 per block step.
	 */
	public boolean getScrollableTracksViewportHeight() { return false; }
	public boolean getScrollableTracksViewportWidth()  { return false; }
	public int getScrollableBlockIncrement(Rectangle visRect, int orient, int dir) { return 10; }
	public int getScrollableUnitIncrement(Rectangle visRect, int orient, int dir)  { return 1;}
	/* @} */

}
