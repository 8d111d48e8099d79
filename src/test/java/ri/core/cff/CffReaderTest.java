package ri.core.cff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

import ri.core.container.OrderedMap;
import ri.core.digital.waveform.PatternSettings;
import ri.core.digital.waveform.RiDigitalPattern1;
import ri.core.digital.waveform.Timing;
import ri.core.structdEditor.Testplan;

/**
 * CFF written by CffWriter and the cffStreamOut/emitTo methods, and
 * read back through CffReader by their cffStreamIn/readSelf.
 */
public class CffReaderTest {

	/** Signals, timing and a pattern (vectors after "v=", continued by ';') read back to the same document. */
	@Test
	public void patternDocumentReadsBackToTheSameContent() throws Exception {
		PatternSettings ps = new PatternSettings();
		ps.name("p1");
		// Both strings are separated by RS. The signal list starts with a separator; the vector
		// list does not.
		ps.signals("\u001eA\u001eB\u001eC");
		ps.vectors("010\u001e101\u001e111");
		RiDigitalPattern1 rdp = new RiDigitalPattern1(ps);
		// 3e-8 seconds is written as time=30E-9s, which is what the assertion below checks.
		rdp.getTimings().add(new Timing(1, 3e-8));
		String written = CffWriter.getStringFrom(rdp);

		RiDigitalPattern1 back = new RiDigitalPattern1(written);
		assertEquals(3, back.getSignalCnt());
		assertEquals(3, back.getTotalVectorLength_repeats());
		// Vector 1 is "101", so its signal 0 gives '1'.
		assertEquals('1', back.getVectorEntry(1, 0));
		// The time stamp and checksum differ on every write, so only the bodies are compared.
		assertEquals(body(written), body(CffWriter.getStringFrom(back)));
		assertTrue(body(written).contains("edge,name=e1,time=30E-9s\r\n"));
	}

	/** The checksum the writer pads to 0 mod 256 passes where Testplan checks it; a changed character is reported. */
	@Test
	public void checksumIsCheckedRightAfterTheChecksumHeader() throws Exception {
		RiInfo info = new RiInfo();
		OrderedMap title = new OrderedMap(false);
		title.put("title", "demo");
		info.set("title", title);
		OrderedMap serial = new OrderedMap(false);
		serial.put("serialNumber", "1234");
		info.set("serialNumber", serial);

		StringWriter sw = new StringWriter();
		CffWriter dout = new CffWriter(sw);
		dout.writeFirstLine();
		info.emitTo(dout);
		dout.writeTheChecksum();
		dout.close();
		String doc = sw.toString();

		Testplan tp = new Testplan();
		assertEquals("", errorsReading(tp, doc));
		assertEquals("demo", tp.getInfo().getTitle());
		assertEquals("1234", tp.getInfo().getAsString("serialNumber"));

		// Changing a single character is enough to break the checksum.
		assertTrue(errorsReading(new Testplan(), doc.replace("demo", "demO")).startsWith("Checksum Error"));
	}

	/** What Testplan.cffStreamIn writes to System.err while it reads doc. */
	private static String errorsReading(Testplan tp, String doc) throws Exception {
		// System.err is restored in finally, so a failing read cannot leave it redirected for
		// later tests.
		PrintStream err = System.err;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		System.setErr(new PrintStream(baos, true));
		try { tp.cffStreamIn(new CffReader(new StringReader(doc))); }
		finally { System.setErr(err); }
		return baos.toString();
	}

	/** The document without its timestamp line and checksum trailer. */
	private static String body(String doc) {
		// Throws if the document has no ":CHECKSUM" trailer.
		return doc.substring(doc.indexOf('\n') + 1, doc.indexOf(":CHECKSUM"));
	}
}
