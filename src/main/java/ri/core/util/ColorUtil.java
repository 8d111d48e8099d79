package ri.core.util;

import java.awt.Color;

/******************************************************************************

	Class ColorUtil reads a color from its text: "#RRGGBB" (or "#AARRGGBB")
	hex, an RiColor palette index, or an RiColor color name.

******************************************************************************/


public class ColorUtil
{

	//========================================================================
	/** Returns the color that spec gives, or dflt if it gives none. */
	public static Color getColorFor (String spec, Color dflt)
	{
		if (spec == null)
			return dflt;
		spec = spec.trim();
		if (spec.length() == 0)
			return dflt;

		if (spec.charAt(0) == '#') {					// hex color value
			try {
				String hex = spec.substring(1);
				return new Color((int) Long.parseLong(hex, 16), hex.length() > 6);
			}
			catch (NumberFormatException e) {
				return dflt;
			}
		}
		Color color = RiColor.instance().getColor(spec);	// index or name
		return (color == null) ? dflt : color;
	}


}	// end class ColorUtil
