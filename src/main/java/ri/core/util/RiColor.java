package ri.core.util;

import java.awt.Color;

/******************************************************************************

	Class RiColor is the suite's color palette: a shared, indexed and named
	set of colors. The index is the color number used by RiString color
	values, RiAttributes ("3") and RiAttributesSet (whose first entries take
	the palette colors in index order); the names are for RiAttributes and
	the whiteboard (e.g. a text pane highlight color).

	The palette is the basic AWT colors followed by the 16 Solarized colors.

******************************************************************************/


public class RiColor
{
	//-- the Solarized palette
	public static final Color SOLRZD_BASE03		= new Color(0x002b36);
	public static final Color SOLRZD_BASE02		= new Color(0x073642);
	public static final Color SOLRZD_BASE01		= new Color(0x586e75);
	public static final Color SOLRZD_BASE00		= new Color(0x657b83);
	public static final Color SOLRZD_BASE0		= new Color(0x839496);
	public static final Color SOLRZD_BASE1		= new Color(0x93a1a1);
	public static final Color SOLRZD_BASE2		= new Color(0xeee8d5);
	public static final Color SOLRZD_BASE3		= new Color(0xfdf6e3);
	public static final Color SOLRZD_YELLOW		= new Color(0xb58900);
	public static final Color SOLRZD_ORANGE		= new Color(0xcb4b16);
	public static final Color SOLRZD_RED		= new Color(0xdc322f);
	public static final Color SOLRZD_MAGENTA	= new Color(0xd33682);
	public static final Color SOLRZD_VIOLET		= new Color(0x6c71c4);
	public static final Color SOLRZD_BLUE		= new Color(0x268bd2);
	public static final Color SOLRZD_CYAN		= new Color(0x2aa198);
	public static final Color SOLRZD_GREEN		= new Color(0x859900);

	//-- the palette, by index
	private static final Color[] COLORS = {
		Color.black, Color.white, Color.red, Color.green, Color.blue,
		Color.yellow, Color.magenta, Color.cyan, Color.orange, Color.pink,
		Color.gray, Color.lightGray, Color.darkGray,
		SOLRZD_BASE03, SOLRZD_BASE02, SOLRZD_BASE01, SOLRZD_BASE00,
		SOLRZD_BASE0, SOLRZD_BASE1, SOLRZD_BASE2, SOLRZD_BASE3,
		SOLRZD_YELLOW, SOLRZD_ORANGE, SOLRZD_RED, SOLRZD_MAGENTA,
		SOLRZD_VIOLET, SOLRZD_BLUE, SOLRZD_CYAN, SOLRZD_GREEN
	};

	//-- the names of the palette colors (same order)
	private static final String[] NAMES = {
		"black", "white", "red", "green", "blue",
		"yellow", "magenta", "cyan", "orange", "pink",
		"gray", "lightgray", "darkgray",
		"solarized_base03", "solarized_base02", "solarized_base01", "solarized_base00",
		"solarized_base0", "solarized_base1", "solarized_base2", "solarized_base3",
		"solarized_yellow", "solarized_orange", "solarized_red", "solarized_magenta",
		"solarized_violet", "solarized_blue", "solarized_cyan", "solarized_green"
	};

	private static RiColor _instance = null;


	//========================================================================
	private RiColor() {}


	//========================================================================
	/** Returns the shared palette. */
	public static synchronized RiColor instance()
	{
		if (_instance == null)
			_instance = new RiColor();
		return _instance;
	}


	//========================================================================
	/** Returns the number of colors in the palette. */
	public static int getColorCount() {
		return COLORS.length;
	}


	//========================================================================
	/** Returns the color at the palette index, or null if out of range. */
	public Color getColor (int ndx) {
		return (ndx < 0 || ndx >= COLORS.length) ? null : COLORS[ndx];
	}


	//========================================================================
	/**
		Returns the color given by a palette index or a color name;
		null if s gives neither.
	*/
	public Color getColor (String s)
	{
		if (s == null)
			return null;
		s = s.trim();
		try {
			return getColor(Integer.parseInt(s));
		}
		catch (NumberFormatException e) {}
		return getColorByName(s);
	}


	//========================================================================
	/** Returns the color with the name (any case), or null if unknown. */
	public Color getColorByName (String name)
	{
		if (name == null)
			return null;
		name = name.trim();
		for (int i = 0; i < NAMES.length; i++)
			if (NAMES[i].equalsIgnoreCase(name))
				return COLORS[i];
		return null;
	}


}	// end class RiColor
