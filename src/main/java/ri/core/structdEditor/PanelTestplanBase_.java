/*
 * Base for editor panels that hold changer buttons and support copy, cut, delete and paste through
 * the clipboard. A right click records the paste point, makes this panel the paste target and
 * shows an action list whose choices call the edit methods. Items come from a testplan section or
 * from the clipboard. Both routes make a ChgrButnView and add it with the shared drag listener.
 * Subclasses supply the rearrange rule through reLayout, and can restrict pastes to listed class
 * names.
 */
package ri.core.structdEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import ri.app.testerEditor.ChoiceButn;
import ri.core.cff.CffReflection;
import ri.core.container.OrderedMap;
import ri.core.display.DragMouseListener;
import ri.core.display.RiSelectable;
import ri.core.instrument.IChangerModel;
import ri.core.panel.ActionList;
import ri.core.panel.ActionListListener;
import ri.core.panel.Emit;

public abstract class PanelTestplanBase_ extends JPanel
implements ClipboardOwner
{
	/**
	 * Built on the first right click and reused afterwards.
	 */
	protected ActionListListener _actionRtMouseButton = null;
	/**
	 * Point of the last right click, used by the "Paste" action to place the new item.
	 */
	protected Point _pasteLoc = null;
	/**
	 * Attached to every item added through addComponent; when null, items are added without drag
	 * support.
	 */
	protected DragMouseListener _mouseDragListener = null;

	// null allows any paste; otherwise only these class names may be pasted
	protected String[] _allowedPasteClassNames = null;
	
	
	public PanelTestplanBase_(){
		super(new PanelTestplanLayout());
		_mouseDragListener = new DragMouseListener();
		init();
	}

	public PanelTestplanBase_(LayoutManager layout){
		super(layout);
		_mouseDragListener = new DragMouseListener();
		init();
	}

	public PanelTestplanBase_(LayoutManager layout, DragMouseListener dml){
		super(layout);
		_mouseDragListener = dml;
		init();
	}

	public PanelTestplanBase_(DragMouseListener dml){
		super(new PanelTestplanLayout());
		_mouseDragListener = dml;
		init();
	}

	/**
	 * Every item should come in through here, not plain add, so it gets the drag listener.
	 */
	public Component addComponent(Component co){
		this.add(co);
		if (_mouseDragListener != null) {
			co.addMouseListener(_mouseDragListener);
			co.addMouseMotionListener(_mouseDragListener);
		}
		return co;
	}

	public void setSelfAsAutopasteTarget() {
		AutoPaster.instance().setTarget(this);
	}

	/**
	 * Copies a single item, found through getCurrentlySelectedItem. Only ChoiceButn and
	 * ChgrButnView items carry a changer model; other items leave the clipboard unchanged.
	 */
	public void doCopy() {
		Object ob = getCurrentlySelectedItem();
		if (ob == null)
			return;
		IChangerModel chgrModel = null;
		if (ob instanceof ChoiceButn) 
			chgrModel = ((ChoiceButn)ob).getChangerModel();
		if (ob instanceof ChgrButnView) 
			chgrModel = ((ChgrButnView)ob).getChangerModel();
		if (chgrModel != null)
			CffReflection.copyToClipboard(chgrModel, this);
	}

	/**
	 * Copy uses the single item found first, while delete removes every selected RiSelectable
	 * item.
	 */
	public void doCut() {
		doCopy();
		doDelete();
	}

	/**
	 * Only components reporting isSelected are removed; a focused item that is not a selected
	 * RiSelectable stays.
	 */
	public void doDelete() {
		Component[] selecteds = getCurrentlySelectedItems();
		int len = selecteds == null ? 0 : selecteds.length;
		for (int i=0; i<len; ++i)
			this.remove(selecteds[i]);
		validate();
		repaint();
	}

	protected void doMouseLeftClick(MouseEvent e) {
		setSelfAsAutopasteTarget();
	}
	
	protected void doMouseRightClick(MouseEvent e) {
		_pasteLoc = e.getPoint();
		setSelfAsAutopasteTarget();
// *************************  ACTIONLIST REGION ********************************
		if (_actionRtMouseButton == null) {
			// Choices with no case below (Undo, Insert, Print, Save) do nothing when picked.
			_actionRtMouseButton = new ActionListListener() {
			String[] _actions = {
			 "Undo","Cut","Copy","Paste","Delete","Insert","Print","Save","Arrange"};
				public Object[] getActions() { return _actions; }
				// index is the position in _actions
				public void doAction(int index, MouseEvent e) {
					// The index is the position in _actions, so reordering that array changes
					// which method each choice runs.
					switch (index) {
					case 1:   doCut();               break;
					case 2:   doCopy();              break;
					case 3:   doPaste(_pasteLoc);	 break;
					case 4:   doDelete();            break;
					case 8:   reLayout();            break;
					default:  break;
					}
				}
			};
		}

		// A new list is made on each right click, sharing the one listener.
		ActionList al = new ActionList(this, e, _actionRtMouseButton);
		al.setVisible(true);
// **************************  END ACTION LIST REGION **************************
	}	

	/**Returns an appropriate Object, or null if it can't do it */
	public Object doPaste() {		
		// The clipboard's first line is checked against the allowed names before anything is
		// built; a null line refuses the paste.
		String firstLine = CffReflection.getFirstLineFromClipboard();			
		if(!pasteAllowedFor(firstLine)) return null;

		try {
			Object ob = CffReflection.createFromClipboard();
			if (!(ob instanceof IChangerModel)) {
				return null;
			}
			else {
				IChangerModel chgrModel = (IChangerModel)ob;
				Component co = makePanelButn(chgrModel, true);
				this.addComponent(co);
				invalidate();
				validate();
				repaint();
				return co;
			}
		}
		catch (Exception e) {
			Emit.out("***DEBUG.  Error Pasting: "+e);		
			return null;
		}
	}

	public Object doPaste(Point p) {
		Object ob = doPaste();
		// The item is moved only when a point is given and the paste produced a component.
		if (p != null && (ob instanceof Component)) {
			((Component)ob).setLocation(p);
		}	
		return ob;
	}

	private void init() {
		this.setBackground(Color.white);
		this.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int mods = e.getModifiers();
				// Each mask is tested separately, so a click carrying both button bits runs both
				// handlers.
				if((mods&InputEvent.BUTTON1_MASK)!=0) doMouseLeftClick(e);
				if((mods&InputEvent.BUTTON3_MASK)!=0) doMouseRightClick(e);
			}
		});		
	}

	public void lostOwnership(Clipboard clip,Transferable contents) { }

	/**
	* fill a panel from a testplanSectionEntry_ (IE: one section {entries}
	* from a testplan.
	* sample xml from .cff...
	*	<PanelDef paneType="Statics">
	*		<ChgrModels ri.app.multiMeter.Changer_Rotary="10"/>
	*	</PanelDef>
	*
	* If makeList is set, the created buttons are returned in a list.
	*/
	protected ArrayList fillPanelFrom(TestplanSectionEntry_ tpse, 
			String category, boolean showOwner, boolean makeList){

		// The category names a map inside the section's entries; only values that are changer
		// models become buttons, and anything else is skipped.
		OrderedMap entries = tpse.getEntries();
		Map map = (Map)entries.get(category);
		if(map == null) return null;

		ArrayList list = null;
		Iterator it = map.values().iterator();
		while(it.hasNext()){
			Object ob = it.next();
			if(!(ob instanceof IChangerModel)) continue;
			Component co = makePanelButn((IChangerModel)ob, showOwner);
			addComponent(co);

			if(!makeList) continue;
			if(list == null) list = new ArrayList(8);
			list.add(co);
		}

		// Null when the category is missing, when makeList is false, or when no changer models
		// were found.
		return list;

	}	
	
	protected Component makePanelButn(IChangerModel chgr, boolean showOwner){
		return new ChgrButnView(chgr, chgr.getTester(), showOwner);
	}
	
	/**
	 * Gathers the input buttons of every ChgrButnView in this panel; null rather than an empty
	 * list when there are none.
	 */
	public ArrayList getChgrButnInputs(){
		ArrayList results = null;
		Component coa[] = this.getComponents();
		int cnt = coa == null ? 0 : coa.length;		
		for(int i=0;i<cnt;i++){
			Component co = coa[i];
			if(!(co instanceof ChgrButnView)) continue;
			ArrayList list = ((ChgrButnView)co).getChgrButnInputs();
			if(list == null) continue;
			if(results == null) results = new ArrayList();
			results.addAll(list);
		}

		return results;
	}
	
	/**
	 * One output per ChgrButnView at most; null when none has an output.
	 */
	public ArrayList getChgrButnOutputs(){
		ArrayList results = null;
		Component coa[] = this.getComponents();
		int cnt = coa == null ? 0 : coa.length;		
		for(int i=0;i<cnt;i++){
			Component co = coa[i];
			if(!(co instanceof ChgrButnView)) continue;
			ChgrButnOutput cbo = ((ChgrButnView)co).getChgrButnOutput();
			if(cbo == null) continue;
			if(results == null) results = new ArrayList();
			results.add(cbo);
		}

		return results;
	}

   /**
    * Focus wins: the first focused item is returned before any selected RiSelectable is
    * considered.
    */
   private Component getCurrentlySelectedItem() {
		Component[] coa = this.getComponents();
		int len = coa == null ? 0 : coa.length;
		for (int i=0; i<len; ++i) {
			Component co = coa[i];
			if (co.hasFocus())
				return co;
		}
		for (int i=0; i<len; ++i) {
			Component co = coa[i];
			if (co instanceof RiSelectable)
				if (((RiSelectable)co).isSelected())
					return co;
		}
		return null;
   }

   /**
    * Counts first so the array is sized exactly, then fills it in a second pass; returns null, not
    * an empty array, when nothing is selected.
    */
   private Component[] getCurrentlySelectedItems() {
		Component[] coa = this.getComponents();
		int len = coa == null ? 0 : coa.length;
		int cnt = 0;
		for (int i=0; i<len; ++i) {
			Component co = coa[i];
			if (co instanceof RiSelectable)
				if (((RiSelectable)co).isSelected())
					++cnt;
		}
		if (cnt==0) return null;
		Component[] selecteds = new Component[cnt];
		int j=0;
		for (int i=0; i<len; ++i) {
			Component co = coa[i];
			if (co instanceof RiSelectable)
				if (((RiSelectable)co).isSelected())
					selecteds[j++] = co;
		}
		return selecteds;
   }

  /**
   * Names must match exactly, with no prefix or package matching.
   */
  protected boolean pasteAllowedFor(String aClassName){
    if(aClassName == null) return false;
    if(_allowedPasteClassNames == null) return true;
    int len = _allowedPasteClassNames.length;
    for(int i=0;i<len;i++)
      if(aClassName.equals(_allowedPasteClassNames[i])) return true;
    return false;
  }

	public Point getPasteLoc(){return _pasteLoc;}

	/**
	* concrete subclasses implement rules for relayout.
	*/
	protected abstract void reLayout();

	/**
	* Shows the name as a titled border.
	*/
	public void setName(String name) {
		// The name only sets a titled border; a null name leaves the current border.
		if (name != null) {
			this.setBorder(new TitledBorder(name));
		}
	}
		
} // class
