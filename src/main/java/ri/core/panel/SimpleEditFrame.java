/*
 * A Swing editor window that shows text in one text area. The text can be loaded from a Guru store
 * or from the local file system, and it can be saved back to Guru together with a key/value
 * metadata map. guiInit builds the menus and wires each item to a do* method. Every Guru action
 * first gets a GuruMgr through getMeGuru, from the server chosen in the combo box at the bottom.
 * The _guruKeys map is the state these methods share: loads replace it with the stored object's
 * keys, the Keys menu edits or seeds it, and saves send it with the text bytes and then adopt the
 * map they get back. Closing the window or choosing Exit either disposes the frame or ends the
 * JVM, as setExitOnClose decides.
 */
package ri.core.panel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

import ri.core.container.KeyValMap;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.guru.Query;
import ri.core.guru.chooser.SimpleChooser;

public class SimpleEditFrame extends JFrame
{

    protected JTextArea _tarea;
    /**
     * A null value means no keys yet. getValForGuruKey, setGuruKeys(key,val), setGuruKeys(map) and
     * getGuruKeys(true) fill it with the defaults from fixUpTheKeys before using it, and doNew
     * sets it back to null.
     */
    protected KeyValMap _guruKeys; // for saving thru Guru
    /**
     * guiInit reads this flag and _loadAllowed to decide whether the Load and Save items appear at
     * all, so both must be set before guiInit runs; the public do* methods check them again when
     * called directly.
     */
    private boolean _saveAllowed = false;
    private boolean _loadAllowed = false;
    /**
     * This flag and _wordWrap copy the text area's wrap settings in guiInit; the View items flip
     * them and push the new value, so each item works as a toggle.
     */
    private boolean _lineWrap = false;
    private boolean _wordWrap = false;
    /**
     * Its selected item is what getMeGuru reads to choose the Guru server; initPboxConnect sets
     * the first selection after the GUI is built.
     */
    private PComboBox2 _pboxConnect = new PComboBox2(this.getClass(),"sefgca",20,"localhost,192.168.1.143:50000,192.168.1.144:50000");
    private boolean _exitOnClose = false;

    /**
     * Passed as the last SimpleChooser argument in doKeysInit and doLoadGuru; the Query
     * constructor never sets it, so it stays false there.
     */
    private boolean _globalGuruScope = false; // for the Load and key-init choosers

    /**
     * setGuruKeys runs before guiInit and replaces a null map with the default required keys, so a
     * frame built this way always starts with a key map; a null initialText leaves the area empty.
     */
    public SimpleEditFrame(String titel, String initialText, KeyValMap guruKeys, boolean allowSave, boolean allowLoad, boolean globalGuruScope)
    {
        super(titel);
        setGuruKeys(guruKeys);
        _saveAllowed = allowSave;
        _loadAllowed = allowLoad;
        _globalGuruScope = globalGuruScope;
        // Turning on window events lets processWindowEvent see WINDOW_CLOSING even when no
        // WindowListener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        guiInit();
        if (initialText != null)
            this._tarea.setText(initialText);
        initPboxConnect();
        this.setSize(700, 400);
        validate();
    }

    /**
     * This constructor leaves _guruKeys null unless loadFromGuru succeeds, and it leaves
     * _globalGuruScope false.
     */
    public SimpleEditFrame(String titel, Query q, boolean allowSave, boolean allowLoad)
    {
        super(titel);
        _saveAllowed = allowSave;
        _loadAllowed = allowLoad;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        guiInit();
        // loadFromGuru runs before initPboxConnect, so its fallback to getMeGuru reads the combo
        // box before initPboxConnect has set the selection.
        if (q != null)
            loadFromGuru(q);
        initPboxConnect();
        this.setSize(700, 400);
        validate();
    }

    public void setText(String text)
    {
        this._tarea.setText(text);
    }

    public String getText()
    {
        return this._tarea.getText();
    }

    /**
     * Builds the default key map when none exists, so the lookup below never runs on a null map.
     */
    public String getValForGuruKey(String key)
    {
        if (_guruKeys == null)
            fixUpTheKeys();
        return _guruKeys.getValFor(key);
    }

    /**
     * Selects "localhost" when GuruAccess has no shared instance; otherwise it selects that
     * instance's ip-and-port string, so the box shows the connection already in use.
     */
    private void initPboxConnect()
    {
        GuruMgr guru = GuruAccess.instance();
        if (guru == null)
            _pboxConnect.setSelectedItem("localhost");
        else
            _pboxConnect.setSelectedItem(guru.getIpAndPortAsString());
    }

    /**
     * The Load and Save items are only added to the File menu when allowed, but listeners are
     * attached to every item regardless.
     */
    private void guiInit()
    {
        getContentPane().setLayout(new BorderLayout());
        this._tarea = new JTextArea();
        this._tarea.setRows(24);
        JToolBar toolBar = new JToolBar();
        JMenuBar menuBar = new JMenuBar();
        JMenu menuFile = new JMenu("File");
        JMenu menuEdit = new JMenu("Edit");
        JMenu menuKeys = new JMenu("Keys");
        JMenu menuView = new JMenu("View");
        JMenu menuHelp = new JMenu("Help");

        JMenuItem menuFileNew = new JMenuItem("New");
        JMenuItem menuFileLoadG = new JMenuItem("Load(Guru)");
        JMenuItem menuFileLoadF = new JMenuItem("Load(FileSys)");
        JMenuItem menuFileSave = new JMenuItem("Save");
        JMenuItem menuFileSaveAs = new JMenuItem("SaveAs");
        JMenuItem menuFileExit = new JMenuItem("Exit");

        JMenuItem menuEditCut = new JMenuItem("Cut");
        JMenuItem menuEditCopy = new JMenuItem("Copy");
        JMenuItem menuEditPaste = new JMenuItem("Paste");
        JMenuItem menuEditAddCrs = new JMenuItem("AddCRs");

        JMenuItem menuKeysInit = new JMenuItem("Initialize");
        JMenuItem menuKeysMod = new JMenuItem("Modify");

        JMenuItem menuViewLineWrap = new JMenuItem("LineWrap");
        JMenuItem menuViewWordWrap = new JMenuItem("WordWrap");

        JMenuItem menuHelpAbout = new JMenuItem("About");

        menuBar.add(menuFile);
        menuBar.add(menuEdit);
        menuBar.add(menuKeys);
        menuBar.add(menuView);
        menuBar.add(menuHelp);

        menuFile.add(menuFileNew);
        if (_loadAllowed)
        {
            menuFile.add(menuFileLoadG);
            menuFile.add(menuFileLoadF);
        }
        if (_saveAllowed)
        {
            menuFile.add(menuFileSave);
            menuFile.add(menuFileSaveAs);
            
        }
        menuFile.add(menuFileExit);

        menuEdit.add(menuEditCut);
        menuEdit.add(menuEditCopy);
        menuEdit.add(menuEditPaste);
        menuEdit.add(menuEditAddCrs);

        menuKeys.add(menuKeysInit);
        menuKeys.add(menuKeysMod);

        menuView.add(menuViewLineWrap);
        menuView.add(menuViewWordWrap);

        menuHelp.add(menuHelpAbout);

        menuFileNew.setToolTipText("Clear Keys and Text and start a new Document");
        menuFileLoadG.setToolTipText("Load a file from Guru");
        menuFileLoadF.setToolTipText("Load a file from File System");
        menuFileSave.setToolTipText("Save a File to Guru, In place of existing File");
        menuFileSaveAs.setToolTipText("Save a File, Allowing Modification of Keys");
        menuFileExit.setToolTipText("Exit this program");
        menuEditCut.setToolTipText("-NOT IMPLEMENTED-");
        menuEditCopy.setToolTipText("-NOT IMPLEMENTED-");
        menuEditPaste.setToolTipText("-NOT IMPLEMENTED-");
        menuEditAddCrs.setToolTipText("Add Carriage Returns to a 'Line Feeds Only' Document");
        menuKeysInit.setToolTipText("Initialize Guru Keys from Existing File(s)");
        menuKeysMod.setToolTipText("Modify Guru Keys for this Document");
        menuViewLineWrap.setToolTipText("Wrap lines to fit visible window");
        menuViewWordWrap.setToolTipText("If wrapping: Wrap at word boundries vs. Line Boundries");

        JPanel pnlS = new JPanel();
        pnlS.add(new JLabel("Guru:"));
        pnlS.add(_pboxConnect);

        // Copies the area's starting wrap state, so the first toggle flips from the real setting
        // and not from the field defaults.
        _lineWrap = _tarea.getLineWrap();
        _wordWrap = _tarea.getWrapStyleWord();

        this.setJMenuBar(menuBar);
        // The toolbar is added empty; the south panel holds the label and the server combo box.
        this.getContentPane().add(toolBar, BorderLayout.NORTH);
        this.getContentPane().add(new JScrollPane(_tarea), BorderLayout.CENTER);
        this.getContentPane().add(pnlS, BorderLayout.SOUTH);

        menuFileExit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doExit();
            }
        });
        menuHelpAbout.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doHelpAbout();
            }
        });
        menuFileLoadG.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doLoadGuru();
            }

        });
        menuFileLoadF.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doLoadFile();
            }

        });
        menuFileSave.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doGuruSave();
            }

        });
        menuFileSaveAs.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doGuruSaveAs();
            }

        });
        menuEditCut.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doEditCut();
            }

        });
        menuEditCopy.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doEditCopy();
            }

        });
        menuEditPaste.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doEditPaste();
            }

        });
        menuEditAddCrs.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addCRs();
            }

        });
        menuKeysInit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doKeysInit();
            }

        });
        menuKeysMod.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doKeysMod();
            }

        });
        menuViewLineWrap.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The field is flipped first and then applied, so field and text area stay in step
                // after each click.
                _lineWrap = !_lineWrap;
                _tarea.setLineWrap(_lineWrap);
            }

        });
        menuViewWordWrap.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
               // Word wrapping changes where lines break only when line wrap is also on.
               _wordWrap = !_wordWrap;
                _tarea.setWrapStyleWord(_wordWrap);
            }
        });
    }

    void doEditCut()
    {
    }

    void doEditCopy()
    {
    }

    void doEditPaste()
    {
    }

    public void doHelpAbout()
    {
        new AboutBox(
                this,
                new String[] { "Simple CFF Guru Editor", "Version: 1.0",
                        "Copyright Acme Labs (c) "+AboutBox.getYearStringFor(2005),
                        "A Text File, Editor for Acme Labs Guru based files" }, null);
    }

    public void setExitOnClose(boolean exitApp)
    {
        this._exitOnClose = exitApp;
    }

    /**
     * Ends the whole JVM only when setExitOnClose(true) was called; otherwise only this frame is
     * released.
     */
    private void doExit()
    {
        if (_exitOnClose)
            System.exit(0);
        else
            dispose();
    }

    /**
     * A null selection, an empty string, or "localhost" or "local" in any letter case goes to
     * GuruAccess.localHookup(true). Any other text, such as a host:port string, goes to
     * GuruAccess.instance(server, true). Callers treat a null result as no connection and return
     * quietly.
     */
    private GuruMgr getMeGuru()
    {
        Object ob = _pboxConnect.getSelectedItem();
        if (ob == null)
            return GuruAccess.localHookup(true);
        String server = ob.toString();
        if (server.length() == 0)
            return GuruAccess.localHookup(true);
        if (server.equalsIgnoreCase("localhost") || server.equalsIgnoreCase("local"))
            return GuruAccess.localHookup(true);
        return GuruAccess.instance(server,true);
    }

    /**
     * Clears the text and sets the keys to null; the next key access through the lazy accessors
     * rebuilds the defaults.
     */
    public void doNew()
    {
        _guruKeys = null;
        _tarea.setText("");
    }

    /**
     * Starts from an empty map when no keys exist yet. A null result from GuruHelper.editKeys
     * leaves the current map as it was.
     */
    public void doKeysMod()
    {
        GuruMgr guru = getMeGuru();
        if (guru == null)
            return;
        if (_guruKeys == null)
            _guruKeys = new KeyValMap();
        KeyValMap kvm = GuruHelper.editKeys(this, _guruKeys, null, null);
        if (kvm != null)
            _guruKeys = kvm;
    }

    /**
     * Merges the comma-separated keys into the existing map or a new one. It does not call
     * fixUpTheKeys, so when the map was null only these keys are added.
     */
    public void setGuruKeys(String csvKeys)
    {
        if (_guruKeys == null)
            _guruKeys = new KeyValMap();
        GuruHelper.ensureHaveAllRequiredFields(_guruKeys,csvKeys,true);
    }
    public void setGuruKeys(String key, String val)
    {
        if (_guruKeys == null)
            fixUpTheKeys();
        _guruKeys.put(key,val);
    }

    /**
     * A null argument is replaced with the default key map, so _guruKeys is non-null after this
     * call.
     */
    public void setGuruKeys(KeyValMap kvm)
    {
        this._guruKeys = kvm;
        if (_guruKeys == null)
            fixUpTheKeys();
    }

    /**
     * With createOnDemand false this can return null, for example after doNew.
     */
    public KeyValMap getGuruKeys(boolean createOnDemand)
    {
        if (_guruKeys == null && createOnDemand)
            fixUpTheKeys();
        return _guruKeys;
    }

    /**
     * Seeds this document's keys from a chosen cff object in Guru, then removes the keys that
     * identify that source object.
     */
    public void doKeysInit()
    {
        GuruMgr guru = getMeGuru();
        if (guru == null)
            return;
        String chooserTitle ="Choose A File To Initialize Keys From";
        String constraints = "ri.sys.ObjFormat=cff";
        String displayKeys = "ri.sys.Title,ri.sys.Title,ri.sys.Version";
        SimpleChooser chooser = new SimpleChooser(
                        this,
                        chooserTitle,
                        null,
                        constraints,
                        displayKeys,
                        _globalGuruScope);
        chooser.setVisible(true);
        String selection = chooser.getSelected();
        // When the chooser returns nothing, or the lookup below fails, the earlier keys stay in
        // place.
        if (selection != null && selection.length() > 0)
        {
            try
            {
                _guruKeys = GuruHelper.getKeyValsFor_single(new Query(selection));
            }
            catch (Exception e)
            {
                JOptionPane.showMessageDialog(this, "Error Intializing Keys: " + e, "Guru Error",
                                JOptionPane.ERROR_MESSAGE);
            }
        }
        // Falls back to a minimal map with title, class and format cff when neither a selection
        // nor earlier keys supplied one.
        if (_guruKeys == null)
        {
        	_guruKeys = new KeyValMap();
        	GuruHelper.ensureHaveAllRequiredFields(_guruKeys, "ri.sys.Title,ri.sys.ObjClass,ri.sys.ObjFormat=cff",false);
        }
        // Removing these keeps the source object's id, revision link and creation date out of the
        // keys this document is later saved with.
        if (_guruKeys!= null)
        {
        	//
        	// toss the ri.sys.RevisionOf, ri.sys.Cid,ri.sys.CreationDate keys
        	//
        	_guruKeys.remove("ri.sys.RevisionOf");
        	_guruKeys.remove("ri.sys.Cid");
        	_guruKeys.remove("ri.sys.CreationDate");
        }
    }

    /**
     * Adds the standard required keys to the existing map or a new one; some entries carry preset
     * values in the list, such as OpSys=ALL and Version=0.
     */
    private void fixUpTheKeys()
    {
        if (_guruKeys == null)
            _guruKeys = new KeyValMap();
        String reqdKeys = "ri.sys.ObjClass,ri.sys.ObjFormat,ri.sys.OpSys=ALL,ri.sys.Name,ri.sys.Title,ri.sys.Version=0";
        GuruHelper.ensureHaveAllRequiredFields(_guruKeys, reqdKeys, false);
    }

    /**
     * The text is sent as bytes in the JVM default charset. The three matchOn keys are passed to
     * GuruHelper.save as the match criteria. A non-null returned map becomes the document's keys;
     * a null result leaves the keys as they were and shows no message.
     */
    public void doGuruSave()
    {
        if (!_saveAllowed)
        {
            JOptionPane.showMessageDialog(this, "Save Disabled", "Save Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        GuruMgr guru = getMeGuru();
        if (guru == null)
            return;
        int response = JOptionPane.showConfirmDialog(this, "Save This File?", "Confirm", JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
        if (response == JOptionPane.OK_OPTION)
        {

            String matchOn = "ri.sys.ObjClass,ri.sys.ObjFormat,ri.sys.Title";
            KeyValMap kvm = GuruHelper.save(this, _guruKeys, this._tarea.getText().getBytes(), matchOn,null);
            if (kvm != null)
            {
                _guruKeys = kvm;
                JOptionPane.showMessageDialog(this, "Saved");
            }
        }
        else
        {
            // Any answer other than OK, including closing the dialog, ends here.
            JOptionPane.showMessageDialog(this, "Cancelled");
        }
    }

    /**
     * Unlike doGuruSave there is no confirm step. GuruHelper.saveAs_AllowEdit receives the current
     * keys, which can be null after doNew, and a non-null map it returns becomes the document's
     * keys.
     */
    public void doGuruSaveAs()
    {
        if (!_saveAllowed)
        {
            JOptionPane.showMessageDialog(this, "Save Disabled", "Save Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        getMeGuru();
        String matchOn = "ri.sys.ObjClass,ri.sys.ObjFormat,ri.sys.Title";
        KeyValMap kvm = GuruHelper.saveAs_AllowEdit(this, _guruKeys, this._tarea.getText().getBytes(), matchOn);
        if (kvm != null)
        {
            _guruKeys = kvm;
        }
    }

    /**
     * Lets the user pick a cff object from Guru, shows its bytes as text, and sets the window
     * title from its keys.
     */
    public void doLoadGuru()
    {
        if (!_loadAllowed)
        {
            JOptionPane.showMessageDialog(this, "Load Disabled", "Load Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        GuruMgr guru = getMeGuru();
        if (guru == null)
            return;

        String chooserTitle = "Select A CFF File to Edit";
        String constraints = "ri.sys.ObjFormat=cff";
        String displayKeys = "ri.sys.Title,ri.sys.Name,ri.sys.CreationDate,ri.sys.ObjClass,ri.test.Device";
        SimpleChooser chooser = new SimpleChooser(
                this, 
                chooserTitle, 
                null,
                constraints, 
                displayKeys, 
                _globalGuruScope);
        chooser.setVisible(true);
        String selection = chooser.getSelected();
        if (selection == null || selection.length() == 0)
            return;
        Query q = new Query(selection);
        try
        {
            // get the CFF bytes, then the keys
            byte[] ba = GuruHelper.getBytesFor(q);
            // The keys are fetched before displayIt runs, so if this call throws, the text area
            // keeps its old contents and the catch below clears the title.
            _guruKeys = GuruHelper.getKeyValsFor_single(q);
            displayIt(ba);
            if (_guruKeys != null)
            {
                // The title uses the first key found among Title, Name and Cid. For example, keys
                // with no Title but Name "foo" give the title "Name=foo"; if none is present the
                // title is empty.
                String s;
                String title = "";
                s = _guruKeys.getValFor("ri.sys.Title");
                if (s != null)
                    title = "Title="+s;
                else
                {
                    s = _guruKeys.getValFor("ri.sys.Name");
                    if (s != null)
                        title = "Name="+s;
                    else
                    {
                        s = _guruKeys.getValFor("ri.sys.Cid");
                        if (s != null)
                            title = "CID="+s;
                    }
                }
                setTitle(title);
            }
            else
                setTitle("");
        }
        catch (Exception e)
        {
            setTitle("");
            JOptionPane.showMessageDialog(this, "Unable to Load file because:\n" + e, "Load Error",
                            JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Created on first use and then kept, so later opens start in the directory the user last
     * browsed.
     */
    JFileChooser _fileChooser = null;

    /**
     * Loading from the file system changes only the text and the title. The Guru keys from before
     * stay, and a later save uses them.
     */
    public void doLoadFile()
    {
        if (!_loadAllowed)
        {
            JOptionPane.showMessageDialog(this, "Load Disabled", "Load Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (_fileChooser == null)
            _fileChooser = new JFileChooser();
        int response = _fileChooser.showOpenDialog(this);
        if (response != JFileChooser.APPROVE_OPTION)
            return;
        File f = _fileChooser.getSelectedFile();
        if (f == null)
            return;
        if (f.isDirectory())
            return;
        try
        {
            byte[] ba = GuruHelper.loadFromFileSystem(f);
            displayIt(ba);
            setTitle(f.getAbsolutePath());
        }
        catch (Exception e)
        {
            setTitle("");
            JOptionPane.showMessageDialog(this, "Unable to Load file because:\n" + e, "Load Error",
                            JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * A null array shows as empty text.
     */
    private void displayIt(byte[] ba)
    {
        String s;
        if (ba == null)
            s = "";
        else
            s = new String(ba);
        // bytes are decoded with the JVM default charset
        this._tarea.setText(s);
    }

    /**
     * Prefers the shared GuruAccess instance and falls back to the server in the combo box. Keys
     * are replaced only when bytes come back, and only GuruException is caught here. The window
     * title is never changed.
     */
    public void loadFromGuru(Query q)
    {
        GuruMgr guru = GuruAccess.instance();
        if (guru == null)
            guru = getMeGuru();
        if (guru == null)
            return;
        try
        {
            byte[] ba = guru.objRetrieve(q);
            if (ba == null)
            {
                _tarea.setText("");
                JOptionPane.showMessageDialog(this, "Nothing found matching Query\n" + q, "Guru Retrieve",
                                JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                _guruKeys = GuruHelper.getKeyValsFor_single(q);
                String newContents = new String(ba);
                _tarea.setText(newContents.toString());
            }
        }
        catch (GuruException e)
        {
            _tarea.setText("");
            JOptionPane.showMessageDialog(this, "Unable To Retrieve\n" + q+"\nBecause: "+e, "Guru Retrieve Error",
                            JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Each replacement swaps one char for one char, so the length never changes and the loop bound
     * taken before the loop stays valid. For example, "a\r\nb" becomes "a\n\nb".
     */
    private void addCRs()
    {
        // turns every <cr> into <lf>
        StringBuffer sb = new StringBuffer(_tarea.getText());
        int len = sb.length();
        for (int i = 0; i < len; i++)
        {
            char ch = sb.charAt(i);
            if (ch == '\r')
            {
                sb.setCharAt(i, '\n');
            }
        }
        _tarea.setText(sb.toString());
    }

    /**
     * The superclass handling runs first, so normal listeners and the default close behaviour
     * still apply before doExit decides between dispose and System.exit.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            doExit();
        }
    }

    // toy main for testing GUI stuff

    public static void main(String[] args)
    {
        // A null key map gives the default keys. Save and load are enabled, and exit-on-close
        // stays false, so closing this window disposes it without calling System.exit.
        Frame f = new SimpleEditFrame("", "", null, true, true,false);
        f.setLocation(100, 100);
        f.setVisible(true);
    }
}
