/*
 * A named group of signal names that can be built from an ordered key/value map and written out as
 * one "group" record line. The name and pin list come from the constructor, setName or updateFrom;
 * the pin list is read and written as one string joined with ';'. Being a group, it has no pin
 * name of its own.
 */
package ri.core.digital.waveform;

import java.io.IOException;

import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValPair;
import ri.core.container.OrderedMap;
import ri.core.util.Csv;

public class SignalGroup implements CffStreamable, SignalOrGroup
{
  private String _name   = null;
  private String[] _pinlist = null;

  public SignalGroup() { }

  public SignalGroup (String name, String[] pinlist) {
    _name = name;
    _pinlist = pinlist;
  }



    public final boolean isGroup (){ return true;}
    public String getName                    (){ return _name; }

    /**
     * The name is passed through KeyValPair.getValueFor and then trimmed when not null, whereas
     * updateFrom stores its name untrimmed.
     */
    public void  setName            (String name) {_name = KeyValPair.getValueFor(name);if(_name!=null)_name=_name.trim();}

    public String getPinName                 (){ return null;     }
    public void   setPinName        (String s){}



    // signals list
    public int getSignalNamesCount   (){ return _pinlist==null?0:_pinlist.length; }
    /**
     * An index out of range, or a null pin list, ends in a caught exception and a null return.
     */
    public String getSignalName(int which){ try{ return _pinlist[which]; }catch(Exception e){} return null; }
    /**
     * For the list {"A","B","C"} and ';' this gives "A;B;C"; an empty or null list gives "".
     */
    public String getSignalNamesAsStringSepBy(char separator){
        StringBuffer sb = new StringBuffer();
        int len = getSignalNamesCount();
        for (int i=0; i<len; ++i){
            sb.append(_pinlist[i]);
            if (i < len-1) sb.append(separator);
        }
        return sb.toString();
    }




    /**
     * Only keys found in the map overwrite fields, so a map with just "name" keeps the current pin
     * list; "signals" is split on ';', the same separator cffStreamOut writes.
     */
    public void updateFrom(OrderedMap map){
        String s;

        s = map.getValueAsString("name");
        if (s!=null) _name = s;

        s = map.getValueAsString("signals");
        if(s!=null) _pinlist = Csv.toArray(s,';');

    }



    /**
     * Reads nothing from the stream: FALSE for a null reader, otherwise null.
     */
    public Boolean cffStreamIn (CffReader din) throws IOException{
        if (din==null) return Boolean.FALSE;
        return null;
    }



    /**
     * Writes one line such as "group,name=G1,signals=A;B", leaving out any part whose field is
     * null.
     */
    public void cffStreamOut (CffWriter dout) throws IOException {
        if (dout == null) return;

        dout.write("group");

        if(_name!=null){ dout.write(",name="); dout.write(_name);}
        if(_pinlist!=null){ dout.write(",signals="); dout.write(getSignalNamesAsStringSepBy(';'));}
        dout.newLine();
    }



}
