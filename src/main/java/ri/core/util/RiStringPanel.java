/*
 * Edits one RiString in two forms: a single composite text field, and separate fields for content,
 * tag, indent, color, font style and action. Expand parses the composite text into the separate
 * fields. Update builds a new RiString from those fields, writes its emitted text back to the
 * composite field, and then expands again, so both views end consistent. A read-only type field is
 * derived on each expand. Containers such as RiStringDialog add their own buttons to the button
 * row and drive the same expand and update methods.
 */
package ri.core.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/******************************************************************************

	Class RiStringPanel extends JPanel and edits RiString objects.

******************************************************************************/


public class RiStringPanel extends JPanel
{
	/**
	 * The composite form, and the single source doExpandRiString reads from.
	 */
	private JTextField _tfldRiString = new JTextField();

	/**
	 * Read-only and derived; it is rewritten on every expand, so anything typed there would be
	 * lost.
	 */
	private JTextField _tfldType = new JTextField(10);
	private JTextField _tfldBaseString = new JTextField(40);
	private JTextField _tfldTag = new JTextField(8);
	private JTextField _tfldIndent = new JTextField(8);
	private JTextField _tfldColor = new JTextField(8);
	private JTextField _tfldFontStyle = new JTextField(8);
	private JTextField _tfldAction = new JTextField(20);

	private JPanel _pnlButns = new JPanel();
	private JButton _butnExpandRiString = new JButton("Expand");
	private JButton _butnUpdateRiString = new JButton("Update");
	private JButton _butnClear = new JButton("Clear All");


	//========================================================================
	public RiStringPanel()
	{
		guiInit();
	}


	//========================================================================
	private void guiInit()
	{
		_tfldType.setEditable(false);

		//-- RiString panel
		JPanel pnlN = new JPanel(new BorderLayout());
		pnlN.setBorder(new TitledBorder("RiString:"));
		pnlN.add(_tfldRiString, BorderLayout.CENTER);

		//-- center panel
		Box pnlC = new Box(BoxLayout.Y_AXIS);
		JPanel pnlC1 = new JPanel();	// blank line spacer
		pnlC1.add(new JLabel(" "));

		//-- entry fields panel
		JPanel pnlC2 = new JPanel(new BorderLayout());
		pnlC2.setBorder(new TitledBorder("Fields:"));
		// Labels and entries are two single-column grids of equal row count, so the nth label
		// lines up with the nth entry, and their add order must match.
		JPanel pnlC2W = new JPanel(new GridLayout(0,1));
		JPanel pnlC2C = new JPanel(new GridLayout(0,1));
		pnlC2.add(pnlC2W, BorderLayout.WEST);
		pnlC2.add(pnlC2C, BorderLayout.CENTER);

		//-- field labels
		pnlC2W.add(new JLabel("Type"));
		pnlC2W.add(new JLabel("Content"));
		pnlC2W.add(new JLabel("Tag"));
		pnlC2W.add(new JLabel("Indent"));
		pnlC2W.add(new JLabel("Color"));
		pnlC2W.add(new JLabel("Font"));
		pnlC2W.add(new JLabel("Action"));

		//-- field entries
		JPanel pnl = new JPanel(new BorderLayout());
		// Fields placed WEST keep their preferred column width, while the content and action
		// fields go CENTER and stretch with the panel.
		pnl.add(_tfldType, BorderLayout.WEST);
		pnlC2C.add(pnl);

		pnl = new JPanel(new BorderLayout());		// BaseString field
		pnl.add(_tfldBaseString, BorderLayout.CENTER);
		pnlC2C.add(pnl);

		pnl = new JPanel(new BorderLayout());
		pnl.add(_tfldTag, BorderLayout.WEST);
		pnlC2C.add(pnl);

		pnl = new JPanel(new BorderLayout());
		pnl.add(_tfldIndent, BorderLayout.WEST);
		pnlC2C.add(pnl);

		pnl = new JPanel(new BorderLayout());
		pnl.add(_tfldColor, BorderLayout.WEST);
		pnlC2C.add(pnl);

		pnl = new JPanel(new BorderLayout());
		pnl.add(_tfldFontStyle, BorderLayout.WEST);
		pnlC2C.add(pnl);

		pnl = new JPanel(new BorderLayout());		// Action field
		pnl.add(_tfldAction, BorderLayout.CENTER);
		pnlC2C.add(pnl);

		//-- spacer panel
		JPanel pnlC3 = new JPanel();
		pnlC3.add(new JLabel(" "));		// blank line spacer

		_butnExpandRiString.setToolTipText(
			"Expands the RiString value into the individual fields");
		_butnUpdateRiString.setToolTipText(
			"Updates the RiString value from the individual fields");
		_butnClear.setToolTipText("Clears all entry fields");

		_tfldRiString.setToolTipText("Complete RiString");
		_tfldType.setToolTipText(
			"Type 1=no Action, Type2=has Action");
		_tfldBaseString.setToolTipText("The RiString text content");
		_tfldTag.setToolTipText("Unique identifying tag");
		_tfldIndent.setToolTipText("String indentation value");
		_tfldColor.setToolTipText("String text color");
		_tfldFontStyle.setToolTipText(
			"Font style: 0=none, 1=bold, 2=italic, 3=bold-italic");
		_tfldAction.setToolTipText(
			"Action command. Only applies to type 2 strings "
			+ "(is empty in type 1 strings)");

		_pnlButns.add(_butnExpandRiString);
		_pnlButns.add(_butnUpdateRiString);
		_pnlButns.add(_butnClear);

		//-- layout all of it
		pnlC.add(pnlC1);
		pnlC.add(pnlC2);
		pnlC.add(pnlC3);
		pnlC.add(_pnlButns);

		setLayout(new BorderLayout());
		add(pnlN, BorderLayout.NORTH);
		add(pnlC, BorderLayout.CENTER);

		//-- add action listeners to buttons
		_butnExpandRiString.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) {
					doExpandRiString();
				}
			});
		_butnUpdateRiString.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) {
					doUpdateRiString();
				}
			});
		_butnClear.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) {
					doClearFields();
				}
			});
	}


	//========================================================================
	/**
		Attempts to parse the specified String as a decimal integer
		Returns the integer value, or 0 if the String does not correspond
		to a valid decimal integer value.
	*/
	private static int getIntFor (String s)
	{
		// Null, empty or non-numeric text all give 0. For example, "12" gives 12, and "abc" or ""
		// gives 0 because parseInt throws.
		if (s == null)	return 0;
		try {
			return Integer.parseInt(s);		// parse
		}
		catch(Exception e) {}				// catch, ignore
		return 0;
	}
	

	//========================================================================
	public void addToButnPanel (Component comp) {
		// Added after Expand, Update and Clear All, so the extra buttons appear at the end of the
		// row.
		_pnlButns.add(comp);
	}


	//========================================================================
	public void setShowButn_expandRiString (boolean show) {
		_butnExpandRiString.setVisible(show);
	}


	//========================================================================
	public void setShowButn_updateRiString (boolean show) {
		_butnUpdateRiString.setVisible(show);
	}


	//========================================================================
	public void setShowButn_clearAll (boolean show) {
		_butnClear.setVisible(show);
	}


	//========================================================================
	public void setTextFieldEditable (boolean editable) {
		// Also disables the field, so a non-editable composite string is shown greyed out, not
		// only locked.
		_tfldRiString.setEditable(editable);
		_tfldRiString.setEnabled(editable);
	}


	//========================================================================
	public void doExpandRiString()
	{
		// The parse is left entirely to RiString; the panel only reads back its parts.
		RiString ris = new RiString(_tfldRiString.getText());
		String type;
		// A present action always means type 2, whatever the numeric parts are.
		if (ris.getAction() == null)	// no action?
		{
			// With no action and all four numbers zero, for example text "hello", the input is
			// treated as a plain string, not an RiString.
			if (ris.getTag() == 0 && ris.getIndentVal() == 0
				&& ris.getColorVal() == 0 && ris.getFontStyle() == 0)
			{
				type = "regular string";	// no RiString data?
			}
			else {
				type = "RiString (type 1)";
			}
		}
		else {
			type = "RiString (type 2)";
		}

		_tfldType.setText(type);
		_tfldBaseString.setText(ris.getString());
		_tfldTag.setText(Integer.toString(ris.getTag()));
		_tfldIndent.setText(Integer.toString(ris.getIndentVal()));
		_tfldColor.setText(Integer.toString(ris.getColorVal()));
		_tfldFontStyle.setText(Integer.toString(ris.getFontStyle()));

		// A missing action is shown as an empty field, which doUpdateRiString turns back into
		// null.
		String action = ris.getAction();
		_tfldAction.setText(action == null ? "" : action);
	}

	
	//========================================================================
	public void doUpdateRiString()
	{
		String text = _tfldBaseString.getText();
		// Bad numeric entries silently become 0 through getIntFor. A tag typed as "x" is shown as
		// "0" after the closing expand.
		int tag = getIntFor(_tfldTag.getText());
		int indent = getIntFor(_tfldIndent.getText());
		int color = getIntFor(_tfldColor.getText());
		int font = getIntFor(_tfldFontStyle.getText());
		String action = _tfldAction.getText();
		// Mapping empty text to null builds an RiString without an action, so it expands as type 1
		// or a plain string, never type 2.
		if (action.length() == 0)
			action = null;

		RiString ris = new RiString(text, tag, indent, color, font, action);
		// The composite field is overwritten with the emitted form, discarding whatever it held
		// before.
		_tfldRiString.setText(ris.emitSelfAsString());

		// Re-expanding from the new composite text refreshes the type field and shows the
		// normalized values that were actually stored.
		doExpandRiString();		// done last: results
	}


	//========================================================================
	public void doClearFields()
	{
		// Resets only the text. Button visibility, editability and the last dialog outcome are
		// untouched.
		_tfldRiString.setText("");
		_tfldType.setText("");
		_tfldBaseString.setText("");
		_tfldTag.setText("");
		_tfldIndent.setText("");
		_tfldColor.setText("");
		_tfldFontStyle.setText("");
		_tfldAction.setText("");
	}


	//========================================================================
	public void setText(String s) {_tfldRiString.setText(s); }


	//========================================================================
	public String getText() { return _tfldRiString.getText(); }


}	// end class RiStringPanel
