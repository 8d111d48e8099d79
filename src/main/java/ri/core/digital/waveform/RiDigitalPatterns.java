/*
 * Holds an ordered list of RiDigitalPattern objects, exposes it as a Swing ListModel, and tracks a
 * current-selection index. Most mutators take a fireUpdate flag, or have an overload that sends no
 * event, so a caller can batch changes and notify once. When the flag is set, the matching fire
 * method builds one ListDataEvent with this list as source and hands it to each registered
 * ListDataListener in registration order. get returns null for any out-of-range index, which
 * covers the -1 "no current pattern" state. getElementAt throws on such an index instead.
 */
package ri.core.digital.waveform;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class RiDigitalPatterns implements ListModel {

    private ArrayList _list;
    /**
     * An ArrayList, so a listener added twice is called twice for each event, and removal drops
     * only its first occurrence.
     */
    private ArrayList _listeners = new ArrayList();
    /**
     * -1 means no current pattern. The index is stored unchecked and is not adjusted when entries
     * are added or removed, so after clear() getCurrentRiDigitalPattern returns null.
     */
    private int _currentRiDigitalPatternNdx = -1;

    public RiDigitalPatterns() {
        _list = new ArrayList();
    }

    public RiDigitalPatterns( RiDigitalPattern[] list ) {
        // A null array gives an empty list.
        int len = (list == null) ? 0 : list.length;
        _list = new ArrayList( len );
        for( int i = 0; i < len; i++ ) {
            _list.add( list[ i ] );
        }
    }

    public RiDigitalPatterns( int initialCapacity ) {
        _list = new ArrayList( initialCapacity );
    }

    public RiDigitalPattern getCurrentRiDigitalPattern() {
        return get( _currentRiDigitalPatternNdx );
    }

    public void setCurrentRidigitalPattern( int ndx ) {
        _currentRiDigitalPatternNdx = ndx;
    }

    /**
     * Does nothing on an empty list, leaving the previous index in place.
     */
    public void setLastEntryAsCurrentRidigitalPattern() {
        int sz = size();
        if (sz > 0) {
            setCurrentRidigitalPattern( sz - 1 );
        }
    }

    /**
     * Fires no event, so listeners learn of the addition only through a later fire call.
     */
    public void add( RiDigitalPattern dp ) {
        _list.add( dp );
    }

    public void add( int index, RiDigitalPattern dp, boolean fireUpdate ) {
        _list.add( index, dp );
        if (fireUpdate) {
            fireIntervalAdded( index, index );
        }
    }

    public void set( int index, RiDigitalPattern dp ) {
        set( index, dp, false );
    }

    /**
     * Convenience to add array of RDP's
     * @param dpa array of RDP's
     * @param fireUpdate control updating components
     */
    public void add( RiDigitalPattern[] dpa, boolean fireUpdate ) {
        // Records the old size so that one event covers the whole appended range. With 3 entries
        // and a 2-element array it fires intervalAdded(3, 4), and a null or empty array fires
        // nothing.
        int oldSz = _list.size();
        int len = (dpa == null) ? 0 : dpa.length;
        for( int i = 0; i < len; i++ ) {
            _list.add( dpa[ i ] );
        }
        if (fireUpdate) {
            int newSz = _list.size();
            if (newSz > oldSz) {
                fireIntervalAdded( oldSz, newSz - 1 );
            }
        }
    }

    /**
     * Convenience to add multiple RDP's from an iterator
     * @param iter of RDP's
     * @param fireUpdate control updating components
     */
    public void add( Iterator iter, boolean fireUpdate ) {
        if (iter == null) {
            return;
        }
        // The iterator must yield only RiDigitalPattern objects, because they are stored unchecked
        // and get casts them.
        int oldSz = _list.size();
        while( iter.hasNext() ) {
            _list.add( iter.next() );
        }
        if (fireUpdate) {
            int newSz = _list.size();
            if (newSz > oldSz) {
                fireIntervalAdded( oldSz, newSz - 1 );
            }
        }
    }

    public void add( RiDigitalPattern dp, boolean fireUpdate ) {
        _list.add( dp );
        if (fireUpdate) {
            // The new element is the last one, so the event range is that single index.
            int sz = _list.size();
            fireIntervalAdded( sz - 1, sz - 1 );
        }
    }

    public void set( int ndx, RiDigitalPattern dp, boolean fireUpdate ) {
        _list.set( ndx, dp );
        if (fireUpdate) {
            fireContentsChanged( ndx, ndx );
        }
    }

    @Override
    public void addListDataListener( ListDataListener l ) {
        _listeners.add( l );
    }

    /**
     * Unlike the other mutators, it always notifies, with one intervalRemoved event over 0 to
     * sz-1. An empty list returns without an event.
     */
    public void clear() {
        int sz = _list.size();
        if (sz == 0) {
            return;
        }
        _list.clear();
        fireIntervalRemoved( 0, sz - 1 );
    }

    public void ensureCapacity( int minCapacity ) {
        _list.ensureCapacity( minCapacity );
    }

    public void fireContentsChanged( int index0, int index1 ) {
        // The listener count is read once before the loop, and one event object is shared by all
        // listeners. The other two fire methods work the same way.
        int cnt = _listeners.size();
        if (cnt < 1) {
            return;
        }
        Object source = this;
        int type = ListDataEvent.CONTENTS_CHANGED;
        ListDataEvent lde = new ListDataEvent( source, type, index0, index1 );
        for( int i = 0; i < cnt; i++ ) {
            ((ListDataListener)_listeners.get( i )).contentsChanged( lde );
        }
    }

    public void fireIntervalAdded( int index0, int index1 ) {
        int cnt = _listeners.size();
        if (cnt < 1) {
            return;
        }
        Object source = this;
        int type = ListDataEvent.INTERVAL_ADDED;
        ListDataEvent lde = new ListDataEvent( source, type, index0, index1 );
        for( int i = 0; i < cnt; i++ ) {
            ((ListDataListener)_listeners.get( i )).intervalAdded( lde );
        }
    }

    public void fireIntervalRemoved( int index0, int index1 ) {
        int cnt = _listeners.size();
        if (cnt < 1) {
            return;
        }
        Object source = this;
        int type = ListDataEvent.INTERVAL_REMOVED;
        ListDataEvent lde = new ListDataEvent( source, type, index0, index1 );
        for( int i = 0; i < cnt; i++ ) {
            ((ListDataListener)_listeners.get( i )).intervalRemoved( lde );
        }
    }

    @Override
    public Object getElementAt( int index ) {
        // Unlike get, an out-of-range index here throws IndexOutOfBoundsException from the
        // ArrayList.
        return _list.get( index );
    }

    public RiDigitalPattern get( int ndx ) {
        return (ndx < _list.size() && ndx >= 0) ?  (RiDigitalPattern)_list.get( ndx ) : null;
    }

    @Override
    public int getSize() {
        return _list.size();
    }

    public int size() {
        return _list.size();
    }

    public int indexOf( RiDigitalPattern item ) {
        return _list.indexOf( item );
    }

    public void remove( int index, boolean fireUpdate ) {
        _list.remove( index );
        if (fireUpdate) {
            fireIntervalRemoved( index, index );
        }
    }

    public void remove( int index ) {
        remove( index, false );
    }

    public void remove( RiDigitalPattern item, boolean fireUpdate ) {
        // The item must be in the list, since indexOf returns -1 for a missing item and
        // ArrayList.remove(-1) throws.
        int index = _list.indexOf( item );
        _list.remove( index );
        if (fireUpdate) {
            fireIntervalRemoved( index, index );
        }
    }

    @Override
    public void removeListDataListener( ListDataListener l ) {
        _listeners.remove( l );
    }

    /**
     * Behaves the same as set(int, RiDigitalPattern, boolean) with the same flag.
     */
    public void setElementAt( int index, RiDigitalPattern dp, boolean fireUpdate ) {
        _list.set( index, dp );
        if (fireUpdate) {
            fireContentsChanged( index, index );
        }
    }

}
