package ri.core.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * An editor's toString() is written as "inputManager=..." in CFF and read back through the factory.
 */
public class RiComponentEditorFactoryTest {

	@Test
	public void specRoundTripsThroughFactory() {
		RiComponentEditor ed = RiComponentEditorFactory.create("text");
		// toString must give back exactly the spec that made the editor, since that text is what
		// create reads again.
		assertEquals("text", RiComponentEditorFactory.create(ed.toString()).toString());
		assertEquals("text", ed.getCopy().toString());
		assertEquals("list", RiComponentEditorFactory.create("list").toString());	// unknown specs are kept
		// A null spec gives no editor at all, not a default one.
		assertNull(RiComponentEditorFactory.create(null));
	}

}
