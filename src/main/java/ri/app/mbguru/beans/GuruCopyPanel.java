/*
 * Modal dialog that lists guru names read from GuruAccess as copy targets and offers Copy and
 * Cancel buttons. Each activation merges GuruAccess.guruNamesMap into the gurus map, refills the
 * list with its keys and shows the address string from GuruAccess in a label; the first opening
 * then selects the first entry. Copy notifies registered GuruCopyPanelListeners with an
 * EventObject whose source is the dialog, while JList1GetSelectedValues exposes the chosen
 * targets; Cancel disposes the dialog. The caller must supply the cursor flag through
 * setGuruCursorFlag1This before any button press, because actionPerformed marks it busy and then
 * clear around each press.
 */
package ri.app.mbguru.beans;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.HashMap;

import javax.swing.JDialog;

public class GuruCopyPanel extends JDialog
 implements java.awt.event.ActionListener,
 java.awt.event.WindowListener {
 private javax.swing.JButton jButton1;
 private javax.swing.JButton jButton2;
 private javax.swing.JPanel jDialogContentPane;
 private javax.swing.JLabel jLabel1;
 private javax.swing.JLabel jLabel11;
 private javax.swing.JLabel jLabel2;
 private javax.swing.JList jList1;
 private javax.swing.JScrollPane jScrollPane1;
 /**
  * Map whose keys fill the target list; setOpenGurus merges into this same instance on each
  * activation, and getOpenGurus hands that instance out.
  */
 private HashMap gurus;

 private static final String KEY_NAME = "ri.sys.Name";
 protected static final String KEY_CDATE = "ri.sys.CreationDate";
 protected static final String KEY_CID = "ri.sys.Cid";

 protected static final String KEY_NAME_EQ = KEY_NAME + "=";
 protected static final String KEY_CID_EQ = KEY_CID + "=";

 /**
  * Listener chain head; null means no GuruCopyPanelListener is registered.
  */
 protected transient GuruCopyPanelListener
  fieldGuruCopyPanelListenerEventMulticaster;

 /**
  * Busy-cursor flag supplied from outside through setGuruCursorFlag1This; it stays null until
  * then, and actionPerformed dereferences it on every button press.
  */
 private ri.app.mbguru.GuruCursorFlag ivjGuruCursorFlag1 = null;

 public GuruCopyPanel() {
  super();
  jButton1 = null;
  jButton2 = null;
  jDialogContentPane = null;
  jLabel1 = null;
  jLabel11 = null;
  jLabel2 = null;
  jList1 = null;
  jScrollPane1 = null;

  gurus = new HashMap();

  /**
   * member used to store listeners
   */
  fieldGuruCopyPanelListenerEventMulticaster = null;

  ivjGuruCursorFlag1 = null;

  // Lays out the dialog and wires the buttons and window events; the owner-taking constructors set
  // the fields but skip this call.
  initialize();
 }

 public GuruCopyPanel(Dialog owner) {
  super(owner);
  jButton1 = null;
  jButton2 = null;
  jDialogContentPane = null;
  jLabel1 = null;
  jLabel11 = null;
  jLabel2 = null;
  jList1 = null;
  jScrollPane1 = null;
  gurus = new HashMap();
  /**
   * member used to store listeners
   */
  fieldGuruCopyPanelListenerEventMulticaster = null;

  ivjGuruCursorFlag1 = null;
 }

 public GuruCopyPanel(Dialog owner, String title) {
  super(owner, title);
  jButton1 = null;
  jButton2 = null;
  jDialogContentPane = null;
  jLabel1 = null;
  jLabel11 = null;
  jLabel2 = null;
  jList1 = null;
  jScrollPane1 = null;
  gurus = new HashMap();
  /**
   * member used to store listeners
   */
  fieldGuruCopyPanelListenerEventMulticaster = null;

  ivjGuruCursorFlag1 = null;
 }

 public GuruCopyPanel(Dialog owner, String title, boolean modal) {
  super(owner, title, modal);
  jButton1 = null;
  jButton2 = null;
  jDialogContentPane = null;
  jLabel1 = null;
  jLabel11 = null;
  jLabel2 = null;
  jList1 = null;
  jScrollPane1 = null;
  gurus = new HashMap();
  /**
   * member used to store listeners
   */
  fieldGuruCopyPanelListenerEventMulticaster = null;

  ivjGuruCursorFlag1 = null;
 }

 public GuruCopyPanel(Dialog owner, boolean modal) {
  super(owner, modal);
  jButton1 = null;
  jButton2 = null;
  jDialogContentPane = null;
  jLabel1 = null;
  jLabel11 = null;
  jLabel2 = null;
  jList1 = null;
  jScrollPane1 = null;
  gurus = new HashMap();
  /**
   * member used to store listeners
   */
  fieldGuruCopyPanelListenerEventMulticaster = null;

  ivjGuruCursorFlag1 = null;
 }

 public GuruCopyPanel(Frame owner) {
  super(owner);
  jButton1 = null;
  jButton2 = null;
  jDialogContentPane = null;
  jLabel1 = null;
  jLabel11 = null;
  jLabel2 = null;
  jList1 = null;
  jScrollPane1 = null;
  gurus = new HashMap();
  /**
   * member used to store listeners
   */
  fieldGuruCopyPanelListenerEventMulticaster = null;

  ivjGuruCursorFlag1 = null;
 }

 public GuruCopyPanel(Frame owner, String title) {
  super(owner, title);
  jButton1 = null;
  jButton2 = null;
  jDialogContentPane = null;
  jLabel1 = null;
  jLabel11 = null;
  jLabel2 = null;
  jList1 = null;
  jScrollPane1 = null;
  gurus = new HashMap();
  /**
   * member used to store listeners
   */
  fieldGuruCopyPanelListenerEventMulticaster = null;

  ivjGuruCursorFlag1 = null;
 }

 public GuruCopyPanel(java.awt.Frame owner, String title, boolean modal) {
  super(owner, title, modal);
  jButton1 = null;
  jButton2 = null;
  jDialogContentPane = null;
  jLabel1 = null;
  jLabel11 = null;
  jLabel2 = null;
  jList1 = null;
  jScrollPane1 = null;
  gurus = new HashMap();
  /**
   * member used to store listeners
   */
  fieldGuruCopyPanelListenerEventMulticaster = null;

  ivjGuruCursorFlag1 = null;
 }

 public GuruCopyPanel(Frame owner, boolean modal) {
  super(owner, modal);
  jButton1 = null;
  jButton2 = null;
  jDialogContentPane = null;
  jLabel1 = null;
  jLabel11 = null;
  jLabel2 = null;
  jList1 = null;
  jScrollPane1 = null;
  gurus = new HashMap();
  /**
   * member used to store listeners
   */
  fieldGuruCopyPanelListenerEventMulticaster = null;

  ivjGuruCursorFlag1 = null;
 }

 public void actionPerformed(java.awt.event.ActionEvent e) {
  // Precondition: the cursor flag must be set, otherwise this line throws NullPointerException.
  // Busy is set before dispatch and cleared after; both connection methods catch every Throwable,
  // so the clear is reached even when a listener or dispose fails.
  getGuruCursorFlag1().setBusyFlagEnable(true);
  // Cancel disposes the dialog; Copy only notifies listeners and leaves the dialog open here.
  if (e.getSource() == this.getJButton2())
   connEtoM1(e);

  if (e.getSource() == this.getJButton1())
   connEtoC1(e);

  getGuruCursorFlag1().setBusyFlagClear(true);
 }

 /**
  * Adds the guruCopyPanelListener.
  *
  * @param newListener
  *                   ri.app.mbguru.beans.GuruCopyPanelListener
  */
 public void addGuruCopyPanelListener(ri.app.mbguru.beans.GuruCopyPanelListener
  newListener) {
  // Stores the chain returned by the multicaster's add; a null starting chain is accepted.
  fieldGuruCopyPanelListenerEventMulticaster = GuruCopyPanelListenerEventMulticaster
   .add(fieldGuruCopyPanelListenerEventMulticaster,
   newListener);
 }

 /**
  * connEtoC1: (JButton1.action.actionPerformed(java.awt.event.ActionEvent) -->
  * GuruCopyPanel.fireJButton1Action_actionPerformed(Ljava.util.EventObject;)V)
  *
  * @param arg1
  *                   java.awt.event.ActionEvent
  */
 private void connEtoC1(java.awt.event.ActionEvent arg1) {
  try {
   // The event's source is the dialog and it carries no selection; the chosen targets are read
   // through JList1GetSelectedValues.
   this.fireJButton1Action_actionPerformed(new java.util.EventObject(this));
  } catch (java.lang.Throwable ivjExc) {
   handleException(ivjExc);
  }
 }

 /**
  * connEtoM1: (JButton2.action.actionPerformed(java.awt.event.ActionEvent) -->
  * GuruCopyPanel.dispose()V)
  *
  * @param arg1
  *                   java.awt.event.ActionEvent
  */
 private void connEtoM1(java.awt.event.ActionEvent arg1) {
  try {
   this.dispose();
  } catch (java.lang.Throwable ivjExc) {
   handleException(ivjExc);
  }
 }

 /**
  * connEtoM2: (GuruCopyPanel.windowActivated(java.awt.event.WindowEvent) -->
  * GuruCopyPanel.setOpenGurus(Ljava.util.HashMap;)V)
  *
  * @param arg1
  *                   java.awt.event.WindowEvent
  */
 private void connEtoM2(java.awt.event.WindowEvent arg1) {
  try {
   // The new empty map passed here plays no part in the result; setOpenGurus refills from
   // GuruAccess, so each activation refreshes the list and the address label.
   this.setOpenGurus(new HashMap());
  } catch (java.lang.Throwable ivjExc) {
   handleException(ivjExc);
  }
 }

 /**
  * fireJButton1Action_actionPerformed(java.util.EventObject newEvent) -
  * generated to support firing EventSetDescriptors
  *
  * @param newEvent
  *                   java.util.EventObject
  *
  * @see GuruCopyPanelListener
  * @see GuruCopyPanelListenerEventMulticaster
  */
 protected void fireJButton1Action_actionPerformed(java.util.EventObject newEvent) {
  // With no listener registered, Copy has no effect beyond toggling the busy flag.
  if (fieldGuruCopyPanelListenerEventMulticaster == null) {
   return;
  }

  fieldGuruCopyPanelListenerEventMulticaster.JButton1Action_actionPerformed(newEvent);
 }

 /**
  * Returns the busy cursor flag.
  *
  * @return ri.app.mbguru.GuruCursorFlag
  */
 private ri.app.mbguru.GuruCursorFlag getGuruCursorFlag1() {
  // Null until setGuruCursorFlag1This is called.
  return ivjGuruCursorFlag1;
 }

 /**
  * Returns the busy cursor flag.
  *
  * @return ri.app.mbguru.GuruCursorFlag
  */
 public ri.app.mbguru.GuruCursorFlag getGuruCursorFlag1This() {
  return getGuruCursorFlag1();
 }

 /**
  * Return the JButton1 property value.
  *
  * @return javax.swing.JButton
  */
 private javax.swing.JButton getJButton1() {
  if (jButton1 == null) {
   try {
    jButton1 = new javax.swing.JButton();
    jButton1.setName("JButton1");
    jButton1.setText("Copy");
    jButton1.setBounds(18, 179, 85, 25);
   } catch (Throwable e) {
    handleException(e);
   }
  }
  return jButton1;
 }

 /**
  * Return the JButton2 property value.
  *
  * @return javax.swing.JButton
  */
 private javax.swing.JButton getJButton2() {
  if (jButton2 == null) {
   try {
    jButton2 = new javax.swing.JButton();
    jButton2.setName("JButton2");
    jButton2.setText("Cancel");
    jButton2.setBounds(131, 179, 85, 25);
   } catch (Throwable e) {
    handleException(e);
   }
  }
  return jButton2;
 }

 /**
  * Return the JDialogContentPane property value.
  *
  * @return javax.swing.JPanel
  */
 private javax.swing.JPanel getJDialogContentPane() {
  if (jDialogContentPane == null) {
   try {
    jDialogContentPane = new javax.swing.JPanel();
    jDialogContentPane.setName("JDialogContentPane");
    // Null layout: each child is placed by the setBounds call in its getter, inside the 426 by 240
    // dialog, so moving one means editing those coordinates.
    jDialogContentPane.setLayout(null);
    getJDialogContentPane().add(getJLabel1(), getJLabel1().getName());
    getJDialogContentPane().add(getJLabel2(), getJLabel2().getName());
    getJDialogContentPane().add(getJScrollPane1(), getJScrollPane1().getName());
    getJDialogContentPane().add(getJLabel11(), getJLabel11().getName());
    getJDialogContentPane().add(getJButton1(), getJButton1().getName());
    getJDialogContentPane().add(getJButton2(), getJButton2().getName());
   } catch (Throwable e) {
    handleException(e);
   }
  }
  return jDialogContentPane;
 }

 /**
  * Return the JLabel1 property value.
  *
  * @return javax.swing.JLabel
  */
 private javax.swing.JLabel getJLabel1() {
  if (jLabel1 == null) {
   try {
    jLabel1 = new javax.swing.JLabel();
    jLabel1.setName("JLabel1");
    jLabel1.setText("Source Guru");
    jLabel1.setBounds(22, 22, 86, 22);
    jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
   } catch (Throwable e) {
    handleException(e);
   }
  }
  return jLabel1;
 }

 /**
  * Return the JLabel11 property value.
  *
  * @return javax.swing.JLabel
  */
 private javax.swing.JLabel getJLabel11() {
  if (jLabel11 == null) {
   try {
    jLabel11 = new javax.swing.JLabel();
    jLabel11.setName("JLabel11");
    jLabel11.setText("Target Guru(s)");
    jLabel11.setBounds(278, 22, 86, 22);
    jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
   } catch (Throwable e) {
    handleException(e);
   }
  }
  return jLabel11;
 }

 /**
  * Return the JLabel2 property value.
  *
  * @return javax.swing.JLabel
  */
 private javax.swing.JLabel getJLabel2() {
  if (jLabel2 == null) {
   try {
    jLabel2 = new javax.swing.JLabel();
    jLabel2.setName("JLabel2");
    // Initial text, replaced by the address string each time setOpenGurus runs.
    jLabel2.setText("JLabel2");
    jLabel2.setBounds(29, 51, 128, 23);
   } catch (Throwable e) {
    handleException(e);
   }
  }
  return jLabel2;
 }

 /**
  * Return the JList1 property value.
  *
  * @return javax.swing.JList
  */
 private javax.swing.JList getJList1() {
  if (jList1 == null) {
   try {
    jList1 = new javax.swing.JList();
    jList1.setName("JList1");
    jList1.setBounds(0, 0, 160, 120);
   } catch (Throwable e) {
    handleException(e);
   }
  }
  return jList1;
 }

 /**
  * Return the JScrollPane1 property value.
  *
  * @return javax.swing.JScrollPane
  */
 private javax.swing.JScrollPane getJScrollPane1() {
  if (jScrollPane1 == null) {
   try {
    jScrollPane1 = new javax.swing.JScrollPane();
    jScrollPane1.setName("JScrollPane1");
    // Sits on the right under the Target Guru(s) label; the left side holds the Source Guru label
    // and the address label.
    jScrollPane1.setBounds(241, 51, 160, 153);
    // The nested getter returns the field just assigned, so there is no deeper recursion.
    getJScrollPane1().setViewportView(getJList1());
   } catch (Throwable e) {
    handleException(e);
   }
  }
  return jScrollPane1;
 }

 /**
  * Getter for the openGurus.
  *
  * @return HashMap
  */
 public HashMap getOpenGurus() {
  // Returns the live map the dialog fills, not a copy; keys a caller adds appear in the list at
  // the next refresh, since putAll only adds.
  return gurus;
 }

 /**
  * Called whenever the part throws an exception.
  *
  * @param exception
  *                   java.lang.Throwable
  */
 private void handleException(Throwable exception) {
  // Empty body; every caught Throwable in the class is passed here and produces no output.
  ;
 }

 /**
  * Initializes connections
  *
  */
 private void initConnections() throws java.lang.Exception {
  // The dialog handles its own button and window events; actionPerformed and the window methods
  // compare the event source to pick the connection.
  this.getJButton2().addActionListener(this);
  this.getJButton1().addActionListener(this);
  this.addWindowListener(this);
 }

 /**
  * Initialize the class.
  */
 private void initialize() {
  try {
   this.setName("GuruCopyPanel");
   // The close box disposes the dialog, with the same end as Cancel and without notifying
   // listeners.
   this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
   this.setSize(426, 240);
   // Modal, so showing the dialog blocks the caller until it is hidden or disposed.
   this.setModal(true);
   this.setTitle("Copy Guru to Guru");
   this.setContentPane(getJDialogContentPane());
   initConnections();
  } catch (java.lang.Throwable ivjExc) {
   handleException(ivjExc);
  }
 }

 /**
  * Returns the values selected in the target list.
  *
  * @return java.lang.Object[]
  */
 public Object[] JList1GetSelectedValues() {
  // Returns the selected names in ascending index order, or an empty array when none is selected;
  // the list keeps JList's default multiple-interval selection, so several targets can be chosen.
  return this.getJList1().getSelectedValues();
 }

 /**
  * Starts the dialog on its own.
  *
  * @param args
  *                   not used
  */
 public static void main(java.lang.String[] args) {
  try {
   GuruCopyPanel aGuruCopyPanel;
   aGuruCopyPanel = new GuruCopyPanel();
   aGuruCopyPanel.setModal(true);
   aGuruCopyPanel.addWindowListener(new java.awt.event.WindowAdapter() {
    public void windowClosing(java.awt.event.WindowEvent e) {
     System.exit(0);
    };
   });
   // Because the dialog is modal, show returns only after it is hidden or disposed; the inset
   // resizing and setVisible below run after that.
   aGuruCopyPanel.show();
   java.awt.Insets insets = aGuruCopyPanel.getInsets();
   aGuruCopyPanel.setSize(aGuruCopyPanel.getWidth() + insets.left
    + insets.right, aGuruCopyPanel.getHeight() + insets.top
    + insets.bottom);
   aGuruCopyPanel.setVisible(true);
  } catch (Throwable exception) {
   System.err
    .println("Exception occurred in main() of javax.swing.JDialog");
   exception.printStackTrace(System.out);
  }
 }

 /**
  * Removes the guruCopyPanelListener.
  *
  * @param newListener
  *                   ri.app.mbguru.beans.GuruCopyPanelListener
  */
 public void removeGuruCopyPanelListener(
  ri.app.mbguru.beans.GuruCopyPanelListener newListener) {
  fieldGuruCopyPanelListenerEventMulticaster = GuruCopyPanelListenerEventMulticaster
   .remove(fieldGuruCopyPanelListenerEventMulticaster, newListener);
 }

 /**
  * Sets the guruCursorFlag1.
  *
  * @param newValue
  *                   ri.app.mbguru.GuruCursorFlag
  */
 private void setGuruCursorFlag1(ri.app.mbguru.GuruCursorFlag newValue) {
  // Reference comparison: assigning the same flag again does nothing.
  if (ivjGuruCursorFlag1 != newValue) {
   try {
    ivjGuruCursorFlag1 = newValue;
   } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
   }
  }
  ;
 }

 /**
  * Sets the busy cursor flag.
  *
  * @param arg1
  *                   ri.app.mbguru.GuruCursorFlag
  */
 public void setGuruCursorFlag1This(ri.app.mbguru.GuruCursorFlag arg1) {
  // Public entry through which the caller hands over its busy-cursor flag before the buttons are
  // used.
  setGuruCursorFlag1(arg1);
 }

 /**
  * Setter for the openGurus. The argument is ignored; the open gurus are
  * read from GuruAccess.
  *
  * @param newValue
  *                   HashMap
  */
 public void setOpenGurus(HashMap newValue) {
  HashMap oldValue = this.gurus;
  // putAll merges into the existing map: a name already present keeps its key with the new value,
  // and no key is removed here, so names from earlier calls stay listed.
  gurus.putAll(ri.core.guru.GuruAccess.guruNamesMap());

  // List order follows HashMap key iteration, which is neither sorted nor insertion order.
  this.getJList1().setListData(gurus.keySet().toArray());
  // The label under Source Guru shows the address string from the GuruAccess instance.
  this.getJLabel2().setText(
   ri.core.guru.GuruAccess.instance().getIpAndPortAsString());
  firePropertyChange("openGurus", oldValue, gurus);
 }

 public void windowActivated(java.awt.event.WindowEvent e) {
  // Runs on every activation, including the first showing, so the list is rebuilt each time the
  // dialog becomes the active window.
  if (e.getSource() == this)
   connEtoM2(e);
 }

 public void windowClosed(java.awt.event.WindowEvent e) {
 }

 public void windowClosing(java.awt.event.WindowEvent e) {
 }

 public void windowDeactivated(java.awt.event.WindowEvent e) {
 }

 public void windowDeiconified(java.awt.event.WindowEvent e) {
 }

 public void windowIconified(java.awt.event.WindowEvent e) {
 }

 public void windowOpened(java.awt.event.WindowEvent e) {
  // windowOpened fires only the first time the dialog is made visible, so this initial selection
  // is made once.
  if (e.getSource() == this)
   connEtoM3(e);
 }

 /**
  * connEtoM3:
  * (GuruCopyPanel.windowOpened(java.awt.event.WindowEvent) -->
  * JList1.selectedIndex)
  *
  * @param arg1
  *                   java.awt.event.WindowEvent
  */
 private void connEtoM3(java.awt.event.WindowEvent arg1) {
  try {
   // JList ignores a selected index at or past the list size, so this call selects something only
   // when the list has more than 99 entries; connEtoM5 then moves the selection to index 0.
   this.getJList1().setSelectedIndex(99);
   this.connEtoM5();
  } catch (java.lang.Throwable ivjExc) {
   handleException(ivjExc);
  }
 }

 /**
  * connEtoM5: (JList1.selectedIndex <--> JList1.selectedIndex)
  */
 private void connEtoM5() {
  try {
   // Selects the first entry; on an empty list JList ignores the call and nothing is selected.
   this.getJList1().setSelectedIndex(0);
  } catch (java.lang.Throwable ivjExc) {
   handleException(ivjExc);
  }
 }
}
