package ri.core.util;

import java.awt.Color;

/**
 * Maintains an indexed set of attributes. Attributes specify
 * characteristics of a line of text (or row), such as its fore and background
 * colors, default font, etc.
 * The index associated with a given set of attributes is specified as part of the 
 * attribute string. A shared instance is available through instance().
 */
public class RiAttributesSet {

  private static final int NO_OF_SETS = 64;
  private RiAttributes _attribs[] = null;
  
  private static RiAttributesSet _instance = null;
  
  public RiAttributesSet(boolean useDefaults) {
    if (useDefaults)
      initializeToDefaultAttributes();
  }
  public static RiAttributesSet instance() {
    if (_instance == null)
      _instance = new RiAttributesSet(true);
    return _instance;
  }
  
  public void initializeToDefaultAttributes() {
    _attribs = new RiAttributes[64];
    RiColor.instance();
    int riColorCnt = RiColor.getColorCount();
    
    // Slot i starts with palette color i as its foreground. Past the palette size it gets the gray
    // (i,i,i), which is near black since i is below 64. Background and selected colors stay null.
    for (int i = 0; i < 64; i++) {
      Color fgnd, bgnd, selFgnd, selBgnd;
      if (i < riColorCnt) {
        fgnd = RiColor.instance().getColor(i);
      } else {
        fgnd = new Color(i, i, i);
      }
      bgnd = null;
      selFgnd = null;
      selBgnd = null;
      
      _attribs[i] = new RiAttributes(fgnd, bgnd, selFgnd, selBgnd);
    }
    
  }
  /**
   * Clears all of the attributes.
   */
  public void clearAttributes() {
    int len = _attribs == null ? 0 : _attribs.length;
    for (int i = 0; i < len; i++) {
      _attribs[i] = null;
    }
    _attribs = null;
  }
  /**
   * Sets the indexed attribute to the instance provided.
   * @param ndx Index into the attribute sets to specify which set of 
   * attributes to set.
   * @return A reference to the previous attribute set (in case the caller
   * wishes to restore it later), else null if there was none.
   */
  public RiAttributes setAttribute(int ndx, RiAttributes attrib) {
    // Storage is created on demand, so after clearAttributes the first call gets 64 empty slots
    // with no defaults and returns null. ndx must be in 0..63.
    RiAttributes prev = null; 

    if (_attribs == null) {
      _attribs = new RiAttributes[64];
    } else {
      prev = _attribs[ndx];
    }

    _attribs[ndx] = attrib;

    return prev;
  }

  public void setFrom(String riri) {
    if (_attribs == null) {
      _attribs = new RiAttributes[64];
    }
    RiAttributes newAttr = new RiAttributes();
    int ndx = newAttr.setParametersFrom(riri);
    if (ndx < 0 || ndx >= _attribs.length) {
      System.out.println("Error in RiAttributesSet.setFrom(" + riri + "): " +
                         "index " + ndx + " is out of range [0.." +
                         _attribs.length + "). Ignored.");
    } else {
      // An existing entry is updated in place, so callers already holding it from get() see the
      // new values.
      RiAttributes ra = _attribs[ndx]; 
      if (ra == null)
        _attribs[ndx] = newAttr;
      else
        ra.setFrom(newAttr);
    }
  }

  public int size() {
    return _attribs == null ? 0 : _attribs.length;
  }
  
  public RiAttributes get(int which) {
    return _attribs == null ? null : _attribs[which];
  }
  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    int len = _attribs == null ? 0 : _attribs.length;
    for (int i = 0; i < len; i++) {
      // Numbered from 1, one more than the index used by get() and setAttribute().
      sb.append(i+1).append(") ").append(_attribs[i]).append("\n");
    }
    return sb.toString();
  }

}
