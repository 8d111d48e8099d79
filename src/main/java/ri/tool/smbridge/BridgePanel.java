/*
 * Gives a Swing panel that bridges two guru connections. It builds two Connection_Guru channels,
 * links each to the other, and lays out a connect button, disconnect button, send checkbox and
 * address field for each side, with a direction button between them. Connect clicks run on a
 * background thread, which enables that side's disconnect button only when the connection
 * succeeds. The enabled state of the two disconnect buttons serves as the connection state: it
 * gates the send checkboxes, which in turn drive the arrow. Relayed messages come back through
 * displayIt, which formats them according to LogItemsPanel's choices and emits them; smSettings
 * applies the same controls from a settings string.
 */
package ri.tool.smbridge;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.Socket;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import ri.core.container.OrderedMap;
import ri.core.guru.GuruHelper;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.panel.Emit;
import ri.core.panel.PanelUtil;
import ri.core.riri.Ripload;
import ri.core.riri.RiriSep;
import ri.core.util.StringManip;

/**
* BridgePanel controls a bridged connection between two guru hosts.
*/
public class BridgePanel extends JPanel implements ConnectionParent_
{
	/**
	 * First and second bridged channels; getName and getConnection map index 0 to this one and any
	 * other index to _sm2.
	 */
	private Connection_ _sm1;
	private Connection_ _sm2;

	private JTextField  _tfldSmIp1        = new JTextField(15);
	private JTextField  _tfldSmIp2        = new JTextField(15);
	/**
	 * A disconnect button is enabled only while its side is connected, and enableTheSendCheckBoxes
	 * reads these two flags as the connection state.
	 */
	private JButton     _butn1Disconnect  = new JButton();
	private JButton     _butn2Disconnect  = new JButton();
	private JButton     _butnArrow        = new JButton();
	/**
	 * Checked means this side's received messages are forwarded to the other side; the constructor
	 * overrides the initial true with send1 or send2.
	 */
	private JCheckBox   _chkEnable1sends  = new JCheckBox("", true);
	private JCheckBox   _chkEnable2sends  = new JCheckBox("", true);
		
	private LogItemsPanel _logItems = new LogItemsPanel();

	/**
	 * Class-wide, so every panel built in the process reads the same icons; nothing shown sets it
	 * to true, so each constructor reloads them.
	 */
	private static boolean _iconsInitialized = false;
	
	private static ImageIcon _iconArrowLeft = null;
	private static ImageIcon _iconArrowRight = null; 
	private static ImageIcon _iconArrowBi = null;
	private static ImageIcon _iconArrowNo = null;
	private static ImageIcon _iconConnect = null;
	private static ImageIcon _iconDisconnect = null;

	/**
	 * Shared by all panels, so unnamed connections get distinct letters across panels, for example
	 * the first two become A and B and the next panel's become C and D.
	 */
	private static char _seqBridgeNameChar = 'A';

	/**
	 * BridgePanel constructor
	 * 
	 * @param name1       String for name of connection 1
	 * @param ip1         String for ip address of connection 1
	 * @param send1       boolean initial state of enable message send
	 * @param connect1Now boolean true to connect 1 now
	 * @param name2       String for name of connection 2
	 * @param ip2         String for ip address of connection 2
	 * @param send2       boolean initial state of enable message send
	 * @param connect2Now boolean true to connect 2 now
	 */
	public BridgePanel(String name1, String ip1, boolean send1, boolean connect1Now, 
			           String name2, String ip2, boolean send2, boolean connect2Now)
	{
		// A null icon makes the later setup code fall back to short text labels.
		if (!_iconsInitialized)
		{
			_iconArrowLeft    = makeIcon("images/arrowLeft16.png");
			_iconArrowRight   = makeIcon("images/arrowRight16.png");
			_iconArrowBi      = makeIcon("images/arrowBi16.png");
			_iconArrowNo      = makeIcon("images/arrowNo16.png");
			_iconConnect      = makeIcon("images/connect16.png");
			_iconDisconnect   = makeIcon("images/disconnect16.png");
		}

		// A null name takes the next value of the shared sequence, so passing both names as null
		// consumes two names.
		if (name1 == null)  name1 = nextName();
		if (name2 == null)  name2 = nextName();
	
		if (ip1 != null)  _tfldSmIp1.setText(ip1);
		if (ip2 != null)  _tfldSmIp2.setText(ip2);

		// The connections report back through this panel as their ConnectionParent_, using
		// disconnected, displayIt and ririZorderTop.
		_sm1 = new Connection_Guru(this, name1);
		_sm2 = new Connection_Guru(this, name2);
		
		_chkEnable1sends.setSelected(send1);
		_chkEnable2sends.setSelected(send2);

		// Linked both ways so that a message received on either side can be broadcast on the
		// other.
		_sm1.setOtherChannel(_sm2);
		_sm2.setOtherChannel(_sm1);
		
		guiInit();

		setTheDirectionArrow();  // do after guiInit
		
		// Each call starts its own background thread, so the two connects can finish in either
		// order.
		if (connect1Now)  doButn1Connect();
		if (connect2Now)  doButn2Connect();
	}

	/*------------------------------------------------------------*/
	private ImageIcon makeIcon(String filename)
	{
		try
		{
			// A missing resource or any other failure yields null instead of an exception, and the
			// caller then uses a text label.
			return new ImageIcon(this.getClass().getResource(filename));
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/*------------------------------------------------------------*/
	public String getName(int which)
	{
		return (which==0)? _sm1.getName() : _sm2.getName();
	}
	
	/*------------------------------------------------------------*/
	public Connection_ getConnection(int which)
	{
		return (which==0)? _sm1 : _sm2;
	}
	
	/*------------------------------------------------------------*/
	private void guiInit()
	{		
		// Both disconnect buttons share one icon, so a null disconnect icon switches both to the
		// text "D".
		if (_iconDisconnect == null)
		{
			_butn1Disconnect.setText("D");
			_butn2Disconnect.setText("D");
		}
		else
		{
			_butn1Disconnect.setIcon(_iconDisconnect);
			_butn2Disconnect.setIcon(_iconDisconnect);
		}
		// Neither side is connected yet, so both disconnect buttons start disabled; as a result
		// enableTheSendCheckBoxes below disables both send checkboxes.
		_butn1Disconnect.setEnabled(false);
		_butn2Disconnect.setEnabled(false);

		enableTheSendCheckBoxes();

		// Pushes the checkbox states into the connections so that forwarding matches the
		// constructor's send1 and send2 before any connect.
		_sm1.enableSend(_chkEnable1sends.isSelected());
		_sm2.enableSend(_chkEnable2sends.isSelected());
		
		String nm1 = _sm1.getName();
		String nm2 = _sm2.getName();
		
		JPanel   pnlMain  = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
		JPanel   pnlMainL = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
		JPanel   pnlMainR = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
		Box      pnlMainC = new Box(BoxLayout.Y_AXIS);

		pnlMainL.setBorder(new TitledBorder("Connection "+nm1));
		pnlMainR.setBorder(new TitledBorder("Connection "+nm2));
		
		JButton butn1Connect = new JButton();
		if (_iconConnect == null)  butn1Connect.setText("C");
		else                       butn1Connect.setIcon(_iconConnect);
		pnlMainL.add(butn1Connect);
		pnlMainL.add(_butn1Disconnect);
		pnlMainL.add(_chkEnable1sends);
		pnlMainL.add(_tfldSmIp1);

		// A blank label above the arrow button acts as a spacer.
		pnlMainC.add(new JLabel(" "));
		pnlMainC.add(_butnArrow);

		pnlMain.add(pnlMainL);
		pnlMain.add(pnlMainC);
		pnlMain.add(pnlMainR);
		pnlMainR.add(_tfldSmIp2);
		pnlMainR.add(_chkEnable2sends);
		pnlMainR.add(_butn2Disconnect);
		JButton butn2Connect = new JButton();
		if (_iconConnect == null)  butn2Connect.setText("C");
		else                       butn2Connect.setIcon(_iconConnect);
		pnlMainR.add(butn2Connect);
		pnlMain.add(_logItems);		
		
		pnlMainL.setToolTipText("Connection "+nm1);
		pnlMainR.setToolTipText("Connection "+nm2);
		butn1Connect.setToolTipText("Connect/reconnect "+nm1);
		butn2Connect.setToolTipText("Connect/reconnect "+nm2);		
		_butn1Disconnect.setToolTipText("Disconnect "+nm1);		
		_butn2Disconnect.setToolTipText("Disconnect "+nm2);
		_chkEnable1sends.setToolTipText("Enable sends from "+nm1+" to "+nm2);
		_chkEnable2sends.setToolTipText("Enable sends from "+nm2+" to "+nm1);
		_tfldSmIp1.setToolTipText("Connection "+nm1+" IP address with optional ':port'");
		_tfldSmIp2.setToolTipText("Connection "+nm2+" IP address with optional ':port'");
		_butnArrow.setToolTipText("Bridging direction: towards "+nm1+", "+nm2+", bidirectional, or none");

		setBorder(new EtchedBorder());
		setLayout(new BorderLayout());
		add(pnlMain, BorderLayout.NORTH);
		
		_butnArrow.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				boolean s1 = _chkEnable1sends.isSelected();
				boolean s2 = _chkEnable2sends.isSelected();
				
				// Each click moves one step through a cycle: none to first-to-second only, then
				// second-to-first only, then both, then back to none.
				if      (!s1 && !s2) _chkEnable1sends.setSelected(true);
				else if  (s1 && !s2)
				{
					_chkEnable1sends.setSelected(false);
					_chkEnable2sends.setSelected(true);
				}
				else if (!s1 &&  s2) _chkEnable1sends.setSelected(true);
				else if  (s1 &&  s2)
				{
					_chkEnable1sends.setSelected(false);
					_chkEnable2sends.setSelected(false);
				}
				// Both connections are updated after the cycle step, because a step can change
				// both checkboxes at once.
				_sm1.enableSend(_chkEnable1sends.isSelected());
				_sm2.enableSend(_chkEnable2sends.isSelected());
				
				setTheDirectionArrow();
			}
		});
		
		butn1Connect.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				doButn1Connect();
			} 
		});

		_butn1Disconnect.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				doButn1Disconnect();
			} 
		});
		
		butn2Connect.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				doButn2Connect();
			} 
		});

		_butn2Disconnect.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				doButn2Disconnect();
			} 
		});
		
		// A manual checkbox change updates only its own connection and the arrow.
		_chkEnable1sends.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				_sm1.enableSend(_chkEnable1sends.isSelected());
				setTheDirectionArrow();
			} 
		});

		_chkEnable2sends.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				_sm2.enableSend(_chkEnable2sends.isSelected());
				setTheDirectionArrow();
			} 
		});

	} // guiInit
	
	/*------------------------------------------------------------*/
	public void doButn1Connect()
	{
		// A null socket makes DoConnect use the address text, which the connection may parse as
		// host with an optional ':port'; the other side's name becomes the destination name shown
		// in relayed log lines.
		new DoConnect(_sm1, _tfldSmIp1.getText(), null, _butn1Disconnect, _sm2.getName());
	}
	
	/*------------------------------------------------------------*/
	public void doButn2Connect()
	{
		new DoConnect(_sm2, _tfldSmIp2.getText(), null, _butn2Disconnect, _sm1.getName());
	}

	/*------------------------------------------------------------*/
	class DoConnect
	{
		/**
		 * Holds one connect request; the constructor both stores the arguments and starts the
		 * worker thread.
		 */
		private Connection_ _sm;
		private String _guruIp = null;
		private Socket _textSocket = null;
		private JButton _butn;
		private String _otherName;

		public DoConnect(Connection_ sm, String guruIp, Socket textSocket,
						 JButton butn, String otherName)
		{
			_sm = sm;
			_guruIp = guruIp;
			_textSocket = textSocket;
			_butn = butn;
			_otherName = otherName;

			new Thread()
			{
				public void run()
				{
					// Drops any existing link first, so the connect button also acts as reconnect.
					_sm.disconnect(true);
					boolean connected = false;
					// Names the target for log messages, using the socket's text when no address
					// was given.
					String connectionName =  (_guruIp==null)? _textSocket.toString() : _guruIp;
					try
					{
						// A false result, an IOException or any other exception each leave
						// connected false, so only a successful connect reaches the enabling code
						// below.
						connected = _sm.connect(_guruIp, _textSocket, _otherName);
						if (!connected)
							Emit.out("SM Bridge: Unable to connect guru ("+ connectionName +")");
					}
					
					catch (IOException e)
					{
						Emit.out("SM Bridge: Error Unable to connect guru ("+ connectionName +")");
					}
					
					catch (Exception e)
					{
						String msg = e.getMessage();
						if ((msg != null) && (msg.length() != 0))
							Emit.out("SM Bridge: "+ msg);
						else
							Emit.out("SM Bridge: Error Unable to connect to guru ("+ connectionName +")");
						e.printStackTrace();
					}
					
					if (connected)
						Emit.out("SM Bridge: connected to ("+connectionName+") guru as "+_sm.getName());
					// Enabling the disconnect button records this side as connected; the next two
					// calls then recompute the checkboxes and the arrow from that state.
					_butn.setEnabled(connected);
					enableTheSendCheckBoxes();
					setTheDirectionArrow();
				}
			}.start();
		}
	}

	/*------------------------------------------------------------*/
	private void enableTheSendCheckBoxes()
	{
		// if both channels are connected, then allow user to set
		if (_butn1Disconnect.isEnabled() && _butn2Disconnect.isEnabled())
		{
			_chkEnable1sends.setEnabled(true);
			_chkEnable2sends.setEnabled(true);
		}
		// otherwise disable both send checkboxes
		else
		{
			_chkEnable1sends.setEnabled(false);
			_chkEnable2sends.setEnabled(false);
		}

		// re-apply the current enabled state of the second disconnect button
		boolean savState = _butn2Disconnect.isEnabled();
		// Reads and sets the same value, so the button state stays as it was before the arrow
		// refresh.
		_butn2Disconnect.setEnabled(savState);
		setTheDirectionArrow();
	}

	/*------------------------------------------------------------*/
	private void doButn1Disconnect()
	{
		// Passes true to disconnect, in the same way as the disconnect that runs before each
		// connect.
		_sm1.disconnect(true);
		_butn1Disconnect.setEnabled(false);
		enableTheSendCheckBoxes();
	}

	/*------------------------------------------------------------*/
	private void doButn2Disconnect()
	{
		_sm2.disconnect(true);
		_butn2Disconnect.setEnabled(false);
		enableTheSendCheckBoxes();
	}

	/*------------------------------------------------------------*/
	private void setTheDirectionArrow()
	{
		// is the chkEnable1sends enabled and checked?
		boolean lr = (_chkEnable1sends.isSelected() && _chkEnable1sends.isEnabled());
		// A side counts as sending only when its checkbox is both checked and enabled, so the
		// arrow shows none unless both sides are connected.
		boolean rl = (_chkEnable2sends.isSelected() && _chkEnable2sends.isEnabled());

		// The icon is used when it loaded; otherwise the text fallback, here "->", shows the first
		// side sending to the second.
		if      ( lr && !rl)
		{
			if (_iconArrowRight!=null)  _butnArrow.setIcon(_iconArrowRight);
			else                        _butnArrow.setText("->");
		}
		else if (rl && !lr)
		{
			if (_iconArrowLeft!=null)   _butnArrow.setIcon(_iconArrowLeft);
			else                        _butnArrow.setText("<-");
		}
		else if (lr && rl)
		{
			if (_iconArrowBi!=null)     _butnArrow.setIcon(_iconArrowBi);
			else                        _butnArrow.setText("<->");
		}
		else
		{
			if (_iconArrowNo!=null)     _butnArrow.setIcon(_iconArrowNo);
			else                        _butnArrow.setText("  X  ");
		}
	}

	/*------------------------------------------------------------*/
	/* ConnectionParent_ Interface */
	/*------------------------------------------------------------*/
	
	public void displayIt(String descrip, GuruSystemMessage sm)
	{
		// Returns before any formatting when there is no message or when the log choice is to log
		// nothing.
		if (sm == null)  return;
		if (_logItems.logNothing())  return;
		

		// descrip is either the source name or the source-destination name from the connection,
		// for example "A" or "A-B".
		StringBuffer sb = new StringBuffer(descrip);

		if (_logItems.logTime())
			sb.append('[').append(getTime()).append(']');

		sb.append(":");

		// Raw, raw-debug and the field-by-field form exclude each other, and raw takes priority
		// when more than one is chosen.
		if (_logItems.logRaw())
		{
			Ripload ripload = new Ripload( sm.getAsRiriBytes() );
			String  s;
			if (ripload != null)
				s = ripload.toString();
			else
				s = sm.toString();
			sb.append(s);
		}

		else if (_logItems.logRawDebug())
		{
			Ripload ripload = new Ripload( sm.getAsRiriBytes() );
			String  s;
			if (ripload != null)
				s = ripload.toString();
			else
				s = sm.toString();
			// Same text as raw mode, but passed through StringManip.clean with a length argument
			// before appending.
			sb.append(StringManip.clean(s.getBytes(), 0, s.length(), 500));
		}

		else
		{
			// Header, channel and message fields can be combined; separator characters become
			// printable marks, with FS as '^', GS as '+' and RS as '~'.
			if (_logItems.logHdr())
				sb.append(" |").append(sm.getAttributesAsString().replace(RiriSep.GS, '+').replace(RiriSep.RS, '~')).append('|');

			if (_logItems.logChan())
				sb.append(' ').append(sm.getChannelAsString()).append(' ');

			if (_logItems.logMsg())
				sb.append(sm.getMessagesAsString().replace(RiriSep.FS, '^').replace(RiriSep.GS, '+').replace(RiriSep.RS, '~'));
		}

		Emit.out(sb.toString());
	}
	
	public void doTextSocketConnect(Socket aSocket)
	{
	}

	public void disconnected(Connection_ sm)
	{
		// Connections call this from guruMgrClosed; the match is by identity, and the matching
		// disconnect path also clears that side's button and refreshes the checkboxes.
		if (sm == _sm1)
		{
			doButn1Disconnect();
		}
		else if (sm == _sm2)
		{
			doButn2Disconnect();
		}
		else
		{
			Emit.out("SM Bridge: Received Disconnect from unknown channel (internal error).");
		}
		enableTheSendCheckBoxes();
	}

	/*------------------------------------------------------------*/
	/**
	 * Get the next name in the repeating sequence A-Z, 1-9, a-z.
	 */
	private static String nextName()
	{
		// Returns the current character and then advances it: 'Z' goes to '1', '9' to 'a', 'z'
		// wraps back to 'A', and any other character moves to the next character code.
		String nm = Character.toString( _seqBridgeNameChar );
	
		switch (_seqBridgeNameChar)
		{
		case 'z':   _seqBridgeNameChar = 'A';  break;
		case 'Z':   _seqBridgeNameChar = '1';  break;
		case '9':   _seqBridgeNameChar = 'a';  break;
		default:    _seqBridgeNameChar++;      break;
		}
	
		return nm;
	}

	public void ririZorderTop() 
	{
		// Raises the frame that contains this panel; connections forward their ririZorderTop
		// requests here.
		GuruHelper.doZorderTopFor( PanelUtil.getFrameFor(this) );
	}

	private void doExit()
	{
		_sm1.ririExitApplication();
		_sm2.ririExitApplication();
	}

	/*------------------------------------------------------------*/
	/**
	 * create a string H:M:S (hours minutes seconds) from current time
	 */
	private String getTime()
	{
	   Calendar cc = Calendar.getInstance();
	
	   int h = cc.get(Calendar.HOUR_OF_DAY);
	   int m = cc.get(Calendar.MINUTE);
	   int s = cc.get(Calendar.SECOND);
	
		// Fields are not zero-padded, so 9 hours 5 minutes 7 seconds prints as 9:5:7.
		return new StringBuilder().
				append(h).
				append(':').
				append(m).
				append(':').
				append(s).
				toString();
	}

	/*------------------------------------------------------------*/
	/**
	* Set the settings associated with the bridge connection.
	* 
	* The settings use RIRI Level 3 separation.
	* 
	* Only certain properties are handled when processing this message.
	* Other properties are ignored. These properties include: 
	* 
	* <ul>
	* <li>ip1, ip2 - ip address of the first or second connection.</li>
	* 
	* <li>send1, send2 - enable/disable bridge sending from the first or second channel.</li>
	* 
	* <li>connect1, connect2 - connect ("true") or disconnect the first or second channel.</li>
	* </ul>
	* 
	* @param settings the list of properties and their values associated with the bridge connection.
	*/
	public void smSettings(String settings)
	{
		// The settings string is split at RIRI level 3, then paired into keys and values in their
		// original order.
		String []   sa =  RiriSep.separateAtLevel(3, settings);
		OrderedMap  mapSettings =  new OrderedMap(sa, true);
		int         len =  mapSettings.size();
		String      key, val;
		for ( int i=0; i<len; i++ )
		{
			key  =  mapSettings.getKeyAtAsString( i );
			val  =  mapSettings.getValueAtAsString( i );
			if ( key != null )
			{
				// Keys match without regard to case, so "IP1" and "ip1" both set the first
				// address.
				key  = key.toLowerCase();
				if ( key.equals( "ip1" ) )  _tfldSmIp1.setText( val );
				else if ( key.equals("send1") )
				{
					// Only a case-insensitive "true" checks the box; any other value unchecks it,
					// and the connection and arrow follow.
					_chkEnable1sends.setSelected( val.equalsIgnoreCase("true") );
					_sm1.enableSend( _chkEnable1sends.isSelected() );
					setTheDirectionArrow();
				}
				else if ( key.equals("connect1") )
				{
					// A value that is not "true" disconnects, so for example "connect1=no" drops
					// the first channel.
					if ( val.equalsIgnoreCase("true")  )  doButn1Connect();
					else                                  doButn1Disconnect();
				}
				// Second-channel keys are matched by their own chain, with the same value rules as
				// the first channel.
				if ( key.equals( "ip2" ) )  _tfldSmIp2.setText( val );
				else if ( key.equals("send2") )
				{
					_chkEnable2sends.setSelected( val.equalsIgnoreCase("true") );
					_sm2.enableSend( _chkEnable2sends.isSelected() );
					setTheDirectionArrow();
				}
				else if ( key.equals("connect2") )
				{
					if ( val.equalsIgnoreCase("true")  )  doButn2Connect();
					else                                  doButn2Disconnect();
				}
			}
		}
	}

} // BridgePanel
