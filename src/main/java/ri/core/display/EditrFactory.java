package ri.core.display;

import ri.core.instrument.IChangerModel;

/**
  Makes the default value editor for a changer that has none.
*/
public class EditrFactory
{
	private EditrFactory() {}


	/**
	  Returns a text editor, or null when the changer has no value to edit.
	*/
	public static RiComponentEditor makeEditrFor(IChangerModel model)
	{
		if (model == null || !model.hasDisplayableValue())
			return null;
		return RiComponentEditorFactory.create(RiComponentEditor.SPEC_TEXT);
	}

}
