package ri.core.instrument;

/**
 * An exception that is thrown by the CFF input stream system when the end of a CFF file is reached.
 *
 */
@SuppressWarnings("serial")
public class AllDoneException
	extends Exception
{
}
