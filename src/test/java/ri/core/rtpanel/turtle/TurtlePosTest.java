/*
 * Checks how TurtlePanel.makeNewTurtlePos turns region and point strings into pane fractions,
 * first in the default coordinates and then after a panesize command rescales them. Malformed
 * strings must throw TurtlePosException.
 */
package ri.core.rtpanel.turtle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Turtle positions are given in pane coordinates (default 0@100;100@0, or the 'panesize'
 * command) and held as fractions of the pane: regions l@t;r@b[;name[;z]], points x@y.
 */
public class TurtlePosTest {

	private static final float E = 1e-6f;

	@Test
	public void regionsAndPointsBecomeFractionsOfThePane() throws Exception {
		TurtlePanel pnl = new TurtlePanel(null);

		// default pane: percent
		TurtlePos r = pnl.makeNewTurtlePos("10@90;30@70", false);
		// In the default pane, 10@90 gives 0.1 and 0.9; x and y equal left and top, and wd is 0.3
		// - 0.1.
		assertEquals(0.1f, r.left, E); assertEquals(0.9f, r.top, E);
		assertEquals(0.3f, r.right, E); assertEquals(0.7f, r.bot, E);
		assertEquals(0.1f, r.x, E); assertEquals(0.9f, r.y, E);
		assertEquals(0.2f, r.wd, E); assertEquals(0.2f, r.ht, E);
		assertNull(r.name);
		assertEquals(0, r.zOrder);

		// The pane becomes 400 wide and 200 high, so 100@150 maps to 100/400 = 0.25 and 150/200 =
		// 0.75.
		pnl.setDrawContent("\u001epanesize:0@200;400@0");
		r = pnl.makeNewTurtlePos("100@150;300@50;box1;3", false);
		assertEquals(0.25f, r.left, E); assertEquals(0.75f, r.top, E);
		assertEquals(0.75f, r.right, E); assertEquals(0.25f, r.bot, E);
		assertEquals(0.5f, r.wd, E); assertEquals(0.5f, r.ht, E);
		assertEquals("box1", r.name);
		assertEquals(3, r.zOrder);

		// The point 200@50 gives 0.5 and 0.25, with zero width and height.
		TurtlePos p = pnl.makeNewTurtlePos("200@50", true);
		assertEquals(0.5f, p.x, E); assertEquals(0.25f, p.y, E);
		assertEquals(0f, p.wd, E); assertEquals(0f, p.ht, E);

		// The second entry picks the parse mode: "p" parses as a point and "r" as a region.
		for (String[] bad : new String[][] { {"1@2;3", "r"}, {"1@2", "r"}, {"1@x;3@4", "r"},
											 {"1@2;3@4;n;z", "r"}, {"1@2;3@4", "p"}, {"12", "p"} }) {
			try {
				pnl.makeNewTurtlePos(bad[0], bad[1].equals("p"));
				fail("accepted " + bad[0]);
			} catch (TurtlePosException e) {
				// expected
			}
		}
	}

}
