package ri.core.display;

/**
  Makes a RiComponentEditor from its spec, the value of an "inputManager=" entry
  in a CFF file (the editor's toString() written earlier).
*/
public class RiComponentEditorFactory
{
	private RiComponentEditorFactory() {}


	/**
	  Returns the editor for the spec, or null for a null or empty spec.
	  Every spec gives a text editor that writes the same spec back.
	*/
	public static RiComponentEditor create(Object spec)
	{
		if (spec == null)
			return null;
		String s = spec.toString().trim();
		if (s.length() == 0)
			return null;
		return new RiComponentEditor(s);
	}

}
