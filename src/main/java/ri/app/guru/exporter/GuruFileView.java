package ri.app.guru.exporter;

import java.io.File;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

/**
 * File chooser view that shows the icon given by putIcon for the files of an extension
 * (e.g. the guru icon for .gzp files); other files keep the look and feel's icon.
 */
public class GuruFileView extends FileView {
	private Hashtable _icons = new Hashtable();

	public GuruFileView() {
		super();
	}

	public Icon getIcon(File f) {
		String name = f.getName();
		int i = name.lastIndexOf('.');
		if ((i < 0) || f.isDirectory()) {
			return null;
		}
		return (Icon) _icons.get(name.substring(i + 1).toLowerCase());
	}

	/**
	 * Sets the icon shown for the files with this extension.
	 * 
	 * @param extension the extension without the dot, e.g. "gzp"
	 * @param icon
	 */
	public void putIcon(String extension, Icon icon) {
		_icons.put(extension.toLowerCase(), icon);
	}
}
