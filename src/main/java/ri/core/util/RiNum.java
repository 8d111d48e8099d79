package ri.core.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Each RiNum is a unique identifier made from the number of seconds
 * since the start of 1990 (GMT), which can be rendered as a fixed-width
 * string in a configurable base (wider only for a number too big for its
 * digits), and translated back.
 */
public class RiNum {
  /**
   * The number of milliseconds between 1970-01-01 and 1990-01-01 (GMT).
   */
  public static final long Delta_mSecBetween1970To90_GMT = 631152000000L;
  
  /**
   * Holds Date for the time when this instance was created.
   */
  private Date seedTime = null;
  /**
   * The basis for all RiNum times: the start of the year 1990.
   */
  private static Date baseTime = new Date (Delta_mSecBetween1970To90_GMT);

  /**
   * The long value of this number.
   */
  private long lVal;

  /**
   * The last value generated. Ensures that successive numbers differ even
   * when they are created within the same second.
   */
  private static long prevVal = 0;

  /**
   * A static holder for the number of digits to use when producing
   * the condensed string representation.
   */
  private static int NoOfDigits = 7;

  private static final String ref10 = "0123456789";
  private static final String ref16 = "0123456789ABCDEF";
  private static final String ref32 = "0123456789ABCEFGHJKLMNPRSTUVWXYZ"; /* no D, I, O or Q */
  private static final String ref36 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  private static final String ref58 = "0123456789ABCEFGHJKLMNPRSTUVWXYZabcdefghijklmnopqrstuvwxyz"; /* no D, I, O or Q */
  private static final String ref62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

  private static String ref = ref36;
  private static long[] powVal = null;

  /**
   * Implementation of PropertyChangeEvents. It is created when and if there
   * are any listeners.
   * @see getPropertyChange()
   */
  protected transient PropertyChangeSupport propertyChange;

  /**
   * This attribute specifies a minimum gap between successively generated
   * numbers. It is static so that all instances share the same value.
   */
  private static int fieldResolution = 0;

  /**
   * Creates a unique number for the current time.
   */
  public RiNum() {
    genIt(new Date());
  }

  /**
   * Creates a unique number from the given time.
   * @param i is the time (in seconds) since Janury 1,1990.
   */
  public RiNum (long i) {
    Date temp = new Date(i * 1000);
    long lval = temp.getTime() + baseTime.getTime();
    genIt(new Date(lval));
  }

  /**
   * Creates a number for the given time, keeping that time as is
   * (no adjustment for uniqueness).
   * @param i is the time (in seconds) since January 1, 1990.
   * @param dummy is used as a type flag to select this constructor.
   */
  public RiNum (long i, boolean dummy) {
    Date temp = new Date(i * 1000);
    long lval = temp.getTime() + baseTime.getTime();
    genIt2(new Date(lval));
  }

  /**
   * Constructs a unique RIAT number from a base-n string.
   * @param s The base-n representation of the riat number.
   */
  public RiNum (String s) {
    long lval = strg2long(s, 0, -1) * 1000;
    Date temp = new Date(lval);
    lval = temp.getTime() + baseTime.getTime();
    genIt(new Date(lval));
  }
  /**
   * Constructs a RIAT number from a base-n string, keeping its value as is.
   * @param s The base-n representation of the riat number.
   */
  public RiNum (String s, boolean dummy) {
    long lval = strg2long(s) * 1000;
    Date temp = new Date(lval);
    lval = temp.getTime() + baseTime.getTime();
    genIt2(new Date(lval));
  }
  /**
   * Creates a RiNum from an existing Date, without adjusting the time
   * for uniqueness.
   */
  public RiNum(Date d, boolean pretend) {
    genIt2(d);
  }

  /**
   * Add a PropertyChangeListener for all changes to this data instance.
   * @param listener java.beans.PropertyChangeListener
   */
  public synchronized void addPropertyChangeListener(
                                  PropertyChangeListener listener) {
    getPropertyChange().addPropertyChangeListener(listener);
  }
  /**
   * Add a PropertyChangeListener for a specific field/property of this data instance.
   * @param propertyName java.lang.String
   * @param listener java.beans.PropertyChangeListener
   */
  public synchronized void addPropertyChangeListener(
                                       String propertyName,
                                       PropertyChangeListener listener) {
    getPropertyChange().addPropertyChangeListener(propertyName, listener);
  }
  /**
   * create string of NoOfDigits digits, generated from Base-n ref chars.
   */
  private String createString(long lv) {
    long temp = lv;
    StringBuffer sb = new StringBuffer(NoOfDigits+1);

    if (powVal == null || powVal.length < NoOfDigits) {
      powVal = new long[NoOfDigits];
      int convBase = getConversionBase();
      long mult = 1;
      for (int i = 0; i < NoOfDigits; i++) {
        powVal[i] = mult;
        mult *= (long)convBase;
      }
    }

    for (int i = NoOfDigits; --i >= 0;) {
      long digit = temp / powVal[i];
      temp -= (digit * powVal[i]);
      if (digit >= ref.length()) {    // too big for the digits: the leading digit takes more places
        sb.append(createString(digit / ref.length(), 1));
        digit %= ref.length();
      }
      char ch = ref.charAt((int)digit);
      sb.append(ch);
    }

    return sb.toString();
  }
  /**
   * create string of noOfDigits digits, generated from Base-n characters
   */
  private String createString(long lv, int noOfDigits) {
    long temp = lv;
    StringBuffer sb = new StringBuffer(noOfDigits+1);

    if (powVal == null || powVal.length < noOfDigits) {
      powVal = new long[noOfDigits];
      int convBase = getConversionBase();
      long mult = 1;
      for (int i = 0; i < noOfDigits; i++) {
        powVal[i] = mult;
        mult *= (long)convBase;
      }
    }

    for (int i = noOfDigits; --i >= 0;) {
      long digit = temp / powVal[i];
      temp -= (digit * powVal[i]);
      if (digit >= ref.length()) {    // too big for the digits: the leading digit takes more places
        sb.append(createString(digit / ref.length(), 1));
        digit %= ref.length();
      }
      char ch = ref.charAt((int)digit);
      sb.append(ch);
    }

    return sb.toString();
  }
  /**
   * Returns a string representation of the provided Date in the
   * format: "yyyy-MM-dd-HH:mm:ss.SSSS" in the default time zone.
   */
  public static String dateFormatter(java.util.Date date) {
    TimeZone tmz = TimeZone.getDefault();
    SimpleDateFormat fmtr = new SimpleDateFormat ("yyyy-MM-dd-HH:mm:ss.SSSS");
    fmtr.setTimeZone(tmz);     // make sure it is set to current time zone
    return fmtr.format(date);
  }
  /**
   * Support for reporting bound property changes.
   */
  public void firePropertyChange(PropertyChangeEvent evt) {
    getPropertyChange().firePropertyChange(evt);
  }
  /**
   * Support for reporting bound property changes.
   */
  public void firePropertyChange(String propertyName, int oldValue,
                                                      int newValue) {
    getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
  }
  /**
   * Support for reporting bound property changes.
   */
  public void firePropertyChange(String propertyName, Object oldValue,
                                                      Object newValue) {
    getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
  }
  /**
   * Support for reporting bound property changes.
   */
  public void firePropertyChange(String propertyName,
                                 boolean oldValue,
                                 boolean newValue) {
    getPropertyChange().firePropertyChange(propertyName,oldValue,newValue);
  }
  /**
   * Stores the given date and its number of seconds since the base time,
   * raised above the previously generated value (plus the resolution)
   * so that all numbers are unique.
   */
  private void genIt(Date date) {
    seedTime = date;
    long st = date.getTime();
    long bt = baseTime.getTime();

    lVal = (st - bt)/1000;    //Truncate time

    /* Now that we've got the real time stamp, we dither it so
       that it is always different from the previous call.
    */

    if (lVal < prevVal)
        lVal = prevVal;

    while (lVal <= (prevVal + getResolution())) {
      lVal += 1;      /* Have to make it different from last */
    }

    prevVal = lVal;
  }
  /**
   * Stores the given date and its number of seconds since the base time,
   * without any adjustment for uniqueness.
   */
  private void genIt2(Date date) {
    seedTime = date;
    long st = date.getTime();
    long bt = baseTime.getTime();

    lVal = (st-bt)/1000;    // Truncate time
  }
  /**
   * Gets the conversion base (the number of characters in the current reference set).
   */
  public static int getConversionBase() {
    return ref.length();
  }
  /**
   * This is the number of digits used in the base-n string.
   */
  public int getNumOfDigits() {
    return NoOfDigits;
  }
  /**
   * PropertyChangeEvents are lazily initialized -- not instantiated unless/until
   * they're needed.
   */
  protected PropertyChangeSupport getPropertyChange() {
    if (propertyChange == null)
      propertyChange = new PropertyChangeSupport(this);

    return propertyChange;
  }
  public int getResolution() {
    return fieldResolution;
  }
  /**
   * Checks to see if this object has any listeners belonging to the specified
   * property.
   */
  public synchronized boolean hasListeners(String propertyName) {
    return getPropertyChange().hasListeners(propertyName);
  }
  /**
   * Removes a PropertyChangeListener for all changes to this object
   */
  public synchronized void removePropertyChangeListener(  PropertyChangeListener listener) {
    getPropertyChange().removePropertyChangeListener(listener);
  }
  /**
   * Removes a PropertyChangeListener for a specific field/property of this object
   * @param propertyName java.lang.String
   * @param listener java.beans.PropertyChangeListener
   */
  public synchronized void removePropertyChangeListener(
                               String propertyName,
                               PropertyChangeListener listener) {
    getPropertyChange().removePropertyChangeListener(propertyName, listener);
  }
  /**
   * Sets the conversion base class attribute.
   * @param base The base to use for converting long to string: it must
   * be a valid value (10, 16, 32, 36, 58 or 62) else
   * the conversion base is unchanged.
   */
  public static void setConversionBase(int base) {
    switch (base) {
      case 10:
        ref = ref10;
        break;

      case 16:
        ref = ref16;
        break;

      case 32:
        ref = ref32;
        break;

      case 36:
        ref = ref36;  //Default
        break;

      case 58:
        ref = ref58;
        break;

      case 62:
        ref = ref62;
        break;

      default:
        System.out.println("ERROR in RiNum.setConversionBase(): Illegal Value: " + base);
    }

    powVal = null;      //Force recalc on next use
  }
  /**
   * Sets the number of digits used for the string representation.
   * @param newNoD The new number of digits.
   */
  public void setNumOfDigits(int newNoD) {
    NoOfDigits = newNoD;
  }
  /**
   * Sets the minimum gap between successively generated numbers.
   * @param resolution int 0 to 5 with 5 being the greatest possible resolution;
   * larger values mean no gap.
   */
  public static void setResolution (int resolution) {
    int oldValue = fieldResolution;

    if (resolution <= 5) {
      fieldResolution = getConversionBase() * (6 - resolution);
    } else
      fieldResolution = 0;
  }
  /**
   * Undoes the conversion from generated string to long format.
   */
  private long strg2long(String s) {
    long sum = 0;
    long placeVal = getConversionBase();

    if (s.length() > 0) {
      String ss = getConversionBase() > 36 ? s : s.toUpperCase();
      long mult = 1;

      for (int i = ss.length(); --i >= 0;) {
        char ch = ss.charAt(i);
        long val = ref.indexOf((char)ch);
        if (val != -1) {
          val *= mult;
          sum += val;
          mult *= placeVal;
        }
      }
    }

    return sum;
  }
  /**
   * Inverse operation on converting a long into a string.
   * The beginIndex is the index into the string object at which reconstruction
   * starts.
   */
  private static long strg2long(String s, int beginIndex, int endIndex) {
    long sum = 0;
    long mult = 1;
    long placeVal = getConversionBase();

    if (s == null)
      return 0;

    int slen;
    if (beginIndex < 0)
      beginIndex = 0;
    slen = s.length();
    if (endIndex < 0)
      endIndex = slen;
    if (endIndex > slen)
      endIndex = slen;

    s = s.substring(beginIndex, endIndex);
    slen = s.length();

    for(int i = slen; --i >= 0;) {
      char ch = getConversionBase() > 36 ? s.charAt(i) : Character.toUpperCase(s.charAt(i));
      long val = ref.indexOf((char)ch);
      if (val != -1) {
        val *= mult;
        sum += val;
        mult *= placeVal;
      }
    }

    return sum;
  }
  /**
   * Returns the date this number was created from, as a string.
   */
  public String toDateString() {
    try
    {
        return this.seedTime.toString();
    }
    catch (Exception e)
    {
        return "XXX-XX-XXXX";
    }
  }
  /**
   * This static method takes an externalized base-n string and returns
   * the string representing the date it encodes.
   * @param s The base-N (see setConversionBase(int) ) representation of the String.
   */
  public static String toDateString(String s, int beginIndex, int endIndex) {
    try
    {
        long base90Lval = strg2long(s, beginIndex, endIndex) * 1000;

        Date base90Date = new Date(base90Lval);
        long base70Lval = base90Date.getTime() + baseTime.getTime();

        Date base70Date = new Date(base70Lval);
        return base70Date.toString();
    }
    catch (Exception e)
    {
        return "XXX-XX-XXXX";
    }
  }
  /**
   * Returns the long value of this number.
   */
  public long toLong() {
    return lVal;
  }
  /**
   * Converts the instance to a base-n representation string.
   */
  public String toString() {
    return createString(lVal);
  }
  /**
   * Converts the instance to a string of a given len.
   * @param len is the number of digits to use in the string.
   */
  public String toString(int len) {
    return createString(lVal, len);
  }
}
