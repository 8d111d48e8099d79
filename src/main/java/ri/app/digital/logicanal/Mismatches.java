/*
 * Records up to a fixed number of vector locations in insertion order. Adds beyond capacity are
 * refused with false, and clear only resets the count.
 */
package ri.app.digital.logicanal;

/**
 * track mismatch locations
 */
public class Mismatches {
  private int _maxCount;
  private int [] _mismatches;
  private int _count;

  public Mismatches(int maxCount) {
    _maxCount  = maxCount;
    _mismatches = new int[_maxCount];
    _count     = 0;
  }

  final public boolean add(int location) {
    if (_count < _maxCount) {
      _mismatches[_count++] = location;
      return true;
    }
    return false;
  }

  public int[] getAllMismatches() {
    return _mismatches;
  }
  /**
   * return a location on or after loc , if not found return -1
   */
  public int getMismatchAfter(int loc) {
    // Scans in insertion order, so it returns the first stored location at or after loc, not
    // necessarily the smallest.
    for (int i=0; i<_count; i++) {
      if (loc <= _mismatches[i]) {
        int val = _mismatches[i];
        return val;
      }
    }
    return -1;
  }

  final public void clear() {
    _count = 0;
  }
}
