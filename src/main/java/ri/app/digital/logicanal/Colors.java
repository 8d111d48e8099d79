/*
 * Holds the program's drawing colors as shared static fields. When the class loads they get
 * built-in defaults, and then any lines in a settings file override them. readColors parses each
 * non-blank line of that file into a ColorEntry and hands it to setColor, which matches the
 * entry's name to a field. getJList builds a Swing list of ColorEntry objects, one per field, and
 * saveColorsFromListModel writes that list back to the file, one toString per line.
 * restoreColorsToDefault resets every field without reading the file, rebuilds the list and saves
 * it.
 */
package ri.app.digital.logicanal;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JList;

import ri.core.container.RiListModel;

/**
 * Data structure that holds colors used in cursor markers, strobes,
 * bus drivers etc.
 */
public class Colors {
	/**
	 * The name is a relative path, so FileReader and FileWriter resolve it against the process's
	 * working directory.
	 */
	private static final String PERSISTENT_COLORS_FILENAME = "colrsets.persistentList";
	
	/**
	 * Stays null until getJList or restoreColorsToDefault builds it, and saveColorsFromListModel
	 * reads its model, so one of those must run first.
	 */
	private static JList _jlist = null;
	
	public static Color GuiView_GRAYDATA;
	public static Color GuiView_ENDMARKER;
	public static Color GuiView_REPEATDATA;
	public static Color GuiView_CYCLEMARKERS;
	public static Color CellPainter_DRIVE;
	public static Color CellPainter_READ;
	public static Color CellPainter_X;
	public static Color CellPainter_Z;
	public static Color CellPainter_DEFAULT;
	public static Color CellPainter_BUS;
	public static Color CellPainter_STROBE;
	public static Color Markers_A;
	public static Color Markers_B;
	public static Color Markers_C;
	public static Color Markers_D;
	public static Color Markers_DEFAULTMARKER;
	public static Color Markers_CURSOR;
	public static Color DrawPanel_DATABGND;
	public static Color SignalNamesScrollBarHeader_SELECTEDINDEX;
	public static Color SignalNamesScrollBarHeader_UNSELINDEX;
	public static Color SignalNamesScrollBarHeader_TAG;
	public static Color PatternOverview_BACKGROUND;
	public static Color PatternOverview_SELECTED;
	public static Color PatternOverview_PATTERNMARKER;
	public static Color PatternOverview_SUBPATTERNMARKER;
	
	static {
		// Runs once when the class is first used, so the saved file is read before any color field
		// can be read by other code.
		initColors(true);
	}
	
	/**
	 * Defaults are assigned before the file is read so that any name missing from the file keeps
	 * its default; passing false skips the file entirely.
	 */
	private static void  initColors(boolean updateWithUserSettings) { 
		GuiView_GRAYDATA = new Color(210,210,210); 
		GuiView_ENDMARKER = new Color(110,110,110); 
		GuiView_REPEATDATA = new Color(0,255,0); 
		GuiView_CYCLEMARKERS = new Color(166,166,166); 
		CellPainter_DRIVE = new Color(155,0,0);
		CellPainter_READ = new Color(0,0,155);
		CellPainter_X = new Color(0,155,0);
		CellPainter_Z = new Color(255,51,255);
		CellPainter_DEFAULT = Color.black;
		// BUS and STROBE start as the same Color objects as DRIVE and READ, but setColor replaces
		// a field's reference, so changing DRIVE later leaves BUS unchanged.
		CellPainter_BUS = CellPainter_DRIVE;
		CellPainter_STROBE = CellPainter_READ;
		Markers_A = new Color(45,80,255);
		Markers_B = new Color(255,153,51);
		Markers_C = new Color(0,255,0);
		Markers_D = new Color(150,150,255);
		Markers_DEFAULTMARKER = new Color(150,150,150);
		Markers_CURSOR = new Color(255,255,0);
		DrawPanel_DATABGND = new Color(250,250,250);
		SignalNamesScrollBarHeader_SELECTEDINDEX = Color.red; 
		SignalNamesScrollBarHeader_UNSELINDEX = Color.darkGray; 
		SignalNamesScrollBarHeader_TAG = new Color(0, 100, 0);
		PatternOverview_BACKGROUND = Color.yellow; 
		PatternOverview_SELECTED = Color.red; 
		PatternOverview_PATTERNMARKER = Color.black;
		PatternOverview_SUBPATTERNMARKER = Color.green;
		
		// Only the class-load call passes true; restoreColorsToDefault passes false so the saved
		// settings do not overwrite the fresh defaults.
		if (updateWithUserSettings) readColors();
	}
	
	
	/**
	 * A null entry or null name is ignored, and so is a name that matches none of the
	 * case-sensitive field names; the color itself is stored even if it is null. The names must
	 * stay the same as those in createJList, or a saved setting will not load back.
	 */
	public static void setColor(ColorEntry ce) {
		if (ce == null) return;
		String nm = ce.getName();
		if (nm == null) return;
		Color c = ce.getColor();
		
		if (nm.equals("GuiView_GRAYDATA")) GuiView_GRAYDATA = c; else 
		if (nm.equals("GuiView_ENDMARKER")) GuiView_ENDMARKER = c; else
		if (nm.equals("GuiView_REPEATDATA")) GuiView_REPEATDATA = c; else
		if (nm.equals("GuiView_CYCLEMARKERS")) GuiView_CYCLEMARKERS = c; else
		if (nm.equals("CellPainter_DRIVE")) CellPainter_DRIVE = c; else
		if (nm.equals("CellPainter_READ")) CellPainter_READ = c; else
		if (nm.equals("CellPainter_X")) CellPainter_X = c; else
		if (nm.equals("CellPainter_Z")) CellPainter_Z = c; else
		if (nm.equals("CellPainter_DEFAULT")) CellPainter_DEFAULT = c; else
		if (nm.equals("CellPainter_BUS")) CellPainter_BUS = c; else
		if (nm.equals("CellPainter_STROBE")) CellPainter_STROBE = c; else
		if (nm.equals("Markers_A")) Markers_A = c; else
		if (nm.equals("Markers_B")) Markers_B = c; else
		if (nm.equals("Markers_C")) Markers_C = c; else
		if (nm.equals("Markers_D")) Markers_D = c; else
		if (nm.equals("Markers_DEFAULTMARKER")) Markers_DEFAULTMARKER = c; else
		if (nm.equals("Markers_CURSOR")) Markers_CURSOR = c; else
		if (nm.equals("DrawPanel_DATABGND")) DrawPanel_DATABGND = c; else
		if (nm.equals("SignalNamesScrollBarHeader_SELECTEDINDEX")) SignalNamesScrollBarHeader_SELECTEDINDEX = c; else
		if (nm.equals("SignalNamesScrollBarHeader_UNSELINDEX")) SignalNamesScrollBarHeader_UNSELINDEX = c; else
		if (nm.equals("SignalNamesScrollBarHeader_TAG")) SignalNamesScrollBarHeader_TAG = c; else
	      	if (nm.equals("PatternOverview_BACKGROUND")) PatternOverview_BACKGROUND = c; else
		if (nm.equals("PatternOverview_SELECTED")) PatternOverview_SELECTED = c; else
 		if (nm.equals("PatternOverview_PATTERNMARKER")) PatternOverview_PATTERNMARKER = c; else
		if (nm.equals("PatternOverview_SUBPATTERNMARKER")) PatternOverview_SUBPATTERNMARKER = c;
		
	}
	
	
	private static void createJList() {
		
		// The order of this array sets both the order of rows in the list and the order of lines
		// in the saved file.
		ColorEntry cea[] = {
			new ColorEntry("GuiView_GRAYDATA",GuiView_GRAYDATA),
			new ColorEntry("GuiView_ENDMARKER",GuiView_ENDMARKER),
			new ColorEntry("GuiView_REPEATDATA",GuiView_REPEATDATA),
			new ColorEntry("GuiView_CYCLEMARKERS",GuiView_CYCLEMARKERS),
			new ColorEntry("CellPainter_DRIVE",CellPainter_DRIVE),
			new ColorEntry("CellPainter_READ",CellPainter_READ),
			new ColorEntry("CellPainter_X",CellPainter_X),
			new ColorEntry("CellPainter_Z",CellPainter_Z),
			new ColorEntry("CellPainter_DEFAULT",CellPainter_DEFAULT),
			new ColorEntry("CellPainter_BUS",CellPainter_BUS),
			new ColorEntry("CellPainter_STROBE",CellPainter_STROBE),
			new ColorEntry("Markers_A",Markers_A),
			new ColorEntry("Markers_B",Markers_B),
			new ColorEntry("Markers_C",Markers_C),
			new ColorEntry("Markers_D",Markers_D),
			new ColorEntry("Markers_DEFAULTMARKER",Markers_DEFAULTMARKER),
			new ColorEntry("Markers_CURSOR",Markers_CURSOR),
			new ColorEntry("DrawPanel_DATABGND",DrawPanel_DATABGND),
			new ColorEntry("SignalNamesScrollBarHeader_SELECTEDINDEX", SignalNamesScrollBarHeader_SELECTEDINDEX),
			new ColorEntry("SignalNamesScrollBarHeader_UNSELINDEX", SignalNamesScrollBarHeader_UNSELINDEX),
			new ColorEntry("SignalNamesScrollBarHeader_TAG", SignalNamesScrollBarHeader_TAG),
			new ColorEntry("PatternOverview_BACKGROUND", PatternOverview_BACKGROUND),
			new ColorEntry("PatternOverview_SELECTED", PatternOverview_SELECTED),
			new ColorEntry("PatternOverview_PATTERNMARKER", PatternOverview_PATTERNMARKER),
			new ColorEntry("PatternOverview_SUBPATTERNMARKER", PatternOverview_SUBPATTERNMARKER)
	    	}; 
		// Each call replaces the previous list, so a window still showing the old JList no longer
		// matches what saveColorsFromListModel writes.
		_jlist = new JList<ColorEntry>(new RiListModel(cea));
		_jlist.setCellRenderer(new ColorEntryListRenderer());
		
	}
	

	public static JList getJList() { 
		// The list is built once and then reused, so later setColor calls do not change the
		// entries it already holds.
		if (_jlist==null) createJList();
		return _jlist;
	}

	/**
	 * Save the current settings over in the file that holds
	 * the persistent color settings.
	 * 
	 * Settings, which are of the 'ColorEntry', are saved one per line
	 * using their 'toString()' method.
	 */
	public static void saveColorsFromListModel() {
		// What is saved comes from the list's entries, not from the static fields, so edits are
		// saved only if they were made to the list.
		RiListModel listModel = (RiListModel)_jlist.getModel();
		int len = listModel.getSize();
	   	BufferedWriter dout = null;
		try {   
			// FileWriter empties any existing file before writing, so an error partway through
			// leaves a file with only the lines written so far.
			dout = new BufferedWriter(new FileWriter(PERSISTENT_COLORS_FILENAME));
			for (int i=0; i < len; ++i) {
				Object o = listModel.getElementAt(i);
				String s = o.toString();
				dout.write(s);
				dout.newLine();
			}
		} catch (Exception e) {  
			System.out.println("Colors settings not saved because: "+e.getMessage());  	
		} finally {
			try {
				// If the writer was never opened, dout is null; the exception this throws is
				// swallowed here.
				dout.close(); //!!! don't throw.
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Parse the file into a 'ColorEntry' object and then 
	 * call the 'setColor' function to populate this class
	 * with the color settings that use on startup that 
	 * were at the end of last session.
	 */
	public static void readColors() {
		BufferedReader din = null;
		try {
			din = new BufferedReader(new FileReader(PERSISTENT_COLORS_FILENAME));
			// Reading stops once ready() reports false; a null line from readLine is skipped.
			while (din.ready()) {
				String s = din.readLine();
				if (s!=null) {
					s = s.trim();
					// Blank lines are skipped. A line that fails to parse throws to the outer
					// catch, so later lines are not read, but earlier ones stay applied.
					if (s.length() > 0) setColor(new ColorEntry(s));
				}
			} // while din.ready
		} catch (FileNotFoundException fnf) {	
		} catch (Exception e) { 
			// A missing file is ignored silently by the catch above; only other errors are
			// printed.
			System.out.println("Error reading persistent color settings: ("+e.getMessage()+")"); 
		} finally {
			// din is still null when the file was missing, and the exception from this close is
			// swallowed.
			try { din.close(); } catch(Exception e) {} 
		}
			
	}
	
	
	/**
	 * Set the colors of everything to the default, produce
	 * a new JList object for the caller to produce a GUI-window on
	 * the fly and save the defaults as the persistent settings.
	 */
	public static void restoreColorsToDefault() {
		initColors(false);
		// The list is rebuilt from the reset fields, because the next save reads the list rather
		// than the fields.
		createJList();
		
		// Saving now makes the defaults load on the next start, in place of the user's old
		// settings.
		saveColorsFromListModel();
	}
	
}
