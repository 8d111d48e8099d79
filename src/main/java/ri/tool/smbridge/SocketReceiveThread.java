package ri.tool.smbridge;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import ri.core.container.ByteBuffer;

/**
 * Daemon thread that reads the socket byte by byte and hands each CR- or LF-terminated line to the
 * parent. When it ends, the parent is disconnected.
 */
public class SocketReceiveThread extends Thread {

   /** Time of last comm error. */
   private long         _timeOfLastCommError = 0;
   /** # of comm errors.  Counter is reset when we pause a long time with no errors. */
   private int          _errCnt              = 0;
   /** Maximum number of errors allowed before the receive thread stops. */
   private final int    MAXERRCNT            = 5;
   /** Timeout to reset the above error count if there are no additional errors. */
   private final int    COMM_ERROR_RESET_TIMEOUT = 60*1000; // 1 minute

   private volatile boolean      _keepGoing  = false;

   private Socket        _socket     = null;
   private InputStream   _din        = null;

   private int MAX_MSG_LENGTH = 64 * 1024;   // 64K

   private Connection_  _parent;

   private ByteBuffer _bbuf    = new ByteBuffer();

   private int _byteCnt=0;

   public SocketReceiveThread(Connection_ parent, Socket socket) throws IOException {
      _parent = parent;
      _socket = socket;
      _din    = socket == null ? null : socket.getInputStream();
      setDaemon(true);
   }

   public void run() {
      _keepGoing = true;
      try {
         while (_keepGoing)
            receive();
      }
      finally {
         // Clean up, whether it's a shutdown or error
         try { _din.close();    } catch (Exception e) { }
         try { _socket.close(); } catch (Exception e) { }
         _din     = null;
         _socket  = null;
         // Runs on every exit, whether from end of stream, too many errors or stopIt.
         fireReceiveThreadEnded();
      }
   }

   public void receive() {
      try {
         // The error count resets once a minute passes without errors. Only five errors without
         // such a gap stop the thread.
         if (_errCnt > 0 && (System.currentTimeMillis() - COMM_ERROR_RESET_TIMEOUT) > _timeOfLastCommError)
            _errCnt = 0;

         int val = _din.read();
         // At end of stream the loop stops, and any partial line still buffered is not delivered.
         if (val < 0)
            stopIt();
         else {
            byte b = (byte)val;
            // Empty lines and CRLF pairs produce nothing, because empty buffers are not sent. Once
            // more than 64K bytes are buffered, they go out as one message, and the byte that
            // triggered it is dropped.
            if (b == '\r' || b == '\n' || _byteCnt > MAX_MSG_LENGTH) {
               if (_byteCnt > 0) {
                  _parent.receiveSocketBytes(_bbuf.toBytes(), _byteCnt);
                  _bbuf.clear();
                  _byteCnt=0;
               }
            }
            else {
               _bbuf.append(b);
               _byteCnt++;
            }
         }
      }
      catch (Exception e) {
         _timeOfLastCommError = System.currentTimeMillis();
         // Exceptions thrown by the parent while handling a line count as comm errors too.
         _errCnt++;
         if (_errCnt >= MAXERRCNT)
            _keepGoing = false;
      }
   }
   public void stopIt() {
      _keepGoing = false;
   }
   private void fireReceiveThreadEnded() {
      _parent.disconnect(true);
   }
}
