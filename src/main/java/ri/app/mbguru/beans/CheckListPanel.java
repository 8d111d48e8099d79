/*
 * Panel that shows a scrolling JList whose cells are drawn by a CheckListRenderer, and keeps the
 * list and the renderer in step. The renderer serves as the list's cell renderer and is given the
 * JList itself. It also shares a list model with the list in both directions, under the
 * connPtoP2Aligning guard. When the renderer reports a new buildList, the list data is replaced
 * from it and the change is re-fired as a panel property. A settled selection change first
 * notifies CheckListPanelListeners, then passes the selected index to the renderer, and the string
 * it returns becomes the renderer's selected item. Only the no-argument constructor builds the
 * components and wires these connections through initialize.
 */
package ri.app.mbguru.beans;

import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ri.app.mbguru.renderers.CheckListRenderer;

public class CheckListPanel extends JPanel
    implements java.beans.PropertyChangeListener, ListSelectionListener {
  /**
   * Created lazily by getCheckListRenderer1 and used as the list's cell renderer, model partner
   * and event source; reach it through that getter so it exists.
   */
  private CheckListRenderer checkListRenderer;
  private javax.swing.JList jList;
  private javax.swing.JScrollPane jScrollPane;
  /**
   * Re-entry guard for the two-way model link: true only while connPtoP2SetSource or
   * connPtoP2SetTarget is copying a model, so the property change that the copy itself triggers is
   * ignored instead of being copied back.
   */
  private boolean connPtoP2Aligning;
  /**
   * Head of the listener chain returned by the multicaster's add and remove; null means no
   * CheckListPanelListener is registered, which fireJList1ListSelection_valueChanged checks before
   * dispatching.
   */
  protected transient CheckListPanelListener fieldCheckListPanelListenerEventMulticaster;

  public CheckListPanel() {
    super();
    checkListRenderer = null;
    jList = null;
    jScrollPane = null;
    connPtoP2Aligning = false;
    /**
     * member used to store listeners
     */
    fieldCheckListPanelListenerEventMulticaster = null;
    // Builds the layout, the scroll pane and the list, and registers the connections; the other
    // constructors skip this call.
    initialize();
  }

  public CheckListPanel(LayoutManager layout) {
    super(layout);
    checkListRenderer = null;
    jList = null;
    jScrollPane = null;
    connPtoP2Aligning = false;
    /**
     * member used to store listeners
     */
    fieldCheckListPanelListenerEventMulticaster = null;
  }

  public CheckListPanel(LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
    checkListRenderer = null;
    jList = null;
    jScrollPane = null;
    connPtoP2Aligning = false;
    /**
     * member used to store listeners
     */
    fieldCheckListPanelListenerEventMulticaster = null;
  }

  public CheckListPanel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
    checkListRenderer = null;
    jList = null;
    jScrollPane = null;
    connPtoP2Aligning = false;
    /**
     * member used to store listeners
     */
    fieldCheckListPanelListenerEventMulticaster = null;
  }

  /**
   * Adds the checkListPanelListener.
   * @param newListener ri.app.mbguru.beans.CheckListPanelListener
   */
  public void addCheckListPanelListener(
      ri.app.mbguru.beans.CheckListPanelListener
      newListener) {
    // Stores the chain returned by the multicaster; a null starting chain stands for no listeners.
    fieldCheckListPanelListenerEventMulticaster =
 CheckListPanelListenerEventMulticaster.
	add(fieldCheckListPanelListenerEventMulticaster, newListener);
  }

  /**
   * connEtoC1:  (CheckListRenderer1.buildList <--> CheckListPanel.this.checkListRenderer1BuildList)
   * @param arg1 java.beans.PropertyChangeEvent
   */
  private void connEtoC1(PropertyChangeEvent arg1) {
    try {
      // Re-fires the renderer's buildList change under the panel's own property name with the same
      // old and new values; Component.firePropertyChange sends nothing when these are equal and
      // non-null.
      this.firePropertyChange(
	  "checkListRenderer1BuildList",
	  arg1.getOldValue(),
	  arg1.getNewValue());
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC2:  (CheckListRenderer1.selectedItem <--> CheckListPanel.this.checkListRenderer1SelectedItem)
   * @param arg1 java.beans.PropertyChangeEvent
   */
  private void connEtoC2(PropertyChangeEvent arg1) {
    try {
      // Same relay as connEtoC1, for the renderer's selectedItem property.
      this.firePropertyChange(
	  "checkListRenderer1SelectedItem",
	  arg1.getOldValue(),
	  arg1.getNewValue());
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC3:  (JList1.listSelection.valueChanged(javax.swing.event.ListSelectionEvent) --> CheckListPanel.fireJList1ListSelection_valueChanged(Ljava.util.EventObject;)V)
   * @param arg1 javax.swing.event.ListSelectionEvent
   */
  private void connEtoC3(ListSelectionEvent arg1) {
    try {
      // The event passed on has this panel as source and carries none of the ListSelectionEvent's
      // index data, so selection details come only from the panel, e.g. getJList1SelectedIndex.
      this.fireJList1ListSelection_valueChanged(new EventObject(this));
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoM1:  (CheckListRenderer1.buildList <--> JList1.listData)
   * @param arg1 java.beans.PropertyChangeEvent
   */
  private void connEtoM1(PropertyChangeEvent arg1) {
    try {
      // setListData installs a new model built from the renderer's current array; that fires the
      // JList "model" property change, which propertyChange routes to connPtoP2SetTarget, so the
      // renderer then receives this new model.
      this.getJList1().
	  setListData(this.getCheckListRenderer1().getBuildList());
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoM2:  (JList1.onListSelect(javax.swing.event.ListSelectionEvent) --> CheckListRenderer1.selectedItem)
   * @param arg1 javax.swing.event.ListSelectionEvent
   * @return java.lang.String
   */
  private java.lang.String connEtoM2(ListSelectionEvent arg1) {
    java.lang.String connEtoM2Result = null;
    try {
      // getSelectedIndex gives the lowest selected index even with several ranges selected, and -1
      // when nothing is selected; with rows 2 and 5 selected, itemSelected receives 2.
      connEtoM2Result =
 this.getCheckListRenderer1().itemSelected(this.getJList1().getSelectedIndex());
      // Whatever itemSelected returns, including null, becomes the renderer's selected item; if
      // itemSelected throws, this step is skipped and null is returned.
      this.connEtoM3(connEtoM2Result);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
    return connEtoM2Result;
  }

  /**
   * connEtoM3:  (JList1.onListSelect(javax.swing.event.ListSelectionEvent) --> CheckListRenderer1.selectedItem)
   * @param arg1 java.lang.String
   */
  private void connEtoM3(java.lang.String arg1) {
    try {
      this.getCheckListRenderer1().setSelectedItem(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connPtoP1SetTarget:  (JList1.cellRenderer <--> CheckListRenderer1.this)
   */
  private void connPtoP1SetTarget() {
    try {
      this.getJList1().setCellRenderer(this.getCheckListRenderer1());
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connPtoP2SetSource:  (JList1.model <--> CheckListRenderer1.this)
   */
  private void connPtoP2SetSource() {
    try {
      // Example: setModel below fires the JList's model change, propertyChange calls
      // connPtoP2SetTarget, which finds the flag true and returns instead of pushing the model
      // back to the renderer.
      if (!connPtoP2Aligning) {
	connPtoP2Aligning = true;
	this.getJList1().
	    setModel(this.getCheckListRenderer1().getListModel());
	connPtoP2Aligning = false;
      }
    } catch (Throwable ivjExc) {
      // Reset on failure too; a flag left true would block every later model sync in both
      // directions.
      connPtoP2Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * connPtoP2SetTarget:  (JList1.model <--> CheckListRenderer1.this)
   */
  private void connPtoP2SetTarget() {
    try {
      // Mirror of connPtoP2SetSource: if setListModel makes the renderer fire listModel,
      // connPtoP2SetSource sees the flag and does nothing.
      if (!connPtoP2Aligning) {
	connPtoP2Aligning = true;
	this.getCheckListRenderer1().
	    setListModel(this.getJList1().getModel());
	connPtoP2Aligning = false;
      }
    } catch (Throwable ivjExc) {
      connPtoP2Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * connPtoP3SetTarget:  (JList1.this <--> CheckListRenderer1.list)
   */
  private void connPtoP3SetTarget() {
    try {
      this.getCheckListRenderer1().setList(this.getJList1());
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * fireJList1ListSelection_valueChanged(java.util.EventObject newEvent) - generated to support firing EventSetDescriptors
   * @param newEvent java.util.EventObject
   * @see CheckListPanelListener
   * @see CheckListPanelListenerEventMulticaster
   */
  protected void fireJList1ListSelection_valueChanged(EventObject newEvent) {
    // Null when no listener was added or all were removed; dispatch is then skipped.
    if (fieldCheckListPanelListenerEventMulticaster == null) {
      return;
    }
    fieldCheckListPanelListenerEventMulticaster.
	JList1ListSelection_valueChanged(newEvent);
  }

  /**
   * Return the CheckListPanelBoxLayout property value.
   * @return javax.swing.BoxLayout
   */
  private javax.swing.BoxLayout getCheckListPanelBoxLayout() {
    javax.swing.BoxLayout ivjCheckListPanelBoxLayout = null;
    try {
      /* Create part */
      ivjCheckListPanelBoxLayout = new javax.swing.BoxLayout(this, 1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
    return ivjCheckListPanelBoxLayout;
  }

  /**
   * Returns the CheckListRenderer1 property value.
   * @return ri.app.mbguru.renderers.CheckListRenderer
   */
  private ri.app.mbguru.renderers.CheckListRenderer getCheckListRenderer1() {
    // Created once on first call; every connection method reaches the renderer through here, so
    // whichever runs first creates it.
    if (checkListRenderer == null) {
      try {
	checkListRenderer = new ri.app.mbguru.renderers.CheckListRenderer();
	checkListRenderer.setName("CheckListRenderer1");
	checkListRenderer.setText("CheckListRenderer1");
	checkListRenderer.setBounds(49, 285, 142, 22);
      } catch (Throwable e) {
	handleException(e);
      }
    }
	return checkListRenderer;
  }

  /**
   * Return the CheckListRenderer1BuildList property value.
   * @return java.lang.Object[]
   */
  public java.lang.Object[] getCheckListRenderer1BuildList() {
    return this.getCheckListRenderer1().getBuildList();
  }

  /**
   * Return the CheckListRenderer1SelectedItem property value.
   * @return java.lang.String
   */
  public java.lang.String getCheckListRenderer1SelectedItem() {
    return this.getCheckListRenderer1().getSelectedItem();
  }

  /**
   * Return the JList1 property value.
   * @return javax.swing.JList
   */
  public javax.swing.JList getJList1() {
    if (jList == null) {
      try {
	jList = new javax.swing.JList();
	jList.setName("JList1");
	jList.setBounds(0, 0, 160, 120);
	// Several ranges may be selected, but the selection handlers pass only the lowest selected
	// index to the renderer.
	jList.setSelectionMode(
	    javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      } catch (Throwable e) {
	handleException(e);
      }
    }
	return jList;
  }

  /**
   * Return the JList1SelectedIndex property value.
   * @return int
   */
  public int getJList1SelectedIndex() {
    return this.getJList1().getSelectedIndex();
  }

  /**
   * Return the JList1SelectedValue property value.
   * @return java.lang.Object
   */
  public java.lang.Object getJList1SelectedValue() {
    // With several rows selected, this returns only the value at the lowest selected index.
    return this.getJList1().getSelectedValue();
  }

  /**
   * Return the JScrollPane1 property value.
   * @return javax.swing.JScrollPane
   */
  private javax.swing.JScrollPane getJScrollPane1() {
    if (jScrollPane == null) {
      try {
	jScrollPane = new javax.swing.JScrollPane();
	jScrollPane.setName("JScrollPane1");
	// This nested getter call returns the field just assigned, so it does not recurse further; the
	// list becomes the viewport view.
	this.getJScrollPane1().setViewportView(this.getJList1());
      } catch (Throwable e) {
	handleException(e);
      }
    }
	return jScrollPane;
  }

  /**
   * Called whenever the part throws an exception.
   * @param exception java.lang.Throwable
   */
  private void handleException(Throwable exception) {
    // Empty body: every try block in the class routes its Throwable here, so a failed step
    // produces no output and execution continues after that try.
    ;
  }

  /**
   * Initializes connections
   * @exception java.lang.Exception The exception description.
   */
  private void initConnections() throws Exception {
    // Listeners are registered before the links below, so property changes fired while linking
    // already reach propertyChange; connPtoP2SetTarget then copies the JList's initial model into
    // the renderer, and any listModel echo from that is blocked by the guard.
    this.getCheckListRenderer1().addPropertyChangeListener(this);
    this.getJList1().addPropertyChangeListener(this);
    this.getJList1().addListSelectionListener(this);
    connPtoP1SetTarget();
    connPtoP2SetTarget();
    connPtoP3SetTarget();
  }

  /**
   * Initialize the class.
   */
  private void initialize() {
    try {
      this.setName("CheckListPanel");
      this.setLayout(getCheckListPanelBoxLayout());
      this.setSize(160, 175);

      // The component's name is passed as the add constraint; BoxLayout places children in the
      // order they are added, here only the scroll pane.
      this.add(getJScrollPane1(), getJScrollPane1().getName());
      initConnections();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Method to support listener events.
   * @param evt java.beans.PropertyChangeEvent
   */
  public void propertyChange(java.beans.PropertyChangeEvent evt) {
    // The tests run in sequence and are not exclusive; for a renderer buildList change the list
    // data is replaced first, then the panel property is fired, so panel listeners see the list
    // already refreshed.
    if ( (evt.getSource() == this.getCheckListRenderer1()) &&
	(evt.getPropertyName().equals("buildList"))) {
      connEtoM1(evt);
    }
    if ( (evt.getSource() == this.getCheckListRenderer1()) &&
	(evt.getPropertyName().equals("buildList"))) {
      connEtoC1(evt);
    }
    if ( (evt.getSource() == this.getCheckListRenderer1()) &&
	(evt.getPropertyName().equals("selectedItem"))) {
      connEtoC2(evt);
    }
    // The two model branches copy in opposite directions; the connPtoP2Aligning guard stops each
    // from bouncing the model back.
    if ( (evt.getSource() == this.getJList1()) &&
	(evt.getPropertyName().equals("model"))) {
      connPtoP2SetTarget();
    }
    if ( (evt.getSource() == this.getCheckListRenderer1()) &&
	(evt.getPropertyName().equals("listModel"))) {
      connPtoP2SetSource();
    }
  }

  /**
   * Removes the checkListPanelListener.
   * @param newListener ri.app.mbguru.beans.CheckListPanelListener
   */
  public void removeCheckListPanelListener(ri.app.mbguru.beans.CheckListPanelListener
      newListener) {
    fieldCheckListPanelListenerEventMulticaster =
	CheckListPanelListenerEventMulticaster.
	remove(
	fieldCheckListPanelListenerEventMulticaster, newListener);
  }

  /**
   * Set the CheckListRenderer1BuildList property value.
   * @param CheckListRenderer1BuildList java.lang.Object[]
   * @see #getCheckListRenderer1BuildList
   */
  public void setCheckListRenderer1BuildList(java.lang.Object[]
                                             CheckListRenderer1BuildList) {
    // Delegates to the renderer; the visible list is refreshed only when the renderer reports a
    // buildList change, which propertyChange turns into setListData.
    this.getCheckListRenderer1().
	setBuildList(CheckListRenderer1BuildList);
  }

  /**
   * Set the CheckListRenderer1SelectedItem property value.
   * @param CheckListRenderer1SelectedItem java.lang.String
   * @see #getCheckListRenderer1SelectedItem
   */
  public void setCheckListRenderer1SelectedItem(java.lang.String
                                                CheckListRenderer1SelectedItem) {
    this.getCheckListRenderer1().
	setSelectedItem(CheckListRenderer1SelectedItem);
  }

  /**
   * Set the JList1SelectedIndex property value.
   * @param JList1SelectedIndex int
   * @see #getJList1SelectedIndex
   */
  public void setJList1SelectedIndex(int JList1SelectedIndex) {
    // Selecting through the JList fires valueChanged, so listeners are notified and the renderer's
    // selected item is updated as for a user click; JList ignores an index at or past the list
    // size.
    this.getJList1().setSelectedIndex(JList1SelectedIndex);
  }

  /**
   * Starts the panel in a frame of its own.
   *
   * @param args not used
   */
  public static void main(java.lang.String[] args) {
    try {
      javax.swing.JFrame frame = new javax.swing.JFrame();
      ri.app.mbguru.beans.CheckListPanel aCheckListPanel;
      aCheckListPanel = new ri.app.mbguru.beans.CheckListPanel();
      frame.setContentPane(aCheckListPanel);
      // The frame first takes the panel's 160 by 175 size; insets are known only once shown, so
      // the size is then grown by them, e.g. insets top 23, left 4, bottom 4, right 4 give 168 by
      // 202.
      frame.setSize(aCheckListPanel.getSize());
      frame.addWindowListener( new java.awt.event.WindowAdapter() {
	public void windowClosing(java.awt.event.WindowEvent e) {
	  System.exit(0);};});
      frame.show();
      java.awt.Insets insets = frame.getInsets();
      frame.setSize(frame.getWidth() + insets.left + insets.right,
                    frame.getHeight() + insets.top + insets.bottom);
      frame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Method to support list selection events.
   *
   * @param e The ListSelectionEvent describing the ListSelection.
   */
  public void valueChanged(ListSelectionEvent e) {
    // Skips events fired while the selection is still being adjusted, so the chain below runs once
    // per settled change.
    if (e.getValueIsAdjusting())
      return; ;
    // Listeners are notified here, before connEtoM2 updates the renderer's selected item.
    if ( (e.getSource() == this.getJList1()))
      connEtoC3(e);

    if ( (e.getSource() == this.getJList1()))
      connEtoM2(e);

  }
}
