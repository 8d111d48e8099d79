package ri.core.panel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

/**
  Static helpers for finding the window a component sits in.
  Walking up getParent() passes from a dialog to its owner,
  so a component in a dialog finds the dialog's frame too.
*/
public class PanelUtil
{
	private PanelUtil() {}


	/**
	  Returns the first ancestor (or the component itself) of the given class, or null.
	*/
	private static Component getAncestorFor(Component co, Class cls)
	{
		while (co != null)
		{
			if (cls.isInstance(co))
				return co;
			co = co.getParent();
		}
		return null;
	}


	/**
	  Returns the Frame that holds the component (or owns its dialog), or null.
	*/
	public static Frame getFrameFor(Component co)
	{ return (Frame)getAncestorFor(co, Frame.class); }


	/**
	  Returns the Dialog that holds the component, or null.
	*/
	public static Dialog getDialogFor(Component co)
	{ return (Dialog)getAncestorFor(co, Dialog.class); }


	/**
	  Returns the Window that holds the component (the component itself if it is one), or null.
	*/
	public static Window getWindowFor(Component co)
	{ return (Window)getAncestorFor(co, Window.class); }


	/**
	  Sets the title of the frame or dialog that holds the component.
	*/
	public static void setTitleForEnclosingWindow(Component co, String title)
	{
		Window w = getWindowFor(co);
		if (w instanceof Frame)
			((Frame)w).setTitle(title);
		else if (w instanceof Dialog)
			((Dialog)w).setTitle(title);
	}


	/**
	  Shows or hides each component of the container.
	*/
	public static void showComponentsOf(Container container, boolean b)
	{
		if (container == null)
			return;
		Component[] coa = container.getComponents();
		for (int i = 0; i < coa.length; i++)
			coa[i].setVisible(b);
	}

}
