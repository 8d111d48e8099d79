package ri.core.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import ri.core.container.KeyValPair;
import ri.core.riri.RiriSep;

/**
 * This class holds a set of display attributes: colors and a font
 * description. It is used by the RiAttributesSet class, which stores
 * a complete, indexed set of such attributes.
 */
public class RiAttributes {

  private Color     _fgnd        = null; // foreground color
  private Color     _bgnd        = null; // background color
  private Color     _selFgnd     = null; // selected foreground color
  private Color     _selBgnd     = null; // selected background color
  private String    _fontName    = null; // name of font for text
  private String    _fontStyleDescrip = null; // e.g., "bold", "italic", "normal"
  private String    _fontSizeDescrip = null; // e.g., "+3", "-4", "12", etc.

  /**
   * Creates RiAttributes instance with no attributes defined.
   */
  public RiAttributes() {
  }

  /**
   * Creates RiAttributes instance with the provided attributes defined.
   * The attributes are:
   * @param fgnd The foreground color.
   * @param bgnd The background color.
   * @param selFgnd The foreground color when selected.
   * @param selBgnd The background color when selected.
   */
  public RiAttributes(Color fgnd, Color bgnd, Color selFgnd, Color selBgnd) {
    this (fgnd, bgnd, selFgnd, selBgnd, null, null, null);
  }

  /**
   * Creates RiAttributes instance with the provided attributes defined.
   * The attributes are:
   * @param fgnd The foreground color.
   * @param bgnd The background color.
   * @param selFgnd The foreground color when selected.
   * @param selBgnd The background color when selected.
   * @param fontName The font name (e.g., "Dialog", "Lucida", etc.).
   * @param styleDescrip The style of the font (e.g., "bold", "italic" etc.)
   * @param sizeDescrip String describing the size of the font (e.g., absolute 
   * size: "8", or relative to base font size: "-2", etc.)
   */
  public RiAttributes(Color fgnd, Color bgnd, Color selFgnd, Color selBgnd,
               String fontName, String styleDescrip, String sizeDescrip) {
    _fgnd = fgnd;
    _bgnd = bgnd;
    _selFgnd = selFgnd;
    _selBgnd = selBgnd;
    _fontName = fontName;
    _fontStyleDescrip = styleDescrip;
    _fontSizeDescrip = sizeDescrip;
  }

  /**
   * Creates a new RiAttributes instance initialized with the attributes
   * supplied by the attribute string.
   * @param attr The string describing the attributes: an index number,
   * optionally followed by a <i>colors</i> entry (foreground, background,
   * selected foreground and selected background, in that order) and a
   * <i>font=</i> entry (name, style and size, in that order).
   */
  public RiAttributes(String attr) {
    setParametersFrom(attr);
  }

  /**
   * Sets the colors and font from the given string.
   * @return The index given at the start of the string, or -1 if none.
   */
  public int setParametersFrom(String riri) {
    // The first level-3 segment is the index. Later segments starting with "colors" or "font=" are
    // applied, and any other segment is ignored. A later entry of the same kind overwrites an
    // earlier one.
    String sa[] = RiriSep.separateAtLevel(3, riri);
    int len = sa == null ? 0 : sa.length;
    String aNdx = len > 0 ? sa[0] : null;
    // A missing, empty or non-numeric index gives -1, which RiAttributesSet.setFrom reports as out
    // of range.
    int ndx = (aNdx == null) || (aNdx.length() == 0) ? -1 : intFor(aNdx);
    for (int i = 1; i < len; i++) {
      // All four colors are replaced together. A position that is empty or absent becomes null, so
      // an entry giving only a foreground clears the other three.
      if (sa[i].startsWith("colors")) {  // positional values: fgnd, bgnd, selFgnd, selBgnd
        String val = KeyValPair.getValueFor(sa[i]);  // get the string that follows the '='
        String[] vals = RiriSep.separateAtLevel(4, val); 
        int vlen = vals == null ? 0 : vals.length;

        int j = 0;
        String fgnd = vlen > j ? vals[j++] : null; 
        String bgnd = vlen > j ? vals[j++] : null; 
        String selFgnd = vlen > j ? vals[j++] : null; 
        String selBgnd = vlen > j ? vals[j++] : null;
        _fgnd = ((fgnd == null) || (fgnd.length() == 0)) ? null : colorFor(fgnd);
        _bgnd = ((bgnd == null) || (bgnd.length() == 0)) ? null : colorFor(bgnd);
        _selFgnd = ((selFgnd == null) || (selFgnd.length() == 0)) ? null : colorFor(selFgnd);
        _selBgnd = ((selBgnd == null) || (selBgnd.length() == 0)) ? null : colorFor(selBgnd);
      } else if (sa[i].startsWith("font=")) {  // positional values: name, style, size
        String val = KeyValPair.getValueFor(sa[i]);

        String[] vals = RiriSep.separateAtLevel(4, val); 
        int vlen = vals == null ? 0 : vals.length;

        int j = 0;
        String fname = vlen > j ? vals[j++] : null; 
        String fstyle = vlen > j ? vals[j++] : null; 
        String fsize = vlen > j ? vals[j++] : null; 
        _fontName = ((fname == null) || (fname.length() == 0)) ? null : fname;
        _fontStyleDescrip = ((fstyle == null) || (fstyle.length() == 0)) ? null : fstyle;
        _fontSizeDescrip = ((fsize == null) || (fsize.length() == 0)) ? null : fsize;
      }
    }
    return ndx;
  }

  /**
   * Replaces the values in this instance from the one provided. If the
   * argument is null, the colors and font are cleared -- meaning they
   * are each null.
   */
  public void setFrom(RiAttributes attrib) {
    if (attrib == null) {
      _fgnd = null;
      _bgnd = null;
      _selFgnd = null;
      _selBgnd = null;
      _fontName = null;
      _fontStyleDescrip = null;
      _fontSizeDescrip = null;
    } else {
      // Color and String are immutable, so sharing these references does not link the two
      // instances.
      _fgnd = attrib._fgnd;
      _bgnd = attrib._bgnd;
      _selFgnd = attrib._selFgnd;
      _selBgnd = attrib._selBgnd;
      _fontName = attrib._fontName;
      _fontStyleDescrip = attrib._fontStyleDescrip;
      _fontSizeDescrip = attrib._fontSizeDescrip;
    }
  }

  private int intFor(String s) {
    try {
      return Integer.parseInt(s);
    } catch (Exception e) {
      return -1;
    }
  }

  /**
   * Accepts "#" hex, a leading digit as a RiColor index, "none", or a color name. Empty and "none"
   * give null, meaning unset. A spec that cannot be resolved gives orange rather than null, so it
   * is not mistaken for an unset color.
   */
  private Color colorFor(String s) {
    if ((s == null) || (s.length() == 0)) {
      return null;
    } else if (s.charAt(0) == '#') {  // it's a hex color value
      try {
        String hexString = s.substring(1);
        // Parsed as a long and narrowed because eight-digit values such as "FF000000" exceed
        // Integer.parseInt's range; the cast keeps the low 32 bits. With more than six digits the
        // top byte is alpha, so "#80FF0000" is half-transparent red, while "#FF0000" is opaque
        // red.
        int cval = (int) Long.parseLong(hexString, 16);  // parse the hex string
        return new Color(cval, hexString.length() > 6);  // more than 6 digits includes alpha
      } catch (Exception e) {
        System.out.println("Error with color value in RiAttributes.colorFor(" + s + "): " + e);
        e.printStackTrace();
        return Color.orange;
      }
    } else if (Character.isDigit(s.charAt(0))) { // it's a ("fake") color index number
      try {
        int ndx = Integer.parseInt(s);
        Color color = RiColor.instance().getColor(ndx);
        return color;
      } catch (Exception e) {
        System.out.println("Error with color index value in RiAttributes.colorFor(" + s + "): " + e);
        e.printStackTrace();
        return Color.orange;
      }
    } else if (s.equals("none")) {  // this is the word "none" as the color spec
      return null;
    } else { // Assume it's a color name
      Color color = RiColor.instance().getColorByName(s);
      if (color != null)
        return color;
      else
        return Color.orange;
    }
  }
  /**
   * Only "bold" and "italic" are recognised, in any case. Null or anything else gives plain.
   */
  private int fontStyleFor(String styleDescrip) {
    if (styleDescrip == null)
      return Font.PLAIN;
    if (styleDescrip.equalsIgnoreCase("bold"))
      return Font.BOLD;
    else if (styleDescrip.equalsIgnoreCase("italic"))
      return Font.ITALIC;
    else  
      return Font.PLAIN;
  }
  /**
   * A leading "+" or "-" adjusts the given size; anything else is absolute. With size 12, "+3"
   * gives 15, "-4" gives 8 and "10" gives 10. Text that intFor cannot parse counts as -1.
   */
  private int fontSizeFor(String sizeDescrip, int size) {
    if (sizeDescrip == null)
      return size;
    if (sizeDescrip.startsWith("+"))
      return intFor(sizeDescrip.substring(1)) + size;
    else if (sizeDescrip.startsWith("-"))
      return size - intFor(sizeDescrip.substring(1));
    else
      return intFor(sizeDescrip);
  }
  
  /**
   * The foreground color of this line of text.
   * @return The Color of the foreground text.
   */
  public Color fgnd() {
    return _fgnd;
  }
  /**
   * Allows the foreground color of the text to be changed.
   * @param c The new color for this text.
   */
  public void fgnd (Color c) {
    _fgnd = c;
  }
  /**
   * The background color of this line of text.
   * @return The Color for the background of this line of text.
   */
  public Color bgnd() {
    return _bgnd;
  }
  /**
   * Allows the background of the text color to be changed.
   * @param c The new color.
   */
  public void bgnd (Color c) {
    _bgnd = c;
  }

  /**
   * The foreground color when this text is selected.
   * @return The color for the text when it's been selected.
   */
  public Color selFgnd() {
    return _selFgnd;
  }
  /**
   * Allows the selected-text color to be changed.
   * @param c The new color.
   */
  public void selFgnd (Color c) {
    _selFgnd = c;
  }
  /**
   * The background color when this text is selected.
   * @return The color for the background of the text when it's selected.
   */
  public Color selBgnd() {
    return _selBgnd;
  }
  /**
   * Allows the selected background color to be changed.
   * @param c The new color.
   */
  public void selBgnd (Color c) {
    _selBgnd = c;
  }

  /**
   * Returns whether or not this instance holds a font definition.
   */
  public boolean isFontDefined() {
    // Any one of the three font fields counts as a font definition, even if the other two are
    // null.
    if ((_fontName == null) && (_fontStyleDescrip == null) && (_fontSizeDescrip == null)) {
      return false;
    } else {
      return true;
    }
  }
  /**
   * Returns a font created based on the properties of the Font instance for the
   * provided Component. If the font is undefined in this instance, the font
   * returned will be the same as component's Font.
   */
  public Font getFontFor(Component c) {
    // A null component is treated like a null font, so the Dialog 12pt defaults apply.
    return getFontFor(c == null ? null : c.getFont());
  }
  /**
   * Returns a font created by applying this instance's font attributes to the
   * supplied Font. If the supplied Font is null, the attributes are applied to
   * a 12pt Dialog font.
   * @param existingFont The font to modify.
   */
  public Font getFontFor(Font existingFont) {
    String name = null;
    int style = Font.PLAIN;
    int size = 0;

    // Each font field that is set overrides the base font's value. A relative size applies to the
    // base size, so "-2" on a 14pt font gives 12.
    if (existingFont != null) {  // use the supplied font to modify
      name = existingFont.getName();
      style = existingFont.getStyle();
      size = existingFont.getSize();

      if (_fontName != null)
        name = _fontName;
      if (_fontStyleDescrip != null)
        style = fontStyleFor(_fontStyleDescrip);
      if (_fontSizeDescrip != null)
        size = fontSizeFor(_fontSizeDescrip, size);

      return new Font(name, style, size);  
    } else {  // use the provided attributes to create a font with
      name = _fontName;
      if (name == null) // use the default font name, if not specified
         name = "Dialog";

      return new Font(name, fontStyleFor(_fontStyleDescrip), fontSizeFor(_fontSizeDescrip, 12));
    }

  }
  /**
   * Sets the font to be the provide series of attribtues.
   * @param fontName E.g., "Dialog", "Lucida", "Courier", etc.
   * @param styleDescrip The style of the font (e.g., "italic", "bold", etc.)
   * @param sizeDescrip The size of the font (can be absolute (e.g., "8"pts) or 
   * relative (e.g., "+2").
   */
  public void font (String fontName, String styleDescrip, String sizeDescrip) {
    _fontName = fontName;
    _fontStyleDescrip = styleDescrip;
    _fontSizeDescrip = sizeDescrip;
  }
  /**
   * Returns the color as a comma-separated list of its rgba components surrounded
   * by parentheses, e.g., (255,0,255,255) for opaque magenta, or (255,255,0,40) 
   * for transparent yellow.
   */
  private String getColorStringFor(Color c) {
    if (c == null)
      return null;
    else
      return "(" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + "," + c.getAlpha() + ")";
  }
  /**
   * Only non-null fields are written, with colors as (r,g,b,a), so an instance with nothing set
   * prints "{} ".
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("{");
    if (_fgnd != null) sb.append(" fgnd=").append(getColorStringFor(_fgnd));
    if (_bgnd != null) sb.append(" bgnd=").append(getColorStringFor(_bgnd));
    if (_selFgnd != null) sb.append(" selFgnd=").append(getColorStringFor(_selFgnd));
    if (_selBgnd != null) sb.append(" selBgnd=").append(getColorStringFor(_selBgnd));
    if (_fontName != null) sb.append(" font=").append(_fontName);
    if (_fontStyleDescrip != null) sb.append(" style=").append(_fontStyleDescrip);
    if (_fontSizeDescrip != null) sb.append(" size=").append(_fontSizeDescrip);
    sb.append("} ");
    return sb.toString();
  }
}
