/*
 * Looks up a file path preference for the current user from a guru at a fixed local address and
 * returns it as a File. The user id comes from the connection info, and the type argument picks
 * the preference entry. Any exception falls back to the root of the C drive.
 */
package ri.app.mbguru.util;

import java.io.File;

import ri.core.container.KeyValMap;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;

public class GuruDirPref
{
    private GuruCalls gc = new GuruCalls();

    public GuruDirPref( )
    {
    }

    public File getDirPath( String type )
    {
        String path = null;
        try
        {
            GuruMgr _guru = GuruAccess.instance( "127.0.0.1", "50010" );
            gc.setGuruMgr( _guru );
            KeyValMap kvm = new KeyValMap(_guru.getPipeConnectionInfo());
            // The query joins comma-separated key=value terms: the user, the preferences class, a
            // fixed name and the requested type.
            Query query = new Query( 
              "ri.sys.User=" + kvm.getValFor("USERID") +
              ",ri.sys.ObjClass=RiPreferences" +
              ",ri.sys.Name=GEU43Y2A" +
              ",ri.sys.Type=" + type, -1 );
            KeyValMap g_attribs = gc.getAllAtributes( query );
            path = g_attribs.getValFor( "ri.sys.FilePath" );
            return new File( path );
        }
        catch ( Exception exp )
        {
            return new File( "c:\\" );
        }
    }
}
