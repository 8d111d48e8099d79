/*
 * A tabbed pane with tabs on the left and one StatesPanel per instrument of a tester, each tab
 * named and described by its instrument. A single ButtonGroup is passed to every tab, so at most
 * one button is selected across all of them. getSelectedItem finds that button by scanning the
 * group.
 */
package ri.app.testerEditor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JTabbedPane;

import ri.core.container.OrderedMap;
import ri.core.instrument.IChangerModel;
import ri.core.instrument.RiInstrument;
import ri.core.instrument.RiTester;
import ri.core.structdEditor.ChgrButnView;

public class StatesPanels extends JTabbedPane
{
  ArrayList _instrs = new ArrayList();
  ArrayList _list = new ArrayList();
  ButtonGroup _butnGroup = new ButtonGroup();
  TesterEditorPanel _parent;

  public StatesPanels(TesterEditorPanel parent, RiTester tester)
//--------------------------------------------------------------
  {
    super(JTabbedPane.LEFT);
    _parent = parent;
    // A null tester or instrument map leaves an empty pane, whose getSelectedItem returns null.
    if(tester == null)
      return;
    OrderedMap map = tester.getInstruments();
    if(map == null)
      return;
    guiInit(map.values().iterator());
  }

  public IChangerModel getSelectedItem()
//------------------------------------------
  {
   Enumeration en = _butnGroup.getElements();
   while(en.hasMoreElements())
   {
     Object ob = en.nextElement();
     // The group also holds each tab's hidden toggle button, which is neither of these types, so
     // when a hidden button is the selected one the result is null.
     if(ob instanceof ChoiceButn)
     {
       ChoiceButn b = (ChoiceButn)ob;
       if(b.isSelected())
         return b.getChangerModel();
     }
     else if (ob instanceof ChgrButnView)
     {
         ChgrButnView b = (ChgrButnView)ob;
         if(b.isSelected())
             return b.getChangerModel();
     }
   }//while buttons
   return null;
 }

  public TesterEditorPanel getMyParent()
 //-------------------------------------------
 {
    return _parent;
  }

  private void guiInit(Iterator it)
   //-------------------------------
  {
    while(it.hasNext()) {
        Object ob = it.next();
      // Map values that are not instruments get no tab.
      if(ob instanceof RiInstrument)
      {
          RiInstrument instr = (RiInstrument)ob;
        StatesPanel statesPanel =
          new StatesPanel(this, instr, _butnGroup);
        addTab(instr.getName(), null, statesPanel,
               instr.getDescription());
      }//if instanceof
    }//while it....
  }//guiInit

}//class StatesPanels
