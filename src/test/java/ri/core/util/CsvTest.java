package ri.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;

import javax.swing.JPanel;

import org.junit.Test;

import ri.core.panel.PComboBox2_Model;
import ri.core.rtpanel.RtPanelLayout;

/**
 * Csv's separators and quotes: a whiteboard frame ratio split at ';' and '@',
 * csv presets with quoted fields, and toCsv read back by toArray.
 */
public class CsvTest {

	@Test
	public void frameRatioIsSplitAtBothSeparators() {
		JPanel target = new JPanel(new RtPanelLayout());
		target.setSize(200, 100);
		JPanel co = new JPanel();
		target.add(co, "10@90;60@40");		// left@top;right@bottom, % from the bottom edge
		target.doLayout();
		// On 200x100, x runs from 10% to 60% of 200, so 20 to 120. y is measured from the bottom,
		// so 100-90=10 to 100-40=60.
		assertEquals(new Rectangle(20, 10, 100, 50), co.getBounds());
	}

	@Test
	public void quotedFieldsKeepCommasAndQuotes() {
		// Inside quotes a comma is data, and a doubled quote stands for one quote.
		PComboBox2_Model m = new PComboBox2_Model(null, null, 10, "a,\"b,c\",\"say \"\"hi\"\"\"");
		assertEquals(3, m.getSize());
		assertEquals("a", m.getElementAt(0));
		assertEquals("b,c", m.getElementAt(1));
		assertEquals("say \"hi\"", m.getElementAt(2));

		String[] sa = { "x", "", "1,2", "\"q\"", " sp " };
		assertArrayEquals(sa, Csv.toArray(Csv.toCsv(sa)));
		// A single empty field comes back as one empty string, not an empty array.
		assertArrayEquals(new String[] { "" }, Csv.toArray(Csv.toCsv(new String[] { "" })));
		// A limit of -1 keeps the trailing empty fields. Below, a limit of 0 drops them.
		assertArrayEquals(new String[] { "a", "", "" }, Csv.toArrayIgnoreQuotes("a\u001e\u001e", '\u001e', -1));
		assertArrayEquals(new String[] { "a" }, Csv.toArrayIgnoreQuotes("a;;", ';', 0));
	}

}
