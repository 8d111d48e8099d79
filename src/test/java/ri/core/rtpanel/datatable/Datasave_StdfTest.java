package ri.core.rtpanel.datatable;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

/**
 * Saving a RITdb "narrow" database as STDF V4: FAR, MIR, per part PIR + a PTR per result + PRR, MRR;
 * the settings repeat test names and limits, and add PTRs for tests without a result.
 */
public class Datasave_StdfTest {

	@Test
	public void writesStdfRecordsFromNarrowTable() throws Exception {
		// Each run gets its own temporary database file.
		File db = File.createTempFile("td_stdf", ".sqlite");
		db.deleteOnExit();
		Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath());
		Statement st = c.createStatement();
		st.execute("create table narrow(entityId integer, indexId integer, name text, value text, value2 text)");
		String[] rows = {
			"10,0,'ENTITY_TYPE','RESULT_INFO'", "10,0,'TEST_ORDER','1'", "10,0,'RESULT_NAME','vdd'",
			"10,0,'UNITS','V'", "10,0,'LL','1'", "10,0,'UL','2'",
			"11,0,'ENTITY_TYPE','RESULT_INFO'", "11,0,'TEST_ORDER','2'", "11,0,'RESULT_NAME','idd'",
			"11,0,'R_SCALE','0.001'",
			"100,0,'ENTITY_TYPE','TEST_EVENT'", "100,0,'TEST_EVENT_ORDER','1'",
			"101,0,'ENTITY_TYPE','TEST_EVENT'", "101,0,'TEST_EVENT_ORDER','2'",
			"100,10,'R','1.5'", "100,11,'R','3000'", "101,10,'R','2.5'" };
		// value2 is always null here, so only value carries data.
		for (String r : rows)
			st.execute("insert into narrow values(" + r + ",null)");
		c.close();

		// default settings: names and limits only in the first PTR of a test, no PTR without a result
		ArrayList<byte[]> recs = save(db, new HashMap<String, String>());
		// STDF type/subtype pairs: FAR, MIR, then PIR, PTRs and PRR for each part, then MRR. Part
		// 100 has two results but part 101 has one, so its PIR is followed by a single PTR.
		assertEquals("0/10 1/10 5/10 15/10 15/10 5/20 5/10 15/10 5/20 1/20", types(recs));
		assertEquals(2, recs.get(0)[4]);					// FAR CPU_TYPE
		assertEquals(4, recs.get(0)[5]);					// FAR STDF_VER
		// The fourth record is the first PTR of part 100.
		ByteBuffer ptr = body(recs.get(3));
		assertEquals(1, ptr.getInt());						// TEST_NUM
		// Skips HEAD_NUM and SITE_NUM, which follow the 4-byte TEST_NUM.
		ptr.get(); ptr.get();
		assertEquals(0, ptr.get());							// TEST_FLG: passed
		// Skips PARM_FLG, so the next four bytes are RESULT.
		ptr.get();
		assertEquals(1.5f, ptr.getFloat(), 0f);
		assertEquals("vdd", cn(ptr));
		ptr = body(recs.get(4));
		assertEquals(2, ptr.getInt());
		ptr.get(); ptr.get();
		assertEquals(0x40, ptr.get());						// no pass/fail: no limits
		ptr.get();
		// 3000 * 0.001 = 3.0; the tolerance absorbs float rounding of the scale.
		assertEquals(3.0f, ptr.getFloat(), 1e-6f);			// R * R_SCALE
		ptr = body(recs.get(7));
		// Offset 6 is TEST_FLG: TEST_NUM(4) + HEAD_NUM(1) + SITE_NUM(1).
		ptr.position(6);
		assertEquals((byte) 0x80, ptr.get());				// failed: 2.5 > UL
		// Offset 12 is TEST_TXT: 6 + TEST_FLG(1) + PARM_FLG(1) + RESULT(4).
		ptr.position(12);
		assertEquals("", cn(ptr));							// name not repeated
		// PRR body: HEAD_NUM, SITE_NUM, PART_FLG at 2, NUM_TEST (U2) at 3, HARD_BIN (U2) at 5.
		ByteBuffer prr = body(recs.get(8));
		assertEquals(0x08, prr.get(2));						// PART_FLG: failed
		assertEquals(1, prr.getShort(3));					// NUM_TEST
		// The PRR of part 100, where 1.5 lies within 1..2.
		ByteBuffer pass = body(recs.get(5));
		assertEquals(0, pass.get(2));
		assertEquals(1, pass.getShort(5));					// HARD_BIN

		HashMap<String, String> settings = new HashMap<String, String>();
		settings.put("repeatLimits", "true");
		settings.put("repeatTestNames", "true");
		settings.put("includeEmptyTests", "true");
		recs = save(db, settings);
		// With includeEmptyTests, part 101 also gets a PTR for test 11, which has no result there.
		assertEquals("0/10 1/10 5/10 15/10 15/10 5/20 5/10 15/10 15/10 5/20 1/20", types(recs));
		assertEquals(recs.get(3).length, recs.get(7).length);	// same name, limits and units
		// The ninth record is that added PTR; this reads its TEST_FLG.
		assertEquals(0x12, body(recs.get(8)).get(6));			// test not executed
	}

	/**
	 * Writes the STDF file, closing the writer even when saving throws. It then splits the file
	 * into whole records, each being the 4-byte header plus REC_LEN body bytes.
	 */
	private static ArrayList<byte[]> save(File db, HashMap<String, String> settings) throws Exception {
		File out = File.createTempFile("stdf", ".stdf");
		out.deleteOnExit();
		Datasave_Stdf ds = new Datasave_Stdf(db, settings);
		try {
			ds.saveTo(out);
		} finally {
			ds.close();
		}
		byte[] b = Files.readAllBytes(out.toPath());
		ArrayList<byte[]> recs = new ArrayList<byte[]>();
		int pos = 0;
		while (pos < b.length) {
			// REC_LEN is a little-endian U2 and counts only the body, not the 4 header bytes.
			int len = (b[pos] & 0xff) | (b[pos + 1] & 0xff) << 8;
			byte[] rec = new byte[4 + len];
			System.arraycopy(b, pos, rec, 0, rec.length);	// throws when a length runs past the end
			recs.add(rec);
			pos += rec.length;
		}
		return recs;
	}

	private static String types(ArrayList<byte[]> recs) {
		StringBuilder sb = new StringBuilder();
		for (byte[] r : recs)
			sb.append(sb.length() == 0 ? "" : " ").append(r[2] & 0xff).append('/').append(r[3] & 0xff);
		return sb.toString();
	}

	private static ByteBuffer body(byte[] rec) {
		// Drops the header. slice() makes positions count from the first body byte, which the
		// absolute offsets above rely on.
		return ByteBuffer.wrap(rec, 4, rec.length - 4).slice().order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Reads an STDF Cn string (one unsigned length byte, 0..255, then the characters) and advances
	 * the buffer past it.
	 */
	private static String cn(ByteBuffer b) {
		byte[] s = new byte[b.get() & 0xff];
		b.get(s);
		return new String(s);
	}

}
