package ri.core.panel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseListener;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
  The shared log of the suite.
  <p>
  Everything sent to out()/err() is printed to System.out/System.err and
  appended to one JTextArea. A window can show that text area by checking it
  out (checkoutTextArea) and give it back when it closes (checkinTextArea);
  only one window holds it at a time.
*/
public class Emit
{
	private static JTextArea _textArea = new JTextArea(10, 60);
	private static JScrollPane _scrollPane = new JScrollPane(_textArea);
	private static boolean _checkedOut = false;


	private Emit() {}


	/**
	  Prints the object's string (a Throwable prints its toString) and a line end.
	*/
	public static void out(Object ob)
	{
		String s = String.valueOf(ob);
		System.out.println(s);
		append(s + "\n");
	}


	/**
	  Prints to System.err and to the text area, with a line end.
	*/
	public static void err(Object ob)
	{
		String s = String.valueOf(ob);
		System.err.println(s);
		append(s + "\n");
	}


	/**
	  Prints without a line end.
	*/
	public static void outNoCr(String s)
	{
		System.out.print(s);
		System.out.flush();
		append(String.valueOf(s));
	}


	private static synchronized void append(String s)
	{
		_textArea.append(s);
		_textArea.setCaretPosition(_textArea.getDocument().getLength());
	}


	/**
	  Empties the text area.
	*/
	public static synchronized void clear()
	{ _textArea.setText(""); }


	public static JTextArea getTextArea()
	{ return _textArea; }


	/**
	  Returns the text area (in a scroll pane) for a window to show.
	  If another window holds it, returns null unless takeAnyway is set,
	  in which case it moves to the new window.
	*/
	public static synchronized Component checkoutTextArea(boolean takeAnyway)
	{
		if (_checkedOut && !takeAnyway)
			return null;
		_checkedOut = true;
		return _scrollPane;
	}


	/**
	  Takes the text area back from the window that holds it.
	*/
	public static synchronized void checkinTextArea()
	{
		_checkedOut = false;
		if (_scrollPane.getParent() != null)
			_scrollPane.getParent().remove(_scrollPane);
	}


	public static void setTextAreaRows(int rows)
	{
		_textArea.setRows(rows);
		_scrollPane.revalidate();
	}


	public static void setBackgroundColor(Color c)
	{ _textArea.setBackground(c); }


	public static void addMouseListener(MouseListener l)
	{ _textArea.addMouseListener(l); }

}
