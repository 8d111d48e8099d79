package ri.core.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/******************************************************************************

	Class ClipboardUtil puts text to and gets text from the system clipboard.

******************************************************************************/


public class ClipboardUtil
{

	//========================================================================
	/** Puts the text on the system clipboard. */
	public static void putToClipboard (String s)
	{
		Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
		StringSelection contents = new StringSelection(s);
		clip.setContents(contents, contents);
	}


	//========================================================================
	/**
		Returns the text on the system clipboard, or null if it holds none.
		@param requestor the object asking (may be null).
	*/
	public static String getClipboardAsString (Object requestor)
	{
		try {
			Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
			Transferable contents = clip.getContents(requestor);
			if (contents == null
				|| !contents.isDataFlavorSupported(DataFlavor.stringFlavor))
			{
				return null;
			}
			return (String) contents.getTransferData(DataFlavor.stringFlavor);
		}
		catch (Exception e) {
			return null;
		}
	}


}	// end class ClipboardUtil
