package ri.core.rtpanel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import ri.core.container.ByteBuffer;
import ri.core.container.MultiHashMap;
import ri.core.display.SmallButton;
import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.guru.GuruMgrListener;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.guru.sm.SmContent;
import ri.core.guru.sm.SmReceiver;
import ri.core.panel.AboutBox;
import ri.core.panel.ActionList;
import ri.core.panel.ActionListListener;
import ri.core.panel.Emit;
import ri.core.panel.PComboBox2;
import ri.core.panel.PanelUtil;
import ri.core.panel.RiMessageDialog;
import ri.core.riri.Ripload;
import ri.core.riri.RiriApp;
import ri.core.util.ClipboardUtil;
import ri.core.util.Csv;
import ri.core.util.RiLookAndFeel;
import ri.core.util.RiNumC;

/** A self configuring Pelvono application.
 * This is acts like a sort of a "whiteboard" on which rows of widgets can appear and disappear.
 * It can be run as a standalone Frame or it can be a subpanel.
 */
public class WhiteboardApp
    extends JFrame
    implements RiriApp, GuruMgrListener, WbTopPanelInterface
{
    /** Ririapp version number */
    private static final String _appVersionNo        = "29";

    private static final boolean DELAYED_VISIBILITY = false;



    private JTextField _tfld_SmReceiveChannel       = new JTextField( 20 );

    private String _smReceiveChannel = null;


    /** channel/actionlistener based listener registry */
    private HashMap _smUpdateChannels = null;

        


    private boolean _isStandalone = true;


    /** The main application component */
    private RtPanel _topPanel = new RtPanel( this );

    private PComboBox2 _cboxConnectTo =
        new PComboBox2( getClass(), "rtptact", 10,
                        "127.0.0.1:50010," +
                        "192.168.1.143:50000," +
                        "192.168.1.144:50000," +
                        "192.168.1.141:50000," +
                        "guru.acme.example:50000"
            );

    
     private JCheckBox _chkSmEchoMode     = new JCheckBox( "SM Echo mode", false );

     /** Stored here to randomely spread the startup locations */
     private static  Random _random = new Random();

     /** Command Line SM */
     private JTextField _tfldCmdLineSm = new JTextField( 35 );
        
     
     /** For debug */
     private JPanel _debugPanel = null;

     /** For debug */
     private JPanel _savedDebugPanel = null;

     /** The checked-out Emit text area, if any */
     private Component _emitComponent = null;
     

     /**
      * Whether sent and received SMs are echoed to the Emit window.
      */
     private boolean _smEchoMode = false;

     /**
      * Whether to include the "Resizable Emit window" menu option 
      */
     private boolean _showMenuOption_resizableEmitWindow = false;

    /** Each WhiteboardApp instance gets a unique number */
    private static int _instanceCntr = 0;

    
    /** The index of this WhiteboardApp instance on this JVM */
    private int _instanceNdx = -1;

    /**
     * Defines SM specific listeners. 
     *   First key is "smChannel" and getVal's are 'SmReceiver' instances.
     */
    private MultiHashMap _smReceivers = null;


    /** Set once the first SM on the receive channel has arrived (or on exit) */
    private boolean _gotWoken = false;
     
     
     /**
      * Constructor I.
      * 
      * @param isStandalone Whether this App is Standalone (ie a separate windowed instance, not a subpanel of another app).
      * @param smDstFieldCsv Optional target designation in the form of Csv (example: "386,268"). Use "null" or "" (empty string) to suppress.
      * @param args Optional command line arguments (examples: "-sm h subscribe MYCHANNEL")
      * @param smEchoMode To show incoming and outgoing SMs in the Emit window.
      */
    public
    WhiteboardApp( boolean isStandalone,
                   final String smDstFieldCsv,
                   String[] args,
                   boolean smEchoMode )
    {
        super( "Whiteboard App" );
        
        _isStandalone = isStandalone;

        _smEchoMode = smEchoMode;


        _instanceNdx = ++_instanceCntr;

        _smReceiveChannel = "rtapp" + new RiNumC( );
        
        _tfld_SmReceiveChannel.setText( _smReceiveChannel );
        
        String cmdLine = DbManager.getAsSpaceDelimitedString( args );
        
        _tfldCmdLineSm.setText( cmdLine );
        
        enableEvents( AWTEvent.WINDOW_EVENT_MASK | AWTEvent.COMPONENT_EVENT_MASK );

        guiInit( );
    
        Toolkit tk = Toolkit.getDefaultToolkit( );
        tk.getScreenSize( );
        
        int xloc = _random.nextInt( 200 ) + 20;
        int yloc = _random.nextInt( 200 ) + 20;
        setLocation( xloc, yloc );
        setSize( 300, 200 );

        try
        {
            setIconImage( new ImageIcon( getClass( ).getResource( "icon_ball-32.png" ) ).getImage( ) );
        }
        catch ( Exception e )
        {
        }
        
        SwingUtilities.invokeLater(
            new Runnable( )
            {
                public void
                run( )
                {
                    _cboxConnectTo.setText( "127.0.0.1:50010" );
            
                    doReconnect( true );
                    
                    boolean isOk = executeCommandlineArgs( smDstFieldCsv );

                    if ( isOk )
                    { // Was good, so no need for debug panel
                        removeDebugPanel( );
                        setVisible( true );
                    }
                    else
                    { // Command line was bad, so fire up debug panel to let user fix it
                        insertDebugPanel( );
                    }

                    Emit.out(
                        "Whiteboard[" + _instanceNdx + "]. " +
                            "Version " + _appVersionNo +
                            ", channel " + _smReceiveChannel );
                }
            }
            );
    }



    static ArrayList<WhiteboardApp> _tempList = new ArrayList<WhiteboardApp>( );
    
    /**
     * Constructor II.
     * 
     * @param parent Optional parent containing object, use null if unknown/unused.
     * @param smDstFieldCsv Optional target designation in the form of Csv (example: "386,268"). Use "null" or "" (empty string) to suppress.
     * @param args Optional command line arguments (examples: "-sm h subscribe MYCHANNEL")
     * @param smEchoMode Choice to show incoming and outgoing SMs in the Emit window.
     */
    public
    WhiteboardApp( Object parent,
                   String smDstFieldCsv,
                   String[] args,
                   boolean smEchoMode
        )
    {
        this( ( parent == null ),
              smDstFieldCsv,
              args,
              smEchoMode );
    }


    /**
     * Constructor III.
     * 
     * @param isStandalone Whether this is a standalone window or a subpanel within another window.
     * @param smEchoMode Choice to show incoming and outgoing SMs in the Emit window.
     * @param configuration Applied as a GuruSystemMessage with the incoming payload equal to the configuration bytes.
     */
    public
    WhiteboardApp( boolean isStandalone,
                   boolean smEchoMode,
                   final String configuration
        )
    {
        super( "Whiteboard App" );
        
        _isStandalone = isStandalone;

        _smEchoMode = smEchoMode;


        _instanceNdx = ++_instanceCntr;

        _smReceiveChannel = "rtapp" + new RiNumC( );
        
        _tfld_SmReceiveChannel.setText( _smReceiveChannel );
        
        _tfldCmdLineSm.setText( "" );
        
        enableEvents( AWTEvent.WINDOW_EVENT_MASK );

        guiInit( );
    
        Toolkit tk = Toolkit.getDefaultToolkit( );
        tk.getScreenSize( );
        
        int xloc = _random.nextInt( 200 ) + 20;
        int yloc = _random.nextInt( 200 ) + 20;
        setLocation( xloc, yloc );
        setSize( 300, 200 );

        try
        {
            setIconImage( new ImageIcon( getClass( ).getResource( "icon_ball-32.png" ) ).getImage( ) );
        }
        catch ( Exception e )
        {
        }
        
        SwingUtilities.invokeLater(
            new Runnable( )
            {
                public void
                run( )
                {
                    _cboxConnectTo.setText( "127.0.0.1:50010" );
            
                    doReconnect( true );
                    
                    boolean isOk = executeConfigString( configuration );

                    if ( isOk )
                    { // Was good, so no need for debug panel
                        removeDebugPanel( );
                    }
                    else
                    { // Configuration was bad, so fire up debug panel to let user fix it
                        insertDebugPanel( );
                    }

                    setVisible( true );

                    Emit.out(
                        "Whiteboard[" + _instanceNdx + "]. " +
                            "Version " + _appVersionNo +
                            ", channel " + _smReceiveChannel );
                }
            }
            );
    }






    /**
     * Builds the main panel and, if available, the Emit text area with its context menu.
     */
    private void
    guiInit( )
    {
        try
        {
            setIconImage( new ImageIcon( getClass( ).getResource( "CassiniBall.png" ) ).getImage( ) );
        }
        catch ( Exception e )
        {
        }
        
        getContentPane().setLayout( new BorderLayout() );

        getContentPane( ).add( _topPanel, "Center" );
        _emitComponent = Emit.checkoutTextArea( false );
        if ( _emitComponent != null )
        {
            _showMenuOption_resizableEmitWindow = true;
            getContentPane( ).add( _emitComponent, "South" );
            Emit.setTextAreaRows( 5 );  // Nominal 5
            Emit.setBackgroundColor( new Color( 255, 255, 200 ) );
            Emit.addMouseListener( new MouseAdapter( )
                {
                    public void mouseClicked( MouseEvent e )
                    {
                        if ( ( e.getModifiers( ) & InputEvent.BUTTON3_MASK ) != 0 )
                        {
                            doMouseRightClicked( e );
                        }
                    }
                } );
        }
    }




    private String[] _actions = { "Clear", "Copy", "Paste", "Debug Panel", "About", "", "", "" };
    
    
    /**
     * Shows the context menu of the Emit text area.
     */
    private void
    doMouseRightClicked( MouseEvent e )
    {
        ActionListListener actn =
            new ActionListListener( )
            {
                public Object[] getActions( )
                {
                    _actions[ 5 ] = "";
                    _actions[ 6 ] = ( _smEchoMode ? "Turn OFF SM echo mode" : "Turn ON SM echo mode" );
                    _actions[ 7 ] = ( _showMenuOption_resizableEmitWindow ? "Resizable 'Emit' window" : "" );
                    return _actions;
                }

                public void doAction( int index, MouseEvent e )
                {
                    try
                    {
                        switch ( index )
                        {
                          case 0: // Clear
                            {
                                Emit.clear( );
                                break;
                            }
                            
                          case 1: // Copy
                            {
                                String s = Emit.getTextArea( ).getSelectedText( );
                                if ( s == null || s.length( ) == 0 )
                                {
                                    s = Emit.getTextArea( ).getText( );
                                }
                                ClipboardUtil.putToClipboard( s );
                                break;
                            }
                            
                          case 2: // Paste
                            {
                                String s = ClipboardUtil.getClipboardAsString( null );
                                if ( s == null )
                                {
                                    break;
                                }
                                int pos = Emit.getTextArea( ).getCaretPosition( );
                                if ( pos > 0 )
                                {
                                    Emit.getTextArea( ).insert( s, pos  );
                                }
                                else
                                {
                                    Emit.getTextArea( ).append( s );
                                }
                                
                                break;
                            }

                          case 3: // Debug panel
                            {
                                if ( _debugPanel == null )
                                {
                                    insertDebugPanel( );
                                }
                                else
                                {
                                    removeDebugPanel( );
                                }
                                
                                break;
                            }
                            
                          case 4: // About
                          {
                              doHelpAbout( );
                              break;
                          }
                          
                          case 6: // Toggle SM echo
                          {
                              _smEchoMode = !_smEchoMode;
                              _chkSmEchoMode.setSelected( _smEchoMode );  // Also update the button if it's there.
                              break;
                          }
                          
                          case 7: // Resizable Emit window
                          {
                              doResizeableEmitPanel( );
                              break;
                          }
                          
                          default:
                            break;
                        }
                    }
                    catch ( Exception ex )
                    {
                        System.out.println( "Issue in WhiteboardApp context menu (action " + index + "): " + ex );
                        ex.printStackTrace( );
                    }
                }
                
            };
            
        ActionList al = new ActionList( Emit.getTextArea( ), e, actn ); 
        al.setVisible( true );
    }





    /**
     * Feeds the given configuration to this app as an SM on its own receive channel.
     */
    private boolean
    executeConfigString( String configuration )
    {
        GuruSystemMessage sm = 
             new GuruSystemMessage( null, null, _smReceiveChannel, null );
        ByteBuffer bb = new ByteBuffer( );
        bb.append( sm.getAsRiriBytes( ) );
        bb.append( configuration.getBytes( ) );
        sm = new GuruSystemMessage( bb.toBytes( ) );
        receiveGuruSystemMessage( sm );
        
        return true;
    }
    /**
     * Sends out the SM described by the command line field.
     * Example: "-sm rtnop rtnop rtnop inits noverbiage none subscribe MYCHANNEL"
     */
    private boolean
    executeCommandlineArgs( String smDstFieldCsv )
    {
        String[] cmdLineArgs = Csv.toArray( _tfldCmdLineSm.getText( ), ' ' );

         int argCnt = ( cmdLineArgs == null ? 0 : cmdLineArgs.length );

         if ( argCnt < 3 )
         {
             return false;
         }
         
         int argNdx = 0;
         
         String cmd = cmdLineArgs[ argNdx++ ].toLowerCase( );
         
         if ( cmd.equals( "-sm" ) )
         {
             String toChannel = cmdLineArgs[ argNdx++ ];

             SmContent smc = new SmContent( cmdLineArgs[ argNdx++ ], true );

             while ( argNdx < argCnt - 1 )
             {
                 smc.newMsg( );
                 String msg = cmdLineArgs[ argNdx++ ];
                 smc.addSubMsg( msg, true );
             }

             // The last arg IS usually the response channel but not always.
             //
             //    -> at least set the text on the little gui window.
             //
             if ( argCnt > 0 )
             {
                 smc.newMsg( );
                 String msg = cmdLineArgs[ argCnt - 1 ];
                 if ( msg != null && ! msg.equalsIgnoreCase( "MYCHANNEL" ) )
                 {
                     _tfld_SmReceiveChannel.setText( msg );
                     
                     doUpdateSmReceiveChannel( );
                 }
                 msg = _smReceiveChannel; // Always MYCHANNEL
                 smc.addSubMsg( msg, true );
             }
                
             {
                 try
                 {
                     if ( smDstFieldCsv == null )
                     {
                         smDstFieldCsv = "00000000";
                     }
                     sendSm( new GuruSystemMessage( smDstFieldCsv, null, toChannel, smc ).getAsRiriBytes( ) );
                 }
                 catch( Exception e )
                 {
                     Emit.out( "Error sending initial SM: " + e );
                     e.printStackTrace( );
                     return false;
                 }
             }

             return true;
         }
         
         return false;
    }

    
    /**
     * Turns SM Echo mode on/off
     */
    public void
    smEchoMode( boolean b )
    {
        _smEchoMode = b;
    }
    /**
     * 
     * @see ri.core.rtpanel.WbTopPanelInterface#smEchoMode()
     */
    public boolean
    smEchoMode( )
    {
        return _smEchoMode;
    }

    private void doResizeableEmitPanel( )
    {
        if ( _emitComponent == null )
        {
            return;
        }
        _showMenuOption_resizableEmitWindow = false;

        getContentPane().remove( _emitComponent );
        getContentPane().remove( _topPanel );
        
        JSplitPane splitPane = new JSplitPane(0, _topPanel, _emitComponent );
        splitPane.setContinuousLayout( true );
        getContentPane().add( splitPane, "Center");
        validate( );

        splitPane.setDividerLocation( 0.5 );
    }
    

    /**
     * Shows the debug panel, building it on first use.
     */
    private void
    insertDebugPanel( )
    {
        if ( _debugPanel != null )
        { // Already in
            return;
        }
        
        if ( _savedDebugPanel != null )
        { // Repeat user (reinsertion)
            _debugPanel = _savedDebugPanel;
            PanelUtil.showComponentsOf( _debugPanel, true );
            getContentPane( ).add( _debugPanel, "North"  );
            _debugPanel.invalidate( );
            pack( );
            return;
        }
        
        // First time encounter
        
        _debugPanel = new JPanel( new BorderLayout( ) );
        _debugPanel.setBorder( new EtchedBorder( ) );



        _chkSmEchoMode.setToolTipText( "For Debug: If selected then all sent and received SM messages are echoed to the Emit window." );

        
        
        JPanel pnlN1 = new JPanel( );
        JPanel pnlN2 = new JPanel( );
        JPanel pnlN3 = new JPanel( );

        JButton butnUpdateSmChannel = new SmallButton( "Update", true );

        pnlN1.add( new JLabel( "Monitor SM Channel:" ) );
        pnlN1.add( _tfld_SmReceiveChannel );
        pnlN1.add( butnUpdateSmChannel );
        pnlN1.add( _chkSmEchoMode );
        

        JButton butnReconnect = new SmallButton( "Connect", true );

        pnlN2.add( new JLabel( "Connect to Guru at (ip:port):" ) );
        pnlN2.add( _cboxConnectTo );
        pnlN2.add( butnReconnect );
        
        
        JButton butnIssue = new JButton( "Issue" );

        JButton butnTranscript = new JButton( "Transcript" );
        
        
        pnlN3.add( new JLabel( "Command Line:" ) );
        pnlN3.add( _tfldCmdLineSm );
        pnlN3.add( butnIssue );
        pnlN3.add( butnTranscript );


        
        _tfld_SmReceiveChannel.setToolTipText( "The SM channel monitored by this Pelvono application" );
        
        butnUpdateSmChannel.setToolTipText( "Monitor the specified SM channel." );
        
        _chkSmEchoMode.setToolTipText( "Turn on console emit of SM messages" );

        
        _cboxConnectTo.setToolTipText( "Guru connection (ip:port). Note: 'port' is optional. Examples: guru.acme.example, 192.168.1.143" );
        
        butnReconnect.setToolTipText( "Connects/Reconnects to the specified Guru." );
        
        
        _tfldCmdLineSm.setToolTipText( "The command line used to execute this application. Usage: -sm <space separated sm message> " );
        
        butnIssue.setToolTipText( "Send out an SM represented by the given command line (at left)" );
        
        butnTranscript.setToolTipText( "Prefill the command line with a 'transcript' request" );

        
        
        _debugPanel.add( pnlN1, "North" );
        _debugPanel.add( pnlN2, "Center" );
        _debugPanel.add( pnlN3, "South" );
        
        getContentPane( ).add( _debugPanel, "North"  );

        _debugPanel.invalidate( );
        getContentPane( ).invalidate( );
        pack( );

        setVisible( true );
        
        butnUpdateSmChannel.addActionListener( new ActionListener( )
            {
                public void actionPerformed( ActionEvent e )
                {
                    doUpdateSmReceiveChannel( );
                }
            } );
        _tfld_SmReceiveChannel.addActionListener( new ActionListener( )
            {
                public void actionPerformed( ActionEvent e )
                {
                    doUpdateSmReceiveChannel( );
                }
            } );

        _chkSmEchoMode.addActionListener( new ActionListener( )
        {
            public void
            actionPerformed( ActionEvent e )
            {
                smEchoMode( _chkSmEchoMode.isSelected( ) );
            }
        } );

        
        butnReconnect.addActionListener( new ActionListener( )
            {
                public void actionPerformed( ActionEvent e )
                {
                    doReconnect( true );
                }
            } );


        butnIssue.addActionListener( new ActionListener( )
            {
                public void actionPerformed( final ActionEvent e )
                {
                    SwingUtilities.invokeLater(
                        new Runnable( )
                        {
                            public void
                            run( )
                            {
                                if ( executeCommandlineArgs( null ) )
                                {
                                    removeDebugPanel( );
                                }
                                else
                                {
                                    insertDebugPanel( );
                                }
                            }
                        }
                        );
                }
            } );

        
        butnTranscript.addActionListener( new ActionListener( )
            {
                public void actionPerformed( final ActionEvent e )
                {
                    _tfldCmdLineSm.setText( "-sm transcript subscribe view=transcript MYCHANNEL" );
                }
            } );

}


    /**
     * Takes the SM receive channel from its text field.
     */
    private void
    doUpdateSmReceiveChannel( )
    {
        _smReceiveChannel = _tfld_SmReceiveChannel.getText( );
        Emit.out( "SM Receive channel changed to: '" + _smReceiveChannel + "'" );
    }

    
    /**
     * Hides the debug panel, keeping it for later reinsertion.
     */
    private void
    removeDebugPanel( )
    {
        if ( _debugPanel == null )
        { // Already out
            return;
        }
  
        PanelUtil.showComponentsOf( _debugPanel, false );
        getContentPane( ).remove( _debugPanel );
        _savedDebugPanel = _debugPanel;
        _debugPanel = null;
        getContentPane( ).invalidate( );
        pack( );
    }
    
    
    
    /**
     * Connects to the specifiec guru
     * @param verbose
     */
    private void
    doReconnect( boolean verbose )
    {
        String conn = _cboxConnectTo.getText( ); // ip with optional port

        GuruMgr guru = null;
        try
        {
            guru = GuruAccess.instance( conn );
        }
        catch ( Exception e )
        {
        }
        
        if ( guru == null )
        {
            if ( verbose )
            {
                new RiMessageDialog( this, "Connect Error", "Whiteboard[" + _instanceNdx + "] unable to connect to guru at " + conn, 3, false );
            }
            return;
        }
        
        guru.addGuruMgrListener( this );
        guru.setSuperUserMode( true );
        
        RiriApp riApplication   = this;

        String  buttonText      = getTitle( );

        guru.registerRiriApp( riApplication, buttonText );
        
        GuruAccess.setInactivityTimeout( guru, 0 ); // Never time out
        
        try
        {
            guru.enableSM( true );
        }
        catch ( Exception e )
        {
            String errMsg =
                "Whiteboard[" + _instanceNdx + "] Enabling of SM failed because " + e;
                
                if ( verbose )
                {
                    JOptionPane.showMessageDialog( null,
                                                   errMsg,
                                                   "SM Enable Error",
                                                   JOptionPane.ERROR_MESSAGE );
                }
                Emit.out( "Whiteboard[" + _instanceNdx + "] error enabling SM: " + errMsg );
                
                return;
        }

        if ( verbose )
        {
            Emit.out( "Whiteboard[" + _instanceNdx + "] Connected to guru, SM is enabled (" + conn + ")" );
        }
    }
    
    
    
    /**
     * Shows the About box.
     */
    private void
    doHelpAbout( )
    {
        AboutBox aboutBox =
            new AboutBox( this,
                          new String[]
                              {
                               "Whiteboard App[" + _instanceNdx + "] - Self configuring Pelvono application.",
                               "Functionality and appearance is based on received Pelvono messages.",
                               "Version: " + _appVersionNo,
                               "Copyright Acme Labs (c) " + AboutBox.getYearStringFor( 2011 ),
                               },
                          null );
    }


    /**
     * Returns the current SM receive channel for this application.
     * @see ri.core.rtpanel.WbTopPanelInterface#getSmReceiveChannel()
     */
    public String
    getSmReceiveChannel( )
    {
        return _smReceiveChannel;
    }


    /**
     * 
     * @see ri.core.rtpanel.WbTopPanelInterface#setUpdateChannel(java.lang.String, java.awt.event.ActionListener)
     */
    public void
    setUpdateChannel( String smChannel, ActionListener actionListener )
    {
        if ( smChannel == null )
        {
            return;
        }

        if ( _smUpdateChannels == null )
        {
            _smUpdateChannels = new HashMap( );
        }

        if ( actionListener == null )
        {
            _smUpdateChannels.remove( smChannel );
        }
        
        _smUpdateChannels.put( smChannel, actionListener );
    }


    
    /**
     * 
     * @see ri.core.riri.RiriApp#ririUserChanged(java.lang.String)
     */
    public void ririUserChanged( String cid ) { }


    /**
     * 
     * @see ri.core.riri.RiriApp#ririZorderTop()
     */
    public void
    ririZorderTop( )
    {
        GuruHelper.doZorderTopFor( this );
    }


    /**
     * 
     * @see ri.core.riri.RiriApp#ririExitApplication()
     */
    public void
    ririExitApplication( )
    {
        _gotWoken = true;
        try
        {
            GuruAccess.instance( ).unregisterRiriApp( this );
        }
        catch ( Exception e ) { }
    }



    class RunFromSwingThread
    {
        private ActionListener _actionListener = null;

        private ActionEvent _actionEvent = null;
        
        /**
         * Run same code at the swing level.
         * This method return immediately. 
         * @param action
         * @param event
         */
        public
        RunFromSwingThread( ActionListener action,
           ActionEvent event )
        {
            _actionListener = action;
            _actionEvent = event;
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void
                    run()
                    {
                        // This is the same code running at the swing level.
                        _actionListener.actionPerformed( _actionEvent );
                    }
                }
                );
            
        }
    }


    /**
     * @see ri.core.guru.GuruMgrListener#receiveGuruSystemMessage(ri.core.guru.sm.GuruSystemMessage)
     */
    public void
    receiveGuruSystemMessage( GuruSystemMessage sm )
    {
        if ( sm == null )
        {
            return;
        }

        String channel = sm.getChannelAsString( );

            if ( channel == null )
            {
                return;
            }
                
        if ( _smUpdateChannels != null )
        {
            // Not sure if receive is should be "synchronous" or
            //   atleast not on a swing thread.
            //   (Or else the listener task should
            //   handle this.)
            ActionListener listener = (ActionListener)_smUpdateChannels.get( channel );
            if ( listener != null )
            {
                new RunFromSwingThread(
                    listener,
                    new ActionEvent( sm, 0, "" )
                    );
            }
        }



        if ( channel.equals( _smReceiveChannel ) )
        {
            if ( ! _gotWoken )
            {
                _gotWoken = true;
                if ( isDisplayable( ) )
                {
                    validate( );
                    setVisible( true );
                }
            }

            if ( _smEchoMode )
            {
                doSmEcho( new Ripload( sm.getAsRiriBytes( ) ).toString( ) );
            }
            
            _topPanel.receiveGuruSystemMessage( sm );
        }

        if ( _smReceivers != null )
        {
            try
            {
                java.util.List list = _smReceivers.get( channel );
                if ( list != null && list.size( ) > 0 )
                {
                    SmReceiver smr = (SmReceiver)list.get( 0 );
                    list.remove( 0 );
                    smr.receiveGuruSystemMessage( sm );
                }
            }
            catch ( Exception e )
            {
                Emit.out( "Error in receive GuruSystemMessage for registered listers of channel '" + channel + "': " + e );
                e.printStackTrace( );
            }
        }
    }



    /**
     * Defines SM specific listeners.
     * @see ri.core.rtpanel.WbTopPanelInterface#registerSmReceiver(java.lang.String, ri.core.guru.sm.SmReceiver)
     */
    public void
    registerSmReceiver( String smChannel, SmReceiver smReceiver )
    {
        if ( _smReceivers == null )
        {
            _smReceivers = new MultiHashMap( );
        }
        _smReceivers.put( smChannel, smReceiver );
    }




    /**
     * Echoes an incoming SM payload to the Emit window.
     * @param smPayload
     */
    private void
    doSmEcho( String smPayload )
    {
        StringBuffer sb = new StringBuffer( smPayload );
        
            // Cleanse it of 0 bytes
            for ( int i = sb.length( ) - 1; i >= 0; i-- )
            {
                if ( sb.charAt( i ) == 0)
                {
                    sb.deleteCharAt( i );
                }
            }
                
            Emit.out( "SM IN[" + _instanceNdx + "]< " + sb.toString( ) );
    }
    



    /** 
     *  Send given SM bytes to the local Guru.
     *  
     *  <p>If no local Guru reference is available then this app
     *  hooks up (requests) a reference from the GuruAccess gatekeeper
     *  registry which is then reused on all future calls.
     *  Note: use GuruAccess to get a Guru reference to a remote Guru.
     *   </p>
     */
    public void
    sendSm( byte[] smBytes )
        throws GuruException
    {
        GuruMgr guru = GuruAccess.instance( );
        if ( guru == null )
        {
            guru = GuruAccess.localHookup( false );
        }
        
        if ( guru != null )
        {
            if ( _smEchoMode )
            {
               Emit.out( "SM OUT[" + _instanceNdx + "]> " + new String( smBytes ) );
            }
            guru.systemMessageBroadcast( smBytes );
        }
        else
        {
            if ( _smEchoMode )
            {
                Emit.out( "Error no Guru. Cannot send SM [" + new String( smBytes ) + "]" );
            }
        }
    }



    /**
     * 
     * @see ri.core.guru.GuruMgrListener#guruMgrClosed(ri.core.guru.GuruMgr)
     */
    public void
    guruMgrClosed( GuruMgr guru )
    {
        Emit.out( "Guru is gone." );
    }


    /**
     * Attempt to get reconnected to the guru. 
     * @see ri.core.guru.GuruMgrListener#guruMgrReconnected(ri.core.guru.GuruMgr)
     */
    public void
    guruMgrReconnected( GuruMgr guru )
    {
        doReconnect( false );
    }


    /**
     * 
     * @see ri.core.rtpanel.WbTopPanelInterface#doExit(java.awt.event.WindowEvent, boolean)
     */
    public void
    doExit( WindowEvent e, boolean promptUser ) 
    {
        if ( _isStandalone )
        { // Exit main application
            int result;
            if ( promptUser )
            {
                result = JOptionPane.showConfirmDialog( this, "Exit main application?", "Confirm", JOptionPane.YES_NO_OPTION );
            }
            else
            {
                result = JOptionPane.OK_OPTION;
            }
            if ( result == JOptionPane.OK_OPTION )
            {
                if ( _emitComponent != null )
                {
                    Emit.checkinTextArea( );
                    _emitComponent = null;
                }
    
                _topPanel.closeDownAllWidgets( );
                _topPanel.smUnsubscribe( );
                
                if ( _smReceivers != null )
                {
                    _smReceivers.clear( );
                }
                _smReceivers = null;
                
                if ( _smUpdateChannels != null )
                {
                    _smUpdateChannels.clear( );
                }
                _smUpdateChannels = null;

                ririExitApplication( );
                
                System.exit( 0 );
            }
        }
        else
        { // Exit only the subapplication
        
      //      Whiteboard Exit process:
      //        1. Close down components (release resource)
      //        2. de-register channels
      //        3. Set self invisible 
      //        4. destroy window
            
            if ( _emitComponent != null )
            {
                Emit.checkinTextArea( );
                _emitComponent = null;
            }
            _topPanel.closeDownAllWidgets( );
            _topPanel.smUnsubscribe( );
            
            if ( _smReceivers != null )
            {
                _smReceivers.clear( );
            }
            _smReceivers = null;
            
            if ( _smUpdateChannels != null )
            {
                _smUpdateChannels.clear( );
            }
            _smUpdateChannels = null;

            _smReceiveChannel = null;
            
            ririExitApplication( );
            
            setVisible( false );
            
            dispose( );
            
            if ( e != null )
            {
                super.processWindowEvent( e );
            }
        }
    }


    /**
     * 
     * @see java.awt.Window#processWindowEvent(java.awt.event.WindowEvent)
     */
    protected void
    processWindowEvent( WindowEvent e )
    {
        if (e.getID( ) == WindowEvent.WINDOW_CLOSING)
        {
            doExit( e, true );
        }
        else
        {
            super.processWindowEvent( e );
        }
    }

    
    /**
     * The main (at top) entry point for a standalone WhiteboardApp application.
     */
    public static void
    main( String[] args )
    {
        RiLookAndFeel.init( args );
        
        new WhiteboardApp( true, null, args, false );
    }
    
}
