package ri.app.mbguru.beans;

import java.awt.CardLayout;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultHighlighter;

import ri.app.mbguru.GuruCursorFlag;
import ri.app.mbguru.GuruPopupMenu;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.container.MergeSort;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;
import ri.core.panel.Emit;
import ri.core.pipe.mbdebug.GuruDebuger;
import ri.core.riri.Ripload;
import ri.core.util.RiNum;
import ri.core.util.StringManip;

/**
 * GuruAttribAndObjectHistoryPanel Class is a User Interface Bean for displaying GuruVariables, object and both simultaneously
 */

public class GuruAttribAndObjectHistoryPanel 
	extends JPanel
	implements java.awt.event.FocusListener,
	java.awt.event.MouseListener,
	java.beans.PropertyChangeListener {
public GuruDebuger debugMsg = null;
private CardLayout cardLayout1 = null;
private JSplitPane jSplitPane1 = null;
private JTextArea jTextArea1 = null;
private JTextArea jTextArea2 = null;
public static final int ATTRIBUTES = 0;
public static final int OBJECT = 1;
public static final int ATTRIBUTES_AND_OBJECT = 2;
private GuruMgr fieldGuruMod = null;
protected static final String KEY_CID_EQ = "ri.sys.Cid=";
private JScrollPane jScrollPane1 = null;
private JEditorPane jTextPane1 = null;
private JEditorPane jTextPane2 = null;
private GuruPopupMenu guruPopupMenu1 = null;
private  int fieldDisplayType = ATTRIBUTES; // {ATTRIBUTES, OBJECT, ATTRIBUTES_AND_OBJECT}
private  boolean fieldSaveToGuru = false;
private  String fieldGuruDisplayInfo = new String();   // (default) currentCID, {Attributes and/or Objectdata}
private GuruCursorFlag guruCursorFlag1 = null;
private JScrollPane jScrollPane2 = null;
private JScrollPane jScrollPane3 = null;
private JScrollPane jScrollPane4 = null;
private int currentFocus = 0;
private String fieldTitleBarInfo = new String();
private Object fieldObjectName = new String("Frank");
private String fieldRevOf = new String();
private boolean fieldReadEntireObject = false;
/**
 * GuruAttribAndObjectHistoryPanel constructor comment.
 */
public GuruAttribAndObjectHistoryPanel() {
	super();
	initialize();
}
/**
 * GuruAttribAndObjectHistoryPanel constructor comment.
 * @param layout java.awt.LayoutManager
 */
public GuruAttribAndObjectHistoryPanel(java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * GuruAttribAndObjectHistoryPanel constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public GuruAttribAndObjectHistoryPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * GuruAttribAndObjectHistoryPanel constructor comment.
 * @param isDoubleBuffered boolean
 */
public GuruAttribAndObjectHistoryPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Shows the attribute card (JScrollPane4).
 */
private void connEtoM1(java.beans.PropertyChangeEvent arg1) {
	try {
		this.getCardLayout1().show(this, this.getJScrollPane4().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Marks JTextArea2 as the focused panel.
 */
private void connEtoM10(java.awt.event.FocusEvent arg1) {
	try {
		this.panelFocus(2);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Marks JTextPane2 as the focused panel.
 */
private void connEtoM11(java.awt.event.FocusEvent arg1) {
	try {
		this.panelFocus(4);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Passes the mouse event to the popup menu.
 */
private void connEtoM2(java.awt.event.MouseEvent arg1) {
	try {
		// Needs the popup menu to be set through setGuruPopupMenu1This. Otherwise the resulting
		// exception is swallowed by handleException.
		this.getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Shows the object card (JScrollPane1).
 */
private void connEtoM3(java.beans.PropertyChangeEvent arg1) {
	try {
		this.getCardLayout1().show(this, this.getJScrollPane1().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Shows the split card (JSplitPane1).
 */
private void connEtoM4(java.beans.PropertyChangeEvent arg1) {
	try {
		this.getCardLayout1().show(this, this.getJSplitPane1().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Passes the mouse event to the popup menu.
 */
private void connEtoM5(java.awt.event.MouseEvent arg1) {
	try {
		this.getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Passes the mouse event to the popup menu.
 */
private void connEtoM6(java.awt.event.MouseEvent arg1) {
	try {
		this.getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Passes the mouse event to the popup menu.
 */
private void connEtoM7(java.awt.event.MouseEvent arg1) {
	try {
		this.getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Marks JTextPane1 as the focused panel.
 */
private void connEtoM8(java.awt.event.FocusEvent arg1) {
	try {
		this.panelFocus(3);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Marks JTextArea1 as the focused panel.
 */
private void connEtoM9(java.awt.event.FocusEvent arg1) {
	try {
		this.panelFocus(1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetSource:  (CardLayout1.this --> GuruAttribAndObjectHistoryPanel.layout)
 */
private void connPtoP1SetSource() {
	/* Set the source from one of the properties */
	try {
		if (getCardLayout1() != null) {
			setLayout(getCardLayout1());
		}
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetTarget:  (GuruAttribAndObjectHistoryPanel.layout <--> CardLayout1.this)
 */
private void connPtoP1SetTarget() {
	/* Set the target from the source */
	try {
		// Throws ClassCastException if the layout is not a CardLayout. The exception is swallowed
		// by handleException.
		setCardLayout1((java.awt.CardLayout) this.getLayout());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Returns the selected text of the panel that currently has focus.
 * @return java.lang.String, or null if no panel has focus
 */
public String copySelectedText() {
	// The focus code comes from panelFocus. It is 0 until a text component gains focus, in which
	// case null is returned.
	switch (this.getCurrentFocus()) {
		case 1 :
			return this.getJTextArea1().getSelectedText();
		case 2 :
			return this.getJTextArea2().getSelectedText();
		case 3 :
			return this.getJTextPane1().getSelectedText();
		case 4 :
			return this.getJTextPane2().getSelectedText();
		default :
			return null;
	}
}
/**
 * Shows the card for the display type and reads the data for the cid.
 */
private void displayGuruInfo(String cid, int displayType) {
	try {
		switch (displayType) {
			case ATTRIBUTES :
				setShowAttribPane(true);
				readAttributes(cid);
				break;

			case OBJECT :
				setShowObjectPane(true);
				readObject(cid);
				break;

			case ATTRIBUTES_AND_OBJECT :
				setShowSplitPane(true);
				readAttributes(cid);
				readObject(cid);
				break;

			default :
				setShowAttribPane(true);
				readAttributes(cid);
				break;
		}
	} catch (Exception e) {
		System.out.println("GE>>" + e);
	}
}
/**
 * Applies an edit command to the panel that currently has focus.
 * @param cmd 1 = copy, 2 = cut, 3 = paste
 */
public void editCommand(int cmd) {
	// Commands other than 1 to 3 and focus codes other than 1 to 4 are ignored.
	switch (this.getCurrentFocus()) {
		case 1 :
			switch (cmd) {
				case 1 :
					this.getJTextArea1().copy();
					break;
				case 2 :
					this.getJTextArea1().cut();
					break;
				case 3 :
					this.getJTextArea1().paste();
					break;
			}
			break;

		case 2 :
			switch (cmd) {
				case 1 :
					this.getJTextArea2().copy();
					break;
				case 2 :
					this.getJTextArea2().cut();
					break;
				case 3 :
					this.getJTextArea2().paste();
					break;
			}
			break;

		case 3 :
			switch (cmd) {
				case 1 :
					this.getJTextPane1().copy();
					break;
				case 2 :
					this.getJTextPane1().cut();
					break;
				case 3 :
					this.getJTextPane1().paste();
					break;
			}
			break;

		case 4 :
			switch (cmd) {
				case 1 :
					this.getJTextPane2().copy();
					break;
				case 2 :
					this.getJTextPane2().cut();
					break;
				case 3 :
					this.getJTextPane2().paste();
					break;
			}
			break;
	}
}
/**
 * Records which of the four text components has focus. A focus change to any other component keeps
 * the previous code.
 */
public void focusGained(java.awt.event.FocusEvent e) {
	if (e.getSource() == GuruAttribAndObjectHistoryPanel.this.getJTextArea1()) 
		connEtoM9(e);
	if (e.getSource() == GuruAttribAndObjectHistoryPanel.this.getJTextArea2()) 
		connEtoM10(e);
	if (e.getSource() == GuruAttribAndObjectHistoryPanel.this.getJTextPane1()) 
		connEtoM8(e);
	if (e.getSource() == GuruAttribAndObjectHistoryPanel.this.getJTextPane2()) 
		connEtoM11(e);
}
public void focusLost(java.awt.event.FocusEvent e) {
}
/**
 * Gets the cardLayout1 property (java.awt.CardLayout) value.
 * @return The cardLayout1 property value.
 * @see #setCardLayout1
 */
private CardLayout getCardLayout1() {
	return cardLayout1;
}
/**
 * @return int
 */
public int getCurrentFocus() {
	return currentFocus;
}
/**
 * @return ri.core.pipe.mbdebug.GuruDebuger
 */
public GuruDebuger getDebugMsg() {
	return debugMsg;
}
/**
 * Gets the displayType property (int) value.
 * @return The displayType property value.
 * @see #setDisplayType
 */
public int getDisplayType() {
	return fieldDisplayType;
}
/**
 * Gets the guruCursorFlag1 property (ri.app.mbguru.GuruCursorFlag) value.
 * @return The guruCursorFlag1 property value.
 * @see #setGuruCursorFlag1
 */
private GuruCursorFlag getGuruCursorFlag1() {
	return guruCursorFlag1;
}
/**
 * @return ri.app.mbguru.GuruCursorFlag
 */
public GuruCursorFlag getGuruCursorFlag1This() {
	return getGuruCursorFlag1();
}
/**
 * Gets the guruDisplayInfo property (java.lang.String) value.
 * @return The guruDisplayInfo property value.
 * @see #setGuruDisplayInfo
 */
public String getGuruDisplayInfo() {
	return fieldGuruDisplayInfo;
}
/**
 * Gets the guruMod property (ri.core.guru.GuruMgr) value.
 * @return The guruMod property value.
 * @see #setGuruMod
 */
public GuruMgr getGuruMod() {
	return fieldGuruMod;
}
/**
 * Gets the guruPopupMenu1 property (ri.app.mbguru.GuruPopupMenu) value.
 * @return The guruPopupMenu1 property value.
 * @see #setGuruPopupMenu1
 */
private GuruPopupMenu getGuruPopupMenu1() {
	return guruPopupMenu1;
}
/**
 * @return ri.app.mbguru.GuruPopupMenu
 */
public GuruPopupMenu getGuruPopupMenu1This() {
	return getGuruPopupMenu1();
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane1() {
	if (jScrollPane1 == null) {
		try {
			jScrollPane1 = new javax.swing.JScrollPane();
			jScrollPane1.setName("JScrollPane1");
			getJScrollPane1().setViewportView(getJTextPane1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jScrollPane1;
}
/**
 * Return the JScrollPane2 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane2() {
	if (jScrollPane2 == null) {
		try {
			jScrollPane2 = new javax.swing.JScrollPane();
			jScrollPane2.setName("JScrollPane2");
			getJScrollPane2().setViewportView(getJTextPane2());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jScrollPane2;
}
/**
 * Return the JScrollPane3 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane3() {
	if (jScrollPane3 == null) {
		try {
			jScrollPane3 = new javax.swing.JScrollPane();
			jScrollPane3.setName("JScrollPane3");
			getJScrollPane3().setViewportView(getJTextArea2());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jScrollPane3;
}
/**
 * Return the JScrollPane4 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane4() {
	if (jScrollPane4 == null) {
		try {
			jScrollPane4 = new javax.swing.JScrollPane();
			jScrollPane4.setName("JScrollPane4");
			getJScrollPane4().setViewportView(getJTextArea1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jScrollPane4;
}
/**
 * Return the JSplitPane1 property value.
 * @return javax.swing.JSplitPane
 */
private javax.swing.JSplitPane getJSplitPane1() {
	if (jSplitPane1 == null) {
		try {
			jSplitPane1 = new javax.swing.JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			jSplitPane1.setName("JSplitPane1");
			jSplitPane1.setDividerSize(8);
			jSplitPane1.setOneTouchExpandable(true);
			jSplitPane1.setDividerLocation(300);
			// The object pane JTextPane2 goes on the right and the attribute area JTextArea2 on
			// the left. The divider starts 300 pixels in.
			getJSplitPane1().add(getJScrollPane2(), "right");
			getJSplitPane1().add(getJScrollPane3(), "left");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jSplitPane1;
}
/**
 * Return the JTextArea1 property value.
 * @return javax.swing.JTextArea
 */
private javax.swing.JTextArea getJTextArea1() {
	if (jTextArea1 == null) {
		try {
			jTextArea1 = new javax.swing.JTextArea();
			jTextArea1.setName("JTextArea1");
			jTextArea1.setBounds(0, 0, 439, 219);
			jTextArea1.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jTextArea1;
}
/**
 * Getter for Editable (readonly/editable) Attribute property of jTextArea1
 * @return boolean
 */
public boolean getJTextArea1Editable() {
	return this.getJTextArea1().isEditable();
}
/**
 * Return the JTextArea2 property value.
 * @return javax.swing.JTextArea
 */
private javax.swing.JTextArea getJTextArea2() {
	if (jTextArea2 == null) {
		try {
			jTextArea2 = new javax.swing.JTextArea();
			jTextArea2.setName("JTextArea2");
			jTextArea2.setBounds(0, 0, 300, 219);
			jTextArea2.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jTextArea2;
}
/**
 * Getter for Editable (readonly/editable) Attribute property of jTextArea2
 * @return boolean
 */
public boolean getJTextArea2Editable() {
	return this.getJTextArea2().isEditable();
}
/**
 * Return the JTextPane1 property value.
 * @return javax.swing.JEditorPane
 */
private javax.swing.JEditorPane getJTextPane1() {
	if (jTextPane1 == null) {
		try {
			jTextPane1 = new javax.swing.JEditorPane();
			jTextPane1.setName("JTextPane1");
			jTextPane1.setHighlighter(new DefaultHighlighter());
			jTextPane1.setDoubleBuffered(true);
			jTextPane1.setBounds(0, 0, 418, 202);
			jTextPane1.setSelectionColor(java.awt.Color.blue);
			jTextPane1.setSelectedTextColor(java.awt.Color.white);
			jTextPane1.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jTextPane1;
}
/**
 * Getter for Editable (readonly/editable) Attribute property of jTextPane1
 * @return boolean
 */
public boolean getJTextPane1Editable() {
	return this.getJTextPane1().isEditable();
}
/**
 * Return the JTextPane2 property value.
 * @return javax.swing.JEditorPane
 */
private javax.swing.JEditorPane getJTextPane2() {
	if (jTextPane2 == null) {
		try {
			jTextPane2 = new javax.swing.JEditorPane();
			jTextPane2.setName("JTextPane2");
			jTextPane2.setBounds(0, 0, 107, 209);
			jTextPane2.setSelectedTextColor(java.awt.Color.white);
			jTextPane2.setSelectionColor(java.awt.Color.blue);
			jTextPane2.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jTextPane2;
}
/**
 * Getter for Editable (readonly/editable) Attribute property of jTextPane2
 * @return boolean
 */
public boolean getJTextPane2Editable() {
	return this.getJTextPane2().isEditable();
}
/**
 * Note that this is simply a container for the object name, which is used as
 * the ri.sys.Name attribute when saving.
 * @return java.lang.Object
 */
public Object getObjectName()	 {
	return fieldObjectName ;
}
/**
 * @return boolean
 */
public boolean getReadEntireObject() {
	return fieldReadEntireObject;
}
/**
 * @return String
 */
public String getRevOf() {
	return fieldRevOf;
}
/**
 * Gets the saveToGuru property (boolean) value.
 * Returns the value last passed to setSaveToGuru.
 * @return The saveToGuru property value.
 * @see #setSaveToGuru
 */
public boolean getSaveToGuru() {
	return fieldSaveToGuru;
}
/**
 * Note that this is simply a container for the title bar info, which assists with the
 * editing of the title bar.
 * @return java.lang.String
 */
public String getTitleBarInfo()	 {
	return fieldTitleBarInfo ;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * initConnections
 */
private void initConnections() throws java.lang.Exception {
	this.addPropertyChangeListener(this);
	getJTextArea2().addMouseListener(this);
	getJTextArea1().addMouseListener(this);
	getJTextArea1().addFocusListener(this);
	getJTextArea2().addFocusListener(this);
	getJTextPane1().addFocusListener(this);
	getJTextPane1().addMouseListener(this);
	getJTextPane2().addMouseListener(this);
	getJTextPane2().addFocusListener(this);
	// Must run after initialize has installed the CardLayout, so cardLayout1 refers to that same
	// layout used for show().
	connPtoP1SetTarget();
}
private void initialize() {
	try {
		setName("GuruAttribAndObjectPanel");
		setLayout(new java.awt.CardLayout());
		setSize(439, 219);
		// Each card is registered under its component name, which connEtoM1, connEtoM3 and
		// connEtoM4 pass to show().
		add(getJScrollPane1(), getJScrollPane1().getName());
		add(getJSplitPane1(), getJSplitPane1().getName());
		add(getJScrollPane4(), getJScrollPane4().getName());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Appends an attribute=value pair to the attribute area of the current display type.
 */
public void insertAttribute(String attribute)	 {
	// OBJECT mode has no attribute area, so the text is dropped. No newline is added, so callers
	// supply their own.
	switch (this.getDisplayType() ) {
		case ATTRIBUTES :
			// insert inside jtext1
			this.getJTextArea1().append(attribute);

			break;

		case ATTRIBUTES_AND_OBJECT :
			this.getJTextArea2().append(attribute);

			break;
	}

}
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		GuruAttribAndObjectHistoryPanel aGuruAttribAndObjectHistoryPanel;
		aGuruAttribAndObjectHistoryPanel =
			new GuruAttribAndObjectHistoryPanel();
		frame.setContentPane(aGuruAttribAndObjectHistoryPanel);
		frame.setSize(aGuruAttribAndObjectHistoryPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		// Insets are known only once the frame is shown. Adding them makes the content area match
		// the panel's 439 by 219 size.
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(
			frame.getWidth()
				+ insets.left
				+ insets.right,
			frame.getHeight()
				+ insets.top
				+ insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println(
			"Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public void mouseClicked(java.awt.event.MouseEvent mouseEvent) {
	return;

}
public void mouseEntered(java.awt.event.MouseEvent mouseEvent) {
	return;

}
public void mouseExited(java.awt.event.MouseEvent mouseEvent) {
	return;

}
public void mousePressed(java.awt.event.MouseEvent mouseEvent) {
	return;

}
/**
 * Only a release on one of the four text components is passed to the popup menu.
 */
public void mouseReleased(java.awt.event.MouseEvent mouseEvent) {
	if (mouseEvent.getSource() == GuruAttribAndObjectHistoryPanel.this.getJTextArea2()) 
		connEtoM6(mouseEvent);
	if (mouseEvent.getSource() == GuruAttribAndObjectHistoryPanel.this.getJTextArea1()) 
		connEtoM2(mouseEvent);
	if (mouseEvent.getSource() == GuruAttribAndObjectHistoryPanel.this.getJTextPane1()) 
		connEtoM5(mouseEvent);
	if (mouseEvent.getSource() == GuruAttribAndObjectHistoryPanel.this.getJTextPane2()) 
		connEtoM7(mouseEvent);
	return;

}
/**
 * Identifies which panel has focus.
 */
public void panelFocus(int panelFocus) {
	// Codes used by copySelectedText and editCommand: 1 = JTextArea1, 2 = JTextArea2, 3 =
	// JTextPane1, 4 = JTextPane2.
	this.setCurrentFocus(panelFocus); //{1=TextArea1,2=TextArea2,3=TextPane1,4=TextPane2}

}
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	// Only show* events fired by this panel itself switch the visible card. The names must match
	// those used in the setShow* methods.
	if (evt.getSource() == GuruAttribAndObjectHistoryPanel.this && (evt.getPropertyName().equals("showAttribPane"))) 
		connEtoM1(evt);
	if (evt.getSource() == GuruAttribAndObjectHistoryPanel.this && (evt.getPropertyName().equals("showObjectPane"))) 
		connEtoM3(evt);
	if (evt.getSource() == GuruAttribAndObjectHistoryPanel.this && (evt.getPropertyName().equals("showSplitPane"))) 
		connEtoM4(evt);
}
/**
 * Reads the sorted attributes of the object with the given cid into the attribute areas.
 */
private void readAttributes(String cid) {
	String tmpAttribs = null;
	try {
		// An empty cid returns without touching either attribute area.
		if (cid.length() < 1)
			return;

		String q = KEY_CID_EQ + cid;
		Query quid = new Query(q, 0);

		// Needs debugMsg and guruMod to be set before any non-empty cid is displayed.
		if (getDebugMsg().isDebugAttributeRetrieve()) {
			long t1 = System.currentTimeMillis();
			tmpAttribs = sortAttribData(getGuruMod().attributesForObjectAsPayload(quid).getAsList( 0, /*all*/0));
			long t2 = System.currentTimeMillis();
			Emit.out("Attrib Retrieved in " + (t2 - t1) + " mSec, size = " + tmpAttribs.length());
		} else {
			tmpAttribs = sortAttribData(getGuruMod().attributesForObjectAsPayload(quid).getAsList( 0, /*all*/0));
		}
		// Both attribute areas get the same text whatever the display type. Each area is then
		// current when the mode changes.
		getJTextArea1().setText(tmpAttribs);
		getJTextArea2().setText(tmpAttribs);
	} catch (GuruException ge) {
		// On a GuruException both areas show "Fail" instead of keeping stale attributes.
		tmpAttribs = "For";
		getJTextArea1().setText("Fail");
		getJTextArea2().setText("Fail");
		System.out.println("read att except>" + ge);
	}
}
/**
 * Reads the object data with the given cid into the object pane of the current display type.
 * Unless the entire object is to be read, only the first 20000 characters are shown.
 */
private void readObject(String cid) {
	// An empty cid leaves the object panes unchanged.
	if (cid.length() < 1)
		return;

	String tmp = null;

	String q = KEY_CID_EQ + cid;
	Query quid = new Query(q, 0);

	try {

		if (getDebugMsg().isDebugObjectRetrieve()) {
			long t1 = System.currentTimeMillis();
			Ripload  rip = getGuruMod().localObjectRetrieveAsPayload(quid);
			long t2 = System.currentTimeMillis();
			tmp = rip.toString();
			Emit.out("obj Retrieved in " + (t2 - t1) + " mSec, size = " + tmp.length());
		} else {
			Ripload  rip = getGuruMod().localObjectRetrieveAsPayload(quid);
			tmp = rip.toString();
		}

		// Unless the whole object is requested, text over 20000 characters is cut to the first
		// 20000 and a note is appended. For example, 25000 characters become 20000 plus two
		// newlines and the note.
		if (this.getReadEntireObject() == false) {
			int len = tmp.length();
			if (len > 20000) {
				len = 20000;
				tmp = tmp.substring(0, len) + "\n" + "\n" + "** ONLY 20k BYTES READ **";
			}
		}

		// ATTRIBUTES and OBJECT share JTextPane1. Only the split view uses JTextPane2.
		switch (this.getDisplayType() ) {
			case ATTRIBUTES :
			case OBJECT :
				this.getJTextPane1().setText(tmp);

				break;

			case ATTRIBUTES_AND_OBJECT :
				this.getJTextPane2().setText(tmp);

		}

	} catch (Exception e) {
		System.out.println("**readObject(" + quid + ")**: " + e);
	}
}
/**
 * Saves the displayed attributes and object data to Guru.
 * When saveButtonChanged is false the object is saved under the current object name.
 */
private void saveGuruFiles(boolean saveButtonChanged) {
	String attribData = new String();
	String objectData = new String();
	byte fileData[];
	boolean saveAs = saveButtonChanged;

	switch (this.getDisplayType() ) {
		case ATTRIBUTES :
			attribData = getJTextArea1().getText();
			try {
				// In ATTRIBUTES mode the object pane is not shown, so the object data is fetched
				// again from Guru for the displayed cid. A failed fetch abandons the save.
				objectData = getGuruMod().localObjectRetrieveAsPayload(new Query(KEY_CID_EQ + this.getGuruDisplayInfo(), 0)).toString();
			} catch (Exception e) {
				System.out.println("**readObject(" + this.getGuruDisplayInfo() + ")**: " + e);
				return;
			}

			break;

		case OBJECT :
			// The attribute area is hidden in OBJECT mode, so it is reloaded from Guru first. Any
			// text typed there earlier is replaced.
			readAttributes(this.getGuruDisplayInfo());
			attribData = getJTextArea1().getText();
			objectData = getJTextPane1().getText();

			break;

		case ATTRIBUTES_AND_OBJECT :
			attribData = getJTextArea2().getText();
			objectData = getJTextPane2().getText();

			break;

	} //end switch

	List sortList = StringManip.breakStringByCr(attribData);

	// get rid of empty elements
	for(int i = 0; i < sortList.size(); i++) {
		if(sortList.get(i).toString().trim().endsWith("=")){
			sortList.remove(i);
			i--;
		}
	}

	KeyValMap attribs = new KeyValMap(sortList);
			
	// Keep your own record if NOT Save/As
	if (saveAs == false) {
		if ((getObjectName().toString().trim()).length() == 0) {
			return;
		} else {
			attribs.remove("ri.sys.RevisionOf");
			attribs.remove("ri.sys.Name");
			attribs.put("ri.sys.Name", getObjectName().toString());
		} //end if
	} //end if

	// The creation date is dropped on every save, whatever the mode.
	attribs.remove("ri.sys.CreationDate");


	String ObjectFormat = attribs.getValFor("ri.sys.ObjFormat");
	// Only cff objects from a shown object pane are rebuilt here. In ATTRIBUTES mode the object
	// bytes fetched from Guru are stored unchanged.
	if (   ObjectFormat.compareToIgnoreCase("cff") == 0
		&& this.getDisplayType() != ATTRIBUTES) {

		ByteArrayOutputStream tmp = new ByteArrayOutputStream();

		CffWriter dout = null;
		String mbtemp = objectData;
		String tmpTime = getGuruMod().getGuruTime();
		long guruTime = Integer.parseInt(tmpTime);
		// Sets the conversion base for later RiNum formatting, so the timestamp below is rendered
		// in base 36.
		RiNum.setConversionBase(36);
		RiNum timestamp2 = new RiNum(guruTime, true);
		timestamp2.setNumOfDigits(6);
		int mbEOF = mbtemp.lastIndexOf(":CHECKSUM");

		if (mbEOF < 0)
			mbEOF = mbtemp.length();
		try {
			// The first six characters of the object text are replaced by the six-digit base-36
			// timestamp. The text is cut one character before the last ":CHECKSUM", or before its
			// final character when there is none. For example, with ":CHECKSUM" at index 80,
			// characters 6 to 78 are kept. If the cut point falls before index 6, substring throws
			// and the save stops at the catch below.
			String newFile = timestamp2.toString() + mbtemp.substring(6, mbEOF - 1);
			dout = new CffWriter(tmp);
			dout.putLine(newFile.trim());
			dout.newLine();
			// A fresh checksum is written after the rebuilt line, so the old checksum section must
			// not be carried over in newFile.
			dout.writeTheChecksum();
			dout.close();
		} catch (Exception e)
		{
			System.out.println("Failed Save>"+e);
			return;
		}
		fileData = new byte[tmp.toByteArray().length];
		fileData = tmp.toByteArray();
	} else {
		fileData = new byte[objectData.getBytes().length];
		fileData = objectData.getBytes();
	}

	try {

		List s = getGuruMod().objSave(attribs, fileData);
		KeyValMap rtnAttribs= new KeyValMap(s);
		// The cid returned by the save becomes the display info. This re-reads and redisplays the
		// saved object.
		String rtnCID = rtnAttribs.getValFor("ri.sys.Cid");
		if(rtnCID != null)
			setGuruDisplayInfo(rtnCID);
	} catch (Exception e)
	{
		System.out.println("failed save");
	}
}
/**
 * Sets the cardLayout1 property (java.awt.CardLayout) value.
 * @param newValue The new value for the property.
 * @see #getCardLayout1
 */
private void setCardLayout1(CardLayout newValue) {
	// Re-applies the layout only when a different instance is given.
	if (cardLayout1 != newValue) {
		try {
			cardLayout1 = newValue;
			connPtoP1SetSource();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * @param newCurrentFocus int
 */
public void setCurrentFocus(int newCurrentFocus) {
	currentFocus = newCurrentFocus;
}
/**
 * @param newDebugMsg ri.core.pipe.mbdebug.GuruDebuger
 */
public void setDebugMsg(GuruDebuger newDebugMsg) {
	debugMsg = newDebugMsg;
}
/**
 * Sets the displayType property (int) value.
 * The DisplayType  determines the display mode for the panel,
 * {ATTRIBUTES = 0; OBJECT = 1; ATTRIBUTES_AND_OBJECT=2}
 * @param displayType The new value for the property.
 * @see #getDisplayType
 */
public void setDisplayType(int displayType) {
	int oldValue = fieldDisplayType;
	fieldDisplayType = displayType;

	// The data is redisplayed before the event fires, so listeners already see the new content.
	displayGuruInfo(getGuruDisplayInfo(), displayType);
	firePropertyChange("displayType", new Integer(oldValue), new Integer(displayType));

}
/**
 * Sets the guruCursorFlag1 property (ri.app.mbguru.GuruCursorFlag) value.
 * @param newValue The new value for the property.
 * @see #getGuruCursorFlag1
 */
private void setGuruCursorFlag1(GuruCursorFlag newValue) {
	if (guruCursorFlag1 != newValue) {
		try {
			GuruCursorFlag oldValue = getGuruCursorFlag1();
			guruCursorFlag1 = newValue;
			firePropertyChange("guruCursorFlag1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * @param cursorFlag ri.app.mbguru.GuruCursorFlag
 */
public void setGuruCursorFlag1This(GuruCursorFlag cursorFlag) {
	setGuruCursorFlag1(cursorFlag);
}
/**
 * Sets the guruDisplayInfo property (String) value.
 * The guruDisplayInfo property can be either informaiton (such as a search) or data (like a cid).
 * @param guruDisplayInfo The new value for the property.
 * @see #getGuruDisplayInfo
 */
public void setGuruDisplayInfo(String guruDisplayInfo) {
	String oldValue = fieldGuruDisplayInfo;
	fieldGuruDisplayInfo = guruDisplayInfo;

	// Any new display info triggers a read. An empty string shows the card but leaves the old text
	// in place.
	displayGuruInfo(guruDisplayInfo, this.getDisplayType());
	firePropertyChange("guruDisplayInfo", oldValue, guruDisplayInfo);
}
/**
 * Sets the guruMod property (ri.core.guru.GuruMgr) value.
 * @param guruMod The new value for the property.
 * @see #getGuruMod
 */
public void setGuruMod(GuruMgr guruMod) {
	GuruMgr oldValue = fieldGuruMod;
	fieldGuruMod = guruMod;
	firePropertyChange("guruMod", oldValue, guruMod);
}
/**
 * Sets the guruPopupMenu1 property (ri.app.mbguru.GuruPopupMenu) value.
 * @param newValue The new value for the property.
 * @see #getGuruPopupMenu1
 */
private void setGuruPopupMenu1(GuruPopupMenu newValue) {
	if (guruPopupMenu1 != newValue) {
		try {
			GuruPopupMenu oldValue = getGuruPopupMenu1();
			guruPopupMenu1 = newValue;
			firePropertyChange("guruPopupMenu1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * @param popupMenu ri.app.mbguru.GuruPopupMenu
 */
public void setGuruPopupMenu1This(GuruPopupMenu popupMenu) {
    setGuruPopupMenu1(popupMenu);
}
/**
 * Setter for Editable (readonly/editable) Attribute property of jTextArea1
 * @param newValue boolean
 */
public void setJTextArea1Editable(boolean newValue) {

	this.getJTextArea1().setEditable(newValue);
}
/**
 * Setter for Editable (readonly/editable) Attribute property of jTextArea2
 * @param newValue boolean
 */
public void setJTextArea2Editable(boolean newValue) {

	this.getJTextArea2().setEditable(newValue);
}
/**
 * Setter for Editable (readonly/editable) Attribute property of jTextPane1
 * @param newValue boolean
 */
public void setJTextPane1Editable(boolean newValue) {

	this.getJTextPane1().setEditable(newValue);
}
/**
 * Setter for Editable (readonly/editable) Attribute property of jTextPane2
 * @param newValue boolean
 */
public void setJTextPane2Editable(boolean newValue) {

	this.getJTextPane2().setEditable(newValue);
}
/**
 * Note that this is simply a container for the object name, which is used as
 * the ri.sys.Name attribute when saving. Also updates the title bar info.
 * @param newObjectName java.lang.Object
 */
public void setObjectName(Object newObjectName)	 {
	Object oldValue = fieldObjectName;
	fieldObjectName = newObjectName;
	firePropertyChange("objectName", oldValue, newObjectName);
	// The new name must not be null, because its toString becomes the title bar text.
	setTitleBarInfo(newObjectName.toString());

}
/**
 * @param newReadEntireObject boolean
 */
public void setReadEntireObject(boolean newReadEntireObject) {
	boolean oldValue = fieldReadEntireObject;
	fieldReadEntireObject = newReadEntireObject;
	firePropertyChange("readEntireObject", new Boolean(oldValue), new Boolean(newReadEntireObject));

}
/**
 * @param name java.lang.String
 */
public void setRevOf(String name) {
		String oldValue = fieldRevOf;
	fieldRevOf = name;
	firePropertyChange("revOf", oldValue, name);
}
/**
 * Sets the saveToGuru property (boolean) value.
 * Saves the displayed data to Guru; true saves under the current attributes (Save As),
 * false saves under the current object name.
 * @param saveToGuru The new value for the property.
 * @see #getSaveToGuru
 */
public void setSaveToGuru(boolean saveToGuru) {
	// Each call saves, even when the value is unchanged. The property event fires only when the
	// value actually changes.
	boolean oldValue = fieldSaveToGuru;
	fieldSaveToGuru = saveToGuru;
	saveGuruFiles(saveToGuru);
	firePropertyChange("saveToGuru", new Boolean(oldValue), new Boolean(saveToGuru));
}
/**
 * Fires showAttribPane, which brings the attribute card to the front.
 */
public void setShowAttribPane(boolean newValue) {
	// The old value is always false. A call with false never fires an event, because the change
	// support skips equal old and new values, so only true switches the card.
	boolean oldValue = false;
	firePropertyChange("showAttribPane", new Boolean(oldValue), new Boolean(newValue));
}
/**
 * Fires showObjectPane, which brings the object card to the front.
 */
public void setShowObjectPane(boolean newValue) {
	// As with showAttribPane, only true fires and switches the card.
	boolean oldValue = false;
	firePropertyChange("showObjectPane", new Boolean(oldValue), new Boolean(newValue));
}
/**
 * Fires showSplitPane, which brings the split card to the front.
 */
public void setShowSplitPane(boolean newValue) {
	// As with showAttribPane, only true fires and switches the card.
	boolean oldValue = false;
	firePropertyChange("showSplitPane", new Boolean(oldValue), new Boolean(newValue));
}
/**
 * Note that this is simply a container for the title bar info, which assists with the
 * editing of the title bar.
 * @param newTitleBarInfo java.lang.String
 */
public void setTitleBarInfo(String newTitleBarInfo)	 {
	String oldValue = fieldTitleBarInfo;
	// The stored value gets the "Editing - " prefix, but the event carries the unprefixed text.
	fieldTitleBarInfo = "Editing - " + newTitleBarInfo;
	firePropertyChange("titleBarInfo", oldValue, newTitleBarInfo);

}
/**
 * Sorts the attribute list and joins it into one string, one entry per line.
 */
private String sortAttribData(java.util.List sortList) {
	// Sorts the caller's list in place. Each entry is followed by a newline, and an empty list
	// gives an empty string.
	MergeSort.sort(sortList);
	String tmp = new String();

	for (int i = 0; i < sortList.size(); i++) {
		tmp = tmp + sortList.get(i).toString()+"\n";
	}

	return tmp;
}
}
