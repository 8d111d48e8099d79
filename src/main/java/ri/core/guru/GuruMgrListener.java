package ri.core.guru;

import ri.core.guru.sm.GuruSystemMessage;

/**
 * <b>GuruMgrListener</b> - is told of the SMs that arrive on a GuruMgr's pipe and of the
 * pipe being closed or reopened.
 */
public interface GuruMgrListener
{
	/** An SM arrived (the pipe has enableSM(true)). */
	public void receiveGuruSystemMessage(GuruSystemMessage sm);

	/** The pipe to the guru was closed. */
	public void guruMgrClosed(GuruMgr guru);

	/** The pipe to the guru was opened again. */
	public void guruMgrReconnected(GuruMgr guru);
}
