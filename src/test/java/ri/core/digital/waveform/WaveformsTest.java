package ri.core.digital.waveform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import guru.server.GuruServer;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.container.QuickList;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;

/** A pattern file read through RiDigitalPattern: its WAVEFORM section, and writing it back. */
public class WaveformsTest {

  static RiDigitalPattern loadDemo() throws Exception {
    return RiDigitalPattern.create(new File(WaveformsTest.class.getResource("demo.cff").toURI()));
  }

  // a pattern of signal A with the given :PATTERNS entries
  private static RiDigitalPattern patternsOfA(String entries) throws Exception {
    return RiDigitalPattern.create("0\n:SIGNALS\nsignal,name=A\n:PATTERNS\n" + entries);
  }

  /** Each signal's waveform tells how it is drawn: RZ, R1, DNRZ, or else NRZ. */
  @Test
  public void waveformsGiveTheShapeOfEachSignal() throws Exception {
    RiDigitalPattern rdp = loadDemo();
    assertEquals(4, rdp.getSignalCnt());
    assertEquals(8, rdp.getVectorIndexDerefLength());
    assertEquals(4, rdp.getWaveforms().size());
    Signals s = rdp.getSignals();
    Signal clk = s.getSignal("CLK"), din = s.getSignal("DIN"), rst = s.getSignal("RST"), dout = s.getSignal("DOUT");
    assertTrue(clk.isRzType() && !clk.isR1Type() && !clk.isDnrzType());
    assertTrue(rst.isR1Type() && !rst.isRzType() && !rst.isDnrzType());
    assertTrue(din.isDnrzType() && !din.isRzType() && !din.isR1Type());
    assertFalse(dout.isRzType() || dout.isR1Type() || dout.isDnrzType());
  }

  /** Written back to CFF and read again, the pattern writes the same text (but the time stamp and checksum). */
  @Test
  public void writesBackToTheSameContent() throws Exception {
    String first = CffWriter.getStringFrom(loadDemo());
    RiDigitalPattern again = RiDigitalPattern.create(first);
    assertEquals(body(first), body(CffWriter.getStringFrom(again)));
    assertTrue(first.contains(":WAVEFORM\r\nchar,signal=CLK,name=1,wave=ForceDn=e0;ForceData=e1;ForceDn=e2\n"));
    assertEquals(8, again.getVectorIndexDerefLength());
    assertEquals('H', again.getVectorEntry(5, 3));
    assertTrue(again.getSignals().getSignal("RST").isR1Type());
  }

  /** The same pattern saved in the guru (the stand-in server) loads from a query, named by its guru keys. */
  @Test
  public void loadsFromTheGuru() throws Exception {
    GuruServer server = GuruServer.start(0);
    GuruMgr guru = GuruAccess.instance("127.0.0.1", Integer.toString(server.getPort()));
    try {
      byte[] ba = GuruHelper.loadFromFileSystem(new File(WaveformsTest.class.getResource("demo.cff").toURI()));
      guru.objSave(new KeyValMap(new QuickList("ri.sys.Name=demo,ri.sys.ObjFormat=cff")), ba);
      RiDigitalPattern rdp = RiDigitalPattern.create(new Query("ri.sys.Name=demo"));
      assertEquals("demo", rdp.getName());
      assertEquals(8, rdp.getVectorIndexDerefLength());
      assertTrue(rdp.getSignals().getSignal("CLK").isRzType());
    } finally {
      GuruAccess.close(guru.getIpAndPortAsString());
      server.stop();
    }
  }

  /** A sub-pattern placed after a gap counts the gap in the vector index; oversampled vectors count once per sample. */
  @Test
  public void gapsAndOversamplingCountInTheLength() throws Exception {
    RiDigitalPattern rdp = patternsOfA("pattern,name=p1,signals=A,location=1,v=\n1;\n0;\n1\npattern,name=p2,signals=A,location=6,v=\n0\n");
    assertEquals(6, rdp.getVectorIndexDerefLength());
    assertEquals(5, rdp.getVectorIndexFromDerefNdx(5));
    RiDigitalPattern os = patternsOfA("pattern,name=p,signals=A,overSample=2,v=\n1;\n0;\n1;\n0;\n1;\n0;\n1;\n0\n");
    assertEquals(4, os.getTotalVectorLength_FactoringOverSample());
  }

  /** Merged over the head of a sub-pattern, a new one leaves its tail, and a repeat across the cut keeps its rest. */
  @Test
  public void mergeKeepsTheTailOfAnOverlappedSubPattern() throws Exception {
    RiDigitalPattern rdp = patternsOfA("pattern,name=p1,signals=A,location=3,v=\n1;\n!override loop=3;\n0;\n!override loop=1;\n1\n");
    rdp.mergeIn(patternsOfA("pattern,name=p2,signals=A,location=1,v=\nH;\nH;\nH;\nH\n"));
    SubPattern tail = rdp.getPatterns().get(0).getSubPatternAt(1);
    String v = "";
    for (DigitalVector dv : tail.getVectorData()) v += new String(dv.getBytes()) + "x" + dv.getRepeatCnt() + " ";
    assertEquals(4, tail.getStartVector());
    assertEquals("0x2 1x1 ", v);
  }

  /** Pin names given for signals not yet known reach the signals that are added for them. */
  @Test
  public void pinNamesReachSignalsAddedForThem() {
    Signals signals = new Signals();
    signals.correlatePinNamesFrom(new String[] { "P1" }, new String[] { "A" });
    assertEquals("P1", signals.get("A").getPinName());
  }

  private static String body(String cff) {
    return cff.substring(cff.indexOf('\n'), cff.indexOf(":CHECKSUM"));
  }
}
