/*
 * Reads an address record stored in a guru under a cid and exposes its address, port, type and
 * full text. readAddressFromGuru first asks for the object's ri.sys.Type, then retrieves the
 * object's bytes and parses them twice with CffReader. The first pass builds key/value pairs for
 * address and port, and the second keeps the raw lines joined by newlines. Only the allAddressInfo
 * change is announced to PropertyChangeSupport listeners; the other setters just store their
 * value. The GuruMgr-only constructor stores the manager so that setCid can trigger the read
 * later.
 */
package ri.app.mbguru.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.util.List;

import ri.core.cff.CffReader;
import ri.core.container.KeyValMap;
import ri.core.container.QuickList;
import ri.core.guru.GuruMgr;
import ri.core.guru.KvqList;
import ri.core.guru.Query;

public class ReadGuruAddress
{
    /**
     * Reads at once with the supplied manager and cid; this constructor stores neither of them in
     * the guru or cid fields.
     */
    public ReadGuruAddress( String cid, GuruMgr guru )
    {
        readAddressFromGuru( cid, guru );
    }

    public ReadGuruAddress( GuruMgr gm )
    {
        guru = gm;
    }

    public synchronized void addPropertyChangeListener( PropertyChangeListener listener )
    {
        getPropertyChange().addPropertyChangeListener( listener );
    }

    public synchronized void addPropertyChangeListener( String propertyName, PropertyChangeListener listener )
    {
        getPropertyChange().addPropertyChangeListener( propertyName, listener );
    }

    public void firePropertyChange( PropertyChangeEvent evt )
    {
        getPropertyChange().firePropertyChange( evt );
    }

    public void firePropertyChange( String propertyName, int oldValue, int newValue )
    {
        getPropertyChange().firePropertyChange( propertyName, oldValue, newValue );
    }

    public void firePropertyChange( String propertyName, Object oldValue, Object newValue )
    {
        // PropertyChangeSupport sends nothing when the old and new values are equal and non-null,
        // so setting the same text twice produces only one event.
        getPropertyChange().firePropertyChange( propertyName, oldValue, newValue );
    }

    public void firePropertyChange( String propertyName, boolean oldValue, boolean newValue )
    {
        getPropertyChange().firePropertyChange( propertyName, oldValue, newValue );
    }

    public String getAllAddressInfo( )
    {
        return fieldAllAddressInfo;
    }

    protected String getIpAddress( )
    {
        return ipAddress;
    }

    protected String getPort( )
    {
        return port;
    }

    /**
     * Created lazily so every listener and fire method shares one support object; the field is
     * transient, so it is null after deserialization and this check rebuilds it.
     */
    protected PropertyChangeSupport getPropertyChange( )
    {
        if ( propertyChange == null )
            propertyChange = new PropertyChangeSupport( this );

        return propertyChange;
    }

    public String getType( )
    {
        return fieldType;
    }

    public synchronized boolean hasListeners( String propertyName )
    {
        return getPropertyChange().hasListeners( propertyName );
    }

    private void readAddressFromGuru( String cid, GuruMgr guru )
    {
        String item = "ri.sys.Cid=" + cid;

        Query query = null;
        CffReader din = null;
        try
        {
            // The cid term selects the stored object that both the type lookup and the byte
            // retrieval below use.
            query = new Query( item, 0 );
            List keylist = new QuickList( "ri.sys.Type" );
            // The scope is widened to SCOPE=ALL only around this call and the previous scope is
            // put back straight after, so the manager keeps the caller's scope.
            String tmpScope1 = guru.getGuruScope();
            guru.setGuruScope( "SCOPE=ALL" );
            KvqList list = guru.keyValuesQuery( query, keylist );
            guru.setGuruScope( tmpScope1 );
            // Only the first matching entry supplies the type.
            KeyValMap map = list.getMap(0);
            setType( map.getValFor( "ri.sys.Type" ));
            String cs = null;
            String instring[] = new String[ 100 ];
            String tmpScope = guru.getGuruScope();
            guru.setGuruScope( "SCOPE=ALL" );
            byte ba[] = guru.localObjectRetrieve( query );
            guru.setGuruScope( tmpScope );
            din = new CffReader( new ByteArrayInputStream( ba ) );
            // The first item is consumed before any lines are read; if there is none, address and
            // port both become "fail", while the type stays set and allAddressInfo is left
            // unchanged.
            cs = din.getNextItem();
            if ( cs == null )
            {
                setIpAddress( "fail" );
                setPort( "fail" );
                return;
            }
            boolean done = false;
            int j = 0;

            // read lines until the reader runs out
            do
            {

                try
                {
                    // Each line contributes its first field. The loop ends on the first exception,
                    // which covers both the reader running out and index 100 overflowing the
                    // array. At most 100 lines are kept, and any unused slots stay null.
                    instring[ j++ ] = din.getNextLine()[ 0 ];
                } catch ( Exception IGNORED )
                {
                    done = true;
                }
            } while ( !done );

            // KeyValMap builds pairs from these strings, so the lookups below use the keys address
            // and port.
            KeyValMap kv = new KeyValMap( instring );
            try
            {
                String tmpAdd = kv.getValFor( "address" );
                String tmpPort = kv.getValFor( "port" );
                // If either key is missing, both values become a single space, so a half-filled
                // pair is never stored.
                if ( tmpPort == null || tmpAdd == null )
                {
                    tmpAdd = " ";
                    tmpPort = " ";
                }
                setIpAddress( tmpAdd );
                setPort( tmpPort );
            } catch ( Exception IGNORED )
            {
                System.out.println( "here" );
            }
            din = null;
            try
            {
                cs = null;
                StringBuffer instring2 = new StringBuffer();
                // A fresh reader over the same bytes starts again from the beginning, and the
                // first item is skipped again so the lines line up with the first pass.
                din = new CffReader( new ByteArrayInputStream( ba ) );
                cs = din.getNextItem();
                done = false;
                do
                {

                    try
                    {
                        // This pass keeps every line whole with a trailing newline, and it has no
                        // 100-line limit.
                        String tmpStr = din.getNextLine()[ 0 ] + "\n";
                        instring2.append( tmpStr );
                    } catch ( Exception IGNORED )
                    {
                        done = true;
                    }
                } while ( !done );
                // Going through the public setter is what sends listeners an allAddressInfo event.
                setAllAddressInfo( instring2.toString() );
            } catch ( Exception exp )
            {
                System.out.println( "readAddInfo(" + query + "): " + exp );
            }
        } catch ( Exception exp )
        {
            System.out.println( "readAddress(" + query + "): " + exp );
        }

    }

    public synchronized void removePropertyChangeListener( PropertyChangeListener listener )
    {
        getPropertyChange().removePropertyChangeListener( listener );
    }

    public synchronized void removePropertyChangeListener( String propertyName, PropertyChangeListener listener )
    {
        getPropertyChange().removePropertyChangeListener( propertyName, listener );
    }

    public void setAllAddressInfo( String allAddressInfo )
    {
        String oldValue = fieldAllAddressInfo;
        fieldAllAddressInfo = allAddressInfo;
        firePropertyChange( "allAddressInfo", oldValue, allAddressInfo );
    }

    public void setCid( String newCid )
    {
        // Stores the cid and reads again with the manager saved by the GuruMgr constructor.
        cid = newCid;
        readAddressFromGuru( cid, guru );
    }

    private void setIpAddress( String newIpAddress )
    {
        ipAddress = newIpAddress;
    }

    private void setPort( String newPort )
    {
        port = newPort;
    }

    public void setType( String type )
    {
        fieldType = type;
    }

    public String ipAddress = new String();
    public String port = new String();
    public String cid = new String();
    private GuruMgr guru;
    private String fieldAllAddressInfo = new String();
    protected transient PropertyChangeSupport propertyChange;
    private String fieldType = new String();

}
