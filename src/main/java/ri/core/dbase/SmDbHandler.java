/*
 * Dispatches worksheet system messages to handlers, choosing the handler by the lowercased value
 * of the first map entry. The handlers build SQL against a named database connection, relay
 * messages through the local Guru broadcast, or move a whole database file between Guru and local
 * disk. parseSmMsgDB is the public entry point for these messages, and it is synchronized. As a
 * result, the instance state it shares across calls (verbose flag, current table name, analyze
 * counters, collected table names) is updated by one message at a time. Each handler consumes the
 * entries it recognizes by removing them from the map it was given.
 */
package ri.core.dbase;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import ri.core.container.KeyValMap;
import ri.core.container.OrderedMap;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.guru.sm.SmAttributes;
import ri.core.guru.sm.SmContent;
import ri.core.panel.Emit;
import ri.core.util.Csv;

public class SmDbHandler {

    /**
     * Appended directly after the quoted column name in ALTER TABLE ... ADD COLUMN during inserts,
     * so the leading space is required; every column added that way gets this type.
     */
    private String columnType = " NUMERIC";
    /**
     * Set from the text before the dot of each fields entry in an insert; the last entry's prefix
     * wins and names the table the rows go into. Kept between calls.
     */
    private String tableName = null;
    /**
     * Countdown of insert messages: decremented once per insert, reset to 300 when it reaches zero
     * or on resetdatabase, and overwritten by the analyze command.
     */
    private int analyzeInterval = 300;
    /**
     * Growth score that throttles ANALYZE: +10 per insert while below 100, +100 each time
     * analyzeInterval runs out, and back to 0 on resetdatabase.
     */
    private int totalParts = 0;
    /**
     * Records the index name given to the most recent createIndexes call.
     */
    private String _indexName = null;

    /**
     * Copied from each parseSmMsgDB call; when true, most generated statements are echoed through
     * Emit.
     */
    private boolean _verbose = false;
    private long waitTime = 0;
    private long t1 = 0, t2 = 0, t3 = 0, t4 = 0;

    private File _tempDbFile = null;
    /**
     * Table names gathered from metadata during resetdatabase; cleared at the start of each reset,
     * before the fetcher refills it.
     */
    private ArrayList _tmpNames = new ArrayList();

    // ******** Constructors ********

    /**
     * Constructor
     */
    public SmDbHandler() {
    }


    /**
     * Fix a column name so that it can be used in database queries
     */
    public static String fixColumnName(String tmpColumnName) {
        // some column names contain the chars := or quotes, which are stripped
        tmpColumnName = tmpColumnName.replaceAll("-| |\\.", "_");
        // Runs after the first replacement, so ":=" is removed only as a pair; a lone ':' or '='
        // stays. Example: a-b.c:="x" becomes a_b_c:="x", then a_b_cx.
        tmpColumnName = tmpColumnName.replaceAll("(:=)|\"", "");
        return tmpColumnName;
    }

    /**
     * A table or column name as an SQL identifier, in double quotes
     */
    private static String quoteName(String name) {
        // Doubles embedded double quotes so the name keeps its exact text as an identifier, e.g.
        // my"col becomes "my""col".
        return new StringBuilder("\"").append(name.replace("\"", "\"\"")).append("\"").toString();
    }

    /**
     * Parse and handle system messages related to the db worksheet<br>
     */
    public synchronized boolean parseSmMsgDB(String dbName, OrderedMap map, GuruSystemMessage sm, boolean verbose) throws SQLException {
        // On a missing connection only an error line is emitted, and dispatch goes on with the
        // null conduit.
        DbConduit dbConduit = DbConduit.instance(dbName);
        if (dbConduit == null) {
            Emit.out(new StringBuilder("Error in SmDbHandler: no database connection to '").append(dbName).append("'").toString());
        }
        _verbose = verbose;
        // The command word is the value of entry 0, not its key; a null value returns false before
        // anything is removed.
        String cmd = map.getValueAtAsString(0);
        if (verbose) Emit.out(new StringBuilder("SmDbHandler::Map=").append(map).toString());
        if (cmd == null) {
            return false;
        }
        cmd = cmd.toLowerCase();
        // remove the first entry
        map.remove(0);
        // Matching is effectively case-insensitive because cmd was lowercased; unrecognized
        // commands return false, while the handlers shown return true.
        if (cmd.equals("database")) {
            return parseDatabaseCommand(dbConduit, map);
        } else if (cmd.equals("definefield")) {
            return parseDefineFieldCommand(dbConduit, map);
        } else if (cmd.equals("insert")) {
            return parseInsertCommand(dbConduit, map);
        } else if (cmd.equals("broadcast")) {
            return parseBroadcastCommand(map);
        } else if (cmd.equals("ack")) {
            return parseAckCommand(map, sm);
        } else if (cmd.equals("guru")) {
            return openDB(map, sm);
        } else {
            Emit.out("msg not handled");
            return false;
        }
    }

    /**
     * Handle database commands<br>
     */
    private boolean parseDatabaseCommand(DbConduit dbConduit, OrderedMap map) throws SQLException {
        // The command attribute selects the sub-action; the checks below are separate ifs, but
        // distinct values mean at most one matches.
        String nm = map.getValueAsString("command").toString();
        if (nm.equalsIgnoreCase("resetdatabase")) {
            // Restoring both counters restarts the ANALYZE schedule from scratch.
            analyzeInterval = 300;
            totalParts = 0;
            _tmpNames.clear();
            dbConduit.fetchMetaData(new MetaDataFetcher() {
                public void fetch(DatabaseMetaData metaData) throws SQLException {
                    ResultSet rs1 = metaData.getSchemas();
                    String ss = rs1.toString();
                    // In JDBC getTables, column 3 is TABLE_NAME, and the "TABLE" type filter
                    // leaves out views and system tables.
                    ResultSet rs2 = metaData.getTables(null, ss, "%", new String[] {"TABLE"});
                    try {
                        while (rs2.next()) {
                            _tmpNames.add(rs2.getString(3));
                        }
                    } finally {
                        // Both result sets are closed even if reading fails, and close errors are
                        // ignored.
                        try {
                            rs1.close();
                        } catch (Exception e) {
                        }
                        try {
                            rs2.close();
                        } catch (Exception e) {
                        }
                    }
                }

                // Metadata failures are ignored; _tmpNames then stays empty and no table is
                // dropped.
                public void fetchException(Exception e) {
                }
            });
            // The catch is outside the loop, so the first failing DROP stops the remaining drops
            // and is only printed.
            try {
                int num = _tmpNames.size();
                for (int i = 0; i < num; i++) {
                    String s = new StringBuilder("DROP TABLE main.").append(_tmpNames.get(i)).append(";").toString();
                    dbConduit.execute(s);
                    if (_verbose) {
                        Emit.out(new StringBuilder("SmDbHandler.executeUpdate(").append(s).append(")").toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (nm.equalsIgnoreCase("save")) {
            dbConduit.queryAndFetchResults("PRAGMA database_list;", new ResultsFetcher() {
                public void fetch(ResultSet results) throws SQLException {
                    _tempDbFile = new File(results.getString("file"));
                }

                public void fetchException(Exception e) {
                    _tempDbFile = null;
                }
            });
            // saveAttributes is one string whose items are separated by U+001E; they become the
            // KeyValMap passed to objSave.
            String[] saveAttrib = Csv.toArrayIgnoreQuotes(map.getValueAsStringIgnoreCase("saveAttributes"),
                    '\u001e', -1);
            KeyValMap attribs = null;
            Query query = null;
            attribs = new KeyValMap(saveAttrib);
            InputStream din = null;
            try {
                // Connects to Guru on the loopback address, port 50010, and streams the database
                // file as the saved object's content.
                GuruMgr guru = GuruAccess.instance("127.0.0.1", "50010");
                din = new FileInputStream(_tempDbFile);
                guru.objSave(attribs, din);
            } catch (Exception e) {
                System.out.println(new StringBuilder("Error connecting to local Guru in SmDbHandler: ").append(e).toString());
            } finally {
                // The empty catch also absorbs the case where din was never opened.
                try {
                    din.close();
                } catch (Exception e) {
                }
            }
        }
        if (nm.equalsIgnoreCase("createIndex")) {
            // The index name is the name attribute plus "_idx", e.g. name=price gives price_idx.
            String indexName = new StringBuilder().append(map.getValueAsString("name").toString()).append("_idx").toString();
            // Fields separated by U+001E are joined with ", ", e.g. a and b give "a, b".
            // createIndexes appends DESC after the whole list, which in SQL applies to the last
            // column only.
            String[] colIndex = Csv.toArrayIgnoreQuotes(map.getValueAsStringIgnoreCase("fields"), '\u001e', -1);
            StringBuffer indexColumn = null;
            indexColumn = new StringBuffer();
            for (int i = 0; i < colIndex.length; i++) {
                if (i > 0) {
                    indexColumn.append(", ");
                }
                indexColumn.append(colIndex[i]);
            }
            // The tuple attribute names the table to index.
            createIndexes(dbConduit, map.getValueAsString("tuple").toString(), indexName, indexColumn.toString());
        }
        if (nm.equalsIgnoreCase("dropIndex")) {
            String indexName = map.getValueAsString("name").toString();
            // "if exists" makes dropping a missing index a no-op.
            dbConduit.execute(new StringBuilder("drop index if exists main.").append(indexName).toString());
        }


        if (nm.equalsIgnoreCase("analyze")) {
            // Sets the countdown used by later inserts; Integer.parseInt throws
            // NumberFormatException on non-numeric text. The type attribute is only echoed.
            analyzeInterval = Integer.parseInt(map.getValueAsString("interval").toString());
            Emit.out(new StringBuilder("type->").append(map.getValueAsString("type").toString()).toString());
        }
        return true;
    }

    /**
     * Handle define field command<br>
     */
    private boolean parseDefineFieldCommand(DbConduit dbConduit, OrderedMap map) throws SQLException {
        // get the table name
        int ndx = map.getIndexForIgnoreCase("namespace");	//"namespace" is the SqLite attribute for table name
        // The namespace value is the table name; removing it leaves only column entries for the
        // loop.
        String tableName = map.getValueAtAsString(ndx);
        map.remove(ndx);

        ndx = 0;
        String lastColumn = null;
        // ndx advances only past unrecognized entries; name and index entries are removed, so the
        // next entry slides into ndx.
        while (ndx < map.size()) {
            String key = map.getKeyAtAsString(ndx);
            if (key == null) {
                break;
            }
            String val = map.getValueAtAsString(ndx);
            String primaryKey = "";
            String defaultKey = "";
            String type = null;
            // a column takes the settings that follow its own name, up to the next name
            for (int i = ndx + 1; key.equalsIgnoreCase("name") && i < map.size() && map.get(i, "name") == null; i++) {
                // If a setting repeats, the later default or type wins.
                if (map.get(i, "unique") != null) {
                    primaryKey = " PRIMARY KEY";
                } else if (map.get(i, "default") != null) {
                    defaultKey = new StringBuilder(" DEFAULT ").append(map.getValueAtAsString(i)).toString();
                } else if (map.get(i, "type") != null) {
                    type = map.getValueAtAsString(i);
                } else {
                    continue;
                }
                map.remove(i--);
            }
            if (key.equalsIgnoreCase("name")) {
                try {
                    // First tries to create the table with just this column, e.g. create table
                    // t(price REAL PRIMARY KEY);.
                    String s = new StringBuilder("create table ").append(tableName).append("(").append(val).append(" ").append(type).append(primaryKey).append(defaultKey).append(");").toString();
                    if (_verbose) {
                        Emit.out(new StringBuilder("SmDbHandler.executeUpdate(").append(s).append(")").toString());
                    }
                    dbConduit.executeUpdate(s);
                } catch (Exception e) {
                    // probably the table exists, so add a column
                    String s = new StringBuilder("ALTER TABLE ").append(tableName).append(" ADD COLUMN ").append(val).append(" ").append(
                            type).append(defaultKey).append(";").toString();
                    // The ALTER form carries no PRIMARY KEY, and a failure here propagates to the
                    // caller as SQLException.
                    dbConduit.executeUpdate(s);
                    if (_verbose) {
                        Emit.out(new StringBuilder("SmDbHandler.executeUpdate(").append(s).append(")").toString());
                    }
                }
                // Remembered so that a following index entry knows which column to index.
                lastColumn = val;
                map.remove(ndx);
            } else if (key.equalsIgnoreCase("index")) {
                // index the most recently defined column
                String indexName = new StringBuilder().append(tableName).append(lastColumn).toString();
                createIndexes(dbConduit, tableName, indexName, lastColumn);
                map.remove(ndx);
            } else {
                ndx++;
            }
        }
        // Leftover entries are the ones no rule claimed; they are reported, and true is still
        // returned.
        if (map.size() > 0) {
            Emit.out(new StringBuilder("SmDbHandler Warning. ").append(map.size()).append(" unrecognized Worksheet message(s): ").append(map).toString());
        }
        return true;
    }

    /**
     * Handle insert command<br>
     */
    private boolean parseInsertCommand(DbConduit dbConduit, OrderedMap map) throws SQLException {
        // Every insert message counts down, even one that later turns out to have no table name.
        analyzeInterval--;
        // get the field names
        String[] colEntries;

        String valname;
        String[] colNames;
        int ndx = map.getIndexForIgnoreCase("fields");
        valname = map.getValueAtAsString(ndx);
        // The fields value is a U+001E separated list of table.column entries, e.g. t.a and t.b.
        colEntries = Csv.toArrayIgnoreQuotes(valname, '\u001e', -1);
        colNames = new String[colEntries.length];
        for (int i = 0; i < colEntries.length; i++) {
            // Each entry must contain a dot; the text before the first dot is the table, and the
            // last entry's table is used for the rows.
            tableName = colEntries[i].substring(0, colEntries[i].indexOf("."));
            // The text after the first dot is normalized, e.g. t.unit price gives unit_price.
            colNames[i] = fixColumnName(colEntries[i].substring(colEntries[i].indexOf(".") + 1));
            // Every column but the first is tried with ADD COLUMN, and the SQLException for an
            // existing column is swallowed, so repeated inserts with the same fields pass. Success
            // is echoed whether or not verbose is set.
            if (i > 0) {
                try {
                    String s = new StringBuilder("ALTER TABLE ").append(quoteName(tableName)).append(" ADD COLUMN ").append(quoteName(colNames[i])).append(columnType).append(";").toString();
                    dbConduit.executeUpdate(s);
                    Emit.out(new StringBuilder("SmDbHandler.executeUpdate(").append(s).append(")").toString());
                } catch (SQLException e) {
                }
            }
        }

        map.remove(ndx);
        ndx = map.getIndexForIgnoreCase("values");
        valname = map.getValueAtAsString(ndx);
        String[] rowEntries = Csv.toArrayIgnoreQuotes(valname, '\u001e', -1);
        // Values are a flat row-major list, and cnt counts whole rows. With 2 columns and 5
        // values, cnt is 2 and the fifth value is ignored.
        int cnt = rowEntries.length / colNames.length;
        int cnt2 = colNames.length;
        if (tableName != null) {
            for (int i = 0; i < cnt; i++) {
                StringBuffer tmpCol = new StringBuffer();
                StringBuffer tmpVal = new StringBuffer();
                for (int j = 0; j < cnt2; j++) {
                    tmpCol.append(new StringBuilder().append(quoteName(colNames[j])).append(",").toString());
                    // escape single quotes inside the quoted value
                    tmpVal.append(new StringBuilder().append("'").append(String.valueOf(rowEntries[i * cnt2 + j]).replace("'", "''")).append("'").append(",").toString());
                }
                // Drops the trailing comma left by the loop.
                String colStr = tmpCol.substring(0, tmpCol.length() - 1).toString();
                String valStr = tmpVal.substring(0, tmpVal.length() - 1).toString();
                String s = new StringBuilder("INSERT INTO ").append(quoteName(tableName)).append(" (").append(colStr).append(") VALUES (").append(valStr).append(") ").append(";").toString();
                if (_verbose) {
                    Emit.out(new StringBuilder("SmDbHandler.executeUpdate(").append(s).append(")").toString());
                }
                // Rows go into a batch that runs once per message and is then cleared for the next
                // one.
                dbConduit.addBatch(s);
            }
            dbConduit.executeBatch();
            dbConduit.clearBatch();
        } else {
            Emit.out("Error. SmDbHandler got insert with no table name");
        }
        // periodically analyze table if records is < 1000
        if (totalParts < 100) {
            dbConduit.execute("analyze");
            totalParts += 10;
        }
        // When the countdown expires, ANALYZE runs if totalParts is at most 1000 or exactly 2500
        // or 5000, and then totalParts grows by 100. Example: the 300th insert after a reset sees
        // 100, analyzes, and leaves 200; cycles from 1100 to 2400 skip it.
        if (analyzeInterval == 0) {
            if (totalParts <= 1000) {
                dbConduit.execute("analyze");
            }
            if (totalParts == 2500) {
                dbConduit.execute("analyze");
            }
            if (totalParts == 5000) {
                dbConduit.execute("analyze");
            }
            totalParts += 100;
            analyzeInterval = 300;
        }
        return true;
    }

    /**
     * Handle broadcast command<br>
     */
    private boolean parseBroadcastCommand(OrderedMap map) {
        // Without a channel nothing is sent, but the command still counts as handled.
        String channelName = map.getValueAsStringIgnoreCase("bChannel");
        map.remove("bChannel");
        if (channelName == null) {
            return true;
        }

        SmContent smc = new SmContent();
        smc.newMsg();
        int cnt = map.size();
        // Each remaining entry becomes the sub-message key=value, or just the value when the key
        // is null; entries with a null value are skipped.
        for (int i = 0; i < cnt; i++) {
            String key = map.getKeyAtAsString(i);
            String arg = map.getValueAtAsString(i);
            if ((key != null) && (arg != null)) {
                smc.addSubMsg(new StringBuilder().append(key).append("=").append(arg).toString(), false);
            } else if (arg != null) {
                smc.addSubMsg(arg, false);
            }
        }

        // Sent through the local Guru instance; failures are only printed.
        GuruSystemMessage smSend = new GuruSystemMessage("00000000", null, channelName, smc);
        try {
            GuruAccess.instance("local").systemMessageBroadcast(smSend);
        } catch (Exception e) {
            System.out.println(new StringBuilder().append("Exception in SmDbHandler.parseBroadcastCommand: ").append(e).toString());
        }
        return true;
    }

    /**
     *********************************************************************
     <b>Brief description</b><br>
     Handle the ack Command<br>
     *
     */
    private boolean parseAckCommand(OrderedMap map, GuruSystemMessage sm) {
        String channelName = map.getValueAsStringIgnoreCase("aChannel");
        String handlerName = map.getValueAsStringIgnoreCase("aHandler");
        map.remove("aChannel");
        map.remove("aHandler");
        if (channelName == null) {
            return true;
        }

        SmContent smc = new SmContent();
        smc.newMsg();
        // The handler name is the first sub-message, ahead of the forwarded entries.
        smc.addSubMsg(handlerName, false);
        int cnt = map.size();
        for (int i = 0; i < cnt; i++) {
            String key = map.getKeyAtAsString(i);
            String arg = map.getValueAtAsString(i);
            if ((key != null) && (arg != null)) {
                smc.addSubMsg(new StringBuilder().append(key).append("=").append(arg).toString(), false);
            } else if (arg != null) {
                smc.addSubMsg(arg, false);
            }
        }

        SmAttributes header = sm.getAttributes();
        // The reply swaps the request's source and destination and keeps its message id, so it is
        // addressed back to the sender. Multi-part addresses are joined with U+001E.
        String smSrc = header.getSmDstSepBy('\u001e');
        String smDst = header.getSmSrcSepBy('\u001e');
        String src = "";
        String msgId = header.getMsgId();

        SmAttributes sendHeader = new SmAttributes(smDst, smSrc, src, msgId);
        GuruSystemMessage smSend = new GuruSystemMessage(sendHeader, channelName, smc);
        try {
            GuruAccess.instance("local").systemMessageBroadcast(smSend);
        } catch (Exception e) {
            System.out.println(new StringBuilder().append("Exception in SmDbHandler.parseAckCommand: ").append(e).toString());
        }
        return true;
    }

    /**
     *
     * Retrieve a database object from Guru and write it to a local file<br>
     *
     */
    private boolean openDB(OrderedMap map, GuruSystemMessage sm) {
        // The channel value becomes part of the local file name, e.g. sales gives td_sales.sqlite
        // in the working directory.
        String query = map.getValueAsStringIgnoreCase("query");
        String dbName = map.getValueAsStringIgnoreCase("channel");
//		Remove attributes	
        map.remove("query");
        map.remove("channel");
        map.remove("type");
        GuruMgr guru = null;
        Query quid = new Query(query, -1);
        Emit.out(new StringBuilder("query=").append(quid).toString());
        try {
            // guru is always null at this point, so instance() is always tried; if it fails, guru
            // stays null and the retrieve call below throws into the outer catch.
            if (guru == null) {
                try {
                    guru = GuruAccess.instance();
                } catch (Exception e) {
                    System.out.println(new StringBuilder("Error connecting to guru in SmDbHandler.openDB: ").append(e).toString());
                }
            }
            String newDbName = new StringBuilder("td_").append(dbName).append(".sqlite").toString();
            byte[] dbFile = guru.localObjectRetrieve(quid);
            Emit.out(new StringBuilder("dbsize=").append(dbFile.length).toString());
            try {
                // FileOutputStream truncates an existing file, so a previous copy of that database
                // is replaced by the retrieved bytes.
                FileOutputStream out = new FileOutputStream(newDbName);
                out.write(dbFile);
                out.flush();
                out.close();
            } catch (IOException ex) {
                Emit.out(new StringBuilder("Error writing file: ").append(ex).toString());
            }
        } catch (Exception e) {
            Emit.out(new StringBuilder("Exception in SmDbHandler.dbOpen: ").append(e).toString());
        }
        return true;
    }

    /**
     *********************************************************************
     <b>Brief description</b><br>
     Subscribe Command<br>
     *
     */
    private boolean subscribeCommand(GuruSystemMessage sm) throws SQLException {
        // Echoes the request's messages as a single sub-message and addresses the reply back with
        // source and destination swapped, on the request's own channel.
        SmContent smc = new SmContent();
        smc.newMsg();
        smc.addSubMsg(sm.getMessagesAsString(), false);
        Emit.out(new StringBuilder("sm=").append(sm).toString());
        SmAttributes header = sm.getAttributes();
        String smSrc = header.getSmDstSepBy('\u001e');
        String smDst = header.getSmSrcSepBy('\u001e');
        String src = "";
        String msgId = header.getMsgId();

        SmAttributes sendHeader = new SmAttributes(smDst, smSrc, src, msgId);
        GuruSystemMessage smSend = new GuruSystemMessage(sendHeader, sm.getChannelAsString(), smc);
        try {
            GuruAccess.instance("local").systemMessageBroadcast(smSend);
        } catch (Exception e) {
            System.out.println(new StringBuilder().append("Exception in SmDbHandler.QueryCommand: ").append(e).toString());
        }
        return true;
    }

    /**
     *********************************************************************
     <b>Brief description</b><br>
     Create a index<br>
     <b>Detailed description</b><br>
     Drops the index if it exists, creates it anew and reindexes it<br>
     *
     */
    private void createIndexes(DbConduit dbConduit, String tableName, String indexName, String column) throws SQLException {
        // Dropping first rebuilds an index whose column list has changed; every column argument
        // gets DESC appended after it.
        dbConduit.execute(new StringBuilder("drop index if exists main.").append(indexName).toString());
        dbConduit.execute(new StringBuilder("create index if not exists main.").append(indexName).append(" ON ").append(tableName).append(" (").append(column).append(" DESC);").toString());
        dbConduit.execute(new StringBuilder("REINDEX main.").append(indexName).toString());
        _indexName = indexName;
    }

    /**
     ************************************************************************
     <b>Brief description</b><br>
     Read from the file, returns null on error<br>
     *
     */
    private static byte[] readIn(File f) {
        byte[] data = null;
        BufferedInputStream din = null;
        try {
            din = new BufferedInputStream(new FileInputStream(f));
            // The whole file is read with one read call into an array sized by the file length,
            // cast to int.
            int expLen = (int) f.length();
            data = new byte[expLen];
            int len = din.read(data);
            // A short read only prints a warning; the array is still returned, with any unread
            // tail left as zeros. Any exception makes the method return null.
            if (len != expLen) {
                System.out.println(new StringBuilder().append("Warning. Reading in file '").append(f.getAbsolutePath()).append("' expected ").append(expLen).append(" bytes but got ").append(len).toString());
            }
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // If the stream never opened, din is null and the resulting exception is ignored.
                din.close();
            } catch (Exception e) {
            }
        }

        return data;
    }

    /**
     *********************************************************************
     <b>Brief description</b><br>
     Format a time value as a decimal string<br>
     *
     */
    public static String fmtTime(long nSec) {
        // Integer division drops the last five digits, then dividing by 10.0 gives one decimal
        // place. Example: 123456789 gives 1234, then 123.4.
        return Double.toString(Math.round(nSec / 100000) / 10.0);
    }

}
