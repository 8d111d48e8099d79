package ri.core.panel;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
*  <p>Combo box model with persistent entries: entries added through here can
*  be retrieved with any subsequent instance which uses the same name. Data is
*  persisted using java.util.prefs: the entries are stored as a single CSV
*  string under the supplied 'name', within the preferences node of the
*  package of the supplied class.
*  </p>
*  <p>Selecting an item moves it to the front of the list and persists the
*  list, such that a later instantiation with the same 'name' will find
*  list-entries matching the most recent contents of this combo box.
*  </p>
*/
public class PComboBox2_Model implements javax.swing.MutableComboBoxModel {
   private Class _clazz; // Class whose package node holds the persisted entries
   private String _name;  // Unique idfn. for persisting entries in combo-box; no persistence if null
   private int _maxEntries;
   private java.util.List /*Object*/ _entries = new ArrayList();
   private String _default; // Initial default entry used when nothing has been persisted yet
   private java.util.List /*<ListDataListener>*/ _listeners;
   private Object _selectedItem = null;
   private final javax.swing.event.ListDataEvent listDataEvent_AddedAt0 = new javax.swing.event.ListDataEvent( this, javax.swing.event.ListDataEvent.INTERVAL_ADDED, 0,0 );

  /**
   * Persisted history is loaded first, so its most-recent-first order is kept. Presets are only
   * appended when their text is not yet present, and trimming to maxEntries may drop them. The
   * merged list is then written back. presets may be null or empty.
   */
  public PComboBox2_Model( Class clazz, String name, int maxEntries, String[] presets ) {
       _clazz = clazz;
       _name = name;
       _maxEntries = maxEntries;

       this.initFromPersistentStore();

       // update list with presets, if any
       int len = (presets==null) ? 0 : presets.length;
       for ( int i=0; i < len; i++ )
         this.addItemIfDnExist( presets[i], false, false );
       _default = (len > 0) ? presets[0] : "";  // new default becomes preset[0]
       updatePersistentStore();  //  but write entries back (incl. any presets)

       emitContentsChanged( 0, this.getSize() );
    }

    public PComboBox2_Model( Class clazz, String name, int maxEntries, String csvPresets ) {
       this(clazz, name, maxEntries, ri.core.util.Csv.toArray(csvPresets) );
    }

    public void addElement( Object ob ) {
        this.addItem( ob, false, true );
    }

   /** Add specified item to list at the requested index. If item is already
    * present in list, it is first removed and then inserted at new indx.
    */
    public void addItem( Object ob, int index, boolean emitUpdate ) {
        if ( ob == null ) return;  // ignore null inserts

        String s = ob.toString();
        if ( s.length() == 0 ) return;  // don't add empty strings to list

        _entries.remove( s );  // ok if not present; automatically skips remove if not present
        _entries.add( index, s );
        if ( emitUpdate ) emitContentsChanged( 0, this.getSize() );
        // The first entry becomes the selection when none is set. setSelectedItem calls back into
        // addItem, which does not recurse again because _selectedItem is then non-null. That call
        // also persists the list.
        if ( getSize() == 1 && _selectedItem == null )
          // don't dereference _selectedItem because it might be null implying 'not currently set yet'
          // (it may mistake a null _selectedItem for a choice by the user of the first item)
          setSelectedItem( ob );

        // if trimming removed anything, emit another update when updates are requested
        boolean trimmed = trimAsNeeded();
        if ( trimmed && emitUpdate )
          emitContentsChanged( 0, this.getSize() );
    }

   /** Add specified item to the beginning or end of the list.  If item is already
    * present in list, it is first removed and then inserted at new indx.
    */
    public void addItem( Object ob, boolean atBeginning, boolean emitUpdate ) {
        if ( ob == null ) return;  // ignore null inserts

        String s = ob.toString();
        if ( s.length() == 0 ) return;  // don't add empty strings to list

        _entries.remove( s );  // ok if not present; automatically skips remove if not present
        if ( atBeginning )
          _entries.add( 0, s );
        else
          _entries.add( s );

        if ( emitUpdate ) emitContentsChanged( 0, this.getSize() );

        if ( getSize() == 1 && _selectedItem == null )
          // don't dereference _selectedItem because it might be null implying 'not currently set yet'
          // (it may mistake a null _selectedItem for a choice by the user of the first item)
          setSelectedItem( ob );

        // if trimming removed anything, emit another update when updates are requested
        boolean trimmed = trimAsNeeded();
        // Trimming removes from the end, so an item appended to a full list is dropped at once:
        // with maxEntries 3, appending d to [a,b,c] leaves [a,b,c].
        if ( trimmed && emitUpdate )
          emitContentsChanged( 0, this.getSize() );
    }

  /** Add specified item to the beginning or end of the list if not already present.
   * No update is applied if the item is already present.
   */
   public void addItemIfDnExist( Object ob, boolean atBeginning, boolean emitUpdate ) {
      if ( ob == null ) return;  // ignore null inserts

      String s = ob.toString();
      if ( s.length() == 0 ) return;  // don't add empty strings to list

      // Presence is tested by text, so an object whose toString matches an entry counts as present
      // and is not moved.
      if ( _entries.contains( s ) ) return;  // can't be in list twice

      // string not currently present; add it now
      if ( atBeginning ) {
         _entries.add( 0, s );
         if ( emitUpdate )
            emitIntervalAdded( 0,0 );
      } else {
         _entries.add( s );
         int loc = getSize() -1;
         if ( emitUpdate )
            emitIntervalAdded( loc, loc );
      }

      // if trimming removed anything, emit another update when updates are requested
      boolean trimmed = trimAsNeeded();
      if ( trimmed && emitUpdate )
         emitContentsChanged( 0, this.getSize() );
   }

    public void addListDataListener( javax.swing.event.ListDataListener l) {
        if ( _listeners == null ) _listeners = new ArrayList();
        _listeners.add( l );
    }

   /** Generate an update for the entire dn-list, including any previously
    * selected item (i.e. call this method when you can't guarantee
    * either the specific indices changed or the dn-list length is unchanged).
    */
      public void emitContentsCompletelyChanged() {
         emitContentsChanged( 0, this.getSize() );
      }

   /** Generate a JList/ComboBox change event over a range of values.  Use this
    * method only when guaranteed that the # of items in JList/Combo-box is unchanged.
    * The version of this without a param must be used when this cndn cannot be guaranteed.  */
      private void emitContentsChanged( int ndx0, int ndx1 ) {
         if ( _listeners == null ) return;   // no listeners registered yet

         javax.swing.event.ListDataEvent lde =
            new javax.swing.event.ListDataEvent( this, javax.swing.event.ListDataEvent.CONTENTS_CHANGED, ndx0, ndx1 );
         int len = _listeners.size();
         for (int i=0; i < len; i++ )
            ((javax.swing.event.ListDataListener)_listeners.get(i)).contentsChanged( lde );
      }

      /**
       * An insertion at index 0 reuses the one prebuilt event instead of allocating a new one.
       */
      private void emitIntervalAdded( int ndx0, int ndx1 ) {
         if ( _listeners == null ) return;   // no listeners registered yet
         javax.swing.event.ListDataEvent lde = null;
         if ( ndx0 == 0 && ndx1 == 0 )
            lde = listDataEvent_AddedAt0;
         else
            lde = new javax.swing.event.ListDataEvent( this, javax.swing.event.ListDataEvent.INTERVAL_ADDED, ndx0, ndx1 );

         int len = _listeners.size();
         for (int i=0; i < len; i++ )
            ((javax.swing.event.ListDataListener)_listeners.get(i)).intervalAdded( lde );
      }

      private void emitIntervalRemoved( int ndx0, int ndx1 ) {
         if ( _listeners == null ) return;   // no listeners registered yet

         javax.swing.event.ListDataEvent lde = new
            javax.swing.event.ListDataEvent( this, javax.swing.event.ListDataEvent.INTERVAL_REMOVED, ndx0, ndx1 );
         int len = _listeners.size();
         for (int i=0; i < len; i++ )
            ((javax.swing.event.ListDataListener)_listeners.get(i)).intervalRemoved( lde );
      }


  // ***** JComboBox Methods **************************
  public Object getElementAt(int ndx) {
     // An out-of-range index yields null instead of an exception.
     try { return (Object)_entries.get(ndx); } catch ( Exception e ) { return null; }
  }

    public Object getSelectedItem() {
        return _selectedItem;
    }

    public int getSize() {
        return _entries.size();
    }

    public void insertElementAt(Object ob, int index) {
        this.addItem( ob, index, true /* do emit change evt */ );
    }

   /** Remove all entries of this combo-box and clear the selection.
    * If 'emitUpdate' is set, an interval-removed event is emitted.
    */
    public void removeAllItems( boolean emitUpdate ) {
       int len = getSize();
       if ( len == 0 ) return;  // short cut to behave like normal swing
       for ( int i=0; i < len; i++ )
         _entries.remove( 0 );

       // addItem ignores null, so this adds nothing. It still clears the selection and persists
       // the now empty list.
       setSelectedItem( null );
       if ( emitUpdate ) emitIntervalRemoved( 0, len );
    }

    public void removeElement( Object ob ) {
        this.removeItem( ob, true );
    }

    public void removeElementAt(int index) {
        this.removeItem( index, true );
    }

    /**
     * After removal the selection moves to the entry now at index 0 when the first was removed,
     * else to the predecessor. setSelectedItem then moves it to the front and persists, emitting
     * its own change event before the removal event. Example: removing index 2 from [a,b,c]
     * selects b and gives [b,a].
     */
    public void removeItem( int which, boolean emitUpdate ) {
        int len = this.getSize();
        if ( which >= len ) return;  // indx out of range but not explicitly complained about

        _entries.remove( which );
        if ( which == 0 )
            this.setSelectedItem( this.getSize() == 0 ? null : getElementAt(which) );
        else
            this.setSelectedItem( getElementAt(which-1) );
        if ( emitUpdate ) emitIntervalRemoved( which, which );
    }

    /**
     * ob is matched with equals against the stored strings. The selection and the persisted store
     * are left unchanged.
     */
    public void removeItem( Object ob, boolean emitUpdate ) {
        _entries.remove( ob );
        if ( emitUpdate ) emitContentsChanged( 0, this.getSize() );
    }

    public void removeListDataListener(javax.swing.event.ListDataListener l) {
        if ( _listeners == null ) return;
        _listeners.remove( l );
    }

    /**
     * The field is set before addItem so its first-entry check sees a selection and does not
     * recurse. A null item only clears the selection, but the store is still rewritten.
     */
    public void setSelectedItem(Object anItem) {
        _selectedItem = anItem;
        this.addItem( _selectedItem, true, true );  // bump the selection to top of history and emit change evts
        updatePersistentStore();                   // update after a change in selection
    }

   /** Trim off any elements over the max size for additional entries.  If
    * the entry limit is negative, nothing is done (synonomous with unlimited
    * allowed entry size). Returns TRUE if any elements were actually removed.
    */
   private boolean trimAsNeeded() {
      // Entries are removed from the end, which holds the least recently selected ones since
      // selections move to the front. maxEntries 0 empties the list; max 3 with size 5 removes
      // index 4, then 3.
      if ( _maxEntries < 0 ) return false;

      int currentSize = getSize();
      boolean trimmed = false;
      while ( currentSize > _maxEntries ) {
         _entries.remove( currentSize -1 );
         trimmed = true;
         currentSize = getSize();
      }
      return trimmed;
   }

  /** The persistence node for this component is that of the specified class
    * object's package; the specified 'name' serves as the key within that node.
    */
  private void initFromPersistentStore() {
      if ( _name == null ) return;

      if ( _clazz == null ) _clazz = this.getClass();  // better a semi-wrong _clazz than no persistence
      // Entries from the old file come first. A stored entry with the same text is then moved
      // after them, because addItem appends repeats at the end.
      checkForOldPersistenceFile( true ); //true=delete old file after reading; transition from old file to prefs.
      try {
         java.util.prefs.Preferences prefs = java.util.prefs.Preferences.userNodeForPackage(_clazz);
         String s = prefs.get( _name, _default );
         String[] sa = ri.core.util.Csv.toArray( s );
         for ( int i=0; i < sa.length; i++ ) {
            if ( sa[i] == null ) sa[i] = "";   // guard against null entries
            // addItem ignores empty strings, so null elements never become entries. Repeated
            // values end up at their last position.
            this.addItem( sa[i], false, false );  // no vis. display any way
         }
      } catch ( Exception e ) {
         // A read failure is only logged, and entries loaded so far remain.
         System.out.println( "Error reading in combo box persistence info for("+_clazz.getName()+":"+_name+"): "+e );
      }
   }

  /** @param deleteExisting If TRUE, after existing file is read in, it is deleted.  */
  private void checkForOldPersistenceFile( boolean deleteExisting ) {
     // add the entries of an old persistence file for this component, if one exists
     if ( _name == null ) return;
     java.io.BufferedReader in = null;
     java.io.File f = null;
     try {
        // The file is resolved relative to the working directory and holds one entry per line.
        f = new java.io.File(_name+".persistentCbox");
        if ( !f.exists() ) return;  // no old file present

         in = new java.io.BufferedReader( new java.io.FileReader(f));
         while ( in.ready() ) {
            String s = in.readLine();
            if ( s == null ) return;
            this.addItem( s, false, false );
         }
      } catch ( FileNotFoundException e ) {
         // lack of file is a normal situation
      } catch ( Exception e ) {
         System.out.println( "Error reading in combo box persistence info for ("+_name+"): "+e );
      } finally {
         if ( in != null ) try { in.close(); } catch ( Exception e ) {}
         // This runs in finally, so with deleteExisting the file is removed even when reading
         // failed part way.
         if ( f != null && deleteExisting ) f.delete();
      }
   }

   /**
    * All entries are written in display order as one CSV string under _name, replacing the
    * previous value. Failures are only logged.
    */
   private void updatePersistentStore() {
      if ( _name == null ) return;

      if ( _clazz == null ) _clazz = this.getClass();  // better a semi-wrong _clazz than no persistence
      java.util.List list = new ArrayList();
      int len = getSize();
      String[] sa = new String[len];
      for ( int i=0; i < len; i++ ) {
         Object ob = getElementAt( i );
         String s = (ob==null) ? "" : ob.toString();
         sa[i] = s;
      }
      String csv = ri.core.util.Csv.toCsv( sa );
      try {
         java.util.prefs.Preferences prefs = java.util.prefs.Preferences.userNodeForPackage(_clazz);
         prefs.put( _name, csv );
      } catch ( Exception e ) {
         System.out.println( "Error emitting combo box persistence info for("+_clazz.getName()+":"+_name+"): "+e );
      }
   }

}
