/*
 * A modal editor that parses a layout script into PlaceHolder components, lists them, and places
 * them in a panel laid out by RtPanelLayout. Each placeholder is added under its frame-ratio
 * constraint and nested inside the placeholder whose id matches its owner id. setFrom clears and
 * rebuilds everything from the script, and getText serialises the placeholders back in script
 * order. doSelectFor keeps the list selection, the highlight and the description panel in step. It
 * relies on each placeholder's uid being its index in both _phList and the list model. doUpdate
 * and updateFrameRatioToMatchCurrent re-add a placeholder with a new constraint so the layout
 * picks it up.
 */
package ri.core.rtpanel.viewer;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ri.core.container.RiListModel;
import ri.core.panel.Emit;
import ri.core.rtpanel.RtPanel;
import ri.core.rtpanel.RtPanelLayout;

public class WhiteboardLayoutEditor extends JDialog
{
    // --------------------------------------------------------------------------------
    private JList		_jlistItems;
    private RiListModel		_listModelItems		= new RiListModel();
    private DescriptionPanel	_pnlDescrip		= new DescriptionPanel(this);
    private JPanel		_pnlMain		= new JPanel(new RtPanelLayout());
    /**
     * Placeholders in script order; setFrom assigns uid = index, an equality that doSelectFor
     * depends on.
     */
    private ArrayList<PlaceHolder>	_phList		= new ArrayList<PlaceHolder>();
    private JRadioButton	_rdoShowClasses		= new JRadioButton("Class");
    private JRadioButton	_rdoShowNames		= new JRadioButton("Name");
    /**
     * The top pane's identifier; placeholders whose owner equals it are placed directly on
     * _pnlMain.
     */
    private String		topName			= "top";
    private boolean		_cancelled		= false;
    /**
     * Only updateFrameRatioToMatchCurrent sets this, and clear resets it.
     */
    private boolean		_modified		= false;
    private JSplitPane		_split;
    // --------------------------------------------------------------------------------
    public WhiteboardLayoutEditor(JDialog parent)
    {
	super(parent, "Whiteboard Layout Editor", true);
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	guiInit();
	setSize(200, 100);
	validate();
	setLocationRelativeTo(parent);
	// This runs after setSize and validate so the split pane has a width whose half it can take.
	_split.setDividerLocation(0.5);
    }
    // ................................................................................
    private void guiInit()
    {
	_jlistItems = new JList(_listModelItems);
	_jlistItems.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	_pnlMain.setBorder(new EtchedBorder());
	_pnlMain.setOpaque(true);
	_pnlMain.setBackground(PlaceHolder._colorBgndDefault);
	ButtonGroup group = new ButtonGroup();
	group.add(_rdoShowClasses);
	group.add(_rdoShowNames);
	_rdoShowClasses.setSelected(true);
	// The show-names flag is set through the class, so every placeholder shares it; here it starts
	// matching the default "Class" selection.
	PlaceHolder.setShowNames(_rdoShowNames.isSelected());
	JPanel pnlShow = new JPanel();
	pnlShow.setBorder(new TitledBorder("Show"));
	pnlShow.add(_rdoShowClasses);
	pnlShow.add(_rdoShowNames);
	JButton butnOk = new JButton("OK");
	JButton butnCancel = new JButton("Cancel");
	JPanel pnlControl = new JPanel();
	pnlControl.setBorder(new TitledBorder("Exit"));
	pnlControl.add(butnOk);
	pnlControl.add(butnCancel);
	JPanel pnlS = new JPanel();
	pnlS.add(pnlControl);
	pnlS.add(pnlShow);
	_split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
	    new JScrollPane(_pnlDescrip),
	    _pnlMain
		);
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(new JScrollPane(_jlistItems), BorderLayout.WEST);
	getContentPane().add(_split, BorderLayout.CENTER);
	getContentPane().add(pnlS, BorderLayout.SOUTH);
	butnOk.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e) {	doOk();	    }
	});
	butnCancel.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e) {	doCancel();	    }
	});
	_jlistItems.addListSelectionListener(new ListSelectionListener()
	{
	    public void valueChanged(ListSelectionEvent e)
	    {
		int ndx = _jlistItems.getSelectedIndex();
		// A negative index appears when the selection is cleared, for example by
		// doSelectFor(null), and is ignored.
		if (ndx < 0)
		    return;
		PlaceHolder ph = (PlaceHolder)_listModelItems.getElementAt(ndx);
		doSelectFor(ph, true);
	    }
	});
	_rdoShowClasses.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		// Each placeholder is invalidated so its size is recomputed for the new label kind, and
		// validate then re-lays out the dialog.
		PlaceHolder.setShowNames(_rdoShowNames.isSelected());
		for (PlaceHolder ph : _phList)
		{	ph.invalidate();	}
		validate();
	    }
	});
	_rdoShowNames.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		PlaceHolder.setShowNames(_rdoShowNames.isSelected());
		for (PlaceHolder ph : _phList)
		{	ph.invalidate();	}
		validate();
	    }
	});
    }
    // ................................................................................
    private void doOk()
    {
	_cancelled = false;
	setVisible(false);
    }
    // ................................................................................
    private void doCancel()
    {
	_cancelled = true;
	setVisible(false);
    }
    // ................................................................................
    public boolean isCancelled() {	return _cancelled;    }
    public boolean isModified() {	return _modified;    }
    // ................................................................................
    public void doUpdate(PlaceHolder ph)
    {
	// The description panel's text is applied to the placeholder first, which may change its frame
	// ratio or owner. The placeholder is then removed and re-added so the layout registers the new
	// constraint under the current owner, falling back to the main panel.
	if (ph == null)
	    return;
	// make sure that the position is set correctly
	ph.setFrom(_pnlDescrip.getText());
	Container owner = getOwnerFor(ph);
	if (owner == null)
	    owner = _pnlMain;
	owner.remove(ph);
	owner.add(ph.getFrameRatio(), ph);
	validate();
    }
    // ................................................................................
    public void clear()
    {
	_modified = false;
	_listModelItems.clear(true);
	_pnlDescrip.clear();
	_phList.clear();
	// Only direct children of the main panel are removed; nested placeholders leave with their
	// parents.
	while (_pnlMain.getComponentCount() > 0)
	{
	    _pnlMain.remove(0)	;
	}
	topName = "top";
    }
    // ................................................................................
    public void doSelectFor(PlaceHolder ph, boolean forceUpdate)
    {
	int	phCnt = _phList.size();
	// A null placeholder clears the list selection, the description and every highlight.
	if ( ph == null)
	{
	    _jlistItems.clearSelection();
	    _pnlDescrip.clear();
	    for (int i = 0; i < phCnt; i++)
	    {
		PlaceHolder _ph = _phList.get(i);
		_ph.setHighlighted(false);
	    }
	    validate();
	    return;
	}
	int selUid = ph.getUid();
	boolean doValidate = false;
	int selNdx = _jlistItems.getSelectedIndex();
	// For example, if uid 2 is passed while row 0 is selected, row 2 gets selected. That fires the
	// list listener, which calls back here with forceUpdate true, and in that nested call the
	// index already equals the uid, so it does not recurse again.
	if (selUid != selNdx)
	{
	    _jlistItems.setSelectedIndex(selUid);
	    doValidate = true;
	}
	_pnlDescrip.setFrom(ph);
	for (int i = 0; i < phCnt; i++)
	{
	    PlaceHolder _ph = _phList.get(i);
	    _ph.setHighlighted(i == selUid);
	}
	if (doValidate || forceUpdate)
	    validate();
    }
    // ................................................................................
    public void updateFrameRatioToMatchCurrent(PlaceHolder ph)
    {
	// A new ratio is derived from the placeholder's current pixel location and size relative to
	// its owner. A null result changes nothing, _modified included.
	Container owner = getOwnerFor(ph);
	if (owner == null)
	    owner = _pnlMain;
	String newFrameRatio = 
	    RtPanelLayout.getFrameRatioFor(owner.getSize(), ph.getLocation(), ph.getSize());
	if (newFrameRatio != null)
	{
	    _modified = true;
	    ph.setFrameRatio(newFrameRatio);
	    _pnlDescrip.setFrom(ph);
	    owner.remove(ph);
	    owner.add(newFrameRatio, ph);
	    validate();
	}
    }
    // ................................................................................
    public String getFrameRatioFor(PlaceHolder ph)
    {
	// This is the same computation as in updateFrameRatioToMatchCurrent, but it only reports the
	// ratio and applies nothing.
	Container owner = getOwnerFor(ph);
	if (owner == null)
	    owner = _pnlMain;
	return RtPanelLayout.getFrameRatioFor(owner.getSize(), ph.getLocation(), ph.getSize());
    }
    // --------------------------------------------------------------------------------
    public String getText()
    {
	int cnt = _phList.size();
	StringBuilder sb = new StringBuilder();
	for (int i = 0; i < cnt; i++)
	{
	    // The full descriptions are concatenated in parse order, so the output order follows the
	    // original "^" lines.
	    sb.append(_phList.get(i).getFullDescription(true));
	}
	return sb.toString();
    }
    // ................................................................................
    public void setFrom(String script, int cursorPos)
    {
	clear();
	String scriptLC = script.toLowerCase();
	int pos = scriptLC.indexOf("toppane");
	// The top identifier is read only when "toppane" appears past the start of the script;
	// otherwise it stays "top".
	if (pos > 0)
	{
	    topName = RiriEditDialog.getValueFor("identifier", script, scriptLC, pos);
	}
	if (topName == null || ! topName.equals("top"))
	{	Emit.out("Note: Top panel identifier = '" + topName + "'");    }
	String windowSz = null;
	// The value after the first "=" following "windowsize" runs to the end of that line and is
	// taken from the lowercased copy. When the key is absent it defaults to "200@100".
	pos = scriptLC.indexOf("windowsize");
	if (pos >= 0)
	{
	    pos = scriptLC.indexOf("=", pos);
	    if (pos >= 0)
	    {
		pos++;
		int lineEnd = RiriEditDialog.getEndOfLine(scriptLC, pos);
		windowSz = scriptLC.substring(pos, lineEnd).trim();
	    }
	}
	if (windowSz == null)
	    windowSz = "200@100";
	RtPanel.setWindowSize(_pnlMain, windowSz);
	BufferedReader din = new BufferedReader(new StringReader(script));
	PlaceHolder currentPh = null;
	PlaceHolder preselectPh = null;
	int posCntr = 0;
	while (ready(din))
	{
	    String aline = null;
	    aline = readLine(din);
	    if (aline == null)
		break;
	    // Line lengths exclude line terminators. For example, with cursorPos 5 and the lines "^+a"
	    // then "+b=1", the counter reaches 3 and then 7. On the second line the cursor is below
	    // the counter, so the placeholder opened by the first line is preselected, because
	    // currentPh is captured before that line is processed.
	    posCntr += aline.length();
	    if (cursorPos < posCntr)
	    {
		if (preselectPh == null)
		{
		    preselectPh = currentPh;
		}
	    }
	    aline = aline.trim();
	    // A trimmed line starting with "^" opens a new placeholder whose uid is the current list
	    // size, keeping uid equal to its index.
	    if (aline.startsWith("^"))
	    {
		int uid = _phList.size();
		currentPh = new PlaceHolder(this, uid);
		_phList.add(currentPh);
		currentPh.setPaneType(aline);
	    } else
	    {
		// Lines before the first "^" belong to no placeholder and are dropped.
		if (currentPh != null)
		    currentPh.addContent(aline);
	    }
	}
	
	// Owners are resolved only after the whole script is parsed, so an owner defined later in the
	// script is still found. Every placeholder is listed, but only those with a frame ratio are
	// placed.
	for (PlaceHolder ph : _phList)
	{
	    ph.setToolTipText(ph.getShortDescrip());
	    _listModelItems.add(ph, true);
	    String frameRatio = ph.getFrameRatio();
	    if (frameRatio == null)
		continue;
	    // else add him to the correct panel.
	    Container owner = getOwnerFor(ph);
	    if (owner == null)
		owner = _pnlMain;
	    owner.add(frameRatio, ph);
	}
	doSelectFor(preselectPh, true);
	validate();
    }
    // ................................................................................
    private PlaceHolder getOwnerFor(PlaceHolder ph)
    {
	// Null means the placeholder goes on the main panel. That happens when there is no owner id,
	// when the owner is the top pane, or when no id matches; with duplicate ids the first in
	// script order wins.
	String ownerId = ph.getOwnerId();
	if (ownerId == null)
	    return null;
	if (ownerId.equals(topName))
	    return null;
	for (PlaceHolder each : _phList)
	{
	    String id = each.getId();
	    if (id != null && id.equals(ownerId))
	    {	return each;	}
	}
	return null;
    }
    // --------------------------------------------------------------------------------
    private boolean ready(BufferedReader din)
    {
	// An exception reads as not ready, which ends parsing; the loop also stops when readLine
	// yields null.
	try
	{	return din.ready();     }
	catch (Exception e)
	{	return false;    }
    }
    // ................................................................................
    private String readLine(BufferedReader din)
    {
	try
	{	return din.readLine();     }
	catch (Exception e)
	{	return null;    }
    }
    // --------------------------------------------------------------------------------
    protected void processWindowEvent(WindowEvent e)
    {
	// The superclass runs first, then closing the window is recorded as a cancel, the same as the
	// Cancel button.
	super.processWindowEvent(e);
	if (e.getID() == WindowEvent.WINDOW_CLOSING)
	{
	    doCancel();
	}
    }
}
// ----------------------------------------------------------------------------------------------------
// ....................................................................................................
