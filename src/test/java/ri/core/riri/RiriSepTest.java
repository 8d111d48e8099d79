package ri.core.riri;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ri.core.rlinda.Rlinda_Find;

/**
 * rLinda statements written in the ASCII form ("find=~name~rule..") parse after convertAsciiToRiri
 * (the separator after '=' opens the first item) and write back the same; a whiteboard script
 * shown in the visual form converts back to the same riri.
 */
public class RiriSepTest {

	@Test
	public void asciiAndVisualFormsRoundTrip() throws Exception {
		String ascii = "find=~sel~r1~r2";
		// convertAsciiToRiri turns each '~' into a separator, the first one opening the first
		// item.
		Rlinda_Find find = new Rlinda_Find(RiriSep.convertAsciiToRiri(ascii));
		assertEquals("sel", find.name());
		assertEquals(ascii, find.toString());
		// getRlinda(false) gives the riri form, equal to the converted input.
		assertEquals(RiriSep.convertAsciiToRiri(ascii), find.getRlinda(false));

		String riri = "\u001c\u001dtoppane\u001dlabel=Top\u001didentifier=top"
			+ "\u001c\u001dmenu\u001dmenuItem=a\u001eb\u001e";
		String visual = RiriSep.getVisualAsciiFromRiri(riri);
		assertEquals("^+toppane\n    +label=Top\n    +identifier=top\n^+menu\n    +menuItem=a~b~", visual);
		assertEquals(riri, RiriSep.getRiriFromVisualAscii(visual));
	}
}
