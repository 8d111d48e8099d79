/*
 * Shared contract for a single signal or a group: name and pin-name access, a group test, and
 * updating fields from a parsed map.
 */
package ri.core.digital.waveform;

import ri.core.cff.CffStreamable;
import ri.core.container.OrderedMap;

public interface SignalOrGroup extends CffStreamable
{

    public boolean isGroup ();
    public String getName                    ();
    public void   setName          (String s);
    public String getPinName                 ();
    public void   setPinName       (String s);

    public void   updateFrom(OrderedMap map);

}
