package ri.tool.smbridge;

import java.net.Socket;

import ri.core.guru.sm.GuruSystemMessage;

/**
* ConnectionParent_ interface for connection to parent.
*/
public interface ConnectionParent_ 
{
	/**
	* The sm is disconnected in the parent
	*/
	void disconnected(Connection_ sm);
	
	/**
	* display the sm in the parent
	*/
	void displayIt(String descrip, GuruSystemMessage sm);
	
	/**
	 * raise this connection's top-level component to the top.
	 */
	void ririZorderTop();

	/**
	 * the Socket has established itself as a textmode connection
	 */
	void doTextSocketConnect(Socket aSocket);
	
};
