/*
 * Wraps a GuruMgr so that a query's attributes come back as a KeyValMap. setGuruMgr must run
 * before getAllAtributes.
 */
package ri.app.mbguru.util;

import java.util.List;

import ri.core.container.KeyValMap;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;

public class GuruCalls
{
    GuruMgr _guru = null;

    public GuruCalls( )
    {
    }

    public void setGuruMgr( GuruMgr guru )
    {
        _guru = guru;
    }

    public KeyValMap getAllAtributes( Query query )
    {
        List sortList = null;
        try
        {
            // If the lookup throws GuruException, the exception is swallowed and sortList stays
            // null, and that null is what KeyValMap receives.
            sortList = _guru.attributesForObjectAsList( query );
        } catch ( GuruException gE )
        {
        }

        KeyValMap kvm = new KeyValMap( sortList );
        return kvm;
    }
}
