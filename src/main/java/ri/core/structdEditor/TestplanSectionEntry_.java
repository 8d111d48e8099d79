/*
 * Declares what a testplan panel offers: CFF reading and writing, its named collections and
 * unknown pairs, nested items by index, and its owner and unique id.
 */
package ri.core.structdEditor;

import java.io.IOException;

import ri.core.cff.CffReader;
import ri.core.cff.CffStreamable;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.container.OrderedMap;

public interface TestplanSectionEntry_ extends TestplanItem_, CffStreamable
{
  public Boolean cffStreamIn(CffReader din) throws IOException;
  public void cffStreamOut(CffWriter dout) throws IOException;
  public OrderedMap getEntries();
  public String getName();
  public TestplanItem_ getOwner();
  public TestplanItem_ getSection(int which);
  public int getSectionCnt();
  /**
   * TestplanSectionEntry returns itself here.
   */
  public TestplanSectionEntry_ getTestplanPanel();
  public String getUniqueId();
  public KeyValMap getUnknowns();
  public String toString();
}
