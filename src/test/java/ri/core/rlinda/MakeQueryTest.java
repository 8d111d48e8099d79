package ri.core.rlinda;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * rlinda to SQL as the data table views send it (tuple, rules with ?find and #replace fields,
 * find, a list function and a sort), run on a small "narrow" table; a query without a tuple
 * is reported and gives no SQL.
 */
public class MakeQueryTest {

	@Test
	public void rlindaFormsBecomeSqlOnNarrowTable() throws Exception {
		File db = File.createTempFile("td_rlinda", ".sqlite");
		db.deleteOnExit();
		// SQLite JDBC on a temp file, so each run starts from an empty database.
		Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath());
		Statement st = c.createStatement();
		st.execute("create table narrow(entityId integer, indexId integer, name text, value text, value2 text)");
		String[] rows = { "1,0,'TEST_ORDER','2'", "1,0,'RESULT_NAME','Idd'", "1,0,'UNITS','mA'",
						  "2,0,'TEST_ORDER','1'", "2,0,'RESULT_NAME','Vdd'", "2,0,'UNITS','V'",
						  "3,0,'TEST_ORDER','3'", "3,0,'RESULT_NAME','Freq'", "3,0,'UNITS','MHz'" };
		for (String r : rows)
			st.execute("insert into narrow values(" + r + ",null)");

		// the left-header view: visible rows 1 and 2, sorted by their order
		MakeQuery q = new MakeQuery();
		q.addNonRiri("tuple=~source~narrow.entityId~narrow.indexId~narrow.name~narrow.value");
		// ?testId binds the entity across rules; #visRows is filled from the visRows function
		// added below.
		q.addNonRiri("rule=~left~source~?testId~_~TEST_ORDER~#visRows");
		q.addNonRiri("rule=~left~source~?testId~_~RESULT_NAME~?tname");
		q.addNonRiri("rule=~left~source~?testId~_~UNITS~?units");
		q.addNonRiri("find=~left~visRows~tname~units");
		// Sort ascending on visRows, so order 1 comes before order 2 though it was inserted later.
		q.addNonRiri("function=~~sort~ASC~visRows");
		Rlinda_Function visRows = Rlinda_Function.factory("visRows", "list", null, 0);
		visRows.setOperands(new String[] { "1", "2" }, 0, true);
		q.addFunction(visRows);
		// Entity 3 drops out because its order, 3, is not among the visRows operands.
		assertEquals("1 Vdd V|2 Idd mA|", rows(st, q.toSql()));

		// the apps query of AvailableAppsDialog (three fields, no index column)
		q = new MakeQuery();
		q.addNonRiri("find=~a~eid~u");
		// entityID differs in case from the created column; SQLite column names are not
		// case-sensitive.
		q.addNonRiri("tuple=~a~narrow.entityID~narrow.name~narrow.value");
		// The fixed values RESULT_NAME and Freq select entity 3 only.
		q.addNonRiri("rule=~a~narrow~?eid~RESULT_NAME~Freq");
		q.addNonRiri("rule=~a~narrow~?eid~UNITS~?u");
		assertEquals("3 MHz|", rows(st, q.toSql()));
		c.close();

		q = new MakeQuery();
		q.addNonRiri("rule=~left~source~?testId~_~TEST_ORDER~?o");
		// With no tuple the query gives empty SQL.
		assertEquals("", q.toSql());
	}

	private static String rows(Statement st, String sql) throws Exception {
		ResultSet rs = st.executeQuery(sql);
		int n = rs.getMetaData().getColumnCount();
		StringBuilder sb = new StringBuilder();
		while (rs.next()) {
			for (int i = 1; i <= n; i++)
				sb.append(i > 1 ? " " : "").append(rs.getString(i));
			sb.append('|');
		}
		rs.close();
		return sb.toString();
	}
}
