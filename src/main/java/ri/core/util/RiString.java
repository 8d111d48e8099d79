package ri.core.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

/******************************************************************************

	Class RiString is the whiteboard's tagged string: a text together with
	a tag, an indent, a color index, a font style and (optionally) an
	action command. It travels inside SM values in an encoded form made by
	emitSelfAsString() and read back by the String constructor.

	Encoded forms (each header char holds one value as (char)(0x100+value),
	so a header char is never a NUL, a riri separator (0x1C-0x1F), a line
	end, a blank or one of the visual separators ^ + ~ ` ):

		plain text                      tag, indent, color, font all 0, no action
		type 1:  0x01 T I S text            no action   (4-char header)
		type 2:  0x02 T I S L A text action has action  (6-char header)

	T = tag, I = indent, S = color*4 + fontStyle, L = length of the text,
	A = length of the action. A string with all values 0 and no action is
	emitted as its plain text. RiriEditDialog.isCursorOnAnRiString skips
	these 4/6 header chars when it looks for the end of an RiString.

******************************************************************************/


public class RiString
{
	private static final char TYPE1 = '\u0001';		// no action
	private static final char TYPE2 = '\u0002';		// has action
	private static final int TYPE1_HDR_LEN = 4;
	private static final int TYPE2_HDR_LEN = 6;
	private static final int VAL_OFFSET = 0x100;	// header char = value + VAL_OFFSET

	private String _string = "";
	private int _tag = 0;
	private int _indent = 0;
	private int _color = 0;
	private int _fontStyle = 0;		// 0 none, 1 bold, 2 italic, 3 bold-italic
	private String _action = null;


	//========================================================================
	/**
		Makes an RiString from its encoded form (see the class comment);
		text without a header is taken as plain text. null gives "".
	*/
	public RiString (String encoded)
	{
		if (encoded == null)
			return;
		int len = encoded.length();
		char type = (len > 0) ? encoded.charAt(0) : 0;

		if (type == TYPE1 && len >= TYPE1_HDR_LEN) {
			setHeaderValues(encoded);
			_string = encoded.substring(TYPE1_HDR_LEN);
		}
		else if (type == TYPE2 && len >= TYPE2_HDR_LEN) {
			setHeaderValues(encoded);
			int textEnd = Math.min(len, TYPE2_HDR_LEN + valAt(encoded, 4));
			int actionEnd = Math.min(len, textEnd + valAt(encoded, 5));
			_string = encoded.substring(TYPE2_HDR_LEN, textEnd);
			_action = encoded.substring(textEnd, actionEnd);
		}
		else
			_string = encoded;
	}


	//========================================================================
	/**
		Makes an RiString from its fields.
		@param fontStyle 0=none, 1=bold, 2=italic, 3=bold-italic
		@param action the action command, or null for none
	*/
	public RiString (String text, int tag, int indent, int color,
						int fontStyle, String action)
	{
		_string = (text == null) ? "" : text;
		_tag = tag;
		_indent = indent;
		_color = color;
		_fontStyle = fontStyle;
		_action = action;
	}


	//========================================================================
	private void setHeaderValues (String encoded)
	{
		_tag = valAt(encoded, 1);
		_indent = valAt(encoded, 2);
		int style = valAt(encoded, 3);
		_color = style >> 2;
		_fontStyle = style & 3;
	}


	//========================================================================
	private static int valAt (String s, int pos) {
		return s.charAt(pos) - VAL_OFFSET;
	}


	//========================================================================
	private static char charFor (int val) {
		return (char) (val + VAL_OFFSET);
	}


	//========================================================================
	/**
		Returns the encoded form, which the String constructor reads back.
	*/
	public String emitSelfAsString()
	{
		if (_action == null && _tag == 0 && _indent == 0
			&& _color == 0 && _fontStyle == 0)
		{
			return _string;							// plain text
		}

		StringBuffer sb = new StringBuffer();
		sb.append(_action == null ? TYPE1 : TYPE2);
		sb.append(charFor(_tag));
		sb.append(charFor(_indent));
		sb.append(charFor((_color << 2) | (_fontStyle & 3)));
		if (_action != null) {
			sb.append(charFor(_string.length()));
			sb.append(charFor(_action.length()));
		}
		sb.append(_string);
		if (_action != null)
			sb.append(_action);
		return sb.toString();
	}


	//========================================================================
	/**
		Splits s at sep (n as the limit of String.split: -1 keeps trailing
		empty entries) and makes an RiString of each entry.
		Returns null for null.
	*/
	public static RiString[] getAsArray (String s, char sep, int n)
	{
		String[] sa = Csv.toArrayIgnoreQuotes(s, sep, n);
		if (sa == null)
			return null;
		RiString[] ra = new RiString[sa.length];
		for (int i = 0; i < sa.length; i++)
			ra[i] = new RiString(sa[i]);
		return ra;
	}


	//========================================================================
	/**
		Returns the color given by a palette index, a #hex value or a
		color name; null if s gives none.
	*/
	public static Color getColor (String s) {
		return ColorUtil.getColorFor(s, null);
	}


	//========================================================================
	/** Returns the palette color for the index (null if out of range). */
	public static Color getColor (int ndx) {
		return RiColor.instance().getColor(ndx);
	}


	//========================================================================
	/** Applies this string's font style to the component's font. */
	public void setFontFor (Component co)
	{
		Font font = (co == null) ? null : co.getFont();
		if (font == null)
			return;
		int style = Font.PLAIN;
		if ((_fontStyle & 1) != 0)	style |= Font.BOLD;
		if ((_fontStyle & 2) != 0)	style |= Font.ITALIC;
		if (font.getStyle() != style)
			co.setFont(font.deriveFont(style));
	}


	//========================================================================
	/** Sets the component's foreground to this string's color (0 = leave it). */
	public void setColorFor (Component co)
	{
		if (co == null || _color == 0)
			return;
		Color color = getColor(_color);
		if (color != null)
			co.setForeground(color);
	}


	//========================================================================
	public String getString() { return _string; }
	public void setString (String s) { _string = (s == null) ? "" : s; }
	public int getTag() { return _tag; }
	public int getIndentVal() { return _indent; }
	public int getColorVal() { return _color; }
	public int getFontStyle() { return _fontStyle; }
	public String getAction() { return _action; }


	//========================================================================
	/** Two RiStrings are equal when they have the same text and tag. */
	public boolean equals (Object ob)
	{
		if (!(ob instanceof RiString))
			return false;
		RiString r = (RiString) ob;
		return _tag == r._tag && _string.equals(r._string);
	}


	//========================================================================
	public int hashCode() { return _string.hashCode() + _tag; }


	//========================================================================
	/** Returns the text (same as getString()). */
	public String toString() { return _string; }


}	// end class RiString
