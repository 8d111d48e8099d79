package ri.core.tablemodel;

//=====================================================================================
/**
 * Sorts a SortableTableModel by one column: quicksorts the model's row index
 * permutation (getIndexes(), changed in place); the rows themselves do not move.
 * Nulls come first; Numbers compare by value, other Comparables of one class by
 * compareTo, anything else by toString().
 */
public class TableColumnQuickSort {
//=====================================================================================
    private SortableTableModel _model;
    private int[] _indexes;
    private Object[] _values;   // column value for each real row
    private boolean _ascending;
//-----------------------------------------------------------------------------------------
    public TableColumnQuickSort(final SortableTableModel model) {
        _model = model;
    }
//-----------------------------------------------------------------------------------------
    public void sort(final int col, final boolean ascending) {
        _indexes = _model.getIndexes();
        final int n = _indexes.length;
        _values = new Object[n];
        for (int i=0; i<n; i++)
            _values[_indexes[i]] = _model.getValueAt(i, col);   // display row i shows real row _indexes[i]
        _ascending = ascending;
        quickSort(0, n-1);
        _values = null;
    }
//-----------------------------------------------------------------------------------------
    private void quickSort(int lo, int hi) {
        while (lo < hi) {
            final Object pivot = _values[_indexes[(lo+hi) >>> 1]];
            int i = lo, j = hi;
            while (i <= j) {
                while (compareRows(_values[_indexes[i]], pivot) < 0) i++;
                while (compareRows(_values[_indexes[j]], pivot) > 0) j--;
                if (i <= j) {
                    final int t = _indexes[i];
                    _indexes[i] = _indexes[j];
                    _indexes[j] = t;
                    i++;
                    j--;
                }
            }
            // recurse into the smaller part, loop on the larger
            if (j - lo < hi - i) {
                quickSort(lo, j);
                lo = i;
            }
            else {
                quickSort(i, hi);
                hi = j;
            }
        }
    }
//-----------------------------------------------------------------------------------------
    private int compareRows(final Object a, final Object b) {
        final int c = compare(a, b);
        return _ascending ? c : -c;
    }
//-----------------------------------------------------------------------------------------
    public static int compare(final Object a, final Object b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }
//-----------------------------------------------------------------------------------------
}
