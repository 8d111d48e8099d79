/*
 * Runs a small frame that registers with the guru manager, enables SM, and starts a whiteboard or
 * database application when a "createsubscriber" message arrives on one of its channels. The
 * constructor fills the shared channel map, connects through doReconnect, builds the menus and
 * emit pane, then places the frame. receiveGuruSystemMessage maps the message channel to an app
 * index and chooses a same-process or new-process launch from the "_np" suffix and the two File
 * menu flags. It then passes the arguments from makeCmdLineArray to one of the two launch methods.
 * Closing the window or choosing Exit goes through doExit.
 */
package ri.core.rtpanel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import ri.core.container.OrderedMap;
import ri.core.dbase.DatabaseApp;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.guru.GuruMgrListener;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.guru.sm.SmContent;
import ri.core.panel.AboutBox;
import ri.core.panel.Emit;
import ri.core.riri.RiriApp;
import ri.core.util.ExecIt;
import ri.core.util.ExecIt_OLD;
import ri.core.util.RiLookAndFeel;
import ri.core.util.StringManip;

/**
 * This is a special instantiation of the generic SmReceiver application.
 * 
 */
public class DbManager extends JFrame implements RiriApp, GuruMgrListener {
    //----------------------------------------------------------------------
    //---- Constants
    //----------------------------------------------------------------------
    private static final String _appVersionNo = "11";
    private static final String _appPartNo = "GRMTB32A";
    /**
     * Chooses the launcher for new-process starts: true uses ExecIt and false, the default, uses
     * ExecIt_OLD. It is not final, so other code in this package can switch it.
     */
    static boolean USE_NEW_EXEC = false;
    
    //----------------------------------------------------------------------
    //---- Variables
    //----------------------------------------------------------------------
    private static Random _random = new Random();
    /**
     * App type indices. Each one equals the position of its name in _channelNames, and
     * launchInNewProcess relies on that to build the exec title.
     */
    private static final Integer            WHITEBOARD   = new Integer(0);
    private static final Integer            DATABASE     = new Integer(1);
    /**
     * Parallel arrays: entry i of _channelNames maps to entry i of _channelIndices, and the
     * constructor copies both into _channelMap.
     */
    private static       String[]           _channelNames  = new String[] { "whiteboard","database" };
    private static       Integer[]          _channelIndices= new Integer[]{ WHITEBOARD, DATABASE };
    /**
     * Keys are the lowercase channel names plus an "_np" variant of each, and both forms map to
     * the same index; for example "database" and "database_np" both give DATABASE. The map is
     * static, so every instance shares it.
     */
    private static       HashMap<String,Integer> _channelMap   = new HashMap<String,Integer>();
    
    /**
     * Null when standalone. A non-null value turns Exit into Hide, skips the emit pane and leaves
     * the frame hidden.
     */
    private Object _parent = null;

    /**
     * At most one of these flags is true, because each menu listener clears the other one. When
     * set, they override the "_np" suffix in receiveGuruSystemMessage.
     */
    private boolean _forceSameProcess = false;
    private boolean _forceNewProcess = false;

    private JCheckBoxMenuItem _menuFileForceSame = new JCheckBoxMenuItem("Force Create in Same Process");
    private JCheckBoxMenuItem _menuFileForceNew = new JCheckBoxMenuItem("Force Create in New Process");

    /** Constructor:
     * @param parent - null for a standalone application (shown with an emit pane);
     *                 non-null when hosted by another panel (no emit pane, not shown here).
     */
    public DbManager(Object parent, boolean enableGui) {
    	Emit.out("In DBManager");
        _parent = parent;
        
        // Needed so processWindowEvent receives WINDOW_CLOSING and can route it to doExit without
        // a registered WindowListener.
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        
        //-- 1st Build the title for our panel
        //----------------------------------------------------------------------
        StringBuffer sb = new StringBuffer("Db Manager - " + _appPartNo);
        // Builds the title and the channel map in one pass; the title reads "Db Manager - " plus
        // the part number, then ": whiteboard, database".
        int ii, cnt = _channelNames.length;
        sb.append(": ");
        for (ii=0; ii<cnt; ii++) {
            if (ii>0) sb.append(", ");
            sb.append(_channelNames[ii]);
            _channelMap.put(_channelNames[ii],          _channelIndices[ii]);
            _channelMap.put(_channelNames[ii]+"_np",    _channelIndices[ii]);
        }
        setTitle(sb.toString());
        

        // Connects before the GUI is built, so SM is enabled even when the frame is never shown.
        doReconnect();
        
        //-- 2rd Build our user interface
        //----------------------------------------------------------------------
        guiInit();
        
        //-- 3rd Size and show our JFrame
        //----------------------------------------------------------------------
        Dimension scrnSz = Toolkit.getDefaultToolkit().getScreenSize();
        // The size is fixed at 400x200; validate is called and the size read back for placement.
        setSize(400, 200);
        validate();
        // Places the frame 10 pixels from the right edge and 50 from the bottom. On a 1920x1080
        // screen the top-left corner ends up at (1510, 830).
        Dimension sz=getSize();

        // put us in the bottom right corner
        setLocation(scrnSz.width - sz.width - 10, scrnSz.height - sz.height - 50);
        
        // Only a standalone frame is shown, and it ends up iconified in both cases. Without a GUI
        // it is iconified before it becomes visible; with a GUI it is shown first and then
        // iconified.
        if (parent==null) {
            if (!enableGui) this.setExtendedState(JFrame.ICONIFIED);
            this.setVisible(true);
            if (enableGui) this.setExtendedState(JFrame.ICONIFIED);
        }
    }

    /**
     * Lays out an empty one-column panel in the north. For a standalone frame it also puts the
     * Emit text area in the center, set to 8 rows.
     */
    private void guiInit() {
        // Setup our menu bar
        setupMenuBar();
        
        Container pnlN;

        getContentPane();
        getContentPane().setLayout(new BorderLayout());
        pnlN = new JPanel(new GridLayout(0,1));
        getContentPane().add(pnlN, BorderLayout.NORTH);
        
        // Add the Emitter
        if (_parent == null) {
            Component emit = Emit.checkoutTextArea(true);
            if (emit != null) {
                getContentPane().add(emit, BorderLayout.CENTER);
            }
            Emit.setTextAreaRows(8);
        }
    }
    
    private void setupMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        final JMenu menuFile = new JMenu("File");
        JMenu menuHelp = new JMenu("Help");
        
        // A hosted frame offers Hide instead of Exit, matching what doExit does for it.
        JMenuItem menuFileExit = new JMenuItem((_parent==null)?("Exit"):("Hide"));
        JMenuItem menuHelpAbout = new JMenuItem("About");
        
        // Lay out the menu bar
        setJMenuBar(menuBar);
        menuBar.add(menuFile);
        menuBar.add(menuHelp);
        menuFile.add(_menuFileForceSame);
        menuFile.add(_menuFileForceNew);
        menuFile.addSeparator();
        menuFile.add(menuFileExit);
        menuHelp.add(menuHelpAbout);
        
        //  Wire up all the events
        //----------------------------------------------------------------------
        _menuFileForceSame.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                boolean b = _menuFileForceSame.isSelected();
                if (b) _menuFileForceNew.setSelected(false);
                _forceSameProcess = b;
                _forceNewProcess = false;
                Emit.out( getCreateSettingsString() );
            }
        });
        _menuFileForceNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                boolean b = _menuFileForceNew.isSelected();
                if (b) _menuFileForceSame.setSelected(false);
                _forceNewProcess = b;
                _forceSameProcess = false;
                Emit.out( getCreateSettingsString() );
            }
        });
        menuFileExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doExit();
            }
        });
        menuHelpAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doHelpAbout();
            }
        });
    }
    
    /**
     * Checks the flags in the order receiveGuruSystemMessage applies them. Because the listeners
     * keep the flags exclusive, at most one of the first two returns can apply.
     */
    private String getCreateSettingsString() {
        if (_forceNewProcess)   return "New applications will be launched in a new process";
        if (_forceSameProcess)  return "New applications will be launched in the same process";
        return "New applications will be launched normally";
    }
    
    /**
     * A standalone app ends the JVM, while a hosted one only hides and leaves its parent running.
     */
    public void doExit() {
        if (_parent==null) { 
            ririExitApplication(); 
            System.exit(0); 
        }
        else this.setVisible(false);
    }
    
    /**
     * Builds the About text. It lists every key of _channelMap (four, in HashMap order, which is
     * unspecified) and gives an example of how the "_np" suffix chooses the process.
     */
    private void doHelpAbout() {
        ArrayList msg = new ArrayList();
    	msg.add("Db Manager");
        msg.add("Monitors the database for Worksheets.");
        msg.add("Version: "+_appVersionNo);
        msg.add("Copyright Acme Labs (c) " + AboutBox.getYearStringFor(2015)  );
        msg.add("");
        msg.add("Listening for creation events on the following SM channels:");
        Iterator<String> iter = _channelMap.keySet().iterator();
        while (iter.hasNext()) msg.add("        \"" + iter.next() + "\"");
        msg.add("");
        msg.add("For example:");
        msg.add("        "+_channelNames[0]+" subscribe view=transcript response_channel");
        msg.add("Launches a "+_channelNames[0]+" (in the same jvm process)  with:");
        msg.add("    -sm response_channel subscribe view=transcript MYCHANNEL");
        msg.add("And");
        msg.add("        "+_channelNames[0]+"_np launches it in a separate jvm process.");

        new AboutBox(this, msg.toArray(), null);
    }
    
    /** Called when this application should "bring itself to the top"
     */
    public void ririZorderTop() {GuruHelper.doZorderTopFor(this);}
    /** This is called when another application toplinks to this one (seeks to make that other 
     * application refresh itself).
     */
    public void ririUserChanged(String cid) {/* Not used */}
    /** Called when this application should "exit".
     */
    public void ririExitApplication() {
    	System.out.println("dbmanger ririexit");
        try { System.exit(0);} catch(Exception ignore){}
    }
    
    /**
     * Ignores null messages, messages with no channel and channels not in _channelMap. The lookup
     * is case-insensitive because the channel is lowercased first. For example "Whiteboard_NP"
     * becomes "whiteboard_np" and maps to index WHITEBOARD, so it is launched in a new process
     * unless Force Same is checked.
     */
    public void receiveGuruSystemMessage(GuruSystemMessage sm) {
        Emit.err("SmLauncher got SM: [" + sm + "]");
        if (sm == null) return;
        String toChannel = sm.getChannelAsString();
        if (toChannel == null) return;
        toChannel = toChannel.toLowerCase();
        Emit.out("toChannel=" + toChannel );
        Integer launchNdx = _channelMap.get(toChannel);
        if (launchNdx == null) return;
        
        boolean launchInNewProcess = false;
        if (toChannel.endsWith("_np")) launchInNewProcess = true;
        // The force flags are applied after the suffix check, so they take precedence over it.
        if (_forceNewProcess) launchInNewProcess = true;
        if (_forceSameProcess) launchInNewProcess = false;
        
        Emit.out("Creating a " + toChannel + " in new process = " + launchInNewProcess);
        SmContent smc = sm.getMessageContent();
        // Expected message layout: part 0 holds the command, part 1 the subscriber channel, and
        // part 2 an ordered map of parameters. That map's "channel" value, if present, replaces
        // the default last argument. Each read is guarded by the part count, so a short message
        // yields nulls rather than errors.
        int msgCnt = (smc==null)?(0):(smc.getMsgCnt());
        String cmd = (msgCnt > 0)?(smc.getSubMsgAsStringFrom(0,0)):(null);
        String subscriberChannel = (msgCnt > 1 && smc.getSubMsgCntFor(1) > 0)?(smc.getSubMsgAsStringFrom(1,0)):(null);
        OrderedMap parameters = (msgCnt > 2)?(smc.getMsgAsOrderedMap(2,true)):(null);
        String channelToUse = (parameters==null)?(null):(parameters.getValueAsString("channel"));
        
        // Only "createsubscriber" (in any case) with a non-empty subscriber channel leads to a
        // launch.
        if (cmd == null) return;
        if (!cmd.equalsIgnoreCase("createsubscriber")) return;
        if (subscriberChannel==null || subscriberChannel.length()==0) { 
            Emit.err("SmLauncher CreateSubscriber: Got no subscriber channel name. Ignored (parameters="+parameters+")"); 
            return;
        }
        String[] cmdLineArgs = makeCmdLineArray(subscriberChannel, parameters, channelToUse);
        
        // A launch failure is logged and swallowed, so one bad message does not stop later ones
        // from being handled.
        try {
            // Instantiate a new smReceiver
            if (launchInNewProcess) {
                launchInNewProcess(launchNdx, cmdLineArgs);
            } else {
                launchinSameProcess(launchNdx, cmdLineArgs);
            }
        } catch (Exception e) {
            Emit.out("SmLauncher: Unable to launch application of type " 
                    + toChannel 
                    + " using [" + getAsSpaceDelimitedString(cmdLineArgs) + "] because: " + e.getMessage() );
        }
    }
    
    //======================================================================
    //-- Launch the app in the same process
    //======================================================================
    private static void launchinSameProcess(Integer launchNdx, String[] cmdLineArgs) throws SmLaunchException {
        // Constructs the app directly in this JVM. Any exception from the constructor that is not
        // an SmLaunchException is wrapped in one that carries its toString, so the caller sees a
        // single exception type.
        try { 
        	Emit.out("from dbm");
            if (launchNdx.equals(WHITEBOARD))   new WhiteboardApp(false, null, cmdLineArgs, false);
            else if (launchNdx.equals(DATABASE))          new DatabaseApp(false, null, cmdLineArgs,false,false);
            else throw new SmLaunchException("Unknown application type");
        } catch (SmLaunchException e) { 
            throw e; 
        } catch (Exception e) { 
            throw new SmLaunchException(e.toString());
        }
    }
    
    //======================================================================
    //-- Launch the app in a new process
    //======================================================================
    private static void launchInNewProcess(Integer launchNdx, String[] cmdLineArgs) throws Exception {
        // Maps the index to the fully qualified main class. The method then builds a "java
        // -classpath <jars> <class> <args...>" command and starts it through the chosen exec
        // wrapper.
        String appName = null;
        
        // Determine the name of the class we want to launch
        if (launchNdx.equals(WHITEBOARD))   appName = "ri.core.rtpanel.WhiteboardApp";
        else if (launchNdx.equals(DATABASE))          appName = "ri.core.dbase.DatabaseApp";
        else throw new SmLaunchException("Unknown application type");
        
        // Create a java command to execute the desired application
        ArrayList<String> command = new ArrayList<String>();
        command.add("java");
        command.add("-classpath");
        // Names two jars by relative path, joined with the platform's File.pathSeparator.
        command.add("DbManager.jar" + File.pathSeparator +  "sqlite-jdbc-3.7.15-M1.jar") ;
        command.add(appName);
        for (String arg : cmdLineArgs) command.add(arg);
        // Works because each index's int value is its position in _channelNames; for example
        // DATABASE (1) gives "DbManager Exec(database)".
        String title = "DbManager Exec(" + _channelNames[launchNdx.intValue()] + ")";
        if (USE_NEW_EXEC) new ExecIt(title, command).start();
        else              new ExecIt_OLD(title, null, command, null).start();
    }
    
    //======================================================================
    //-- Construct an array of strings into the standard smReceiver 
    //-    "-sm subscriberName subscribe parameters" format.
    //======================================================================
    public static String[] makeCmdLineArray(String subscriberChannel, OrderedMap parameters, String channelToUse) {
        // Always returns five arguments: "-sm", the subscriber channel, "subscribe", the parameter
        // entries joined by commas (empty when there are none), and channelToUse, or "MYCHANNEL"
        // when that is null. For example, subscriber "resp", one parameter entry view=transcript
        // and no channel give -sm resp subscribe view=transcript MYCHANNEL.
        int ii;
        String[] cmdLineArgs = new String[5];
        cmdLineArgs[0] = "-sm";
        cmdLineArgs[1] = subscriberChannel;
        cmdLineArgs[2] = "subscribe";
        StringBuffer sbParams = new StringBuffer();
        int mapLen = (parameters==null)?(0):(parameters.size());
        for (ii=0; ii<mapLen; ii++) {
            if (ii!=0) sbParams.append(',');
            sbParams.append(parameters.getKeyValueAt(ii));
        }
        cmdLineArgs[3] = sbParams.toString();
        cmdLineArgs[4] = (channelToUse==null)?("MYCHANNEL"):channelToUse;
        return cmdLineArgs;
    }
    
    /** Convert a string array into a string with blank delimeters. If an arg has blanks in it, the
     * result is quoted.
     * @param sa - String array
     * @return String - 
     */
    public static String getAsSpaceDelimitedString(String[] sa) {
        // Quotes only the arguments that contain a space and separates them with single spaces,
        // with no trailing space. For example {"-sm", "a b", "x"} gives -sm "a b" x. A null array
        // gives an empty string.
        int ii, argsLen;
        StringBuffer sb = new StringBuffer();
        argsLen = (sa==null)?(0):(sa.length);
        for (ii=0; ii<argsLen; ii++) {
            String s = sa[ii];
            if (s.indexOf(' ')>=0) {
                sb.append('"').append(s).append('"');
            } else sb.append(sa[ii]);
            if (ii!=(argsLen)-1) sb.append(' ');
        }
        return sb.toString();
    }
    
    //-----------------------------------------------------------------------
    //-- Handle the window closing event to shut ourself down.
    //-----------------------------------------------------------------------
    protected void processWindowEvent(WindowEvent e) {
        // Closing is handled entirely by doExit; all other window events go to the default
        // handler.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) doExit();
        else super.processWindowEvent(e);
    }
    
    //----------------------------------------------------------------------
    //---- Main Entry Point
    //----------------------------------------------------------------------
    public static void main(String args[]) {
    	RiLookAndFeel.init(args);
    	
        boolean enableGui = true;
        
        // Any argument ending in "nogui", in any case (for example "-NoGui"), disables the GUI.
        // Null arguments are treated as empty strings.
        try {
            int len = (args==null)?(0):(args.length);
            for (int ii=0; ii<len; ii++) {
                String cmd = (args[ii]==null)?(""):(args[ii].toLowerCase());
                if (cmd.endsWith("nogui")) enableGui = false;
            }
        } catch (Exception e) {
            Emit.out("Error reading command line parameters: " + e.getMessage());
        }
        new DbManager(null, enableGui);
        
    }
    
    
    /**
     * The guru manager calls these on close and on reconnect. Both run doReconnect again to
     * re-register and re-enable SM.
     */
    public void guruMgrClosed(GuruMgr guru) { doReconnect(); }
    public void guruMgrReconnected(GuruMgr guru) { doReconnect(); }
    
    
    //-----------------------------------------------------------------------
    //-- Connect to the shell
    //-----------------------------------------------------------------------
    private void doReconnect() {
    	System.out.println("in reconnect");
        GuruMgr guru=null;
 
        // Tries to register with the guru manager first and falls back to the existing instance.
        // If neither exists, the app runs without SM and receives no messages.
        if (guru==null) guru = GuruAccess.hookupAndRegister(this, "Db Manager", false);
        if (guru==null) guru = GuruAccess.instance();
        if (guru==null) return;
        
        
        String launchCID = GuruHelper.getLaunchCidFor(guru, _appPartNo, _appVersionNo);
        Emit.out("Db Manager Launch CID: " + launchCID);
        
        try {
            // Enabling SM is what allows receiveGuruSystemMessage to be called. A failure here is
            // logged, and the steps below still run.
            guru.enableSM(true); 

            Emit.out("Db Manager listening on sm channels: " + StringManip.convertToString(_channelMap.keySet().iterator()) );
            
        } catch (Exception e) {
            Emit.err("Error enabling SM: " + e); 
            e.printStackTrace();
        }
        GuruAccess.setInactivityTimeout(guru,0);
        // Registering as a listener is what brings the later closed and reconnected callbacks back
        // to this class.
        guru.addGuruMgrListener(this);
    }
}
