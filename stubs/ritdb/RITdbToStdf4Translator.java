package ritdb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Stands in for the ritdb library's RITdb-to-STDF translator (outside code that can't be had
 * here). The whole translation runs in the constructor: it reads the RITdb "narrow" table
 * (entityId, indexId, name, value, value2) of the database it is given and writes STDF V4
 * (little-endian, CPU_TYPE 2) to the stream:
 * <pre>
 * FAR, MIR, then per part (TEST_EVENT entity, in TEST_EVENT_ORDER): PIR, one PTR per result, PRR; then MRR
 * </pre>
 * Tests are the RESULT_INFO entities, in TEST_ORDER (which is also the STDF test number), named by
 * RESULT_NAME, with UNITS, the limits LL and UL (if present) and R_SCALE. A result is a row
 * name='R' with entityId = the part's event, indexId = the test, value = the result; it is
 * written as value*R_SCALE, and so are the limits. A result outside its limits fails the test
 * and the part (hard and soft bin 0, else 1).
 * <p>
 * Settings (values "true"): repeatLimits puts the limits and units in every PTR (otherwise only
 * in the first PTR of each test, as STDF allows); repeatTestNames puts the test name in every PTR
 * (otherwise only in the first); includeEmptyTests writes a PTR flagged "test not executed" for a
 * test with no result in a part (otherwise nothing is written for it).
 */
public class RITdbToStdf4Translator {

	private static final String TABLE = "narrow";

	private OutputStream _out;
	private Logger _logger;
	private boolean _repeatLimits, _repeatTestNames, _includeEmptyTests;

	private ArrayList<Test> _tests = new ArrayList<Test>();
	private ArrayList<String[]> _parts = new ArrayList<String[]>();	// { eventId, TEST_EVENT_ORDER }
	private HashMap<String, HashMap<String, String>> _results = new HashMap<String, HashMap<String, String>>();	// eventId -> testId -> R
	private Set<Long> _testsWritten = new HashSet<Long>();

	public RITdbToStdf4Translator(Connection connection, OutputStream out, Logger logger,
			Map<String, String> settings) throws SQLException, IOException {
		_out = out;
		_logger = logger;
		_repeatLimits = isSet(settings, "repeatLimits");
		_repeatTestNames = isSet(settings, "repeatTestNames");
		_includeEmptyTests = isSet(settings, "includeEmptyTests");

		readDatabase(connection);
		log("STDF: " + _parts.size() + " parts, " + _tests.size() + " tests");
		writeStdf();
		_out.flush();
	}

	private static boolean isSet(Map<String, String> settings, String key) {
		return settings != null && "true".equalsIgnoreCase(settings.get(key));
	}

	private void log(String msg) {
		if (_logger != null) _logger.info(msg);
	}

	// -- reading the RITdb --------------------------------------------

	private static class Test {
		String id;
		long number;
		String name, units;
		double scale = 1;
		Double lo, hi;
	}

	private void readDatabase(Connection connection) throws SQLException {
		Statement st = connection.createStatement();
		try {
			// attributes of every entity, except the results
			LinkedHashMap<String, HashMap<String, String>> entities = new LinkedHashMap<String, HashMap<String, String>>();
			ResultSet rs = st.executeQuery("SELECT entityId, name, value FROM " + TABLE + " WHERE name<>'R'");
			while (rs.next()) {
				String eid = rs.getString(1);
				HashMap<String, String> attrs = entities.get(eid);
				if (attrs == null) entities.put(eid, attrs = new HashMap<String, String>());
				if (!attrs.containsKey(rs.getString(2))) attrs.put(rs.getString(2), rs.getString(3));
			}
			rs.close();

			for (Map.Entry<String, HashMap<String, String>> e : entities.entrySet()) {
				HashMap<String, String> attrs = e.getValue();
				String type = attrs.get("ENTITY_TYPE");
				if ("RESULT_INFO".equals(type)) {
					Long order = toLong(attrs.get("TEST_ORDER"));
					if (order == null) continue;
					Test t = new Test();
					t.id = e.getKey();
					t.number = order;
					t.name = attrs.get("RESULT_NAME");
					t.units = attrs.get("UNITS");
					Double scale = toDouble(attrs.get("R_SCALE"));
					if (scale != null) t.scale = scale;
					t.lo = toDouble(attrs.get("LL"));
					t.hi = toDouble(attrs.get("UL"));
					_tests.add(t);
				}
				else if ("TEST_EVENT".equals(type)) {
					String order = attrs.get("TEST_EVENT_ORDER");
					if (toLong(order) != null) _parts.add(new String[] { e.getKey(), order });
				}
			}
			_tests.sort((a, b) -> Long.compare(a.number, b.number));
			_parts.sort((a, b) -> Long.compare(toLong(a[1]), toLong(b[1])));

			// results: per part (entityId), per test (indexId)
			rs = st.executeQuery("SELECT entityId, indexId, value FROM " + TABLE + " WHERE name='R'");
			while (rs.next()) {
				String eid = rs.getString(1);
				HashMap<String, String> byTest = _results.get(eid);
				if (byTest == null) _results.put(eid, byTest = new HashMap<String, String>());
				byTest.put(rs.getString(2), rs.getString(3));
			}
			rs.close();
		}
		finally {
			st.close();
		}
	}

	private static Long toLong(String s) {
		try { return s == null ? null : Long.valueOf((long) Double.parseDouble(s.trim())); }
		catch (NumberFormatException e) { return null; }
	}

	private static Double toDouble(String s) {
		try { return s == null ? null : Double.valueOf(s.trim()); }
		catch (NumberFormatException e) { return null; }
	}

	// -- writing STDF V4 ----------------------------------------------

	private void writeStdf() throws IOException {
		long now = System.currentTimeMillis() / 1000;

		Rec far = new Rec(0, 10);
		far.u1(2);					// CPU_TYPE: little-endian
		far.u1(4);					// STDF_VER
		far.writeTo(_out);

		Rec mir = new Rec(1, 10);
		mir.u4(now);				// SETUP_T
		mir.u4(now);				// START_T
		mir.u1(1);					// STAT_NUM
		mir.c1(' ');				// MODE_COD
		mir.c1(' ');				// RTST_COD
		mir.c1(' ');				// PROT_COD
		mir.u2(65535);				// BURN_TIM: missing
		mir.c1(' ');				// CMOD_COD
		for (int i = 0; i < 6; ++i)	// LOT_ID PART_TYP NODE_NAM TSTR_TYP JOB_NAM JOB_REV
			mir.cn("");
		mir.writeTo(_out);

		int partCnt = 0, resultCnt = 0;
		for (String[] part : _parts) {
			Rec pir = new Rec(5, 10);
			pir.u1(1);				// HEAD_NUM
			pir.u1(1);				// SITE_NUM
			pir.writeTo(_out);

			HashMap<String, String> results = _results.get(part[0]);
			int testCnt = 0;
			boolean failed = false, anyPassFail = false;
			for (Test t : _tests) {
				String val = (results == null) ? null : results.get(t.id);
				Double result = toDouble(val);
				if (result == null && !_includeEmptyTests)
					continue;
				int testFlg;
				float resultVal = 0;
				if (result == null)
					testFlg = 0x12;		// result not valid, test not executed
				else {
					double scaled = result * t.scale;
					resultVal = (float) scaled;
					if (t.lo == null && t.hi == null)
						testFlg = 0x40;	// no pass/fail indication
					else {
						anyPassFail = true;
						boolean fail = (t.lo != null && scaled < t.lo * t.scale)
									|| (t.hi != null && scaled > t.hi * t.scale);
						testFlg = fail ? 0x80 : 0;
						failed |= fail;
					}
					++resultCnt;
				}
				writePtr(t, testFlg, resultVal);
				++testCnt;
			}

			Rec prr = new Rec(5, 20);
			prr.u1(1);				// HEAD_NUM
			prr.u1(1);				// SITE_NUM
			prr.u1(failed ? 0x08 : (anyPassFail ? 0 : 0x10));	// PART_FLG
			prr.u2(testCnt);		// NUM_TEST
			prr.u2(failed ? 0 : 1);	// HARD_BIN
			prr.u2(failed ? 0 : 1);	// SOFT_BIN
			prr.i2(-32768);			// X_COORD: missing
			prr.i2(-32768);			// Y_COORD: missing
			prr.u4(0);				// TEST_T
			prr.cn(part[1]);		// PART_ID
			prr.writeTo(_out);
			++partCnt;
		}

		Rec mrr = new Rec(1, 20);
		mrr.u4(System.currentTimeMillis() / 1000);	// FINISH_T
		mrr.writeTo(_out);
		log("STDF: wrote " + partCnt + " parts, " + resultCnt + " results");
	}

	private void writePtr(Test t, int testFlg, float result) throws IOException {
		boolean first = _testsWritten.add(t.number);
		Rec ptr = new Rec(15, 10);
		ptr.u4(t.number);			// TEST_NUM
		ptr.u1(1);					// HEAD_NUM
		ptr.u1(1);					// SITE_NUM
		ptr.u1(testFlg);			// TEST_FLG
		ptr.u1(0xC0);				// PARM_FLG: pass if LO_LIMIT <= result <= HI_LIMIT
		ptr.r4(result);				// RESULT
		ptr.cn(first || _repeatTestNames ? t.name : "");	// TEST_TXT
		ptr.cn("");					// ALARM_ID
		if (first || _repeatLimits) {
			int optFlag = 0x02 | 0x04 | 0x08;	// reserved bit, no LO_SPEC, no HI_SPEC
			if (t.lo == null) optFlag |= 0x40;	// no low limit
			if (t.hi == null) optFlag |= 0x80;	// no high limit
			ptr.u1(optFlag);		// OPT_FLAG
			ptr.u1(0);				// RES_SCAL
			ptr.u1(0);				// LLM_SCAL
			ptr.u1(0);				// HLM_SCAL
			ptr.r4(t.lo == null ? 0 : (float) (t.lo * t.scale));	// LO_LIMIT
			ptr.r4(t.hi == null ? 0 : (float) (t.hi * t.scale));	// HI_LIMIT
			ptr.cn(t.units);		// UNITS
		}
		// otherwise the record ends here: the limits of the first PTR of the test hold
		ptr.writeTo(_out);
	}

	/** One STDF record being built: REC_LEN, REC_TYP, REC_SUB and the data, little-endian */
	private static class Rec {
		private int _typ, _sub;
		private ByteArrayOutputStream _data = new ByteArrayOutputStream();

		Rec(int typ, int sub) { _typ = typ; _sub = sub; }

		void u1(int v) { _data.write(v & 0xff); }
		void c1(char c) { u1(c); }
		void u2(int v) { u1(v); u1(v >> 8); }
		void i2(int v) { u2(v); }
		void u4(long v) { u2((int) v); u2((int) (v >> 16)); }
		void r4(float f) { u4(Float.floatToIntBits(f) & 0xffffffffL); }
		void cn(String s) {
			byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.ISO_8859_1);
			int len = Math.min(b.length, 255);
			u1(len);
			_data.write(b, 0, len);
		}

		void writeTo(OutputStream out) throws IOException {
			int len = _data.size();
			out.write(len & 0xff);
			out.write((len >> 8) & 0xff);
			out.write(_typ);
			out.write(_sub);
			_data.writeTo(out);
		}
	}
}
