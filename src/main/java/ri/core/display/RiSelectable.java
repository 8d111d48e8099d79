package ri.core.display;

/**
  A component the user can select, e.g. a button in the testplan editor.
*/
public interface RiSelectable
{
	public boolean isSelected();

	public void setSelected(boolean b);
}
