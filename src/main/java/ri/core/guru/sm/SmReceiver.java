package ri.core.guru.sm;

/**
 * SmReceiver: something that is handed the system messages (SMs) that arrive on a channel
 * (see WhiteboardApp.registerSmReceiver).
 */
public interface SmReceiver {

	public void receiveGuruSystemMessage(GuruSystemMessage sm);

}
