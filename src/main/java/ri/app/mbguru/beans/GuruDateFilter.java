package ri.app.mbguru.beans;

import java.awt.event.ActionEvent;

/**
 * Dialog for choosing a creation-date filter. The result is exposed as the bound property
 * "guruDateFilterQuery": "NONE" when the filter is off, otherwise one or two clauses, each
 * starting with a comma.
 */
public class GuruDateFilter extends javax.swing.JDialog {
	private javax.swing.ButtonGroup ivjDateButtonGroup = null;
	private javax.swing.JRadioButton ivjDateRadioButton1 = null;
	private javax.swing.JRadioButton ivjDateRadioButton2 = null;
	private javax.swing.JRadioButton ivjDateRadioButton3 = null;
	private javax.swing.JRadioButton ivjDateRadioButton4 = null;
	private com.toedter.calendar.JCalendar ivjJCalendar1 = null;
	private com.toedter.calendar.JCalendar ivjJCalendar11 = null;
	private javax.swing.JPanel ivjJDialogContentPane = null;
	/**
	 * Stays empty until the first button or calendar event calls generateFilterCmdString, since
	 * initialize never builds a query.
	 */
	private String fieldGuruDateFilterQuery = new String();

	class IvjEventHandler implements java.awt.event.ActionListener, java.beans.PropertyChangeListener, javax.swing.event.ChangeListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == GuruDateFilter.this.getDateRadioButton1())
				connEtoM3(e);
			if (e.getSource() == GuruDateFilter.this.getDateRadioButton2())
				connEtoM4(e);
			if (e.getSource() == GuruDateFilter.this.getDateRadioButton3())
				connEtoM5(e);
			if (e.getSource() == GuruDateFilter.this.getDateRadioButton4())
				connEtoM6(e);
		}
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if (evt.getSource() == GuruDateFilter.this.getJCalendar1())
				connEtoM1(evt);
			if (evt.getSource() == GuruDateFilter.this.getJCalendar11())
				connEtoM2(evt);
		}
		/**
		 * Fires on every state change of the button, not only selection. Re-applying visibility
		 * each time does nothing when it hasn't changed.
		 */
		public void stateChanged(javax.swing.event.ChangeEvent e) {
			if (e.getSource() == GuruDateFilter.this.getDateRadioButton4())
				connPtoP1SetTarget();
		}
	}
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
/**
 * GuruDateFilter constructor comment.
 */
public GuruDateFilter() {
	super();
	initialize();
}
/**
 * GuruDateFilter constructor comment.
 * @param owner java.awt.Dialog
 */
public GuruDateFilter(java.awt.Dialog owner) {
	super(owner);
}
/**
 * GuruDateFilter constructor comment.
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 */
public GuruDateFilter(java.awt.Dialog owner, String title) {
	super(owner, title);
}
/**
 * GuruDateFilter constructor comment.
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 * @param modal boolean
 */
public GuruDateFilter(java.awt.Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
}
/**
 * GuruDateFilter constructor comment.
 * @param owner java.awt.Dialog
 * @param modal boolean
 */
public GuruDateFilter(java.awt.Dialog owner, boolean modal) {
	super(owner, modal);
}
/**
 * GuruDateFilter constructor comment.
 * @param owner java.awt.Frame
 */
public GuruDateFilter(java.awt.Frame owner) {
	super(owner);
}
/**
 * GuruDateFilter constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 */
public GuruDateFilter(java.awt.Frame owner, String title) {
	super(owner, title);
}
/**
 * GuruDateFilter constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public GuruDateFilter(java.awt.Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}
/**
 * GuruDateFilter constructor comment.
 * @param owner java.awt.Frame
 * @param modal boolean
 */
public GuruDateFilter(java.awt.Frame owner, boolean modal) {
	super(owner, modal);
}
/**
 * connEtoM1:  (JCalendar1.propertyChange(java.beans.PropertyChangeEvent) --> GuruDateFilter.generateFilterCmdString()V)
 * @param evt java.beans.PropertyChangeEvent
 */
private void connEtoM1(java.beans.PropertyChangeEvent evt) {
	try {
		generateFilterCmdString();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM2:  (JCalendar11.propertyChange(java.beans.PropertyChangeEvent) --> GuruDateFilter.generateFilterCmdString()V)
 * @param evt java.beans.PropertyChangeEvent
 */
private void connEtoM2(java.beans.PropertyChangeEvent evt) {
	try {
		generateFilterCmdString();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM3:  (DateRadioButton1.action.actionPerformed(java.util.EventObject) --> GuruDateFilter.generateFilterCmdString()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM3(ActionEvent arg1) {
	try {
		generateFilterCmdString();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM4:  (DateRadioButton2.action.actionPerformed(java.util.EventObject) --> GuruDateFilter.generateFilterCmdString()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM4(ActionEvent arg1) {
	try {
		generateFilterCmdString();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM5:  (DateRadioButton3.action.actionPerformed(java.util.EventObject) --> GuruDateFilter.generateFilterCmdString()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM5(ActionEvent arg1) {
	try {
		generateFilterCmdString();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM6:  (DateRadioButton4.action.actionPerformed(java.util.EventObject) --> GuruDateFilter.generateFilterCmdString()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM6(ActionEvent arg1) {
	try {
		generateFilterCmdString();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetTarget:  (DateRadioButton4.stateChanged.stateChanged(javax.swing.event.ChangeEvent) --> JCalendar11.visible)
 */
private void connPtoP1SetTarget() {
	/* Set the target from the source */
	try {
		// The second calendar is shown only while the range option is selected.
		getJCalendar11().setVisible(getDateRadioButton4().isSelected());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Builds the date filter query from the selected option and calendar date(s).
 */
public void generateFilterCmdString() {
	/* Generate filter string from current date(s) */
	java.util.Calendar cal = new java.util.GregorianCalendar(getJCalendar1().getYearChooser().getYear(), getJCalendar1().getMonthChooser().getMonth(), getJCalendar1().getDayChooser().getDay());
		
	// The "<=" option compares against the day after the picked date. For example, the last day of
	// a month becomes the 1st of the next month, because Calendar.add rolls the month and year
	// over.
	if (getDateRadioButton2().isSelected())
		cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
	String yyyy = Integer.toString(cal.get(java.util.Calendar.YEAR));
	// Calendar months count from 0, so add 1 to get 1 to 12 for the text. The chooser's month goes
	// straight into the GregorianCalendar constructor with the same 0-based count.
	String mm =   Integer.toString(cal.get(java.util.Calendar.MONTH) + 1);
	String dd = Integer.toString(cal.get(java.util.Calendar.DAY_OF_MONTH));

	// Pad to two digits so the text is always yyyy-mm-dd, e.g. month 3 becomes "03" and day 7
	// becomes "07".
	if (mm.length() == 1) mm = "0" + mm;
	if (dd.length() == 1) dd = "0" + dd;
		
	// form first date string from jcalendar1 box
	String date = yyyy + ("-") + mm + "-" + dd;

	// form second date string from jcalendar11 box
	
	java.util.Calendar cal2 = new java.util.GregorianCalendar(getJCalendar11().getYearChooser().getYear(), getJCalendar11().getMonthChooser().getMonth(), getJCalendar11().getDayChooser().getDay());
	// The range's upper bound is always one day past the second calendar's date. This is computed
	// even when the range option is not selected.
	cal2.add(java.util.Calendar.DAY_OF_MONTH, 1);
	yyyy = Integer.toString(cal2.get(java.util.Calendar.YEAR));
	mm =   Integer.toString(cal2.get(java.util.Calendar.MONTH) + 1);
	dd = Integer.toString(cal2.get(java.util.Calendar.DAY_OF_MONTH));
	
	if (mm.length() == 1) mm = "0" + mm;
	if (dd.length() == 1) dd = "0" + dd;

	String date2 = yyyy + ("-") + mm + "-" + dd;
		
	// Checked in button order. The range branch is the fallback, so it is also used if no button
	// is selected. The button group and the initial selection of button 1 normally keep exactly
	// one selected.
	if (getDateRadioButton1().isSelected())
		setGuruDateFilterQuery("NONE");
	else
	if (getDateRadioButton2().isSelected())
		setGuruDateFilterQuery(",ri.sys.CreationDate<=" + date);
	else
	if (getDateRadioButton3().isSelected())
		setGuruDateFilterQuery(",ri.sys.CreationDate>=" + date);
	else
		// range: upper bound from the second calendar, lower bound from the first
		setGuruDateFilterQuery(",ri.sys.CreationDate<=" + date2 + ",ri.sys.CreationDate>=" + date);
}
/**
 * Return the DateButtonGroup property value.
 * @return javax.swing.ButtonGroup
 */
private javax.swing.ButtonGroup getDateButtonGroup() {
	// Each getter creates its component on first call and returns the cached instance afterwards.
	// The event handler relies on this when it compares event sources by identity.
	if (ivjDateButtonGroup == null) {
		try {
			ivjDateButtonGroup = new javax.swing.ButtonGroup();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDateButtonGroup;
}
/**
 * Return the DateRadioButton1 property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getDateRadioButton1() {
	if (ivjDateRadioButton1 == null) {
		try {
			ivjDateRadioButton1 = new javax.swing.JRadioButton();
			ivjDateRadioButton1.setName("DateRadioButton1");
			// "Filter Off" is the initial choice, so the dialog starts in the "NONE" state.
			ivjDateRadioButton1.setSelected(true);
			ivjDateRadioButton1.setText("Filter Off");
			ivjDateRadioButton1.setBounds(28, 19, 108, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDateRadioButton1;
}
/**
 * Return the DateRadioButton2 property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getDateRadioButton2() {
	if (ivjDateRadioButton2 == null) {
		try {
			ivjDateRadioButton2 = new javax.swing.JRadioButton();
			ivjDateRadioButton2.setName("DateRadioButton2");
			ivjDateRadioButton2.setText("Date <=");
			ivjDateRadioButton2.setBounds(28, 51, 108, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDateRadioButton2;
}
/**
 * Return the DateRadioButton3 property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getDateRadioButton3() {
	if (ivjDateRadioButton3 == null) {
		try {
			ivjDateRadioButton3 = new javax.swing.JRadioButton();
			ivjDateRadioButton3.setName("DateRadioButton3");
			ivjDateRadioButton3.setText("Date >=");
			ivjDateRadioButton3.setBounds(28, 88, 108, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDateRadioButton3;
}
/**
 * Return the DateRadioButton4 property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getDateRadioButton4() {
	if (ivjDateRadioButton4 == null) {
		try {
			ivjDateRadioButton4 = new javax.swing.JRadioButton();
			ivjDateRadioButton4.setName("DateRadioButton4");
			ivjDateRadioButton4.setText("Date > =& =< Date");
			ivjDateRadioButton4.setBounds(26, 122, 123, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDateRadioButton4;
}
/**
 * Return the GuruDateFilterQuery property value.
 * @return java.lang.String
 */
public String getGuruDateFilterQuery() {
	return fieldGuruDateFilterQuery;
}
/**
 * Return the JCalendar1 property value.
 * @return com.toedter.calendar.JCalendar
 */
private com.toedter.calendar.JCalendar getJCalendar1() {
	if (ivjJCalendar1 == null) {
		try {
			ivjJCalendar1 = new com.toedter.calendar.JCalendar();
			ivjJCalendar1.setName("JCalendar1");
			ivjJCalendar1.setBounds(180, 8, 231, 170);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJCalendar1;
}
/**
 * Return the JCalendar11 property value.
 * @return com.toedter.calendar.JCalendar
 */
private com.toedter.calendar.JCalendar getJCalendar11() {
	if (ivjJCalendar11 == null) {
		try {
			ivjJCalendar11 = new com.toedter.calendar.JCalendar();
			ivjJCalendar11.setName("JCalendar11");
			ivjJCalendar11.setBounds(181, 180, 231, 170);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJCalendar11;
}
/**
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			// With a null layout, the setBounds calls in the getters alone decide where each
			// component sits.
			ivjJDialogContentPane.setLayout(null);
			// This recursive call returns the field at once, because the field is assigned before
			// the adds.
			getJDialogContentPane().add(getDateRadioButton1(), getDateRadioButton1().getName());
			getJDialogContentPane().add(getDateRadioButton2(), getDateRadioButton2().getName());
			getJDialogContentPane().add(getDateRadioButton3(), getDateRadioButton3().getName());
			getJDialogContentPane().add(getDateRadioButton4(), getDateRadioButton4().getName());
			getJDialogContentPane().add(getJCalendar1(), getJCalendar1().getName());
			getJDialogContentPane().add(getJCalendar11(), getJCalendar11().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
/**
 * Called whenever the part throws an exception; the exception is ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// A JCalendar reports many properties through this listener. Any of them triggers a rebuild of
	// the query.
	getJCalendar1().addPropertyChangeListener(ivjEventHandler);
	getJCalendar11().addPropertyChangeListener(ivjEventHandler);
	getDateRadioButton1().addActionListener(ivjEventHandler);
	getDateRadioButton2().addActionListener(ivjEventHandler);
	getDateRadioButton3().addActionListener(ivjEventHandler);
	getDateRadioButton4().addActionListener(ivjEventHandler);
	getDateRadioButton4().addChangeListener(ivjEventHandler);
	// Syncs the second calendar's visibility with the initial, unselected state of the range
	// button. The change listener only reacts to later changes.
	connPtoP1SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("GuruDateFilter");
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setSize(475, 367);
		setTitle("Date Filter");
		setContentPane(getJDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// user code begin {2}
	getDateButtonGroup().add(getDateRadioButton1());
	getDateButtonGroup().add(getDateRadioButton2());
	getDateButtonGroup().add(getDateRadioButton3());
	getDateButtonGroup().add(getDateRadioButton4());
	// user code end
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		GuruDateFilter aGuruDateFilter;
		aGuruDateFilter = new GuruDateFilter();
		aGuruDateFilter.setModal(true);
		// When run standalone, closing the window ends the JVM.
		aGuruDateFilter.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aGuruDateFilter.show();
		java.awt.Insets insets = aGuruDateFilter.getInsets();
		// Grows the window by its frame insets so the content area keeps the size set in
		// initialize.
		aGuruDateFilter.setSize(aGuruDateFilter.getWidth() + insets.left + insets.right, aGuruDateFilter.getHeight() + insets.top + insets.bottom);
		aGuruDateFilter.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}
/**
 * Sets the GuruDateFilterQuery property value.
 * @param guruDateFilterQuery java.lang.String
 */
public void setGuruDateFilterQuery(String guruDateFilterQuery) {
	String oldValue = fieldGuruDateFilterQuery;
	fieldGuruDateFilterQuery = guruDateFilterQuery;
	// Listeners are told only when the value actually changes. Setting an equal, non-null string
	// fires no event.
	firePropertyChange("guruDateFilterQuery", oldValue, guruDateFilterQuery);
	return;
}
}
