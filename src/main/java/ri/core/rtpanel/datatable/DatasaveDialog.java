/*
 * A modal Swing dialog that exports data from a database file as CSV or STDF, either to a file the
 * user picks or to Guru. The four radio buttons all route to setupTheTitle, which switches the
 * card panel between file and Guru settings, retitles the dialog and enables the STDF checkboxes.
 * Callers configure it through setSaveMode, setDatabase and setSaveAttributes before showing it.
 * The Save button runs doSave, which validates the chosen destination, builds a Datasave_Csv or
 * Datasave_Stdf exporter, writes the file, optionally uploads its bytes to Guru, and closes the
 * exporter in every case.
 */
package ri.core.rtpanel.datatable;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import ri.core.container.KeyValMap;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.panel.Emit;
import ri.core.panel.PanelUtil;
import ri.core.util.Csv;

/**
 * Attempt to generalize the ability to save data out of a database to various outlets.
 */
public class DatasaveDialog extends JDialog 
{
  /**
   * Only the CSV exporter receives this model; the STDF exporter gets the database file and
   * settings alone.
   */
  private RowColModel _rowColModel = null;

  // Format selection
  private JRadioButton _rdoCsv = new JRadioButton("CSV");
  private JRadioButton _rdoStdf = new JRadioButton("STDF");

  // Destination selection
  private JRadioButton _rdoFile = new JRadioButton("File");
  private JRadioButton _rdoGuru = new JRadioButton("Guru");

  // STDF Settings
	private JCheckBox _chkRepeatLimits = new JCheckBox("Repeat Limits", false);
	private JCheckBox _chkRepeatDataNames = new JCheckBox("Repeat Data Names", false);
	private JCheckBox _chkIncludeEmptyTests = new JCheckBox("Include Empty Tests", false);

  // File settings
  private JTextField _tfldOutFile = new JTextField(40);

  // Guru settings
  private JTextArea _tareaGuruKeys = new JTextArea();

	private JFileChooser _fileChooser = new JFileChooser();
	
	// Context info, etc.
	private File _ritdbFile = null;
	private JLabel _lblDatabaseName = new JLabel("-");
	private JLabel _lblDatabaseLocation = new JLabel("-");

	private static final String BASE_TITLE = "Save Data";
  /**
   * Holds two cards, "file" and "guru", in _pnlSettings, and shows one at a time according to the
   * destination radio.
   */
  private CardLayout _clayoutSettings = new CardLayout();
  private JPanel _pnlSettings;

  /**
   * Raw \036-delimited key=value text from setSaveAttributes; when null, doSave reads the keys
   * from the text area instead.
   */
  private String _saveAttributes = null;
	/**
	 * Starts false, so the Guru keys area stays read-only until setSaveAttributes(null) is called.
	 */
	private boolean _guruKeysAreEditable = false;

	public DatasaveDialog(JComponent parent, RowColModel rowColModel)
	{
		// The third argument makes the dialog modal, so callers block in setVisible until it is
		// disposed.
		super(PanelUtil.getFrameFor(parent), BASE_TITLE, true);

		_rowColModel = rowColModel;

		guiInit();

		setLocationRelativeTo(parent);
		pack();
	}

	private void guiInit()
	{
		// Two separate groups let one format and one destination be chosen independently; the
		// variable is reused for the second group.
		ButtonGroup group = new ButtonGroup();
		group.add(_rdoCsv);
		group.add(_rdoStdf);
		group = new ButtonGroup();
		group.add(_rdoFile);
		group.add(_rdoGuru);

		Box pnlN = new Box(BoxLayout.Y_AXIS);

			JPanel pnl;

			Box pnlN1 = new Box(BoxLayout.Y_AXIS);
      pnlN1.setBorder(new TitledBorder("Input File:"));
			pnl = new JPanel(new FlowLayout());
      pnl.add(_lblDatabaseName);
      pnlN1.add(pnl);
			pnl = new JPanel(new FlowLayout());
			Font font = _lblDatabaseLocation.getFont();
			// The location label is drawn three points smaller than the default, e.g. 12 becomes
			// 9, to keep long paths compact.
			Font smallerFont = new Font(font.getName(), font.getStyle(), font.getSize() - 3);
			_lblDatabaseLocation.setFont(smallerFont);
      pnl.add(_lblDatabaseLocation);
      pnlN1.add(pnl);
      pnlN.add(pnlN1);

		  pnl = new JPanel();
      pnlN.add(pnl);
 
        JPanel pnlSelect = new JPanel();
        pnl.add(pnlSelect);
        pnlSelect.setBorder(new TitledBorder("Output File Format"));
  
        pnlSelect.add(_rdoCsv);
        pnlSelect.add(_rdoStdf);

      pnlSelect = new JPanel();
      pnl.add(pnlSelect);
      pnlSelect.setBorder(new TitledBorder("Destination"));

      pnlSelect.add(_rdoFile);
      pnlSelect.add(_rdoGuru);

		  pnl = new JPanel();
      pnlN.add(pnl);

      pnlSelect = new JPanel();
      pnlSelect.setBorder(new TitledBorder("STDF Settings"));
      pnl.add(pnlSelect);

	      pnlSelect.add(_chkRepeatLimits);
	      pnlSelect.add(_chkRepeatDataNames);
	      pnlSelect.add(_chkIncludeEmptyTests);

    _pnlSettings = new JPanel(_clayoutSettings);
    pnlN.add(_pnlSettings);

      // File settings
      JPanel pnlFileSettings = new JPanel();
      JButton butnSelectFile = new JButton("Select Output File");
      pnlFileSettings.add(butnSelectFile);
      pnlFileSettings.add(_tfldOutFile);

        _pnlSettings.add("file", pnlFileSettings);

      // Guru settings
      JPanel pnlGuruSettings = new JPanel(new BorderLayout());
      JLabel lblGuruKeys = new JLabel("Guru Keys:");
      pnlGuruSettings.add(lblGuruKeys, BorderLayout.WEST);
      pnlGuruSettings.add(new JScrollPane(_tareaGuruKeys), BorderLayout.CENTER);
      // This applies the initial value only; setSaveAttributes changes editability later.
      _tareaGuruKeys.setEditable(_guruKeysAreEditable);
      _tareaGuruKeys.setRows(5);

        _pnlSettings.add("guru", pnlGuruSettings);

      JPanel pnlS = new JPanel();
				JButton butnSave = new JButton("Save");
				pnlS.add(butnSave);
				JButton butnClose = new JButton("Close");
				pnlS.add(butnClose);

		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(pnlN, BorderLayout.NORTH);
		getContentPane().add(pnlS, BorderLayout.SOUTH);

    butnSelectFile.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent e){
        doSelectFile();
      }
    });

    butnSave.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent e){
        doSave();
      }
    });

		butnClose.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				dispose();
			}
		});

		// All four radios share this handler, so the title, visible card and checkbox enables stay
		// in sync with any click.
		_rdoCsv.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				setupTheTitle();
			}
		});
		_rdoStdf.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				setupTheTitle();
			}
		});
		_rdoFile.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				setupTheTitle();
			}
		});
		_rdoGuru.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				setupTheTitle();
			}
		});

		// Some defaults
		_rdoCsv.setSelected(true);
		_rdoFile.setSelected(true);
		_clayoutSettings.show(_pnlSettings, "file");
  }

	/**
	 * Builds a title such as "Save Data to Guru - STDF Format" and shows the matching settings
	 * card.
	 */
	private void setupTheTitle()
	{
		String dest = "";
		if(_rdoFile.isSelected()){
			dest = " to File";
			_clayoutSettings.show(_pnlSettings, "file");
		}
		else if(_rdoGuru.isSelected()){
			dest = " to Guru";
			_clayoutSettings.show(_pnlSettings, "guru");
		}
		String type = "";
		if(_rdoCsv.isSelected()){
			type = " - CSV Format";
		}
		else if(_rdoStdf.isSelected()){
			type = " - STDF Format";
		}
		setTitle(BASE_TITLE + dest + type);

		setupEnables();
	}

	private void setupEnables()
	{
		boolean stdfSelected = _rdoStdf.isSelected();
		_chkRepeatLimits.setEnabled(stdfSelected);
		_chkRepeatDataNames.setEnabled(stdfSelected);
		_chkIncludeEmptyTests.setEnabled(stdfSelected);
	}

	/**
	 * Set the formats/destinations that are to be enabled and available.
	 */
	public void setSaveMode(boolean saveCsv, boolean saveStdf, boolean saveFile, boolean saveGuru)
	{
		//
		// Format Options
		//
		if(saveCsv){
			// CSV wins when both formats are allowed; if neither is allowed, the current selection
			// is left as it is.
			_rdoCsv.setSelected(true);
		}
		else{
			if(saveStdf){
				_rdoStdf.setSelected(true);
			}
		}
		// The pair is clickable only when both options are allowed; otherwise the chosen one is
		// locked in. For example, (false, true) selects STDF and disables both buttons.
		if(saveCsv && saveStdf){
			_rdoCsv.setEnabled(true);
			_rdoStdf.setEnabled(true);
		}
		else{
			_rdoCsv.setEnabled(false);
			_rdoStdf.setEnabled(false);
		}

		//
		// Destination Options
		//
		if(saveFile){
			_rdoFile.setSelected(true);
		}
		else{
			if(saveGuru){
				_rdoGuru.setSelected(true);
			}
		}
		if(saveFile && saveGuru){
			_rdoFile.setEnabled(true);
			_rdoGuru.setEnabled(true);
		}
		else{
			_rdoFile.setEnabled(false);
			_rdoGuru.setEnabled(false);
		}


		// Needed because setSelected above fires no listeners, so the title, card and enables
		// would otherwise go stale.
		setupTheTitle();
	}

	/**
	 * Set the database that the data is saved from.
	 */
	public void setDatabase(File ritdbFile)
	{
		_ritdbFile = ritdbFile;
		// ritdbFile must be non-null. pack re-sizes the dialog to fit the new label text.
		_lblDatabaseName.setText(_ritdbFile.getName());
		_lblDatabaseLocation.setText("(Location: "+_ritdbFile.getAbsolutePath()+") ");
		pack();
	}

	/**
	 * Used to set the attributes that will be saved with the file.
	 * A null value leaves the keys empty and editable.
	 */
	public void setSaveAttributes(String saveAttributes)
	{
		// These should be a dump of the keyvalue map.
		// With a \036 delimit between key=value pairs

		_saveAttributes = saveAttributes;
		if(_saveAttributes == null){
			_tareaGuruKeys.setText("");
			_guruKeysAreEditable = true;
		}
		else{
			String s = saveAttributes;
			// For example, "\036a=1\036b=2" becomes "\na=1\nb=2", and the step below trims it to
			// "a=1\nb=2" so there is one pair per line.
			StringBuilder sb = new StringBuilder(s.replaceAll("\036", "\n"));
			// Drop a leading newline
			if(sb.length() > 0 && sb.charAt(0) == '\n'){
				sb.deleteCharAt(0);
			}
			_tareaGuruKeys.setText(sb.toString());
			_guruKeysAreEditable = false;
		}

		// Control here whether we want to enter the attributes or not.
		_tareaGuruKeys.setEditable(_guruKeysAreEditable);
	}

  private void doSelectFile()
  {
		// Directories can be chosen too; doSave then appends an extension to whatever path
		// results.
		_fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		int result = _fileChooser.showSaveDialog(this);
		// Only Cancel returns here; other results fall through to the null check below.
		if(result == JFileChooser.CANCEL_OPTION){
			return;
		}
		File selected = _fileChooser.getSelectedFile();
		if(selected == null){
			return;
		}

    _tfldOutFile.setText(selected.getAbsolutePath());
  }

  private void doSave()
  {
		boolean doCsv = _rdoCsv.isSelected();
		boolean doStdf = _rdoStdf.isSelected();
		boolean doFile = _rdoFile.isSelected();
		boolean doGuru = _rdoGuru.isSelected();

    String outFilename = null;
		KeyValMap guruKeys = null;

		if(doFile){
			outFilename = _tfldOutFile.getText().trim();
			// An empty name opens the chooser once; if it is still empty, the save is refused.
			if(outFilename == null || outFilename.length() == 0){
				// Try to pick it
				doSelectFile();
				outFilename = _tfldOutFile.getText().trim();
			}
			if(outFilename == null || outFilename.length() == 0){
				JOptionPane.showMessageDialog(this, "Please enter File Name", "Saving File", JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		if(doGuru){
			// Transfer the \036-delimited keys/vals, if they parse back out, save to guru
			String attrs = _guruKeysAreEditable ? _tareaGuruKeys.getText().trim().replaceAll("\n", "\036") : _saveAttributes;
			if(attrs == null || attrs.length() == 0){
				JOptionPane.showMessageDialog(this, "Cannot Save Guru File with no Attributes", "Guru File Save", JOptionPane.ERROR_MESSAGE);
				return;
			}
			guruKeys = new KeyValMap(Csv.toArray(attrs, '\036'));
			// The save is refused unless both ri.sys.ObjClass and ri.sys.ObjFormat keys are
			// present.
			if(!GuruHelper.hasAllRequiredKeys(guruKeys, "ri.sys.ObjClass,ri.sys.ObjFormat")){
				// Cannot proceed!
				JOptionPane.showMessageDialog(this, "Cannot Save Guru File with missing Attributes. Only has:\n"+guruKeys.toStringAbbrev(), "Guru File Save", JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Save to this intermediate location
			outFilename = "$tempGuruSave$";
		}

		// Declared outside the try so the finally block can close whichever exporter was built.
		Datasave_ ds = null;
		try{
			if(doCsv){
				// The Datasave_ constructor opens a SQLite connection to _ritdbFile; the finally
				// block closes it.
				ds = new Datasave_Csv(_ritdbFile, _rowColModel);

				// The check ignores case, so "OUT.CSV" is kept while "out" becomes "out.csv". The
				// Guru temporary name likewise becomes "$tempGuruSave$.csv" in the working
				// directory.
				if(!outFilename.toLowerCase().endsWith(".csv")){
					outFilename = outFilename+".csv";
				}
			}
			else{
				// Only checked options are added, each with the value "true"; the data-names box
				// maps to the key "repeatTestNames".
				Map<String, String> settings = new HashMap<String, String>();
				if(_chkRepeatLimits.isSelected()){
					settings.put("repeatLimits", "true");
				}
				if(_chkRepeatDataNames.isSelected()){
					settings.put("repeatTestNames", "true");
				}
				if(_chkIncludeEmptyTests.isSelected()){
					settings.put("includeEmptyTests", "true");
				}

				ds = new Datasave_Stdf(_ritdbFile, settings);

				if(!outFilename.toLowerCase().endsWith(".stdf")){
					outFilename = outFilename+".stdf";
				}
			}

			ds.saveTo(new File(outFilename));

			// Do we need to post this to Guru?
			if(doGuru && guruKeys != null){
				// Called for its side effect before GuruMgr is used; the returned instance is not
				// kept.
				GuruAccess.instance();
				// Reads back the bytes of the file just written and posts them to Guru with the
				// validated keys.
				byte[] content = GuruMgr.objRetrieveFromFileSystem(new File(outFilename));
				GuruHelper.save(PanelUtil.getFrameFor(this), guruKeys, content, null, null);
			}

			JOptionPane.showMessageDialog(this, "File was Saved");
		}
    catch(Exception e){
			// Any failure from connecting, writing or uploading ends here, where it is logged and
			// the user sees a generic error.
			Emit.out("Error saving data: "+e.getMessage());
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Error Saving File", "Saving File", JOptionPane.ERROR_MESSAGE);
    }
    finally{
			// Save to file system is done, close the database connection.
			if(ds != null){
				// The connection is released whether the save succeeded or failed.
				ds.close();
			}
    }
  }

  public static void main(String[] args)
  {
    // A standalone demo with no parent and a null row/column model, with every format and
    // destination enabled.
    DatasaveDialog dialog = new DatasaveDialog(null, null);
		dialog.setSaveMode(true, true, true, true);
		dialog.setDatabase(new File("td_CQN2F303.sqlite"));
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    dialog.setVisible(true);
  }
}
