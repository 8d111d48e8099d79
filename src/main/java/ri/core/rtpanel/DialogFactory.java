/*
 * Turns a dialog request, an ordered map of settings, into a Swing dialog of the requested type,
 * and sends the user's non-empty answer back through the parent panel's emitSmForDialogEvent
 * together with the selector, cookie and response channel. handleMsg_Dialog reads all settings
 * first, then branches on the "type" value. Prompt, confirm and menu dialogs block until answered,
 * while notify and progress produce no answer. Text and list dialogs either block when modal or,
 * when not modal, leave reporting to sendChoiceWhenClosed, which sends the choice when the dialog
 * closes. One progress dialog is kept in static state and reused across calls until it reports
 * done.
 */
package ri.core.rtpanel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import ri.core.container.OrderedMap;
import ri.core.panel.Emit;
import ri.core.panel.MenuPromptDialog;
import ri.core.panel.PanelUtil;
import ri.core.util.RiString;
import ri.core.util.Util;

public class DialogFactory {
    /**
     * Shared by every call: a progress request updates this dialog, and a new one replaces it only
     * when none exists or the current one is done.
     */
    private static ProgressDialog _progressDialog = null; 

    /**
     * The class has only static members, so no instance is made.
     */
    private DialogFactory() {}
    
    /** Instantiate a dialog based on the given settings. A non-empty string value of what
     * the user selected is sent to the response_channel - this is done by this method
     * instead of by the caller.
     * @param parent   - RtPanel container - never null!
     * @param settings - settings for the dialog to display
     * @param responseChannel - the response channel
     */
    public static void handleMsg_Dialog(RtPanel parent, OrderedMap settings, String responseChannel) {
    	// The cookie is not interpreted here; it is handed back unchanged with any answer.
    	int ndx = settings.getIndexForIgnoreCase("cookie");
    	String cookie = settings.getValueAtAsString(ndx);
    	ndx = settings.getIndexForIgnoreCase("contents");
    	// "contents" wins when both keys are present; "choices" is read only when "contents" is
    	// absent, and a deprecation warning is printed.
    	if (ndx<0) {
    		ndx = settings.getIndexForIgnoreCase("choices");
    		if (ndx>=0) Emit.out( "WARNING: 'choices' setting is deprectated for Dialogs (use 'contents')");
    	}
    	String contentsString = settings.getValueAtAsString(ndx);
    	RiString[] contentsArray = RiString.getAsArray(contentsString, '\u001e', -1);
    	ndx = settings.getIndexForIgnoreCase("label");
    	if (ndx<0) {
    		ndx = settings.getIndexForIgnoreCase("text");
    		if (ndx>=0) Emit.out( "WARNING: 'text' setting is deprectated for Dialogs (use 'label')");
    	}
    	String promptMessage = settings.getValueAtAsString(ndx);

    	ndx = settings.getIndexForIgnoreCase("modal");
    	String s = settings.getValueAtAsString(ndx);
    	boolean modal = true;
    	// Only the text "false", in any case, turns modality off; for example "FALSE" gives a
    	// non-modal dialog, while "no" or a missing setting leaves it modal.
    	if (s!=null && s.equalsIgnoreCase("false")) modal = false;


    	int progressMin = 0;
    	ndx = settings.getIndexForIgnoreCase("min");
    	if (ndx>=0) {
    		String temp = settings.getValueAtAsString(ndx);
    		// An unparsable min falls back to 0, and below an unparsable max falls back to 100.
    		try { progressMin = Integer.parseInt(temp); } catch (Exception ignore) { progressMin=0; }
    	}  
    	int progressMax = 100;
    	ndx = settings.getIndexForIgnoreCase("max");
    	if (ndx>=0) {
    		String temp = settings.getValueAtAsString(ndx);
    		try { progressMax = Integer.parseInt(temp); } catch (Exception ignore) { progressMax=100; }
    	}
    	// -1 marks "no percent given", so setProgress is skipped; an unparsable percent becomes 0
    	// instead, so "abc" sets the bar to 0.
    	int percentComplete = -1;
    	ndx = settings.getIndexForIgnoreCase("percent");
    	if (ndx>=0) {
    		String temp = settings.getValueAtAsString(ndx);
    		try { percentComplete = Integer.parseInt(temp); } catch (Exception ignore) { percentComplete=0; }
    	}
    	ndx = settings.getIndexForIgnoreCase("selection");
    	RiString defaultValue = new RiString(settings.getValueAtAsString(ndx));

    	ndx = settings.getIndexForIgnoreCase("selector");
    	String selector = settings.getValueAtAsString(ndx);
    	ndx = settings.getIndexForIgnoreCase("size");
    	s = settings.getValueAtAsString(ndx);
    	ndx = settings.getIndexForIgnoreCase("type");
    	String dialogType = settings.getValueAtAsString(ndx);
    	ArrayList buttons = null;
    	
    	// Deal with possible "buttons" settings in the msg
    	for (int i=0; i<settings.size(); i++) {
    		String key = settings.getKeyAtAsString(i);
    		if (key!=null && key.equalsIgnoreCase("addButton")) {
    			if (buttons==null) buttons = new ArrayList();
    			buttons.add( settings.getValueAtAsString(i) );
    		}
    	}

    	// A missing type becomes empty, matches no branch and ends in the unrecognized-type
    	// warning.
    	if (dialogType==null) dialogType="";


    	// Instantiate the appropriate type of dialog

    	String value = null;

    	if (dialogType.equalsIgnoreCase("prompt")) {
    		// A cancelled input dialog returns null, so nothing is sent.
    		value = (String)JOptionPane.showInputDialog(parent, promptMessage, defaultValue);

    	} else if (dialogType.equalsIgnoreCase("notify")) {
    		// The answer is ignored: a notify dialog only informs.
    		JOptionPane.showConfirmDialog(parent, promptMessage, "", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
    		value = null;	// no results for this

    	} else if (dialogType.equalsIgnoreCase("progress")) {
    		// A fresh dialog is built from min and max only when needed; otherwise the existing
    		// one just gets the new percent and note.
    		if (_progressDialog==null || _progressDialog.isDone()) _progressDialog = new ProgressDialog(parent, promptMessage, contentsString, progressMin, progressMax);
    		if (percentComplete>=0) _progressDialog.setProgress(percentComplete);
    		if (contentsString!=null) _progressDialog.setNote( contentsString );
    		if (settings!=null) {
    			String widgetId = settings.getValueAsStringIgnoreCase("identifier");
    			parent.addWidget(widgetId, _progressDialog);
    		}
    		
    		
    	} else if (dialogType.equalsIgnoreCase("menu")) {
    		int len = (contentsArray==null)?(0):(contentsArray.length);
    		// More than eight entries get scroll bars: 9 entries scroll, 8 do not.
    		boolean useScrollBars = (len>8);
    		WbTopPanelInterface top = parent.getTopWindow();
    		// The menu gets a frame owner only when the top window is a JFrame, otherwise null.
    		JFrame frm = (top instanceof JFrame)?((JFrame)top):(null);
    		MenuPromptDialog d = new MenuPromptDialog(frm, null, contentsArray, -1, useScrollBars);
    		d.setVisible(true);
    		Object ob = d.getSelectedValue();
    		if (ob!=null) {
    			// RiString answers are rendered with emitSelfAsString, any other object with
    			// toString.
    			if (ob instanceof RiString) value = ((RiString)ob).emitSelfAsString(); else value = ob.toString();
    		}

    	} else if (dialogType.equalsIgnoreCase("confirm")) {
    		int which = JOptionPane.showConfirmDialog(parent, promptMessage, "Confirm", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    		// Yes maps to "true" and No to "false"; Cancel or closing the dialog gives null, so
    		// nothing is sent.
    		switch(which) {
    		case JOptionPane.YES_OPTION: 	value = "true"; break;
    		case JOptionPane.NO_OPTION: 	value = "false"; break;
    		case JOptionPane.CANCEL_OPTION:
    		default: 	value = null; break;
    		}


    	} else if (dialogType.equalsIgnoreCase("text")) {
    		Util.getMatchingEntryFrom(defaultValue, contentsArray);
    		Dialog_Text d = new Dialog_Text(PanelUtil.getFrameFor(parent), modal, promptMessage, contentsString, buttons);
    		// A non-modal dialog returns here at once; the window listener sends its choice later.
    		if (!modal) { sendChoiceWhenClosed(d, parent, selector, cookie, responseChannel); return; }
    		Object ob = d.getChoice();
    		if (ob!=null) {
    			if (ob instanceof RiString) value = ((RiString)ob).emitSelfAsString(); else value = ob.toString();
    		}

    	} else if (dialogType.equalsIgnoreCase("list")) {
    		// The preselected entry is the contents entry matching the "selection" setting.
    		Object defaultChoice = Util.getMatchingEntryFrom(defaultValue, contentsArray);
    		Dialog_List d = new Dialog_List(PanelUtil.getFrameFor(parent), modal, promptMessage, contentsArray, defaultChoice, buttons);
    		if (!modal) { sendChoiceWhenClosed(d, parent, selector, cookie, responseChannel); return; }
    		Object ob = d.getChoice();
    		if (ob!=null) {
    			if (ob instanceof RiString) value = ((RiString)ob).emitSelfAsString(); else value = ob.toString();
    		}

    	} else {
    		value = null;
    		Emit.out( "RtPanel: Unrecognized Dialog type: " + dialogType + " (ignored)." );
    	}

    	// Both null and empty answers are dropped, so the response channel only ever receives a
    	// non-empty value.
    	if (value!=null && value.length()>0) {
    		parent.emitSmForDialogEvent(selector, value, cookie, responseChannel);
    	}
    }

    /** A non-modal text or list dialog returns before the user acts: its choice is sent when it closes. */
    private static void sendChoiceWhenClosed(final JDialog d, final RtPanel parent, final String selector, final String cookie, final String responseChannel) {
    	// windowClosed runs only after the dialog is disposed; a dialog that is merely hidden
    	// never reports its choice.
    	d.addWindowListener(new WindowAdapter() {
    		public void windowClosed(WindowEvent e) {
    			// d must be a Dialog_Text or a Dialog_List; any other dialog fails the cast here.
    			Object ob = (d instanceof Dialog_Text) ? ((Dialog_Text)d).getChoice() : ((Dialog_List)d).getChoice();
    			String value = (ob instanceof RiString) ? ((RiString)ob).emitSelfAsString() : ((ob==null) ? null : ob.toString());
    			if (value!=null && value.length()>0) parent.emitSmForDialogEvent(selector, value, cookie, responseChannel);
    		}
    	});
    }
    
   
    
}
