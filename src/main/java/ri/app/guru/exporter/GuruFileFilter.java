package ri.app.guru.exporter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one extension, e.g. ("gzp", "Guru Zip File") for the .gzp
 * files the exporter writes and the importer reads: shows directories and the files
 * with that extension.
 */
public class GuruFileFilter extends FileFilter {
	private String _extension;
	private String _description;

	/**
	 * @param extension the extension without the dot, e.g. "gzp"
	 * @param description e.g. "Guru Zip File"
	 */
	public GuruFileFilter(String extension, String description) {
		super();
		_extension = extension;
		_description = description;
	}

	public boolean accept(File f) {
		if (f == null) {
			return false;
		}
		if (f.isDirectory()) {
			return true;
		}
		return f.getName().toLowerCase().endsWith("." + _extension.toLowerCase());
	}

	public String getDescription() {
		return _description + " (*." + _extension + ")";
	}
}
