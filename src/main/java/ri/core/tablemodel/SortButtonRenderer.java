/*
 * Draws table header cells as buttons that show each column's sort direction, and records which
 * column is sorted and which one is being pressed. Three shared buttons carry no arrow, a down
 * arrow and an up arrow. For each cell the renderer picks one of them from that column's stored
 * state, sets its text from the header value, and marks it pressed when that column is the pressed
 * one. setSelectedColumn keeps state for only one column at a time: a first selection applies the
 * preferred state, and each further selection of the same column swaps between DOWN and UP.
 */
package ri.core.tablemodel;

import java.awt.Component;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

//=====================================================================================
public class SortButtonRenderer implements TableCellRenderer {
//=====================================================================================
  public static final int NONE = 0;
  public static final int DOWN = 1;
  public static final int UP   = 2;
  /**
   * Boxed forms of the states; setSelectedColumn stores these as map values when flipping.
   */
  private static final Integer NONE_INTEGER = new Integer(0);
  private static final Integer DOWN_INTEGER = new Integer(1);
  private static final Integer UP_INTEGER   = new Integer(2);
//-------------------------------------------------------------------------------------
  private int         _pressedColumn;
  /**
   * Maps a column number to its boxed sort state; setSelectedColumn clears it before each put, so
   * it holds at most one entry.
   */
  private Hashtable   _upDnStates;
  private JButton     _noneButton;
  private JButton     _downButton;
  private JButton     _upButton;
  /**
   * State given to a column on its first selection; the default 2 is UP.
   */
  private int         _prefUpDnState=2;
//-------------------------------------------------------------------------------------
  public SortButtonRenderer() {
    super();
    // -1 means no header column is drawn pressed.
    _pressedColumn=-1;
    _upDnStates=new Hashtable();
    _noneButton=new JButton();
    _noneButton.setMargin(new Insets(0,0,0,0));
    _noneButton.setHorizontalTextPosition(SwingConstants.LEFT);
    _noneButton.setIcon(new BlankIcon());
    _downButton=new JButton();
    _downButton.setMargin(new Insets(0,0,0,0));
    _downButton.setHorizontalTextPosition(SwingConstants.LEFT);
    _downButton.setIcon(new BevelArrowIcon(1, false, false));
    _downButton.setPressedIcon(new BevelArrowIcon(1, false, true));
    _upButton=new JButton();
    _upButton.setMargin(new Insets(0,0,0,0));
    _upButton.setHorizontalTextPosition(SwingConstants.LEFT);
    _upButton.setIcon(new BevelArrowIcon(0, false, false));
    _upButton.setPressedIcon(new BevelArrowIcon(0, false, true));
  }
//-------------------------------------------------------------------------------------
  public int getPrefState() { return _prefUpDnState; }
//-------------------------------------------------------------------------------------
  public void setPrefState(final int prefUpDnState) { _prefUpDnState = prefUpDnState; }
//-------------------------------------------------------------------------------------
  public int getState(final int col) {
    final Integer currUpDnState=(Integer) _upDnStates.get(new Integer(col));
    if (currUpDnState==null) return NONE;
    // Any stored value other than DOWN reads back as UP, including a preferred state of NONE.
    return currUpDnState.intValue()==DOWN?DOWN:UP;
  }
//-------------------------------------------------------------------------------------
  public Component getTableCellRendererComponent(final JTable table,
                                                 final Object value,
                                                 final boolean isSelected,
                                                 final boolean hasFocus,
                                                 final int row,
                                                 final int column) {
    final Integer currUpDnState=(Integer) _upDnStates.get(new Integer(column));
    final JButton butn;
    if (currUpDnState==null)
      butn=_noneButton;
    else
      butn = (currUpDnState.intValue()==DOWN) ? _downButton : _upButton;
    // The same button instance is shared by every column with that state, so its text and pressed
    // state are reset on each call before the table paints it.
    butn.setText((value == null) ? "" : value.toString());
    final boolean isPressed = (column == _pressedColumn);
    butn.getModel().setPressed(isPressed);
    butn.getModel().setArmed(isPressed);
    return butn;
  }
//-------------------------------------------------------------------------------------
  public void setPressedColumn(final int col) {
    _pressedColumn = col;
  }
//-------------------------------------------------------------------------------------
  public void setSelectedColumn(final int col) {
    if (col < 0) return;
    Integer upDnState=null;
    final Integer currUpDnState=
        (Integer) _upDnStates.get(new Integer(col));
    // A column selected for the first time takes the preferred state; a column already selected
    // flips between DOWN and UP.
    if (currUpDnState==null)
      upDnState=new Integer(getPrefState());
    else
      upDnState=currUpDnState.intValue()==DOWN?UP_INTEGER:DOWN_INTEGER;
    _upDnStates.clear();
    _upDnStates.put(new Integer(col),upDnState);
  }
//-------------------------------------------------------------------------------------
}
