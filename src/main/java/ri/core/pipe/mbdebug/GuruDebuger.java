/*
 * Declares a getter and setter for each debug switch: header, pipe client, socket and stream I/O,
 * packet factory, ripload, and object and attribute retrieval.
 */
package ri.core.pipe.mbdebug;

public interface GuruDebuger
{
	/**
	 * In GuruDebugHandler, the attribute and object switches are stored as debugAttribute and
	 * debugObject.
	 */
	public boolean isDebugAttributeRetrieve();
	public boolean isDebugHeader();
	public boolean isDebugObjectRetrieve();
	public boolean isDebugPipeClient();
	public boolean isDebugPipeIoSocket();
	public boolean isDebugPipeIoStream();
	public boolean isDebugPktFactory();
	/**
	 * isDebugRipLoad
	 */
	public boolean isDebugRipload();
	/**
	 * setDebugAttributeRetrieve
	 */
	public void setDebugAttributeRetrieve(boolean value) ;
	public void setDebugHeader(boolean value);
	/**
	 * setDebugObjectRetrieve
	 */
	public void setDebugObjectRetrieve(boolean value);
	/**
	 * setDebugPipeClient
	 */
	public void setDebugPipeClient(boolean value);
	public void setDebugPipeIoSocket(boolean value);
	public void setDebugPipeIoStream(boolean value);
	public void setDebugPktFactory(boolean value);
	/**
	 * setDebugRipLoad
	 */
	public void setDebugRipload(boolean value);
	
}
