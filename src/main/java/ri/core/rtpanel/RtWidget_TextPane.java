/*
 * A Swing text-area widget for an RtPanel that is driven by string commands through parseSubMsg
 * and by context-menu tags through handleMenuAction. The constructor builds the area, wraps it in
 * a scroll pane, binds keys, and calls monitorDocument to attach listeners and the actions those
 * keys name. monitorDocument has to run again whenever the area gets a new Document, which happens
 * after the read() in the "contents" command. _modified is set by the document listener and
 * cleared by loading, clearing, switching to read-only, or abandoning edits in
 * checkForModifications. Positions from the "position" command and from highlights go through
 * findCharPos.
 */
package ri.core.rtpanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;

import ri.core.panel.Emit;
import ri.core.panel.search.FindReplace;
import ri.core.riri.RiriSep;
import ri.core.util.ClipboardUtil;
import ri.core.util.Csv;
import ri.core.util.RiColor;
import ri.core.util.RiString;

public class RtWidget_TextPane extends RtWidget_
{
	/**
	 * Used by the "highlight" command when no colour part is given or the colour lookup returns
	 * null.
	 */
	final static private Color DEFAULT_HIGHLIGHT_COLOR = RiColor.SOLRZD_GREEN;

	/**
	 * Set by any change to the monitored document. It is reset after content is loaded or cleared,
	 * when the pane becomes read-only, and when the user abandons edits.
	 */
	private boolean _modified = false;
	/**
	 * Starts true. parseSubMsg applies it through setEditable on "contents", "clear" and
	 * "readonly", and checkForModifications never prompts while it is set.
	 */
	private boolean _readOnly = true;
	/**
	 * The Document that already has listeners attached. It is compared by identity so that the
	 * same document never gets a second set of listeners.
	 */
	private Document _monitoredDoc = null;

	// -----------------------------------------------------------------------------------
	// Constructor.
	// -----------------------------------------------------------------------------------
	protected RtWidget_TextPane( RtPanel rtPanel )
	{
		super( rtPanel, "TextPane" );

		JTextArea tarea = new JTextArea();
		setGuiComponent( tarea );

		_scrollPane = new JScrollPane( tarea );	// ... so we can "wrap the tarea" in scrollbars if needed.
		// The "contents" and "clear" commands reapply these same wrap and tab settings.
		tarea.setLineWrap( false );
		tarea.setWrapStyleWord( true );
		tarea.setTabSize( 2 );

		tarea.addMouseListener( new MouseAdapter()
		{
			public void mouseClicked( MouseEvent e )
			{
				int numberOfClicks = e.getClickCount();
				// A double-click selects from the bracket or quote just before the caret through
				// to its partner.
				if ( numberOfClicks == 2 ) { matchBrackets(); }
			}
		});

		// Registers the "Undo", "Redo" and "PasteSpc" actions that the key bindings below refer
		// to.
		monitorDocument();

		// For some extra-handling of special cases by a text pane...
		String osname = System.getProperty("os.name").toLowerCase();

		// Command-V is routed through doContextMenuAction_Paste on every platform, so pasted text
		// loses a leading byte order mark.
		tarea.getInputMap().put( KeyStroke.getKeyStroke( "meta V" ), "PasteSpc" );

		// The lowercased OS name decides whether undo and redo use the Command (meta) key or the
		// Control key.
		if (osname.indexOf( "mac" ) >= 0)
		{
			tarea.getInputMap().put( KeyStroke.getKeyStroke( "meta Z" ), "Undo" );
			tarea.getInputMap().put( KeyStroke.getKeyStroke( "meta Y" ), "Redo" );
		}
		else
		{
			tarea.getInputMap().put( KeyStroke.getKeyStroke( "control Z" ), "Undo" );
			tarea.getInputMap().put( KeyStroke.getKeyStroke( "control Y" ), "Redo" );
		}

		return;
	}

	// -----------------------------------------------------------------------------------
	// Attach modification, undo and key action handling to the current document.
	// -----------------------------------------------------------------------------------
	private void monitorDocument()
	{
		JTextArea tarea = (JTextArea) getGuiComponent();
		Document document = tarea.getDocument();
		// setText edits the existing document in place, so this returns early after "clear".
		// read() installs a new Document, which passes the check.
		if ( document == _monitoredDoc ) return;
		_monitoredDoc = document;
	
		// Every insert, remove or attribute change counts as a modification, including
		// programmatic ones such as "append" and "insert".
		document.addDocumentListener( new DocumentListener()
		{
			@Override public void removeUpdate( DocumentEvent e ) { textModified( true ); }
			@Override public void insertUpdate( DocumentEvent e ) { textModified( true ); }
			@Override public void changedUpdate( DocumentEvent e ) { textModified( true ); }
		});
	
		document.addUndoableEditListener( new UndoableEditListener()
		{
			public void undoableEditHappened( UndoableEditEvent e )
			{
				// Every undoable edit is recorded in the inherited _undoMgr, which the Undo and
				// Redo actions below reach through doWidgetUndo and doWidgetRedo.
				_undoMgr.addEdit( e.getEdit() );
			}
		});
	
		// Action map entries belong to the text area, not the document, so putting them again for
		// a new document replaces the same-named entries.
		tarea.getActionMap().put( "Undo", new AbstractAction( "Undo" )
		{
			@Override public void actionPerformed( ActionEvent e ) { doWidgetUndo(); }
		});
	
		tarea.getActionMap().put( "Redo", new AbstractAction( "Redo" )
		{
			@Override public void actionPerformed( ActionEvent e ) { doWidgetRedo(); }
		});
	
		tarea.getActionMap().put( "PasteSpc", new AbstractAction( "PasteSpc" )
		{
			@Override public void actionPerformed( ActionEvent e ) { doContextMenuAction_Paste(); }
		});
	}

	// -----------------------------------------------------------------------------------
	// Select the text between the bracket before the caret and its matching bracket.
	// -----------------------------------------------------------------------------------
	private void matchBrackets()
	{
		JTextArea tarea = (JTextArea) getGuiComponent();
		Document doc = tarea.getDocument();
		String selectedText = tarea.getSelectedText();

		int start = 0;
		int end = 0;
		int depth = 0;
		// Stays 0 when the character before the caret is neither a bracket nor a quote, and the
		// method then returns without selecting anything.
		int direction = 0;			//  1 = Searching Forward
									// -1 = Searching Backwards
		
		int cursor = tarea.getCaretPosition() - 1;	// Position before selected text

		char endMatch = ']';
		char startMatch = '[';

		try
		{
			// Example: in "a(b)c" with the caret at 2, cursor is 1 and next is '(', so the search
			// runs forward looking for ')'.
			char next = doc.getText( cursor, 1 ).charAt( 0 );
			if ( matchLeft( next ) != 'x' )
			{
				start = cursor;
				direction = 1;
				startMatch = next;
				endMatch = matchLeft( next );
			}
			else
			if ( matchRight( next ) != 'x' )
			{
				end = cursor;
				direction = -1;
				endMatch = next;
				startMatch = matchRight( next );
			}
		}
		catch (BadLocationException e) { return; }
			
		if ( direction == 0 ) return;

		try
		{
			char next;

			if ( direction == 1 )
			{
				// If no partner is found, end stays at start and only the opening character is
				// selected.
				end = start;
				for ( int i = start + 1; i < doc.getLength(); i++)
				{
					next = doc.getText(i, 1).charAt(0);
					// The closer is tested before the opener, so a quote (which matches itself)
					// stops at the next identical quote. Example: "(a(b)c)" from index 0: the ')'
					// at 4 takes depth from 1 to 0, and the ')' at 6 takes it to -1, so end is 6.
					if (next == endMatch && --depth < 0) { end = i; break; }
					if (next == startMatch ) depth++;
				}
			}
			else
			{
				// Going backwards, closers raise the depth and the opener is tested second. Quotes
				// never take this path because matchRight has no quote case.
				start = end;
				for ( int i = end - 1; i >= 0; i--)
				{
					next = doc.getText( i, 1 ).charAt(0);
					if (next == endMatch) depth++;
					if (next == startMatch && --depth < 0) { start = i; break; }
				}
			}

			// The selection runs from start to end + 1, so both brackets are included.
			tarea.setCaretPosition( start );
			tarea.moveCaretPosition( end + 1 );

			tarea.requestFocusInWindow();
		}
		catch (BadLocationException e) {}

		return;
	}

	// -----------------------------------------------------------------------------------
	// Closing character for an opening one, or 'x' if there is none.
	// -----------------------------------------------------------------------------------
	private static char matchLeft( char left )
	{
		if ( left == '(' ) return ')';
		if ( left == '[' ) return ']';
		if ( left == '<' ) return '>';
		if ( left == '\'' ) return '\'';
		if ( left == '"' ) return '"';
		return 'x';

	}

	// -----------------------------------------------------------------------------------
	// Opening character for a closing one, or 'x' if there is none.
	// -----------------------------------------------------------------------------------
	private static char matchRight( char left )
	{
		if ( left == ')' ) return '(';
		if ( left == ']' ) return '[';
		if ( left == '>' ) return '<';
		return 'x';
	}

	//------------------------------------------------------------------------------------------------------
	// checkForModifications().
	//------------------------------------------------------------------------------------------------------
	public boolean checkForModifications()
	{
		if ( _readOnly ) return false;
		if ( !_modified ) return false;
		
		boolean textIsModified = true;

		if (textIsModified)
		{
			String msg    = "Modified Content. Click OK to Abandon";
			String title  = "Confirm";
			int    option = JOptionPane.OK_CANCEL_OPTION;
			int    type   = JOptionPane.WARNING_MESSAGE;

			int choice = JOptionPane.showConfirmDialog( _rtPanel, msg, title, option, type );
			if ( choice == JOptionPane.OK_OPTION ) { _modified = false; return false; }

			return true;
		}

		return false;
	}

	//------------------------------------------------------------------------------------------------------
	// Adjust a position for the length of the document's end-of-line string.
	//------------------------------------------------------------------------------------------------------
	private int findCharPos( int pos )
	{
		JTextArea tarea = (JTextArea) getGuiComponent();
		Object eol = tarea.getDocument().getProperty( DefaultEditorKit.EndOfLineStringProperty );
		int extra = ( eol == null ) ? 1 : ( (String) eol ).length();

		try
		{
			int line = tarea.getLineOfOffset( pos );
			pos = pos - (extra - 1) * line;
			if ( pos < tarea.getLineStartOffset(line) ) pos += extra - 1;
			if ( pos < 0 ) pos = 0;
			return pos;
		}
		catch (BadLocationException e) { return pos; } 
	}

	/**
	 * Copies the selection to the clipboard and then removes it; an empty selection leaves both
	 * the clipboard and the text alone.
	 */
	public void doContextMenuAction_Cut()
	{
		JTextArea t = (JTextArea) getGuiComponent();
		String s = t.getSelectedText();
		if ( s != null && s.length() > 0 )
		{
			ClipboardUtil.putToClipboard( s );
			t.replaceSelection( "" );
		}
	}

	public void doContextMenuAction_Copy()
	{
		JTextArea t = (JTextArea) getGuiComponent();
		String s = t.getSelectedText();
		if ( s != null && s.length() > 0 ) ClipboardUtil.putToClipboard( s );
	}

	// -----------------------------------------------------------------------------------
	// Paste the clipboard text, dropping a leading byte order mark.
	// -----------------------------------------------------------------------------------
	public void doContextMenuAction_Paste()
	{
		JTextArea t = (JTextArea) getGuiComponent();

		String s = ClipboardUtil.getClipboardAsString( null );
		if ( s != null && s.length() > 0 )
		{
			if ( s.startsWith("\ufeff") )
				t.replaceSelection( s.substring( 1 ) );
			else
				t.replaceSelection( s );
		}
	}

	/**
	 * With nothing selected, replaceSelection("") inserts nothing.
	 */
	public void doContextMenuAction_Delete()
	{
		JTextArea t = (JTextArea) getGuiComponent();
		t.replaceSelection( "" );
	}

	public void doContextMenuAction_SelectAll()
	{
		JTextArea t = (JTextArea) getGuiComponent();
		t.selectAll();
	}

	public void doContextMenuAction_WordWrap()
	{
		JTextArea t = (JTextArea) getGuiComponent();
		t.setLineWrap( ! t.getLineWrap() );
	}

	public void doContextMenuAction_FindReplace()
	{
		// FindReplace.doSearch is called the same way here and in doContextMenuAction_FindAgain,
		// except that the last flag is true for FindAgain.
		FindReplace.doSearch( _rtPanel, (JTextArea) getGuiComponent(), false );
	}

	public void doContextMenuAction_FindAgain()
	{
		FindReplace.doSearch( _rtPanel, (JTextArea) getGuiComponent(), true );
	}

	/**
	 * Returns null rather than an empty string when nothing is selected.
	 */
	public Object getSelection()
	{
		JTextArea tarea = (JTextArea) getGuiComponent();
		String s = tarea.getSelectedText();
		if ( s == null || s.length() == 0 )
			return null;
		else
			return s;
	}

	// -----------------------------------------------------------------------------------
	// Context menu actions; tags from 2000 up emit the whole text to the model.
	// -----------------------------------------------------------------------------------
	@Override
	public void handleMenuAction( RiString action, int actionTag )
	{
		// Tags 1000 to 1008 map to fixed editing actions; 1000 is undo.
		switch ( actionTag )
		{
			case 1000: doWidgetUndo(); break;
			case 1001: doContextMenuAction_Cut(); break;
			case 1002: doContextMenuAction_Copy(); break;
			case 1003: doContextMenuAction_Paste(); break;
			case 1004: doContextMenuAction_Delete(); break;
			case 1005: doContextMenuAction_SelectAll(); break;
			case 1006: doContextMenuAction_WordWrap(); break;
			case 1007: doContextMenuAction_FindReplace(); break;
			case 1008: doContextMenuAction_FindAgain(); break;

			default:
				if ( actionTag >= 2000 )
				{
					JTextArea tarea = (JTextArea) getGuiComponent();
					StringWriter output = new StringWriter();
					// write serializes the whole document; if an IOException occurs it is ignored
					// and the emit still goes ahead with whatever the writer holds.
					try { tarea.write( output ); } catch (IOException e) {}
					_rtPanel.emitSmForMenuAction( _menuWidget, action, output.toString() );
					break;
				}
				Emit.out( "Error: Unrecognized Context Menu action: " + action + " (" + actionTag + ")" );
				break;
		}
	}

	// -----------------------------------------------------------------------------------
	// This method is here to catch and deny attempts to ADD children to this widget.
	// -----------------------------------------------------------------------------------
	public void addWidgetComponent( RtWidget_ childWidget ) throws IllegalActionException
	{
		// Only a menu widget is accepted, and it becomes this pane's context menu; any other child
		// throws.
		if ( childWidget instanceof RtWidget_Menu )
			setMenuWidget( (RtWidget_Menu) childWidget );
		else
			throw new IllegalActionException( "Attempted to add a non-menu widget to a TextPane widget." );

		return;
	}

	//------------------------------------------------------------------------------------------------------
	// FindIt TEST/Debug
	//------------------------------------------------------------------------------------------------------
	class FindIt
	{
		private String _val;
		private Timer _timer;

		public FindIt( String val )
		{
			_val = val;

			_timer = new Timer( 1000, new ActionListener()
			{
    		    public void actionPerformed( ActionEvent e )
				{
					_timer.stop();
					System.out.println( "Finding: '" + _val + "'" );

					FindReplace.doSearch( (JTextArea) getGuiComponent(), _val );
				}
			});

			_timer.start();
		}
	}

	// =========================================================================
	// parseSubMsg().
	// =========================================================================
	protected boolean parseSubMsg( String cmd, String val )
	{
		JTextArea tarea = (JTextArea) getGuiComponent();

		if ( cmd.equals( "contents" ) )
		{
			// A null value clears the text with setText, which keeps the same document, so no
			// reattach is needed.
			if ( val == null )
			{
				tarea.setText( "" );
			}
			else
			{
				try { tarea.read( new StringReader( val ), "" ); }
				catch( IOException e ) {}
				monitorDocument();		//  Because read purges old Doc
			}

			tarea.setCaretPosition( 0 );
			resetScrollbars();
			tarea.setLineWrap( false );
			tarea.setWrapStyleWord( true );
			tarea.setTabSize( 2 );
			tarea.setEditable( ! _readOnly );
			Highlighter h = tarea.getHighlighter();
			h.removeAllHighlights();
			// This is cleared last because loading fires the document listener and would otherwise
			// leave the pane marked as modified.
			_modified = false;
			return true;
		}
	
		if ( cmd.equals( "clear" ) )
		{
			tarea.setText( "" );
			tarea.setCaretPosition( 0 );
			// Usually returns at the identity check, since setText keeps the current document.
			monitorDocument();
			tarea.setLineWrap( false );
			tarea.setWrapStyleWord( true );
			tarea.setTabSize( 2 );
			tarea.setEditable( ! _readOnly );
			Highlighter h = tarea.getHighlighter();
			h.removeAllHighlights();
			_modified = false;
			return true;
		}
		
		if ( cmd.equals( "enablewordwrap" ) )
		{
			// Any value other than "false" (ignoring case) turns line wrap on.
			tarea.setLineWrap( ! val.equalsIgnoreCase( "false" ) );
			return true;
		}

		if ( cmd.equals( "find" ) )
		{
			FindReplace.doSearch( tarea, val );
			return true;
		}

		if ( cmd.equals( "readonly" ) )
		{
			// Only "false" makes the pane editable. Any other value makes it read-only and
			// discards pending modifications.
			if ( val.equalsIgnoreCase( "false" ) )
			{
				_readOnly = false;
				tarea.setEditable( true );
			}
			else
			{
				_readOnly = true;
				_modified = false;
				tarea.setEditable( false );
			}

			return true;
		}
	
		// Inserts a space plus val after the selection end and selects val without the space.
		// Example: with the selection ending at 5 and val "hello", " hello" goes in at 5 and
		// offsets 6 to 11 are selected. A null val only collapses the selection to its end.
		if ( cmd.equals( "showit" ) )
		{
			if ( val != null )
			{
				int selBeg = tarea.getSelectionStart();

				int selEnd = tarea.getSelectionEnd();

				int pos = selEnd;									// For a pre-select insert

				try { tarea.insert(" " + val, pos); }
				catch (Exception e) { tarea.append(" " + val); }

				tarea.setCaretPosition( pos + 1 );
				tarea.moveCaretPosition( pos + 1 + val.length() );

				tarea.requestFocusInWindow();
			}
			else
			{
				tarea.setCaretPosition( tarea.getSelectionEnd() );

				tarea.requestFocusInWindow();
			}
	
			return true;
		}
	
		if ( cmd.equals( "append" ) )
		{
			// Each appended value starts on a new line and ends with a space.
			tarea.append( "\n" + val + " " );
			return true;
		}

		if ( cmd.equals( "highlight" ) )
		{
			// First tries the level-3 separator; if that yields fewer than two parts, it splits on
			// '@' as start@end[@colour]. With fewer than two parts the command does nothing.
			String sa[] = RiriSep.separateAtLevel( 3, val );				// value = "start\u001Eend "
			int len = ( sa == null ) ? 0 : sa.length;
			if ( len < 2 ) sa = Csv.toArrayIgnoreQuotes( val, '@', -1 );							// value = "start@end[@{color}] ..."
			len = ( sa == null ) ? 0 : sa.length;
			if ( len < 2 ) return true;

			try
			{
				int n = Integer.parseInt( sa[ 0 ] ) - 1;
				int m = Integer.parseInt( sa[ 1 ] ) - 1;

				Color c = null;
				if ( len >= 3 ) c = RiColor.instance().getColor( sa[ 2 ] );

				if ( c == null ) c = DEFAULT_HIGHLIGHT_COLOR;

				doHighlightFor( tarea, n, m, c );
			}
			catch (Exception e) {}
			return true;
		}

		if ( cmd.equals( "insert" ) )
		{
			// Inserts at the caret and selects the inserted text; for example, caret 3 and "ABC"
			// select 3 to 6. If the insert fails, the text is appended and the selection starts at
			// the old end of the text.
			int pos = tarea.getCaretPosition();

			try { tarea.insert( val, pos ); }
			catch (Exception e) { pos = tarea.getText().length(); tarea.append( val ); }

			tarea.setCaretPosition( pos );
			tarea.moveCaretPosition( tarea.getCaretPosition() + val.length() );
			tarea.requestFocusInWindow();

			return true;
		}

		if ( cmd.equals( "position" ) )
		{
			try
			{
				// Goes through findCharPos; a value that will not parse or that lies out of range
				// leaves the caret where it is.
				int givenInsertPos = findCharPos( Integer.parseInt( val ) );
				tarea.setCaretPosition( givenInsertPos );
			}
			catch (Exception e) {}
			return true;
		}

		if ( cmd.equals( "positioninselection" ) )
		{
			try
			{
				// The offset is 1-based and relative to the selection start, so "1" puts the caret
				// at the selection start.
				int givenInsertPos = tarea.getSelectionStart() + Integer.parseInt( val ) - 1;
				tarea.setCaretPosition( givenInsertPos );
			}
			catch (Exception e) {}
			return true;
		}

		if ( cmd.equals( "settabs" ) )
		{
			try
			{
				// Unlike the other numeric commands, a bad tab size is logged rather than silently
				// ignored.
				int sz = Integer.parseInt( val );
				tarea.setTabSize( sz );
			}
			catch (Exception e)
			{
				Emit.out( "RtWidget TextPane Error: set tab size = " + val + ":" + e );
			}
			return true;
		}

		// Pass anything not handled here on to the super class...
		return super.parseSubMsg( cmd, val );

	}

	private void textModified( boolean modified )
	{
		_modified = modified;
	}
	
	private void doSelectFor( JTextArea t, int startPos, int endPos )
	{
		// Both ends go through findCharPos before the range is selected.
		t.setCaretPosition( findCharPos( startPos ) );
		t.moveCaretPosition( findCharPos( endPos ) );
		t.requestFocusInWindow();
	}

	private void doHighlightFor( JTextArea t, int startPos, int endPos, Color color )
	{
		// Highlights add up until "contents" or "clear" removes them all.
		Highlighter h = t.getHighlighter();

		int start = findCharPos( startPos );
		int stop = findCharPos( endPos );

		Highlighter.HighlightPainter painter = new MyHighlightPainter( color );
		try { h.addHighlight( start, stop, painter ); }
		catch ( BadLocationException e ) { Emit.out( "Unable to highlight because: " + e ); }
	}

	/**
	 * The default highlight painter, using the colour it is given.
	 */
	class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter
	{
		public MyHighlightPainter( Color color )
		{
			super( color );
		}
	}

    //---------------------------------------------------------------------------------------
    // TEST INTERFACE...
    //---------------------------------------------------------------------------------------
    public static void main( String args[] )
    {
		// A test frame whose four buttons each send one command to parseSubMsg. The widget is
		// built with a null RtPanel.
		JFrame f = new JFrame( "TextPane Testing" );
		JPanel pnlN = new JPanel();

		final RtWidget_TextPane widget = new RtWidget_TextPane( null );
		final JButton butnShowit    = new JButton( "ShowIt" );
		final JButton butnAppend    = new JButton( "Append" );
		final JButton butnHighlight = new JButton( "Highlight" );
		final JButton butnInsert    = new JButton( "Insert" );

		pnlN.add( butnShowit    );
		pnlN.add( butnAppend    );
		pnlN.add( butnHighlight );
		pnlN.add( butnInsert    );

		widget.parseSubMsg( "insert", "hello and goodbye now." );

		butnShowit.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				widget.parseSubMsg( "showit", "hello" );
			}
		});
	
		butnAppend.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				widget.parseSubMsg( "append", "The appended text" );
			}
		});

		butnHighlight.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				widget.parseSubMsg( "highlight", "3\u001e5" );
			}
		});

		butnInsert.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				widget.parseSubMsg( "insert", "ABC" );
				widget.parseSubMsg( "position", "position=4" );
			}
		});

		// The bare text area is added to the frame, not its scroll pane.
		JTextArea tarea = (JTextArea) widget.getGuiComponent();

		f.getContentPane().setLayout( new BorderLayout() );
		f.getContentPane().add( pnlN, BorderLayout.NORTH );
		f.getContentPane().add( tarea, BorderLayout.CENTER );

		f.setSize( 400, 300 );
		f.validate();
		f.setVisible( true );
	}

}
