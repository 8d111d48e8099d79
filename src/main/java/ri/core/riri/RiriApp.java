package ri.core.riri;

import ri.core.guru.sm.GuruSystemMessage;

/**
 * RiriApp: an application that registers with the guru (GuruMgr.registerRiriApp) and is told
 * when the user changes, when it should come to the top, when it should exit, and when a
 * system message (SM) arrives for it.
 */
public interface RiriApp {

	/** The current guru user changed; cid is the new user. */
	public void ririUserChanged(String cid);

	/** Bring the application's window to the top. */
	public void ririZorderTop();

	/** Close the application. */
	public void ririExitApplication();

	/** An SM arrived for the application. */
	public void receiveGuruSystemMessage(GuruSystemMessage sm);

}
