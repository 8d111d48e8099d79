package ri.app.mbguru;

/**
 * Popup menu that is shown and fires property changes when the mouseData of its GuruPopupMenuHandler changes.
 * 
 * @see GuruPopupMenuHandler
 */
public class GuruPopupMenu extends javax.swing.JPopupMenu implements java.beans.PropertyChangeListener {
	/**
	 * Created lazily by getGuruPopupMenuHandler1; this menu listens to it for mouseData changes.
	 */
	private GuruPopupMenuHandler ivjGuruPopupMenuHandler1 = null;
	public GuruPopupMenu() {
		super();
		// Only this constructor calls initialize. A menu made with a label is not registered with
		// the handler, so it neither shows nor re-fires on mouseData changes.
		initialize();
	}
	/**
	 * GuruPopupMenu constructor comment.
	 * 
	 * @param label
	 *            java.lang.String
	 */
	public GuruPopupMenu(String label) {
		super(label);
	}
	/**
	 * comment connEtoC1: (GuruPopupMenuHandler1.mouseData --> that.guruPopupMenuHandler1MouseData)
	 * 
	 * @param arg1
	 *            java.beans.PropertyChangeEvent
	 */
	private void connEtoC1(java.beans.PropertyChangeEvent arg1) {
		try {
			// Re-fires the handler's mouseData change from this menu, under the name
			// guruPopupMenuHandler1MouseData, for the menu's own listeners.
			this.firePropertyChange("guruPopupMenuHandler1MouseData", arg1.getOldValue(), arg1.getNewValue());
		} catch (java.lang.Throwable ivjExc) {
			// handleException does nothing, so failures in these connections pass silently.
			handleException(ivjExc);
		}
	}
	/**
	 * comment connEtoC2: (GuruPopupMenuHandler1.mouseData --> that.guruPopupMenuHandler1MouseData)
	 * 
	 * @param arg1
	 *            java.beans.PropertyChangeEvent
	 */
	private void connEtoC2(java.beans.PropertyChangeEvent arg1) {
		try {
			this.firePropertyChange("guruPopupMenuHandler1MouseData", arg1.getOldValue(), arg1.getNewValue());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Connect a show statement for the PopupMenu to the GuruKeys Container 
	 * MouseData changes: comment connEtoM1:
	 * (GuruPopupMenuHandler1.mouseData -->
	 * GuruPopupMenu.show(Ljava.awt.Component;II)V)
	 * 
	 * @param arg1
	 *            java.beans.PropertyChangeEvent
	 */
	private void connEtoM1(java.beans.PropertyChangeEvent arg1) {
		try {
			// Invoker and position are read from the handler after its mouseData change.
			this.show(getGuruPopupMenuHandler1().getContainer(), getGuruPopupMenuHandler1().getX(),
				getGuruPopupMenuHandler1().getY());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the GuruPopupMenuHandler1 property value.
	 * 
	 * @return ri.app.mbguru.GuruPopupMenuHandler
	 */
	private GuruPopupMenuHandler getGuruPopupMenuHandler1() {
		// If construction fails, the exception is swallowed and null is returned, so callers that
		// use the result throw.
		if (ivjGuruPopupMenuHandler1 == null) {
			try {
				ivjGuruPopupMenuHandler1 = new ri.app.mbguru.GuruPopupMenuHandler();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjGuruPopupMenuHandler1;
	}
	/**
	 * Passes the mouse event to the GuruPopupMenuHandler1.
	 * 
	 * @param e
	 *            java.awt.event.MouseEvent
	 */
	public void guruPopupMenuHandler1SetMouseData(java.awt.event.MouseEvent e) {
		getGuruPopupMenuHandler1().setMouseData(e);

	}
	/**
	 * handleException method; exceptions are ignored.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}
	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		// The menu receives every property change of the handler; propertyChange keeps only
		// mouseData events from it.
		getGuruPopupMenuHandler1().addPropertyChangeListener(this);

	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			this.setName("GuruPopupMenu");
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Starts the application.
	 * @param args An array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			GuruPopupMenu aGuruPopupMenuHandlerDummy = new GuruPopupMenu();
			frame.setContentPane(aGuruPopupMenuHandlerDummy);
			frame.setSize(aGuruPopupMenuHandlerDummy.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			// Adds the frame insets so the content area keeps the menu's size after the window
			// decorations.
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top
				+ insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of ri.app.mbguru.GuruPopupMenu");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Handle property changes New property change: Handle Popup Menu: MouseData change <--> pushGuruPopupMenu
	 * 
	 * @param evt
	 *            java.beans.PropertyChangeEvent
	 */
	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		// For one mouseData change, connEtoC2 and then connEtoC1 fire the renamed event, and then
		// the menu is shown.
		if (evt.getSource() == getGuruPopupMenuHandler1() && evt.getPropertyName().equals("mouseData"))
		 { connEtoC2(evt); }

		if (evt.getSource() == getGuruPopupMenuHandler1() && evt.getPropertyName().equals("mouseData"))
			connEtoC1(evt);

		if (evt.getSource() == getGuruPopupMenuHandler1() && evt.getPropertyName().equals("mouseData")) {
			connEtoM1(evt);
		}

	}
	/**
	 * Set the GuruPopupMenuHandler1MouseData property value.
	 * 
	 * @param guruPopupMenuHandler1MouseData
	 *            java.awt.event.MouseEvent
	 */
	public void setGuruPopupMenuHandler1MouseData(java.awt.event.MouseEvent guruPopupMenuHandler1MouseData) {
		getGuruPopupMenuHandler1().setMouseData(guruPopupMenuHandler1MouseData);
	}
}
