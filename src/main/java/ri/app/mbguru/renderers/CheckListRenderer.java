package ri.app.mbguru.renderers;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.UIManager;

/**
 * Renders every cell with this one check box, whose checked state comes from a CheckableItem. The
 * selection methods cast model elements to CheckableItem and throw ClassCastException for anything
 * else.
 */
public class CheckListRenderer extends JCheckBox implements ListCellRenderer {

	/**
	 * Initialisers run in textual order, so these read fields not yet assigned and both start
	 * null. The methods below use locals of the same names instead.
	 */
	ListModel model = getListModel();
	JList list = getList();

	/**
	 * Has no equals or hashCode, so maps keyed by it keep two items with the same text as separate
	 * keys.
	 */
	class CheckableItem {

		private String str;
		private boolean isSelected;

		public CheckableItem(String str) {
			this.str = str;
			this.isSelected = false;
		}

		public void setSelected(boolean b) {
			this.isSelected = b;
		}

		public boolean isSelected() {
			return this.isSelected;
		}

		public String toString() {
			return this.str;
		}

	}
	private Object[] fieldBuildList = null;
	private String fieldSelectedItem = new String();

	private javax.swing.ListModel fieldListModel = null;
	private JList fieldList = new JList();

	private java.lang.String[] fieldSelectedItems = null;

	private java.lang.Object[] fieldWhatIsSelected = null;

	private java.util.HashMap fieldSelectedIndices = new java.util.HashMap();

	public CheckListRenderer() {
		setBackground(UIManager.getColor("List.textBackground"));
		setForeground(UIManager.getColor("List.textForeground"));
	}

	/**
	 * method in case you want to fill all checks automatically without user
	 * intervention
	 * 
	 * @param i
	 * @param boolTrue
	 */
	public void fillItemsSelected(int i, boolean boolTrue) {
		ListModel model = getListModel();
		JList list = getList();

		CheckableItem item = null;

		list.repaint();
		// i must be a valid model index; items other than i keep their state.
		item = (CheckableItem) model.getElementAt(i);
		item.setSelected(boolTrue);

		Rectangle rect = list.getCellBounds(i, i);
		list.repaint(rect);

		int n = model.getSize();
		java.util.HashMap itemChk = new java.util.HashMap();
		String[] checked = new String[n];
		for (int index = 0; index < n; index++) {
			item = (CheckableItem) model.getElementAt(index);
			if (item.isSelected()) {
				itemChk.put(item, item);
				// One entry per model element, in list order. For example, items A and B with only
				// B checked give ["A=false", "B=true"].
				checked[index] = item.toString() + "=true";
			} else
				checked[index] = item.toString() + "=false";
			;
		}
		// HashMap key order is unspecified, so whatIsSelected need not follow list order.
		this.setWhatIsSelected(itemChk.keySet().toArray());
		this.setSelectedItems(checked);
	}

	/**
	 * Getter for property buildList.
	 * 
	 * @return Value of property buildList.
	 */
	public Object[] getBuildList() {
		return fieldBuildList;
	}

	/**
	 * Getter for property list.
	 * 
	 * @return Value of property list.
	 */
	public javax.swing.JList getList() {
		return fieldList;
	}

	/**
	 * Renders the item as a check box showing its checked state.
	 */
	public Component getListCellRendererComponent(JList list, Object single, int index, boolean isSelected,
			boolean cellHasFocus) {
		// The list's own selection highlight is not shown, only the item's check state.
		this.setEnabled(list.isEnabled());
		this.setSelected(((CheckableItem) single).isSelected());
		this.setFont(list.getFont());
		this.setText(single.toString());
		return this;
	}

	/**
	 * Getter for property listModel.
	 * 
	 * @return Value of property listModel.
	 */
	public ListModel getListModel() {
		return fieldListModel;
	}

	/**
	 * Getter for property selectedIndices.
	 * 
	 * @return Value of property selectedIndices.
	 */
	public java.util.HashMap getSelectedIndices() {
		return fieldSelectedIndices;
	}

	public String getSelectedItem() {
		return this.fieldSelectedItem;
	}

	/**
	 * Returns the first checked item's text, or null when none is checked.
	 */
	public String getSelectedItem(ListModel model) {
		CheckableItem item = null;

		int n = model.getSize();
		for (int index = 0; index < n; index++) {
			item = (CheckableItem) model.getElementAt(index);
			if (item.isSelected())
				return item.toString();
		}
		return null;
	}

	/**
	 * Getter for property selectedItems.
	 * 
	 * @return Value of property selectedItems.
	 */
	public java.lang.String[] getSelectedItems() {
		return fieldSelectedItems;
	}

	/**
	 * Getter for property whatIsSelected.
	 * 
	 * @return Value of property whatIsSelected.
	 */
	public java.lang.Object[] getWhatIsSelected() {
		return fieldWhatIsSelected;
	}

	public String itemSelected(int i) {
		ListModel model = getListModel();
		JList list = getList();
		int len = model.getSize();
		CheckableItem item = null;
		for (int n = 0; n < len; n++) {
			item = (CheckableItem) model.getElementAt(n);
			item.setSelected(false);
		}
		list.repaint();
		// Every item was just cleared, so the toggle always checks item i and the loop returns its
		// text. This gives single-choice behaviour.
		item = (CheckableItem) model.getElementAt(i);
		item.setSelected(!item.isSelected());

		Rectangle rect = list.getCellBounds(i, i);
		list.repaint(rect);
		item = null;

		int n = model.getSize();
		for (int index = 0; index < n; index++) {
			item = (CheckableItem) model.getElementAt(index);
			if (item.isSelected())
				return item.toString();
		}
		return null;
	}

	public String itemSelected(MouseEvent e, ListModel model, JList list) {
		int len = model.getSize();
		CheckableItem item = null;
		// locationToIndex returns -1 for an empty list and otherwise the nearest cell, so a click
		// below the last row picks the last item.
		int i = list.locationToIndex(e.getPoint());
		for (int n = 0; n < len; n++) {
			item = (CheckableItem) model.getElementAt(n);
			item.setSelected(false);
		}
		list.repaint();
		item = (CheckableItem) model.getElementAt(i);
		item.setSelected(!item.isSelected());

		Rectangle rect = list.getCellBounds(i, i);
		list.repaint(rect);
		item = null;

		int n = model.getSize();
		for (int index = 0; index < n; index++) {
			item = (CheckableItem) model.getElementAt(index);
			if (item.isSelected())
				return item.toString();
		}
		return null;
	}

	public String[] multiCheckSelected(int i) {
		/**
		 * method that uses other methods to return the currently selected
		 * checkItems
		 */
		ListModel model = getListModel();
		JList list = getList();
		CheckableItem item = null;

		list.repaint();
		item = (CheckableItem) model.getElementAt(i);
		// Toggles only item i and leaves the other checks, for multi-choice use.
		item.setSelected(!item.isSelected());

		Rectangle rect = list.getCellBounds(i, i);
		list.repaint(rect);
		item = null;

		// Replaced without a property change event. Maps running position to model index, both as
		// strings; checks on items 1 and 3 give {"0"="1", "1"="3"}.
		fieldSelectedIndices = new java.util.HashMap();

		int j = 0;
		int n = model.getSize();
		java.util.HashMap itemChk = new java.util.HashMap();
		String[] checked = new String[n];
		for (int index = 0; index < n; index++) {
			item = (CheckableItem) model.getElementAt(index);
			if (item.isSelected()) {
				itemChk.put(item, item);
				checked[index] = item.toString() + "=true";
				fieldSelectedIndices.put(Integer.toString(j), Integer.toString(index));
				j += 1;
			} else
				checked[index] = item.toString() + "=false";
			;
		}
		this.setWhatIsSelected(itemChk.keySet().toArray());
		// The array is returned but not stored; callers pass it to setSelectedItems.
		return checked;
		// end method
	}

	/**
	 * Setter for property buildList.
	 * 
	 * @param buildList
	 *            New value of property buildList.
	 */
	public void setBuildList(Object[] buildList) {
		Object[] oldValue = null;
		// A null buildList or a null element throws here, before any event fires.
		CheckableItem[] items = new CheckableItem[buildList.length];
		for (int i = 0; i < buildList.length; i++) {
			items[i] = new CheckableItem(buildList[i].toString());
		}
		fieldBuildList = items;
		firePropertyChange("buildList", oldValue, buildList);
		// Toggling item 0 twice leaves its check unchanged while recomputing whatIsSelected,
		// selectedIndices and selectedItems. This needs a non-empty listModel set beforehand; the
		// new CheckableItems are not put into that model here.
		setSelectedItems(multiCheckSelected(0));
		setSelectedItems(multiCheckSelected(0));
	}

	/**
	 * Setter for property list.
	 * 
	 * @param list
	 *            New value of property list.
	 */
	public void setList(JList list) {
		JList oldValue = fieldList;
		fieldList = list;
		firePropertyChange("list", oldValue, list);
	}

	/**
	 * Setter for property listModel.
	 * 
	 * @param listModel
	 *            New value of property listModel.
	 */
	public void setListModel(javax.swing.ListModel listModel) {
		ListModel oldValue = fieldListModel;
		fieldListModel = listModel;
		firePropertyChange("listModel", oldValue, listModel);
	}

	/**
	 * Setter for property selectedIndices.
	 * 
	 * @param selectedIndices
	 *            New value of property selectedIndices.
	 */
	public void setSelectedIndices(java.util.HashMap selectedIndices) {
		java.util.HashMap oldValue = fieldSelectedIndices;
		fieldSelectedIndices = selectedIndices;
		// HashMap equality compares contents, so no event fires when the new map has the same
		// entries as the old one.
		firePropertyChange("selectedIndices", oldValue, selectedIndices);
	}

	/**
	 * Setter for property selectedItem.
	 * 
	 * @param selectedItem
	 *            New value of property selectedItem.
	 */
	public void setSelectedItem(String selectedItem) {
		fieldSelectedItem = selectedItem;
		// The old value is passed as null, so an event fires on every call, even when the value is
		// unchanged.
		firePropertyChange("selectedItem", null, selectedItem);
	}

	/**
	 * Setter for property selectedItems.
	 * 
	 * @param selectedItems
	 *            New value of property selectedItems.
	 */
	public void setSelectedItems(java.lang.String[] selectedItems) {
		fieldSelectedItems = selectedItems;
		firePropertyChange("selectedItems", null, selectedItems);
	}

	/**
	 * Setter for property whatIsSelected.
	 * 
	 * @param whatIsSelected
	 *            New value of property whatIsSelected.
	 */

	public void setWhatIsSelected(java.lang.Object[] whatIsSelected) {
		java.lang.Object[] oldValue = fieldWhatIsSelected;
		fieldWhatIsSelected = whatIsSelected;
		// Arrays compare by identity, so each new array fires an event.
		firePropertyChange("whatIsSelected", oldValue, whatIsSelected);
	}
}
