package ri.core.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.junit.Test;

/**
 * Guru keys written as riri (as GuruFile does) read back to the same map; and the
 * OrderedMap rules the whiteboard and CFF code rely on: insertion order, positional
 * (null key) entries, an index of -1, and toString() as the CFF line it was read from.
 */
public class ContainerTest {

	@Test
	public void keyValMapRiriRoundTrip() throws Exception {
		// Covers a null entry, a value containing '=', an RS inside a value, and an empty value.
		KeyValMap keys = new KeyValMap(new String[] { "ri.sys.Name=pat1", null, "ri.sys.Title=a=b",
			"ri.test.Device=rx\u001etx", "ri.sys.Version=" });
		keys.setRiriLevel(2);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		keys.ririOut(baos);

		KeyValMap back = new KeyValMap(baos.toByteArray());
		assertEquals(new ArrayList(keys.keySet()), new ArrayList(back.keySet()));
		assertEquals("a=b", back.getValFor("ri.sys.Title"));
		assertEquals("rx\u001etx", back.getValFor("ri.test.Device"));
		// An empty value comes back as "", while an absent key comes back as null.
		assertEquals("", back.getValFor("ri.sys.Version"));
		assertNull(back.getValFor("ri.sys.Cid"));

		// a signed object's attributes: k=v GS k=v, then FS and the signature's k=v GS k=v
		KeyValMap signed = new KeyValMap("ri.sys.Cid=C1\u001dri.sys.Title=t\u001cAttrHash=A\u001dSIGNER=S".getBytes());
		assertEquals("C1", signed.getValFor("ri.sys.Cid"));
		assertEquals("t", signed.getValFor("ri.sys.Title"));
		assertEquals("S", signed.getValFor("SIGNER"));
	}

	@Test
	public void orderedMapOrderIndexAndCffLine() {
		String line = "state,state=idle,name=idle,value=0";
		OrderedMap map = new OrderedMap(line.split(","), false);
		assertEquals(line, map.toString());
		assertEquals("idle", map.get(1, "state"));
		assertNull(map.get(2, "state"));

		map.put("value", "1");			// a key already there keeps its place
		map.add("last");				// positional entries append, also repeated
		map.add("last");
		assertEquals("state,state=idle,name=idle,value=1,last,last", map.toString());
		// Matching ignores case, and the index counts the positional "state" entry at 0.
		assertEquals(3, map.getIndexForIgnoreCase("VALUE"));

		// Every accessor given -1 returns null, and remove(-1) leaves all six entries in place.
		int ndx = map.getIndexForIgnoreCase("owner");
		assertEquals(-1, ndx);
		assertNull(map.getKeyAtAsString(ndx));
		assertNull(map.getValueAtAsString(ndx));
		assertNull(map.remove(ndx));
		assertEquals(6, map.size());

		// With true, repeated keys are kept as separate entries.
		OrderedMap dups = new OrderedMap(new String[] { "menu", "menuItem=a", "menuItem=b" }, true);
		assertEquals(3, dups.size());
		OrderedMap cmds = new OrderedMap(false);
		cmds.add(new String[] { "start", "delay=5" });
		// An array added as one entry prints its parts joined by commas.
		assertEquals("start,delay=5", cmds.getValueAt(0).toString());
	}
}
