package ri.core.panel;

import ri.core.guru.GuruAccess;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;
import ri.core.util.Csv;

/**
  A data model for combo box widgets.
  Has a default entry which (if present) is added
  first to the list. The list is then sorted.
  <p>
  Queries with a GuruMgr for contents.
  This can fail, so initial entries may be supplied
  wherein the list separates values with commas.
  <p>
  This model uses a throw-away element to establish
  the maximum initial width of the ui-widget.
  <p>
*/
public class GuruComboBoxModel extends RiComboBoxModel
{
	private static long MAX_UPDATE_INTERVAL = 500; // 500 msec.
	private long _lastUpdated = 0;
	
	private String _defaultEntry;
	private String _givenEntries; 
	private GuruMgr _guru;
	private Query _constraints;
	private String _keyName;
	private String _throwAwayThingForWidth;
	
	
	/**
	  Use an empty string for the given entries if there are none.
	*/
	GuruComboBoxModel(
		GuruMgr guru, 
		String givenEntries, 
		String defaultEntry, 
		String constraints, 
		String keyName,
		boolean doInitialQuery
	) {
		setDefaultEntry(defaultEntry);
		setGivenEntries(givenEntries);
		setGuru(guru);
		setConstraints(constraints);
		setKeyName(keyName);
		if(doInitialQuery)
			updateSelfFromGuru();
		// The placeholder is added after any initial query, so it survives that query. It is
		// removed only by the next update that is not throttled.
		_throwAwayThingForWidth = "                                   ";
		addElement(_throwAwayThingForWidth);
	}
	
	

	public void setConstraints(String constraints)
	{ _constraints = new Query(constraints, 0); }


	public void setDefaultEntry(String defaultEntry) { 
		_defaultEntry = defaultEntry; 
	}


	public void setGivenEntries(String givenEntries) {
		_givenEntries =  givenEntries;
	}


	public void setGuru(GuruMgr guru) {
		// A null guru falls back to the shared instance, then to a local hookup, in that order.
		if(guru == null) guru = GuruAccess.instance();
		if(guru == null) guru = GuruAccess.localHookup(false);
		_guru = guru;
	}


	public void setKeyName(String keyName)
	{ _keyName = keyName; }
	

	/**
	  Queries the guru and rebuilds my list of entries.
	  <p>
	  This method is normally called by my container,
	  because my container GuruComboBox fires an action
	  which calls this to update my list of entries.
	  You can also call this directly.
	  <p>
	  Calls within MAX_UPDATE_INTERVAL of the last update are ignored.
	  Currently lastUpdated is not sync'd.
	*/
	public void updateSelfFromGuru() 
	{
		long t = System.currentTimeMillis();
		// Calls within 500 ms of the last accepted one return with no change. For example, at 1000
		// and 1400 ms the second is skipped. _lastUpdated is not synchronized.
		if(t - _lastUpdated < MAX_UPDATE_INTERVAL)
			return;
		_lastUpdated = t;
		String[] sa = GuruHelper.getListFor(_guru, _constraints, _keyName, true);
		// The rebuild order is: clear, default entry, CSV given entries, guru results not already
		// present, then sort.
		removeAllItems(false);
		doInitialFill();
		int len = sa == null ? 0 : sa.length;
		for(int i = 0; i < len; i++) 
			addItemIfDnExist(sa[i], false, false);
		// The width placeholder is dropped only once, on the first accepted update.
		if( _throwAwayThingForWidth != null ) {
			removeItem(_throwAwayThingForWidth, false); 
			_throwAwayThingForWidth = null;
		}
		sortEntries(true);
		fireContentsCompletelyChanged();
	}

	
	/**
	  Adds all entries from my initialization text field.
	  The default entry always goes first.
	*/
	private void doInitialFill()
	{
		if( _defaultEntry != null ) 
			addElement(_defaultEntry);
		// A null result from Csv adds nothing.
		String[] sa = Csv.toArray(_givenEntries);
		int len = sa == null ? 0 : sa.length;
		for(int i = 0; i < len; i++) 
			addElement(sa[i]);
	}

}
