/*
 * Shows a modal Swing dialog with a preference save panel on the west and a list mover panel on
 * the east, and keeps their lists in step with an optional editor handler. One inner handler
 * listens to both panels, the dialog window and the handler; each property event it receives runs
 * a method that copies one value from one object to another (viewList, savedViewList,
 * savedViewKeys, guruMod or guruKeys). Each of the four links has its own boolean "aligning" flag,
 * so a copy whose setter fires an event back cannot start the reverse copy. Components are created
 * lazily by their getters, and initialize builds the layout and wires the listeners. When the
 * window is closing, the mover panel's saved view list is handed to the editor handler.
 */
package ri.app.mbguru.panels;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

import ri.app.mbguru.GuruObjectEditorHandler;
import ri.app.mbguru.beans.GuruPrefSavePanel;
import ri.app.mbguru.beans.ListMoverPanel;

/**
 * Dialog box for the editor configuration.
 * On the west side we have a pref save panel
 * for the appropriate save folder (appName).
 * On the east side we have a list mover panel, one list
 * for the available names and one for the saved view names.
 */
public class GuruEditorConfig
    extends JDialog {
  private static final long serialVersionUID = 9051035395430819714L;
  /**
   * The one listener instance registered on the dialog, both panels and the editor handler; the
   * same instance must be kept so the handler setter can remove it from a replaced handler.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  /**
   * Set true while the guruMod link (3) or guruKeys link (4) is copying, so the event raised by
   * that copy is ignored by the opposite direction of the same link.
   */
  private boolean ivjConnPtoP3Aligning = false;
  private boolean ivjConnPtoP4Aligning = false;

  private JPanel ivjJDialogContentPane = null;

  private ListMoverPanel ivjListMoverPanel1 = null;
  /**
   * Same guard for link 1 (mover savedViewList and pref viewList) and link 2 (handler
   * savedViewKeys and pref viewList).
   */
  private boolean ivjConnPtoP1Aligning = false;
  private boolean ivjConnPtoP2Aligning = false;

  private GuruPrefSavePanel ivjGuruPrefSavePanel1 = null;

  private JPanel ivjJPanel1 = null;
  /**
   * Starts null and is only set through setGuruObjectEditorHandler1This; every link method that
   * uses it checks for null first.
   */
  private GuruObjectEditorHandler ivjGuruObjectEditorHandler1 = null;

  /**
   * GuruEditorConfig constructor.
   */
  public GuruEditorConfig() {
    super();
    // Only this constructor calls initialize; the panels are added and listeners registered here.
    initialize();
  }

  /**
   * GuruEditorConfig constructor.
   *
   * @param owner java.awt.Dialog
   */
  public GuruEditorConfig(Dialog owner) {
    // Unlike the no-argument constructor, this and the other owner constructors only call super,
    // so the panels are not added and no listeners are registered.
    super(owner);
  }

  /**
   * GuruEditorConfig constructor.
   *
   * @param owner java.awt.Dialog
   * @param title java.lang.String
   */
  public GuruEditorConfig(Dialog owner, String title) {
    super(owner, title);
  }

  /**
   * GuruEditorConfig constructor.
   *
   * @param owner java.awt.Dialog
   * @param title java.lang.String
   * @param modal boolean
   */
  public GuruEditorConfig(Dialog owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  /**
   * GuruEditorConfig constructor.
   *
   * @param owner java.awt.Dialog
   * @param modal boolean
   */
  public GuruEditorConfig(Dialog owner, boolean modal) {
    super(owner, modal);
  }

  /**
   * GuruEditorConfig constructor.
   *
   * @param owner java.awt.Frame
   */
  public GuruEditorConfig(Frame owner) {
    super(owner);
  }

  /**
   * GuruEditorConfig constructor.
   *
   * @param owner java.awt.Frame
   * @param title java.lang.String
   */
  public GuruEditorConfig(Frame owner, String title) {
    super(owner, title);
  }

  /**
   * GuruEditorConfig constructor.
   *
   * @param owner java.awt.Frame
   * @param title java.lang.String
   * @param modal boolean
   */
  public GuruEditorConfig(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  /**
   * GuruEditorConfig constructor.
   *
   * @param owner java.awt.Frame
   * @param modal boolean
   */
  public GuruEditorConfig(Frame owner, boolean modal) {
    super(owner, modal);
  }

  /**
   * Forwards an appName change of the pref save panel as own property change.
   */
  private void connEtoC1(PropertyChangeEvent evt) {
    try {
      // Re-fires the panel's appName change under the dialog's own property name with the same old
      // and new values; AWT fires nothing when both are equal and non-null.
      firePropertyChange("guruPrefSavePanel1AppName",
                         (evt.getOldValue()),
                         (evt.getNewValue()));
    }
    catch (Throwable exception) {
      handleException(exception);
    }
  }

  /**
   * Fills the list mover panel with the lists of the pref save panel.
   */
  private void connEtoM1(PropertyChangeEvent evt) {
    try {
      // Runs when the pref panel reports availableList; both lists are read fresh from the pref
      // panel, so the mover panel is rebuilt from its current available and view lists.
      getListMoverPanel1().initializeSavedLists(getGuruPrefSavePanel1().
          getAvailableList(), getGuruPrefSavePanel1().getViewList());
    }
    catch (Throwable exception) {
      handleException(exception);
    }
  }

  /**
   * Passes the saved view list to the editor handler when the dialog closes.
   */
  private void connEtoM2(WindowEvent e) {
    try {
      // Runs from windowClosing. With no handler set the getter returns null, the call throws
      // NullPointerException and handleException drops it.
      getGuruObjectEditorHandler1().setSavedViewKeys(getListMoverPanel1().
          getSavedViewList());
    }
    catch (Throwable exception) {
      handleException(exception);
    }
  }

  /**
   * Sets the window name of the pref save panel.
   */
  private void connEtoM3() {
    try {
      // Runs last in initialize, after the listeners and links are wired.
      getGuruPrefSavePanel1().setWindowName("Editor Config");
    }
    catch (Throwable exception) {
      handleException(exception);
    }
  }

  /**
   * connPtoP1SetSource:  (ListMoverPanel1.savedViewList <--> GuruPrefSavePanel1.viewList)
   */
  private void connPtoP1SetSource() {
    try {
      // Copies mover to pref. Example: setViewList fires viewList, the listener calls
      // connPtoP1SetTarget, which sees the flag still true and returns, so the value does not
      // bounce back.
      if (!ivjConnPtoP1Aligning) {
        ivjConnPtoP1Aligning = true;
        getGuruPrefSavePanel1().setViewList(getListMoverPanel1().
                                            getSavedViewList());
        ivjConnPtoP1Aligning = false;
      }
    }
    catch (Throwable exception) {
      // Resets the flag on failure as well; a flag left true would block this link in both
      // directions from then on.
      ivjConnPtoP1Aligning = false;
      handleException(exception);
    }
  }

  /**
   * connPtoP1SetTarget:  (ListMoverPanel1.savedViewList <--> GuruPrefSavePanel1.viewList)
   */
  private void connPtoP1SetTarget() {
    // Opposite direction of link 1: the pref panel's viewList is copied into the mover panel.
    try {
      if (!ivjConnPtoP1Aligning) {
        ivjConnPtoP1Aligning = true;
        getListMoverPanel1().setSavedViewList(getGuruPrefSavePanel1().
                                              getViewList());
        ivjConnPtoP1Aligning = false;
      }
    }
    catch (Throwable exception) {
      ivjConnPtoP1Aligning = false;
      handleException(exception);
    }
  }

  /**
   * connPtoP2SetSource:  (GuruObjectEditorHandler1.savedViewKeys <--> GuruPrefSavePanel1.viewList)
   */
  private void connPtoP2SetSource() {
    // For link 2 the Source direction copies from handler to pref panel, whereas links 3 and 4
    // copy pref panel to handler in their Source methods.
    try {
      if (!ivjConnPtoP2Aligning) {
        ivjConnPtoP2Aligning = true;
        // A missing handler makes the copy a no-op; the flag is still reset below.
        if ( (getGuruObjectEditorHandler1() != null)) {
          getGuruPrefSavePanel1().setViewList(getGuruObjectEditorHandler1().
                                              getSavedViewKeys());
        }
        ivjConnPtoP2Aligning = false;
      }
    }
    catch (Throwable exception) {
      ivjConnPtoP2Aligning = false;
      handleException(exception);
    }
  }

  /**
   * connPtoP2SetTarget:  (GuruObjectEditorHandler1.savedViewKeys <--> GuruPrefSavePanel1.viewList)
   */
  private void connPtoP2SetTarget() {
    try {
      // Copies the pref panel's viewList into the handler; a viewList event runs this right after
      // connPtoP1SetTarget.
      if (!ivjConnPtoP2Aligning) {
        ivjConnPtoP2Aligning = true;
        if ( (getGuruObjectEditorHandler1() != null)) {
          getGuruObjectEditorHandler1().setSavedViewKeys(getGuruPrefSavePanel1().
              getViewList());
        }
        ivjConnPtoP2Aligning = false;
      }
    }
    catch (Throwable exception) {
      ivjConnPtoP2Aligning = false;
      handleException(exception);
    }
  }

  /**
   * connPtoP3SetSource:  (GuruObjectEditorHandler1.guruMod <--> GuruPrefSavePanel1.guruMod)
   */
  private void connPtoP3SetSource() {
    // Copies guruMod from the pref panel to the handler; runs when the panel reports guruMod.
    try {
      if (!ivjConnPtoP3Aligning) {
        ivjConnPtoP3Aligning = true;
        if ( (getGuruObjectEditorHandler1() != null)) {
          getGuruObjectEditorHandler1().setGuruMod(getGuruPrefSavePanel1().
              getGuruMod());
        }
        ivjConnPtoP3Aligning = false;
      }
    }
    catch (Throwable exception) {
      ivjConnPtoP3Aligning = false;
      handleException(exception);
    }
  }

  /**
   * connPtoP3SetTarget:  (GuruObjectEditorHandler1.guruMod <--> GuruPrefSavePanel1.guruMod)
   */
  private void connPtoP3SetTarget() {
    // Copies guruMod from the handler to the pref panel; runs when the handler reports guruMod or
    // a new handler is set.
    try {
      if (!ivjConnPtoP3Aligning) {
        ivjConnPtoP3Aligning = true;
        if ( (getGuruObjectEditorHandler1() != null)) {
          getGuruPrefSavePanel1().setGuruMod(getGuruObjectEditorHandler1().
                                             getGuruMod());
        }
        ivjConnPtoP3Aligning = false;
      }
    }
    catch (Throwable exception) {
      ivjConnPtoP3Aligning = false;
      handleException(exception);
    }
  }

  /**
   * connPtoP4SetSource:  (GuruObjectEditorHandler1.guruKeys <--> GuruPrefSavePanel1.guruKeys)
   */
  private void connPtoP4SetSource() {
    // Copies guruKeys from the pref panel to the handler.
    try {
      if (!ivjConnPtoP4Aligning) {
        ivjConnPtoP4Aligning = true;
        if ( (getGuruObjectEditorHandler1() != null)) {
          getGuruObjectEditorHandler1().setGuruKeys(getGuruPrefSavePanel1().
              getGuruKeys());
        }
        ivjConnPtoP4Aligning = false;
      }
    }
    catch (Throwable exception) {
      ivjConnPtoP4Aligning = false;
      handleException(exception);
    }
  }

  /**
   * connPtoP4SetTarget:  (GuruObjectEditorHandler1.guruKeys <--> GuruPrefSavePanel1.guruKeys)
   */
  private void connPtoP4SetTarget() {
    // Copies guruKeys from the handler to the pref panel; runs at start-up and whenever a handler
    // is set or reports guruKeys.
    try {
      if (!ivjConnPtoP4Aligning) {
        ivjConnPtoP4Aligning = true;
        if ( (getGuruObjectEditorHandler1() != null)) {
          getGuruPrefSavePanel1().setGuruKeys(getGuruObjectEditorHandler1().
                                              getGuruKeys());
        }
        ivjConnPtoP4Aligning = false;
      }
    }
    catch (Throwable exception) {
      ivjConnPtoP4Aligning = false;
      handleException(exception);
    }
  }

  /**
   * Return the GuruObjectEditorHandler1 property value.
   *
   * @return GuruObjectEditorHandler
   */
  private GuruObjectEditorHandler getGuruObjectEditorHandler1() {
    // Returns the field as is with no lazy creation, so it may be null.
    return ivjGuruObjectEditorHandler1;
  }

  /**
   * Return the GuruObjectEditorHandler1 property value.
   *
   * @return GuruObjectEditorHandler
   */
  public GuruObjectEditorHandler getGuruObjectEditorHandler1This() {
    return getGuruObjectEditorHandler1();
  }

  /**
   * Return the GuruPrefSavePanel1 property value.
   *
   * @return GuruPrefSavePanel
   */
  public GuruPrefSavePanel getGuruPrefSavePanel1() {
    // Created once; later calls return the same panel, and if construction throws, the field stays
    // null and the next call retries.
    if (ivjGuruPrefSavePanel1 == null) {
      try {
        ivjGuruPrefSavePanel1 = new GuruPrefSavePanel();
        ivjGuruPrefSavePanel1.setName("GuruPrefSavePanel1");
        // The location matters because the panel sits in JPanel1, which has a null layout and
        // places children at absolute positions.
        ivjGuruPrefSavePanel1.setLocation(10, 67);
      }
      catch (Throwable exception) {
        handleException(exception);
      }
    }
    return ivjGuruPrefSavePanel1;
  }

  /**
   * Return the GuruPrefSavePanel1AppName property value.
   *
   * @return java.lang.String
   */
  public String getGuruPrefSavePanel1AppName() {
    // Reads through the lazy getter, so calling this before initialize still creates the panel.
    return getGuruPrefSavePanel1().getAppName();
  }

  /**
   * Return the JDialogContentPane property value.
   *
   * @return JPanel
   */
  private JPanel getJDialogContentPane() {
    if (ivjJDialogContentPane == null) {
      try {
        ivjJDialogContentPane = new JPanel();
        ivjJDialogContentPane.setName("JDialogContentPane");
        // BorderLayout with children only east and west; the centre stays empty and the preferred
        // size has no effect because initialize sets a fixed size without packing.
        ivjJDialogContentPane.setPreferredSize(new Dimension(800, 100));
        ivjJDialogContentPane.setLayout(new BorderLayout());
        // Calling the getter again is fine here because the field is already assigned, so the null
        // check passes and no second pane is made.
        getJDialogContentPane().add(getListMoverPanel1(), "East");
        getJDialogContentPane().add(getJPanel1(), "West");
      }
      catch (Throwable exception) {
        handleException(exception);
      }
    }
    return ivjJDialogContentPane;
  }

  /**
   * Return the JPanel1 property value.
   *
   * @return JPanel
   */
  private JPanel getJPanel1() {
    if (ivjJPanel1 == null) {
      try {
        ivjJPanel1 = new JPanel();
        ivjJPanel1.setName("JPanel1");
        // Reserves 300 pixels of width on the west; the null layout leaves the pref panel at the
        // location set in its getter.
        ivjJPanel1.setPreferredSize(new Dimension(300, 0));
        ivjJPanel1.setLayout(null);
        // The panel's name is passed as constraint; with no layout manager the constraint has no
        // effect on placement.
        getJPanel1().add(getGuruPrefSavePanel1(), getGuruPrefSavePanel1().
                         getName());
      }
      catch (Throwable exception) {
        handleException(exception);
      }
    }
    return ivjJPanel1;
  }

  /**
   * Return the ListMoverPanel1 property value.
   *
   * @return ListMoverPanel
   */
  private ListMoverPanel getListMoverPanel1() {
    if (ivjListMoverPanel1 == null) {
      try {
        ivjListMoverPanel1 = new ListMoverPanel();
        ivjListMoverPanel1.setName("ListMoverPanel1");
        // The preferred width of 500 plus the west panel's 300 decides the split within the
        // dialog's width.
        ivjListMoverPanel1.setPreferredSize(new Dimension(500, 100));
      }
      catch (Throwable exception) {
        handleException(exception);
      }
    }
    return ivjListMoverPanel1;
  }

  /**
   * Called whenever the part throws an exception; exceptions are ignored.
   *
   * @param exception java.lang.Throwable
   */
  private void handleException(Throwable exception) {
  }

  /**
   * Initializes connections
   *
   * @exception java.lang.Exception
   */
  private void initConnections() throws java.lang.Exception {
    // Listeners go on before the SetTarget calls, so the events raised by those first copies
    // already reach the handler and are blocked by the aligning flags.
    this.addWindowListener(ivjEventHandler);
    getGuruPrefSavePanel1().addPropertyChangeListener(ivjEventHandler);
    getListMoverPanel1().addPropertyChangeListener(ivjEventHandler);
    // Initial pull from the pref panel into the mover panel; links 2 to 4 do nothing here because
    // no editor handler is set yet.
    connPtoP1SetTarget();
    connPtoP2SetTarget();
    connPtoP3SetTarget();
    connPtoP4SetTarget();

  }

  /**
   * Initialize the class.
   */
  private void initialize() {
    try {
      setName("GuruEditorConfig");
      // Window listeners receive windowClosing before the dispose, so connEtoM2 still reads the
      // mover panel's list.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      // A fixed size, and setResizable(false) below keeps the user from changing it.
      setSize(771, 394);
      setModal(true);
      setResizable(false);
      setContentPane(getJDialogContentPane());
      // Wiring must follow setContentPane so the panels already exist and sit in the dialog.
      initConnections();
      connEtoM3();
    }
    catch (Throwable exception) {
      handleException(exception);
    }
  }

  /**
   * Starts the application.
   *
   * @param args An array of command-line arguments
   */
  public static void main(java.lang.String[] args) {
    try {
      GuruEditorConfig aGuruEditorConfig;
      aGuruEditorConfig = new GuruEditorConfig();
      aGuruEditorConfig.setModal(true);
      // Registered after the dialog's own handler, so on closing that handler runs first and then
      // the JVM exits.
      aGuruEditorConfig.addWindowListener(new java.awt.event.
                                          WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        };
      });
      // The dialog is modal, so this call blocks until it is hidden.
      aGuruEditorConfig.show();
      java.awt.Insets insets = aGuruEditorConfig.getInsets();
      // Adds the frame insets so the requested size becomes the inner area; with insets of 30 top
      // and 4 on the other sides, 771x394 becomes 779x428.
      aGuruEditorConfig.setSize(aGuruEditorConfig.getWidth() + insets.left +
                                insets.right,
                                aGuruEditorConfig.getHeight() + insets.top +
                                insets.bottom);
      aGuruEditorConfig.setVisible(true);
    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JDialog");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Set the GuruObjectEditorHandler1 property value.
   *
   * @param newValue GuruObjectEditorHandler
   */
  private void setGuruObjectEditorHandler1(GuruObjectEditorHandler newValue) {
    // Reference comparison; setting the same handler again does nothing and fires no event.
    if (ivjGuruObjectEditorHandler1 != newValue) {
      try {
        /* Stop listening for events from the current object */
        GuruObjectEditorHandler oldValue = getGuruObjectEditorHandler1();
        if (ivjGuruObjectEditorHandler1 != null) {
          // Stops listening to the old handler so its events no longer drive the links.
          ivjGuruObjectEditorHandler1.removePropertyChangeListener(ivjEventHandler);
        }
        ivjGuruObjectEditorHandler1 = newValue;

        /* Listen for events from the new object */
        if (ivjGuruObjectEditorHandler1 != null) {
          ivjGuruObjectEditorHandler1.addPropertyChangeListener(ivjEventHandler);
        }
        // With a new handler, the view list flows from pref panel to handler, while guruMod and
        // guruKeys flow from handler to pref panel.
        connPtoP2SetTarget();
        connPtoP3SetTarget();
        connPtoP4SetTarget();

        // Fired only after the links have been refreshed, so listeners see the new handler already
        // in step.
        firePropertyChange("guruObjectEditorHandler1This", oldValue, newValue);
      }
      catch (Throwable exception) {
        handleException(exception);
      }
    }
  }

  /**
   * Set the GuruObjectEditorHandler1 property value.
   *
   * @param newValue GuruObjectEditorHandler
   */
  public void setGuruObjectEditorHandler1This(GuruObjectEditorHandler newValue) {
    setGuruObjectEditorHandler1(newValue);
  }

  /**
   * Set the GuruPrefSavePanel1AppName property value.
   *
   * @param appName java.lang.String The appName to set
   */
  public void setGuruPrefSavePanel1AppName(String appName) {
    // If the panel fires appName, connEtoC1 re-fires it as this dialog's property.
    getGuruPrefSavePanel1().setAppName(appName);
  }

  /**
   * class is created to contain all the listeners that have been declared in the component.
   */
  class IvjEventHandler implements java.beans.PropertyChangeListener,
      java.awt.event.WindowListener {
    public void propertyChange(java.beans.PropertyChangeEvent evt) {
      // The checks are independent, not else-if; a viewList event from the pref panel runs both
      // this link and the one three checks below.
      if (evt.getSource() == GuruEditorConfig.this.getGuruPrefSavePanel1() &&
          (evt.getPropertyName().equals("viewList"))) {
        connPtoP1SetTarget();
      }
      if (evt.getSource() == GuruEditorConfig.this.getListMoverPanel1() &&
          (evt.getPropertyName().equals("savedViewList"))) {
        connPtoP1SetSource();
      }
      if (evt.getSource() == GuruEditorConfig.this.getGuruPrefSavePanel1() &&
          (evt.getPropertyName().equals("viewList"))) {
        connPtoP2SetTarget();
      }
      // While no handler is set the getter returns null, and since an event source is never null
      // these checks do not match.
      if (evt.getSource() == GuruEditorConfig.this.getGuruObjectEditorHandler1() &&
          (evt.getPropertyName().equals("savedViewKeys"))) {
        connPtoP2SetSource();
      }
      if (evt.getSource() == GuruEditorConfig.this.getGuruObjectEditorHandler1() &&
          (evt.getPropertyName().equals("guruMod"))) {
        connPtoP3SetTarget();
      }
      if (evt.getSource() == GuruEditorConfig.this.getGuruPrefSavePanel1() &&
          (evt.getPropertyName().equals("guruMod"))) {
        connPtoP3SetSource();
      }
      if (evt.getSource() == GuruEditorConfig.this.getGuruObjectEditorHandler1() &&
          (evt.getPropertyName().equals("guruKeys"))) {
        connPtoP4SetTarget();
      }
      if (evt.getSource() == GuruEditorConfig.this.getGuruPrefSavePanel1() &&
          (evt.getPropertyName().equals("guruKeys"))) {
        connPtoP4SetSource();
      }
      if (evt.getSource() == GuruEditorConfig.this.getGuruPrefSavePanel1() &&
          (evt.getPropertyName().equals("appName"))) {
        connEtoC1(evt);
      }
      if (evt.getSource() == GuruEditorConfig.this.getGuruPrefSavePanel1() &&
          (evt.getPropertyName().equals("availableList"))) {
        connEtoM1(evt);
      }
    }

    /**
     * Empty bodies are needed to implement WindowListener; only windowClosing does work.
     */
    public void windowActivated(java.awt.event.WindowEvent e) {}

    public void windowClosed(java.awt.event.WindowEvent e) {}

    public void windowClosing(java.awt.event.WindowEvent e) {
      // Ignores closing events from any other window that might share this handler.
      if (e.getSource() == GuruEditorConfig.this) {
        connEtoM2(e);
      }
    }

    public void windowDeactivated(java.awt.event.WindowEvent e) {
    }

    public void windowDeiconified(java.awt.event.WindowEvent e) {
    }

    public void windowIconified(java.awt.event.WindowEvent e) {
    }

    public void windowOpened(java.awt.event.WindowEvent e) {
    }
  }

}
