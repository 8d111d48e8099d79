package ri.core.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
  A message box that shows itself when constructed.
  The message type is a JOptionPane one (ERROR_MESSAGE, WARNING_MESSAGE, -1 for plain, ...).
  The parent may be null.
*/
public class RiMessageDialog extends JDialog
{
	public RiMessageDialog(Component parent, String title, String msg, int msgType, boolean modal)
	{
		super(PanelUtil.getWindowFor(parent), title,
			modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);

		JOptionPane pane = new JOptionPane(msg, msgType);
		pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e)
			{
				setVisible(false);
				dispose();
			}
		});
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(pane, BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

}
