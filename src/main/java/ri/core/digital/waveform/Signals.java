/*
 * Keeps an ordered collection of signals and signal groups with unique names. A list holds
 * insertion order and a hash map finds entries by name, and add keeps the two in step. Names can
 * be seeded from string arrays and matched to pin names by position. Streaming in creates or
 * updates entries by name from CFF records and keeps comment records. Streaming out writes a
 * SIGNALS item, then the stored comments, then each entry in list order.
 */
package ri.core.digital.waveform;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;
import ri.core.container.OrderedMap;
import ri.core.panel.Emit;
import ri.core.util.Csv;

public final class Signals implements CffStreamable{
    /**
     * Holds the same objects as _map, in insertion order; add and clear change both together.
     */
    private ArrayList _list = new ArrayList();
    private HashMap _map = new HashMap();
    /**
     * Raw text of comment records read in; created on first use and left untouched by clear().
     */
    private ArrayList _comments = null;






    /**
     * Null or an already-used name returns false and changes nothing, so the first entry with a
     * name keeps it.
     */
    public boolean add(SignalOrGroup sgnlOrGroup){
        if (sgnlOrGroup==null) return false;
        String name = sgnlOrGroup.getName();
        if (contains(name)) return false;
        _list.add(sgnlOrGroup);
        _map.put(name,sgnlOrGroup);
        return true;
    }

    public SignalOrGroup get(String name){ return (SignalOrGroup)_map.get(name); }
    /**
     * Returns null both when the name is absent and when it names a group.
     */
    public Signal getSignal(String name){
        SignalOrGroup sog = (SignalOrGroup)_map.get(name);
        if(sog==null || sog.isGroup()) return null;
        return (Signal)sog;
    }
    public SignalGroup getGroup(String name){
        SignalOrGroup sog = (SignalOrGroup)_map.get(name);
        if(sog!=null && sog.isGroup()) return (SignalGroup)sog;
        return null;
    }

    public Iterator iterator  (){ return _list.iterator();}
    public int size() { return _list.size(); }
    /**
     * An index out of range returns null instead of throwing.
     */
    public SignalOrGroup get(int ndx){
        try{ return (SignalOrGroup)_list.get(ndx); } catch(Exception e){}
        return null;
    }


    
    /**
     * Entries A, B, C give "A,B,C"; an empty collection gives "".
     */
    public String getNamesAsCsv(){
        StringBuffer sb = new StringBuffer();
        int cnt = size();
        for(int i=0; i<cnt; ++i){
            sb.append(get(i).getName());
            if(i<cnt-1) sb.append(',');
        }
        return sb.toString();
    }

    public String[] getNamesAsArray(){
        int cnt = size();
        String[] sa = new String[cnt];
        for(int i=0;i<cnt; ++i) sa[i] = get(i).getName();
        return sa;
    }


    
    /**
     * A null array counts as empty. A name repeated in the array is added once, because the
     * contains check sees the earlier add.
     */
    public final void addAnyMissingSignalNamesFrom(String[] signalNames){
        int cnt = signalNames==null? 0:signalNames.length;
        for(int i=0;i<cnt;++i){
            if(!contains(signalNames[i]))
                add(new Signal(signalNames[i]));
        }
    }


    /**
     * Matches pins to signals by position. If the lengths differ, only a warning is emitted. With
     * pins {P1, ""} and signals {CLK, RST}, both signals exist afterwards, but only CLK gets pin
     * P1, because empty names are skipped.
     */
    public final void correlatePinNamesFrom(String[] pinNames, String[] signalNames){
        if(pinNames==null || pinNames.length==0) return;
        if(signalNames==null||signalNames.length==0) return;
        int plen = pinNames.length;
        int slen = signalNames.length;
        if(plen!=slen){
            Emit.out("Warning. length mismatch in correlatePinNamesFrom(pins/signals). Ignored. " +
            "(pins="+Csv.makeStringSepBy(pinNames,';')+", signals="+Csv.makeStringSepBy(signalNames,';')+")");
            return;
        }

        addAnyMissingSignalNamesFrom(signalNames);
        for(int i=0; i<plen; ++i){
            String pname = pinNames[i];
            String sname = signalNames[i];
            if(pname!=null&&pname.length()>0&&sname!=null&&sname.length()>0){
                SignalOrGroup sog = get(sname);
                if(sog!=null)
                    sog.setPinName(pname);
            }
        }
    }



    public boolean contains(String name){ return _map.containsKey(name); }

    
    /**
     * Returns null, not an empty map, when no JTAG signal is found. A group fails the cast to
     * Signal and is skipped by the catch. A later signal with the same JTAG type replaces an
     * earlier one.
     */
    public Map getJtagSignals(){
        HashMap jtags = null;
        Signal sgnl;
        int len = size();
        for(int i=0; i<len; ++i){
            sgnl=null;
            try{
                sgnl = (Signal)get(i);
                if(sgnl.isJtagType()){
                    if(jtags==null) jtags = new HashMap();
                    jtags.put(sgnl.getJtagType(), sgnl);
                }
            }catch(Exception e){}
        }
        return jtags;
    }


    public void clear(){
        _list.clear();
        _map.clear();
    }


    /**
     * Returns FALSE only for a null reader. A record that reads as null and normal end of input
     * both return null.
     */
    public Boolean cffStreamIn(CffReader din) throws IOException{
        if (din == null) return Boolean.FALSE;
        SignalOrGroup sog;
        while (din.ready()){
            OrderedMap map = din.readAsOrderedMap(false);
            if (map == null) return null;
            if (map.size()>0){
                // The first value of a record picks its kind; records of other kinds are skipped.
                String type = map.getValueAtAsString(0);
                boolean isSignal = false;
                boolean isGroup = false;
                if (type.equalsIgnoreCase("signal")) 
                    isSignal=true;
                else 
                if (type.equalsIgnoreCase("group"))
                    isGroup=true;
                else 
                if (type.equalsIgnoreCase("comment") ){
                    if(_comments==null) _comments = new ArrayList();
                    _comments.add(map.toString());
                }

                if( isSignal|isGroup ){
                    String name = map.getValueAsString("name");
                    // An entry with this name is updated in place, so a later record can amend an
                    // earlier one. A new entry is added before updateFrom runs.
                    sog = get(name);
                    if(sog==null){
                        if(isSignal)
                            sog = new Signal();
                        else
                            sog = new SignalGroup();
                        sog.setName(name);
                        add(sog);
                    }
                    sog.updateFrom(map);
                }
            } //map size > 0
        } //while ready

        return null;
    }





    public void cffStreamOut(CffWriter dout) throws IOException{
        if(dout==null) return;

        dout.putItem("SIGNALS");

        // Comments are written verbatim, one per line, before any entry.
        int cnt = _comments==null? 0:_comments.size();
        for(int i=0;i<cnt;++i){
            dout.write(_comments.get(i).toString());
            dout.newLine();
        }

        
        cnt = size();
        for(int i=0; i<cnt; ++i){
            get(i).cffStreamOut(dout);
        }

    }


    public String toString(){
        return getNamesAsCsv();
    }
}
