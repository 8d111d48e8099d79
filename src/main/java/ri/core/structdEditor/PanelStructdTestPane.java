/*
 * Stacks the static items above the scrollable lower editing area in a vertical split, and makes
 * the static panel the paste target whenever the split gains focus.
 */
package ri.core.structdEditor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
* Contains the Statics panel and Edit panel
*/

public class PanelStructdTestPane extends JSplitPane
{
	private PanelStatics _statics;

	public PanelStructdTestPane(TestplanItem_ tpi) {
		super(JSplitPane.VERTICAL_SPLIT);
		guiInit(tpi);
		setDividers();
	}

	private void guiInit(TestplanItem_ tpi){
		_statics = new PanelStatics(tpi);
		PanelStructdEditBottom  pnlEditBottom = new PanelStructdEditBottom(tpi);			

		add(_statics);  
		add(new JScrollPane(pnlEditBottom));

		setOneTouchExpandable(true);
		setDividerSize(6);

		addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent e){
				setSelfAsAutopasteTarget();
			}
		});
	}
	
	public void setSelfAsAutopasteTarget() {
		if (_statics != null)
			_statics.setSelfAsAutopasteTarget();
	}

	public void setDividers() {
		// The divider goes 130 pixels down; setVisible sets it again each time the pane is shown.
		setDividerLocation(130);
	}
	
	public void setVisible(boolean b) {
		super.setVisible(b);
		setDividers();
	}
}
