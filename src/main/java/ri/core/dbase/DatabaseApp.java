package ri.core.dbase;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Random;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ri.core.container.OrderedMap;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.guru.GuruMgrListener;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.guru.sm.SmContent;
import ri.core.panel.AboutBox;
import ri.core.panel.Emit;
import ri.core.panel.RiMessageDialog;
import ri.core.riri.Ripload;
import ri.core.riri.RiriApp;
import ri.core.rtpanel.DbManager;
import ri.core.util.Csv;
import ri.core.util.RiLookAndFeel;
import ri.core.util.RiNumC;

/** SM Database Manager.
 *  <p>
 *  Responds to SM commands from the "SM channel", a unique id for the session.
 */
public class DatabaseApp
  extends JFrame
  implements RiriApp, GuruMgrListener
{
  private static Random _random = new Random();

  private static final String _appVersionNo = "1";
  private String _smReceiveChannel = null;
  private boolean _isStandalone = true; // true= exit app on close, false= just hide

  private JTextField _tfldCmdLineSm = new JTextField(35);
  private JCheckBox  _chkSmEchoMode = new JCheckBox("SM Echo",false);
  private boolean _smEchoMode = false;
  private boolean makeVisible = true;

  private static int _instanceCntr = 0;
  private int _instanceNdx = -1;
  private SmDbHandler  _smDbHandler = new SmDbHandler();


  /** Ctor.
   *  @param isStandalone true if you want to close app via System.exit on exit, false if you want to call hide when closing.
   *  @param smDstFieldCsv destination field for messages I send; a placeholder is used when null
   *  @param cmdLineArgs command-line arguments to parse 
   *  @param smEchoMode yes no echo mode
   *  @param enableGui false = window starts iconified, true = window is iconified after being shown
   */
  public DatabaseApp (boolean isStandalone        // true to exit app on close, false to just close (hide actually)
                     ,final String  smDstFieldCsv // destination field for the initial SM
                     ,String[]      cmdLineArgs   // command-line args to apply to SM dbase engine, make sure it has a valid channel of its own somewhere.
                     ,boolean       smEchoMode    // true= echo incoming sm commands
                     ,boolean       enableGui     // when to iconify the window
       )
  {
    // hold on to args
    _isStandalone = isStandalone;          // exit = true=exit app, false=just close, do not exit
    _smEchoMode = smEchoMode;              // initial sm echo component
    // Pre-increment makes the first instance number 1; it is shared by every instance in this JVM.
    _instanceNdx = ++_instanceCntr;        // get next instance number
    // setup random SM channel
    _smReceiveChannel = "db_" + new RiNumC(); // random reply channel for commands
    setSmChannel(_smReceiveChannel);          // will set title too.
    // place command line in text field
    String cmdLine = DbManager.getAsSpaceDelimitedString(cmdLineArgs); // single space between args
    _tfldCmdLineSm.setText(cmdLine); // show to the user
    // connects to guru and issues the command line; run later when the GUI is up,
    // or directly otherwise
    Runnable finishUpAndReport = new Runnable()
    {
      public void run ()
      {
        doReconnect(true); // sets receiver of sm's for guru
        final boolean isOk = executeCommandlineArgs(smDstFieldCsv); // executes on the SM channel
        // tell the console our name
        Emit.out("SmDatabase[" 
                + _instanceNdx + "]"
                + ". Version " + _appVersionNo
                + ", channel " + _smReceiveChannel);
        if (!isOk)
         Emit.out("Error. Initialization Failed (issuing SM: "+_tfldCmdLineSm.getText()+").");
      }
    };
    // perform GUI setup if wanted
    if (makeVisible) // GUI version?
    {
      // get us on screen
      enableEvents(AWTEvent.WINDOW_EVENT_MASK); // start listenin'
      guiInit();                                // setup visual stuff
      Dimension scrnSz = Toolkit.getDefaultToolkit().getScreenSize();
      setSize(400,150);                // enough room for setup
      validate();                               // make sure we load the size
      Dimension sz = this.getSize();   // find out how big we are 
      // Right-aligns the window 30 to 329 pixels from the screen edge and 10 to 209 from the top,
      // e.g. a 1920-wide screen puts x between 1191 and 1490, so several instances don't stack
      // exactly.
      setLocation(scrnSz.width-sz.width-30-_random.nextInt(300),10+_random.nextInt(200));
      if (!enableGui) 
        setExtendedState(JFrame.ICONIFIED); // start it little for now please
      setVisible(true);                   // get us on screen the way we want it
      if (enableGui)    
      {   
        setExtendedState(JFrame.ICONIFIED); // iconify after being shown
      }
      // Deferred to the event thread so connecting, which may show dialogs, and the initial SM
      // happen after the window is up.
      SwingUtilities.invokeLater (finishUpAndReport);  // issue a formatted summary of present setup
    }
    else // SM only
    {
      finishUpAndReport.run();  // just go finish up against our sm engine
    }
  }

  /** setup for possible display. */
  private void guiInit ()
  {
    setupMenuBar();
    JPanel pnlN = new JPanel();     // bottom
    pnlN.add(_chkSmEchoMode);
    // The checkbox starts unchecked, so normally it is set to match the echo mode given to the
    // ctor.
    if (_chkSmEchoMode.isSelected()) _smEchoMode = true;
    else                             _chkSmEchoMode.setSelected(_smEchoMode);
    // setup border layout so that emit will get center, and things we add later at NSEW get outer space
    Container contentPane = this.getContentPane();
    contentPane.setLayout(new BorderLayout());
    // center
    Component emit = Emit.checkoutTextArea(true);
    if (emit!= null)
     contentPane.add(emit,BorderLayout.CENTER);        // echo area
    // bottom
    contentPane.add(pnlN,BorderLayout.SOUTH);         // echo checkbox
    // listeners
   
    _chkSmEchoMode.addActionListener( new java.awt.event.ActionListener()
     {  public void actionPerformed(ActionEvent arg0)
        {  _smEchoMode = _chkSmEchoMode.isSelected(); // change echo state
        }
     }
    );
  }// end of guiInit

  private void setSmChannel (final String smChannel)
  {
    _smReceiveChannel = smChannel;
    this.setTitle("Database on SM channel " + _smReceiveChannel);
  }

  private void setupMenuBar ()
  {
    JMenuBar menuBar = new JMenuBar();
    JMenu menuFile = new JMenu("File");
    JMenu menuHelp = new JMenu("Help");
    JMenuItem menuFileExit = new JMenuItem(_isStandalone?"Exit":"Hide");
    JMenuItem menuHelpAbout = new JMenuItem("About");

    this.setJMenuBar(menuBar);
    menuBar.add(menuFile);
    menuBar.add(menuHelp);
    menuFile.add(menuFileExit);
    menuHelp.add(menuHelpAbout);

    menuFileExit.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      {    doExit();
      }
    });

    menuHelpAbout.addActionListener(new ActionListener()
    {    public void actionPerformed(ActionEvent e)
      { doHelpAbout();
      }
    });
  }

  /** parse and execute the input commands */
  private boolean executeCommandlineArgs(String smDstFieldCsv)
  {
    // Splits on single spaces, which matches how the ctor joined the args into the text field.
    String[] cmdLineArgs = Csv.toArray(_tfldCmdLineSm.getText(),' '); // avoid repeated concats
    int argCnt  = cmdLineArgs == null ? 0 : cmdLineArgs.length;
    if (argCnt < 1) return false;     // must have at least 1 keyword
    String msg = null;                // scratch pad
    int argNdx = 0;                   // start at beginning
    String cmd = cmdLineArgs[argNdx++].toLowerCase();
    if (cmd.equals("-sm"))         // send SM to destination and set our reply channel
    {
      String toChannel = cmdLineArgs[argNdx++];    // destination channel
      SmContent smc = new SmContent(cmdLineArgs[argNdx++],true);
      // kv's
      while (argNdx < argCnt-1)        // room for the name?
      {
        smc.newMsg();
        msg = cmdLineArgs[argNdx++];
        smc.addSubMsg(msg,true);
      }                // end of name-value pair gather
      if (argCnt > 0) // room for responder id, add it.
      { // add our call-back name.
        smc.newMsg();                // new message (not part of above batch of kv's)
        // The last argument names our reply channel; "MYCHANNEL" keeps the random one made in the
        // ctor.
        msg = cmdLineArgs[argCnt-1];
        if ((msg != null) && !msg.equalsIgnoreCase("MYCHANNEL"))
         _smReceiveChannel = msg;
        msg = _smReceiveChannel;
        smc.addSubMsg(msg,true);
        
      }
      try 
      { 
        // The caller may give no destination field, so a placeholder is sent in its place.
        if (smDstFieldCsv == null)
          smDstFieldCsv = "00000000"; // if none set, use a fake one
        sendSm(new GuruSystemMessage(smDstFieldCsv,null,toChannel,smc));
      }
      catch (Exception e)
      { Emit.out("Error sending initial SM: "+e);
        e.printStackTrace();
        return false;
      }
      // From here incoming SMs are filtered on this channel, so a channel given on the command
      // line replaces the random one.
      setSmChannel(_smReceiveChannel); // setup our reply channel
    } // end of SM send code
    else
     return false;
      return true;
  }

  public void doExit ()
  {
    if (_isStandalone)
    {
      // Unregistering must come first because System.exit does not return.
      ririExitApplication();
      System.exit(0);
    }
    else setVisible(false);
  }

  private void doHelpAbout ()
  {
    new AboutBox(
      this,
      new String[]
      { "SM Launched Database",
        "Database interface application launched from SM.",
        "Version: " + _appVersionNo,
        "Copyright Acme Labs (c) " + AboutBox.getYearStringFor(2012) 
      },
      null);
  }

  private void doReconnect (boolean verbose)
  {
    GuruMgr guru = null; // local empty guru
    // Any failure here ends up as a null guru and is reported below.
    try { guru = GuruAccess.instance("local"); }
    catch (Exception e) { }
    if (guru == null)
    { // let the user know what happened to us please
      // Dialogs appear only when verbose; reconnects from the guru pass false and stay quiet.
      if (verbose)
       JOptionPane.showMessageDialog(this,"SmDatabase["+_instanceNdx+"] unable to connect to local guru","Connect Error",JOptionPane.ERROR_MESSAGE);
      return;
    }
    guru.addGuruMgrListener(this);    // need to know if something of note happens to guru
    guru.setSuperUserMode(true);      // we are all there is
    guru.registerRiriApp(this,getTitle());
    // A zero timeout keeps the guru from dropping this app while it waits for SMs.
    GuruAccess.setInactivityTimeout(guru,0); // force no inactivity timeout
    try { guru.enableSM(true); }
    catch (Exception e)
    { String errMsg = "SmDatabase["+_instanceNdx+"] Enabling of SM failed because "+e;
      if (verbose)
      { JOptionPane.showMessageDialog(null,errMsg,"SM Enable Error",JOptionPane.ERROR_MESSAGE); }
      Emit.out("SmDatabase["+_instanceNdx+"] error enabling SM: "+errMsg);
      return;
    }
    if (verbose)
     Emit.out("SmDatabase["+_instanceNdx+"] Connected to local guru, SM is enabled.");
  }// end of doReconnect

  /**
   * @see RiriApp
   */
  public void ririExitApplication()
  { 
    // Failures are ignored so shutdown can always proceed.
    try { GuruAccess.instance().unregisterRiriApp(this); }
    catch (Exception e) {}
  }
  /** called by guru to tell me the current user has changed; ignored. */
  public void ririUserChanged (String id ){ }
  public void ririZorderTop()
  {
    GuruHelper.doZorderTopFor(this);
  }
  
  /** called when an SM arrives; acts only on those on our channel */
  public void receiveGuruSystemMessage(GuruSystemMessage sm)
  {
    if (sm == null)
      return;
    String channel = sm.getChannelAsString();
    if (channel==null)
      return; 
    // Only SMs on our reply channel are handled; all others are dropped here.
    if (!channel.equals(_smReceiveChannel)) // sm on our channel?
     return;
    if (_smEchoMode)
    {
      StringBuffer sb = new StringBuffer(new Ripload(sm.getAsRiriBytes()).toString());
      // clean up the message so we can print it on one line
      for(int i = sb.length()-1; i>=0; i--)
       if (sb.charAt(i) == '\000') // remove null characters
        sb.deleteCharAt(i);
      Emit.out("DB SM IN["+_instanceNdx+"]< "+sb.toString());
    }
    doDatabaseAction(sm);
  } // end of receiveGuruSystemMessage


  public void doDatabaseAction(GuruSystemMessage sm)
  {
    // Each reply channel gets its own database file, e.g. channel "db_X" opens "td_db_X.sqlite",
    // so instances never share a file.
    String dbName = "td_"+_smReceiveChannel+".sqlite";
    DbConduit  dbConduit = null;
    try { dbConduit = DbConduit.instance(new File(dbName)); }
    catch (Exception e) 
    { Emit.out("DatabaseApp Error: Unable to fetch dbase file because: "+e); }
    if ( (dbConduit == null) || !dbConduit.hasConnection() )
     return;
    // parse the message and process the commands
    try { dbConduit.executeUpdate("PRAGMA synchronous = OFF;"); }
    catch (Exception e) { }
    try { dbConduit.executeUpdate("PRAGMA journal_mode = OFF;"); }
    catch (Exception e) { }
    try { dbConduit.setAutoCommit(false); }
    catch (Exception e) { }
    SmContent smc = sm.getMessageContent();
    int msgCnt = smc == null ? 0 : smc.getMsgCnt();
    try 
    {
      for (int ndxMsg=0; ndxMsg < msgCnt; ndxMsg++) // for each message
      {
        OrderedMap map = smc.getMsgAsOrderedMap(ndxMsg,true); // name-value pairs, if any
        
        int subMsgCnt = map == null ? 0 : map.size();
        if (subMsgCnt == 0)
         continue;                // empty msg
        // The first key of a message is its command; a message with no key falls back to its first
        // value.
        String cmd = map.getKeyAtAsString(0); // msg, a surrogate for a command
        String val = map.getValueAtAsString(0);
        if (cmd == null)
         cmd = val;
        if (cmd == null) continue; //huh?
      try 
      {
        // do we have a command?
        if (cmd.equalsIgnoreCase("unsubscribe")) // shut this instance down
        {
         dbConduit.closeup(); // kill all db resources we may have used here
         ririExitApplication();
         setVisible(false);
         dispose();             // dump ourselves
         // Returning skips the remaining messages in this SM, since this instance has been
         // disposed.
         return;                // doesn't make sense to continue
        }
        _smDbHandler.parseSmMsgDB(dbName,map,sm,_smEchoMode); // do what it wants
      }
      catch (Exception e)
      { Emit.out("SmDatabase: Exception ["+e+"] msg ["+map+"]");
        e.printStackTrace();
      }
      catch (Error e)
      { Emit.out("SmDatabase: Error ["+e+"] msg ["+map+"]"); 
        e.printStackTrace();
        new RiMessageDialog(this,"ERROR","Error from SmDbHandler:\n"+e,-1,false); 
      }
      finally
      {
         // Runs for every message, even one whose handler threw, so each message's work is
         // committed on its own rather than held until the end.
         try { dbConduit.commit(); } // commit whatever was done for this message
         catch (Exception e) 
         { }
      }
      
    } // end of parse and execution
    } // end try for db parse
    finally
    {
      // Sync is set back on even if the loop throws or returns; after "unsubscribe" the connection
      // is already closed and the failure is swallowed.
      try { dbConduit.executeUpdate("PRAGMA synchronous = ON;"); }
      catch (Exception e) { }
    }
  }
  

  /** broadcasts the SM through the guru, if one is available. */
  public void sendSm (GuruSystemMessage sm)
  throws GuruException
  {
    GuruMgr guru = GuruAccess.instance();
    if (guru == null)
     guru = GuruAccess.localHookup(true); // temp background supplier
    if (guru!=null)
    {
      if (_smEchoMode)
       Emit.out("DB SM OUT["+_instanceNdx+"]> "+new Ripload(sm.getAsRiriBytes()).toString());
      guru.systemMessageBroadcast(sm);
    }
    else
    {
      // Without a guru the SM is dropped; it is reported only in echo mode.
      if (_smEchoMode)
       Emit.out("Error no Guru. DB Cannot send SM ["+new Ripload(sm.getAsRiriBytes()).toString()+"]");
    }
    return;
  }

  /**
   * @see GuruMgrListener
   */
  public void guruMgrClosed(GuruMgr sender)
  {
    Emit.out("Guru is gone.");
  }
  /** GuruMgrListener */
  public void guruMgrReconnected(GuruMgr guru) { doReconnect(false); }

  protected void processWindowEvent(WindowEvent e)
  {   
    // Closing is not passed to the superclass, so doExit alone decides between exiting and hiding.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    { 
      doExit();
    }
    else    super.processWindowEvent(e);  
  } 
  ///////// manual test
  public static void main (String[] args)
  {
    RiLookAndFeel.init(args);
    DatabaseApp app = new DatabaseApp(true,null,args,true, true);
    
    // send an empty test SM
    GuruSystemMessage sm = new GuruSystemMessage(null,null
                                                ,"abcde",new SmContent());
    // The channel "abcde" differs from the random reply channel, so this SM is dropped by the
    // channel filter.
    app.receiveGuruSystemMessage(sm);
    
  }
}// end of class
