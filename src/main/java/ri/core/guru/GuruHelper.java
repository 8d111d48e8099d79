package ri.core.guru;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.Authenticator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;

import ri.core.cff.CffReader;
import ri.core.container.KeyValMap;
import ri.core.container.KeyValPair;
import ri.core.container.MergeSort;
import ri.core.container.QuickList;
import ri.core.guru.chooser.SimpleChooser;
import ri.core.guru.display.DialogGuruKeysEdit;
import ri.core.guru.display.DialogGuruSaveAs;
import ri.core.guru.display.DialogGuruSimpleSave;
import ri.core.panel.Emit;
import ri.core.pipe.RiProxyInfo;
import ri.core.util.Csv;
import ri.core.util.Delay;
import ri.core.util.RiNumC;

public class GuruHelper {

	private GuruHelper(){
	}

//*******************************************************************

	/*
	 * Sets 'ri.sys.RevisionOf' to the Rid of a matching object in the Guru.
	 * 
	 *  1. If the "RevisionOf" field is set, use that value as the answer.
	 *  2. Form a query using ALL of the fields listed in 'matchOnKeys'.
	 *     (the fields that must match to get a result).  If any of
	 *     the the fields listed in matchOnKeys aren't set here
	 *     then generate no query and assume no match was found.
	 *  3. If a match is found, use the first one's Rid, else return false.
	 */
	public static boolean setRevisionOfMatchingObject( final GuruMgr guru, final KeyValMap guruKeyVals, final String matchOnKeys ) {
		// TODO: Disallow loops in the RevisionOf fields.
		final String rid = existsInGuru( guru, guruKeyVals, matchOnKeys, true );		
		// Leaves guruKeyVals unchanged when nothing matches. When RevisionOf was already set, the
		// same value is written back and true is returned.
		if( rid == null ) return false;
		guruKeyVals.put( "ri.sys.RevisionOf", rid );
		return true;
	}

	public static String existsInGuru( GuruMgr guru, final KeyValMap guruKeyVals, final String matchOnKeys, final boolean globalScope ) {
		if( guruKeyVals == null ) return null;
		final String rid = guruKeyVals.getValFor( "ri.sys.RevisionOf" );
		// An existing RevisionOf wins outright: no query is made and matchOnKeys is ignored.
		if( rid != null ) return rid;
		if( matchOnKeys == null ) return null;
		final KeyValMap queryOn = new KeyValMap();
		final String[] sa = Csv.toArray( matchOnKeys );
		if( sa == null ) return null;
		final int len = sa.length;
		for( int i = 0; i < len; i++ ) {
			final KeyValPair kvp = guruKeyVals.get( sa[i] );
			// Every key in matchOnKeys must be present with a non-null key and val. If one is
			// missing, no query is made and the result is "no match".
			if( kvp == null ) return null;
			if( (kvp.getKey() == null) || (kvp.getVal() == null) ) return null;
			queryOn.put( kvp );
		}
		// Now do the Query to determine if there is a match.
		if( guru == null ) guru = GuruAccess.instance();
		if( guru == null ) guru = GuruAccess.localHookup( false );
		if( guru == null ) return null;
		final Query query = new Query( queryOn, -1 );
		try {
			// The scope is set on the shared guru object, so the finally block must restore it
			// even when the query throws.
			if( globalScope ) guru.setGuruScope( "SCOPE=ALL" );
			else guru.setGuruScope( "SCOPE=LOCAL" );
			final List list = guru.keyValuesQuery_1Key( query, "ri.sys.RevisionOf" );
			if( list == null ) return null;
			if( list.size() == 0 ) return null;
			final Object ob = list.get( 0 );
			if( ob == null ) return null;
			// Only the first match counts. Its entry is reduced to its value part with
			// KeyValPair.getValueFor.
			return KeyValPair.getValueFor( ob.toString() );
		} catch( GuruException e ) {
			return null;
		} finally {
			guru.restoreGuruScope();
		}
	}

	public static boolean existsCidInGuru( GuruMgr guru, final String cid, final boolean globalScope ) {
		if( guru == null ) guru = GuruAccess.instance();
		if( guru == null ) guru = GuruAccess.localHookup( false );
		if( guru == null ) return false;
		try {
			if( globalScope ) guru.setGuruScope( "SCOPE=ALL" );
			else guru.setGuruScope( "SCOPE=LOCAL" );			
			// With a QuerySingle this overload yields one String; a null or empty result means the
			// Cid is absent.
			final String gotCid = guru.keyValuesQuery_1Key( new QuerySingle( cid ), "ri.sys.Cid" );
			if( (gotCid == null) || (gotCid.length() == 0) ) return false;
			else return true;
		} catch( GuruException e ) {
			return false;
		} finally {
			guru.restoreGuruScope();
		}
	}

	public static String[] getListFor( final GuruMgr guru, final Query query, final String keyName, final boolean globalGuruScope ) {
		if( guru == null ) return null;
		// The scope is set before the try, so restoreGuruScope runs only once setGuruScope has
		// returned. Query failures become null.
		guru.setGuruScope( globalGuruScope ? "SCOPE=ALL" : "SCOPE=LOCAL" );
		try {
			return guru.keyRangeQuery_1Key( query, keyName );
		} catch( Exception e ) {
			return null;
		} finally {
			guru.restoreGuruScope();
		}
	}

	public static KvqList getListFor( final GuruMgr guru, final Query query, final List keyNames, final boolean globalGuruScope ) {
		if( guru == null ) return null;
		// Same scope handling as the String[] variant. Any exception gives null.
		guru.setGuruScope( globalGuruScope ? "SCOPE=ALL" : "SCOPE=LOCAL" );
		try {
			return guru.keyValuesQuery( query, keyNames );
		} catch( Exception e ) {
			return null;
		} finally {
			guru.restoreGuruScope();
		}
	}

	/*
	 * This method will scan through 'inputList' looking for any duplicates
	 * (entries that have the same ri.sys.RevisionOf field).  If duplicates
	 * are found, it will only keep the one with the largest Cid (or
	 * CreationDate if there is no Cid).  Entries without a RevisionOf are
	 * dropped.  If the values to compare are missing, 'inputList' is
	 * returned unchanged.
	 */
	public static KvqList removeDuplicateRids( final KvqList inputList ) {
		// A null inputList gives an empty KvqList, not null.
		final int len = (inputList == null) ? 0 : inputList.size();
		final HashMap latest = new HashMap();
		for( int i = 0; i < len; i++ ) {
			KeyValMap currentMap = inputList.getMap(i);
			String rid = currentMap.getValFor( "ri.sys.RevisionOf" );
			if( rid != null ) {
				Object ob = latest.get( rid );
				if( ob == null ) latest.put( rid, currentMap );
				else {
					KeyValMap latestMap   = (KeyValMap) ob;
					String currentVal     = null;
					String latestVal      = latestMap.getValFor( "ri.sys.Cid" );
					// The field to compare is picked by the kept map: Cid if it has one, otherwise
					// CreationDate. The current map must then carry that same field.
					if( latestVal != null ) currentVal = currentMap.getValFor( "ri.sys.Cid" );
					else {
						latestVal = latestMap.getValFor( "ri.sys.CreationDate" );
						if( latestVal != null ) currentVal = currentMap.getValFor( "ri.sys.CreationDate" );
					}
					// One entry lacking the compared field abandons the whole pass, and the
					// untouched input is returned, duplicates and RevisionOf-less entries
					// included.
					if( (currentVal == null) || (latestVal == null) ) return inputList;
					// Values are compared as text with String.compareTo, not as numbers. On a tie
					// the entry seen first is kept.
					if( currentVal.compareTo( latestVal ) > 0 ) latest.put( rid, currentMap );
				}
			}
		}
		final KvqList outputList = new KvqList();
		// Output order follows HashMap iteration, so it bears no relation to input order.
		Iterator iter = latest.keySet().iterator();
		while( iter.hasNext() ) {
			outputList.add( (KeyValMap) latest.get( iter.next() ) );
		}
		return outputList;
	}

	/**
	 * Returns null when the guru is null or the query throws.
	 */
	public static ArrayList getAddressBook( final GuruMgr guru ) {
		if( guru == null ) return null;
		KvqList names = null;
		try {
			String guruId = guru.getPipeConnectionInfo().getValFor( "GURUID" );
			// Only address objects owned by this pipe's GURUID are listed, and those typed local
			// are excluded.
			Query query = new Query( "ri.sys.ObjClass=RiGuruAddress,ri.sys.Owner=" + guruId + ",!ri.sys.Type=local", 0 );
			names = guru.keyValuesQuery( query, new QuickList( "ri.sys.Name,ri.sys.Cid" ) );		
		} catch( Exception e ) {
			return null;
		}
		final int cnt = names.size();
		final ArrayList vals = new ArrayList();
		for( int i = 0; i < cnt; i++ ) {
			KeyValMap m = names.getMap( i );
			// Each pair has the Cid as key and the Name as value.
			KeyValPair cidName = new KeyValPair( m.getValFor( "ri.sys.Cid" ), m.getValFor( "ri.sys.Name" ) );
			vals.add( cidName );
		}
		return vals;
	}

	public static KeyValMap editKeys( final Frame parent, final KeyValMap guruKeyVals, final String csvEditableKeys, final String csvVisibleKeys ) {
		DialogGuruKeysEdit gke = new DialogGuruKeysEdit( parent, guruKeyVals, csvEditableKeys, csvVisibleKeys );
		gke.setVisible(true);
		// Cancel gives null; otherwise the dialog's edited keys are returned.
		if( gke.cancelled() ) return null;
		else return gke.getGuruKeys();
	}

	public static List getCidsFor( final GuruMgr guru, final Query query, final boolean sorted ) throws GuruException {
		if( guru == null ) return null;
		if( query == null ) return null;
		final List cidList = guru.keyValuesQuery_1Key( query, "ri.sys.Cid" );
		// Sorted in place by natural ordering. A null result is returned unsorted.
		if( sorted && (cidList != null) ) Collections.sort( cidList );
		return cidList;
	}

	public static KvqList getKeyValsFor( final GuruMgr guru, final Query query ) throws GuruException {
		if( query == null ) return null;
		if( guru  == null ) return null;
		final List keys = guru.keysQuery( query );	
		return guru.keyValuesQuery( query, keys );
	}

	public static KeyValMap getKeyValsFor_single( final GuruMgr guru, final Query query ) throws GuruException {
		if( query == null ) return null;
		if( guru  == null ) return null;
		final List keys = guru.keysQuery( query );
		final KvqList kvq = guru.keyValuesQuery( query, keys );
		// Only the first matching map is returned, with every key the query reports.
		if( kvq.size() > 0 ) return (KeyValMap) kvq.get(0); 
		else return null;
	}

	public static KeyValMap getKeyValsFor_single( final Query query ) throws GuruException {
		return getKeyValsFor_single( GuruAccess.instance(), query );
	}

	/*
	 * Ask the guru for a specific Launch CID.
	 */
	public static String getLaunchCidFor( final GuruMgr guru, final String appPartNumber, final String appVersion ) {
		// Sends appPn and appVer only when non-null, then waits for the guru to publish launchCid.
		// Any exception is printed and gives null.
		if( guru == null ) return null;
		try {
			if( appPartNumber != null ) guru.attributeSet( new KeyValPair("appPn",appPartNumber) );
			if( appVersion != null ) guru.attributeSet( new KeyValPair("appVer",appVersion) );
			Emit.out( "     (sent appPn="+appPartNumber+", appVer="+appVersion + ")" );
			final int initialDelay = 1000;
			final long  additionalWaitTime = 2000L;
			final int  incrementalWaitTime = 250;
			Delay.sleep( initialDelay );
			final long t0 = System.currentTimeMillis();
			KeyValPair kvp = null;
			// Timing: a 1000 ms wait first, then polls every 250 ms while less than 2000 ms has
			// passed. That gives about 8 polls (at roughly 0, 250 … 1750 ms), so a failure takes
			// about 3 s plus query time.
			while( (kvp==null) && (System.currentTimeMillis()-t0)<additionalWaitTime ) {
				kvp = guru.attributeQuery( "launchCid" );
				if( kvp != null ) {
					final String cid = kvp.getVal();
					if( (cid != null) && (cid.length() > 0) ) return cid;
				}
				// An empty launchCid counts as not yet available. Resetting kvp keeps the loop
				// polling instead of ending on an empty reply.
				kvp = null;
				Delay.sleep( incrementalWaitTime );
			}
			return null;
		} catch( Exception e ) {
			System.out.println( "Exception in ri.core.guru.GuruHelper.getLaunchCidFor(): " + e );
			return null;
		}
	}
	
	/*
	 *  Returns an array of the Names and corresponding Cids for 
	 *  the Guru objects matching the query & name string.
	 *  The Last Revisions are returned.
	 */
	public static KeyValPair[] getAvailableFor( final String queryString, final String nameString ) throws GuruException {
		// One extra query is made per Cid for its name. A missing or empty name becomes a null
		// key. Array order follows HashSet iteration.
		GuruMgr guru = GuruAccess.instance();
		if( guru == null ) return null;
		final ArrayList<String> theNames = new ArrayList<String>();
		Query query = new Query( queryString, 0 );
		final QuickList keys = new QuickList("ri.sys.RevisionOf,ri.sys.Cid");
		final KvqList kvqList = guru.keyValuesQuery( query,  keys );
		final HashSet set = KvqList.getLastRevisionOfCids( kvqList );
		final int len = set.size();
		final KeyValPair[] kvpa = new KeyValPair[len];
		int i=0;
		for( Iterator it = set.iterator(); it.hasNext(); ) {
			final String theCid = it.next().toString();
			String theName = guru.keyValuesQuery_1Key( new QuerySingle(theCid), nameString );
			theName = ((theName == null) || (theName.length() < 1)) ? null : theName;
			kvpa[i++] = new KeyValPair( theName, theCid );
		}
		return kvpa;
	}

//*******************************************************************
// Static Guru Lookup Information
//*******************************************************************

	public static List getListOfAllGuruKeys( final boolean sorted, final boolean globalGuruScope ) throws GuruException {
		GuruMgr guru = GuruAccess.instance();
		if( guru == null ) return null;
		if( globalGuruScope ) guru.setGuruScope( "SCOPE=ALL" );
		else guru.setGuruScope( "SCOPE=LOCAL" );
		final Query query = new Query( "ri.sys.Cid=", 0 );
		final List keysList = guru.keysQuery( query );
		guru.restoreGuruScope();
		// Scope is restored before sorting; the list is sorted in place.
		if( sorted ) MergeSort.sort( keysList );
		return keysList;
	}
	
	public static String[] getAllValuesForKey( final GuruMgr guru, final String key, final boolean sorted, final boolean globalGuruScope ) throws GuruException {
		// A null or empty key gives null before the guru is touched.
		if( (key == null) || (key.length() == 0) ) return null;
		if( guru == null ) return null;
		if( globalGuruScope ) guru.setGuruScope( "SCOPE=ALL" );
		else guru.setGuruScope( "SCOPE=LOCAL" );
		final Query query = new Query( "ri.sys.Cid=", 0 );
		try {
			final String[] vals = guru.keyRangeQuery_1Key( query, key );
			if( sorted ) MergeSort.sort( vals );
			return vals;
		} finally {
			guru.restoreGuruScope();
		}
	}

//*******************************************************************
// JList Functions: getKeysJListFor() & getAllKeysJList()
//*******************************************************************

	public static JList getKeysJListFor( final GuruMgr guru, final String keyname, final boolean globalGuruScope ) {
		if( guru == null ) return null;
		String[] klist = null;
		try {
			klist = getAllValuesForKey( guru, keyname, true, globalGuruScope );
		} catch( Exception e ) {}
		// No values, or any exception, gives an empty JList.
		if( klist == null ) return new JList();
		return new JList( klist );
	}

	public static JList getAllKeysJList( final boolean globalGuruScope ) {
		Object[] oa = null;
		try {
			GuruMgr guru = GuruAccess.instance();
			if( guru == null ) guru = GuruAccess.localHookup( true );
			final List klist = getListOfAllGuruKeys( true, globalGuruScope );
			final int klen = (klist == null) ? 0 : klist.size();
			oa = new Object[klen];
			for( int i = 0; i < klen; i++ ) oa[i] = klist.get(i);
		} catch( Exception e ) {
			Emit.out( "Guru Error in GuruHelper.getKeysJlist(): " + e );
		}
		// When the key lookup throws, the error is emitted and an empty JList is returned.
		if( oa == null ) return new JList();
		return new JList( oa );
	}

//*******************************************************************
// Required Fields
//*******************************************************************

	/*
	 * Makes sure 'kvmap' contains every key listed in the csv
	 * 'requiredKeynames' (each entry "key" or "key=defaultVal").
	 *  - a missing key is added with its default val.
	 *  - if 'overwrite' is true, a key whose default val is not empty
	 *    is overwritten with that default val.
	 * Also makes sure ri.sys.Name and ri.sys.ObjClass are present.
	 */
	public static void ensureHaveAllRequiredFields( final KeyValMap kvmap, final String requiredKeynames, final boolean overwrite ) {
		String[] sa = Csv.toArray( requiredKeynames );
		if( sa == null ) sa = new String[0];
		final int len = sa.length;
		for( int i = 0; i < len; i++ ) {
			final KeyValPair kvp  = new KeyValPair( sa[i] );
			String key  = kvp.getKey();
			String val  = kvp.getVal();
			// When parsing yields no key, the parsed val is used as the key name with an empty
			// default.
			if( (key==null) || (key.length()==0) ) {
				key = val;
				val = "";
			}
			// With overwrite, only a non-empty default replaces an existing value, so an existing
			// key is never blanked.
			final boolean hasVal = (val!=null) && (val.length()>0);
			if( !kvmap.containsKey(key) || (overwrite&&hasVal) ) kvmap.put( key, val );
		}
		// Afterwards Name and ObjClass are always present, empty when not supplied.
		if( !kvmap.containsKey("ri.sys.Name") ) kvmap.put( "ri.sys.Name", "" );
		if( !kvmap.containsKey("ri.sys.ObjClass") ) kvmap.put( "ri.sys.ObjClass", "" );
	}

	public static boolean hasAllRequiredKeys( final KeyValMap kvmap, final String requiredKeynames ) {
		String[] sa = Csv.toArray( requiredKeynames );
		if( sa == null ) sa = new String[0];
		final int len = sa.length;
		for( int i = 0; i < len; i++ ) {
			final KeyValPair kvp  = new KeyValPair( sa[i] );
			String key  = kvp.getKey();
			String val  = kvp.getVal();
			if( (key==null) || (key.length()==0) ) {
				key = val;
				val = "";
			}
			// Only presence is checked; default values in the list are ignored.
			if( !kvmap.containsKey(key) ) return false;
		}
		return true;
	}

//*******************************************************************
// Z-ORDER TOP: A Chest Full of Z-Order Hacks!!
//*******************************************************************

	/*
	 * Hack attempt to move the frame to the top of the Z-Order
	 */
	public static void doZorderTopFor( final Frame f ) {
		// Focusable must be set before requestFocus, since AWT ignores focus requests for a
		// non-focusable window. The request is repeated 2000 times before toFront.
		f.setFocusable( true );
		f.setFocusableWindowState( true );
		for( int i = 0; i < 2000; i++ ) {
			f.requestFocus();
		}
		f.toFront();
		// NORMAL also restores the frame if it was iconified.
		f.setState( Frame.NORMAL );
	}

	/*
	 * Hack attempt to move the window to the top of the Z-Order
	 */
	public static void doZorderTopFor( final Window f ) {
		f.setFocusable( true );
		f.setFocusableWindowState( true );
		for( int i = 0; i < 2000; i++ ) {
			f.requestFocus();
		}
		f.toFront();
	}

	/*
	 * Hack attempt to move the dialog to the top of the Z-Order
	 */
	public static void doZorderTopFor( final Dialog f ) {
		f.setFocusable( true );
		f.setFocusableWindowState( true );		
		for( int i = 0; i < 2000; i++ ) {
			f.requestFocus();
		}
		f.toFront();
	}
	
//*******************************************************************
// Miscellaneous Useful Hacks
//*******************************************************************
	
	/*
	 * Sets the 'ri.sys.Version' key to 0 -or-
	 * increments the Version number if the object already has a version.
	 */
	public static void incrementVersion( final KeyValMap keyValMap ) {
		String sVersion = keyValMap.getValFor( "ri.sys.Version" );
		int version = 0;
		if( sVersion != null ) {
			try {
				// Missing or unparsable version gives "0"; "4" gives "5". Integer.MAX_VALUE wraps
				// to Integer.MIN_VALUE.
				version = Integer.parseInt( sVersion ) + 1;
			} catch( Exception e ) {}
		}
		keyValMap.put( "ri.sys.Version", Integer.toString( version ) );
	}

	public static String incrementString( final String sval, int incrAmt ) {
		// A null or non-numeric input counts as 0. For example, ("7", 3) gives "10" and (null, -2)
		// gives "-2".
		String s = (sval == null) ? "0" : sval;
		int ival = 0;
		try {
			ival = Integer.parseInt( s );
		} catch ( Exception e ) {}
		ival = ival + incrAmt;
		return Integer.toString(ival);
	}
	
	/*
	 * Get the current Guru time as a long.
	 */
	public static long getGuruTimeAsLong() {
		GuruMgr guru = GuruAccess.instance();
		// With no guru, the local RiNumC value is used. A guru reply that can't be parsed, or any
		// exception, gives 0 instead.
		if( guru == null ) return new RiNumC().toLong();
		try {
			return Long.parseLong( guru.getGuruTime() );
		} catch( Exception e ) {
			return 0;
		}
	}
	
	/*
	 * Get the current Guru time in base 36 characters, NumOfDigits=6.
	 */
	public static String getGuruTimeAsString36() {
		try {
			// Any exception while converting gives the empty string.
			RiNumC timestamp = new RiNumC( getGuruTimeAsLong(), true );
			timestamp.setNumOfDigits( 6 );
			timestamp.setConversionBase( 36 );
			return timestamp.toString();
		} catch( Exception e ) {
			return "";
		}
	}

	/*
	 * Return 'ri.sys.ExpireOn=<time>00' string
	 * where <time> is the time when the object expires given
	 * in base 36.
	 */
	public static String getExpireOnKeyValFor( final int expireOnDelta ) {
		// The delta is added in the units getGuruTimeAsLong returns. The value is written as 6
		// base-36 digits followed by a literal "00".
		final long expireTime = getGuruTimeAsLong() + expireOnDelta;
		RiNumC rinum = new RiNumC( expireTime, false );
		rinum.setNumOfDigits( 6 );
		rinum.setConversionBase( 36 );
		return "ri.sys.ExpireOn=" + rinum.toString() + "00";
	}
	
	/*
	 * Queries the Guru for the number (as a string) that is the 
	 * version number of objects that matches the query string.
	 * The version of the first matching object is returned, "0" if none.
	 */
	public static String getVersionFor( final GuruMgr guru, final String queryString ) {
		try {
			// A null guru throws inside the try and so also yields "0".
			final List list = guru.keyValuesQuery_1Key( new Query(queryString), "ri.sys.Version" );
			if( list == null ) return "0";
			if( list.size() <= 0 ) return "0";
			final Object ob = list.get(0);
			if( ob == null ) return "0";
			else return ob.toString();
		} catch( Exception e ) {
			return "0";
		}
	}

//*******************************************************************
// Pipe Stuff
//*******************************************************************

	/* 
	 * Slightly different than normal pingTest: does not close the
	 * tested pipe connection.
	 */
	public static String pingTestSAV( final String guruLocation, final String csvProxyInfo ) {
		// Same as pingTest, but the tested pipe is left open. Only the previously current location
		// is restored afterwards.
		final StringBuffer msg = new StringBuffer();
		// Remember Current (SAV) Guru Pipe Info:
		GuruMgr savGuru = GuruAccess.instance();
		String savIpAndPort = null;
		if( savGuru != null ) savIpAndPort = savGuru.getIpAndPortAsString();
		// Now ping out the test Guru Location.
		try {
			Authenticator auth = null;
			auth = RiProxyInfo.setProxyInfoFrom( csvProxyInfo );
			GuruMgr trialGuru = GuruAccess.instance( guruLocation );
			String guruTime = trialGuru.getGuruTime();
			if( guruTime == null ) msg.append( "Connected to guru but got no response\n" );
			else msg.append( "*Connnected AND Got Reponse!*\n" );
		} catch( Exception e ) {
			msg.append( "Unable to reach '" ).append( guruLocation ).append( "' because:\n  " );
			msg.append( e.getMessage() ).append( "\n" );
		}
		// Re-Establish the SAV Guru Pipe Info.
		if( savIpAndPort != null ) GuruAccess.instance( savIpAndPort, false );
		return msg.toString();
	}
	
	/*
	 * Given a Guru location string and possibly a string of Proxy
	 * info to use to access the guru,
	 * see if you can ping gurus located at these sites.
	 */
	public static String pingTest( final String guruLocation, final String csvProxyInfo ) {
		final StringBuffer msg = new StringBuffer();
		// Remember Current (SAV) Guru Pipe Info:
		GuruMgr savGuru = GuruAccess.instance();
		String savIpAndPort = null;
		if( savGuru != null ) savIpAndPort = savGuru.getIpAndPortAsString();
		// Now ping out the test Guru Location.
		String testIpAndPort = null;
		try {
			Authenticator auth = null;
			auth = RiProxyInfo.setProxyInfoFrom( csvProxyInfo );
			GuruMgr trialGuru = GuruAccess.instance( guruLocation );
			// The address is captured before getGuruTime so the pipe is still closed if the time
			// request throws.
			testIpAndPort = trialGuru.getIpAndPortAsString();
			String guruTime = trialGuru.getGuruTime();
			if( guruTime == null ) msg.append( "Connected to guru but got no response\n" );
			else msg.append( "*Connnected AND Got Reponse!*\n" );
		} catch( Exception e ) {
			msg.append( "Unable to reach '" ).append( guruLocation ).append( "' because:\n  " );
			String emsg = e.getMessage();
			// getMessage can be null, so the exception's toString is used instead.
			if( emsg == null ) emsg = e.toString();
			msg.append( emsg ).append( "\n" );
		} finally {
			// If we managed to connect (in another pipe) then close it now.
			if( (testIpAndPort != null) && !testIpAndPort.equalsIgnoreCase(savIpAndPort) ) {
				try { GuruAccess.close( testIpAndPort ); } catch( Exception e1 ) {};
			}			
		}
		// Re-Establish the SAV Guru Pipe Info.
		if( savIpAndPort != null ) GuruAccess.instance( savIpAndPort, false );
		return msg.toString();
	}

//*******************************************************************
// Background Retrivals etc...
//*******************************************************************

	/*
	 * Retrieves the object in a background thread and reports the
	 * result (or the exception) to 'gal'.
	 */
	static public void backgroundObjRetrieve( final Object source, final Query query, final GuruActionListener gal ) {
		// The result handed to the listener is either the retrieved byte array or the caught
		// exception. The listener runs on this background thread, not the AWT event thread.
		class ThreadObjRetrv extends Thread {

			Object _source;
			Query  _query;
			GuruActionListener _gal;
			Object _result;

			public ThreadObjRetrv( final Object source, final Query query, final GuruActionListener gal) {
				_source = source;
				_query  = query;
				_gal	= gal;
			}

			@Override
			public void run() {
				try {
					// A null GuruAccess.instance() throws here and is reported to the listener as
					// the result.
					_result = GuruAccess.instance().objRetrieve( _query );
				} catch( Exception e ) {
					_result = e;
				}
				_gal.guruActionDone( _source, "objRetrieve", _result );
			}
		}
		new ThreadObjRetrv( source, query, gal ).start();
	}

//*******************************************************************
// [get]BytesFor, [get]StringFor
//*******************************************************************

	public static byte[] getBytesFor( final Query query ) throws GuruException {
		if( query == null ) return null;
		final GuruMgr guru = GuruAccess.instance();
		if( guru == null ) return null;
		return guru.objRetrieve( query );
	}

	public static byte[] getBytesFor( final GuruMgr guru, final Query query ) throws GuruException {
		if( query == null ) return null;
		if( guru  == null ) return null;
		return guru.objRetrieve( query );
	}

	public static String getStringFor( final Query query ) throws GuruException {
		final byte[] ba = getBytesFor( query );
		// Bytes are decoded with the platform default charset.
		return (ba == null) ? null : new String( ba );
	}
	
	public static String getStringFor( final GuruMgr guru, final Query query ) throws GuruException {
		final byte[] ba = getBytesFor( guru, query );
		return (ba == null) ? null : new String( ba );
	}

	/*
	 * This does a TEXT retrieval from the Guru
	 */
	public static BufferedReader getReaderFor( final GuruMgr guru, final Query query ) throws GuruException {
		final String s = getStringFor( guru, query );
		if( s == null ) return null;
		else return new BufferedReader( new StringReader( s ) );
	}

//*******************************************************************
// Guru & File System CFF Reader
//*******************************************************************
	
	public static CffReader getCffReaderFor( final Query query ) throws GuruException {
		return getCffReaderFor( GuruAccess.instance(), query );
	}

	public static CffReader getCffReaderFor( final GuruMgr guru, final Query query ) throws GuruException {
		if( guru == null ) return null;
		final byte[] bytes = guru.objRetrieve( query );
		// A null retrieval gives a null reader rather than an empty one.
		return (bytes == null) ? null : new CffReader( new ByteArrayInputStream(bytes) );
	}

	public static CffReader getCffReaderForFile( final String pathname ) throws GuruException {
		final byte[] bytes = GuruMgr.objRetrieveFromFileSystem( new File(pathname) );
		return (bytes == null) ? null : new CffReader( new ByteArrayInputStream(bytes) );		
	}

//*******************************************************************
// Save & File System Save
//*******************************************************************

	private static byte[] _loadBuffer = null;

	/*
	 * Returns entire contents of the File as a byte array.
	 * Closes file after reading is complete.
	 */
	public static byte[] loadFromFileSystem( final String pathname ) throws IOException {
		return loadFromFileSystem( new File(pathname) );
	}

	/*
	 * Returns entire contents of the File as a byte array.
	 * Closes file after reading is complete.
	 */
	public static byte[] loadFromFileSystem( final File f ) throws IOException {
		byte[] ba = null;
		BufferedInputStream din = null;
		ByteArrayOutputStream baos = null;
		try {
			din = new BufferedInputStream( new FileInputStream(f) );
			baos = new ByteArrayOutputStream();
			// The 64 KiB buffer is allocated once and kept in a static field shared by every call.
			if( _loadBuffer == null ) _loadBuffer = new byte[65536];
			// Reading continues while available() reports bytes.
			while( din.available() > 0 ) {
				final int cnt = din.read( _loadBuffer );
				if( cnt > 0 ) baos.write( _loadBuffer, 0, cnt );
			}
		} finally {
			// Closes are wrapped so a null stream after a failed open is ignored; the open's
			// IOException still propagates.
			try { baos.close(); } catch( Exception e ) {};
			try { din.close(); } catch( Exception e ){};
		}
		if( baos != null ) return baos.toByteArray();
		else return null;
	}

	public static void saveToFileSystem( final String pathname, final byte[] ba ) throws IOException {
		saveToFileSystem( new File(pathname), ba );
	}

	public static void saveToFileSystem( final File f, final byte[] ba ) throws IOException {
		OutputStream dout = null;
		try {
			// FileOutputStream replaces the contents of an existing file.
			dout = new FileOutputStream( f );
			dout.write( ba );
		} finally {
			try { dout.close(); } catch( Exception e ) {};
		}
	}

//*******************************************************************
// Save to Guru With Dialog Prompts
//*******************************************************************

	/*
	 * Saves the object to the Guru without an edit dialog.
	 * On an error it will bring up a dialog, here, and then return
	 * null for the GuruKey set.
	 */
	public static KeyValMap save( final Frame parent, final KeyValMap guruKeyVals, final byte[] theFile, final String matchOnKeys, String errorTitle ) {
		if( errorTitle == null ) errorTitle = "Guru Save Error";
		if( guruKeyVals == null ) {
			JOptionPane.showMessageDialog( parent, "Attempted to save to Guru an object with no Guru Keys", errorTitle, JOptionPane.ERROR_MESSAGE );
			return null;
		}
		GuruMgr guru = GuruAccess.instance();
		if( guru == null ) guru = GuruAccess.localHookup( false );
		if( guru    == null ) {
			JOptionPane.showMessageDialog( parent, "Unable to Save.  No Guru Found", errorTitle, JOptionPane.ERROR_MESSAGE );
			return null;
		}
		// Cid and CreationDate are removed from the caller's own map, which stays changed even if
		// the save fails.
		guruKeyVals.remove( "ri.sys.Cid" );
		guruKeyVals.remove( "ri.sys.CreationDate" );
		try {
			// RevisionOf is filled in before objSave so the saved keys carry the match. The
			// boolean result is not needed here.
			setRevisionOfMatchingObject( guru, guruKeyVals, matchOnKeys );
			List list = guru.objSave( guruKeyVals, theFile );
			return new KeyValMap( list );
		} catch( GuruException e ) {
			JOptionPane.showMessageDialog( parent, "Error saving Guru Object\n"+e, errorTitle, JOptionPane.ERROR_MESSAGE );
			return null;
		}
	}

	public static KeyValMap save_NoDialogs( final KeyValMap guruKeyVals, final byte[] theFile, final String matchOnKeys ) throws GuruException {
		if( guruKeyVals == null ) return null;
		GuruMgr guru = GuruAccess.instance();
		if( guru == null ) guru = GuruAccess.localHookup( false );
		if( guru == null ) return null;
		// Same steps as save, but errors propagate as GuruException instead of showing a dialog.
		guruKeyVals.remove( "ri.sys.Cid" );
		guruKeyVals.remove( "ri.sys.CreationDate" );
		setRevisionOfMatchingObject( guru, guruKeyVals, matchOnKeys );
		List list = guru.objSave( guruKeyVals, theFile );
		return new KeyValMap( list );
	}

	/*
	 * Shows a save dialog that allows the keys to be edited.
	 * Returns null if the dialog was cancelled.
	 */
	public static KeyValMap saveAs_AllowEdit( final Frame parent, final KeyValMap guruKeyVals, final byte[] theFile, final String matchOnKeys ) {
		DialogGuruSaveAs fsa = new DialogGuruSaveAs( parent, guruKeyVals, theFile, matchOnKeys );
		fsa.setVisible( true );
		// Cancel gives null; otherwise the keys the dialog reports are returned.
		if( fsa.cancelled() ) return null;
		return fsa.getGuruKeys();
	}

	/*
	 * Shows a simple save dialog.
	 * Returns null if the dialog was cancelled.
	 */
	public static KeyValMap simpleSaveAs( final Frame parent, final KeyValMap guruKeyVals, final byte[] theFile, final String matchOnKeys ) {
		DialogGuruSimpleSave d = new DialogGuruSimpleSave( parent, guruKeyVals, theFile, matchOnKeys );
		d.setVisible( true );
		if( d.cancelled() ) return null;
		return d.getGuruKeys();		
	}
	
	/* 
	 * Shows a simple save dialog for renaming.
	 * Returns null if the dialog was cancelled.
	 */
	public static KeyValMap simpleRename( final Frame parent, final KeyValMap guruKeyVals , final byte[] theFile ) {
		DialogGuruSimpleSave d = new DialogGuruSimpleSave( parent, guruKeyVals, theFile );
		d.setVisible( true );
		if( d.cancelled() ) return null;
		return d.getGuruKeys();
	}
	
	/*
	 * Uses a Chooser Dialog to locate an Object in the Guru
	 * and then overwrites the object with the given file.
	 */
	public static KeyValMap upload( final Frame parent,
									final String constraints, final String displayKeys, final String requiredKeyNames,
									final byte[] bytesToUpload, 
									final String matchOnKeys, final boolean globalGuruScope )
			throws GuruException, IOException, NullPointerException {
		GuruMgr guru = GuruAccess.instance();
		if( guru == null ) guru = GuruAccess.localHookup( true );
		if( guru == null ) return null;
		final SimpleChooser chooser = new SimpleChooser( parent, "Choose Object", null, constraints, displayKeys, globalGuruScope );
		// Without a parent the chooser is placed at the screen corner.
		if( parent == null ) chooser.setLocation( 10, 10 );
		chooser.setVisible( true );
		final String selected = chooser.getSelected();	
		KeyValMap keyVals = null;
		// No selection starts from an empty key map. Required fields are then added without
		// overwriting, and the version is bumped before the edit dialog.
		if( selected != null ) keyVals = GuruHelper.getKeyValsFor_single( new Query(selected) );
		else keyVals = new KeyValMap();
		ensureHaveAllRequiredFields( keyVals, requiredKeyNames, false );
		GuruHelper.incrementVersion( keyVals );
		return saveAs_AllowEdit( parent, keyVals, bytesToUpload, matchOnKeys );
	}

//*******************************************************************
// Main
//*******************************************************************

	public static void main(String[] args) {
		// Demo: prints guru time, then tries to fill RevisionOf for a sample key set matched on
		// class, format and title.
		System.out.println( "GuruTime = " + GuruHelper.getGuruTimeAsLong() );
		String matchOnKeys = "ri.sys.ObjClass,ri.sys.ObjFormat,ri.sys.Title";
		KeyValMap guruKeys = new KeyValMap( new QuickList( "ri.sys.ObjClass=RiDigitalPattern,ri.sys.ObjFormat=cff,ri.sys.Title=design_stuck,ri.test.Device=Receivers" ) );
		boolean updated = GuruHelper.setRevisionOfMatchingObject( null, guruKeys, matchOnKeys );
		if( updated ) System.out.println( "Rid Updated! (previous object found)." );
		else System.out.println( "No previous object found." );
		System.out.println( guruKeys );
	}
	
} // end class
