package ri.core.rtpanel.datatable;

import ri.core.dbase.DbConduit;
import ri.core.panel.Emit;

/*
         The row and column ranges of the DataTable's database, shared by its
         table models:  rows are the tests (TEST_ORDER of the RESULT_INFO
         entities), columns are the test events (TEST_EVENT_ORDER of the
         TEST_EVENT entities).  Holds their counts and minimum indexes, read
         with the Rf fetcher and cached until clearCache() is called.
*/
public class RowColModel {

    private static final int UNKNOWN = Integer.MIN_VALUE;     // not read yet
    private static final int NONE = Integer.MIN_VALUE + 1;    // no such index in the database

    private DataTable _parent;

    private int _rowCnt = UNKNOWN;
    private int _colCnt = UNKNOWN;
    private int _rowMin = UNKNOWN;
    private int _colMin = UNKNOWN;

    public RowColModel(DataTable parent) {
        _parent = parent;
    }

    public DataTable getParentDataTable() {
        return _parent;
    }

    /** number of rows (tests) in the database */
    public int rowCnt() {
        if (_rowCnt != UNKNOWN)
            return _rowCnt;
        int cnt = fetchCount("TEST_ORDER");
        if (cnt > 0)
            _rowCnt = cnt;      // an empty (or not yet created) database is asked again next time
        return cnt;
    }

    /** number of columns (test events) in the database */
    public int colCnt() {
        if (_colCnt != UNKNOWN)
            return _colCnt;
        int cnt = fetchCount("TEST_EVENT_ORDER");
        if (cnt > 0)
            _colCnt = cnt;
        return cnt;
    }

    /** smallest row index (TEST_ORDER), 1 if there is none */
    public int rowMin() {
        if (_rowMin != UNKNOWN)
            return _rowMin;
        int min = fetchMin("TEST_ORDER");
        if (min == NONE)
            return 1;
        _rowMin = min;
        return min;
    }

    /** smallest column index (TEST_EVENT_ORDER), 1 if there is none */
    public int colMin() {
        if (_colMin != UNKNOWN)
            return _colMin;
        int min = fetchMin("TEST_EVENT_ORDER");
        if (min == NONE)
            return 1;
        _colMin = min;
        return min;
    }

    /**
     * Forgets the cached values.  resetRows: the counts are read again (new
     * data has arrived); dropCols: the minimum indexes are read again too
     * (the testplan changed).
     */
    public void clearCache(boolean dropCols, boolean resetRows) {
        if (resetRows || dropCols) {
            _rowCnt = UNKNOWN;
            _colCnt = UNKNOWN;
        }
        if (dropCols) {
            _rowMin = UNKNOWN;
            _colMin = UNKNOWN;
        }
    }

    private int fetchCount(String indexName) {
        return fetchInt("SELECT COUNT(DISTINCT value) FROM " + _parent.getTableName()
                        + " WHERE name='" + indexName + "'", 0);
    }

    private int fetchMin(String indexName) {
        return fetchInt("SELECT COALESCE(MIN(CAST(value AS INTEGER))," + NONE + ") FROM "
                        + _parent.getTableName() + " WHERE name='" + indexName + "'", NONE);
    }

    private int fetchInt(String sql, int defaultValue) {
        if (_parent.getDatabaseName() == null)
            return defaultValue;    // no database chosen yet
        DbConduit dbConduit = null;
        try {
            dbConduit = DbConduit.instance(_parent.getDatabaseFile());
        } catch (Exception e) {
            Emit.out("RowColModel: error opening " + _parent.getDatabaseName() + ": " + e);
        }
        if (dbConduit == null || !dbConduit.hasConnection())
            return defaultValue;
        if (DbTableModel_.getShowQueries() && DbTableModel_.getDebugRC())
            Emit.out("RC SQL=" + sql);
        Rf rf = new Rf(defaultValue);
        dbConduit.queryAndFetchResults(sql, rf);
        if (DbTableModel_.getShowResults() && DbTableModel_.getDebugRC())
            Emit.out("RC result=" + rf.getResult());
        return rf.getResult();
    }
}
