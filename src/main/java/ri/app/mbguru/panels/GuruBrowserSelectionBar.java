/*
 * A Swing panel of four stacked rows keeps its combo boxes in two-way sync with a
 * GuruKeyBrowserHandler. Each row has a caption, a key combo box and a value combo box. Attaching
 * a handler through setGuruKeyBrowserHandler1This cascades the same object into this12, this13,
 * this14 and this15, so one handler serves every row. Row N is bound to that handler's keyN,
 * valueN, keyMenuN and value-menu properties. Combo selections reach the handler through
 * actionPerformed, while combo model swaps and handler property changes arrive through
 * propertyChange. Each direction runs through a SetSource/SetTarget pair guarded by a per-link
 * aligning flag, so the echo of a write is ignored. A cursor flag is raised and cleared around
 * every combo action and every panel mouse release.
 */
package ri.app.mbguru.panels;

import java.awt.event.KeyEvent;
import java.util.EventObject;

/**
 * The panel is itself the action, mouse and property-change listener for its combos, inner panel
 * and handlers, and it tells the sources apart by identity in each callback. Only the no-argument
 * constructor builds the child components and registers those listeners.
 */
public class GuruBrowserSelectionBar extends javax.swing.JPanel implements java.awt.event.ActionListener, java.awt.event.MouseListener, java.beans.PropertyChangeListener {
	private static final long serialVersionUID = -1571000981602256436L;
	private ri.app.mbguru.GuruPopupMenu ivjGuruPopupMenu1 = null;
	/**
	 * Each ConnPtoPN link has one of these flags, set while either direction of that link is
	 * writing. The combo or handler event caused by the write re-enters the opposite direction,
	 * finds the flag set and returns without writing back. Every catch clears the flag before
	 * handing on the exception, so one failure cannot leave a link blocked for good.
	 */
	private boolean ivjConnPtoP10Aligning = false;
	private boolean ivjConnPtoP11Aligning = false;
	private boolean ivjConnPtoP13Aligning = false;
	private boolean ivjConnPtoP14Aligning = false;
	private boolean ivjConnPtoP15Aligning = false;
	private boolean ivjConnPtoP2Aligning = false;
	private boolean ivjConnPtoP3Aligning = false;
	private boolean ivjConnPtoP4Aligning = false;
	private boolean ivjConnPtoP5Aligning = false;
	private boolean ivjConnPtoP6Aligning = false;
	/**
	 * Handler attached from outside; row 1 (JComboBox1 and JComboBox2) is bound to its key1,
	 * value1, keyMenu1 and vauleMenu1 properties.
	 */
	private GuruKeyBrowserHandler ivjGuruKeyBrowserHandler1 = null;
	/**
	 * Key combo of row 1; it is also the only combo with an extra rule, the change check on
	 * key1String.
	 */
	private javax.swing.JComboBox ivjJComboBox1 = null;

// ConnPtoP2 is the pipe in which the model passes between the JComboBox2 and the GuruKeyBrowserHandler1.

	private javax.swing.JComboBox ivjJComboBox2 = null;
	/**
	 * Key combo of row 2, bound to this12's key2 and keyMenu2; JComboBox4 is the value combo of
	 * that row.
	 */
	private javax.swing.JComboBox ivjJComboBox3 = null;
	/**
	 * Key combo of row 3, bound to this13's key3 and keyMenu3; JComboBox41 holds that row's value.
	 */
	private javax.swing.JComboBox ivjJComboBox31 = null;
	/**
	 * Key combo of row 4, bound to this14's key4 and keyMenu4; JComboBox411 holds that row's
	 * value.
	 */
	private javax.swing.JComboBox ivjJComboBox311 = null;
	private javax.swing.JComboBox ivjJComboBox4 = null;
	private javax.swing.JComboBox ivjJComboBox41 = null;
	private javax.swing.JComboBox ivjJComboBox411 = null;
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JLabel ivjJLabel2 = null;
	private javax.swing.JLabel ivjJLabel21 = null;
	private javax.swing.JLabel ivjJLabel211 = null;
	private javax.swing.JPanel ivjJPanel3 = null;
	/**
	 * Receives GuruKeyBrowserHandler1 through connPtoP3SetTarget and drives row 2.
	 */
	private GuruKeyBrowserHandler ivjthis12 = null;
	/**
	 * Receives this12 through connPtoP4SetTarget and drives row 3.
	 */
	private GuruKeyBrowserHandler ivjthis13 = null;
	/**
	 * Receives this13 through connPtoP5SetTarget and drives row 4.
	 */
	private GuruKeyBrowserHandler ivjthis14 = null;
	/**
	 * Receives this14 through connPtoP6SetTarget; no combo is bound to it and the panel does not
	 * listen to it.
	 */
	private GuruKeyBrowserHandler ivjthis15 = null;
	private boolean ivjConnPtoP9Aligning = false;
	private boolean ivjConnPtoP17Aligning = false;

	// ConnPtoP8 aligning flag for the link of GuruBrowserSelectionBar.JComboBox4 to this12.value2

	private boolean ivjConnPtoP8Aligning = false;
	private boolean ivjConnPtoP1Aligning = false;
	private boolean ivjConnPtoP20Aligning = false;
	private boolean ivjConnPtoP21Aligning = false;
	private boolean ivjConnPtoP22Aligning = false;
	private boolean ivjConnPtoP23Aligning = false;
	/**
	 * Null until setGuruCursorFlag1This is called. actionPerformed and mouseReleased dereference
	 * it without a check, so it must be set before any combo fires or the panel is clicked.
	 */
	private ri.app.mbguru.GuruCursorFlag ivjGuruCursorFlag1 = null;
	private boolean ivjConnPtoP25Aligning = false;
		private boolean ivjConnPtoP18Aligning = false;
	/**
	 * Last key passed from JComboBox1 to the handler by connPtoP25SetTarget. Keys the handler
	 * pushes into the combo, and keys passed by connEtoM9, do not update it.
	 */
	private String key1String = "noneyet";
	/**
	 * Holds the combined listener returned by the multicaster's add and remove, and is null when
	 * no listener is registered. It is transient, so listeners are not serialized with the panel.
	 */
	protected transient GuruBrowserSelectionBarListener fieldGuruBrowserSelectionBarListenerEventMulticaster = null;

/**
 * Only this constructor calls initialize, so only it lays out the rows and registers the
 * listeners.
 */
public GuruBrowserSelectionBar() {
	super();
	initialize();
}
/**
 * These constructors skip initialize. The panel stays empty and no listeners are registered,
 * although the lazy getters still create combos on demand.
 */
public GuruBrowserSelectionBar(java.awt.LayoutManager layout) {
	super(layout);
}
public GuruBrowserSelectionBar(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public GuruBrowserSelectionBar(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
public void actionPerformed(java.awt.event.ActionEvent e) {

	// The busy flag is enabled before the dispatch and cleared at the end. The connection methods
	// swallow exceptions inside their try blocks, so a failed write still reaches the clear.
	getGuruCursorFlag1().setBusyFlagEnable(true);

	// Each combo maps to one link that writes its selection into a handler property. For example,
	// picking an item in JComboBox41 runs connPtoP17SetTarget, which calls this13.setValue3 with
	// that item.
	if (e.getSource() == getJComboBox41()) {
		connPtoP17SetTarget();
	}

// JComboBox4 passes its selection on to this12.value2.

	if (e.getSource() == getJComboBox4()) {
		connPtoP8SetTarget();
	}

// ======================================================================
// JComboBox411 passes its selection on through the connPtoP23 pipe
// ======================================================================

	if (e.getSource() == getJComboBox411()) {
		 connPtoP23SetTarget();
	}

// ==========================================================================
//		JComboBox2 passes its selection through connPtoP20SetTarget()
//		to the controlled bean.
// ===========================================================================

	if (e.getSource() == getJComboBox2()) {
		 connPtoP20SetTarget();
	}

// =============================================================================
//		JComboBox1 passes its selection through connPtoP25SetTarget()
//		which populates key 1
// =============================================================================


	if (e.getSource() == getJComboBox1()) {
		// Unlike the other rows, this link checks key1String first, so re-selecting the current
		// key does not call setKey1 again.
		connPtoP25SetTarget();
	}

	// The row 4 key selection goes to this14.setKey4.
	if (e.getSource() == getJComboBox311()) {
		connPtoP18SetTarget();
	}

// =============================================================================
//		connPtoP22SetTarget() pumps the selection from JComboBox31 to the
//		controlled bean. The listener is registered in initConnections.
// =============================================================================

	if (e.getSource() == getJComboBox31()) {
		connPtoP22SetTarget();
	}

	// The row 2 key selection goes to this12.setKey2.
	if (e.getSource() == getJComboBox3()) {
		connPtoP21SetTarget();
	}
getGuruCursorFlag1().setBusyFlagClear(true);

}
public void addGuruBrowserSelectionBarListener(GuruBrowserSelectionBarListener newListener) {
	// Starting from null, the first add makes the field refer to the new listener, and later adds
	// chain further listeners onto it.
	fieldGuruBrowserSelectionBarListenerEventMulticaster = GuruBrowserSelectionBarListenerEventMulticaster.add(fieldGuruBrowserSelectionBarListenerEventMulticaster, newListener);
	return;
}
/**
 * connEtoM1:  (JPanel3.mouse.mouseReleased(java.awt.event.MouseEvent) --> GuruPopupMenu1.setGuruPopupMenuHandler1MouseData(Ljava.awt.event.MouseEvent;)V)
 * @param arg1 java.awt.event.MouseEvent
 */
private void connEtoM1(java.awt.event.MouseEvent arg1) {

	// The popup menu is null until setGuruPopupMenu1This is called. The resulting exception is
	// caught and discarded, so a release then does nothing beyond toggling the cursor flag.
	try {
		getGuruPopupMenu1().setGuruPopupMenuHandler1MouseData(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM3:  (JComboBox1.propertyChange.propertyChange(java.beans.PropertyChangeEvent) --> GuruBrowserSelectionBar.connEtoM9()V)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoM3(java.beans.PropertyChangeEvent arg1) {

	try {
		// Runs after JComboBox1's model is replaced. It tries to select "ri.sys.ObjClass" and then
		// passes whatever JComboBox1 shows afterwards to the handler through connEtoM9.
		getJComboBox1().setSelectedItem("ri.sys.ObjClass");
		connEtoM9();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM9:  (GuruBrowserSelectionBar.connEtoM3() --> GuruKeyBrowserHandler1.setKey1(Ljava.lang.String;)V)
 */
private void connEtoM9() {

	try {
		// This path skips both the aligning flag and the key1String check. setKey1 is called even
		// when the key is unchanged, and key1String keeps its previous value.
		getGuruKeyBrowserHandler1().setKey1((String) getJComboBox1().getSelectedItem());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Every SetSource method copies a handler property into a combo, and every SetTarget method copies
 * the combo back into the handler. With no handler attached both directions only toggle the flag.
 */
private void connPtoP10SetSource() {

	try {
		if (!ivjConnPtoP10Aligning) {
			ivjConnPtoP10Aligning = true;
			if (getthis13() != null) {
				getJComboBox31().setModel(getthis13().getKeyMenu3());
			};
			ivjConnPtoP10Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		// Clearing the flag here keeps the link usable after a failed write.
		ivjConnPtoP10Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * The cast requires the combo to hold a DefaultComboBoxModel. Any other model type throws
 * ClassCastException, which is swallowed, so the handler keeps its old menu.
 */
private void connPtoP10SetTarget() {

	try {
		if (!ivjConnPtoP10Aligning) {
			ivjConnPtoP10Aligning = true;
			if (getthis13() != null) {
				getthis13().setKeyMenu3((javax.swing.DefaultComboBoxModel) getJComboBox31().getModel());
			};
			ivjConnPtoP10Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP10Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * this14's keyMenu4 becomes the model of the row 4 key combo.
 */
private void connPtoP11SetSource() {

	try {
		if (!ivjConnPtoP11Aligning) {
			ivjConnPtoP11Aligning = true;
			if (getthis14() != null) {
				getJComboBox311().setModel(getthis14().getKeyMenu4());
			};
			ivjConnPtoP11Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP11Aligning = false;
		handleException(ivjExc);
	}
}

private void connPtoP11SetTarget() {

	try {
		if (!ivjConnPtoP11Aligning) {
			ivjConnPtoP11Aligning = true;
			if (getthis14() != null) {
				getthis14().setKeyMenu4((javax.swing.DefaultComboBoxModel) getJComboBox311().getModel());
			};
			ivjConnPtoP11Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP11Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * The handler property is spelled vauleMenu2. The name tested in propertyChange must match it
 * exactly or this link never runs.
 */
private void connPtoP13SetSource() {

	try {
		if (!ivjConnPtoP13Aligning) {
			ivjConnPtoP13Aligning = true;
			if (getthis12() != null) {
				getJComboBox4().setModel(getthis12().getVauleMenu2());
			};
			ivjConnPtoP13Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP13Aligning = false;
		handleException(ivjExc);
	}
}

private void connPtoP13SetTarget() {

	try {
		if (!ivjConnPtoP13Aligning) {
			ivjConnPtoP13Aligning = true;
			if (getthis12() != null) {
				getthis12().setVauleMenu2((javax.swing.DefaultComboBoxModel) getJComboBox4().getModel());
			};
			ivjConnPtoP13Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP13Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * this13's valueMenu3 becomes the model of the row 3 value combo.
 */
private void connPtoP14SetSource() {

	try {
		if (!ivjConnPtoP14Aligning) {
			ivjConnPtoP14Aligning = true;
			if (getthis13() != null) {
				getJComboBox41().setModel(getthis13().getValueMenu3());
			};
			ivjConnPtoP14Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP14Aligning = false;
		handleException(ivjExc);
	}
}

private void connPtoP14SetTarget() {

	try {
		if (!ivjConnPtoP14Aligning) {
			ivjConnPtoP14Aligning = true;
			if (getthis13() != null) {
				getthis13().setValueMenu3((javax.swing.DefaultComboBoxModel) getJComboBox41().getModel());
			};
			ivjConnPtoP14Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP14Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * this14's valueMenu4 becomes the model of the row 4 value combo.
 */
private void connPtoP15SetSource() {

	try {
		if (!ivjConnPtoP15Aligning) {
			ivjConnPtoP15Aligning = true;
			if (getthis14() != null) {
				getJComboBox411().setModel(getthis14().getValueMenu4());
			};
			ivjConnPtoP15Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP15Aligning = false;
		handleException(ivjExc);
	}
}

private void connPtoP15SetTarget() {

	try {
		if (!ivjConnPtoP15Aligning) {
			ivjConnPtoP15Aligning = true;
			if (getthis14() != null) {
				getthis14().setValueMenu4((javax.swing.DefaultComboBoxModel) getJComboBox411().getModel());
			};
			ivjConnPtoP15Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP15Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * Selecting an item raises an action event on JComboBox41. That event reaches connPtoP17SetTarget,
 * which finds the flag set and leaves value3 alone.
 */
private void connPtoP17SetSource() {

	try {
		if (!ivjConnPtoP17Aligning) {
			ivjConnPtoP17Aligning = true;
			if (getthis13() != null) {
				getJComboBox41().setSelectedItem(getthis13().getValue3());
			};
			ivjConnPtoP17Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP17Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * A null selection is passed on as null. A non-String item would fail the cast, and the exception
 * is swallowed.
 */
private void connPtoP17SetTarget() {

	try {
		if (!ivjConnPtoP17Aligning) {
			ivjConnPtoP17Aligning = true;
			if (getthis13() != null) {
				getthis13().setValue3((String) getJComboBox41().getSelectedItem());
			};
			ivjConnPtoP17Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP17Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * this14's key4 becomes the selection of JComboBox311.
 */
private void connPtoP18SetSource() {

	try {
		if (!ivjConnPtoP18Aligning) {
			ivjConnPtoP18Aligning = true;
			if (getthis14() != null) {
				getJComboBox311().setSelectedItem(getthis14().getKey4());
			};
			ivjConnPtoP18Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP18Aligning = false;
		handleException(ivjExc);
	}
}

private void connPtoP18SetTarget() {

	try {
		if (!ivjConnPtoP18Aligning) {
			ivjConnPtoP18Aligning = true;
			if (getthis14() != null) {
				getthis14().setKey4((String) getJComboBox311().getSelectedItem());
			};
			ivjConnPtoP18Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP18Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * this handler's keyMenu1 becomes JComboBox1's model. That fires the combo's "model" change, and
 * propertyChange then runs connPtoP1SetTarget (blocked by the flag) and then connEtoM3.
 */
private void connPtoP1SetSource() {

	try {
		if (!ivjConnPtoP1Aligning) {
			ivjConnPtoP1Aligning = true;
			if (getGuruKeyBrowserHandler1() != null) {
				getJComboBox1().setModel(getGuruKeyBrowserHandler1().getKeyMenu1());
			};
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}

private void connPtoP1SetTarget() {

	try {
		if (!ivjConnPtoP1Aligning) {
			ivjConnPtoP1Aligning = true;
			if (getGuruKeyBrowserHandler1() != null) {
				getGuruKeyBrowserHandler1().setKeyMenu1((javax.swing.DefaultComboBoxModel) getJComboBox1().getModel());
			};
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * value1 becomes JComboBox2's selection.
 */
private void connPtoP20SetSource() {

	try {
		if (!ivjConnPtoP20Aligning) {
			ivjConnPtoP20Aligning = true;
			if (getGuruKeyBrowserHandler1() != null) {
				getJComboBox2().setSelectedItem(getGuruKeyBrowserHandler1().getValue1());
			};
			ivjConnPtoP20Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP20Aligning = false;
		handleException(ivjExc);
	}
}

private void connPtoP20SetTarget() {

	try {
		if (!ivjConnPtoP20Aligning) {
			ivjConnPtoP20Aligning = true;
			if (getGuruKeyBrowserHandler1() != null) {
				getGuruKeyBrowserHandler1().setValue1((String) getJComboBox2().getSelectedItem());
			};
			ivjConnPtoP20Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP20Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * this12's key2 becomes JComboBox3's selection.
 */
private void connPtoP21SetSource() {

	try {
		if (!ivjConnPtoP21Aligning) {
			ivjConnPtoP21Aligning = true;
			if (getthis12() != null) {
				getJComboBox3().setSelectedItem(getthis12().getKey2());
			};
			ivjConnPtoP21Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP21Aligning = false;
		handleException(ivjExc);
	}
}

private void connPtoP21SetTarget() {

	try {
		if (!ivjConnPtoP21Aligning) {
			ivjConnPtoP21Aligning = true;
			if (getthis12() != null) {
				getthis12().setKey2((String) getJComboBox3().getSelectedItem());
			};
			ivjConnPtoP21Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP21Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * this13's key3 becomes JComboBox31's selection.
 */
private void connPtoP22SetSource() {

	try {
		if (!ivjConnPtoP22Aligning) {
			ivjConnPtoP22Aligning = true;
			if (getthis13() != null) {
				getJComboBox31().setSelectedItem(getthis13().getKey3());
			};
			ivjConnPtoP22Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP22Aligning = false;
		handleException(ivjExc);
	}
}

private void connPtoP22SetTarget() {

	try {
		if (!ivjConnPtoP22Aligning) {
			ivjConnPtoP22Aligning = true;
			if (getthis13() != null) {
				getthis13().setKey3((String) getJComboBox31().getSelectedItem());
			};
			ivjConnPtoP22Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP22Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * this14's value4 becomes JComboBox411's selection.
 */
private void connPtoP23SetSource() {

	try {
		if (!ivjConnPtoP23Aligning) {
			ivjConnPtoP23Aligning = true;
			if (getthis14() != null) {
				getJComboBox411().setSelectedItem(getthis14().getValue4());
			};
			ivjConnPtoP23Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP23Aligning = false;
		handleException(ivjExc);
	}
}

private void connPtoP23SetTarget() {

	try {
		if (!ivjConnPtoP23Aligning) {
			ivjConnPtoP23Aligning = true;
			if (getthis14() != null) {
				getthis14().setValue4((String) getJComboBox411().getSelectedItem());
			};
			ivjConnPtoP23Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP23Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * The action event from this selection reaches connPtoP25SetTarget with the flag set, so nothing
 * is written back. key1String is not changed here either.
 */
private void connPtoP25SetSource() {

	try {
		if (!ivjConnPtoP25Aligning) {
			ivjConnPtoP25Aligning = true;
			if (getGuruKeyBrowserHandler1() != null) {
				getJComboBox1().setSelectedItem(getGuruKeyBrowserHandler1().getKey1());
			};
			ivjConnPtoP25Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP25Aligning = false;
		handleException(ivjExc);
	}
}

private void connPtoP25SetTarget() {

	// only pass key 1 on when the selection has changed
	String selectedKey = (String) getJComboBox1().getSelectedItem();
	// Both a null selection and one equal to key1String are skipped. Trace: key1String starts as
	// "noneyet"; choosing "A" calls setKey1("A") and stores "A"; choosing "A" again is skipped;
	// choosing "B" passes. A selection equal to "noneyet" is skipped until another key has been
	// passed.
	if (selectedKey != null && key1String.compareTo(selectedKey) != 0){
	
	
	try {
		if (!ivjConnPtoP25Aligning) {
			ivjConnPtoP25Aligning = true;
			if (getGuruKeyBrowserHandler1() != null) {
				getGuruKeyBrowserHandler1().setKey1((String) getJComboBox1().getSelectedItem());
				// key1String changes only when a handler is attached and the flag is clear. With
				// no handler, the next selection is compared with the old value again.
				key1String = (String) getJComboBox1().getSelectedItem();
			};
			ivjConnPtoP25Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP25Aligning = false;
		handleException(ivjExc);
	}
	}
}

/**
 * connPtoP2SetSource:  (guruKeyBrowserHandler1.vauleMenu1 <--> JComboBox2.model)
 */
private void connPtoP2SetSource() {

	try {
		if (!ivjConnPtoP2Aligning) {
			ivjConnPtoP2Aligning = true;
			if (getGuruKeyBrowserHandler1() != null) {
				getJComboBox2().setModel(getGuruKeyBrowserHandler1().getVauleMenu1());
			};
			ivjConnPtoP2Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP2Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * connPtoP2SetTarget:  (guruKeyBrowserHandler1.vauleMenu1 <--> JComboBox2.model)
 */
private void connPtoP2SetTarget() {

	try {
		if (!ivjConnPtoP2Aligning) {
			ivjConnPtoP2Aligning = true;
			if (getGuruKeyBrowserHandler1() != null) {
				getGuruKeyBrowserHandler1().setVauleMenu1( (javax.swing.DefaultComboBoxModel)getJComboBox2().getModel());
			};
			ivjConnPtoP2Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP2Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * connPtoP3SetSource:  (GuruKeyBrowserHandler1 <--> this12)
 */
private void connPtoP3SetSource() {

	// Copies this12 back into GuruKeyBrowserHandler1. When it runs from setthis12 during
	// connPtoP3SetTarget, the flag is already set and nothing happens.
	try {
		if (!ivjConnPtoP3Aligning) {
			ivjConnPtoP3Aligning = true;
			setGuruKeyBrowserHandler1(getthis12());
			ivjConnPtoP3Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP3Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * connPtoP3SetTarget:  (GuruKeyBrowserHandler1 <--> this12)
 */
private void connPtoP3SetTarget() {

	// Starts the cascade: setthis12 runs connPtoP4SetTarget, which sets this13 and so on down to
	// this15, so one assignment reaches every row.
	try {
		if (!ivjConnPtoP3Aligning) {
			ivjConnPtoP3Aligning = true;
			setthis12(getGuruKeyBrowserHandler1());
			ivjConnPtoP3Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP3Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * Copies this13 back into this12. When it runs from setthis13 during connPtoP4SetTarget, the flag
 * blocks it.
 */
private void connPtoP4SetSource() {

	try {
		if (!ivjConnPtoP4Aligning) {
			ivjConnPtoP4Aligning = true;
			setthis12(getthis13());
			ivjConnPtoP4Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * Second step of the cascade, from this12 into this13.
 */
private void connPtoP4SetTarget() {

	try {
		if (!ivjConnPtoP4Aligning) {
			ivjConnPtoP4Aligning = true;
			setthis13(getthis12());
			ivjConnPtoP4Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * Copies this14 back into this13. When it runs from setthis14 during connPtoP5SetTarget, the flag
 * blocks it.
 */
private void connPtoP5SetSource() {

	try {
		if (!ivjConnPtoP5Aligning) {
			ivjConnPtoP5Aligning = true;
			setthis13(getthis14());
			ivjConnPtoP5Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP5Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * Third step of the cascade, from this13 into this14.
 */
private void connPtoP5SetTarget() {

	try {
		if (!ivjConnPtoP5Aligning) {
			ivjConnPtoP5Aligning = true;
			setthis14(getthis13());
			ivjConnPtoP5Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP5Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * Copies this15 back into this14. When it runs from setthis15 during connPtoP6SetTarget, the flag
 * blocks it.
 */
private void connPtoP6SetSource() {

	try {
		if (!ivjConnPtoP6Aligning) {
			ivjConnPtoP6Aligning = true;
			setthis14(getthis15());
			ivjConnPtoP6Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP6Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * Last step of the cascade, from this14 into this15.
 */
private void connPtoP6SetTarget() {

	try {
		if (!ivjConnPtoP6Aligning) {
			ivjConnPtoP6Aligning = true;
			setthis15(getthis14());
			ivjConnPtoP6Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP6Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * this12's value2 becomes JComboBox4's selection.
 */
private void connPtoP8SetSource() {

	try {
		if (!ivjConnPtoP8Aligning) {
			ivjConnPtoP8Aligning = true;
			if (getthis12() != null) {
				getJComboBox4().setSelectedItem(getthis12().getValue2());
			};
			ivjConnPtoP8Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP8Aligning = false;
		handleException(ivjExc);
	}
}

private void connPtoP8SetTarget() {

	try {
		if (!ivjConnPtoP8Aligning) {
			ivjConnPtoP8Aligning = true;
			if (getthis12() != null) {
				getthis12().setValue2((String) getJComboBox4().getSelectedItem());
			};
			ivjConnPtoP8Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP8Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * this12's keyMenu2 becomes JComboBox3's model.
 */
private void connPtoP9SetSource() {

	try {
		if (!ivjConnPtoP9Aligning) {
			ivjConnPtoP9Aligning = true;
			if (getthis12() != null) {
				getJComboBox3().setModel(getthis12().getKeyMenu2());
			};
			ivjConnPtoP9Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP9Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * JComboBox3 has no property-change registration, so this push runs only at initialization and
 * whenever this12 changes, never on a later model swap.
 */
private void connPtoP9SetTarget() {

	try {
		if (!ivjConnPtoP9Aligning) {
			ivjConnPtoP9Aligning = true;
			if (getthis12() != null) {
				getthis12().setKeyMenu2((javax.swing.DefaultComboBoxModel) getJComboBox3().getModel());
			};
			ivjConnPtoP9Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP9Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * With no listener registered the event is dropped. Otherwise it goes to the multicaster, which
 * passes it on to the chained listeners.
 */
protected void fireJPanel3Mouse_mouseReleased(EventObject newEvent) {
	if (fieldGuruBrowserSelectionBarListenerEventMulticaster == null) {
		return;
	};
	fieldGuruBrowserSelectionBarListenerEventMulticaster.JPanel3Mouse_mouseReleased(newEvent);
}
private ri.app.mbguru.GuruCursorFlag getGuruCursorFlag1() {
	return ivjGuruCursorFlag1;
}
/**
 * These public "This" accessors let outside code reach the private getters and setters.
 */
public ri.app.mbguru.GuruCursorFlag getGuruCursorFlag1This() {
	return getGuruCursorFlag1();
}
private GuruKeyBrowserHandler getGuruKeyBrowserHandler1() {
	return ivjGuruKeyBrowserHandler1;
}
public GuruKeyBrowserHandler getGuruKeyBrowserHandler1This() {
	return getGuruKeyBrowserHandler1();
}
private ri.app.mbguru.GuruPopupMenu getGuruPopupMenu1() {
	return ivjGuruPopupMenu1;
}
public ri.app.mbguru.GuruPopupMenu getGuruPopupMenu1This() {
	return getGuruPopupMenu1();
}
/**
 * Return the JComboBox1 property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBox1() {
	// Every combo gets the same sizing: 200x30 minimum and preferred, and a 32767 maximum width so
	// the vertical BoxLayout can stretch it across the panel. The font style 0 is plain.
	if (ivjJComboBox1 == null) {
		try {
			ivjJComboBox1 = new javax.swing.JComboBox();
			ivjJComboBox1.setName("JComboBox1");
			ivjJComboBox1.setPreferredSize(new java.awt.Dimension(200, 30));
			ivjJComboBox1.setFont(new java.awt.Font("dialog", 0, 14));
			ivjJComboBox1.setMinimumSize(new java.awt.Dimension(200, 30));
			ivjJComboBox1.setMaximumSize(new java.awt.Dimension(32767, 100));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBox1;
}
/**
 * Return the JComboBox2 property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBox2() {
	if (ivjJComboBox2 == null) {
		try {
			ivjJComboBox2 = new javax.swing.JComboBox();
			ivjJComboBox2.setName("JComboBox2");
			ivjJComboBox2.setMaximumSize(new java.awt.Dimension(32767, 100));
			ivjJComboBox2.setPreferredSize(new java.awt.Dimension(200, 30));
			ivjJComboBox2.setFont(new java.awt.Font("dialog", 0, 14));
			ivjJComboBox2.setMinimumSize(new java.awt.Dimension(200, 30));
			ivjJComboBox2.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBox2;
}
/**
 * Return the JComboBox3 property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBox3() {
	if (ivjJComboBox3 == null) {
		try {
			ivjJComboBox3 = new javax.swing.JComboBox();
			ivjJComboBox3.setName("JComboBox3");
			ivjJComboBox3.setMaximumSize(new java.awt.Dimension(32767, 100));
			ivjJComboBox3.setPreferredSize(new java.awt.Dimension(200, 30));
			ivjJComboBox3.setFont(new java.awt.Font("dialog", 0, 14));
			ivjJComboBox3.setEditable(false);
			ivjJComboBox3.setMinimumSize(new java.awt.Dimension(200, 30));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBox3;
}
/**
 * Return the JComboBox31 property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBox31() {
	if (ivjJComboBox31 == null) {
		try {
			ivjJComboBox31 = new javax.swing.JComboBox();
			ivjJComboBox31.setName("JComboBox31");
			ivjJComboBox31.setPreferredSize(new java.awt.Dimension(200, 30));
			ivjJComboBox31.setFont(new java.awt.Font("dialog", 0, 14));
			ivjJComboBox31.setMinimumSize(new java.awt.Dimension(200, 30));
			ivjJComboBox31.setMaximumSize(new java.awt.Dimension(32767, 100));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBox31;
}
/**
 * Return the JComboBox311 property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBox311() {
	if (ivjJComboBox311 == null) {
		try {
			ivjJComboBox311 = new javax.swing.JComboBox();
			ivjJComboBox311.setName("JComboBox311");
			ivjJComboBox311.setPreferredSize(new java.awt.Dimension(200, 30));
			ivjJComboBox311.setFont(new java.awt.Font("dialog", 0, 14));
			ivjJComboBox311.setMinimumSize(new java.awt.Dimension(200, 30));
			ivjJComboBox311.setMaximumSize(new java.awt.Dimension(32767, 100));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBox311;
}
/**
 * Return the JComboBox4 property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBox4() {
	if (ivjJComboBox4 == null) {
		try {
			ivjJComboBox4 = new javax.swing.JComboBox();
			ivjJComboBox4.setName("JComboBox4");
			ivjJComboBox4.setPreferredSize(new java.awt.Dimension(200, 30));
			ivjJComboBox4.setFont(new java.awt.Font("dialog", 0, 14));
			ivjJComboBox4.setMinimumSize(new java.awt.Dimension(200, 30));
			ivjJComboBox4.setMaximumSize(new java.awt.Dimension(32767, 100));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBox4;
}
/**
 * Return the JComboBox41 property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBox41() {
	if (ivjJComboBox41 == null) {
		try {
			ivjJComboBox41 = new javax.swing.JComboBox();
			ivjJComboBox41.setName("JComboBox41");
			ivjJComboBox41.setPreferredSize(new java.awt.Dimension(200, 30));
			ivjJComboBox41.setFont(new java.awt.Font("dialog", 0, 14));
			ivjJComboBox41.setMinimumSize(new java.awt.Dimension(200, 30));
			ivjJComboBox41.setMaximumSize(new java.awt.Dimension(32767, 100));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBox41;
}
/**
 * Return the JComboBox411 property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBox411() {
	if (ivjJComboBox411 == null) {
		try {
			ivjJComboBox411 = new javax.swing.JComboBox();
			ivjJComboBox411.setName("JComboBox411");
			ivjJComboBox411.setPreferredSize(new java.awt.Dimension(200, 30));
			ivjJComboBox411.setFont(new java.awt.Font("dialog", 0, 14));
			ivjJComboBox411.setMinimumSize(new java.awt.Dimension(200, 30));
			ivjJComboBox411.setMaximumSize(new java.awt.Dimension(32767, 100));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBox411;
}

/**
 * The captions are fixed at 54x17 in bold (style 1) and centered.
 */
private javax.swing.JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText("Key 1");
			ivjJLabel1.setMaximumSize(new java.awt.Dimension(54, 17));
			ivjJLabel1.setPreferredSize(new java.awt.Dimension(54, 17));
			ivjJLabel1.setFont(new java.awt.Font("Arial", 1, 12));
			ivjJLabel1.setMinimumSize(new java.awt.Dimension(54, 17));
			ivjJLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}

private javax.swing.JLabel getJLabel2() {
	if (ivjJLabel2 == null) {
		try {
			ivjJLabel2 = new javax.swing.JLabel();
			ivjJLabel2.setName("JLabel2");
			ivjJLabel2.setText("Key 2");
			ivjJLabel2.setMaximumSize(new java.awt.Dimension(54, 17));
			ivjJLabel2.setPreferredSize(new java.awt.Dimension(54, 17));
			ivjJLabel2.setFont(new java.awt.Font("Arial", 1, 12));
			ivjJLabel2.setMinimumSize(new java.awt.Dimension(54, 17));
			ivjJLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel2;
}
private javax.swing.JLabel getJLabel21() {
	if (ivjJLabel21 == null) {
		try {
			ivjJLabel21 = new javax.swing.JLabel();
			ivjJLabel21.setName("JLabel21");
			ivjJLabel21.setText("Key 3");
			ivjJLabel21.setMaximumSize(new java.awt.Dimension(54, 17));
			ivjJLabel21.setPreferredSize(new java.awt.Dimension(54, 17));
			ivjJLabel21.setFont(new java.awt.Font("Arial", 1, 12));
			ivjJLabel21.setMinimumSize(new java.awt.Dimension(54, 17));
			ivjJLabel21.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel21;
}
/**
 * Return the JLabel211 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel211() {
	if (ivjJLabel211 == null) {
		try {
			ivjJLabel211 = new javax.swing.JLabel();
			ivjJLabel211.setName("JLabel211");
			ivjJLabel211.setText("Key 4");
			ivjJLabel211.setMaximumSize(new java.awt.Dimension(54, 17));
			ivjJLabel211.setPreferredSize(new java.awt.Dimension(54, 17));
			ivjJLabel211.setFont(new java.awt.Font("Arial", 1, 12));
			ivjJLabel211.setMinimumSize(new java.awt.Dimension(54, 17));
			ivjJLabel211.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel211;
}
/**
 * Return the JPanel3 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel3() {
	if (ivjJPanel3 == null) {
		try {
			ivjJPanel3 = new javax.swing.JPanel();
			ivjJPanel3.setName("JPanel3");
			// The field is assigned before this call. getJPanel3BoxLayout calls getJPanel3 again,
			// which then returns this instance instead of recursing.
			ivjJPanel3.setLayout(getJPanel3BoxLayout());
			ivjJPanel3.setAlignmentY(0.0F);
			ivjJPanel3.setPreferredSize(new java.awt.Dimension(200, 310));
			ivjJPanel3.setAlignmentX(0.0F);
			ivjJPanel3.setMinimumSize(new java.awt.Dimension(200, 310));
			// The order of the adds fixes the vertical stacking: caption, key combo, value combo,
			// repeated for keys 1 to 4.
			getJPanel3().add(getJLabel1(), getJLabel1().getName());
			getJPanel3().add(getJComboBox1(), getJComboBox1().getName());
			getJPanel3().add(getJComboBox2(), getJComboBox2().getName());
			getJPanel3().add(getJLabel2(), getJLabel2().getName());
			// BoxLayout places children by insertion order alone, so adding JComboBox3 without a
			// name constraint does not change its position.
			ivjJPanel3.add(getJComboBox3());
			getJPanel3().add(getJComboBox4(), getJComboBox4().getName());
			getJPanel3().add(getJLabel21(), getJLabel21().getName());
			getJPanel3().add(getJComboBox31(), getJComboBox31().getName());
			getJPanel3().add(getJComboBox41(), getJComboBox41().getName());
			getJPanel3().add(getJLabel211(), getJLabel211().getName());
			getJPanel3().add(getJComboBox311(), getJComboBox311().getName());
			getJPanel3().add(getJComboBox411(), getJComboBox411().getName());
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
private javax.swing.BoxLayout getJPanel3BoxLayout() {
	javax.swing.BoxLayout ivjJPanel3BoxLayout = null;
	try {
		// The BoxLayout is tied to the panel it lays out and stacks the children top to bottom.
		ivjJPanel3BoxLayout = new javax.swing.BoxLayout(getJPanel3(), javax.swing.BoxLayout.Y_AXIS);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanel3BoxLayout;
}
private GuruKeyBrowserHandler getthis12() {
	return ivjthis12;
}
private GuruKeyBrowserHandler getthis13() {
	return ivjthis13;
}
private GuruKeyBrowserHandler getthis14() {
	return ivjthis14;
}
private GuruKeyBrowserHandler getthis15() {
	return ivjthis15;
}
/**
 * Called whenever the part throws an exception; exceptions are ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Registers the listeners and aligns the connections.
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {

//====================================================================================
// Property change listeners follow model changes of the combo boxes,
// action listeners follow their selections.
//====================================================================================

		getJComboBox31().addPropertyChangeListener(this);
		// JComboBox3 is the only combo with an action listener but no property-change listener.
		getJComboBox311().addPropertyChangeListener(this);
		getJComboBox4().addPropertyChangeListener(this);
		getJComboBox41().addActionListener(this);
		getJComboBox41().addPropertyChangeListener(this);
		getJComboBox411().addPropertyChangeListener(this);
		getJComboBox1().addPropertyChangeListener(this);
		getJComboBox4().addActionListener(this);
		getJComboBox411().addActionListener(this);
		getJComboBox2().addActionListener(this);
		getJComboBox2().addPropertyChangeListener(this);
		getJComboBox1().addActionListener(this);
		getJComboBox311().addActionListener(this);
		getJComboBox31().addActionListener(this);
		getJComboBox3().addActionListener(this);
		// Only releases on the inner panel itself reach mouseReleased; the combos are not
		// registered for mouse events.
		getJPanel3().addMouseListener(this);

		// At construction no handler is attached. The chain links pass nulls and every
		// handler-bound link returns at its null check, and the setters repeat the relevant links
		// once a handler arrives.
		connPtoP4SetTarget();
		connPtoP5SetTarget();
		connPtoP6SetTarget();
		connPtoP10SetTarget();
		connPtoP11SetTarget();
		connPtoP13SetTarget();
		connPtoP17SetTarget();
		connPtoP14SetTarget();
		connPtoP15SetTarget();
		connPtoP1SetTarget();
		connPtoP8SetTarget();
		connPtoP23SetTarget();
		connPtoP3SetTarget();
		connPtoP20SetTarget();
		connPtoP2SetTarget();
		// With an empty JComboBox1 the selection is null, so the key1String check skips it.
		connPtoP25SetTarget();
		connPtoP18SetTarget();
		connPtoP22SetTarget();
		connPtoP9SetTarget();
		connPtoP21SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("GuruBrowserSelectionBar");
		setLayout(new java.awt.BorderLayout());
		setAlignmentY(0.0F);
		setPreferredSize(new java.awt.Dimension(200, 310));
		// The explicit 246x401 size is what main reads to size the frame, while layouts use the
		// 200x310 preferred and minimum sizes.
		setSize(246, 401);
		setMinimumSize(new java.awt.Dimension(200, 310));
		add(getJPanel3(), "Center");
		// Listeners are registered only after the inner panel and its combos exist.
		initConnections();

// link the JComboBox3 model to the key browser handler

		connPtoP9SetTarget();

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public void jComboBox3_MouseClicked() {

}
public void keyPressed(KeyEvent e) {

		}

			

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Shows the bar alone in a frame with no handler, cursor flag or popup attached.
	try {

		javax.swing.JFrame frame = new javax.swing.JFrame();
		GuruBrowserSelectionBar aGuruBrowserSelectionBar;
		aGuruBrowserSelectionBar = new GuruBrowserSelectionBar();
		frame.setContentPane(aGuruBrowserSelectionBar);
		frame.setSize(aGuruBrowserSelectionBar.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		// The insets are read after the frame is shown and then added to the size. For example,
		// insets of 8, 8, 30 and 8 turn 246x401 into 262x439.
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public void mouseClicked(java.awt.event.MouseEvent e) {
}
public void mouseEntered(java.awt.event.MouseEvent e) {

}
public void mouseExited(java.awt.event.MouseEvent e) {

}
public void mousePressed(java.awt.event.MouseEvent e) {

}
/**
 * The cursor flag is toggled for any release, but only a release on JPanel3 passes the event to
 * the popup menu.
 */
public void mouseReleased(java.awt.event.MouseEvent e) {

	getGuruCursorFlag1().setBusyFlagEnable(true);

	if (e.getSource() == getJPanel3())  {
		connEtoM1(e);
	}
	getGuruCursorFlag1().setBusyFlagClear(true);
}
/**
 * Method to handle events for the PropertyChangeListener interface.
 * @param evt java.beans.PropertyChangeEvent
 */
public void propertyChange(java.beans.PropertyChangeEvent evt) {

//=================================================================
//	Property changes are passed on through the aligning pipes.
//	Registration is in initConnections.
// ================================================================

	if (evt.getSource() == getJComboBox31() && (evt.getPropertyName().equals("model"))) {
		// Combo "model" changes go to the SetTarget side, and handler menu or value changes go to
		// the SetSource side.
		connPtoP10SetTarget();
	}
	if (evt.getSource() == getthis13() && (evt.getPropertyName().equals("keyMenu3"))) {
		connPtoP10SetSource();
	}
	if (evt.getSource() == getJComboBox311() && (evt.getPropertyName().equals("model"))) {
		connPtoP11SetTarget();
	}

	if (evt.getSource() == getthis14() && (evt.getPropertyName().equals("keyMenu4"))) {
		connPtoP11SetSource();
	}

	if (evt.getSource() == getJComboBox4() && (evt.getPropertyName().equals("model"))) {
		connPtoP13SetTarget();
	}
	if (evt.getSource() == getthis12() && (evt.getPropertyName().equals("vauleMenu2"))) {
		connPtoP13SetSource();
	}
	if (evt.getSource() == getthis13() && (evt.getPropertyName().equals("value3"))) {
		connPtoP17SetSource();
	}
	if (evt.getSource() == getJComboBox41() && (evt.getPropertyName().equals("model"))) {
		connPtoP14SetTarget();
	}
	if (evt.getSource() == getthis13() && (evt.getPropertyName().equals("valueMenu3"))) {
		connPtoP14SetSource();
	}
	if (evt.getSource() == getJComboBox411() && (evt.getPropertyName().equals("model"))) {
		connPtoP15SetTarget();
	}
	if (evt.getSource() == getthis14() && (evt.getPropertyName().equals("valueMenu4"))) {
		connPtoP15SetSource();
	}
	if (evt.getSource() == getJComboBox1() && (evt.getPropertyName().equals("model"))) {
		connPtoP1SetTarget();
	}
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("keyMenu1"))) {
		connPtoP1SetSource();
	}
	// A JComboBox1 model change runs both branches in turn: first the model is pushed to keyMenu1,
	// then connEtoM3 picks a key and passes it on.
	if (evt.getSource() == getJComboBox1() && (evt.getPropertyName().equals("model"))) {
		connEtoM3(evt);
	}
	if (evt.getSource() == getthis12() && (evt.getPropertyName().equals("value2"))) {
		connPtoP8SetSource();
	}
	if (evt.getSource() == getthis14() && (evt.getPropertyName().equals("value4"))) {
		connPtoP23SetSource();
	}
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("value1"))) {
		connPtoP20SetSource();
	}
	if (evt.getSource() == getJComboBox2() && (evt.getPropertyName().equals("model"))) {
		connPtoP2SetTarget();
	}
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("vauleMenu1"))) {

// the new model of the handler is passed through the aligning pipe to update the JComboBox2

		connPtoP2SetSource();
	}
	if (evt.getSource() == getGuruKeyBrowserHandler1() && (evt.getPropertyName().equals("key1"))) {
		connPtoP25SetSource();
	}
	if (evt.getSource() == getthis14() && (evt.getPropertyName().equals("key4"))) {
		connPtoP18SetSource();
	}
	if (evt.getSource() == getthis13() && (evt.getPropertyName().equals("key3"))) {
		connPtoP22SetSource();
	}
	if (evt.getSource() == getthis12() && (evt.getPropertyName().equals("keyMenu2"))) {
		connPtoP9SetSource();
	}
	if (evt.getSource() == getthis12() && (evt.getPropertyName().equals("key2"))) {
		connPtoP21SetSource();
	}
}
public void removeGuruBrowserSelectionBarListener(GuruBrowserSelectionBarListener newListener) {
	// Unregisters the listener: the field becomes the chain without it, and null once no listener
	// remains.
	fieldGuruBrowserSelectionBarListenerEventMulticaster = GuruBrowserSelectionBarListenerEventMulticaster.remove(fieldGuruBrowserSelectionBarListenerEventMulticaster, newListener);
	return;
}
/**
 * Set the guruCursorFlag1 to a new value.
 * @param newValue ri.app.mbguru.GuruCursorFlag
 */
private void setGuruCursorFlag1(ri.app.mbguru.GuruCursorFlag newValue) {
	// Assigning the same object again returns early and fires nothing.
	if (ivjGuruCursorFlag1 != newValue) {
		try {
			ri.app.mbguru.GuruCursorFlag oldValue = getGuruCursorFlag1();
			ivjGuruCursorFlag1 = newValue;
			firePropertyChange("guruCursorFlag1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
public void setGuruCursorFlag1This(ri.app.mbguru.GuruCursorFlag newValue) {
	setGuruCursorFlag1(newValue);
}
/**
 * Set the guruKeyBrowserHandler1 to a new value.
 * @param newValue GuruKeyBrowserHandler
 */
private void setGuruKeyBrowserHandler1(GuruKeyBrowserHandler newValue) {
	// An attach pushes the combos' current models and selections into the new handler rather than
	// reading them from it. The old handler loses this listener and the new one gains it before
	// any link runs, so events the writes provoke come back and are stopped by the aligning flags.
	if (ivjGuruKeyBrowserHandler1 != newValue) {
		try {
			GuruKeyBrowserHandler oldValue = getGuruKeyBrowserHandler1();
			if (ivjGuruKeyBrowserHandler1 != null) {
				ivjGuruKeyBrowserHandler1.removePropertyChangeListener(this);
			}
			ivjGuruKeyBrowserHandler1 = newValue;
			if (ivjGuruKeyBrowserHandler1 != null) {
				ivjGuruKeyBrowserHandler1.addPropertyChangeListener(this);
			}
			connPtoP1SetTarget();
			// Cascades the handler into this12 through this15, which pushes rows 2 to 4 the same
			// way before row 1's value, value menu and key are written.
			connPtoP3SetTarget();
			connPtoP20SetTarget();
			connPtoP2SetTarget();
			connPtoP25SetTarget();
			// setthis15, setthis14, setthis13 and setthis12 fire the same property name, innermost
			// first. A first attach therefore reports five "guruKeyBrowserHandler1This" events,
			// this one last.
			firePropertyChange("guruKeyBrowserHandler1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
public void setGuruKeyBrowserHandler1This(GuruKeyBrowserHandler newValue) {
	setGuruKeyBrowserHandler1(newValue);
}
/**
 * Set the guruPopupMenu1 to a new value.
 * @param newValue ri.app.mbguru.GuruPopupMenu
 */
private void setGuruPopupMenu1(ri.app.mbguru.GuruPopupMenu newValue) {
	if (ivjGuruPopupMenu1 != newValue) {
		try {
			ri.app.mbguru.GuruPopupMenu oldValue = getGuruPopupMenu1();
			ivjGuruPopupMenu1 = newValue;
			firePropertyChange("guruPopupMenu1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
public void setGuruPopupMenu1This(ri.app.mbguru.GuruPopupMenu newValue) {
	setGuruPopupMenu1(newValue);
}
/**
 * Set the this12 to a new value.
 * @param newValue GuruKeyBrowserHandler
 */
private void setthis12(GuruKeyBrowserHandler newValue) {
	// If an exception interrupts the steps below, the field keeps its new value and the remaining
	// links are skipped.
	if (ivjthis12 != newValue) {
		try {
			GuruKeyBrowserHandler oldValue = getthis12();
			if (ivjthis12 != null) {
				ivjthis12.removePropertyChangeListener(this);
			}
			ivjthis12 = newValue;
			if (ivjthis12 != null) {
				ivjthis12.addPropertyChangeListener(this);
			}
			// The cascade to this13 runs first. Row 2 is then written value menu, value, key menu
			// and key, in that order.
			connPtoP4SetTarget();
			connPtoP13SetTarget();
			connPtoP8SetTarget();
			connPtoP3SetSource();
			connPtoP9SetTarget();
			connPtoP21SetTarget();
			firePropertyChange("guruKeyBrowserHandler1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Set the this13 to a new value.
 * @param newValue GuruKeyBrowserHandler
 */
private void setthis13(GuruKeyBrowserHandler newValue) {
	// Rows 3's key menu, value, value menu and key are written after the cascade to this14.
	if (ivjthis13 != newValue) {
		try {
			GuruKeyBrowserHandler oldValue = getthis13();
			if (ivjthis13 != null) {
				ivjthis13.removePropertyChangeListener(this);
			}
			ivjthis13 = newValue;
			if (ivjthis13 != null) {
				ivjthis13.addPropertyChangeListener(this);
			}
			connPtoP4SetSource();
			connPtoP5SetTarget();
			connPtoP10SetTarget();
			connPtoP17SetTarget();
			connPtoP14SetTarget();
			connPtoP22SetTarget();
			firePropertyChange("guruKeyBrowserHandler1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Set the this14 to a new value.
 * @param newValue GuruKeyBrowserHandler
 */
private void setthis14(GuruKeyBrowserHandler newValue) {
	if (ivjthis14 != newValue) {
		try {
			GuruKeyBrowserHandler oldValue = getthis14();
			if (ivjthis14 != null) {
				ivjthis14.removePropertyChangeListener(this);
			}
			ivjthis14 = newValue;
			if (ivjthis14 != null) {
				ivjthis14.addPropertyChangeListener(this);
			}
			// Row 4 is written after the cascade into this15 and the blocked write-back to this13.
			connPtoP5SetSource();
			connPtoP6SetTarget();
			connPtoP11SetTarget();
			connPtoP15SetTarget();
			connPtoP23SetTarget();
			connPtoP18SetTarget();
			firePropertyChange("guruKeyBrowserHandler1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Set the this15 to a new value.
 * @param newValue GuruKeyBrowserHandler
 */
private void setthis15(GuruKeyBrowserHandler newValue) {
	if (ivjthis15 != newValue) {
		try {
			GuruKeyBrowserHandler oldValue = getthis15();
			// Unlike the other three setters, this one does not register the panel as a listener
			// on this15.
			ivjthis15 = newValue;
			connPtoP6SetSource();
			firePropertyChange("guruKeyBrowserHandler1This", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
}
