/*
 * Carries system messages between the bridge and one of two transports: a guru manager looked up
 * by IP, or a text-mode socket whose incoming lines a SocketReceiveThread reads and hands to
 * receiveSocketBytes. connect always disconnects first and then sets up at most one transport, and
 * isConnected and isTextmodeConnection report which fields are set. Outbound messages go through
 * systemMessageBroadcast. On the guru path their text is kept in _sentSms, so the copy the guru
 * returns is dropped in receiveGuruSystemMessage instead of being passed up to Connection_. On the
 * socket path only messages addressed to this bridge's text-mode source name are written, each
 * followed by CRLF.
 */
package ri.tool.smbridge;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ri.core.guru.GuruAccess;
import ri.core.guru.GuruException;
import ri.core.guru.GuruHelper;
import ri.core.guru.GuruMgr;
import ri.core.guru.sm.GuruSystemMessage;
import ri.core.panel.Emit;
import ri.core.pipe.PipeClient;
import ri.core.util.RiNumC;

public class Connection_Guru extends Connection_ {

   private GuruMgr _guru               = null;
   private Socket        _textSocket         = null;
   private OutputStream  _doutText           = null;
   /**
    * Source name given to every message read from the text-mode socket, and the name that a
    * broadcast's destination or channel must equal before it is written to that socket.
    */
   private String        _textmodeSmSrcName  = "SMBRIDGE_" + new RiNumC();
   /**
    * Wrapped as synchronized, so the add in systemMessageBroadcast and the remove in
    * receiveGuruSystemMessage can run on different threads.
    */
   private List          _sentSms            = Collections.synchronizedList(new ArrayList()); // sent to the guru, not yet back

   private static final byte[] CRLF = "\r\n".getBytes();

   public Connection_Guru(ConnectionParent_ parent, String myName) {
      super(parent, myName);
   }

   public String getTextmodeSrcName() {
      return _textmodeSmSrcName;
   }

   public boolean connect(String guruIp, Socket textSocket, String otherName) throws IOException {
      // Any earlier link is torn down first, so a reconnect never leaves the old guru listener or
      // socket open. A non-null guruIp wins over textSocket, and an empty one returns false with
      // no guru kept.
      disconnect(true);
      setUpNames(otherName);
      if (guruIp != null) {
         _guru = null;
         if (guruIp.length() == 0) {
            return false;
         }
         _guru = GuruAccess.instanceNotCurrent(guruIp);
         if (_guru == null) {
            return false;
         }
         _guru.registerRiriApp(this, "SM Bridge");
         _guru.enableSM(true);
         String launchCid = doInitialHandshake(_guru);
         Emit.out("     (got launch cid="+launchCid+")");
         GuruAccess.setInactivityTimeout(_guru, 0);
         _guru.addGuruMgrListener(this);
         _informIsOpen = true;
         return true;
      }
      else if (textSocket != null) {
         _textSocket = textSocket;
         _doutText   = textSocket.getOutputStream();
         Thread t = new SocketReceiveThread(this, _textSocket);
         t.start();
         _informIsOpen = true;
         return true;
      }
      return false;
   }

   /** Obtains the launch cid for the bridge from the guru. */
   private String doInitialHandshake(GuruMgr guru) {
      if (guru == null)
         return null;
      String versionNo  = "47";
      return GuruHelper.getLaunchCidFor(guru, "GJ76V12A", versionNo);
   }

   /**
    * Close the guru connection and the text-mode socket, if open.
    */
   public void disconnect(boolean verbose) {
      if (_guru != null) {
         _guru.removeGuruMgrListener(this);
         _guru.unregisterRiriApp(this);
         PipeClient pc = _guru.getPipeClient();
         // The shared pipe client is closed only once no registered app remains on it, so other
         // apps using the same pipe keep working.
         if (pc != null && pc.getRiriApps().length == 0)
            pc.close();
         _guru = null;
         guruMgrClosed(null);
      }
      if (_textSocket != null) {
         try { _doutText.close();  } catch(Exception e) { }
         try { _textSocket.close();} catch(Exception e) { }
         _doutText   = null;
         _textSocket = null;
         guruMgrClosed(null);
      }
   }

   public boolean isConnected() {
      if (_guru == null && _textSocket == null)
         return false;
      else
         return true;
   }

   public boolean isTextmodeConnection() {
      if (_textSocket != null)
         return true;
      else
         return false;
   }

   /* Only used when connected through a text-mode socket */
   public boolean receiveSocketBytes(byte[] ba, int cnt) {
      // Each line handed over by SocketReceiveThread becomes a message carrying this connection's
      // text-mode source name, and it takes the same inbound path as guru messages.
      GuruSystemMessage sm  = new GuruSystemMessage("00000000",_textmodeSmSrcName, ba, cnt);
      receiveGuruSystemMessage(sm);
      return true;
   }

   /** The guru hands the SMs sent to it back to this connection too: those are not bridged back. */
   public void receiveGuruSystemMessage(GuruSystemMessage sm) {
      // List.remove drops one matching entry and reports whether it found one, so two identical
      // sends suppress exactly two echoes. Unmatched messages go on to the superclass.
      if (!_sentSms.remove(new String(sm.getAsRiriBytes())))
         super.receiveGuruSystemMessage(sm);
   }

   public boolean systemMessageBroadcast(GuruSystemMessage sm) {
      if (_guru != null) {
         String smText = new String(sm.getAsRiriBytes());
         // Recorded before sending so that an echo arriving during the call is already recognised.
         // It is removed again on failure so that a later identical inbound message is not
         // swallowed.
         _sentSms.add(smText);
         try {
            _guru.systemMessageBroadcast(sm);
            return true;
         }
         catch (GuruException e) {
            _sentSms.remove(smText);
            Emit.out("SM Bridge: Error Sending SM to "+getDstName()+": "+e);
         }
         return false;
      }
      else if (_textSocket != null) {
         // Filter out text-mode SMs which are not for this tool
         String intendedDst = sm.getAttributes().getSmDstSepBy(',');
         String channelName = sm.getChannelAsString();
         // The whole comma-joined destination string is compared, so a message addressed to this
         // name plus any other name only passes if its channel equals the name.
         if (!_textmodeSmSrcName.equals(intendedDst) && !_textmodeSmSrcName.equals(channelName))
            return false;
         try {
            _doutText.write(sm.getChannelAndMessagesAsRiriBytes());
            _doutText.write(CRLF);
            _doutText.flush();
            return true;
         }
         catch (SocketException e) {
            // A socket failure ends the connection, while any other I/O error is only logged and
            // the link stays up. Both cases return false.
            disconnect(true);
         }
         catch (IOException e) {
            Emit.out("SM Bridge: Error Sending to "+getDstName()+": "+e);
         }
         return false;
      }
      else
         return false;
   }

}
