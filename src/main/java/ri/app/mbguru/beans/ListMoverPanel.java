/*
 * Lets a user split keys between an available list on the left and a viewed list on the right, and
 * order the viewed list. The ArrayLists savedAvailList and savedViewList hold the working
 * contents. Each change rewrites them and then publishes toArray snapshots through the bound
 * properties availableKeysList and viewedKeysList. The panel listens to its own property changes
 * and copies each new snapshot into the matching JList with setListData, so the lists on screen
 * change only through those two setters. Button, click and property events pass through
 * actionPerformed, mouseClicked and propertyChange to small connEto helpers, which hand any
 * Throwable to handleException.
 */
package ri.app.mbguru.beans;

import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import ri.core.container.MergeSort;

/**
 * Two lists side by side: keys are moved between the available list and the
 * viewed list with the arrow buttons or by double-clicking, and the viewed
 * list can be reordered with the up and down buttons.
 */
public class ListMoverPanel extends JPanel implements ActionListener, MouseListener, PropertyChangeListener {
    /**
     * Working order of the viewed keys. The indexes used by sortViewedKeys refer to this list, so
     * it has to stay in step with what JList3 shows.
     */
    private ArrayList savedViewList = new ArrayList();
    private ArrayList savedAvailList = new ArrayList();
    /**
     * Snapshot arrays shown by the two JLists. Both are null until a setter or an initialize
     * method runs, so the getters can return null.
     */
    private Object[] fieldViewedKeysList = null;
    private Object[] fieldAvailableKeysList = null;
    /**
     * Each component field stays null until its getter first builds and caches the component. Only
     * initialize, which only the no-argument constructor calls, triggers that.
     */
    private JPanel ivjJDialogContentPane = null;
    private JLabel ivjJLabel2 = null;
    private JLabel ivjJLabel3 = null;
    private JList ivjJList1 = null;
    private JList ivjJList3 = null;
    private JPanel ivjJPanel1 = null;
    private JPanel ivjJPanel2 = null;
    private JPanel ivjJPanel3 = null;
    private JPanel ivjJPanel4 = null;
    private JPanel ivjJPanel5 = null;
    private JPanel ivjJPanel6 = null;
    private JPanel ivjJPanel7 = null;
    private JPanel ivjJPanel8 = null;
    private JScrollPane ivjJScrollPane1 = null;
    private JScrollPane ivjJScrollPane2 = null;
    private JButton ivjJToolBarButton1 = null;
    private JButton ivjJToolBarButton11 = null;
    private JButton ivjJToolBarButton12 = null;
    private JButton ivjJToolBarButton13 = null;

/**
 * Creates the panel and builds its components.
 */
public ListMoverPanel() {
    super();
    initialize();
}
/**
 * Creates an empty panel with the given layout; the components are not built.
 * @param layout java.awt.LayoutManager
 */
public ListMoverPanel(java.awt.LayoutManager layout) {
    // Because initialize is skipped here, the self-registered property listener is missing. The
    // setters still update the fields and fire events, but no JList is created or filled.
    super(layout);
}
/**
 * Creates an empty panel with the given layout; the components are not built.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public ListMoverPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
}
/**
 * Creates an empty panel; the components are not built.
 * @param isDoubleBuffered boolean
 */
public ListMoverPanel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
}
/**
 * Routes each of the four buttons to its helper: down to connEtoM1, up to connEtoM3, left to
 * connEtoM7 and right to connEtoM8. The buttons are distinct objects, so at most one branch runs.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	
	if (e.getSource() == getJToolBarButton11()) 
		connEtoM1(e);
	
	if (e.getSource() == getJToolBarButton1()) 
		connEtoM3(e);
	
	if (e.getSource() == getJToolBarButton13()) 
		connEtoM7(e);
	
	if (e.getSource() == getJToolBarButton12()) 
		connEtoM8(e);
};

/**
 * Down button: swaps the selected viewed key with the one below it, then reselects that key at its
 * new index. The returned index is not used by actionPerformed.
 */
private int connEtoM1(java.awt.event.ActionEvent arg1) {
	int connEtoM1Result = 0;
	
	try {
		connEtoM1Result = sortViewedKeys(false,getJList3().getSelectedIndex());
		// Reselection is needed because publishing the new array calls setListData, which clears
		// JList3's selection. Without this step, the next press would see index -1.
		connEtoM2(connEtoM1Result);
	} catch (java.lang.Throwable ivjExc) {
    	// The body of handleException is empty, so a failure in either step stops the action with
    	// no message. One example is an out-of-range index at the end of the list. In that case
    	// this method returns 0 and does not change the selection.
    	handleException(ivjExc);
	}
	return connEtoM1Result;
}

/**
 * Viewed list clicked: passes the current selection to moveViaMouseClick with moveToView false, so
 * a double-click sends the keys back to the available list.
 */
private void connEtoM10(java.awt.event.MouseEvent arg1) {
	try {
		moveViaMouseClick(arg1,getJList3().getSelectedValues(),false);
	} catch (java.lang.Throwable ivjExc) {
    	handleException(ivjExc);
	}
}

private void connEtoM2(int arg1) {
	try {
		getJList3().setSelectedIndex(arg1);
	} catch (java.lang.Throwable ivjExc) {
    	handleException(ivjExc);
	}
}

/**
 * Up button. Example: with the viewed list [A, B, C] and B selected at index 1, sortViewedKeys
 * swaps indexes 1 and 0, giving [B, A, C], and returns 0. connEtoM4 then selects index 0, so B
 * stays selected.
 */
private int connEtoM3(java.awt.event.ActionEvent arg1) {
	int connEtoM3Result = 0;
	try {
		connEtoM3Result = sortViewedKeys(true,getJList3().getSelectedIndex());
		connEtoM4(connEtoM3Result);
	} catch (java.lang.Throwable ivjExc) {
    	handleException(ivjExc);
	}
	return connEtoM3Result;
}

private void connEtoM4(int arg1) {
	try {
		getJList3().setSelectedIndex(arg1);
	} catch (java.lang.Throwable ivjExc) {
    	handleException(ivjExc);
	}
}

/**
 * Runs when viewedKeysList changes. It replaces JList3's model with the new array, which also
 * clears that list's selection.
 */
private void connEtoM5(java.beans.PropertyChangeEvent arg1) {
	try {
		getJList3().setListData(getViewedKeysList());
	} catch (java.lang.Throwable ivjExc) {
    	handleException(ivjExc);
	}
}

/**
 * Runs when availableKeysList changes. It replaces JList1's model the same way.
 */
private void connEtoM6(java.beans.PropertyChangeEvent arg1) {
	try {
		getJList1().setListData(getAvailableKeysList());
	} catch (java.lang.Throwable ivjExc) {
    	handleException(ivjExc);
	}
}

/**
 * Left-arrow button: moves every selected viewed key back to the available list. With nothing
 * selected, the array is empty and both lists are simply republished.
 */
private void connEtoM7(java.awt.event.ActionEvent arg1) {
	try {
		moveKeytoAvailable(getJList3().getSelectedValues());
	} catch (java.lang.Throwable ivjExc) {
    	handleException(ivjExc);
	}
}

/**
 * Right-arrow button: moves every selected available key to the end of the viewed list, in
 * selection order.
 */
private void connEtoM8(java.awt.event.ActionEvent arg1) {
	try {
		moveKeytoViewed(getJList1().getSelectedValues());
	} catch (java.lang.Throwable ivjExc) {
    	handleException(ivjExc);
	}
}

private void connEtoM9(java.awt.event.MouseEvent arg1) {
	try {
		moveViaMouseClick(arg1,getJList1().getSelectedValues(),true);
	} catch (java.lang.Throwable ivjExc) {
    	handleException(ivjExc);
	}
}

/**
 * Return the availableKeysList property value.
 * @return java.lang.Object[]
 */
public Object[] getAvailableKeysList() {
	return fieldAvailableKeysList;
}
/**
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJDialogContentPane() {
	// With a null layout, this pane places JPanel1 only by the bounds set on it in getJPanel1.
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			ivjJDialogContentPane.setLayout(null);
			// The recursive getter call is harmless: the field was assigned just above, so the
			// call returns the cached pane instead of building a second one.
			getJDialogContentPane().add(getJPanel1(), getJPanel1().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
/**
 * Return the JLabel2 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel2() {
	if (ivjJLabel2 == null) {
		try {
			ivjJLabel2 = new javax.swing.JLabel();
			ivjJLabel2.setName("JLabel2");
			ivjJLabel2.setFont(new java.awt.Font("Arial",1,14));
			ivjJLabel2.setText("Available Keys");
			ivjJLabel2.setForeground(java.awt.Color.black);
			ivjJLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel2;
}
/**
 * Return the JLabel3 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel3() {
	if (ivjJLabel3 == null) {
		try {
			ivjJLabel3 = new javax.swing.JLabel();
			ivjJLabel3.setName("JLabel3");
			ivjJLabel3.setFont(new java.awt.Font("Arial",1,14));
			ivjJLabel3.setText("Viewed Keys");
			ivjJLabel3.setForeground(java.awt.Color.black);
			ivjJLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel3;
}
/**
 * Return the JList1 property value.
 * @return javax.swing.JList
 */
private javax.swing.JList getJList1() {
	if (ivjJList1 == null) {
		try {
			ivjJList1 = new javax.swing.JList();
			ivjJList1.setName("JList1");
			ivjJList1.setBounds(0, 0, 160, 120);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJList1;
}
/**
 * Return the JList3 property value.
 * @return javax.swing.JList
 */
private javax.swing.JList getJList3() {
	if (ivjJList3 == null) {
		try {
			ivjJList3 = new javax.swing.JList();
			ivjJList3.setName("JList3");
			ivjJList3.setBounds(0, 0, 160, 120);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJList3;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
	// BorderLayout puts the available list West, the viewed list East, the arrow buttons between
	// them, the up and down buttons below and the two titles above.
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(new java.awt.BorderLayout());
			ivjJPanel1.setBounds(28, 23, 460, 327);
			getJPanel1().add(getJScrollPane1(), "West");
			getJPanel1().add(getJScrollPane2(), "East");
			getJPanel1().add(getJPanel2(), "Center");
			getJPanel1().add(getJPanel3(), "South");
			getJPanel1().add(getJPanel6(), "North");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the JPanel2 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel2() {
	// With a null layout, the right and left arrow buttons sit at the fixed coordinates given by
	// their own setBounds calls.
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new javax.swing.JPanel();
			ivjJPanel2.setName("JPanel2");
			ivjJPanel2.setLayout(null);
			getJPanel2().add(getJToolBarButton12(), getJToolBarButton12().getName());
			getJPanel2().add(getJToolBarButton13(), getJToolBarButton13().getName());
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
private javax.swing.JPanel getJPanel3() {
	// The preferred, minimum and maximum sizes are all 35 by 35. Under BorderLayout South, only
	// the height counts, so this bottom strip stays 35 pixels tall.
	if (ivjJPanel3 == null) {
		try {
			ivjJPanel3 = new javax.swing.JPanel();
			ivjJPanel3.setName("JPanel3");
			ivjJPanel3.setPreferredSize(new java.awt.Dimension(35, 35));
			ivjJPanel3.setLayout(getJPanel3GridLayout());
			ivjJPanel3.setMinimumSize(new java.awt.Dimension(35, 35));
			ivjJPanel3.setMaximumSize(new java.awt.Dimension(35, 35));
			getJPanel3().add(getJPanel4(), getJPanel4().getName());
			getJPanel3().add(getJPanel5(), getJPanel5().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel3;
}
/**
 * Return the JPanel3GridLayout property value.
 * @return java.awt.GridLayout
 */
private java.awt.GridLayout getJPanel3GridLayout() {
	// A new GridLayout has one row. When rows is nonzero, GridLayout works out the column count
	// from the number of children, so setColumns(2) has no effect here. With two children, the
	// strip still splits into two cells 60 pixels apart.
	java.awt.GridLayout ivjJPanel3GridLayout = null;
	try {
		/* Create part */
		ivjJPanel3GridLayout = new java.awt.GridLayout();
		ivjJPanel3GridLayout.setHgap(60);
		ivjJPanel3GridLayout.setColumns(2);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	;
	return ivjJPanel3GridLayout;
}
/**
 * Return the JPanel4 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel4() {
	// Left for empty. As the first cell of the bottom grid, it fills the half below the available
	// list, so JPanel5's up and down buttons land under the viewed list.
	if (ivjJPanel4 == null) {
		try {
			ivjJPanel4 = new javax.swing.JPanel();
			ivjJPanel4.setName("JPanel4");
			ivjJPanel4.setLayout(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel4;
}
/**
 * Return the JPanel5 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel5() {
	if (ivjJPanel5 == null) {
		try {
			ivjJPanel5 = new javax.swing.JPanel();
			ivjJPanel5.setName("JPanel5");
			ivjJPanel5.setLayout(null);
			getJPanel5().add(getJToolBarButton1(), getJToolBarButton1().getName());
			getJPanel5().add(getJToolBarButton11(), getJToolBarButton11().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel5;
}
/**
 * Return the JPanel6 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel6() {
	// Top strip, 24 pixels tall, holding the two titles in a two-cell grid so each title sits over
	// its own list.
	if (ivjJPanel6 == null) {
		try {
			ivjJPanel6 = new javax.swing.JPanel();
			ivjJPanel6.setName("JPanel6");
			ivjJPanel6.setPreferredSize(new java.awt.Dimension(24, 24));
			ivjJPanel6.setLayout(getJPanel6GridLayout());
			ivjJPanel6.setMinimumSize(new java.awt.Dimension(24, 24));
			ivjJPanel6.setMaximumSize(new java.awt.Dimension(24, 24));
			getJPanel6().add(getJPanel7(), getJPanel7().getName());
			getJPanel6().add(getJPanel8(), getJPanel8().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel6;
}
/**
 * Return the JPanel6GridLayout property value.
 * @return java.awt.GridLayout
 */
private java.awt.GridLayout getJPanel6GridLayout() {
	java.awt.GridLayout ivjJPanel6GridLayout = null;
	try {
		/* Create part */
		ivjJPanel6GridLayout = new java.awt.GridLayout();
		ivjJPanel6GridLayout.setHgap(60);
		ivjJPanel6GridLayout.setColumns(2);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	;
	return ivjJPanel6GridLayout;
}
/**
 * Return the JPanel7 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel7() {
	if (ivjJPanel7 == null) {
		try {
			ivjJPanel7 = new javax.swing.JPanel();
			ivjJPanel7.setName("JPanel7");
			ivjJPanel7.setLayout(new java.awt.GridLayout());
			getJPanel7().add(getJLabel2(), getJLabel2().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel7;
}
/**
 * Return the JPanel8 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel8() {
	if (ivjJPanel8 == null) {
		try {
			ivjJPanel8 = new javax.swing.JPanel();
			ivjJPanel8.setName("JPanel8");
			ivjJPanel8.setLayout(new java.awt.GridLayout());
			getJPanel8().add(getJLabel3(), getJLabel3().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel8;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane1() {
	// JScrollPane1 holds the available list and JScrollPane2 holds the viewed list. Each asks for
	// at least 200 by 200, which decides how wide the West and East regions get.
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setPreferredSize(new java.awt.Dimension(200, 200));
			ivjJScrollPane1.setMinimumSize(new java.awt.Dimension(200, 200));
			getJScrollPane1().setViewportView(getJList1());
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
private javax.swing.JScrollPane getJScrollPane2() {
	if (ivjJScrollPane2 == null) {
		try {
			ivjJScrollPane2 = new javax.swing.JScrollPane();
			ivjJScrollPane2.setName("JScrollPane2");
			ivjJScrollPane2.setPreferredSize(new java.awt.Dimension(200, 200));
			ivjJScrollPane2.setMinimumSize(new java.awt.Dimension(200, 200));
			getJScrollPane2().setViewportView(getJList3());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane2;
}
/**
 * Return the JToolBarButton1 property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJToolBarButton1() {
	if (ivjJToolBarButton1 == null) {
		try {
			ivjJToolBarButton1 = new javax.swing.JButton();
			ivjJToolBarButton1.setName("JToolBarButton1");
			ivjJToolBarButton1.setText("");
			ivjJToolBarButton1.setMaximumSize(new java.awt.Dimension(40, 40));
			ivjJToolBarButton1.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjJToolBarButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
			// The icon is loaded from the classpath root. If the resource is missing, getResource
			// returns null and the ImageIcon constructor throws. The field has already been
			// assigned at that point, so this getter and later calls return a button without the
			// remaining size and bounds settings.
			ivjJToolBarButton1.setIcon(new ImageIcon(getClass().getResource("/ri/app/mbguru/up.gif")));
			ivjJToolBarButton1.setPreferredSize(new java.awt.Dimension(40, 40));
			ivjJToolBarButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
			ivjJToolBarButton1.setBounds(68, 2, 33, 31);
			ivjJToolBarButton1.setMinimumSize(new java.awt.Dimension(40, 40));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJToolBarButton1;
}
/**
 * Return the JToolBarButton11 property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJToolBarButton11() {
	if (ivjJToolBarButton11 == null) {
		try {
			ivjJToolBarButton11 = new javax.swing.JButton();
			ivjJToolBarButton11.setName("JToolBarButton11");
			ivjJToolBarButton11.setText("");
			ivjJToolBarButton11.setMaximumSize(new java.awt.Dimension(40, 40));
			ivjJToolBarButton11.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjJToolBarButton11.setVerticalTextPosition(SwingConstants.BOTTOM);
			ivjJToolBarButton11.setIcon(new ImageIcon(getClass().getResource("/ri/app/mbguru/down.gif")));
			ivjJToolBarButton11.setPreferredSize(new java.awt.Dimension(40, 40));
			ivjJToolBarButton11.setMargin(new java.awt.Insets(0, 0, 0, 0));
			ivjJToolBarButton11.setBounds(114, 0, 33, 33);
			ivjJToolBarButton11.setMinimumSize(new java.awt.Dimension(40, 40));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJToolBarButton11;
}
/**
 * Return the JToolBarButton12 property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJToolBarButton12() {
	if (ivjJToolBarButton12 == null) {
		try {
			ivjJToolBarButton12 = new javax.swing.JButton();
			ivjJToolBarButton12.setName("JToolBarButton12");
			ivjJToolBarButton12.setText("");
			ivjJToolBarButton12.setMaximumSize(new java.awt.Dimension(40, 40));
			ivjJToolBarButton12.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjJToolBarButton12.setVerticalTextPosition(SwingConstants.BOTTOM);
			ivjJToolBarButton12.setIcon(new ImageIcon(getClass().getResource("/ri/app/mbguru/right.gif")));
			ivjJToolBarButton12.setPreferredSize(new java.awt.Dimension(40, 40));
			ivjJToolBarButton12.setMargin(new java.awt.Insets(0, 0, 0, 0));
			ivjJToolBarButton12.setBounds(13, 86, 33, 31);
			ivjJToolBarButton12.setMinimumSize(new java.awt.Dimension(40, 40));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJToolBarButton12;
}
/**
 * Return the JToolBarButton13 property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJToolBarButton13() {
	if (ivjJToolBarButton13 == null) {
		try {
			ivjJToolBarButton13 = new javax.swing.JButton();
			ivjJToolBarButton13.setName("JToolBarButton13");
			ivjJToolBarButton13.setText("");
			ivjJToolBarButton13.setMaximumSize(new java.awt.Dimension(40, 40));
			ivjJToolBarButton13.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjJToolBarButton13.setVerticalTextPosition(SwingConstants.BOTTOM);
			ivjJToolBarButton13.setIcon(new ImageIcon(getClass().getResource("/ri/app/mbguru/left.gif")));
			ivjJToolBarButton13.setPreferredSize(new java.awt.Dimension(40, 40));
			ivjJToolBarButton13.setMargin(new java.awt.Insets(0, 0, 0, 0));
			ivjJToolBarButton13.setBounds(13, 124, 33, 31);
			ivjJToolBarButton13.setMinimumSize(new java.awt.Dimension(40, 40));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJToolBarButton13;
}
/**
 * Returns the internal list itself. A caller that changes it alters the panel's state without
 * firing any event or refreshing the JLists.
 */
public ArrayList getSavedAvailList() {
	return savedAvailList;
}
public ArrayList getSavedViewList() {
	return savedViewList;
}
/**
 * Return the viewedKeysList property value.
 * @return java.lang.Object[]
 */
public Object[] getViewedKeysList() {
	return fieldViewedKeysList;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {

}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// Every button, both lists and the panel itself report to this object. The handlers then sort
	// events by their source.
	getJToolBarButton11().addActionListener(this);
	getJToolBarButton1().addActionListener(this);
	// The panel listens to its own bound properties. This is the only link between the setters and
	// the visible lists.
	this.addPropertyChangeListener(this);
	getJToolBarButton13().addActionListener(this);
	getJToolBarButton12().addActionListener(this);
	getJList1().addMouseListener(this);
	getJList3().addMouseListener(this);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("ListMoverPanel");
		setLayout(new java.awt.BorderLayout());
		// main sizes its frame from this 518 by 372 value before adding the window borders.
		setSize(518, 372);
		add(getJDialogContentPane(), "Center");
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Keeps a copy of the caller's list, so later moves do not change the caller's list. The array
 * shown is built from the original list, which has the same contents. The viewed list is left as
 * it was.
 */
public void initializeSavedAvailList(ArrayList list) {
	savedAvailList = new ArrayList(list);
	setAvailableKeysList(list.toArray());
}
/**
 * Loads both sides at once. Both the shown arrays and the working lists start with the same
 * contents in the caller's order, and no sort is applied.
 */
public void initializeSavedLists(ArrayList availList, ArrayList viewList) {
	savedAvailList = new ArrayList(availList);
	setAvailableKeysList(availList.toArray());
	savedViewList = new ArrayList(viewList);
	setViewedKeysList(viewList.toArray());
}
/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new javax.swing.JFrame();
		ListMoverPanel aListMoverPanel;
		aListMoverPanel = new ListMoverPanel();
		frame.setContentPane(aListMoverPanel);
		frame.setSize(aListMoverPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		// The frame must be shown first, because its border insets are only known once it is
		// displayable. The size is then widened so the content area keeps the panel's 518 by 372.
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Every click on a list goes to moveViaMouseClick, which acts only on multi-clicks. The list's own
 * mouse handling has already updated its selection by the time this runs.
 */
public void mouseClicked(java.awt.event.MouseEvent e) {
	if (e.getSource() == getJList1()) 
		connEtoM9(e);
	if (e.getSource() == getJList3()) 
		connEtoM10(e);
}
public void mouseEntered(java.awt.event.MouseEvent e) {}
public void mouseExited(java.awt.event.MouseEvent e) {}
public void mousePressed(java.awt.event.MouseEvent e) {}
public void mouseReleased(java.awt.event.MouseEvent e) {}
public void moveKeytoAvailable(Object[] keys) {
	for (int i=0;i<keys.length;i++) {
		// remove drops only the first equal element and does nothing for a key that is absent. add
		// always appends, so a key missing from the viewed list still ends up in the available
		// list.
		savedViewList.remove(keys[i]);
		savedAvailList.add(keys[i]);
	}
	// Replaces savedViewList with a copy of itself and fires savedViewList for outside listeners.
	// The panel's own propertyChange ignores that event.
	setSavedViewList(savedViewList);
	// Only keys returned to the available list are passed through MergeSort.sort before being
	// shown. moveKeytoViewed leaves the viewed list in the order keys were appended.
	MergeSort.sort(savedAvailList);
	// Both lists are republished even when nothing moved. Each toArray call returns a new array,
	// so each setter fires its event and the JLists are refreshed.
	setAvailableKeysList(savedAvailList.toArray());
	setViewedKeysList(savedViewList.toArray());
}
/**
 * Mirror of moveKeytoAvailable with the roles reversed. Selected keys are appended to the end of
 * the viewed list, and neither list is sorted.
 */
public void moveKeytoViewed(Object[] keys) {
	// remove keys from Available key list
	for (int i=0;i<keys.length;i++) {
		savedAvailList.remove(keys[i]);
		savedViewList.add(keys[i]);
	}
	setSavedViewList(savedViewList);
	setAvailableKeysList(savedAvailList.toArray());
	setViewedKeysList(savedViewList.toArray());
}
public void moveViaMouseClick(java.awt.event.MouseEvent mouse,Object[] items,boolean moveToView) {
	// Acts on any click event whose count is above one. A plain double-click therefore moves the
	// selection on its second click.
	if (mouse.getClickCount() > 1) {
		if (moveToView)
			moveKeytoViewed(items);
		else
			moveKeytoAvailable(items);
	}
}
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	// The source check limits this to events from this panel, and the name checks ignore every
	// other property it fires, including savedViewList and savedAvailList.
	if (evt.getSource() == this && (evt.getPropertyName().equals("viewedKeysList"))) 
		connEtoM5(evt);
	if (evt.getSource() == this && (evt.getPropertyName().equals("availableKeysList"))) 
		connEtoM6(evt);
}
/**
 * Sets the availableKeysList property value.
 * @param availableKeysList The new value for the property.
 * @see #getAvailableKeysList
 */
public void setAvailableKeysList(Object[] availableKeysList) {
	Object[] oldValue = fieldAvailableKeysList;
	fieldAvailableKeysList = availableKeysList;
	// Component.firePropertyChange skips the event only when both values are equal and non-null.
	// Arrays compare by identity, so passing a new array always notifies listeners.
	firePropertyChange("availableKeysList", oldValue, availableKeysList);
}
/**
 * Stores the caller's list itself, not a copy. Neither the shown arrays nor the JLists are
 * updated, so the display only catches up on the next move.
 */
public void setSavedAvailList(ArrayList list) {
	ArrayList oldValue = savedAvailList;
	savedAvailList = list;
	firePropertyChange("savedAvailList", oldValue, list);
}
public void setSavedViewList(ArrayList list) {
	ArrayList oldValue = null;
	// Unlike setSavedAvailList, this keeps a copy of the argument. It passes null as the old
	// value, so the event fires even when the contents did not change.
	savedViewList = new ArrayList(list);
	firePropertyChange("savedViewList", oldValue, list);
}
/**
 * Sets the viewedKeysList property value.
 * @param viewedKeysList The new value for the property.
 * @see #getViewedKeysList
 */
public void setViewedKeysList(Object[] viewedKeysList) {
	Object[] oldValue = fieldViewedKeysList;
	fieldViewedKeysList = viewedKeysList;
	firePropertyChange("viewedKeysList", oldValue, viewedKeysList);
}
/**
 * Swaps the viewed key at item with its neighbour above (moveUp true) or below, and returns the
 * neighbour's index. Example: with [A, B, C], moving index 2 down gives tmpNum 3. This index is
 * only valid when the JList shows savedViewList in the same order.
 */
public int sortViewedKeys(boolean moveUp,int item) {
	int tmpNum = 0;
	if (moveUp)
		tmpNum = item - 1;
	else
		tmpNum = item + 1;
	// Both reads come before either write. An out-of-range index, such as -1 with no selection or
	// one past either end, throws here and leaves the list unchanged.
	Object tmpVal = savedViewList.get(item);
	Object tmp = savedViewList.get(tmpNum);
	savedViewList.set(item,tmp);
	savedViewList.set(tmpNum,tmpVal);
	// Publishing the array refreshes JList3 and clears its selection. The caller then restores the
	// selection from the returned index.
	setViewedKeysList(savedViewList.toArray());
	setSavedViewList(savedViewList);
	return tmpNum;
}
}
