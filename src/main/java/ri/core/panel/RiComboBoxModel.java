package ri.core.panel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import ri.core.container.QuickList;

// simple data-model class for setting the contents and manipulation of a JComboBox
    public class RiComboBoxModel extends Object implements javax.swing.MutableComboBoxModel {
      /**
       * Items are kept as the objects passed in and compared with equals. They are never converted
       * to text, trimmed or persisted.
       */
      private java.util.List /*Object*/ _entries = new ArrayList();
      private java.util.List /*<ListDataListener>*/ _listeners;
      private Object _selectedItem = null;
      private javax.swing.event.ListDataEvent LDE_ADDED00 = new javax.swing.event.ListDataEvent( this, javax.swing.event.ListDataEvent.INTERVAL_ADDED, 0,0 );
  
    // Constructors
      public RiComboBoxModel() {}
      public RiComboBoxModel( java.util.List list ) { addItems( list, false ); }
      public RiComboBoxModel( Object[] sa ) { addItems( sa, false ); }
      public RiComboBoxModel( String csvList ) { addItems( new QuickList(csvList), false ); }

    /**
     * Entries are sorted case-insensitively by toString, and descending order is the ascending
     * result reversed. Listeners get a single full-range change event.
     */
    public void sortEntries( boolean ascending ) {
        Object[] oa = _entries.toArray();
        Arrays.sort( oa, new Comparator() {
           public int compare( Object o1, Object o2 ) {
              return o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
  }
           public boolean equals( Object o ) {
              return this.equals(o);
           }
        } );
       _entries.clear();
        int len = oa.length;
        for ( int i=0; i<len; i++ ) _entries.add( oa[i] );
        if ( !ascending ) java.util.Collections.reverse( _entries );
        fireContentsCompletelyChanged();
    }
  
      public void addElement(Object ob ) {
          addItem( ob, false, true );
      }
  
      /**
       * Items already present are moved to the end without growing the list, so only growth fires
       * an event, over the appended tail. For example, 3 entries plus 2 new ones fire (3,4).
       */
      public void addItems( java.util.List list, boolean fireUpdate ) {
    int len = (list==null) ? 0 : list.size();
   int oldSz = this.getSize();
         for ( int i=0; i < len; i++ ) 
            addItem( list.get(i), false, false ); // don't update List vis. yet
   int newSz = this.getSize();
   if ( fireUpdate && newSz > oldSz ) // has to be a >, not !=, incase entries repeated
            this.fireIntervalAdded( oldSz, newSz-1 );
   }
   public void addItems( Object[] oa, boolean fireUpdate ) {
    int len = (oa==null) ? 0 : oa.length;
   int oldSz = this.getSize();
         for ( int i=0; i < len; i++ ) 
            addItem( oa[i], false, false ); // don't update List vis. yet
   int newSz = this.getSize();
   if ( fireUpdate && newSz > oldSz ) // > and not !=, incl. if dup entries
            this.fireIntervalAdded( oldSz, newSz-1 );
   }
   /**
    * The selection is left as is, unlike removeAllItems.
    */
   public void clear( boolean fireUpdate ) {
      int oldSz = this.getSize();
      _entries.clear();
      
      if ( fireUpdate && oldSz > 0 )
         this.fireIntervalRemoved( oldSz-1, 0 );
   }
  
  /** Add specified item to list at the requested index.  If item is already
    * present in list, it is first removed and then inserted at new indx.
    */
      public void addItem( Object ob, int index, boolean fireUpdate ) {
          if ( ob == null ) return;  // ignore null inserts
  
          _entries.remove( ob );  // ok if not present; automatically skips remove if not present
          _entries.add( index, ob );
          if ( fireUpdate ) fireContentsChanged( 0, this.getSize() );
          // setSelectedItem sets the field before calling back here, so this branch runs only
          // once.
          if ( getSize() == 1 && _selectedItem == null )
            // don't dereference _selectedItem because it might be null implying 'not currently set yet'
            // (it may mistake a null _selectedItem for a choice by the user of the first item)
            setSelectedItem( ob );
      }
  
  /** Add specified item to the beginning or end of the list.  If item is already
    * present in list, it is first removed and then inserted at new indx.
    */
      public void addItem( Object ob, boolean atBeginning, boolean fireUpdate ) {
          if ( ob == null ) return;  // ignore null inserts
  
          _entries.remove( ob );  // ok if not present; automatically skips remove if not present
          if ( atBeginning )
            _entries.add( 0, ob );
          else
            _entries.add( ob );
  
          if ( fireUpdate ) fireContentsChanged( 0, this.getSize() );
  
          if ( getSize() == 1 && _selectedItem == null )
            // don't dereference _selectedItem because it might be null implying 'not currently set yet'
            // (it may mistake a null _selectedItem for a choice by the user of the first item)
            setSelectedItem( ob );
      }
  
    /** Add specified item to the beginning or end of the list if not already present.
     * No update is applied if the item is already present.
     */
     public void addItemIfDnExist( Object ob, boolean atBeginning, boolean fireUpdate ) {
        if ( ob == null ) return;  // ignore null inserts
  
        if ( _entries.contains( ob ) ) return;  // can't be in list twice
  
        // item not currently present; add it now
        if ( atBeginning ) {
           _entries.add( 0, ob );
           if ( fireUpdate )
              fireIntervalAdded( 0,0 );
        } else {
           _entries.add( ob );
           int loc = getSize() -1;
           if ( fireUpdate )
              fireIntervalAdded( loc, loc );
        }
     }
  
      public void addListDataListener( javax.swing.event.ListDataListener l) {
          if ( _listeners == null ) _listeners = new ArrayList();
          _listeners.add( l );
      }
  
     /** Generate an Update for the entire dn-list, including any previously
      * selected item (i.e. call this method when you can't guarantee
      * either the specific indices changed or the dn-list length is unchanged).
      */
        public void fireContentsCompletelyChanged() {
           fireContentsChanged( 0, getSize() );
        }
  
     /** Generate a JList/ComboBox change event over a range of values.  Use this
      * method only when guaranteed that the # of items in JList/Combo-box is unchanged.
      * The version of this without a param must be used when this cndn cannot be guaranteed.  */
        private void fireContentsChanged( int ndx0, int ndx1 ) {
           if ( _listeners == null ) return;   // no listeners registered yet
  
           javax.swing.event.ListDataEvent lde =
              new javax.swing.event.ListDataEvent( this, javax.swing.event.ListDataEvent.CONTENTS_CHANGED, ndx0, ndx1 );
           int len = _listeners.size();
           for (int i=0; i < len; i++ )
              ((javax.swing.event.ListDataListener)_listeners.get(i)).contentsChanged( lde );
        }
  
        /**
         * This is public, unlike the other fire methods; (0,0) reuses the prebuilt event.
         */
        public void fireIntervalAdded( int ndx0, int ndx1 ) {
           if ( _listeners == null ) return;   // no listeners registered yet
           javax.swing.event.ListDataEvent lde = null;
           if ( ndx0 == 0 && ndx1 == 0 )
              lde = LDE_ADDED00;
           else
              lde = new javax.swing.event.ListDataEvent( this, javax.swing.event.ListDataEvent.INTERVAL_ADDED, ndx0, ndx1 );
  
           int len = _listeners.size();
           for (int i=0; i < len; i++ )
              ((javax.swing.event.ListDataListener)_listeners.get(i)).intervalAdded( lde );
        }
  
        private void fireIntervalRemoved( int ndx0, int ndx1 ) {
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
  
     /** Remove all entries of this combo-box and clear the selection;
      * if 'fireUpdate' is set, an interval-removed event is fired.
      */
      public void removeAllItems( boolean fireUpdate ) {
         int len = getSize();
         if ( len == 0 ) return;  // short cut to behave like normal swing
         for ( int i=0; i < len; i++ )
           _entries.remove( 0 );
  
         setSelectedItem( null );
         if ( fireUpdate ) fireIntervalRemoved( 0, len );
      }
  
      public void removeElement( Object ob ) {
          this.removeItem( ob, true );
      }
  
      public void removeElementAt(int index) {
          this.removeItem( index, true );
      }
  
      /**
       * Same selection rule as above: removing index 2 from [a,b,c] selects b, giving [b,a].
       */
      public void removeItem( int which, boolean fireUpdate ) {
          int len = this.getSize();
          if ( which >= len ) return;  // indx out of range but not explicitly complained about
  
          _entries.remove( which );
          if ( which == 0 )
              this.setSelectedItem( this.getSize() == 0 ? null : getElementAt(0) );
          else
              this.setSelectedItem( getElementAt(which-1) );
          if ( fireUpdate ) fireIntervalRemoved( which, which );
      }
  
      public void removeItem( Object ob, boolean fireUpdate ) {
          _entries.remove( ob );
          if ( fireUpdate ) fireContentsChanged( 0, this.getSize() );
      }
  
      public void removeListDataListener(javax.swing.event.ListDataListener l) {
          if ( _listeners == null ) return;
          _listeners.remove( l );
      }
  
      /**
       * Set before addItem so the first-entry check does not recurse. There is no store to update
       * here.
       */
      public void setSelectedItem(Object anItem) {
          _selectedItem = anItem;
          this.addItem( _selectedItem, true, true );  // bump the selection to top of history and fire change evts
      }
   }  // end class
