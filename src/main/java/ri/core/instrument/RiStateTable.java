package ri.core.instrument;

/**
 * The table of a tester's current instrument states, as handed to
 * RiTester.currentState(). It holds nothing that the tester reads.
 */
public class RiStateTable
{
}
