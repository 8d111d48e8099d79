package ri.app.guru.browser;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.DefaultHighlighter;

import ri.app.mbguru.GuruCursorFlag;
import ri.app.mbguru.GuruPopupMenu;
import ri.app.mbguru.panels.GuruKeyBrowserHandler;
import ri.app.mbguru.util.GuruCalls;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.container.MergeSort;
import ri.core.container.QuickList;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.guru.KvqList;
import ri.core.guru.Query;
import ri.core.panel.Emit;
import ri.core.pipe.mbdebug.GuruDebuger;
import ri.core.riri.Ripload;
import ri.core.util.RiNum;
import ri.core.util.StringManip;

/**
 * A panel that displays guru attributes and the actual guru object.
 *
 */
public class GuruAttribAndObjectPanel extends JPanel implements FocusListener, MouseListener, PropertyChangeListener, ListSelectionListener {
	public GuruDebuger debugMsg = null;
    private CardLayout ivjCardLayout1 = null;
    private JSplitPane ivjJSplitPane1 = null;
    public final static int ATTRIBUTES = 0;
    public final static int OBJECT = 1;
    public final static int ATTRIBUTES_AND_OBJECT = 2;
    public static final int LIST_ATTRIBUTES = 3;
    public static final int LIST_ATTRIBUTES_AND_OBJECT = 4;
    private GuruMgr fieldGuruMod = null;
    protected static final String KEY_CID_EQ = "ri.sys.Cid=";
    private JScrollPane ivjJScrollPane1 = null;
    private GuruPopupMenu ivjGuruPopupMenu1 = null;
    private int fieldDisplayType = ATTRIBUTES;
    private boolean fieldSaveToGuru = false;
    private String fieldGuruDisplayInfo = new String();
    private GuruCursorFlag ivjGuruCursorFlag1 = null;
    private JScrollPane ivjJScrollPane2 = null;
    private JScrollPane ivjJScrollPane3 = null;
    private JScrollPane ivjJScrollPane4 = null;
    private int currentFocus = 0;
    private String fieldTitleBarInfo = new String();
    private Object fieldObjectName = "Frank";
    private String fieldPermissionRID = new String();
	private JList ivjAttribList = null;
	private JList ivjAttribList2 = null;
	private JScrollPane ivjAttribListScrollPane = null;
	private JSplitPane ivjAttribListSplitPane = null;
	private JTextArea ivjAttribTextPane = null;
	private JTextArea ivjAttribTextPane2 = null;
	private JScrollPane ivjJScrollPane21 = null;
	private JScrollPane ivjJScrollPane31 = null;
	private JEditorPane ivjObjectPane = null;
	private JEditorPane ivjObjectPane2 = null;
	private JEditorPane ivjObjectPane3 = null;
	private boolean fieldShowListPane = false;
	private boolean fieldShowListSplitPane = false;
	private String fieldAttribViewMode = "Text";
	private GuruKeyBrowserHandler ivjGuruKeyBrowserHandler1 = null;
	private boolean fieldReadEntireObject = false;
	
	//gurucalls
	private GuruCalls gc = new GuruCalls(); 

/**
 * GuruAttribAndObjectPanel constructor comment.
 */
public GuruAttribAndObjectPanel() {
	// Only this constructor builds the cards and listeners. The others leave the panel empty, and
	// card switches on it fail silently.
	initialize();
}
/**
 * GuruAttribAndObjectPanel constructor comment.
 * @param layout java.awt.LayoutManager
 */
public GuruAttribAndObjectPanel(LayoutManager layout) {
	super(layout);
}
/**
 * GuruAttribAndObjectPanel constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public GuruAttribAndObjectPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * GuruAttribAndObjectPanel constructor comment.
 * @param isDoubleBuffered boolean
 */
public GuruAttribAndObjectPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * connEtoM1:  (this.propertyChange(java.beans.PropertyChangeEvent) --> CardLayout1.show(Ljava.awt.Container;Ljava.lang.String;)V)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoM1(PropertyChangeEvent arg1) {
	try {
		this.getCardLayout1().show(this, this.getJScrollPane4().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM10:  (AttribTextPane2.focus.focusGained(java.awt.event.FocusEvent) --> GuruAttribAndObjectPanel.panelFocus(I)V)
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoM10(FocusEvent arg1) {
	try {
		this.panelFocus(2);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM11:  (ObjectPane2.focus.focusGained(java.awt.event.FocusEvent) --> GuruAttribAndObjectPanel.panelFocus(I)V)
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoM11(FocusEvent arg1) {
	try {
		this.panelFocus(4);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM12:  (this.propertyChange(java.beans.PropertyChangeEvent) --> CardLayout1.show(Ljava.awt.Container;Ljava.lang.String;)V)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoM12(PropertyChangeEvent arg1) {
	try {
		this.getCardLayout1().show(this, this.getAttribListScrollPane().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM13:  (this.propertyChange(java.beans.PropertyChangeEvent) --> CardLayout1.show(Ljava.awt.Container;Ljava.lang.String;)V)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoM13(PropertyChangeEvent arg1) {
	try {
		this.getCardLayout1().show(this, this.getAttribListSplitPane().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM14:  (GuruKeyBrowserHandler1.propertyChange(java.beans.PropertyChangeEvent) --> GuruKeyBrowserHandler1.setKeysFromAttribList()V)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoM14(PropertyChangeEvent arg1) {
	try {
		this.getGuruKeyBrowserHandler1().setKeysFromAttribList();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM15:  (AttribList.listSelection.valueChanged(javax.swing.event.ListSelectionEvent) --> GuruKeyBrowserHandler1.setKeyValPairFromList(Ljava.lang.Object;)V)
 * @param arg1 javax.swing.event.ListSelectionEvent
 */
private void connEtoM15(ListSelectionEvent arg1) {
	try {
		this.getGuruKeyBrowserHandler1().setKeyValPairFromList(this.getAttribList().getSelectedValues());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM16:  (AttribList2.listSelection.valueChanged(javax.swing.event.ListSelectionEvent) --> GuruKeyBrowserHandler1.setKeyValPairFromList(Ljava.lang.Object;)V)
 * @param arg1 javax.swing.event.ListSelectionEvent
 */
private void connEtoM16(ListSelectionEvent arg1) {
	try {
		this.getGuruKeyBrowserHandler1().setKeyValPairFromList(this.getAttribList2().getSelectedValues());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM17:  (AttribList2.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.setGuruPopupMenuHandler1MouseData(Ljava.awt.event.MouseEvent;)V)
 * @param arg1 java.awt.event.MouseEvent
 */
private void connEtoM17(MouseEvent arg1) {
	try {
		this.getGuruPopupMenu1().setGuruPopupMenuHandler1MouseData(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM18:  (ObjectPane3.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.setGuruPopupMenuHandler1MouseData(Ljava.awt.event.MouseEvent;)V)
 * @param arg1 java.awt.event.MouseEvent
 */
private void connEtoM18(MouseEvent arg1) {
	try {
		this.getGuruPopupMenu1().setGuruPopupMenuHandler1MouseData(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM19:  (AttribList.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.setGuruPopupMenuHandler1MouseData(Ljava.awt.event.MouseEvent;)V)
 * @param arg1 java.awt.event.MouseEvent
 */
private void connEtoM19(MouseEvent arg1) {
	try {
		this.getGuruPopupMenu1().setGuruPopupMenuHandler1MouseData(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM2:  (AttribTextPane.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.guruPopupMenuHandler1SetMouseData(Ljava.awt.event.MouseEvent;)V)
 * @param arg1 java.awt.event.MouseEvent
 */
private void connEtoM2(MouseEvent arg1) {
	try {
		this.getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM20:  (AttribList2.focus.focusGained(java.awt.event.FocusEvent) --> GuruAttribAndObjectPanel.panelFocus(I)V)
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoM20(FocusEvent arg1) {
	try {
		this.panelFocus(3);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM21:  (AttribList.focus.focusGained(java.awt.event.FocusEvent) --> GuruAttribAndObjectPanel.panelFocus(I)V)
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoM21(FocusEvent arg1) {
	try {
		this.panelFocus(1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM3:  (this.propertyChange(java.beans.PropertyChangeEvent) --> CardLayout1.show(Ljava.awt.Container;Ljava.lang.String;)V)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoM3(PropertyChangeEvent arg1) {
	try {
		this.getCardLayout1().show(this, this.getJScrollPane1().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM4:  (this.propertyChange(java.beans.PropertyChangeEvent) --> CardLayout1.show(Ljava.awt.Container;Ljava.lang.String;)V)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoM4(PropertyChangeEvent arg1) {
	try {
		this.getCardLayout1().show(this, this.getJSplitPane1().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM5:  (ObjectPane.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.guruPopupMenuHandler1SetMouseData(Ljava.awt.event.MouseEvent;)V)
 * @param arg1 java.awt.event.MouseEvent
 */
private void connEtoM5(MouseEvent arg1) {
	try {
		this.getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM6:  (AttribTextPane2.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.guruPopupMenuHandler1SetMouseData(Ljava.awt.event.MouseEvent;)V)
 * @param arg1 java.awt.event.MouseEvent
 */
private void connEtoM6(MouseEvent arg1) {
	try {
		this.getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM7:  (ObjectPane2.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.guruPopupMenuHandler1SetMouseData(Ljava.awt.event.MouseEvent;)V)
 * @param arg1 java.awt.event.MouseEvent
 */
private void connEtoM7(MouseEvent arg1) {
	try {
		this.getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM8:  (ObjectPane.focus.focusGained(java.awt.event.FocusEvent) --> GuruAttribAndObjectPanel.panelFocus(I)V)
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoM8(FocusEvent arg1) {
	try {
		this.panelFocus(3);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM9:  (AttribTextPane.focus.focusGained(java.awt.event.FocusEvent) --> GuruAttribAndObjectPanel.panelFocus(I)V)
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoM9(FocusEvent arg1) {
	try {
		this.panelFocus(1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetSource:  (GuruAttribAndObjectPanel.cardLayout1 <--> GuruAttribAndObjectPanel.layout)
 */
private void connPtoP1SetSource() {
	/* Set the source from the target */
	try {
		if (getCardLayout1() != null) {
			this.setLayout(getCardLayout1());
		};
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetTarget:  (GuruAttribAndObjectPanel.cardLayout1 <--> GuruAttribAndObjectPanel.layout)
 */
private void connPtoP1SetTarget() {
	/* Set the target from the source */
	try {
		// The cast assumes the current layout is a CardLayout; any other layout throws and is
		// swallowed.
		this.setCardLayout1((java.awt.CardLayout)getLayout());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Returns the selected text of the pane that currently has the focus.
 */
public String copySelectedText() {
	// Focus codes: 1 is AttribTextPane, 2 AttribTextPane2, 3 ObjectPane, 4 ObjectPane2. Focus on
	// AttribList sets 1 and focus on AttribList2 sets 3, so those cases read the text panes. Code
	// 0, the value before any focus, returns null.
	switch(getCurrentFocus()){
		case 1:
			
			return getAttribTextPane().getSelectedText();
		case 2:
			return getAttribTextPane2().getSelectedText();
		case 3:
		return getObjectPane().getSelectedText();	
		case 4:
			return getObjectPane2().getSelectedText();
	}
	return null;
}
/**
 * Shows the attributes and/or the object with the given cid in the pane selected by displayType.
 */
private void displayGuruInfo(String cid, int displayType) {
	try {
		System.out.println("cid="+cid);
		//handle clear display
		if (cid.compareToIgnoreCase("Clear Display")==0){
		
			Object array[]  = new Object[1];
			getAttribList().setListData(array);
			getAttribList2().setListData(array);
			getAttribTextPane().setText("");
			getAttribTextPane2().setText("");
			getObjectPane().setText("");
			getObjectPane2().setText("");
			getObjectPane3().setText("");
			return;
		}
		System.out.println("display");
		// An empty cid leaves the current contents as they are.
		if (cid.length() < 1)
			return;
		// A cid such as "ABC" gives the query "ri.sys.Cid=ABC". The name lookup sets the object
		// name, and with it the title bar text, before any pane is filled.
		Query query = new Query(KEY_CID_EQ+cid, 0);
		List keylist = new QuickList("ri.sys.Name");
		KvqList list = getGuruMod().keyValuesQuery(query,keylist);
		KeyValMap nameMap = list.getMap(0);
		String tmpName = nameMap.getValFor("ri.sys.Name");
		setObjectName(tmpName);
		switch (displayType) {
		case ATTRIBUTES :
			if (getAttribViewMode().equalsIgnoreCase("Text")) {
				setShowAttribPane(true);
				readAttributes(cid);
		
			} else {
				setShowListPane(true);
				readListAttributes(cid);
		
		
			}
			break;
		case OBJECT :
			setShowObjectPane(true);
			readObject(cid);
			break;
		case ATTRIBUTES_AND_OBJECT :
			if (getAttribViewMode().equalsIgnoreCase("Text")) {
				setShowSplitPane(true);
				readAttributes(cid);
				readObject(cid);
			} else {
				setShowListSplitPane(true);
				
				readListAttributes(cid);
				readObject(cid);
		
		
			}
			break;
		// The list display types and unknown values fall back to the attribute text pane.
		default :
			setShowAttribPane(true);
			readAttributes(cid);
		
	} 
	} catch (Exception e) {
		System.out.println("Display info>>" + e);
	}
}
/**
 * Runs copy (1), cut (2) or paste (3) on the pane that currently has the focus.
 */
public void editCommand(int cmd) {
		// cmd 1 copies, 2 cuts and 3 pastes. Other values, or focus code 0, do nothing.
		switch(getCurrentFocus()){
			case 1:
				switch(cmd){
					case 1:
						getAttribTextPane().copy();
						break;
					case 2:
						getAttribTextPane().cut();
						break;
					case 3:
						getAttribTextPane().paste();
						break;
				}
				break;			
			case 2:
				switch(cmd){
					case 1:
						getAttribTextPane2().copy();
						break;
					case 2:
						getAttribTextPane2().cut();
						break;
					case 3:
						getAttribTextPane2().paste();
						break;
				}
				break;
			case 3:
				switch(cmd){
					case 1:
						getObjectPane().copy();
						break;
					case 2:
						getObjectPane().cut();
						break;
					case 3:
						getObjectPane().paste();
						break;
				}
				break;
			case 4:
				switch(cmd){
					case 1:
						getObjectPane2().copy();
						break;
					case 2:
						getObjectPane2().cut();
						break;
					case 3:
						getObjectPane2().paste();
						break;
				}
				break;
		
		
		
		}
		
}
public void focusGained(java.awt.event.FocusEvent e) {
	if (e.getSource() == getAttribTextPane()) 
		connEtoM9(e);
	if (e.getSource() == getAttribTextPane2()) 
		connEtoM10(e);
	if (e.getSource() == getObjectPane()) 
		connEtoM8(e);
	if (e.getSource() == getObjectPane2()) 
		connEtoM11(e);
	if (e.getSource() == getAttribList2())
		connEtoM20(e);
	if (e.getSource() == getAttribList())
		connEtoM21(e); 
}
public void focusLost(java.awt.event.FocusEvent focusEvent) {}
/**
 * Return the AttribList property value.
 * @return javax.swing.JList
 */
private JList getAttribList() {
	if (ivjAttribList == null) {
		try {
			ivjAttribList = new javax.swing.JList();
			ivjAttribList.setName("AttribList");
			ivjAttribList.setBounds(0, 0, 439, 219);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAttribList;
}
/**
 * Return the AttribList2 property value.
 * @return javax.swing.JList
 */
private JList getAttribList2() {
	if (ivjAttribList2 == null) {
		try {
			ivjAttribList2 = new javax.swing.JList();
			ivjAttribList2.setName("AttribList2");
			ivjAttribList2.setBounds(0, 0, 439, 219);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAttribList2;
}
/**
 * Return the AttribListScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getAttribListScrollPane() {
	if (ivjAttribListScrollPane == null) {
		try {
			ivjAttribListScrollPane = new javax.swing.JScrollPane();
			ivjAttribListScrollPane.setName("AttribListScrollPane");
			ivjAttribListScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			// The getter is used here after the field was assigned above, so it returns the new
			// pane rather than recursing.
			getAttribListScrollPane().setViewportView(getAttribList());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAttribListScrollPane;
}
/**
 * Return the AttribListSplitPane property value.
 * @return javax.swing.JSplitPane
 */
private JSplitPane getAttribListSplitPane() {
	if (ivjAttribListSplitPane == null) {
		try {
			ivjAttribListSplitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
			ivjAttribListSplitPane.setName("AttribListSplitPane");
			ivjAttribListSplitPane.setDividerSize(8);
			ivjAttribListSplitPane.setOneTouchExpandable(true);
			ivjAttribListSplitPane.setDividerLocation(400);
			// The string constraints match JSplitPane.RIGHT and JSplitPane.LEFT, so the object
			// view goes on the right and the attribute view on the left.
			getAttribListSplitPane().add(getJScrollPane21(), "right");
			getAttribListSplitPane().add(getJScrollPane31(), "left");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAttribListSplitPane;
}
/**
 * Return the AttribTextPane property value.
 * @return javax.swing.JTextArea
 */
private JTextArea getAttribTextPane() {
	if (ivjAttribTextPane == null) {
		try {
			ivjAttribTextPane = new javax.swing.JTextArea();
			ivjAttribTextPane.setName("AttribTextPane");
			ivjAttribTextPane.setBounds(0, 0, 439, 219);
			ivjAttribTextPane.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAttribTextPane;
}
/**
 * Return the AttribTextPane2 property value.
 * @return javax.swing.JTextArea
 */
private JTextArea getAttribTextPane2() {
	if (ivjAttribTextPane2 == null) {
		try {
			
			ivjAttribTextPane2 = new javax.swing.JTextArea();
			ivjAttribTextPane2.setName("AttribTextPane2");
			ivjAttribTextPane2.setBounds(0, 0, 439, 219);
			ivjAttribTextPane2.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAttribTextPane2;
}
/**
 * Gets the attribViewMode property (java.lang.String) value.
 * @return The attribViewMode property value.
 * @see #setAttribViewMode
 */
public String getAttribViewMode() {
	return fieldAttribViewMode;
}
/**
 * Return the CardLayout1 property value.
 * @return java.awt.CardLayout
 */
private java.awt.CardLayout getCardLayout1() {
	return ivjCardLayout1;
}
/**
 * Gets the currentFocus property (int) value.
 * @return The currentFocus property value.
 * @see #setCurrentFocus
 */
public int getCurrentFocus() {
	return currentFocus;
}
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
 * Return the GuruCursorFlag1 property value.
 * @return ri.app.mbguru.GuruCursorFlag
 */
private GuruCursorFlag getGuruCursorFlag1() {
	return ivjGuruCursorFlag1;
}
/**
 * Getter for property guruCursorFlag1This.
 * @return Value of property guruCursorFlag1This.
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
 * Return the GuruKeyBrowserHandler1 property value.
 * @return ri.app.mbguru.panels.GuruKeyBrowserHandler
 */
private GuruKeyBrowserHandler getGuruKeyBrowserHandler1() {
	return ivjGuruKeyBrowserHandler1;
}
/**
 * Getter for property guruKeyBrowserHandler1This.
 * @return Value of property guruKeyBrowserHandler1This.
 */
public GuruKeyBrowserHandler getGuruKeyBrowserHandler1This() {
	return getGuruKeyBrowserHandler1();
}
public GuruMgr getGuruMod() {
	return fieldGuruMod;
}
/**
 * Return the GuruPopupMenu1 property value.
 * @return ri.app.mbguru.GuruPopupMenu
 */
private GuruPopupMenu getGuruPopupMenu1() {
	return ivjGuruPopupMenu1;
}
/**
 * Getter for property guruPopupMenu1This.
 * @return Value of property guruPopupMenu1This.
 */
public GuruPopupMenu getGuruPopupMenu1This() {
	return getGuruPopupMenu1();
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			getJScrollPane1().setViewportView(getObjectPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Return the JScrollPane2 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane2() {
	if (ivjJScrollPane2 == null) {
		try {
			ivjJScrollPane2 = new javax.swing.JScrollPane();
			ivjJScrollPane2.setName("JScrollPane2");
			ivjJScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			getJScrollPane2().setViewportView(getObjectPane2());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane2;
}
/**
 * Return the JScrollPane21 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane21() {
	if (ivjJScrollPane21 == null) {
		try {
			ivjJScrollPane21 = new javax.swing.JScrollPane();
			ivjJScrollPane21.setName("JScrollPane21");
			ivjJScrollPane21.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			getJScrollPane21().setViewportView(getObjectPane3());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane21;
}
/**
 * Return the JScrollPane3 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane3() {
	if (ivjJScrollPane3 == null) {
		try {
			ivjJScrollPane3 = new javax.swing.JScrollPane();
			ivjJScrollPane3.setName("JScrollPane3");
			ivjJScrollPane3.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane3.setPreferredSize(new java.awt.Dimension(274, 131));
			getJScrollPane3().setViewportView(getAttribTextPane2());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane3;
}
/**
 * Return the JScrollPane31 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane31() {
	if (ivjJScrollPane31 == null) {
		try {
			ivjJScrollPane31 = new javax.swing.JScrollPane();
			ivjJScrollPane31.setName("JScrollPane31");
			ivjJScrollPane31.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			getJScrollPane31().setViewportView(getAttribList2());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane31;
}
/**
 * Return the JScrollPane4 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane4() {
	if (ivjJScrollPane4 == null) {
		try {
			ivjJScrollPane4 = new javax.swing.JScrollPane();
			ivjJScrollPane4.setName("JScrollPane4");
			ivjJScrollPane4.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			getJScrollPane4().setViewportView(getAttribTextPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane4;
}
/**
 * Return the JSplitPane1 property value.
 * @return javax.swing.JSplitPane
 */
private JSplitPane getJSplitPane1() {
	if (ivjJSplitPane1 == null) {
		try {
			ivjJSplitPane1 = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
			ivjJSplitPane1.setName("JSplitPane1");
			ivjJSplitPane1.setDividerSize(8);
			ivjJSplitPane1.setPreferredSize(new java.awt.Dimension(310, 133));
			ivjJSplitPane1.setOneTouchExpandable(true);
			ivjJSplitPane1.setDividerLocation(400);
			getJSplitPane1().add(getJScrollPane2(), "right");
			getJSplitPane1().add(getJScrollPane3(), "left");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJSplitPane1;
}
/**
 * Gets the objectName property (java.lang.Object) value.
 * @return The objectName property value.
 * @see #setObjectName
 */
public Object getObjectName() {
	return fieldObjectName;
}
/**
 * Return the ObjectPane property value.
 * @return javax.swing.JEditorPane
 */
private JEditorPane getObjectPane() {
	if (ivjObjectPane == null) {
		try {
			ivjObjectPane = new javax.swing.JEditorPane();
			ivjObjectPane.setName("ObjectPane");
			ivjObjectPane.setHighlighter(new javax.swing.text.DefaultHighlighter());
			ivjObjectPane.setDoubleBuffered(true);
			ivjObjectPane.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 24));
			ivjObjectPane.setBounds(0, 0, 439, 219);
			ivjObjectPane.setSelectionColor(java.awt.Color.blue);
			ivjObjectPane.setSelectedTextColor(java.awt.Color.white);
			ivjObjectPane.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjObjectPane;
}
/**
 * Return the ObjectPane2 property value.
 * @return javax.swing.JEditorPane
 */
private JEditorPane getObjectPane2() {
	if (ivjObjectPane2 == null) {
		try {
			ivjObjectPane2 = new javax.swing.JEditorPane();
			ivjObjectPane2.setName("ObjectPane2");
			ivjObjectPane2.setPreferredSize(new java.awt.Dimension(300, 22));
			ivjObjectPane2.setBounds(0, 0, 439, 219);
			ivjObjectPane2.setMinimumSize(new java.awt.Dimension(300, 22));
			ivjObjectPane2.setSelectedTextColor(java.awt.Color.white);
			ivjObjectPane2.setSelectionColor(java.awt.Color.blue);
			ivjObjectPane2.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjObjectPane2;
}
/**
 * Return the ObjectPane3 property value.
 * @return javax.swing.JEditorPane
 */
private JEditorPane getObjectPane3() {
	if (ivjObjectPane3 == null) {
		try {
			ivjObjectPane3 = new javax.swing.JEditorPane();
			ivjObjectPane3.setName("ObjectPane3");
			ivjObjectPane3.setPreferredSize(new java.awt.Dimension(200, 22));
			ivjObjectPane3.setBounds(0, 0, 439, 219);
			ivjObjectPane3.setMinimumSize(new java.awt.Dimension(200, 22));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjObjectPane3;
}
/**
 * Gets the permissionRID property (java.lang.String) value.
 * @return The permissionRID property value.
 * @see #setPermissionRID
 */
public String getPermissionRID() {
	return fieldPermissionRID;
}
/**
 * Gets the readEntireObject property (boolean) value.
 * @return The readEntireObject property value.
 * @see #setReadEntireObject
 */
public boolean getReadEntireObject() {
	return fieldReadEntireObject;
}
/**
 * Gets the saveToGuru property (boolean) value.
 * @return The saveToGuru property value.
 * @see #setSaveToGuru
 */
public boolean getSaveToGuru() {
	return fieldSaveToGuru;
}
/**
 * Getter for property showListPane.
 * @return Value of property showListPane.
 */
public boolean getShowListPane() {
	return fieldShowListPane;
}
/**
 * Gets the showListSplitPane property (boolean) value.
 * @return The showListSplitPane property value.
 * @see #setShowListSplitPane
 */
public boolean getShowListSplitPane() {
	return fieldShowListSplitPane;
}
public String getTitleBarInfo() {
	return fieldTitleBarInfo;
}
/**
 * Every throwable passed here is discarded, so failures in the getters and connEtoM handlers stay
 * silent.
 */
private void handleException(Throwable e){
}
/**
 * Initializes connections
 * @exception Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	this.addPropertyChangeListener(this);
	getAttribTextPane2().addMouseListener(this);
	getAttribTextPane().addMouseListener(this);
	getAttribTextPane().addFocusListener(this);
	getAttribTextPane2().addFocusListener(this);
	getObjectPane().addFocusListener(this);
	getObjectPane().addMouseListener(this);
	getObjectPane2().addMouseListener(this);
	getObjectPane2().addFocusListener(this);
	getAttribList().addListSelectionListener(this);
	getAttribList2().addListSelectionListener(this);
	getAttribList2().addMouseListener(this);
	getObjectPane3().addMouseListener(this);
	getAttribList().addMouseListener(this);
	getAttribList2().addFocusListener(this);
	getAttribList().addFocusListener(this);
	connPtoP1SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
   
		setName("GuruAttribAndObjectPanel");
		// The layout must be a CardLayout before the cards are added. Each card is registered
		// under its component name, which propertyChange later uses to pick it.
		setLayout(new java.awt.CardLayout());
		setSize(439, 219);
		add(getJScrollPane1(), getJScrollPane1().getName());
		add(getJSplitPane1(), getJSplitPane1().getName());
		add(getJScrollPane4(), getJScrollPane4().getName());
		add(getAttribListScrollPane(), getAttribListScrollPane().getName());
		add(getAttribListSplitPane(), getAttribListSplitPane().getName());
		// Listeners are wired last, when every card exists. initConnections ends by copying the
		// layout into ivjCardLayout1; until then card switches find a null layout.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Appends text to the attribute pane of the current display type.
 */
public void insertAttribute(String text) {
	// Text is appended only in the two text attribute modes; all other display types ignore it.
	switch (getDisplayType()) {
		case ATTRIBUTES:
			getAttribTextPane().append(text);
			break;
		case ATTRIBUTES_AND_OBJECT:
			getAttribTextPane2().append(text);
			break;
	
	}
	
}
/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		/* Create the frame */
		javax.swing.JFrame frame = new javax.swing.JFrame();
		GuruAttribAndObjectPanel aGuruAttribAndObjectPanel;
		aGuruAttribAndObjectPanel = new ri.app.guru.browser.GuruAttribAndObjectPanel();
		frame.setContentPane(aGuruAttribAndObjectPanel);
		frame.setSize(aGuruAttribAndObjectPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		// The insets are only known once the frame is shown. The frame is grown by them so the
		// content area keeps the panel's 439x219.
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public void mouseClicked(MouseEvent e) {}
public void mouseEntered(MouseEvent e) {}
public void mouseExited(MouseEvent e) {}
public void mousePressed(MouseEvent e) {}
/**
 * Text panes and ObjectPane/ObjectPane2 pass the event to guruPopupMenuHandler1SetMouseData; the
 * lists and ObjectPane3 use setGuruPopupMenuHandler1MouseData. With no popup menu set, the call
 * fails silently.
 */
public void mouseReleased(MouseEvent e) {
	if (e.getSource() == getAttribTextPane2())
		connEtoM6(e);
	if (e.getSource() == getAttribTextPane()) 
		connEtoM2(e);
	if (e.getSource() == getObjectPane()) 
		connEtoM5(e);
	if (e.getSource() == getObjectPane2()) 
		connEtoM7(e);
	if (e.getSource() == getAttribList2())
		connEtoM17(e);
	if (e.getSource() == getObjectPane3()) 
		connEtoM18(e);
	if (e.getSource() == getAttribList())
		connEtoM19(e);
}
public void panelFocus(int pane) {
	setCurrentFocus(pane);
}
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	// Each show* property maps to one card. The card names are the component names given when the
	// cards were added in initialize.
	if (evt.getSource() == this && (evt.getPropertyName().equals("showAttribPane"))) 
		connEtoM1(evt);
	if (evt.getSource() == this && (evt.getPropertyName().equals("showObjectPane"))) 
		connEtoM3(evt);
	if (evt.getSource() == this && (evt.getPropertyName().equals("showSplitPane"))) 
		connEtoM4(evt);
	if (evt.getSource() == this && (evt.getPropertyName().equals("showListPane")))
		connEtoM12(evt);
	if (evt.getSource() == this && (evt.getPropertyName().equals("showListSplitPane")))
		connEtoM13(evt);
	// Only this event comes from another bean; the others are this panel's own show* properties.
	if (evt.getSource() == this.getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("keyValPairFromList")))
		connEtoM14(evt); 
}
/**
 * Reads the attributes of the object with the given cid into both attribute text panes.
 */
private void readAttributes(String cid) throws GuruException {
	if (cid.length() < 1)
		return;
	
	Query quid = new Query(KEY_CID_EQ + cid,0);
	String tmpAttribs = null;
	// debugMsg starts as null, so setDebugMsg must be called before attributes are read into the
	// text panes. The debug path takes the attributes as a payload list and logs the time and
	// size.
	if(getDebugMsg().isDebugAttributeRetrieve()){
		long t1 = System.currentTimeMillis();
		tmpAttribs = sortAttribData(getGuruMod().attributesForObjectAsPayload(quid).getAsList(0, 0));
		long t2 = System.currentTimeMillis();
		Emit.out("Attrib Retrieved in "+ (t2 - t1) +" mSec, size = "+ tmpAttribs.length());
	}else{
		List sortList = getGuruMod().attributesForObjectAsList(quid);
		tmpAttribs = sortAttribData(sortList);
	
	}
	// Both text panes get the same text, so switching between the single and split views needs no
	// new read.
	getAttribTextPane().setText(tmpAttribs);
	getAttribTextPane2().setText(tmpAttribs);
}
/**
 * Reads the attributes of the object with the given cid into both attribute lists.
 */
private void readListAttributes(String cid) throws GuruException {
	if (cid.length() < 1)
		return;
	Query quid = new Query(KEY_CID_EQ + cid,0);
	java.util.List tmpAttribs = new java.util.ArrayList();
	tmpAttribs = getGuruMod().attributesForObjectAsPayload(quid).getAsList(0, 0);
	// The list is sorted in place before both lists are filled with the same contents.
	MergeSort.sort(tmpAttribs);
	getAttribList().setListData(tmpAttribs.toArray());
	getAttribList2().setListData(tmpAttribs.toArray());
	
}
/**
 * Reads the object with the given cid into the object pane of the current display type.
 */
private void readObject(String cid) {
  
	// The query is built before the try so that the catch can print it.
	Query quid = new Query(KEY_CID_EQ + cid,0);
	try {
		if (cid.length() < 1)
			return;
		System.out.println("CID==" + cid);
		
		
		String tmp = null;
		QuickList list = new QuickList("ri.sys.ObjFormat");
		// The format is looked up through GuruAccess.instance(), while the content comes from
		// getGuruMod().
		KvqList list1 = GuruAccess.instance().keyValuesQuery(quid,list);
		KeyValMap tmpMap = list1.getMap(0);
		String tmpObjFormat = tmpMap.getValFor("ri.sys.ObjFormat");
		
		// The match is case-sensitive and only cff, txt and text are shown as text, in a 12-point
		// font. Any other format shows a fixed message at 24 points.
		if ((tmpObjFormat.compareTo("cff") == 0)
			|| tmpObjFormat.compareTo("txt") == 0
			|| tmpObjFormat.compareTo("text") == 0) {
			getObjectPane().setFont(new Font("dialog",Font.PLAIN,12));
			getObjectPane2().setFont(new Font("dialog",Font.PLAIN,12));
			getObjectPane3().setFont(new Font("dialog",Font.PLAIN,12));
			Ripload rip = getGuruMod().localObjectRetrieveAsPayload(quid);
			tmp = rip.toString();
		} else {
			tmp = "Object Format Not Supported";
			getObjectPane().setFont(new Font("dialog",Font.PLAIN,24));
			getObjectPane2().setFont(new Font("dialog",Font.PLAIN,24));
			getObjectPane3().setFont(new Font("dialog",Font.PLAIN,24));
		}
		// Unless the whole object is requested, the text is cut to 20000 characters, counted by
		// String.length(). For example 25000 characters become the first 20000, two newlines and
		// the marker line.
		if(!getReadEntireObject()){
			int len = tmp.length();
			if ( len > 20000 ) {
				len = 20000;
				tmp = tmp.substring(0,len)  + "\n" + "\n" + "** ONLY 20k BYTES READ **" ;
			
			}
		}
		// LIST_ATTRIBUTES and LIST_ATTRIBUTES_AND_OBJECT have no case here, so for those types the
		// text is read but shown nowhere. In split mode the list view uses ObjectPane3.
		switch (getDisplayType()) {
			case ATTRIBUTES :
			case OBJECT :
				getObjectPane().setText(tmp);
				break;
			case ATTRIBUTES_AND_OBJECT :
				if (getAttribViewMode().equalsIgnoreCase("Text")) 
					getObjectPane2().setText(tmp);
				else
					getObjectPane3().setText(tmp);
				break;
		}
		
	} catch (Exception e) {
		// Errors always go to ObjectPane3, whichever pane is showing.
		getObjectPane3().setText(e.toString());
		System.out.println("**readObject(" + quid + ")**: " + e);
	}
}
/**
 * Saves the displayed attributes and object back to the guru.
 *
 * @param saveInfo when false, the object is saved under the current object name
 */
private void saveGuruFiles(boolean saveInfo) throws GuruException {
	String attribData = new String();
	String objectData = new String();
	Ripload rip = null;
	byte[] fileData = null;
	boolean saveAs = saveInfo;
	switch (getDisplayType()) {
		// In ATTRIBUTES mode the stored payload is fetched here, and only the attribute text comes
		// from the pane.
		case ATTRIBUTES :
			attribData = getAttribTextPane().getText();
			Query quid = new Query(KEY_CID_EQ+getGuruDisplayInfo(),0);
			rip = getGuruMod().localObjectRetrieveAsPayload(quid);
	
			break;
		case OBJECT :
			// The object view has no attribute pane of its own, so the attributes are read into
			// AttribTextPane first and taken from there.
			readAttributes(getGuruDisplayInfo());
			attribData = getAttribTextPane().getText();
			objectData = getObjectPane().getText();
	
			break;
		case ATTRIBUTES_AND_OBJECT :
			attribData = getAttribTextPane2().getText();
			objectData = getObjectPane2().getText();
	
			break;
	}
	//remove old values lines that end with an equal sign(=)
	List sortList = StringManip.breakStringByCr(attribData);
	for (int i = 0; i < sortList.size(); i++) {
		if (sortList.get(i).toString().trim().endsWith("=")) {
			// Stepping i back after remove keeps the element that slid into slot i from being
			// skipped. A line like "ri.sys.Owner=" has an empty value, so it is dropped instead of
			// being saved.
			sortList.remove(i);
			i--;
		}
	
	}
	KeyValMap attribs = new KeyValMap(sortList);
	// A plain save (saveInfo false) needs a non-blank object name. It replaces ri.sys.Name and
	// drops ri.sys.RevisionOf; a blank name returns without saving anything.
	if (!saveAs) {
		if (getObjectName().toString().trim().length() == 0)
			return;
		attribs.remove("ri.sys.RevisionOf");
		attribs.remove("ri.sys.Name");
		attribs.put("ri.sys.Name",getObjectName().toString());
	}
	// The creation date and any edited permission line are always discarded. The permission is
	// only re-added from permissionRID, and "** NONE **" or null leaves the object with no
	// permission key.
	attribs.remove("ri.sys.CreationDate");
	if (attribs.containsKey("ri.sys.Permission"))
		attribs.remove("ri.sys.Permission");
	
	if (getPermissionRID() != null
		&& getPermissionRID().compareToIgnoreCase("** NONE **") != 0)
		attribs.put("ri.sys.Permission",getPermissionRID());
	Object[] localKeys = null;
	// The keys are copied to an array first so that entries can be removed from attribs while
	// looping.
	localKeys = attribs.keySet().toArray();
	System.out.println("localKeys=" + localKeys.length);
	for (int i = 0; i < localKeys.length; i++) {
		String tmpStr = localKeys[i].toString();
		System.out.println("tmpStr=" + tmpStr);
		// Keys starting with "local." or "info." are never written back to the guru.
		if (tmpStr.startsWith("local.")){
			attribs.remove(tmpStr);
		}
		if (tmpStr.startsWith("info.")){
			attribs.remove(tmpStr);
		}
		
	}
	
	String ObjectFormat = attribs.getValFor("ri.sys.ObjFormat");
	// Only cff objects are rebuilt from the edited object text, and only when an object pane was
	// shown. In ATTRIBUTES mode, and for every other format, the bytes already stored for the cid
	// are saved again unchanged. A missing ri.sys.ObjFormat attribute makes this comparison throw.
	if ((ObjectFormat.compareToIgnoreCase("cff") == 0)
		&& getDisplayType() != ATTRIBUTES) {
		ByteArrayOutputStream tmp = new ByteArrayOutputStream();
		CffWriter dout = null;
		String mbtemp = objectData;
	
		String tmpTime = getGuruMod().getGuruTime();
		// The guru time must parse as an int. This runs outside the try below, so a non-numeric or
		// out-of-range value escapes as an unchecked NumberFormatException rather than a
		// GuruException.
		long guruTime = Integer.parseInt(tmpTime);
	
		// new six-digit base-36 timestamp that replaces the old one at the start of the file
		RiNum.setConversionBase(36);
		RiNum timestamp2 = new RiNum(guruTime, true);
		timestamp2.setNumOfDigits(6);
	
		// lastIndexOf is used so that only the final ":CHECKSUM" marks the end of the content.
		int mbEOF = mbtemp.lastIndexOf(":CHECKSUM");
		if (mbEOF < 0)
			mbEOF = mbtemp.length();
	
		try {
	
			// The first six characters of the edited text are replaced by the new timestamp. The
			// text is cut one character before ":CHECKSUM", or before its end when there is no
			// checksum, so the trailing character there is dropped and the checksum is rewritten
			// below. Text shorter than seven characters makes substring throw, and that is
			// reported as a GuruException.
			String newFile =
				timestamp2.toString() +
					mbtemp.substring(6, mbEOF -1 );
	
			dout = new CffWriter(tmp);
			dout.putLine(newFile.trim());
			dout.newLine();
			dout.writeTheChecksum();
	
			dout.close();
		} catch (Exception e) {
			System.out.println("Failed Save>" + e);
			throw new GuruException("Failed Save>" + e, e);
		}
		fileData = new byte[tmp.toByteArray().length];
		fileData = tmp.toByteArray();
	} else {
		if (rip == null)
			rip = getGuruMod().localObjectRetrieveAsPayload(new Query(KEY_CID_EQ+getGuruDisplayInfo(),0));
		fileData = new byte[rip.getAsBytes(0).length];
		fileData = rip.getAsBytes(0);
	
	}
	try {
		List s = getGuruMod().objSave(attribs,fileData);
		KeyValMap rtnAttribs = new KeyValMap(s);
		String rtnCID = rtnAttribs.getValFor("ri.sys.Cid");
		// A returned cid becomes the displayed object, which reloads its permission and redraws
		// the panes. A reply without ri.sys.Cid leaves the display on the old cid.
		if (rtnCID != null){
			setGuruDisplayInfo(rtnCID);
		}
	
	} catch (Exception e) {
		System.out.println("failed save");
		// GuruExceptions are rethrown as they are; anything else is wrapped so callers only deal
		// with GuruException.
		if (e instanceof GuruException)
			throw (GuruException) e;
		throw new GuruException("failed save", e);
	}
}
/**
 * Sets the attribViewMode property (java.lang.String) value.
 * @param attribViewMode The new value for the property.
 * @see #getAttribViewMode
 */
public void setAttribViewMode(String attribViewMode) {
	String oldValue = fieldAttribViewMode;
	fieldAttribViewMode = attribViewMode;
	firePropertyChange("attribViewMode", oldValue, attribViewMode);
	try {
		// Any value other than "Text" (case-insensitive) selects the list views. Redraw failures
		// are ignored here.
		displayGuruInfo(getGuruDisplayInfo(), getDisplayType());
	
	} catch (Exception e) {
	
	}
}
/**
 * Set the CardLayout1 to a new value.
 * @param newValue java.awt.CardLayout
 */
private void setCardLayout1(java.awt.CardLayout newValue) {
	// Only a different layout is stored and reapplied, so the setLayout in connPtoP1SetSource does
	// not loop back here.
	if (ivjCardLayout1 != newValue) {
		try {
			ivjCardLayout1 = newValue;
			connPtoP1SetSource();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	;
}
/**
 * Sets the currentFocus property (int) value.
 * @param currentFocus The new value for the property.
 * @see #getCurrentFocus
 */
public void setCurrentFocus(int currentFocus) {
	this.currentFocus = currentFocus;
}
public void setDebugMsg(GuruDebuger newDebugMsg) {
	debugMsg = newDebugMsg;
}
/**
 * Sets the displayType property (int) value.
 * @param displayType The new value for the property.
 * @see #getDisplayType
 */
public void setDisplayType(int displayType) {
	int oldValue = fieldDisplayType;
	fieldDisplayType = displayType;
	// The panes are redrawn for the new type before listeners hear of the change.
	displayGuruInfo(getGuruDisplayInfo(), displayType);
	firePropertyChange("displayType", new Integer(oldValue), new Integer(displayType));
	
}
/**
 * Set the GuruCursorFlag1 to a new value.
 * @param newValue ri.app.mbguru.GuruCursorFlag
 */
private void setGuruCursorFlag1(GuruCursorFlag newValue) {
	if (ivjGuruCursorFlag1 != newValue) {
		try {
			GuruCursorFlag oldValue = getGuruCursorFlag1();
			ivjGuruCursorFlag1 = newValue;
			firePropertyChange("guruCursorFlag1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	;
}
/**
 * Setter for property guruCursorFlag1This.
 * @param guruCursorFlag1This New value of property guruCursorFlag1This.
 */
public void setGuruCursorFlag1This(GuruCursorFlag guruCursorFlag1This) {
	setGuruCursorFlag1(guruCursorFlag1This);
}
/**
 * Sets the guruDisplayInfo property (java.lang.String) value.
 * @param guruDisplayInfo The new value for the property.
 * @see #getGuruDisplayInfo
 */
public void setGuruDisplayInfo(String guruDisplayInfo) {
	String oldValue = fieldGuruDisplayInfo;
	fieldGuruDisplayInfo = guruDisplayInfo;
  KeyValMap attribs = null;
	Query quid = new Query(KEY_CID_EQ+guruDisplayInfo,0);
	
	//no permission lookup when the display is being cleared
	if (guruDisplayInfo.compareToIgnoreCase("Clear Display")!=0){
    System.out.println("getting att");
		// gc uses the manager handed over in setGuruMod. The permission is loaded before the
		// redraw so a later save sees the right permissionRID.
		attribs = gc.getAllAtributes(quid);
		setPermissionRID(attribs.getValFor("ri.sys.Permission"));

	}
	displayGuruInfo(guruDisplayInfo, getDisplayType());
	firePropertyChange("guruDisplayInfo", oldValue, guruDisplayInfo);
}
/**
 * Set the GuruKeyBrowserHandler1 to a new value.
 * @param newValue ri.app.mbguru.panels.GuruKeyBrowserHandler
 */
private void setGuruKeyBrowserHandler1(GuruKeyBrowserHandler newValue) {
	if (ivjGuruKeyBrowserHandler1 != newValue) {
		try {
			GuruKeyBrowserHandler oldValue = getGuruKeyBrowserHandler1();
	
			/* Stop listening for events from the former object */
			if (ivjGuruKeyBrowserHandler1 != null) {
				ivjGuruKeyBrowserHandler1.removePropertyChangeListener(this);
			}
			ivjGuruKeyBrowserHandler1 = newValue;
			/* Listen for events from the new object */
			if (ivjGuruKeyBrowserHandler1 != null) {
				ivjGuruKeyBrowserHandler1.addPropertyChangeListener(this);
			}
			firePropertyChange("guruKeyBrowserHandler1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	;
}
/**
 * Setter for property guruKeyBrowserHandler1This.
 * @param guruKeyBrowserHandler1This New value of property guruKeyBrowserHandler1This.
 */
public void setGuruKeyBrowserHandler1This(GuruKeyBrowserHandler guruKeyBrowserHandler1This) {
	setGuruKeyBrowserHandler1(guruKeyBrowserHandler1This);
}
public void setGuruMod(GuruMgr newVal) {
	// gc gets the manager first so that its lookups and this panel's own queries go to the same
	// manager.
	gc.setGuruMgr(newVal);
	GuruMgr oldVal = fieldGuruMod;
	fieldGuruMod = newVal;
	firePropertyChange("guruMod", oldVal, newVal);
}
/**
 * Set the GuruPopupMenu1 to a new value.
 * @param newValue ri.app.mbguru.GuruPopupMenu
 */
private void setGuruPopupMenu1(GuruPopupMenu newValue) {
	if (ivjGuruPopupMenu1 != newValue) {
		try {
			GuruPopupMenu oldValue = getGuruPopupMenu1();
			ivjGuruPopupMenu1 = newValue;
			firePropertyChange("guruPopupMenu1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	;
}
/**
 * Setter for property guruPopupMenu1This.
 * @param guruPopupMenu1This New value of property guruPopupMenu1This.
 */
public void setGuruPopupMenu1This(GuruPopupMenu guruPopupMenu1This) {
	setGuruPopupMenu1(guruPopupMenu1This);
}
/**
 * Sets the objectName property (java.lang.Object) value.
 * @param objectName The new value for the property.
 * @see #getObjectName
 */
public void setObjectName(Object objectName) {
	Object oldValue = fieldObjectName;
	fieldObjectName = objectName;
	firePropertyChange("objectName", oldValue, objectName);
	// A null objectName throws here, after the event has already been fired.
	setTitleBarInfo(objectName.toString());
}
/**
 * Sets the permissionRID property (java.lang.String) value.
 * @param permissionRID The new value for the property.
 * @see #getPermissionRID
 */
public void setPermissionRID(String permissionRID) {
	String oldValue = fieldPermissionRID;
	fieldPermissionRID = permissionRID;
	firePropertyChange("permissionRID", oldValue, permissionRID);
}
/**
 * Sets the readEntireObject property (boolean) value.
 * @param readEntireObject The new value for the property.
 * @see #getReadEntireObject
 */
public void setReadEntireObject(boolean readEntireObject) {
	boolean oldValue = fieldReadEntireObject;
	fieldReadEntireObject = readEntireObject;
	firePropertyChange("readEntireObject", new Boolean(oldValue), new Boolean(readEntireObject));
}
/**
 * Sets the saveToGuru property (boolean) value.
 * @param saveToGuru The new value for the property.
 * @exception GuruException The exception description.
 * @see #getSaveToGuru
 */
public void setSaveToGuru(boolean saveToGuru) throws GuruException {
	// The field is set and the save runs before the event. A failed save throws with the field
	// already changed and no event fired. The old value is always reported as false, so an event
	// goes out only when saveToGuru is true.
	fieldSaveToGuru = saveToGuru;
	saveGuruFiles(saveToGuru);
	firePropertyChange("saveToGuru", new Boolean(false), new Boolean(saveToGuru));
	
}
public void setShowAttribPane(boolean showAttribPane) {
	boolean oldValue = false;
	// The old value is fixed at false so that every call with true fires an event, even when the
	// value has not changed. propertyChange turns that event into a card switch. Passing false
	// fires nothing.
	firePropertyChange("showAttribPane", new Boolean(oldValue), new Boolean(showAttribPane));
}
/**
 * Setter for property showListPane.
 * @param showListPane New value of property showListPane.
 */
public void setShowListPane(boolean showListPane) {
	// As with showAttribPane, the fixed false old value makes each true call switch the card
	// again.
	boolean oldValue = false;
	fieldShowListPane = showListPane;
	firePropertyChange("showListPane", new Boolean(oldValue), new Boolean(showListPane));
}
/**
 * Sets the showListSplitPane property (boolean) value.
 * @param showListSplitPane The new value for the property.
 * @see #getShowListSplitPane
 */
public void setShowListSplitPane(boolean showListSplitPane) {
	boolean oldValue = false;
	fieldShowListSplitPane = showListSplitPane;
	firePropertyChange("showListSplitPane", new Boolean(oldValue), new Boolean(showListSplitPane));
	
}
public void setShowObjectPane(boolean showObjectPane) {
	boolean oldValue = false;
	firePropertyChange("showObjectPane", new Boolean(oldValue), new Boolean(showObjectPane));
}
public void setShowSplitPane(boolean showSplitPane) {
	boolean oldValue = false;
	firePropertyChange("showSplitPane", new Boolean(oldValue), new Boolean(showSplitPane));
}
/**
 * Sets the titleBarInfo property (java.lang.String) value.
 * @param titleBarInfo The new value for the property.
 * @see #getTitleBarInfo
 */
public void setTitleBarInfo(String titleBarInfo) {
	String oldValue = fieldTitleBarInfo;
	// The field keeps a prefixed form while the event carries the bare text. For example "Report"
	// is stored as "Editing - Report" but fired as "Report".
	fieldTitleBarInfo = "Editing - " + titleBarInfo ;
	firePropertyChange("titleBarInfo", oldValue, titleBarInfo);
}
/**
 * Sorts the attribute list and joins it into one string, one attribute per line.
 */
private String sortAttribData(List sortList) {
	// The caller's list is sorted in place. Every entry ends with "\n", and an empty list gives
	// "".
	MergeSort.sort(sortList);
	String tmp = new String();
	for (int i = 0; i < sortList.size(); i++) {
		tmp += sortList.get(i).toString() + "\n";
	
	}
	return tmp;
}
/**
 * The selection is passed on for every event, including those fired while the selection is still
 * being adjusted.
 */
public void valueChanged(ListSelectionEvent e) {
	if (e.getSource() == getAttribList())
		connEtoM15(e);
	if (e.getSource() == getAttribList2())
		connEtoM16(e); 
}
}
