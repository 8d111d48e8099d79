/*
 * Methods a top-level panel must supply: its receive channel name, sending message bytes (which
 * may throw GuruException), installing a menu bar, an echo-mode flag, exit handling and an
 * update-channel listener.
 */
package ri.core.rtpanel;

import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JMenuBar;

import ri.core.guru.GuruException;

public interface WbTopPanelInterface {

	public String getSmReceiveChannel();

	public void sendSm(byte smBytes[]) throws GuruException;

	public void setJMenuBar(JMenuBar bar);

	public boolean smEchoMode();

	public void doExit(WindowEvent event, boolean terminateControlPanel);

	public void setUpdateChannel(String jmsURL, ActionListener aListener);

}
