package ri.core.tablemodel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Sorting RiTableModel by a column reorders the displayed rows, not the stored ones.
 */
public class TableColumnQuickSortTest {

	private static String column(RiTableModel m, int col) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m.getRowCount(); i++)
			sb.append(m.getValueAt(i, col)).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void sortByColumnOrdersDisplayedRows() {
		RiTableModel m = new RiTableModel(2);
		Object[][] rows = { {"b", 10}, {null, 9}, {"a", 100}, {"c", 2} };
		for (int i = 0; i < rows.length; i++) {
			m.setValueAt(rows[i][0], i, 0);
			m.setValueAt(rows[i][1], i, 1);
		}
		m.sortByColumn(0, true);
		// Ascending order puts the null cell first.
		assertEquals("null a b c", column(m, 0));
		assertEquals("9 100 10 2", column(m, 1));	// rows move together
		m.sortByColumn(0, false);			// re-sort from a sorted order
		assertEquals("c b a null", column(m, 0));
		m.sortByColumn(1, true);			// numbers by value
		// Integer cells compare by value. As text the order would be 10 100 2 9.
		assertEquals("2 9 10 100", column(m, 1));
	}

	@Test
	public void removeRowAfterSortRemovesTheDisplayedRow() {
		RiTableModel m = new RiTableModel(1);
		String[] rows = { "c", "a", "d", "b" };
		for (int i = 0; i < rows.length; i++)
			m.setValueAt(rows[i], i, 0);
		m.sortByColumn(0, true);
		m.removeRow(1, false);				// displayed a b c d
		// Index 1 named the displayed "b", which is stored fourth. The rest reads back in stored
		// order, so removing a row also drops the sort.
		assertEquals("c a d", column(m, 0));
	}

}
