/*
 * Modal About dialog that shows an optional icon beside one label per info entry, with an OK
 * button that disposes it. Both constructors store the parent and queue the build on the Swing
 * event thread. There, initAboutBox enables window events, lays out the content through guiInit,
 * packs, positions the dialog and shows it. Closing the window or pressing OK disposes the dialog.
 */
package ri.core.panel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class AboutBox extends JDialog {
	private Component _parent;
	

	public AboutBox(Frame parent, Object[] info, ImageIcon icon) 
	{
		super(parent, "About", true);
		_parent = parent;
		final Object[] theInfo = info;
		final ImageIcon theIcon = icon;
		// The build is queued rather than done here, so the constructor returns before the dialog
		// appears; the final copies let the anonymous task reach the arguments.
		SwingUtilities.invokeLater(new Runnable() 
		{public void run() {initAboutBox(theInfo, theIcon);}});
	}
	
	
	public AboutBox(Dialog parent, Object[] info, ImageIcon icon) {
		super(parent, "About", true);
		_parent = parent;
		final Object[] theInfo = info;
		final ImageIcon theIcon = icon;
		// The build is deferred in the same way as in the Frame constructor.
		SwingUtilities.invokeLater(new Runnable() 
		{public void run() {initAboutBox(theInfo, theIcon);}});
	}

	
	/**
	  Utility method for program author guys.
	*/
	public static String getYearStringFor(int givenYr) 
	{
		int currentYr = Calendar.getInstance().get(Calendar.YEAR);
		// A given year earlier than the current one yields a range "given - current"; otherwise
		// the given year is returned alone.
		if( currentYr > givenYr)
			return givenYr + " - " + currentYr;
		return Integer.toString(givenYr);
	}
	
	
	private void initAboutBox(Object[] theInfo, ImageIcon theIcon)
	{
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		guiInit(theInfo, theIcon);
		pack();
		// With no parent, the dialog is centred on the screen from its packed size, so pack must
		// come first; a 1920-wide screen and a 400-wide dialog give x = 760.
		if(_parent == null)
		{
			Dimension scrnSz = Toolkit.getDefaultToolkit().getScreenSize();
			int xpos = ( scrnSz.width - getSize().width) / 2;
			int ypos = (scrnSz.height - getSize().height) / 2;
			setLocation(xpos, ypos);
		}
		else
			setLocationRelativeTo(_parent);
		setVisible(true);
	}
	
	
	
	private void guiInit(Object[] info, ImageIcon icon)
	{ 
		// Null or empty info is replaced by four placeholder lines, so the grid always has at
		// least one row.
		if(info == null || info.length < 1)
			info = new String[] 
			{
				"<PROGRAM NAME>" ,
				"Version: <VERSION NO>" ,
				"Copyright Acme Labs (c) <YEAR> " ,
				"<PROGRAM DESCRIPTION>"
			};
		JPanel pnlN  = new JPanel(new BorderLayout());
		JPanel pnlS  = new JPanel();
		JPanel pnlImage = new JPanel();
		JPanel pnlInfo  = new JPanel(new GridLayout(info.length, 1));
		JButton butn  = new JButton("OK");
		setResizable(false);
		pnlImage.setBorder(new EmptyBorder(10, 10, 10, 10));
		pnlInfo.setBorder( new EmptyBorder(10, 60, 10, 10));
		if(icon != null)
			pnlImage.add(new JLabel(icon));
		for(int i = 0, len = info.length; i < len; i++) 
			pnlInfo.add
			(new JLabel(info[i] == null ? "" : info[i].toString()), null);
		pnlN.add(pnlImage, BorderLayout.WEST);
		pnlN.add(pnlInfo,  BorderLayout.CENTER);
		pnlS.add(butn);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(pnlN, BorderLayout.NORTH);
		getContentPane().add(pnlS, BorderLayout.SOUTH);
		butn.addActionListener(new ActionListener() 
		{ public void actionPerformed(ActionEvent e){ dispose(); } });
	}
	
	
	protected void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		// Disposes on the window's close button, after the default handling has run.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			 dispose();
	}
	
}
