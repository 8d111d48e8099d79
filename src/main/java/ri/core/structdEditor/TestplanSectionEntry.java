/*
 * Parses and writes one testplan panel: a few header lines, then named collections of changer
 * models, then optionally nested sections and panels. cffStreamIn reads title, size and help,
 * resolves the tester through the owner chain, then reads blocks. It stops at END, an unrecognized
 * header, a SECTION or PANEL that is not pushed down, or an exhausted reader. STATICS, PREMEASURE,
 * POSTMEASURE, RANGE, MEASURE, EXECUTE and MATH blocks become collections via
 * RiChangerBase_.createCollection, stored in _entries under the name as read. cffStreamOut writes
 * the header from getItemName, then collections, unknowns and nested items.
 */
package ri.core.structdEditor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import ri.core.cff.CffReader;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.container.KeyValPair;
import ri.core.container.OrderedMap;
import ri.core.instrument.IChangerModel;
import ri.core.instrument.RiChangerBase_;
import ri.core.instrument.RiTester;
import ri.core.util.RiNumC;

public class TestplanSectionEntry implements TestplanSectionEntry_
{
  private TestplanItem_ _owner;
  /**
   * Block name to collection; cffStreamOut writes only values that are OrderedMaps and prints an
   * error line for any other non-null value.
   */
  private OrderedMap _entries = new OrderedMap(false);
  private String _title = null;
  private String _size = null;
  private String _help = null;
  private KeyValMap _unknowns = null;
  private ArrayList _sections = null;

  private String _uniqueId = new RiNumC().toString();

  //----------
  public TestplanSectionEntry(TestplanItem_ owner, CffReader din) throws IOException
  {
    _owner = owner;
    cffStreamIn(din); 
  }

  //----------
  public Boolean cffStreamIn(CffReader din) throws IOException
  {
    if(!din.ready()) return null;

    boolean done = false;
    do 
    {
      // Header keys here are compared case-sensitively, unlike block names and TestplanSection's
      // header keys, so a line such as Title=x lands in _unknowns.
      KeyValPair kvp = din.getNextLineAsKeyValPair(false);
      if(kvp == null)
        done = true;
      else if(kvp.getKey().equals("title"))
        _title = kvp.getVal();
      else if(kvp.getKey().equals("size"))
        _size = kvp.getVal();
      else if(kvp.getKey().equals("help"))
        _help = kvp.getVal();
      else
      {
        if(_unknowns == null)
          _unknowns = new KeyValMap();
        _unknowns.put(kvp);
      }
    } while(!done);

    // Stops when the header consumed the input; otherwise the tester is looked up once and passed
    // to every collection created below, and it is null when no Testplan is above this panel.
    if(!din.ready()) return null;

    // testplan instance tester settings
    RiTester tester = getTester();

    // load other stuff
    done = false;
    do 
    {
      String nm = din.getNextItem();
      if(nm == null)
        done = true;
      else if(nm.equalsIgnoreCase("STATICS") 
        || nm.equalsIgnoreCase("PREMEASURE") 
        || nm.equalsIgnoreCase("POSTMEASURE"))
          _entries.put(nm, RiChangerBase_.createCollection(din, tester));
      else if(nm.equalsIgnoreCase("RANGE"))
        _entries.put(nm, RiChangerBase_.createCollection(din, tester));
      else if(nm.equalsIgnoreCase("MEASURE") 
        || nm.equalsIgnoreCase("EXECUTE") )
          _entries.put(nm, RiChangerBase_.createCollection(din, tester));
      else if(nm.equalsIgnoreCase("MATH"))
        _entries.put(nm, RiChangerBase_.createCollection(din, tester));
      else if(nm.equalsIgnoreCase("SECTION"))
      {
        // A nested SECTION or PANEL is read only when the reader reports pushdown, which
        // cffStreamOut sets before each nested item; otherwise the header is reset and this panel
        // ends.
        if(din.isPushdown())
          getSections().add(new TestplanSection(this, din));
        else
        {
          din.reset();
          done = true;
        }
      }
      else if(nm.equalsIgnoreCase("PANEL"))
      {
        if(din.isPushdown())
          getSections().add(new TestplanSectionEntry(this, din));
        else
        {
          din.reset();
          done = true;
        }
      }
      else if(nm.equalsIgnoreCase("UNKNOWN"))
      {
        // Pairs under an UNKNOWN block merge into the same map as unknown header lines, so both
        // are written back together under a single UNKNOWN block.
        KeyValPair ukvp;
        while((ukvp = din.getNextLineAsKeyValPair(false)) != null)
        {
          if(_unknowns == null)
            _unknowns = new KeyValMap();
          _unknowns.put(ukvp);
        }
      }
      else if(nm.equalsIgnoreCase("END"))
        done = true;
      else
      {
        din.reset();
        done = true;
      }

      // reader may have been exhausted by a nested section
      if(!din.ready())
        done = true;
    } while(!done);

    return null;
  }

  //----------
  public void cffStreamOut(CffWriter dout) throws IOException
  {
    // The header comes from getItemName, so an entry read under CONNECT is written back as
    // CONNECT.
    dout.putItem(getItemName());
    dout.write("title="); dout.write(_title); dout.newLine();
    if(_size != null)
    {
      dout.write("size=");
      dout.write(_size);
      dout.newLine();
    }
    if(_help != null)
    {
      dout.write("help=");
      dout.write(_help);
      dout.newLine();
    }

    int len = (_entries == null) ? 0 : _entries.size();
    for(int i=0; i<len; i++)
    {
      Object key = _entries.getKeyAt(i);
      Object ob = _entries.getValueAt(i);
      // Each collection is written as its block name followed by its IChangerModel members by
      // index; members of other types are skipped without any output.
      if(ob instanceof OrderedMap)
      {
        // save item name
        dout.putItem(key == null ? "" : key.toString());
        // iterate thru items in run time container
        OrderedMap map = ((OrderedMap)ob);
        int mapSz = map.size();
        for(int j=0; j<mapSz; j++)
        {
          Object temp = map.getValueAt(j);
          if(temp instanceof IChangerModel)
            ((IChangerModel)temp).cffStreamOut(dout);
        }
      }
      else if(ob != null)
      {
        dout.putLine("***ERROR IN TestplanSectionEntry.cffStreamOut()");
        dout.putLine(ob.toString());
      }
    }

    // unknowns
    if(_unknowns != null)
    {
      dout.putItem("UNKNOWN");
      // Only the map's values are written, each through toString, and null values are skipped.
      Iterator it = _unknowns.values().iterator();
      while(it.hasNext())
      {
        Object ob = it.next();
        if(ob == null) continue;
        dout.write(ob.toString());
        dout.newLine();
      }
    }

    // sections - TestplanSection and nested panel items are written
    len = (_sections == null) ? 0 : _sections.size();
    for(int i=0; i<len; i++)
    {
      Object ob = _sections.get(i);
      if(ob instanceof TestplanSection)
      {
        dout.setPushdown(true);
        ((TestplanSection)ob).cffStreamOut(dout);
      }
      else if(ob instanceof TestplanSectionEntry)
      {
        dout.setPushdown(true);
        ((TestplanSectionEntry)ob).cffStreamOut(dout);
      }
      else if(ob != null)
      {
        dout.putLine("***ERROR IN TestplanSectionEntry.cffStreamOut()***");
        dout.putLine(ob.toString());
      }
    }
  }

  //----------
  public OrderedMap getEntries(){return _entries;}

  //----------
  public String getName(){return (_title == null) ? "" : _title;}

  public TestplanItem_ getOwner(){return _owner;}

  public TestplanItem_ getSection(int which){return (TestplanItem_)_sections.get(which);}

  public int getSectionCnt(){return (_sections == null) ? 0 : _sections.size();}

  private ArrayList getSections()
  {
    if(_sections == null)
      _sections = new ArrayList();
    return _sections;
  }

  /**
   * Climbs getOwner links until it meets a Testplan and returns that plan's tester; reaching a
   * null owner, or any exception along the way, yields null.
   */
  private RiTester getTester()
  {
    RiTester tester = null;
    boolean done = false;
    try
    {
      TestplanItem_ tpi = getOwner();
      do
      {
        if(tpi == null)
          done = true;
        else if(tpi instanceof Testplan)
        {
          tester = ((Testplan)tpi).getTester();
          done = true;
        }
        else
          tpi = tpi.getOwner();
      } while(!done);
    }
    catch(Exception e){}

    return tester;
  }

  // the header its section reads it back under
  private String getItemName()
  {
    // Identity checks against the owning section's panels pick the header: the object stored as
    // its _disconnect gives DISCONNECT, any other entry of that section gives TEST, and an entry
    // with a non-section owner, such as a nested panel, gives PANEL.
    if(!(_owner instanceof TestplanSection)) return "PANEL";
    TestplanSection s = (TestplanSection)_owner;
    if(s.getDefaultsPanel() == this) return "DEFAULTS";
    if(s.getConnectsPanel() == this) return "CONNECT";
    if(s.getDisconnectsPanel() == this) return "DISCONNECT";
    return "TEST";
  }

  /**
   * Returns itself, whereas TestplanSection answers with its DEFAULTS panel.
   */
  public TestplanSectionEntry_ getTestplanPanel(){return this;}

  public String getUniqueId(){return _uniqueId;}

  public KeyValMap getUnknowns(){return _unknowns;}

  //----------
  public String toString()
  {
    return getName();
  }

}
