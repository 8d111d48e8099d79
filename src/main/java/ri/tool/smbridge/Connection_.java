package ri.tool.smbridge;

import java.io.IOException;
import java.net.Socket;

import ri.core.guru.GuruMgr;
import ri.core.guru.GuruMgrListener;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.panel.Emit;
import ri.core.riri.RiriApp;

/**
* Connection_ is the base class for Guru and text socket
* connections for use by the Bridge application.
*/
public abstract class Connection_ implements RiriApp, GuruMgrListener
{
	private Connection_ _otherChannel;
	private ConnectionParent_ _parent;

	/**
	 * The source name is fixed at construction. The destination name is set later through
	 * setUpNames.
	 */
	private String _srcName;   // the name used to identify this side (src)
	private String _dstName;   // the name of the other side (dst)

	private String _srcToDstName;  // used for displaying when source is sending to destination

	/**
	 * The checkbox being disabled does not change this flag. Only enableSend does.
	 */
	private boolean _enableSend = true;  // enables sending components of this channel

	protected boolean _informIsOpen = false;
	
	/*----------------------------------------------------*/
	/*----------------------------------------------------*/
	protected Connection_(ConnectionParent_ parent, String myName)
	{
		_parent = parent;
		
		_srcName  = myName;
		// String concatenation turns the null into text, so until a connect supplies the other
		// name the label reads like "A-null".
		setUpNames(null);   // destination name is not known yet
	}
		
	/*----------------------------------------------------*/
	/**
	 * Establish the other bridged channel to this connection.
	 */
	public void setOtherChannel(Connection_ other)
	{
		_otherChannel = other;
	}	

	/*----------------------------------------------------*/
	
	/*
	 * Set the destination name and concatenate the source and
	 * destination names together for display.
	 */
	protected void setUpNames(String otherName)
	{
		_dstName = otherName;
		_srcToDstName = _srcName+'-'+_dstName;
	}
	
	/*----------------------------------------------------*/
	protected String getDstName()
	{
		return _dstName;
	}
	
	/*----------------------------------------------------*/
	protected String getSrcName()
	{
		return _srcName;
	}
	
	/*----------------------------------------------------*/
	protected String getSrcToDstName()
	{
		return _srcToDstName;
	}
	
	/*----------------------------------------------------*/
	/**
	 * Enable the sending functions for this channel.
	 */
	public void enableSend(boolean enable)
	{
		_enableSend = enable;
	}

	/*----------------------------------------------------*/
	/*----------------------------------------------------*/
	public abstract boolean connect( 
			String guruIp, 
			Socket textSocket, 
			String otherName
	) throws IOException;
	
	public abstract void disconnect(boolean broadcast);
	public abstract boolean isConnected();

	public abstract boolean isTextmodeConnection();
	
	public abstract boolean receiveSocketBytes(byte[] buffer, int bytesAvail);
	
	public abstract boolean systemMessageBroadcast(GuruSystemMessage gsm);
	
	/*------------------------------------------------------------*/
	public String getName()  {  return _srcName;  }
	
	/*------------------------------------------------------------*/
	public void guruMgrClosed(GuruMgr guru)
	{
		// The flag is cleared before the parent is told, so repeated close callbacks report a
		// disconnect only once per open.
		if (_informIsOpen)
		{
			_informIsOpen = false;
			Emit.out("SM Bridge: "+_srcName+" disconnected.");
			_parent.disconnected(this);
		}
	}
	
	/*------------------------------------------------------------*/
	public void guruMgrReconnected(GuruMgr guru) { }

	/*------------------------------------------------------------*/
	/**
	 * receiveGuruSystemMessage is invoked when receiving a system message.
	 * 
	 * Send it to the other channel and also display it locally.
	 * Note: if sending is not enabled, then just display it.
	 * 
	 * The message is sent to the other sm, by calling
	 * systemMessageBroadcast on the other sm (not the local one)
	 */
	public void receiveGuruSystemMessage(GuruSystemMessage gsm)
	{
		boolean sent = false;
		// A message is forwarded only when sending is enabled and the other side is linked.
		// Otherwise it is only displayed.
		if (_enableSend && _otherChannel!=null)
		{
			sent = _otherChannel.systemMessageBroadcast(gsm);
		}
		// The "src-dst" label is used only when the other side accepted the broadcast.
		if (sent) _parent.displayIt(_srcToDstName, gsm);	
		else      _parent.displayIt(_srcName, gsm);
	}

	/*------------------------------------------------------------*/
	public void ririExitApplication()
	{
		// Each disconnect is caught on its own, so a failure on one side still lets the other side
		// disconnect and the JVM exit.
		try 
		{ 
			// False is passed to disconnect, unlike the panel's buttons, which pass true.
			disconnect(false); 
		}
		catch (Exception e) 
		{ 
			System.out.println("Error disconnecting 1: "+e); 
		}

		try 
		{ 
			_otherChannel.disconnect(false); 
		}
		catch (Exception e) 
		{ 
			System.out.println("Error disconnecting 2: "+e); 
		}

		System.out.println("SM Bridge closed: exit application");
		System.exit(0);
	}

	/*------------------------------------------------------------*/
	public void ririUserChanged(String cid) { }
	
	/*------------------------------------------------------------*/
	public void ririZorderTop()
	{
		_parent.ririZorderTop();
	}

} // Connection_
