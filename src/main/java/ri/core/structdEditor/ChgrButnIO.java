/*
 * A small panel showing a text tag, used as the base for the input and output connection markers
 * on a changer button view. A non-null tag enables the marker and a null tag disables it with
 * empty text. The right-click menu's Connect and Remove entries switch the flag on and off. The
 * flag is kept separately from Swing's enabled state, and subclasses read it to decide their
 * background.
 */
package ri.core.structdEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import ri.core.panel.ActionList;
import ri.core.panel.ActionListListener;

public abstract class ChgrButnIO extends JPanel {

    private static final Font _fontTag = new Font("Arial", Font.PLAIN, 9);

    private JLabel  _lblTag = new JLabel(); // shows the tag
    /**
     * Package-visible so subclass constructors can read it right after super() has applied the
     * tag.
     */
    boolean         _enabled= false;
    Color           _color;

    // Mouse  Right
    private ActionListListener _actionRtMouseButton = null;


    /**
     * setTag must run before guiInit, because guiInit reads _enabled to decide on the border and
     * font.
     */
    public ChgrButnIO(String tag) {
        super(new FlowLayout(FlowLayout.CENTER, 0, 0));
        setTag(tag);

        guiInit();
    }

    public String getTag() { return _lblTag.getText(); }

    /**
     * Example: a marker on screen at (100, 200) with size 20x10 yields (110, 205).
     * getLocationOnScreen throws IllegalComponentStateException unless the component is showing.
     */
    public Point getTargetLoc() {
        Point p = getLocationOnScreen();
        Dimension sz = getSize();
        p.x += sz.width/2;
        p.y += sz.height/2;

        return p;
    }

    private void guiInit() {
        setOpaque(true);

        // Only markers built with a non-null tag get the grey border and small font. Connect or
        // Remove later does not change either.
        if (_enabled) {
            setBorder(new LineBorder(Color.lightGray, 1));
            _lblTag.setFont(_fontTag);
        }

        add(_lblTag);


        // Mouse Right
        _actionRtMouseButton = new ActionListListener() {
            String _actions[] = new String[] {"Connect", "Remove"};

            public Object[] getActions() { return _actions; }

            public void doAction(int index, MouseEvent e) {
                switch (index) {
                    case 0 : doConnectVar();break;
                    case 1 : doDeleteVar(); break;
                }
            }
        };


        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {

                // In a click, the left button is tested first, so a right-click runs only when the
                // left-button bit is absent.
                int mods = e.getModifiers();

                if ((mods & MouseEvent.BUTTON1_MASK) != 0) {
                    mouseLeftClick(e);
                } else if ((mods & MouseEvent.BUTTON3_MASK) != 0) {
                    mouseRightClick(e);
                }

            }

            public void mousePressed(MouseEvent e) {

                int mods = e.getModifiers();

                if ((mods & MouseEvent.BUTTON3_MASK) != 0) {
                    mouseRightPressed(e);
                }
            }

            public void mouseReleased(MouseEvent e) {

                int mods = e.getModifiers();

                if ((mods & MouseEvent.BUTTON3_MASK) != 0) {
                    mouseRightReleased(e);
                }
            }
        });

        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {

                int mods = e.getModifiers();

                if ((mods & MouseEvent.BUTTON3_MASK) != 0) {
                    mouseRightDragged(e);
                }
            }
        });


    }

    public void doConnectVar() {
        _enabled = true;
    }
    public void doDeleteVar() {
        _enabled = false;
    }


    /**
     * Overrides Component.isEnabled to report the tag flag, so setEnabled does not change what
     * this returns.
     */
    public boolean isEnabled() { return _enabled; }


    /**
     * A null tag shows as empty text and clears the flag. Any other string, even an empty one,
     * sets it.
     */
    public void setTag(String s) {
        if (s == null) {
            _enabled = false;
            s = "";
        } else {
            _enabled = true;
        }
        _lblTag.setText(s);
    }



    // -------------------------------------------------
    //  MOUSE  RIGHT
    // -------------------------------------------------
    private void mouseRightClick(MouseEvent e) {
        // Builds and shows a Connect/Remove ActionList anchored to this event.
        new ActionList(this, e, _actionRtMouseButton).setVisible(true);
    }
    private void mouseLeftClick(MouseEvent e) { }



    // non-public

    private void mouseRightDragged(MouseEvent e) { }
    private void mouseRightPressed(MouseEvent e) { }
    private void mouseRightReleased(MouseEvent e) { }

}
