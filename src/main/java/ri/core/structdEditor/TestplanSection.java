/*
 * Builds a testplan section from a CFF reader and writes it back in the same layout. Construction
 * sets the owner and then reads at once. It reads the key/value header lines first: title, type,
 * and any other pairs, which are kept as unknowns. It then reads the DEFAULTS, CONNECT, DISCONNECT
 * and TEST item blocks, each parsed by a new TestplanSectionEntry that has this section as its
 * owner. cffStreamOut emits the SECTION header, the header lines, the three single panels, the
 * tests in stored order and finally any unknown pairs under UNKNOWN.
 */
package ri.core.structdEditor;

import java.io.IOException;
import java.util.ArrayList;

import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValPair;
import ri.core.container.OrderedMap;
import ri.core.util.RiNumC;

public class TestplanSection implements TestplanItem_, CffStreamable
{
  private TestplanItem_ _owner;
  private String _title;
  private String _type;
  private TestplanSectionEntry_ _default = null;
  private TestplanSectionEntry_ _connect = null;
  private TestplanSectionEntry_ _disconnect = null;
  private OrderedMap _tests = new OrderedMap(false);

  /**
   * Header pairs whose keys are neither title nor type, kept in read order so cffStreamOut can
   * write them again; stays null when there are none.
   */
  private ArrayList _unknowns;

  private String _uniqueId = new RiNumC().toString();

  //----------
  public TestplanSection(TestplanItem_ owner, CffReader din) throws IOException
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
      KeyValPair kvp = din.getNextLineAsKeyValPair(false);
      if(kvp == null)
        done = true;
      else if(kvp.getKey().equalsIgnoreCase("title"))
        _title = kvp.getVal();
      else if(kvp.getKey().equalsIgnoreCase("type"))
        _type = kvp.getVal();
      else
      {
        if(_unknowns == null)
          _unknowns = new ArrayList();
        _unknowns.add(kvp);
      }
    } while(!done);

    if(!din.ready()) return null;

    do 
    {
      // Block headers are matched case-insensitively; a repeated DEFAULTS, CONNECT or DISCONNECT
      // block replaces the earlier panel, while every TEST block is appended.
      String itemName = din.getNextItem();
      if(itemName == null)
        return null;
      else if(itemName.equalsIgnoreCase("END"))
        return null;
      else if(itemName.equalsIgnoreCase("DEFAULTS"))
        _default = new TestplanSectionEntry(this, din);
      else if(itemName.equalsIgnoreCase("CONNECT"))
        _connect = new TestplanSectionEntry(this, din);
      else if(itemName.equalsIgnoreCase("DISCONNECT"))
        _disconnect = new TestplanSectionEntry(this, din);
      else if(itemName.equalsIgnoreCase("TEST"))
        _tests.add(new TestplanSectionEntry(this,din));
      else
      {
        // An unrecognized header ends the section after din.reset(); every exit from this method
        // returns null, and the parsed data lives only in the fields.
        din.reset();
        return null;
      }
    } while(din.ready());

    return null;
  }

  //----------
  public void cffStreamOut(CffWriter dout) throws IOException
  {
    dout.putItem("SECTION");
    dout.write("title=");
    dout.write(_title);
    dout.newLine();
    if(_type != null)
    {
      dout.write("type=");
      dout.write(_type);
      dout.newLine();
    }

    if(_default != null)
      _default.cffStreamOut(dout);
    if(_connect != null)
      _connect.cffStreamOut(dout);
    if(_disconnect != null)
      _disconnect.cffStreamOut(dout);

    // out test panels
    int len = (_tests == null) ? 0 : _tests.size();
    for(int i=0; i<len; i++)
      ((TestplanSectionEntry_)_tests.getValueAt(i)).cffStreamOut(dout);

    // unknowns
    len = (_unknowns == null) ? 0 : _unknowns.size();
    // The UNKNOWN header is written only when at least one pair was kept, and each pair is written
    // through its toString.
    if(len > 0)
      dout.putItem("UNKNOWN");
    for(int i=0; i<len; i++)
    {
      dout.write(_unknowns.get(i).toString());
      dout.newLine();
    }
  }

  //----------
  public TestplanSectionEntry_ getDefaultsPanel(){return _default;}

  public TestplanSectionEntry_ getConnectsPanel(){return _connect;}

  public TestplanSectionEntry_ getDisconnectsPanel(){return _disconnect;}

  //----------
  public String getName(){return (_title == null) ? "" : _title;}

  public TestplanItem_ getOwner(){return _owner;}

  public TestplanSectionEntry_ getTestPanel(int i)
  {return (TestplanSectionEntry_)_tests.getValueAt(i);}

  public int getTestPanelCnt(){return (_tests == null) ? 0 : _tests.size();}

  /**
   * Returns the DEFAULTS panel, or null when the section had no DEFAULTS block.
   */
  public TestplanSectionEntry_ getTestplanPanel(){return getDefaultsPanel();}

  public String getType(){return _type;}

  public String getUniqueId(){return _uniqueId;}

  //----------
  public String toString(){return getName();}

}
