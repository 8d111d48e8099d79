/*
 * A frame that shows a PanelRanges above a Close button, which only hides the frame so it can be
 * shown again. fillFrom passes a testplan section entry to the panel. The frame is placed 100
 * pixels right of and below its owner's location, or of the screen centre when there is no owner,
 * then kept on screen.
 */
package ri.core.structdEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * FrameRanges shows Ranges in a new Frame.
 */

public class FrameRanges extends JFrame {

    private Component _owner;

    private static final String _baseTitle = "Ranges";

    private PanelRanges _panelRanges;


    public FrameRanges(Component owner) {

        _owner = owner;

        // init positions the frame before pack, so the placement uses the size the frame has
        // before packing.
        init();
        pack();
    }
    private void init() {


        getContentPane().setLayout(new BorderLayout());
        setTitle(_baseTitle);
        setMyPosition();

        JButton butnClose = new JButton("Close");

        JPanel pnlS = new JPanel();
        pnlS.add(butnClose);

       
        _panelRanges = new PanelRanges();
              
        getContentPane().add(_panelRanges, BorderLayout.CENTER);       
        getContentPane().add(pnlS, BorderLayout.SOUTH);


        butnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { setVisible(false); }
        });


    }

       
    /**
    * Fills the ranges panel from a testplan section entry.
    * @param tpp - Section entry to fill from.
    */

    public void fillFrom(TestplanSectionEntry_ tpp) {     
        
            // Filling is left entirely to PanelRanges; the frame's title and position are not
            // changed.
            _panelRanges.fillFrom(tpp); 
            
    }


    private void setMyPosition() {

        //get display center Pt
        Dimension scnSize = Toolkit.getDefaultToolkit().getScreenSize();
        Point ownerPos;
        if (_owner == null) {
            ownerPos = new Point(scnSize.width/2, scnSize.height/2);
        } else {
            // getLocation is relative to the owner's parent, which for a top-level window is the
            // screen.
            ownerPos = _owner.getLocation();
        }

        Dimension mySize = getSize();

        int xloc, yloc,  offset = 100;
        xloc = ownerPos.x + offset;
        yloc = ownerPos.y + offset;

        // Example on a 1920x1080 screen with the owner at (1800, 50) and a frame 300 wide: xloc
        // 1900 would overflow, so it becomes 1620, and yloc stays 150. The bottom keeps a 30-pixel
        // margin, and both coordinates are held at 10 or more.
        if ((xloc + mySize.width) > scnSize.width) {
            xloc = scnSize.width - mySize.width;
        }
        int bottomMargin = 30;
        if ((yloc + mySize.height) > (scnSize.height - bottomMargin)) {
            yloc = scnSize.height - mySize.height - bottomMargin;
        }

        if (xloc < 10) { xloc = 10; }
        if (yloc < 10) { yloc = 10; }

        setLocation(xloc, yloc);

    }


}
