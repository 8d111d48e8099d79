/*
 * Drives a view with a turtle drawing pane over the left half and an svg pane over the right half,
 * both inside one RtPanel held by a small JFrame that records the SMs the panel sends. Each test
 * passes turtle commands as a widget's contents and then checks the result in one of three ways:
 * it paints the drawing pane into an image and samples pixels mapped from turtle coordinates, it
 * dispatches mouse events and reads the recorded event SMs and the Emit log, or it parses the svg
 * file the svg pane writes. buildView must run first, because every helper uses the panel, the
 * drawing component and the cleared log it sets up.
 */
package ri.core.rtpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import ri.core.guru.sm.GuruSystemMessage;
import ri.core.guru.sm.SmContent;
import ri.core.panel.Emit;

/**
 * The panelpane (TurtlePanel) and turtlesvg (SvgTurtlePanel) widgets of a view built from SMs,
 * as RtPanel joins them: turtle commands in, pixels, event SMs and the svg file out.
 */
public class TurtlePanesTest {

	/**
	 * RS joins the turtle commands of one contents value (see contents), and GS splits a message
	 * into its sub-messages (see sm).
	 */
	private static final String RS = "\u001e", GS = "\u001d";
	/**
	 * The svg pane's output file, relative to the working directory; the svg tests read it, and
	 * closeView deletes it so the next test does not read the previous drawing.
	 */
	private static final File SVG = new File("temp$$$.svg");

	/** the whiteboard's side: a window holding the RtPanel, keeping the SMs it sends */
	static class Wb extends JFrame implements WbTopPanelInterface {
		/**
		 * Every SM the panel passes to sendSm, in order; the click test clears it before each
		 * click and counts what that one click produced.
		 */
		ArrayList<GuruSystemMessage> sent = new ArrayList<GuruSystemMessage>();
		/**
		 * Built with this frame as its top panel, so its outgoing SMs land in sent and its channel
		 * comes from getSmReceiveChannel.
		 */
		RtPanel panel = new RtPanel(this);
		Wb() { getContentPane().add(panel); }
		/**
		 * The channel returned here is the one the events report as channel=wbtest.
		 */
		public String getSmReceiveChannel() { return "wbtest"; }
		public void sendSm(byte[] smBytes) { sent.add(new GuruSystemMessage(smBytes)); }
		public boolean smEchoMode() { return false; }
		public void doExit(WindowEvent event, boolean terminateControlPanel) {}
		public void setUpdateChannel(String jmsURL, ActionListener aListener) {}
	}

	private Wb _wb;
	private JComponent _tp;

	@Before
	public void buildView() throws Exception {
		SwingUtilities.invokeAndWait(() -> { _wb = new Wb(); _wb.setVisible(true); });
		// A top pane whose model is themodel, the panelpane tp over the left half and the
		// turtlesvg ts over the right half; createview then lays them out.
		sm("toppane" + GS + "identifier=top" + GS + "model=themodel",
		   "subpane" + GS + "class=panelpane" + GS + "identifier=tp" + GS + "owner=top" + GS + "frameRatio=0@100;50@0",
		   "subpane" + GS + "class=turtlesvg" + GS + "identifier=ts" + GS + "owner=top" + GS + "frameRatio=50@100;100@0",
		   "command=createview");
		// Kept for the pixel, size and mouse helpers; the resize test reads the same component's
		// new width, so it is looked up only once.
		_tp = _wb.panel.getWidgetNamed("tp").getGuiComponent();
		Thread.sleep(500);											// let the window system's sizing settle
		SwingUtilities.invokeAndWait(() -> _wb.validate());
		// Clears the log so the Emit checks see only what the test itself caused.
		Emit.clear();
	}

	@After
	public void closeView() throws Exception {
		SwingUtilities.invokeAndWait(() -> _wb.dispose());
		SVG.delete();
	}

	/** sends the messages (sub-messages separated by GS) to the whiteboard's RtPanel and lets it handle them */
	private void sm(String... msgs) throws Exception {
		SmContent smc = new SmContent();
		for (String m : msgs) {
			smc.newMsg();
			for (String sub : m.split(GS)) smc.addSubMsg(sub, false);
		}
		// The empty invokeAndWait after this waits for any event-thread work queued before it, so
		// changes the panel posted while handling the SM are done before the caller looks.
		_wb.panel.receiveGuruSystemMessage(new GuruSystemMessage("00000000", null, "wbtest", smc));
		SwingUtilities.invokeAndWait(() -> {});
	}

	private void contents(String widgetId, String... cmds) throws Exception {
		// All the commands travel in one contents sub-message, joined by RS.
		sm(widgetId + GS + "contents=" + String.join(RS, cmds));
	}

	/** what the turtle pane shows now */
	private BufferedImage paint() throws Exception {
		// Paints synchronously, on the event thread, into an offscreen image of the component's
		// current size, so pixels can be read without capturing the screen.
		BufferedImage img = new BufferedImage(_tp.getWidth(), _tp.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> _tp.paint(img.getGraphics()));
		return img;
	}

	/** the pane pixel of a turtle point (default square pane 0@100;100@0, drawn width-limited at the bottom) */
	private int[] at(double tx, double ty) {
		// The 0..100 square is drawn at side s = min(width-1, height-1) from the bottom-left
		// corner. On a 200 x 300 pane s = 199, so 50@50 maps to x = round(99.5) = 100 and y = 299
		// - 100 = 199.
		int s = Math.min(_tp.getWidth() - 1, _tp.getHeight() - 1);
		return new int[] { (int) Math.round(tx / 100 * s), _tp.getHeight() - 1 - (int) Math.round(ty / 100 * s) };
	}

	private Color color(BufferedImage img, double tx, double ty) {
		int[] p = at(tx, ty);
		return new Color(img.getRGB(p[0], p[1]));
	}

	/** whether anything but white is drawn within 2 pixels of the turtle point */
	private boolean inked(BufferedImage img, double tx, double ty) {
		// Checks the 5 x 5 square around the point, so a thin stroke or text a pixel off the exact
		// point still counts; the point must lie at least 2 pixels inside the image.
		int[] p = at(tx, ty);
		for (int x = p[0] - 2; x <= p[0] + 2; ++x)
			for (int y = p[1] - 2; y <= p[1] + 2; ++y)
				if (img.getRGB(x, y) != Color.white.getRGB()) return true;
		return false;
	}

	private MouseEvent mouse(int id, double tx, double ty) {
		int[] p = at(tx, ty);
		// A single left click at the mapped pixel, sent straight to the drawing component, so
		// dispatchEvent reaches its listeners without the window system.
		return new MouseEvent(_tp, id, 0, MouseEvent.BUTTON1_MASK, p[0], p[1], 1, false, MouseEvent.BUTTON1);
	}

	private String waitForEmit(String s) throws Exception {
		// Polls the log up to 50 times, 100 ms apart (about five seconds), because the report may
		// be written after the paint returns; the caller asserts on the returned text.
		for (int i = 0; i < 50 && !Emit.getTextArea().getText().contains(s); ++i) Thread.sleep(100);
		return Emit.getTextArea().getText();
	}

	@Test
	public void turtlePanelDrawsEachCommandScaledToThePane() throws Exception {
		// The bmap near the end has no image to show, so the blue fill after it checks that
		// drawing goes on past that failure.
		contents("tp", "forecolor:red", "place:10@90", "fill:30@70", "forecolor:0", "widget:w", "3dbox:40@90;60@70",
				"place:50@80", "centertext:WWW", "help:h", "clickregion:1@2;3@4", "widgetend", "linewidth:5",
				"line:10@50;90@50", "place:10@40", "box:90@30", "place:10@20", "displaytext:WWW", "charbox:5@5",
				"bmap:70@20;90@5", "forecolor:blue", "place:70@95", "fill:90@85");
		BufferedImage img = paint();
		assertEquals(Color.red, color(img, 20, 80));					// fill from place, in forecolor
		assertTrue(inked(img, 40, 80) && inked(img, 50, 80));			// 3dbox edge, centertext
		// Inside the 3dbox but away from its edges and its text, so white here shows the box is
		// drawn only as an outline.
		assertEquals(Color.white, color(img, 45, 85));
		// The line at y 50, the top and right edges of the box from 10@40 to 90@30, and the
		// displaytext placed at 10@20.
		assertTrue(inked(img, 50, 50) && inked(img, 50, 40) && inked(img, 90, 35) && inked(img, 12, 21));
		int[] p = at(50, 50);
		assertNotEquals(Color.white.getRGB(), img.getRGB(p[0], p[1] + 2));	// linewidth 5
		assertEquals(Color.white, color(img, 50, 35));					// box is not filled
		assertTrue(waitForEmit("bmap image missing").contains("bmap image missing"));
		assertEquals(Color.blue, color(paint(), 80, 90));				// drawing goes on past the missing bmap

		// After the frame doubles, 12@72 and 88@86 must still fall inside the red and blue fills,
		// so the same drawing is rescaled to the larger pane.
		int wd = _tp.getWidth();
		SwingUtilities.invokeAndWait(() -> { _wb.setSize(_wb.getWidth() * 2, _wb.getHeight() * 2); _wb.validate(); });
		Thread.sleep(500);											// let the window system's resize settle
		SwingUtilities.invokeAndWait(() -> _wb.validate());
		// A width of more than 1.5 times the old one shows the pane really grew with the frame.
		assertTrue(_tp.getWidth() > wd * 3 / 2);
		img = paint();
		assertEquals(Color.red, color(img, 12, 72));					// the same drawing at the new size
		assertEquals(Color.blue, color(img, 88, 86));

		// panesize makes the turtle space 0..200, so the fill to 100@100 covers only the
		// lower-left quarter. In the helpers' 0..100 mapping that reaches 50@50, hence red at
		// 45@45 and white at 55@55.
		contents("tp", "panesize:0@200;200@0", "forecolor:red", "place:0@0", "fill:100@100");
		img = paint();
		assertEquals(Color.red, color(img, 45, 45));
		assertEquals(Color.white, color(img, 55, 55));
	}

	@Test
	public void clickOnAWidgetSendsItsSelectionByZorderAndHoverShowsHelp() throws Exception {
		// The point 45@55 lies in both regions, and high, declared later with the extra ;;2 value
		// in its click region, is the one reported there. The last 3dbox lies outside any widget,
		// so clicking it sends nothing.
		contents("tp", "widget:low", "3dbox:10@90;50@50", "help:the low one", "widgetend",
				"widget:high", "clickregion:40@60;80@20;;2", "help:the high one", "widgetend", "3dbox:85@15;95@5");
		paint();
		// Each row gives a turtle point and the expected selection, or null where the click must
		// send no SM.
		String[][] clicks = { {"20", "80", "low"}, {"45", "55", "high"}, {"70", "30", "high"}, {"90", "10", null}, {"70", "80", null} };
		for (String[] c : clicks) {
			_wb.sent.clear();
			_tp.dispatchEvent(mouse(MouseEvent.MOUSE_CLICKED, Double.parseDouble(c[0]), Double.parseDouble(c[1])));
			if (c[2] == null) {
				assertEquals(c[0] + "@" + c[1], 0, _wb.sent.size());
				continue;
			}
			assertEquals(1, _wb.sent.size());
			GuruSystemMessage ev = _wb.sent.get(0);
			// Events go to the top pane's model channel and carry the pane id, this frame's
			// channel, the picked widget and the button release.
			assertEquals("themodel", ev.getChannelAsString());
			String msg = ev.getMessagesAsString();
			assertTrue(msg, msg.startsWith("event" + GS + "widget=tp" + GS + "channel=wbtest" + GS + "selection=" + c[2] + GS + "mouse=button1Up"));
		}
		// Hover text is the help of the widget under the point, and null outside every widget.
		assertEquals("the low one", _tp.getToolTipText(mouse(MouseEvent.MOUSE_MOVED, 20, 80)));
		assertEquals("the high one", _tp.getToolTipText(mouse(MouseEvent.MOUSE_MOVED, 45, 55)));
		assertNull(_tp.getToolTipText(mouse(MouseEvent.MOUSE_MOVED, 70, 80)));

		// New contents without widgets drop the old click regions, so a click where low used to be
		// sends nothing.
		contents("tp", "place:10@10", "displaytext:no widgets now");
		_wb.sent.clear();
		_tp.dispatchEvent(mouse(MouseEvent.MOUSE_CLICKED, 20, 80));
		assertEquals(0, _wb.sent.size());
	}

	@Test
	public void svgPaneWritesTheCommandsAsAnSvgDocument() throws Exception {
		// The name w&1 and the text A<B contain XML special characters, so the parse below also
		// checks that the file escapes them.
		String[] cmds = { "forecolor:red", "linewidth:3", "widget:w&1", "3dbox:10@90;50@50", "place:30@70",
				"centertext:A<B", "widgetend", "place:0@0", "fill:50@40", "line:10@10;90@10", "bmap:60@60;90@30" };
		contents("ts", cmds);
		contents("ts", cmds);											// a new content replaces the old one
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		// Turns off the Xerces feature that loads an external DTD, so parsing does not try to
		// fetch a DTD the svg file may declare.
		f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = f.newDocumentBuilder().parse(SVG);
		Element svg = doc.getDocumentElement();
		assertEquals("svg", svg.getTagName());
		// Only drawing commands make elements, and the widget block becomes one g; if the second
		// contents had been appended rather than replacing the first, there would be 8 children.
		assertEquals(4, svg.getChildNodes().getLength());				// g, rect, line, image
		Element g = (Element) svg.getFirstChild();
		assertEquals("w&1", g.getAttribute("id"));
		// the square pane in 450 x 500, as TurtlePanel draws it: x*450, 500-y*450
		assertEquals("rect 45 95 180 180 none rgb(255,0,0) 3.0",
				attrs(g.getFirstChild(), "x", "y", "width", "height", "fill", "stroke", "stroke-width"));
		// centertext at 30@70 lands at x = 30 * 4.5 = 135 and y = 500 - 70 * 4.5 = 185.
		assertEquals("text 135 185 A<B", attrs(g.getLastChild(), "x", "y") + " " + g.getLastChild().getTextContent());
		// The fill from place 0@0 to 50@40 gives x 0, y = 500 - 40 * 4.5 = 320, width 225 and
		// height 180.
		assertEquals("rect 0 320 225 180 rgb(255,0,0)", attrs(svg.getChildNodes().item(1), "x", "y", "width", "height", "fill"));
		// Both ends lie at turtle y 10, which gives 500 - 45 = 455.
		assertEquals("line 45 455 405 455", attrs(svg.getChildNodes().item(2), "x1", "y1", "x2", "y2"));
		assertEquals("image", svg.getLastChild().getNodeName());
	}

	private static String attrs(Node n, String... names) {
		// The node name followed by each named attribute, separated by spaces; under DOM, an
		// absent attribute adds an empty field.
		StringBuilder sb = new StringBuilder(n.getNodeName());
		for (String a : names) sb.append(' ').append(((Element) n).getAttribute(a));
		return sb.toString();
	}

	@Test
	public void aMalformedPositionIsReportedAndTheRestDraws() throws Exception {
		// Three entries are malformed: a second point with no y, letters in the fill, and letters
		// in the line; the place:10@10 and fill:30@30 after them must still draw.
		String[] cmds = { "forecolor:red", "place:1@2;3", "fill:x@y", "place:10@10", "fill:30@30", "line:a@b;1@1" };
		contents("tp", cmds);
		contents("ts", cmds);
		String log = Emit.getTextArea().getText();
		// Splitting on the message counts its occurrences: 6 reports give 7 pieces.
		assertEquals(6, log.split("TurtlePanel pos error").length - 1);	// three in each pane
		assertEquals(Color.red, color(paint(), 20, 20));
		String svg = new String(java.nio.file.Files.readAllBytes(SVG.toPath()));
		// The last valid fill closes the file: x = 10 * 4.5 = 45, y = 500 - 30 * 4.5 = 365, and a
		// 90 by 90 square.
		assertTrue(svg, svg.endsWith("<rect x=\"45\" y=\"365\" width=\"90\" height=\"90\" fill=\"rgb(255,0,0)\" stroke=\"none\"/></svg>"));
	}
}
