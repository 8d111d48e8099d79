package ri.core.display;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;

/**
  A JButton with narrow margins, for buttons that sit beside text fields;
  with smallFont set its font is also a little smaller.
*/
public class SmallButton extends JButton
{
	public SmallButton(String label, boolean smallFont)
	{
		super(label);
		setMargin(new Insets(1, 4, 1, 4));
		if (smallFont)
		{
			Font f = getFont();
			if (f != null)
				setFont(f.deriveFont(f.getSize2D() - 2f));
		}
	}

}
