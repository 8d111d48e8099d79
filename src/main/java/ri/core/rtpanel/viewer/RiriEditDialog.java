package ri.core.rtpanel.viewer;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

import ri.core.panel.AboutBox;
import ri.core.panel.Emit;
import ri.core.riri.RiriSep;
import ri.core.util.RiStringDialog;
import ri.tool.smbridge.SmCleanupDialog;

/**
 <code>RiriEditDialog</code> provides an editor for the RIRI text representation.
*/

public class RiriEditDialog extends JDialog {
  private String _appVersionNo = "1.0";
  private JTextArea _tarea = new JTextArea();
  private RiStringDialog _riStringDialog = new RiStringDialog(this);
  private JPopupMenu _popupmenu = new JPopupMenu();
  private UndoManager _undoMgr = new UndoManager();
  private boolean _modified = false;
  private JFileChooser _fileChooser = new JFileChooser();
  private RiriEditInsertDialog _editInsertDialog = null;
  private WhiteboardLayoutEditor _layoutEditor = null;
  private SmCleanupDialog _smCleanupDialog = null;
  private Object _parent = null;
     
  /**
    RiriEditDialog Constructor
    */
  public RiriEditDialog(JFrame parent, String title, String text) {
    super(parent,"",false);
    _parent = parent;
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    if (title != null) setTitle(title);
    if (text != null) _tarea.setText(text);
    guiInit();
    setSize(800,800);
    validate();
    
    int xloc = 50;
    int yloc = 50;
    if (parent != null) {
      Point parentLoc = parent.getLocation();
      Dimension parentSz = parent.getSize();
      Dimension scnSz = Toolkit.getDefaultToolkit().getScreenSize();
      xloc = parentLoc.x + parentSz.width;
      Dimension mySz = getSize();
      if (xloc+mySz.width >= scnSz.width-10) xloc = scnSz.width-mySz.width-10;
    }
    setLocation(xloc,yloc);    
    validate();
  }

  private void guiInit() {
    _fileChooser.setAcceptAllFileFilterUsed(false);
    _fileChooser.addChoosableFileFilter(new FileFilter(){
       public String getDescription(){
          return "whiteboard script";
       }
       public boolean accept(File f) {
          if (f.isDirectory()) return true;
          if (f.getName().toLowerCase().endsWith(".script")) return true;
          return false;
       }
    });
    
    _riStringDialog.setTextFieldEditable(false);
    _riStringDialog.control().setShowButn_expandRiString(false);
    _riStringDialog.control().setShowButn_clearAll(false);
    
    setupMenuBar();    
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(new JScrollPane(_tarea),"Center");
    setupPopupMenu();
    setupTextAreaListeners();
  }

  private void setupMenuBar() {
     JMenuBar menuBar = new JMenuBar();
     
     JMenu menuFile = new JMenu("File");
     JMenu menuTool = new JMenu("Tool");
     JMenu menuHelp = new JMenu("Help");
     
     JMenuItem menuFileLoad = new JMenuItem("Load");
     JMenuItem menuFileSave = new JMenuItem("Save");
     JMenuItem menuFileSaveAs = new JMenuItem("Save As...");
     JMenuItem menuFileClose; 
     if (_parent == null) menuFileClose = new JMenuItem("Exit");
     else menuFileClose = new JMenuItem("Hide");
     
     JMenuItem menuToolConvertFromSm = new JMenuItem("Convert from SM");
     JMenuItem menuToolConvertCapture = new JMenuItem("Convert from Capture log");
     JMenuItem menuToolConvertToSm = new JMenuItem("Convert to SM");
     
     JMenuItem menuHelpAbout = new JMenuItem("About");
     
     menuFileLoad.setToolTipText("Reads script from the file system");
     menuFileSave.setToolTipText("Saves script to the file system");
     menuFileSaveAs.setToolTipText("Saves script to the file system");
     if (_parent == null) menuFileClose.setToolTipText("Exits this program");
     else menuFileClose.setToolTipText("Hides this window");
     
     menuToolConvertFromSm.setToolTipText("Converts from SM to visual ASCII form");
     menuToolConvertCapture.setToolTipText("Shows Dialog to converts capture log format to SM");
     menuToolConvertToSm.setToolTipText("Converts from visual ASCII form to SM");
     
     menuToolConvertFromSm.setToolTipText("Displays the About dialog");
     
     setJMenuBar(menuBar);
     menuBar.add(menuFile);
     menuBar.add(menuTool);
     menuBar.add(menuHelp);
     
     menuFile.add(menuFileLoad);
     menuFile.add(menuFileSave);
     menuFile.add(menuFileSaveAs);
     menuFile.add(menuFileClose);
     
     menuTool.add(menuToolConvertFromSm);
     menuTool.add(menuToolConvertCapture);
     menuTool.add(menuToolConvertToSm);
     
     menuHelp.add(menuHelpAbout);
     
     menuFileLoad.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           doReadFile();
        }
     });
     menuFileSave.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           doSaveFileAs();
        }
     });
     menuFileSaveAs.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           doSaveFileAs();
        }
     });
     menuFileClose.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           doExit();
        }
     });
     menuToolConvertFromSm.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           doConvertFromSm();
        }
     });
     menuToolConvertCapture.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           doConvertCapture();
        }
     });
     menuToolConvertToSm.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           doConvertToSm();
        }
     });
           
     menuHelpAbout.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           doHelpAbout();
        }
     });
   }
   
  private void setupPopupMenu() {
    
    JMenuItem menuItemEdit = new JMenuItem("Editor");
    JMenuItem menuItemUndo = new JMenuItem("Undo");
    JMenuItem menuItemRedo = new JMenuItem("Redo");
    JMenuItem menuItemInsertItem = new JMenuItem("Insert...");
    
    _popupmenu.add(menuItemEdit);
    _popupmenu.add(menuItemUndo);
    _popupmenu.add(menuItemRedo);
    _popupmenu.add(menuItemInsertItem);
        
    menuItemEdit.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doEdit();
      }
    });
    menuItemUndo.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doUndo();
      }
    });
    
    menuItemRedo.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doRedo();
      }
    });
    
    menuItemInsertItem.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doInsertItem();
      }
    });
    

    String osname = System.getProperty("os.name").toLowerCase();
    KeyStroke ksEdit;
    KeyStroke ksUndo;
    KeyStroke ksRedo;
    KeyStroke ksInsert;
    if (osname.indexOf("mac") >= 0) {
      ksEdit = KeyStroke.getKeyStroke("meta E");
      ksUndo = KeyStroke.getKeyStroke("meta Z");
      ksRedo = KeyStroke.getKeyStroke("meta Y");
      ksInsert = KeyStroke.getKeyStroke("meta I");
    }
    else {
      ksEdit = KeyStroke.getKeyStroke("control E");
      ksUndo = KeyStroke.getKeyStroke("control Z");
      ksRedo = KeyStroke.getKeyStroke("control Y");
      ksInsert = KeyStroke.getKeyStroke("control I");
    }
    menuItemEdit.setAccelerator(ksEdit);
    menuItemUndo.setAccelerator(ksUndo);
    menuItemRedo.setAccelerator(ksRedo);
    menuItemInsertItem.setAccelerator(ksInsert);
         
    _tarea.getInputMap().put(ksEdit, "Edit");
    _tarea.getInputMap().put(ksUndo, "Undo");
    _tarea.getInputMap().put(ksRedo, "Redo");
    _tarea.getInputMap().put(ksInsert, "Insert");
    _tarea.getActionMap().put("Edit",new AbstractAction("Edit") {
        public void actionPerformed(ActionEvent e) {
          doEdit();
        }
    });
    _tarea.getActionMap().put("Undo", new AbstractAction("Undo") {
        public void actionPerformed(ActionEvent e) {
          doUndo();
        }
    });
    _tarea.getActionMap().put("Redo", new AbstractAction("Redo") {
        public void actionPerformed(ActionEvent e) {
          doRedo();
        }
    });
    _tarea.getActionMap().put("Insert", new AbstractAction("Insert") {
        public void actionPerformed(ActionEvent e) {
          doInsertItem();
        }
    });

  }
  
  
  private void doConvertFromSm() {
     String s = _tarea.getText();
     s = RiriSep.getVisualAsciiFromRiri(s);
     _tarea.setText(s);   
  }
  
  private void doConvertToSm() {
     String s = _tarea.getText();
     s = RiriSep.getRiriFromVisualAscii(s);
     _tarea.setText(s);   
  }
  
  private void doConvertCapture() {
     String s = SmCleanupDialog.getCapturedTextAsSm(_tarea.getText());
     s = RiriSep.getVisualAsciiFromRiri(s);
     _tarea.setText(s);       
  }
  
  private void doSave() {
    JOptionPane.showMessageDialog(this,"This Function Not Yet Implemented","Error",JOptionPane.ERROR_MESSAGE);
  }
  private void doSaveAs() {
    JOptionPane.showMessageDialog(this,"This Function Not Yet Implemented","Error",JOptionPane.ERROR_MESSAGE);
  }
  
  private void doSaveFileAs() {
     int result = _fileChooser.showSaveDialog(this);
     if (result == JFileChooser.CANCEL_OPTION) {
        return;
     }
     File f = _fileChooser.getSelectedFile();
     if (f == null) return;
     if (f.isDirectory()) {
        JOptionPane.showMessageDialog(this,"Selected File is a directory","Error",JOptionPane.ERROR_MESSAGE);
        return; 
     }

     try {
        String path = f.getAbsolutePath();
        if (!path.endsWith(".script") ) {
          path += ".script";
          f = new File(path);
        }        
        saveToFileSystem(f,_tarea.getText());
        this.setTitle(f.getName());
     } catch(Exception e) {
        JOptionPane.showMessageDialog(this,"Error saving file:\n"+e,"Save Error",JOptionPane.ERROR_MESSAGE);      
     }                
  }

  private void doReadFile() {
     int result = _fileChooser.showOpenDialog(this);
     if (result == JFileChooser.CANCEL_OPTION) {
        return;
     }
     File f = _fileChooser.getSelectedFile();
     if (f == null) return;
     if (f.isDirectory()) {
        JOptionPane.showMessageDialog(this,"Selected File is a directory","Error",JOptionPane.ERROR_MESSAGE);
        return; 
     }

     try {
        _tarea.setText(readFromFileSystem(f));
        this.setTitle(f.getName());
     } catch(Exception e) {
        JOptionPane.showMessageDialog(this,"Error reading file:\n"+e,"Read Error",JOptionPane.ERROR_MESSAGE);      
     }             
  }
   
  private void doHelpAbout() {
    new AboutBox(this,new String[]{
      "Whiteboard Editor"
      ,"Create or modify Whiteboard based applications."
      ,"Version: "+_appVersionNo
      ,"Copyright Acme Labs (c) "+AboutBox.getYearStringFor(2014)
      ,""
    },null);
  }

  private void setupTextAreaListeners() {
    _tarea.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
          doEdit();
        }
        else {
          int mod = e.getModifiers();
          if ( (mod & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
            //Right Mouse Button Clicked
            _popupmenu.show(e.getComponent(),e.getX(),e.getY());
          }
        }
      }
    });
    Document document = _tarea.getDocument();
    document.addDocumentListener(new DocumentListener(){
      public void removeUpdate(DocumentEvent e){
        textModified(true);
      }
      public void insertUpdate(DocumentEvent e){
        textModified(true);
      }
      public void changedUpdate(DocumentEvent arg0) {
        textModified(true);
      }
    });

    document.addUndoableEditListener(new UndoableEditListener() {
       public void undoableEditHappened(UndoableEditEvent e) {
          _undoMgr.addEdit(e.getEdit());
       }
    });
    
  
  }
  
  public void doUndo() {
     try {
       if (_undoMgr.canUndo()) _undoMgr.undo();
    }
    catch(Exception e) {
    }  
  }
  public void doRedo() {
     try {
       if (_undoMgr.canRedo()) _undoMgr.redo();
    }
    catch(Exception e) {
    }  
  }
  
  private void doInsertItem() {
    if (_editInsertDialog == null) {
      _editInsertDialog = new RiriEditInsertDialog(this);
      _editInsertDialog.setLocationRelativeTo(this);
    }
    _editInsertDialog.setVisible(true);
    if (_editInsertDialog.isCancelled()) return;
    String text = _editInsertDialog.getText();
    if (text != null) {
      int pos = getStartOfSection(_tarea.getText(), _tarea.getCaretPosition()-1);
      _tarea.insert(text,pos);
    }
  }


  private void textModified(boolean b) { _modified = b; }
    
  private void doEdit() { 
    // a line containing "frameratio" is edited with the layout editor
    boolean foundFrameRatio = doesThisLineHave("frameratio",_tarea.getText().toLowerCase(),_tarea.getCaretPosition()-1);
    if (foundFrameRatio) {
      if (_layoutEditor == null) {
        _layoutEditor = new WhiteboardLayoutEditor(this);
        _layoutEditor.setLocationRelativeTo(this);
      }
      _layoutEditor.setFrom(_tarea.getText(),_tarea.getSelectionStart());
      _layoutEditor.setVisible(true);
      if (_layoutEditor.isCancelled()) return;
      if (_layoutEditor.isModified()) {
        _tarea.setText(_layoutEditor.getText());
      }
      return;
    }
  
    // otherwise select the RiString under the cursor and edit it
    isCursorOnAnRiString(_tarea); 
    String selText = _tarea.getSelectedText();
    _riStringDialog.setText(selText);
    _riStringDialog.setVisible(true);
    if (_riStringDialog.isCancelled()) return;
    String newRiString = _riStringDialog.getText();
    if (newRiString != null) {
      _tarea.replaceSelection(newRiString);
    }
    return;
  }

  /**
    Determines if cursor is on an RiString expression
    If it is then it selects the expression
    @returns true if cursor is on RiString expression
  */
  public static boolean isCursorOnAnRiString(JTextArea tarea) {
    String text = tarea.getText();
    int pos = tarea.getCaretPosition();
    
    //find start of RiString
    int stringType = 0;
    int startPos;
    for(startPos=Math.min(pos,text.length()-1);startPos>0;startPos--) {
      char ch = text.charAt(startPos);
      if (ch == '\u0001' || ch == '\u0002') {
        stringType = ch;
        break;
      }
    }
    if (stringType == 0) return false;
    int hdrLen = (stringType==1)?4:6;
    
    //find end of RiString
    boolean done = false;
    int endPos;
    for(endPos=startPos+hdrLen; !done && endPos < text.length(); endPos++) {
      char ch=text.charAt(endPos);
      switch(ch) {
         case 0x1c:  //Typical segment end char
         case 0x1d:
         case 0x1e:  //Typical section end char
         case 0x1f:
         case '~':
         case '+': //for Metrics
         case '^': //for Metrics  
         case '`':  
         case '\r':
         case '\n':
           done = true;
           endPos--;
           break;
           
         default:  //keep looking
      }          
    }
    if (endPos <= startPos) return false;
    if (endPos < pos) return false;
          
    tarea.setSelectionStart(startPos);
    tarea.setSelectionEnd(endPos);  
        
    return true;
  }
  

  /**
    Determines if pos lies within the first occurrence of the word
  */  
  public static boolean isThis(String word, String text,int pos) {
    int wordlen = word.length();
    //see if this is within "word" 
    int foundPos = text.indexOf(word,wordlen-1);
    if (foundPos < 0) return false; //definitly no
    if (pos >= foundPos && pos <= foundPos+wordlen) return true;
    return false;
  }

  /**
    Determines if the word occurs on the line containing the cursor
  */  
  public static boolean doesThisLineHave(String word, String text,int pos) {
    //see if this is within the line containing "word" 
    int lineStart = getStartOfLine(text,pos);
    int lineEnd = getEndOfLine(text,pos);
    int foundPos = text.indexOf(word,lineStart);
    if (foundPos < 0) return false; //definitly no
    if (foundPos >= lineStart && foundPos <= lineEnd) return true;
    return false;
  }
  
  /**
    Given a text string finds the value for "keyword" after character pos.
  */
  public static String getValueFor(String key, String text, String textLC, int pos) {
    pos = textLC.indexOf(key,pos);
    if (pos < 0) return null;
    pos = textLC.indexOf("=",pos);
    if (pos < 0) return null;
    pos++;
    //get value
    int lineEnd = getEndOfLine(text,pos);
    return text.substring(pos,lineEnd).trim();
  }
  
  /**
    Given a text string finds '=' assuming the form


 variable=value

    Returns the value starting after the equal sign '='
  */
  public static String getValue(String text, int pos) {
    pos = text.indexOf("=",pos);
    if (pos < 0) return null;
    pos++;
    //get value
    int lineEnd = getEndOfLine(text,pos);
    return text.substring(pos,lineEnd).trim();
  }
  
  public static int getStartOfSection(String text, int pos) {
    for(;pos>0;pos--) {
      char ch=text.charAt(pos);
      switch(ch) {
         case '^':
         case 0x1c:  //Typical segment end char
           return pos;
      }
    }
    return 0;
  }
    
  public static int getStartOfLine(String text, int pos) {
    for(;pos>0;pos--) {
      char ch=text.charAt(pos);
      switch(ch) {
         case '\r':
         case '\n':
           return pos+1;
      }
    }
    return 0;
  }
  
  public static int getEndOfLine(String text, int pos) {
    int len = text.length();
    for(pos=Math.max(pos,0);pos<len;pos++) {
      char ch=text.charAt(pos);
      switch(ch) {
         case '\r':
         case '\n':
           return pos+1;
      }
    }
    return len;
  }


  public String getText() { return _tarea.getText(); }
  public void setText(String s) { _tarea.setText(s); }

  public static void saveToFileSystem(File file, String content) throws IOException {
   FileWriter dout = null;
   try {
      dout = new FileWriter(file);
      dout.write(content);
   }
   finally {
      try {
        dout.close();
      } catch (Exception e) { }   
   }
  }

  public static String readFromFileSystem(File file) throws IOException {
    FileReader din = null;
    try {      
      int len = (int)file.length();
      din = new FileReader(file);
      char cbuf[] = new char[len];
      StringBuilder sb = new StringBuilder();
      int rlen = 0;
      int n;
      while ((n = din.read(cbuf)) > 0) {
        sb.append(cbuf,0,n);
        rlen += n;
      }
      if (rlen != len) Emit.out("Warning: indicated file size ("+len+" did not match the number of bytes read ("+rlen+")");
      return sb.toString();
     }
     finally {
        try {
          din.close();          
        } catch (Exception e) { }   
     }
  }
      
  private void doExit() {
    if (_parent == null) {
      System.exit(0);
    }
    else {
      setVisible(false);      
    }
  }

  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      doExit();
    }
  }

  public static void main(String[] args) {
     
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception e) { }

    RiriEditDialog d = new RiriEditDialog(null,"RIRI Editor",null);
    d.setVisible(true);

  }
}
