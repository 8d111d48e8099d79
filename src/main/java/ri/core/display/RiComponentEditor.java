package ri.core.display;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
  A modal editor for one changer value (a testplan/tester button's value).
  <p>
  Use: setupEditor(name, screenLoc), setInitialValue(value), show() (blocks until
  the user is done), then checkCancelled() and getValueHolder().getStringValue().
  <p>
  An editor is made from a spec (RiComponentEditorFactory.create) and its
  toString() gives that spec back, so it is written as "inputManager=spec" in a
  CFF entry and read back the same. The dialog is only built in show(), so
  reading a file does not need a display.
*/
public class RiComponentEditor
{
	/** The spec of the plain text editor. */
	public static final String SPEC_TEXT = "text";

	private String _spec;
	private String _name = "";
	private Point _screenLoc = null;
	private String _initialValue = "";
	private boolean _cancelled = true;
	private ValueHolder _valueHolder = new ValueHolder();


	/**
	  Holds the value the user entered.
	*/
	public static class ValueHolder
	{
		private String _value = "";

		public String getStringValue() { return _value; }
	}


	public RiComponentEditor(String spec)
	{
		_spec = (spec == null || spec.length() == 0) ? SPEC_TEXT : spec;
	}


	/**
	  Returns a new editor of the same spec (values are not copied).
	*/
	public RiComponentEditor getCopy()
	{ return new RiComponentEditor(_spec); }


	/**
	  Sets the title (the value's name) and the screen location of the dialog.
	*/
	public void setupEditor(String name, Point screenLoc)
	{
		_name = (name == null) ? "" : name;
		_screenLoc = screenLoc;
	}


	public void setInitialValue(String s)
	{
		_initialValue = (s == null) ? "" : s;
		_valueHolder._value = _initialValue;
	}


	/**
	  Shows the modal dialog and returns when the user closes it.
	  OK (or Enter) keeps the entered text; Cancel or closing the window cancels.
	*/
	public void show()
	{
		_cancelled = true;
		final JDialog dlg = new JDialog((Frame)null, _name, true);
		final JTextField tfld = new JTextField(_initialValue, 20);
		JButton butnOk = new JButton("OK");
		JButton butnCancel = new JButton("Cancel");

		ActionListener okAction = new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				_valueHolder._value = tfld.getText();
				_cancelled = false;
				dlg.dispose();
			}
		};
		butnOk.addActionListener(okAction);
		tfld.addActionListener(okAction);
		butnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { dlg.dispose(); }
		});

		JPanel pnlS = new JPanel();
		pnlS.add(butnOk);
		pnlS.add(butnCancel);
		dlg.getContentPane().setLayout(new BorderLayout());
		dlg.getContentPane().add(new JLabel(" " + _name + ": "), BorderLayout.WEST);
		dlg.getContentPane().add(tfld, BorderLayout.CENTER);
		dlg.getContentPane().add(pnlS, BorderLayout.SOUTH);
		dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dlg.getRootPane().setDefaultButton(butnOk);
		dlg.pack();
		if (_screenLoc != null)
			dlg.setLocation(_screenLoc);
		else
			dlg.setLocationRelativeTo(null);
		tfld.selectAll();
		dlg.setVisible(true);	// blocks until disposed
	}


	/**
	  True if the last show() was cancelled (or show() was not called).
	*/
	public boolean checkCancelled()
	{ return _cancelled; }


	public ValueHolder getValueHolder()
	{ return _valueHolder; }


	/**
	  Returns the spec this editor was made from.
	*/
	public String toString()
	{ return _spec; }

}
