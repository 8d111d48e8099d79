/*
 * Displays one changer model as a panel. The owner is shown in a titled border (or an etched
 * border when the owner is hidden), with name and value labels in the centre, a column of input
 * markers on the west side and at most one output marker on the east. initForModel copies the
 * model's location, labels and connections into the panel. Both setLocation overrides write the
 * position back to the model, so a model must be set before any location change. Left-click
 * toggles selection, clicking the value label edits, right-click opens an
 * Edit/Select/Cut/Copy/Delete menu, and copy and paste go through CffReflection.
 */
package ri.core.structdEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import ri.core.cff.CffReflection;
import ri.core.display.EditrFactory;
import ri.core.display.RiComponentEditor;
import ri.core.display.RiSelectable;
import ri.core.instrument.IChangerModel;
import ri.core.instrument.RiTester;
import ri.core.panel.ActionList;
import ri.core.panel.ActionListListener;

public class ChgrButnView extends JPanel
                            implements ClipboardOwner, RiSelectable
{


    private RiTester   _tester = null;
    private IChangerModel _model;

    private JLabel     _lblVal = new JLabel(" "); // the value
    private JLabel     _lblName= new JLabel(" ");  // testplan symName
    private JPanel     _pnlInputs = new JPanel(); // a col of input flags
    private JPanel     _pnlOutput = new JPanel(); // single slot on rt side

    private boolean    _showOwner= true; // shows owner



    private TitledBorder _bordrOwner = null;

    /**
     * Starts true, but guiInit immediately calls setSelected(false), so new views begin
     * unselected.
     */
    private boolean    _selected = true;


    private static final Dimension spacerSize = new Dimension(5,0);
    private static final Box.Filler _valSpacer =
      new Box.Filler(spacerSize, //min
                     spacerSize, //preferred
                     spacerSize);//max
    private static final Color colorSelected = Color.gray;
    /**
     * Static, so each new view overwrites it with its own default background.
     */
    private static Color colorUnselected;
    private static Color colorNoEditor = new Color(214, 214, 214);




    /**
     * guiInit runs before the model is set, so the owner border starts with an empty title until
     * initForModel fills it.
     */
    public ChgrButnView(IChangerModel m, RiTester tester, boolean showOwner) {
        _showOwner = showOwner;
        guiInit();

         _tester = tester;
        initForModel(m);
    }

    /**
     * Passes this view as ClipboardOwner; lostOwnership ignores losing the clipboard.
     */
    protected void doCopy() { CffReflection.copyToClipboard(_model, this); }
    protected void doCut()  { doCopy(); doDelete(); }
    /**
     * Requires a parent; the view is detached and the parent revalidated so the remaining
     * components are laid out again.
     */
    protected void doDelete() {
        Container parent = getParent();
        parent.remove(this);
        parent.validate();  // this method reinits gui layout, needs to be done.
    }
    /**
     * The editor is found in this order: the model's own; else the editor of the tester's changer
     * with key "owner-name" (just the name when owner is null), e.g. "Pump-Speed"; else a new one
     * from EditrFactory. Whichever is found is stored on the model for reuse. A cancelled edit
     * leaves the value untouched.
     */
    protected void doEdit() {

        if (_model == null) { return; }


        RiComponentEditor editr = _model.getEditr();
        if (editr == null && _tester != null) {
            // borrow the editor of the tester's changer with the same key
            String key = (_model.getOwner() == null)?
                          "" : ((_model.getOwner().toString()) + '-');
            key += _model.getName();
            IChangerModel chgrModel = _tester.getChangerFor(key);
            if (chgrModel != null) {
                editr = chgrModel.getEditr();
                _model.setEditr(editr);
            }
        }
        if (editr == null) {
            editr = EditrFactory.makeEditrFor(_model);
            _model.setEditr(editr);
            setSelected(isSelected());
        }

        if (editr == null) { return; }


        // getLocationOnScreen needs the view to be showing.
        editr.setupEditor(_model.getName(), getLocationOnScreen());

        Object val = _model.getValue();
        editr.setInitialValue((val==null)? "" : (val.toString()));
        editr.show();

        if (editr.checkCancelled()) { return; }

        // The edited string replaces the model value, and the label is refreshed from the model.
        _model.setValue(editr.getValueHolder().getStringValue());
        updateValue();
    }
    protected void doMouseLeftClick(MouseEvent e) {
        setSelected(! isSelected());
    }
    protected void doMouseRightClick(MouseEvent e) {
        ActionListListener actn = new ActionListListener() {

            String[] _actions = new String[] {
                "Edit", "Select", "Cut", "Copy", "Delete" };


            public Object[] getActions() { return _actions; }
            public void doAction(int index, MouseEvent e) {
                switch (index) {
                    case 0 : doEdit(); break;
                    case 1 : setSelected(! isSelected()); break;
                    case 2 : doCut(); break;
                    case 3 : doCopy(); break;
                    case 4 : doDelete();break;

                }
            }
        };
        new ActionList(this, e, actn).setVisible(true);

    }
    /**
     * Any exception from reading the clipboard is swallowed, and a clipboard object that is not an
     * IChangerModel is ignored, leaving the current model.
     */
    protected void doPaste() {

       try {
           Object ob = CffReflection.createFromClipboard();
           if (ob instanceof IChangerModel) {
               initForModel((IChangerModel)ob);
           }
       } catch (Exception e) { }
    }

    /**
     * Returns null rather than an empty list when there are no input markers; otherwise the list
     * is sized to the child count.
     */
    public ArrayList getChgrButnInputs() {

        ArrayList list = null;
        Component co;
        Component[] coa = _pnlInputs.getComponents();
        int cnt = (coa == null) ? 0 : coa.length;
        for (int i = 0; i < cnt; i++) {
            co = coa[i];
            if (co instanceof ChgrButnInput) {
                if (list == null) { list = new ArrayList(cnt);}
                list.add(co);
            }
        }
        return list;
    }

    /**
     * Returns the first output marker in the east panel, or null.
     */
    public ChgrButnOutput getChgrButnOutput( ) {
        Component co;
        Component[] coa = _pnlOutput.getComponents();
        int cnt = (coa == null) ? 0 : coa.length;

        for (int i = 0; i < cnt; i++) {
            co = coa[i];
            if (co instanceof ChgrButnOutput) {
                return (ChgrButnOutput)co;
            }
        }
        return null;
    }

    public IChangerModel getChangerModel() { return _model; }

    /**
     * Hiding the owner discards the titled border, so showing it again builds a fresh one through
     * updateOwner.
     */
    public void setShowOwner(boolean b) {
        _showOwner = b;
        if (_showOwner) {
            updateOwner();
            setBorder(_bordrOwner);
        } else {
            _bordrOwner = null;
            setBorder(new EtchedBorder());
        }

    }


    private void guiInit() {

        setLayout(new BorderLayout());
        colorUnselected = getBackground();
        setOpaque(true);
        setSelected(false);

        setShowOwner(_showOwner);

        _lblVal.setBorder(new EtchedBorder());
        JPanel pnlCenter = new JPanel();

        pnlCenter.add(_lblName);
        pnlCenter.add(_lblVal);

        _pnlInputs.setLayout(new BoxLayout(_pnlInputs, BoxLayout.Y_AXIS));
        _pnlOutput.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        add(_pnlInputs, BorderLayout.WEST);
        add(pnlCenter, BorderLayout.CENTER);
        add(_pnlOutput,BorderLayout.EAST);

        _lblVal.addMouseListener(new MouseAdapter () {
            public void mouseClicked(MouseEvent e) {
               int mods = e.getModifiers();
               if ((mods & MouseEvent.BUTTON1_MASK) != 0) { doEdit(); }
            }
        });

        addMouseListener(new MouseAdapter () {
            public void mouseClicked(MouseEvent e) {

               int mods = e.getModifiers();

               if ((mods & MouseEvent.BUTTON1_MASK) != 0) {
                   doMouseLeftClick(e);
               }
               if ((mods & MouseEvent.BUTTON3_MASK) != 0) {
                   doMouseRightClick(e);
               }
            }
        });
    }


    /**
     * A null model returns early and leaves the previous labels and markers in place. A non-null
     * location goes through setLocation(Point), which writes the same point back to the model.
     */
    public void initForModel(IChangerModel chgrModel) {

        _model = chgrModel;

        if (_model == null) { return; }
        Point p = _model.getRiLocation();
        if (p != null) { setLocation(p); }

        updateOwner();
        updateName();
        updateValue();
        updateConnections();

        setSelected(isSelected());

        // as done for change in element contents
        invalidate();
        // revalidate asks the enclosing containers to lay out again after the labels and markers
        // change.
        revalidate();  // upward propagation of changes
    }

    public boolean isSelected() { return _selected; }


    public void lostOwnership(Clipboard clip, Transferable contents) { }

    /**
     * Also catches positions set by layout code such as AutoPopSinglePane.reLayout. _model must be
     * non-null here.
     */
    @Override
    public void setLocation(int x, int y) {
        super.setLocation(x,y);
        // do this here for any location set by autoplacer, etc
        _model.setRiLocation(getLocation());
    }

    @Override
    public void setLocation(Point p) {
        super.setLocation(p);
        _model.setRiLocation(p);
    }

    public void setSelected(boolean b) {
        _selected = b;
        // An unselected view uses colorNoEditor rather than colorUnselected.
        if (b) {
            setBackground(colorSelected);
        } else {
            setBackground(colorNoEditor);
        }
    }

    public void setTester(RiTester t) { _tester = t; }

    /**
     * Rebuilds the markers from scratch: one input marker per entry, with a null entry giving a
     * blank, disabled marker, and an output marker only when the result name is non-null.
     */
    private void updateConnections() {

        _pnlInputs.removeAll();
        _pnlOutput.removeAll();

        Object[] oa  = _model.getInputConns();
        int cnt  = (oa == null) ? 0 : oa.length;
        Object        ob;

        for (int i = 0; i < cnt; i++) {
            ob = oa[i];
            String tag = (ob == null)? null : ob.toString();
            _pnlInputs.add( new ChgrButnInput(tag));
        }

        String resultName = _model.getResultName();
        if (resultName != null) {
            _pnlOutput.add(new ChgrButnOutput(resultName));
        }
    }

    private void updateName() {
        String sName = (_model == null)? null : _model.getName();
        if (sName == null) { sName = "N/A"; }
        _lblName.setText(sName);
    }
    private void updateOwner() {
        if (_showOwner) {
            Object owner     = (_model == null)? null : _model.getOwner();
            String sOwner    = (owner == null)? "" : owner.toString();
            if (_bordrOwner == null) { _bordrOwner = new TitledBorder(" "); }
            _bordrOwner.setTitle(sOwner);
        }

    }
    /**
     * hasDisplayableValue is called before any null check, so _model must be non-null. Example:
     * value 5 with units "V" shows "5 V", and a null value shows "-". Without a displayable value
     * the label is hidden.
     */
    private void updateValue() {

        if (_model.hasDisplayableValue()) {
            Object value = (_model == null)? null : _model.getValue();
            String sVal  = (value == null)?"-" : value.toString();
            String sUnits= (_model == null)?null: _model.getUnits();
            if (sUnits != null) { sVal += " " + sUnits; }
            _lblVal.setText(sVal);
        } else {
            _lblVal.setVisible(false);
        }
    }

}
