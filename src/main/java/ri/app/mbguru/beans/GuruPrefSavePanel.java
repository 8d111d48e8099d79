package ri.app.mbguru.beans;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ri.app.mbguru.util.GuruCalls;
import ri.core.cff.CffReader;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.container.QuickList;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;
import ri.core.util.RiNum;

/**
 * Panel that lists a user's stored preferences for one application and window, and saves or opens
 * their view lists through GuruMgr. AppName, UserRID, WindowName and GuruMod must be set before
 * use.
 */
public class GuruPrefSavePanel extends JPanel implements ActionListener, PropertyChangeListener {

  private GuruMgr fieldGuruMod = null;
  private ArrayList fieldGuruKeys = new ArrayList();
  private ArrayList fieldAvailableList = new ArrayList();
  private ArrayList fieldViewList = new ArrayList();
  private CheckListPanel ivjCheckListPanel1 = null;
  private JButton ivjJButton1 = null;
  private JButton ivjJButton2 = null;
  private JButton ivjJButton3 = null;
  private JLabel ivjJLabel1 = null;
  private JLabel ivjJLabel11 = null;
  private JLabel ivjJLabel2 = null;
  private JPanel ivjJPanel1 = null;
  private JPanel ivjJPanel2 = null;
  private JPanel ivjJPanel3 = null;
  private String fieldAppName = new String();
  private String fieldUserRID = new String();
  private String fieldWindowName = new String();
  private JTextField ivjprefFileName = null;
  private GuruCalls gc = new GuruCalls();

/**
 * GuruPrefSavePanel constructor comment.
 */
public GuruPrefSavePanel() {
	super();
	// Only this constructor builds the children and wires the listeners. The others leave the
	// panel empty.
	initialize();
}
/**
 * GuruPrefSavePanel constructor comment.
 * @param layout java.awt.LayoutManager
 */
public GuruPrefSavePanel(LayoutManager layout) {
	super(layout);
}
/**
 * GuruPrefSavePanel constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public GuruPrefSavePanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * GuruPrefSavePanel constructor comment.
 * @param isDoubleBuffered boolean
 */
public GuruPrefSavePanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Invoked when an action occurs.
 */
public void actionPerformed(ActionEvent e) {
   // Each source is tested on its own, and an event from any other source does nothing.
   if ( e.getSource() == this.getJButton3() ) 
		connEtoM1(e);

   if ( e.getSource() == this.getJButton2() ) 
		connEtoM2(e);

   if ( e.getSource() == this.getJButton1() ) 
		connEtoM3(e);
}
/**
 * Set the selected item of the check list renderer.
 * @param value java.lang.String
 */
public void checkListPanel1SetCheckListRenderer1SelectedItem(String value ) {
	/* Set the value of the property */
	getCheckListPanel1().setCheckListRenderer1SelectedItem( value );
	return;
}
/**
 * connEtoC1:  (CheckListPanel.checkListRenderer1BuildList --> GuruPrefSavePanel.firePropertyChange(Ljava.lang.String;Ljava.lang.Object;Ljava.lang.Object;)V)
 * @param value java.beans.PropertyChangeEvent
 */
private void connEtoC1(PropertyChangeEvent value) {
	try {
		this.firePropertyChange("checkListPanel1CheckListRenderer1BuildList", value.getOldValue(), value.getNewValue());
	} catch (java.lang.Throwable ivjExc) {
		// handleException ignores everything, so failures in these handlers leave no trace.
		handleException(ivjExc);
	}
}
/**
 * connEtoM1:  (JButton3.action.actionPerformed(java.awt.event.ActionEvent) --> GuruPrefSavePanel.savePrefFile()V)
 * @param value java.awt.event.ActionEvent
 */
private void connEtoM1(ActionEvent value) {
	try {
		// New saves the typed name as a fresh preference. connEtoM4 then reloads the titles and
		// selects that name before the field is cleared.
		this.savePrefFile(getprefFileName().getText(), true);
    connEtoM4();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM2:  (JButton2.action.actionPerformed(java.awt.event.ActionEvent) --> GuruPrefSavePanel.openPrefFile()V)
 * @param value java.awt.event.ActionEvent
 */
private void connEtoM2(ActionEvent value) {
	try {
		this.openPrefFile(getCheckListPanel1().getCheckListRenderer1SelectedItem());
	} catch (java.lang.Throwable e) {
		handleException(e);
   }
}
/**
 * connEtoM3:  (JButton1.action.actionPerformed(java.awt.event.ActionEvent) --> GuruPrefSavePanel.savePrefFile()V)
 * @param value java.awt.event.ActionEvent
 */
private void connEtoM3(ActionEvent value) {
	try {
		// Save writes over the preference selected in the check list, keeping its stored
		// attributes.
		this.savePrefFile(getCheckListPanel1().getCheckListRenderer1SelectedItem(), false);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM4:  (after connEtoM1 --> GuruPrefSavePanel.readPrefFiles()V)
 */
private void connEtoM4() {
	try {
		// This must run after the save so the new title is in the query result. The field is
		// cleared afterwards.
		this.readPrefFiles(getprefFileName().getText());
    connEtoM5();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM5:  (after connEtoM4 --> prefFileName.setText(Ljava.lang.String;)V)
 */
private void connEtoM5() {
	try {
		// The field is set to a single space, not to an empty string.
		this.getprefFileName().setText(" ");
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the AppName property value.
 * @return java.lang.String
 */
public String getAppName() {
	return fieldAppName;
}
/**
 * Return the AvailableList property value.
 * @return java.util.ArrayList
 */
public ArrayList getAvailableList() {
	return fieldAvailableList;
}
/**
 * Return the CheckListPanel1 property value.
 * @return ri.app.mbguru.beans.CheckListPanel
 */
private CheckListPanel getCheckListPanel1() {
  if (ivjCheckListPanel1 == null) {
	  try {
		  ivjCheckListPanel1 = new ri.app.mbguru.beans.CheckListPanel();
		  ivjCheckListPanel1.setName("CheckListPanel1");
		  ivjCheckListPanel1.setPreferredSize(new java.awt.Dimension(150, 131));
		  ivjCheckListPanel1.setMinimumSize(new java.awt.Dimension(150, 131));
		  ivjCheckListPanel1.setMaximumSize(new java.awt.Dimension(150, 131));
		} catch (java.lang.Throwable ivjExc) {
		  handleException(ivjExc);
		}
	}
	return ivjCheckListPanel1;
}
/**
 * Return the CheckListPanel1CheckListRenderer1BuildList property value.
 * @return java.lang.Object[]
 */
public Object[] getCheckListPanel1CheckListRenderer1BuildList() {
  return getCheckListPanel1().getCheckListRenderer1BuildList();
}
/**
 * Return the CheckListPanel1JList1SelectedIndex property value.
 * @return int
 * @see #setCheckListPanel1JList1SelectedIndex
 */
public int getCheckListPanel1JList1SelectedIndex() {
	return getCheckListPanel1().getJList1SelectedIndex();
}
/**
 * Return the GuruKeys property value.
 * @return java.util.ArrayList
 */
public ArrayList getGuruKeys() {
	return fieldGuruKeys;
}
/**
 * Return the GuruMod property value.
 * @return ri.core.guru.GuruMgr
 */
public ri.core.guru.GuruMgr getGuruMod() {
	return fieldGuruMod;
}
/**
 * Return the JButton1 property value.
 * @return javax.swing.JButton
 */
private JButton getJButton1() {
	if (ivjJButton1 == null) {
		try {
			ivjJButton1 = new javax.swing.JButton();
			ivjJButton1.setName("JButton1");
			ivjJButton1.setText("Save");
			ivjJButton1.setMaximumSize(new java.awt.Dimension(85, 25));
			ivjJButton1.setIcon(null);
			ivjJButton1.setPreferredSize(new java.awt.Dimension(85, 25));
			ivjJButton1.setMinimumSize(new java.awt.Dimension(85, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton1;
}
/**
 * Return the JButton2 property value.
 * @return javax.swing.JButton
 */
private JButton getJButton2() {
	if (ivjJButton2 == null) {
		try {
			ivjJButton2 = new javax.swing.JButton();
			ivjJButton2.setName("JButton2");
			ivjJButton2.setPreferredSize(new java.awt.Dimension(85, 25));
			ivjJButton2.setText("Open");
			ivjJButton2.setMaximumSize(new java.awt.Dimension(85, 25));
			ivjJButton2.setMinimumSize(new java.awt.Dimension(85, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton2;
}
/**
 * Return the JButton3 property value.
 * @return javax.swing.JButton
 */
private JButton getJButton3() {
	if (ivjJButton3 == null) {
		try {
			ivjJButton3 = new javax.swing.JButton();
			ivjJButton3.setName("JButton3");
			ivjJButton3.setPreferredSize(new java.awt.Dimension(85, 25));
			ivjJButton3.setText("New");
			ivjJButton3.setMaximumSize(new java.awt.Dimension(85, 25));
			ivjJButton3.setMinimumSize(new java.awt.Dimension(85, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton3;
}
/**
 * Return the JLabel1 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText("");
			ivjJLabel1.setMaximumSize(new java.awt.Dimension(85, 35));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}
/**
 * Return the JLabel11 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel11() {
	if (ivjJLabel11 == null) {
		try {
			ivjJLabel11 = new javax.swing.JLabel();
			ivjJLabel11.setName("JLabel11");
			ivjJLabel11.setText("");
			ivjJLabel11.setMaximumSize(new java.awt.Dimension(85, 35));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel11;
}
/**
 * Return the JLabel2 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel2() {
	if (ivjJLabel2 == null) {
		try {
			ivjJLabel2 = new javax.swing.JLabel();
			ivjJLabel2.setName("JLabel2");
			ivjJLabel2.setText("");
			ivjJLabel2.setMaximumSize(new java.awt.Dimension(20, 14));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel2;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setPreferredSize(new java.awt.Dimension(90, 20));
			ivjJPanel1.setLayout(getJPanel1BoxLayout());
			ivjJPanel1.add(getJLabel11(), getJLabel11().getName());
			ivjJPanel1.add(getJButton1(), getJButton1().getName());
			ivjJPanel1.add(getJLabel1(), getJLabel1().getName());
			ivjJPanel1.add(getJButton2(), getJButton2().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the JPanel1BoxLayout property value.
 * @return javax.swing.BoxLayout
 */
private BoxLayout getJPanel1BoxLayout() {
	BoxLayout ivjJPanel1BoxLayout = null;
	try {
		// ivjJPanel1 is assigned before its layout is built, so getJPanel1 here returns that same
		// panel instead of recursing again. BoxLayout must be given the container it lays out.
		ivjJPanel1BoxLayout = new javax.swing.BoxLayout(getJPanel1(), javax.swing.BoxLayout.Y_AXIS);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjJPanel1BoxLayout;
}
/**
 * Return the JPanel2 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel2() {
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new javax.swing.JPanel();
			ivjJPanel2.setName("JPanel2");
			ivjJPanel2.setPreferredSize(new java.awt.Dimension(40, 40));
			// The field was assigned first, so getJPanel2 here returns the half-built panel rather
			// than recursing, and the layout targets that panel.
			ivjJPanel2.setLayout(new javax.swing.BoxLayout(getJPanel2(), javax.swing.BoxLayout.X_AXIS));
			ivjJPanel2.add(getJButton3());
			ivjJPanel2.add(getJLabel2(), getJLabel2().getName());
			ivjJPanel2.add(getprefFileName(), getprefFileName().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}
/**
 * Return the JPanel3 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel3() {
	if (ivjJPanel3 == null) {
		try {
			ivjJPanel3 = new javax.swing.JPanel();
			ivjJPanel3.setName("JPanel3");
			ivjJPanel3.setPreferredSize(new java.awt.Dimension(150, 0));
			ivjJPanel3.setLayout(getJPanel3BoxLayout());
			ivjJPanel3.add(getCheckListPanel1(), getCheckListPanel1().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel3;
}
/**
 * Return the JPanel3BoxLayout property value.
 * @return javax.swing.BoxLayout
 */
private BoxLayout getJPanel3BoxLayout() {
	BoxLayout ivjJPanel3BoxLayout = null;
	try {
		// As with JPanel1, ivjJPanel3 is already set when this runs, so the call returns it rather
		// than recursing.
		ivjJPanel3BoxLayout = new javax.swing.BoxLayout(getJPanel3(), javax.swing.BoxLayout.Y_AXIS);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjJPanel3BoxLayout;
}
/**
 * Return the prefFileName property value.
 * @return javax.swing.JTextField
 */
public javax.swing.JTextField getprefFileName() {
	if (ivjprefFileName == null) {
		try {
			ivjprefFileName = new javax.swing.JTextField();
			ivjprefFileName.setName("prefFileName");
			ivjprefFileName.setText("Default View");
			ivjprefFileName.setMaximumSize(new java.awt.Dimension(150, 25));
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjprefFileName;
}
/**
 * Gets the prefFileNameText property (java.lang.String) value.
 * @return The prefFileNameText property value.
 * @see #setPrefFileNameText
 */
public String getPrefFileNameText() {
	/* Get the current value of the property */
	return getprefFileName().getText();
}
/**
 * Return the UserRID property value.
 * @return java.lang.String
 */
public String getUserRID() {
	return fieldUserRID;
}
/**
 * Return the ViewList property value.
 * @return java.util.ArrayList
 */
public ArrayList getViewList() {
	return fieldViewList;
}
/**
 * Return the WindowName property value.
 * @return java.lang.String
 */
public String getWindowName() {
	return fieldWindowName;
}
/**
 * Called whenever the part throws an exception; exceptions are ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Registers this panel as listener on its buttons and check list.
 */
private void initConnections() throws java.lang.Exception {
	
	getJButton3().addActionListener(this);
	getJButton2().addActionListener(this);
	getJButton1().addActionListener(this);
	getCheckListPanel1().addPropertyChangeListener(this);
	return;
}
/**
 * Initialize the class.
 */
private void initialize () {
	try {
		setName("GuruPrefSavePanel");
		setLayout(new java.awt.BorderLayout());
		setSize(254, 220);
		add(getJPanel1(), "West");
		add(getJPanel2(), "North");
		add(getJPanel3(), "East");
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Starts the panel in its own frame.
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		GuruPrefSavePanel aGuruPrefSavePanel;
		aGuruPrefSavePanel = new GuruPrefSavePanel();
		frame.setContentPane(aGuruPrefSavePanel);
		frame.setSize(aGuruPrefSavePanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		// Insets are known only once the frame is shown. Adding them makes the content area match
		// the panel's 254 by 220 size.
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Opens the named preference and loads its lines into the view list.
 */
public void openPrefFile(Object prefName) {
	try {
		Query query = null;
		CffReader din = null;
		// retrieve the preference object
		query = new Query ("ri.sys.ObjClass=RiPreferences,ri.sys.Name="+ getAppName() + ",ri.sys.Type=" + getWindowName() + ",ri.sys.User=" + getUserRID() + ",ri.sys.Title=" + prefName, -1);
		// Fill the ArrayList
		ArrayList tmpList = new ArrayList();
		byte[] ba = GuruAccess.instance().localObjectRetrieve(query);
		din = new CffReader(new ByteArrayInputStream(ba));
		// skip the first item
		din.getNextItem();
		boolean done = false;
		do {
			try {
			  // The loop stops at the first null line or at any exception. Lines read before that
			  // are kept.
			  Object tmpval = din.getNextLineAsKeyVals(false);
			  if (tmpval == null)
			  	done = true;
			  else
				  tmpList.add(tmpval.toString());
		  } catch (Exception e) {
			   	done = true;
		  }
		} while (!done);
		// The view list is replaced even when no lines were read. The available list is reset to a
		// copy of GuruKeys, so later edits to it leave GuruKeys alone.
		this.setViewList(tmpList);
		ArrayList tmpkeys = new ArrayList(getGuruKeys());
		this.setAvailableList(tmpkeys);
	} catch (Exception e) {
		// If retrieval or reading fails before the lists are set, they keep their old contents and
		// the error is only printed.
		System.out.println("open error>" + e);
	}
}
/**
 * propertyChange method comment.
 */
public void propertyChange(PropertyChangeEvent evt) {
	// Only the check list's buildList changes are passed on, renamed with the checkListPanel1
	// prefix.
	if ((evt.getSource() == getCheckListPanel1()) && (evt.getPropertyName().equals("checkListRenderer1BuildList"))) 
		connEtoC1(evt);
}
/**
 * Fills the check list with the stored preference titles and opens the given one;
 * creates a "Default View" preference if the query fails.
 */
public void readPrefFiles(String file) {
	// Nothing is read until both AppName and UserRID are non-empty. Both start as empty strings,
	// so their setters must run first.
	if ( (this.getAppName().length() < 1) || 
	     (this.getUserRID().length() < 1) )
		 return;
	Query query = new Query("ri.sys.ObjClass=RiPreferences,ri.sys.Type=" + this.getWindowName() + ",ri.sys.User=" + this.getUserRID()+ ",ri.sys.Name=" + this.getAppName(),1000);
	List keylist = new QuickList( "ri.sys.Title" );
	try {
		List titleList = getGuruMod().keyRangeQuery(query,keylist).getListFor("ri.sys.Title", true);
		this.setCheckListPanel1CheckListRenderer1BuildList(titleList.toArray());
		// indexOf gives -1 when file is not among the titles, and that -1 is passed on as the
		// selected index.
		this.setCheckListPanel1JList1SelectedIndex(titleList.indexOf(file));
		this.openPrefFile(file);
	} catch (Exception e) {
		// Any failure above, including a null GuruMgr, leads here. A new "Default View" is saved
		// and the list is read again, and errors in this retry are dropped silently.
		try {
			this.savePrefFile("Default View", true);
			List titleList = getGuruMod().keyRangeQuery(query,keylist).getListFor("ri.sys.Title", true);
			this.setCheckListPanel1CheckListRenderer1BuildList(titleList.toArray());
			this.setCheckListPanel1JList1SelectedIndex(titleList.indexOf("Default View"));
			this.openPrefFile("Default View");
		}catch(Exception ee){
		} 
	}
}
/**
 * Saves the view list as a preference, either new or over the existing one.
 */
public void savePrefFile(Object prefName, boolean newPref) {
	// add in the attributes - attributes will be the same with exception of RiTitle and Date
	GuruMgr guru = getGuruMod();
	ByteArrayOutputStream tmp = new ByteArrayOutputStream();
	CffWriter dout = null;
	KeyValMap attribs = null;
	
	try {
		String tmpTime = guru.getGuruTime();
		// The time text must be a decimal that fits in an int. Anything else throws, the outer
		// catch prints it and nothing is saved, even though the value is then held in a long.
		long guruTime = Integer.parseInt(tmpTime);
		// convert time to type RiNum
		RiNum timestamp2 = new RiNum(guruTime);
		// setConversionBase is called on the class, not on timestamp2, so the base applies to
		// RiNum as a whole. Six base-36 digits span 36^6 = 2,176,782,336 values, more than
		// Integer.MAX_VALUE (2,147,483,647), so any value parseInt accepts fits in six digits.
		timestamp2.setNumOfDigits(6);
		// set base to base 36 (0-9,A-Z)
		RiNum.setConversionBase(36);
		// write the time stamp, an "INFO" item, the lines and the checksum
		dout = new CffWriter(tmp);
		try {
			dout.putLine(timestamp2.toString());
			dout.putItem("INFO");
			// write out the ArrayList (fieldViewList)
			for (int i=0; i < this.getViewList().size(); i++) {
				dout.putLine(this.getViewList().get(i).toString());
			}
			dout.newLine();
			dout.writeTheChecksum();
			dout.close();
		} catch (Exception e) {
			// Any failure while writing returns before objSave, so a partly written preference is
			// never stored.
			System.out.println("save error>" + e);
			return;
		}
	} catch (Exception e) {
		System.out.println("save error>" + e);
		return;
	}

	// close has already run, so the buffer holds the whole record: timestamp line, INFO item, one
	// line per view entry, a line break and the checksum.
	byte[] fileData = tmp.toByteArray();
	if (newPref) {
		// A new preference gets exactly these six attributes, with ObjFormat marking the data as
		// cff.
		attribs = new KeyValMap(
							    new String[] 
								{
								 "ri.sys.ObjClass=RiPreferences",
								 "ri.sys.ObjFormat=cff",
								 "ri.sys.Type=" + this.getWindowName(),
								 "ri.sys.Title=" + prefName,
								 "ri.sys.User=" + this.getUserRID(),
								 "ri.sys.Name=" + this.getAppName()
								}
								);
	} else {
		// Overwriting looks up the existing preference by the same five keys openPrefFile uses and
		// reuses all of its stored attributes, so the Title stays prefName.
		Query query = new Query ("ri.sys.ObjClass=RiPreferences,ri.sys.Name="+ getAppName() + ",ri.sys.Type=" + getWindowName() + ",ri.sys.User=" + getUserRID() + ",ri.sys.Title=" + prefName, -1);
		// use this same query to save the Attributes again
		attribs = gc.getAllAtributes(query);
		// CreationDate is dropped, so objSave receives the other attributes without it.
		attribs.remove("ri.sys.CreationDate");
	}
	try {
		// Save failures are only printed. A caller such as connEtoM1 still goes on to re-read the
		// list.
		guru.objSave(attribs,fileData);
    } catch (Exception e) {
    	e.printStackTrace();
    }
}
/**
 * Set the AppName property value.
 * @param appName The new value for the property.
 * @see #getAppName
 */
public void setAppName(String appName) {
	String oldValue = fieldAppName;
	fieldAppName = appName;
	firePropertyChange ("appName", oldValue, appName);
}
/**
 * Set the AvailableList property value.
 * @param availableList The new value for the property.
 * @see #getAvailableList
 */
public void setAvailableList(ArrayList availableList) {
	// The old value is always passed as null, so the event always fires. Listeners get the
	// caller's list, while the field holds a copy.
	ArrayList oldValue = null;
	fieldAvailableList = new ArrayList(availableList);
	firePropertyChange ("availableList", oldValue, availableList);
}
/**
 * Set the CheckListPanel1CheckListRenderer1BuildList property value.
 * @param items The new value for the property.
 */
public void setCheckListPanel1CheckListRenderer1BuildList(Object[] items) {
  getCheckListPanel1().setCheckListRenderer1BuildList(items);
  return;
}
/**
 * Set the CheckListPanel1JList1SelectedIndex property value.
 * @param index int
 * @see #getCheckListPanel1JList1SelectedIndex
 */
public void setCheckListPanel1JList1SelectedIndex(int index) {
	/* Set the value of the property */
	getCheckListPanel1().setJList1SelectedIndex(index);
}
/**
 * Set the GuruKeys property value.
 * @param guruKeys The new value for the property.
 * @see #getGuruKeys
 */
public void setGuruKeys(ArrayList guruKeys) {
	ArrayList oldValue = fieldGuruKeys;
	// This stores the caller's list itself, not a copy. Because ArrayList compares by contents, a
	// new list equal to the old one fires no event.
	fieldGuruKeys = guruKeys;
	firePropertyChange ("guruKeys", oldValue, guruKeys);
}
/**
 * Set the GuruMod property value.
 * @param guruMod The new value for the property.
 * @see #getGuruMod
 */
public void setGuruMod(ri.core.guru.GuruMgr guruMod) {
	// The helper receives the manager even when it is null, while the field keeps the previous
	// manager in that case.
	gc.setGuruMgr(guruMod);
	if ( guruMod == null) return;
	GuruMgr oldValue = fieldGuruMod;
	fieldGuruMod = guruMod;
	firePropertyChange ("guruMod", oldValue, guruMod);
	
}
/**
 * Sets the prefFileNameText property (java.lang.String) value.
 * @param prefFileNameText The new value for the property.
 * @see #getPrefFileNameText
 */
public void setPrefFileNameText(java.lang.String prefFileNameText) {
	/* Set the new value for the property */
	getprefFileName().setText(prefFileNameText);
}
/**
 * Set the UserRID property value.
 * @param userRID The new value for the property.
 * @see #getUserRID
 */
public void setUserRID(String userRID) {
	// A null userRID throws here, and an empty one is ignored with the old value kept. The event
	// always fires, since the old value is passed as null.
	if ( userRID.length() < 1 ) return;
	fieldUserRID = userRID;
	firePropertyChange ("userRID", null, userRID);
}
/**
 * Set the ViewList property value.
 * @param viewList The new value for the property.
 * @see #getViewList
 */
public void setViewList(ArrayList viewList) {
	// As with AvailableList, the event always fires and the field holds a copy, not the caller's
	// list.
	ArrayList oldValue = null;
	fieldViewList = new ArrayList(viewList);
	firePropertyChange ("viewList", oldValue, viewList);
}
/**
 * Set the WindowName property value.
 * @param windowName The new value for the property.
 * @see #getWindowName
 */
public void setWindowName(String windowName) {
	String oldValue = fieldWindowName;
	fieldWindowName = windowName;
	firePropertyChange ("windowName", oldValue, windowName);
}
}
