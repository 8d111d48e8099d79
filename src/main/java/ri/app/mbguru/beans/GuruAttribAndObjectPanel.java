package ri.app.mbguru.beans;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import ri.app.mbguru.GuruCursorFlag;
import ri.app.mbguru.GuruPopupMenu;
import ri.app.mbguru.panels.GuruKeyBrowserHandler;
import ri.app.mbguru.util.GuruCalls;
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
 * Holder for Guru attributes and objects.
 */
public class GuruAttribAndObjectPanel extends JPanel implements java.awt.event.FocusListener, java.awt.event.MouseListener, java.beans.PropertyChangeListener, javax.swing.event.ListSelectionListener {
    public GuruDebuger debugMsg = null;
    private CardLayout ivjCardLayout1 = null;
    private JSplitPane ivjJSplitPane1 = null;
    /**
     * Display types. displayGuruInfo and readObject handle only the first three; the other two
     * fall to their defaults.
     */
    public static final int ATTRIBUTES = 0;
    public static final int OBJECT = 1;
    public static final int ATTRIBUTES_AND_OBJECT = 2;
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
    /**
     * This holds a focus code from 1 to 4 set by focusGained. It starts at 0, which matches no
     * code, so nothing is copied or edited until a pane gains focus.
     */
    private int currentFocus = ATTRIBUTES;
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
    /**
     * This is compared to "Text" ignoring case; any other value selects the list views.
     */
    private String fieldAttribViewMode = "Text";
    private GuruKeyBrowserHandler ivjGuruKeyBrowserHandler1 = null;
    private String fieldSaveStatus = new String();
    /**
     * While false, readObject shows at most 20000 chars and saveGuruFiles guards against saving
     * the cut text.
     */
    private boolean fieldReadEntireObject = false;
    private GuruCalls gc = new GuruCalls();

    public GuruAttribAndObjectPanel() {
        initialize();
    }

    /**
     * Unlike the no-argument constructor, this builds no child panes and registers no listeners,
     * and the card layout field stays null. Card switches then fail inside the connEtoM methods,
     * and handleException drops the failure.
     */
    public GuruAttribAndObjectPanel(LayoutManager layout) {
        super(layout);
    }

    /**
     * Same as the LayoutManager constructor: initialize is not called.
     */
    public GuruAttribAndObjectPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    /**
     * Same as the LayoutManager constructor: initialize is not called.
     */
    public GuruAttribAndObjectPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    /**
     * Copy selected text from the attribute text field to the clipboard
     */
    public void attribTextPaneCopy() {
        getAttribTextPane().copy();
    }

    public void attribTextPaneCut() {
        getAttribTextPane().cut();
    }

    public void attribTextPanePaste() {
        getAttribTextPane().paste();
    }

    /**
     * connEtoM1:  (this.showAttribPane --> show the JScrollPane4 card)
     *
     * @param arg1 java.beans.PropertyChangeEvent
     */
    private void connEtoM1(java.beans.PropertyChangeEvent arg1) {
        // The card name comes from getName() and must match the name used when the card was added
        // in initialize; failures go to handleException, which drops them.
        try {
            getCardLayout1().show(this, getJScrollPane4().getName());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM10:  (AttribTextPane2.focus.focusGained(java.awt.event.FocusEvent) --> GuruAttribAndObjectPanel.panelFocus(I)V)
     *
     * @param arg1 java.awt.event.FocusEvent
     */
    private void connEtoM10(java.awt.event.FocusEvent arg1) {
        try {
            this.panelFocus(2);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM11:  (ObjectPane2.focus.focusGained(java.awt.event.FocusEvent) --> GuruAttribAndObjectPanel.panelFocus(I)V)
     *
     * @param arg1 java.awt.event.FocusEvent
     */
    private void connEtoM11(java.awt.event.FocusEvent arg1) {
        try {
            this.panelFocus(4);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM12:  (this.showListPane --> show the AttribListScrollPane card)
     *
     * @param arg1 java.beans.PropertyChangeEvent
     */
    private void connEtoM12(java.beans.PropertyChangeEvent arg1) {
        try {
            getCardLayout1().show(this, getAttribListScrollPane().getName());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM13:  (this.showListSplitPane --> show the AttribListSplitPane card)
     *
     * @param arg1 java.beans.PropertyChangeEvent
     */
    private void connEtoM13(java.beans.PropertyChangeEvent arg1) {
        try {
            getCardLayout1().show(this, getAttribListSplitPane().getName());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM14:  (GuruKeyBrowserHandler1.keyValPairFromList --> GuruKeyBrowserHandler1.setKeysFromAttribList())
     *
     * @param arg1 java.beans.PropertyChangeEvent
     */
    private void connEtoM14(java.beans.PropertyChangeEvent arg1) {
        try {
            getGuruKeyBrowserHandler1().setKeysFromAttribList();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM15:  (AttribList.listSelection.valueChanged(javax.swing.event.ListSelectionEvent) --> GuruKeyBrowserHandler1.setKeyValPairFromList)
     *
     * @param arg1 javax.swing.event.ListSelectionEvent
     */
    private void connEtoM15(javax.swing.event.ListSelectionEvent arg1) {
        try {
            getGuruKeyBrowserHandler1().setKeyValPairFromList(getAttribList().getSelectedValues());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM16:  (AttribList2.listSelection.valueChanged(javax.swing.event.ListSelectionEvent) --> GuruKeyBrowserHandler1.setKeyValPairFromList)
     *
     * @param arg1 javax.swing.event.ListSelectionEvent
     */
    private void connEtoM16(javax.swing.event.ListSelectionEvent arg1) {
        try {
            getGuruKeyBrowserHandler1().setKeyValPairFromList(getAttribList2().getSelectedValues());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM17:  (AttribList2.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.setGuruPopupMenuHandler1MouseData(Ljava.awt.event.MouseEvent;)V)
     *
     * @param arg1 java.awt.event.MouseEvent
     */
    private void connEtoM17(java.awt.event.MouseEvent arg1) {
        try {
            getGuruPopupMenu1().setGuruPopupMenuHandler1MouseData((arg1));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM18:  (ObjectPane3.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.setGuruPopupMenuHandler1MouseData(Ljava.awt.event.MouseEvent;)V)
     *
     * @param arg1 java.awt.event.MouseEvent
     */
    private void connEtoM18(java.awt.event.MouseEvent arg1) {
        try {
            getGuruPopupMenu1().setGuruPopupMenuHandler1MouseData((arg1));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM19:  (AttribList.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.setGuruPopupMenuHandler1MouseData(Ljava.awt.event.MouseEvent;)V)
     *
     * @param arg1 java.awt.event.MouseEvent
     */
    private void connEtoM19(java.awt.event.MouseEvent arg1) {
        try {
            getGuruPopupMenu1().setGuruPopupMenuHandler1MouseData((arg1));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM2:  (AttribTextPane.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.guruPopupMenuHandler1SetMouseData(Ljava.awt.event.MouseEvent;)V)
     *
     * @param arg1 java.awt.event.MouseEvent
     */
    private void connEtoM2(java.awt.event.MouseEvent arg1) {
        try {
            getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData((arg1));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM20:  (AttribList2.focus.focusGained(java.awt.event.FocusEvent) --> GuruAttribAndObjectPanel.panelFocus(I)V)
     *
     * @param arg1 java.awt.event.FocusEvent
     */
    private void connEtoM20(java.awt.event.FocusEvent arg1) {
        try {
            this.panelFocus(3);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM21:  (AttribList.focus.focusGained(java.awt.event.FocusEvent) --> GuruAttribAndObjectPanel.panelFocus(I)V)
     *
     * @param arg1 java.awt.event.FocusEvent
     */
    private void connEtoM21(java.awt.event.FocusEvent arg1) {
        try {
            this.panelFocus(1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM3:  (this.showObjectPane --> show the JScrollPane1 card)
     *
     * @param arg1 java.beans.PropertyChangeEvent
     */
    private void connEtoM3(java.beans.PropertyChangeEvent arg1) {
        try {
            getCardLayout1().show(this, getJScrollPane1().getName());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM4:  (this.showSplitPane --> show the JSplitPane1 card)
     *
     * @param arg1 java.beans.PropertyChangeEvent
     */
    private void connEtoM4(java.beans.PropertyChangeEvent arg1) {
        try {
            getCardLayout1().show(this, getJSplitPane1().getName());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM5:  (ObjectPane.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.guruPopupMenuHandler1SetMouseData(Ljava.awt.event.MouseEvent;)V)
     *
     * @param arg1 java.awt.event.MouseEvent
     */
    private void connEtoM5(java.awt.event.MouseEvent arg1) {
        try {
            getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData((arg1));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM6:  (AttribTextPane2.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.guruPopupMenuHandler1SetMouseData(Ljava.awt.event.MouseEvent;)V)
     *
     * @param arg1 java.awt.event.MouseEvent
     */
    private void connEtoM6(java.awt.event.MouseEvent arg1) {
        try {
            getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData((arg1));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM7:  (ObjectPane2.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.guruPopupMenuHandler1SetMouseData(Ljava.awt.event.MouseEvent;)V)
     *
     * @param arg1 java.awt.event.MouseEvent
     */
    private void connEtoM7(java.awt.event.MouseEvent arg1) {
        try {
            getGuruPopupMenu1().guruPopupMenuHandler1SetMouseData((arg1));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM8:  (ObjectPane.focus.focusGained(java.awt.event.FocusEvent) --> GuruAttribAndObjectPanel.panelFocus(I)V)
     *
     * @param arg1 java.awt.event.FocusEvent
     */
    private void connEtoM8(java.awt.event.FocusEvent arg1) {
        try {
            this.panelFocus(3);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connEtoM9:  (AttribTextPane.focus.focusGained(java.awt.event.FocusEvent) --> GuruAttribAndObjectPanel.panelFocus(I)V)
     *
     * @param arg1 java.awt.event.FocusEvent
     */
    private void connEtoM9(java.awt.event.FocusEvent arg1) {
        try {
            this.panelFocus(1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connPtoP1SetSource:  (GuruAttribAndObjectPanel.cardLayout1 <--> GuruAttribAndObjectPanel.layout)
     */
    private void connPtoP1SetSource() {
        /* Set the source from the target */
        try {
            if (getCardLayout1() != null) {
                this.setLayout(getCardLayout1());
            }
            ;
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * connPtoP1SetTarget:  (GuruAttribAndObjectPanel.cardLayout1 <--> GuruAttribAndObjectPanel.layout)
     */
    private void connPtoP1SetTarget() {
        /* Set the target from the source */
        try {
            // The current layout is cast to CardLayout; any other layout throws, and
            // handleException drops the error.
            setCardLayout1((java.awt.CardLayout) this.getLayout());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        } ;
    }

    /**
     * Finds which Text pane has focus and returns selected text.
     * <p/>
     * Focus codes: 1 = attribute pane, 2 = split attribute pane,
     * 3 = object pane, 4 = split object pane.
     */
    public String copySelectedText() {

        // The starting code 0, or any code outside 1-4, returns null; getSelectedText also returns
        // null when nothing is selected.
        switch (getCurrentFocus()) {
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
     * Based on the string sent in (normally - sent in as a cid), read
     * the guru's database for the object and return the object as a string
     * and display them in the object and attribute windows.
     */
    private void displayGuruInfo(String cid, int displayType) {
        try {
            /*
             * User requested that display be cleared.
             */
            if (cid.equalsIgnoreCase("Clear Display")) {
                // The one-element array holds null, so each list gets a model with one null entry
                // rather than none.
                Object[] clear = new Object[1];
                JList[] jlist = new JList[4];
                jlist[0] = this.getAttribList();
                jlist[1] = this.getAttribList2();
                for (int i = 0; i < 2; i++) {
                    jlist[i].setListData(clear);
                }

                this.getAttribTextPane().setText("");
                this.getAttribTextPane2().setText("");
                this.getObjectPane().setText("");
                this.getObjectPane2().setText("");
                this.getObjectPane3().setText("");
                return;
            }
            // An empty cid leaves the panes as they are. A null cid throws at equalsIgnoreCase and
            // is only printed by the catch at the end.
            if (cid.length() < 1) {
                return;
            }
            Query query = new Query(KEY_CID_EQ + cid, 0);
            KeyValMap userMap = gc.getAllAtributes(query);

            // Any exception here, including one raised inside setObjectName, resets the name to
            // "".
            try {
                String tmpName = userMap.getValFor("ri.sys.Name");
                this.setObjectName(tmpName);
            } catch (Exception ce) {
                this.setObjectName("");
            }

            System.out.println("displaytype=" + displayType);
            // Each case calls a setShow method first, so the card switches before the panes are
            // filled. LIST_ATTRIBUTES, LIST_ATTRIBUTES_AND_OBJECT and any other value fall to
            // default and use the text attribute pane.
            switch (displayType) {
                case ATTRIBUTES:
                    // "Text" in any case selects the text panes; any other string selects the
                    // lists.
                    if (this.getAttribViewMode().equalsIgnoreCase("Text")) {
                        this.setShowAttribPane(true);
                        System.out.println("2");
                        this.readAttributes(cid);

                    } else {
                        this.setShowListPane(true);
                        this.readListAttributes(cid);
                    }
                    break;
                case OBJECT:
                    this.setShowObjectPane(true);
                    this.readObject(cid);
                    break;
                case ATTRIBUTES_AND_OBJECT:
                    if (this.getAttribViewMode().equalsIgnoreCase("Text")) {
                        this.setShowSplitPane(true);
                        this.readAttributes(cid);
                        this.readObject(cid);
                    } else {
                        this.setShowListSplitPane(true);
                        this.readListAttributes(cid);
                        this.readObject(cid);
                    }
                    break;
                default:
                    this.setShowAttribPane(true);
                    this.readAttributes(cid);
                    break;
            }

            return;
        } catch (Exception re) {
            System.out.println("Display info>>" + re);
        }
    }

    /**
     * Perform Edit command(cmd) on selected text
     * <p/>
     * Edit command:  1 = copy, 2 = cut, 3 = paste
     */
    public void editCommand(int cmd) {

        // A cmd outside 1-3 or an unknown focus code does nothing. Copy, cut and paste go through
        // the system clipboard.
        switch (getCurrentFocus()) {
            case 1: {
                switch (cmd) {
                    case 1:
                        getAttribTextPane().copy();
                        break;
                    case 2:
                        getAttribTextPane().cut();
                        break;
                    case 3:
                        getAttribTextPane().paste();
                        break;
                    default:
                        break;
                }
                break;
            }
            case 2: {
                switch (cmd) {
                    case 1:
                        getAttribTextPane2().copy();
                        break;
                    case 2:
                        getAttribTextPane2().cut();
                        break;
                    case 3:
                        getAttribTextPane2().paste();
                        break;
                    default:
                        break;
                }
                break;
            }
            case 3: {
                switch (cmd) {
                    case 1:
                        getObjectPane().copy();
                        break;
                    case 2:
                        getObjectPane().cut();
                        break;
                    case 3:
                        getObjectPane().paste();
                        break;
                    default:
                        break;
                }
                break;
            }
            case 4:
                switch (cmd) {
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

    /**
     * @param e java.awt.event.FocusEvent
     */
    public void focusGained(java.awt.event.FocusEvent e) {
        Object target;
        target = e.getSource();
        // Focus codes are separate from the display constants: 1 AttribTextPane, 2
        // AttribTextPane2, 3 ObjectPane, 4 ObjectPane2. AttribList reports 1 and AttribList2
        // reports 3, sharing codes with text panes. ObjectPane3 has no focus listener and never
        // changes the code.
        if (target == this.getAttribTextPane()) {
            connEtoM9(e);
        }
        if (target == this.getAttribTextPane2()) {
            connEtoM10(e);
        }
        if (target == this.getObjectPane()) {
            connEtoM8(e);
        }
        if (target == this.getObjectPane2()) {
            connEtoM11(e);
        }
        if (target == this.getAttribList2()) {
            connEtoM20(e);
        }
        if (target == this.getAttribList()) {
            connEtoM21(e);
        }
    }

    /**
     * @param e java.awt.event.FocusEvent
     */
    public void focusLost(java.awt.event.FocusEvent e) {
    }

    /**
     * Return the AttribList property value.
     *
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
     *
     * @return javax.swing.JList
     */
    private javax.swing.JList getAttribList2() {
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
     *
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getAttribListScrollPane() {
        if (ivjAttribListScrollPane == null) {
            try {
                ivjAttribListScrollPane = new javax.swing.JScrollPane();
                ivjAttribListScrollPane.setName("AttribListScrollPane");
                ivjAttribListScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                // Calling the getter again here is safe because the field was assigned above, so
                // it returns without re-entering construction.
                getAttribListScrollPane().setViewportView(getAttribList());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAttribListScrollPane;
    }

    /**
     * Return the AttribListSplitPane property value.
     *
     * @return javax.swing.JSplitPane
     */
    private javax.swing.JSplitPane getAttribListSplitPane() {
        if (ivjAttribListSplitPane == null) {
            try {
                ivjAttribListSplitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
                ivjAttribListSplitPane.setName("AttribListSplitPane");
                ivjAttribListSplitPane.setDividerSize(8);
                ivjAttribListSplitPane.setOneTouchExpandable(true);
                ivjAttribListSplitPane.setDividerLocation(400);
                // The object pane goes on the right and the attribute list on the left, with the
                // divider starting 400 pixels from the left edge.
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
     *
     * @return javax.swing.JTextArea
     */
    private javax.swing.JTextArea getAttribTextPane() {
        if (ivjAttribTextPane == null) {
            try {
                ivjAttribTextPane = new javax.swing.JTextArea();
                ivjAttribTextPane.setName("AttribTextPane");
                ivjAttribTextPane.setBounds(0, 0, 439, 219);
                ivjAttribTextPane.setCursor(new Cursor(Cursor.TEXT_CURSOR));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAttribTextPane;
    }

    /**
     * Return the AttribTextPane2 property value.
     *
     * @return javax.swing.JTextArea
     */
    private javax.swing.JTextArea getAttribTextPane2() {
        if (ivjAttribTextPane2 == null) {
            try {
                ivjAttribTextPane2 = new javax.swing.JTextArea();
                ivjAttribTextPane2.setName("AttribTextPane2");
                ivjAttribTextPane2.setBounds(0, 0, 439, 219);
                ivjAttribTextPane2.setCursor(new Cursor(Cursor.TEXT_CURSOR));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAttribTextPane2;
    }

    /**
     * @return java.lang.String referencing the text highlighted with the mouse
     * from the attributes text box.
     */
    public String getAttribTextPaneSelectedText() {
        return getAttribTextPane().getSelectedText();
    }

    /**
     * @return java.lang.String referencing the text currently displayed in the
     * attributes text box.
     */
    public String getAttribTextPaneText() {
        return getAttribTextPane().getText();
    }

    /**
     * This method is used to determine if the attributes are to be displayed in a
     * singular text field or as a list box
     * <p/>
     * Possible values are "Text" and "List"
     */
    public String getAttribViewMode() {
        return fieldAttribViewMode;
    }

    /**
     * Return the CardLayout1 property value.
     *
     * @return java.awt.CardLayout
     */
    private java.awt.CardLayout getCardLayout1() {
        return ivjCardLayout1;
    }

    /**
     * Gets the code of the pane that last gained focus
     */
    public int getCurrentFocus() {
        return currentFocus;
    }

    /**
     * Gets debugger in this class
     *
     * @return GuruDebuger object in this.
     */
    public GuruDebuger getDebugMsg() {
        return this.debugMsg;
    }

    /**
     * This method is used to determine how the attribute and object data will be
     * displayed.  Possible values are ATTRIBUTES, OBJECT, and
     * ATTRIBUTES_AND_OBJECT.
     */
    public int getDisplayType() {
        return fieldDisplayType;
    }

    /**
     * Return the GuruCursorFlag1 property value.
     *
     * @return ri.app.mbguru.GuruCursorFlag
     */
    private GuruCursorFlag getGuruCursorFlag1() {
        return ivjGuruCursorFlag1;
    }

    /**
     * Gets the GuruCursorFlag1 property (ri.app.mbguru.GuruCursorFlag) value.
     *
     * @return The GuruCursorFlag1 property value.
     * @see #setGuruCursorFlag1
     */
    public GuruCursorFlag getGuruCursorFlag1This() {
        return getGuruCursorFlag1();
    }

    /**
     * Gets the guruDisplayInfo property (java.lang.String) value.
     *
     * @return The guruDisplayInfo property value.
     * @see #setGuruDisplayInfo
     */
    public String getGuruDisplayInfo() {
        return fieldGuruDisplayInfo;
    }

    /**
     * Return the GuruKeyBrowserHandler1 property value.
     *
     * @return GuruKeyBrowserHandler
     */
    private GuruKeyBrowserHandler getGuruKeyBrowserHandler1() {
        return ivjGuruKeyBrowserHandler1;
    }

    /**
     * Gets the GuruKeyBrowserHandler1 property (GuruKeyBrowserHandler) value.
     *
     * @return The GuruKeyBrowserHandler1 property value.
     * @see #setGuruKeyBrowserHandler1
     */
    public GuruKeyBrowserHandler getGuruKeyBrowserHandler1This() {
        return getGuruKeyBrowserHandler1();
    }

    /**
     * Gets the guruMod property (ri.core.guru.GuruMgr) value.
     *
     * @return The guruMod property value.
     * @see #setGuruMod
     */
    public GuruMgr getGuruMod() {
        return fieldGuruMod;
    }

    /**
     * Return the GuruPopupMenu1 property value.
     *
     * @return ri.app.mbguru.GuruPopupMenu
     */
    private GuruPopupMenu getGuruPopupMenu1() {
        return ivjGuruPopupMenu1;
    }

    /**
     * Gets the GuruPopupMenu1 property (ri.app.mbguru.GuruPopupMenu) value.
     *
     * @return The GuruPopupMenu1 property value.
     * @see #setGuruPopupMenu1
     */
    public GuruPopupMenu getGuruPopupMenu1This() {
        return getGuruPopupMenu1();
    }

    /**
     * Return the JScrollPane1 property value.
     *
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPane1() {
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
     *
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPane2() {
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
     *
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPane21() {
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
     *
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPane3() {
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
     *
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPane31() {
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
     *
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPane4() {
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
     *
     * @return javax.swing.JSplitPane
     */
    private javax.swing.JSplitPane getJSplitPane1() {
        if (ivjJSplitPane1 == null) {
            try {
                ivjJSplitPane1 = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
                ivjJSplitPane1.setName("JSplitPane1");
                ivjJSplitPane1.setDividerSize(8);
                ivjJSplitPane1.setPreferredSize(new java.awt.Dimension(310, 133));
                ivjJSplitPane1.setOneTouchExpandable(true);
                ivjJSplitPane1.setDividerLocation(400);
                // ObjectPane2 goes on the right and AttribTextPane2 on the left, with the divider
                // starting 400 pixels from the left edge.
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
     *
     * @return The objectName property value.
     * @see #setObjectName
     */
    public Object getObjectName() {
        return fieldObjectName;
    }

    /**
     * Return the ObjectPane property value.
     *
     * @return javax.swing.JEditorPane
     */
    private javax.swing.JEditorPane getObjectPane() {
        if (ivjObjectPane == null) {
            try {
                ivjObjectPane = new javax.swing.JEditorPane();
                ivjObjectPane.setName("ObjectPane");
                ivjObjectPane.setHighlighter(new javax.swing.text.DefaultHighlighter());
                ivjObjectPane.setDoubleBuffered(true);
                ivjObjectPane.setBounds(0, 0, 439, 219);
                ivjObjectPane.setSelectionColor(Color.blue);
                ivjObjectPane.setSelectedTextColor(Color.white);
                ivjObjectPane.setCursor(new Cursor(Cursor.TEXT_CURSOR));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjObjectPane;
    }

    /**
     * Return the ObjectPane2 property value.
     *
     * @return javax.swing.JEditorPane
     */
    private javax.swing.JEditorPane getObjectPane2() {
        if (ivjObjectPane2 == null) {
            try {
                ivjObjectPane2 = new javax.swing.JEditorPane();
                ivjObjectPane2.setName("ObjectPane2");
                ivjObjectPane2.setPreferredSize(new Dimension(300, 22));
                ivjObjectPane2.setBounds(0, 0, 439, 219);
                ivjObjectPane2.setMinimumSize(new Dimension(300, 22));
                ivjObjectPane2.setSelectedTextColor(Color.white);
                ivjObjectPane2.setSelectionColor(Color.blue);
                ivjObjectPane2.setCursor(new Cursor(Cursor.TEXT_CURSOR));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjObjectPane2;
    }

    /**
     * Return the ObjectPane3 property value.
     *
     * @return javax.swing.JEditorPane
     */
    private javax.swing.JEditorPane getObjectPane3() {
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
     *
     * @return The permissionRID property value.
     * @see #setPermissionRID
     */
    public String getPermissionRID() {
        return fieldPermissionRID;
    }

    /**
     * This method will allow either the entire object to be read or only 20k bytes
     *
     * @return boolean
     */
    public boolean getReadEntireObject() {
        return fieldReadEntireObject;
    }

    /**
     * Gets the saveStatus property (java.lang.String) value.
     *
     * @return The saveStatus property value.
     * @see #setSaveStatus
     */
    public String getSaveStatus() {
        return fieldSaveStatus;
    }

    /**
     * Gets the saveToGuru property (boolean) value.
     *
     * @return The saveToGuru property value.
     * @see #setSaveToGuru
     */
    public boolean getSaveToGuru() {
        return fieldSaveToGuru;
    }

    /**
     * Gets the showListPane property (boolean) value.
     *
     * @return The showListPane property value.
     * @see #setShowListPane
     */
    public boolean getShowListPane() {
        return fieldShowListPane;
    }

    /**
     * Gets the showListSplitPane property (boolean) value.
     *
     * @return The showListSplitPane property value.
     * @see #setShowListSplitPane
     */
    public boolean getShowListSplitPane() {
        return fieldShowListSplitPane;
    }

    /**
     * @return java.lang.String containing the name of the object
     */
    public String getTitleBarInfo() {
        return fieldTitleBarInfo;
    }

    /**
     * The exception parameter is not used.
     */
    private void handleException(Throwable exception) {
    }

    /**
     * Registers this panel as listener on its components.
     */
    private void initConnections() throws Exception {
        this.addPropertyChangeListener(this);
        this.getAttribTextPane2().addMouseListener(this);
        this.getAttribTextPane().addMouseListener(this);
        this.getAttribTextPane().addFocusListener(this);
        this.getAttribTextPane2().addFocusListener(this);
        this.getObjectPane().addFocusListener(this);
        this.getObjectPane().addMouseListener(this);
        this.getObjectPane2().addMouseListener(this);
        this.getObjectPane2().addFocusListener(this);
        this.getAttribList().addListSelectionListener(this);
        this.getAttribList2().addListSelectionListener(this);
        this.getAttribList2().addMouseListener(this);
        this.getObjectPane3().addMouseListener(this);
        this.getAttribList().addMouseListener(this);
        this.getAttribList2().addFocusListener(this);
        this.getAttribList().addFocusListener(this);
        connPtoP1SetTarget();
    }

    /**
     * Initialize the class.
     */
    private void initialize() {
        try {
            setName("GuruAttribAndObjectPanel");
            // The panel is a CardLayout of five cards keyed by component name. The connEtoM show
            // calls look cards up by getName(), so those names must stay equal. The first card
            // added, JScrollPane1 with the object pane, is the one shown at start.
            setLayout(new java.awt.CardLayout());
            setSize(439, 219);
            this.add(getJScrollPane1(), getJScrollPane1().getName());
            this.add(getJSplitPane1(), getJSplitPane1().getName());
            this.add(getJScrollPane4(), getJScrollPane4().getName());
            this.add(getAttribListScrollPane(), getAttribListScrollPane().getName());
            this.add(getAttribListSplitPane(), getAttribListSplitPane().getName());
            // This runs last because initConnections copies the layout into ivjCardLayout1; until
            // then getCardLayout1() returns null.
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Appends the attribute text to the attribute pane of the current display type.
     *
     * @param attribute java.lang.String
     */
    public void insertAttribute(String attribute) {

        // The text is appended with no added newline; OBJECT and the list display types ignore the
        // call.
        switch (this.getDisplayType()) {
            case GuruAttribAndObjectPanel.ATTRIBUTES:
                getAttribTextPane().append(attribute);
                break;
            case GuruAttribAndObjectPanel.ATTRIBUTES_AND_OBJECT:
                getAttribTextPane2().append(attribute);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the panel in a stand-alone frame.
     */
    public static void main(java.lang.String[] args) {
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            GuruAttribAndObjectPanel aGuruAttribAndObjectPanel;
            aGuruAttribAndObjectPanel = new GuruAttribAndObjectPanel();
            frame.setContentPane(aGuruAttribAndObjectPanel);
            frame.setSize(aGuruAttribAndObjectPanel.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.show();
            // Insets are known only once the frame is shown, so the frame is enlarged afterwards
            // to keep the panel at the 439x219 size set in initialize.
            java.awt.Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * @param e java.awt.event.MouseEvent
     */
    public void mouseClicked(java.awt.event.MouseEvent e) {
    }

    /**
     * @param e java.awt.event.MouseEvent
     */
    public void mouseEntered(java.awt.event.MouseEvent e) {
    }

    /**
     * @param e java.awt.event.MouseEvent
     */
    public void mouseExited(java.awt.event.MouseEvent e) {
    }

    /**
     * @param e java.awt.event.MouseEvent
     */
    public void mousePressed(java.awt.event.MouseEvent e) {
    }

    /**
     * @param e java.awt.event.MouseEvent
     */
    public void mouseReleased(java.awt.event.MouseEvent e) {
        Object target;
        target = e.getSource();
        // Every component routes to the popup menu. The text and object panes call
        // guruPopupMenuHandler1SetMouseData, while the lists and ObjectPane3 call
        // setGuruPopupMenuHandler1MouseData. If no popup menu has been set, the call throws and
        // handleException drops it.
        if (target == this.getAttribTextPane2()) {
            connEtoM6(e);
        }
        if (target == this.getAttribTextPane()) {
            connEtoM2(e);
        }
        if (target == this.getObjectPane()) {
            connEtoM5(e);
        }
        if (target == this.getObjectPane2()) {
            connEtoM7(e);
        }
        if (target == this.getAttribList2()) {
            connEtoM17(e);
        }
        if (target == this.getObjectPane3()) {
            connEtoM18(e);
        }
        if (target == this.getAttribList()) {
            connEtoM19(e);
        }
    }

    /**
     * Records which pane currently has focus.
     */
    public void panelFocus(int panel) {
        this.setCurrentFocus(panel);
    }

    /**
     * @param evt java.beans.PropertyChangeEvent
     */
    public void propertyChange(java.beans.PropertyChangeEvent evt) {
        // Only events whose source is this panel switch cards, and each property name maps to one
        // card.
        if (evt.getSource() == this && (evt.getPropertyName().equals("showAttribPane"))) {
            connEtoM1(evt);
        }
        if (evt.getSource() == this && (evt.getPropertyName().equals("showObjectPane"))) {
            connEtoM3(evt);
        }
        if (evt.getSource() == this && (evt.getPropertyName().equals("showSplitPane"))) {
            connEtoM4(evt);
        }
        if (evt.getSource() == this && (evt.getPropertyName().equals("showListPane"))) {
            connEtoM12(evt);
        }
        if (evt.getSource() == this && (evt.getPropertyName().equals("showListSplitPane"))) {
            connEtoM13(evt);
        }
        // A keyValPairFromList change from the key browser handler makes it rebuild its keys from
        // the attribute list.
        if (evt.getSource() == this.getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("keyValPairFromList"))) {
            connEtoM14(evt);
        }
    }

    /**
     * Read the attributes from the guru's database and show them, sorted,
     * in the attribute text panes.
     */
    private void readAttributes(String cid) {
        if (cid.length() < 1) {
            return;
        }
        Query quid = new Query(KEY_CID_EQ + cid, 0);
        String tmpAttribs = null;

        // Both branches retrieve the same way; the debug branch also reports the elapsed time,
        // which includes the sort, and the text length.
        if (getDebugMsg().isDebugAttributeRetrieve()) {
            long t1 = System.currentTimeMillis();
            long t2;
            try {
                List sortList = getGuruMod().attributesForObjectAsPayload(quid).getAsList(0, 0);
                tmpAttribs = sortAttribData(sortList);
            } catch (Exception e) {
                System.out.println("**readAttrib Error(" + quid + ")**: " + e);
            }
            t2 = System.currentTimeMillis();
            Emit.out("Attrib Retrieved in " + (t2 - t1) + " mSec, size = " + tmpAttribs.length());
        } else {
            try {
                List sortList = getGuruMod().attributesForObjectAsPayload(quid).getAsList(0, 0);
                tmpAttribs = sortAttribData(sortList);
            } catch (Exception e) {
                System.out.println("**readAttrib Error(" + quid + ")**: " + e);
            }
        }
        // Both text panes get the same sorted text so that either card shows the current
        // attributes.
        getAttribTextPane().setText(tmpAttribs);
        getAttribTextPane2().setText(tmpAttribs);
    }

    /**
     * Read the attributes from the guru's database and show them, sorted,
     * in the attribute lists.
     */
    private void readListAttributes(String cid) throws GuruException {
        if (cid.length() < 1) {
            return;
        }

        Query quid = new Query(KEY_CID_EQ + cid, 0);
        List tmpAttribs = new ArrayList();

        // This replaces the empty list created above. A GuruException propagates to
        // displayGuruInfo, which prints it.
        tmpAttribs = getGuruMod().attributesForObjectAsPayload(quid).getAsList(0, 0);

        // The list is sorted in place before being copied, so both lists show the same order.
        MergeSort.sort(tmpAttribs);

        this.getAttribList().setListData(tmpAttribs.toArray());
        this.getAttribList2().setListData(tmpAttribs.toArray());

    }

    /**
     * Read an object from the guru's database and show it in the object
     * pane of the current display type.
     */
    private void readObject(String cid) {
        if (cid.length() < 1) {
            return;
        }
        System.out.println("CID==" + cid);
        String tmp = null;

        Query quid = new Query(KEY_CID_EQ + cid, 0);
        try {
            // The elapsed time covers retrieval only; t2 is taken before toString.
            if (getDebugMsg().isDebugObjectRetrieve()) {
                long t1 = System.currentTimeMillis();
                long t2;
                Ripload rip = getGuruMod().localObjectRetrieveAsPayload(quid);
                t2 = System.currentTimeMillis();
                tmp = rip.toString();
                Emit.out("obj Retrieved in " + (t2 - t1) + " mSec, size = " + tmp.length());
            } else {
                Ripload rip = getGuruMod().localObjectRetrieveAsPayload(quid);
                tmp = rip.toString();
            }

            // The cut counts chars of the string form, not bytes. A 25000-char object shows its
            // first 20000 chars, two newlines and the marker line. saveGuruFiles relies on the
            // same 20000 threshold to avoid saving a cut object.
            if (!this.getReadEntireObject()) {
                int len = tmp.length();
                if (len > 20000) {
                    len = 20000;
                    tmp = tmp.substring(0, len);
                    tmp += "\n";
                    tmp += "\n";
                    tmp += "** ONLY 20k BYTES READ **";
                }
            }

            // For LIST_ATTRIBUTES, LIST_ATTRIBUTES_AND_OBJECT or any other type, the object is
            // read but no pane is set.
            switch (getDisplayType()) {
                case ATTRIBUTES:
                case OBJECT:
                    getObjectPane().setText(tmp);
                    break;
                case ATTRIBUTES_AND_OBJECT:
                    // Text mode writes ObjectPane2, which sits in JSplitPane1; list mode writes
                    // ObjectPane3, which sits in AttribListSplitPane.
                    if (this.getAttribViewMode().equalsIgnoreCase("Text"))
                        getObjectPane2().setText(tmp);
                    else
                        getObjectPane3().setText(tmp);
                    break;
            }
        } catch (Exception e) {
            System.out.println("**readObject(" + quid + ")**: " + e);
        }

    }

    /**
     * Saves the local info back to the guru
     */
    private void saveGuruFiles(boolean save) throws GuruException {
        String attribData = new String();
        String objectData = new String();
        Ripload rip = null;
        byte[] fileData = null;

        boolean saveAs = save;

        switch (getDisplayType()) {

            case ATTRIBUTES: {
                attribData = getAttribTextPane().getText();
                break;
            }
            case OBJECT: {
                // The OBJECT view shows no attributes, so they are reloaded from the guru into
                // AttribTextPane before being read; the object text comes from ObjectPane.
                readAttributes(getGuruDisplayInfo());
                attribData = getAttribTextPane().getText();
                objectData = getObjectPane().getText();
                break;
            }
            case ATTRIBUTES_AND_OBJECT: {
                if (this.getAttribViewMode().equalsIgnoreCase("Text")) {
                    attribData = getAttribTextPane2().getText();
                    objectData = getObjectPane2().getText();
                } else {
                    // The attribute lists cannot be read back as text, so readAttributes refills
                    // AttribTextPane2 from the store and that text is saved; the object text comes
                    // from ObjectPane3.
                    readAttributes(getGuruDisplayInfo());
                    attribData = getAttribTextPane2().getText();
                    objectData = getObjectPane3().getText();
                }
                break;
            }
            // Other display types leave attribData and objectData empty.
            default:
                break;

        }

        List sortList = StringManip.breakStringByCr(attribData);
        // Lines whose trimmed text ends with "=" (a key with no value) are dropped before the map
        // is built. The i-- keeps the index on the element that slid into the removed slot: for
        // ["a=1", "b=", "c="] both "b=" and "c=" go and "a=1" stays.
        for (int i = 0; i < sortList.size(); i++) {
            if (sortList.get(i).toString().trim().endsWith("=")) {
                sortList.remove(i);
                i--;
            }
        }
        KeyValMap attribs = new KeyValMap(sortList);

        // With save false, ri.sys.RevisionOf is stripped and ri.sys.Name is forced to the current
        // objectName, so an edited name line is ignored. With save true, both keep whatever the
        // text holds.
        if (saveAs == false) {
            if (attribs.containsKey("ri.sys.RevisionOf")) {
                attribs.remove("ri.sys.RevisionOf");
            }
            if (attribs.containsKey("ri.sys.Name")) {
                attribs.remove("ri.sys.Name");
            }
            attribs.put("ri.sys.Name", this.getObjectName().toString());

        }

        // Creation date and permission taken from the text are always discarded; permission is
        // re-added only from permissionRID.
        if (attribs.containsKey("ri.sys.CreationDate")) {
            attribs.remove("ri.sys.CreationDate");
        }
        if (attribs.containsKey("ri.sys.RiPermission")) {
            attribs.remove("ri.sys.RiPermission");
        }
        // A null permissionRID or the marker "** NONE **", in any case, leaves the object with no
        // ri.sys.RiPermission key.
        if (this.getPermissionRID() != null) {
            if (this.getPermissionRID().compareToIgnoreCase("** NONE **") != 0) {
                attribs.put("ri.sys.RiPermission", this.getPermissionRID());
            }
        }
        String ObjectFormat = attribs.getValFor("ri.sys.ObjFormat");
        // A missing format becomes "none", which falls to the last branch and resaves the stored
        // object bytes unchanged.
        if (ObjectFormat == null) {
            ObjectFormat = "none";
        }
        // In ATTRIBUTES display no object text was edited, so every format takes the final branch
        // and only the attributes change.
        if ((ObjectFormat.compareToIgnoreCase("cff") == 0)
                && (this.getDisplayType() != ATTRIBUTES)) {
            ByteArrayOutputStream tmp = new ByteArrayOutputStream();

            CffWriter dout = null;
            String mbtemp = objectData;
            String tmpTime = getGuruMod().getGuruTime();
            // parseInt runs before the try below, so a guru time that is not a plain int leaves
            // this method as an unchecked exception instead of setting "Save Failed".
            long guruTime = (long) Integer.parseInt(tmpTime);

            // The timestamp is rendered in base 36 with exactly six digits so that it fills the
            // six leading characters that substring(6, ...) removes below.
            RiNum.setConversionBase(36);
            RiNum timestamp2 = new RiNum(guruTime, true);
            timestamp2.setNumOfDigits(6);

            // the object ends at the trailing checksum, if there is one
            int mbEOF = mbtemp.lastIndexOf(":CHECKSUM");
            if (mbEOF < 0) {
                mbEOF = mbtemp.length();
            }

            try {
                // The first six characters of the edited object are replaced by the six-digit
                // base-36 timestamp. The text is cut one character before ":CHECKSUM", or one
                // before the end if there is none, so the old checksum and the character just
                // ahead of it are dropped. For "XXXXXXbody\n:CHECKSUM=..." the index is 11, the
                // cut is substring(6, 10), and the line becomes timestamp + "body". Text shorter
                // than seven characters makes substring throw, which the catch below reports as
                // "Save Failed".
                String newFile = timestamp2.toString() + mbtemp.substring(6, mbEOF - 1);
                dout = new CffWriter(tmp);
                // The trimmed body goes out as one line, followed by a new line and a freshly
                // computed checksum; the writer is closed before its bytes are taken from tmp.
                dout.putLine(newFile.trim());
                dout.newLine();
                dout.writeTheChecksum();
                dout.close();
            } catch (Exception e) {
                this.setSaveStatus("Save Failed");
                System.out.println("Failed Save>" + e);
                return;
            }
            fileData = new byte[tmp.toByteArray().length];
            fileData = tmp.toByteArray();
        } else if (((ObjectFormat.compareToIgnoreCase("HTML") == 0 ||
                (ObjectFormat.compareToIgnoreCase("XML") == 0)
                || (ObjectFormat.compareToIgnoreCase("txt") == 0))
                && (getDisplayType() != ATTRIBUTES))) {
            // getBytes() encodes with the platform default charset.
            fileData = objectData.getBytes();
            // This matches the 20000-char cut in readObject. When the view was truncated and the
            // stored object really is longer than 20000 chars, the stored bytes are saved, not the
            // cut text with its marker. A stored object of 20000 chars or fewer was shown whole,
            // so the edited text is kept.
            if (!this.getReadEntireObject()) {
                // only part of the object was read, so keep the stored object
                Query quid = new Query(KEY_CID_EQ + getGuruDisplayInfo(), 0);
                rip = getGuruMod().objRetrieveAsPayload(quid);
                if (rip.toString().length() > 20000) {
                    fileData = rip.getAsBytes(0);
                }
            }

        } else {
            // Any other format keeps the stored object exactly as retrieved; only the attributes
            // are replaced.
            Query quid = new Query(KEY_CID_EQ + getGuruDisplayInfo(), 0);
            rip = getGuruMod().objRetrieveAsPayload(quid);
            fileData = new byte[rip.getAsBytes(0).length];
            fileData = rip.getAsBytes(0);

        }

        try {
// Remove local and info keys from KeyVal before save.

            Object[] localKeys = null;
            String tmpStr;
            // Keys are copied to an array first so that removing entries does not disturb
            // iteration over the key set.
            localKeys = attribs.keySet().toArray();
            for (int i = 0; i < localKeys.length; i++) {
                tmpStr = null;
                tmpStr = localKeys[i].toString();
                // Keys under "local." and "info." are never sent to objSave.
                if (tmpStr.startsWith("local.")) {
                    attribs.remove(tmpStr);
                }
                if (tmpStr.startsWith("info.")) {
                    attribs.remove(tmpStr);
                }
            }

            this.setSaveStatus("Saving to Guru");

            List s = getGuruMod().objSave(attribs, fileData);

            System.out.println("save=" + s);
            this.setSaveStatus("Saved " + attribs.getValFor("ri.sys.Name"));

            // The list returned by objSave is read as key/value lines. When it carries ri.sys.Cid,
            // setGuruDisplayInfo switches to that cid, which reloads the permission and redraws
            // the panes.
            KeyValMap rtnAttribs = new KeyValMap(s);

            String rtnCID = rtnAttribs.getValFor("ri.sys.Cid");

            if (rtnCID != null) {
                this.setGuruDisplayInfo(rtnCID);
            }

        } catch (Exception e) {
            // Only failures inside this try set "Save Failed"; a GuruException from
            // objRetrieveAsPayload above leaves the method before any status is set.
            this.setSaveStatus("Save Failed");
            System.out.println("failed save");
        }
    }

    /**
     * Sets the attribTextPaneText property for the GuruAttribAndObjectPanel bean.
     *
     * @param text java.lang.String containing the text for the attribute window
     */
    public void setAttribTextPaneText(String text) {
        getAttribTextPane().setText(text);
    }

    /**
     * This method is used to determine if the attributes are to be displayed in a
     * singular text field or as a list box
     * <p/>
     * Possible values are "Text" and "List"
     */
    public void setAttribViewMode(String attribViewMode) {
        String oldValue = fieldAttribViewMode;
        fieldAttribViewMode = attribViewMode;
        firePropertyChange("attribViewMode", oldValue, attribViewMode);
        // The redraw follows the new mode; any exception it raises is dropped.
        try {
            displayGuruInfo(getGuruDisplayInfo(), getDisplayType());
        } catch (Exception ex) {
        }
    }

    /**
     * Set the CardLayout1 property value.
     *
     * @param newValue java.awt.CardLayout
     */
    private void setCardLayout1(java.awt.CardLayout newValue) {
        // The field and the panel's layout are kept in step: storing a new layout also installs it
        // through connPtoP1SetSource.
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
     * Sets the code of the pane that has focus
     */
    public void setCurrentFocus(int newCurrentFocus) {
        this.currentFocus = newCurrentFocus;
    }

    /**
     * Sets debugger in this class
     */
    public void setDebugMsg(GuruDebuger newDebugMsg) {
        debugMsg = newDebugMsg;
    }

    /**
     * This method is used to determine how the attribute and object data will be
     * displayed.  Possible values are ATTRIBUTES, OBJECT, and
     * ATTRIBUTES_AND_OBJECT.
     */
    public void setDisplayType(int displayType) {
        int oldValue = fieldDisplayType;
        fieldDisplayType = displayType;
        // The display is redrawn with the new type before listeners hear of the change.
        displayGuruInfo(getGuruDisplayInfo(), displayType);
        firePropertyChange("displayType", new Integer(oldValue), new Integer(displayType));
    }

    /**
     * Set the GuruCursorFlag1 property value.
     *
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
     * Sets the GuruCursorFlag1 property (ri.app.mbguru.GuruCursorFlag) value.
     *
     * @param guruCursorFlag1This The new value for the property.
     * @see #getGuruCursorFlag1
     */
    public void setGuruCursorFlag1This(GuruCursorFlag guruCursorFlag1This) {
        setGuruCursorFlag1(guruCursorFlag1This);
    }

    /**
     * Sets the guruDisplayInfo property (java.lang.String) value.
     *
     * @param guruDisplayInfo The new value for the property.
     * @see #getGuruDisplayInfo
     */
    public void setGuruDisplayInfo(String guruDisplayInfo) {
        String oldValue = fieldGuruDisplayInfo;
        fieldGuruDisplayInfo = guruDisplayInfo;

        KeyValMap attribs;
        // The permission is read before the redraw, so a later save uses this object's permission.
        // Whatever getValFor returns is stored, and saveGuruFiles skips a null value.
        Query quid = new Query(KEY_CID_EQ + guruDisplayInfo, 0);
        attribs = gc.getAllAtributes(quid);
        this.setPermissionRID(attribs.getValFor("ri.sys.RiPermission"));
        this.displayGuruInfo(guruDisplayInfo, getDisplayType());
        firePropertyChange("guruDisplayInfo", oldValue, guruDisplayInfo);
    }

    /**
     * Set the GuruKeyBrowserHandler1 property value.
     *
     * @param newValue GuruKeyBrowserHandler
     */
    private void setGuruKeyBrowserHandler1(GuruKeyBrowserHandler newValue) {
        // Listener registration moves with the handler, so keyValPairFromList events are taken
        // only from the current handler.
        if (ivjGuruKeyBrowserHandler1 != newValue) {
            try {
                GuruKeyBrowserHandler oldValue = getGuruKeyBrowserHandler1();
                /* Stop listening for events from the current object */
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
     * Sets the GuruKeyBrowserHandler1 property (GuruKeyBrowserHandler) value.
     *
     * @param value The new value for the property.
     * @see #getGuruKeyBrowserHandler1
     */
    public void setGuruKeyBrowserHandler1This(GuruKeyBrowserHandler value) {
        setGuruKeyBrowserHandler1(value);
    }

    /**
     * Sets the guruMod property (ri.core.guru.GuruMgr) value.
     *
     * @param guruMod The new value for the property.
     * @see #getGuruMod
     */
    public void setGuruMod(GuruMgr guruMod) {
        // GuruCalls gets the manager first. setGuruDisplayInfo and displayGuruInfo look up
        // attributes through gc, so guruMod must be set before either is used.
        gc.setGuruMgr(guruMod);
        GuruMgr oldValue = fieldGuruMod;
        fieldGuruMod = guruMod;
        firePropertyChange("guruMod", oldValue, guruMod);

    }

    /**
     * Set the GuruPopupMenu1 property value.
     *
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
     * Sets the GuruPopupMenu1 property (ri.app.mbguru.GuruPopupMenu) value.
     *
     * @param guruPopupMenu1This The new value for the property.
     * @see #getGuruPopupMenu1
     */
    public void setGuruPopupMenu1This(GuruPopupMenu guruPopupMenu1This) {
        setGuruPopupMenu1(guruPopupMenu1This);
    }

    /**
     * Sets the objectName property (java.lang.Object) value.
     *
     * @param objectName The new value for the property.
     * @see #getObjectName
     */
    public void setObjectName(Object objectName) {
        Object oldValue = fieldObjectName;
        fieldObjectName = objectName;
        firePropertyChange("objectName", oldValue, objectName);
        // objectName must be non-null; toString runs only after the event has fired.
        this.setTitleBarInfo(objectName.toString());
    }

    /**
     * Sets the permissionRID property (java.lang.String) value.
     *
     * @param permissionRID The new value for the property.
     * @see #getPermissionRID
     */
    public void setPermissionRID(String permissionRID) {
        String oldValue = fieldPermissionRID;
        fieldPermissionRID = permissionRID;
        firePropertyChange("permissionRID", oldValue, permissionRID);
    }

    /**
     * This method will allow either the entire object to be read or only 20k bytes
     *
     * @param readEntireObject true to read the entire object
     */
    public void setReadEntireObject(boolean readEntireObject) {
        boolean oldValue = fieldReadEntireObject;
        this.fieldReadEntireObject = readEntireObject;
        firePropertyChange("readEntireObject", new Boolean(oldValue), new Boolean(readEntireObject));
    }

    /**
     * Sets the saveStatus property (java.lang.String) value.
     *
     * @param saveStatus The new value for the property.
     * @see #getSaveStatus
     */
    public void setSaveStatus(String saveStatus) {
        String oldValue = fieldSaveStatus;
        fieldSaveStatus = saveStatus;
        firePropertyChange("saveStatus", oldValue, saveStatus);
    }

    /**
     * Sets the saveToGuru property (boolean) value.
     *
     * @see #getSaveToGuru
     */
    public void setSaveToGuru(boolean saveToGuru) throws GuruException {
        // The field is set and the save runs before the event. A GuruException therefore leaves
        // the field changed and fires no event.
        this.fieldSaveToGuru = saveToGuru;
        this.saveGuruFiles(saveToGuru);

        // The old value is the negation of the new one, so the event always fires.
        boolean oldValue = !saveToGuru;
        firePropertyChange("saveToGuru", new Boolean(oldValue), new Boolean(saveToGuru));
    }

    /**
     * Shows the attribute text pane.
     */
    public void setShowAttribPane(boolean showAttribPane) {
        // oldValue is fixed at false, and firePropertyChange skips equal old and new values.
        // Passing true therefore always fires and switches the card in propertyChange, while
        // passing false fires nothing and hides nothing.
        boolean oldValue = false;
        firePropertyChange("showAttribPane", new Boolean(oldValue), new Boolean(showAttribPane));
    }

    /**
     * Sets the showListPane property (boolean) value.
     *
     * @param showListPane The new value for the property.
     * @see #getShowListPane
     */
    public void setShowListPane(boolean showListPane) {
        // Same firing rule as setShowAttribPane; the field keeps the value passed.
        boolean oldValue = false;
        fieldShowListPane = showListPane;
        firePropertyChange("showListPane", new Boolean(oldValue), new Boolean(showListPane));
    }

    /**
     * Sets the showListSplitPane property (boolean) value.
     *
     * @param showListSplitPane The new value for the property.
     * @see #getShowListSplitPane
     */
    public void setShowListSplitPane(boolean showListSplitPane) {
        // Same firing rule as setShowAttribPane; the field keeps the value passed.
        boolean oldValue = false;
        fieldShowListSplitPane = showListSplitPane;
        firePropertyChange("showListSplitPane", new Boolean(oldValue), new Boolean(showListSplitPane));
    }

    /**
     * Shows the object pane.
     */
    public void setShowObjectPane(boolean showObjectPane) {
        // Only true fires; propertyChange then shows the JScrollPane1 card.
        boolean oldValue = false;
        firePropertyChange("showObjectPane", new Boolean(oldValue), new Boolean(showObjectPane));
    }

    /**
     * Shows the split attribute and object pane.
     */
    public void setShowSplitPane(boolean showSplitPane) {
        // Only true fires; propertyChange then shows the JSplitPane1 card.
        boolean oldValue = false;
        firePropertyChange("showSplitPane", new Boolean(oldValue), new Boolean(showSplitPane));
    }

    /**
     * @param titleBarInfo java.lang.String containing the name of the object
     */
    public void setTitleBarInfo(String titleBarInfo) {
        String oldValue = this.fieldTitleBarInfo;

        // The stored value gets the "Editing - " prefix, but the event carries the bare name as
        // its new value and the prefixed string as its old value.
        fieldTitleBarInfo = "Editing - " + titleBarInfo;
        this.firePropertyChange("titleBarInfo", oldValue, titleBarInfo);

    }

    /**
     * Sorts the attribute lines and joins them, one per line.
     *
     * @return java.lang.String
     * @param sortList List
     */
    private String sortAttribData(List sortList) {
        // The caller's list is sorted in place. Every line, the last included, ends in "\n", and
        // an empty list gives an empty string.
        MergeSort.sort(sortList);
        String tmp = new String();
        for (int i = 0; i < sortList.size(); i++)
            tmp += sortList.get(i).toString() + "\n";
        return tmp;

    }

    /**
     * @param e javax.swing.event.ListSelectionEvent
     */
    public void valueChanged(javax.swing.event.ListSelectionEvent e) {
        Object target;
        target = e.getSource();
        // On each selection change, every currently selected value of that list is passed to the
        // handler.
        if (target == this.getAttribList()) {
            connEtoM15(e);
        }
        if (target == this.getAttribList2()) {
            connEtoM16(e);
        }
    }
}
