/*
 * Turns a turtle drawing script into an SVG document sized 450 by 500 and hands it to drawFile as
 * a file on disk. setTurtleDrawContent splits the script into key:value commands. It handles click
 * regions, help text and pane size itself and passes every other command to addDrawCmd, which
 * appends one SVG fragment per drawing command to _drawCmds. A current place, colour and stroke
 * carry over from one command to the next, so command order matters. Positions are fractions of
 * the pane with y pointing up; setScale, svgX and svgY map them onto SVG pixels with y pointing
 * down.
 */
package ri.core.panel;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import ri.core.container.KeyValPair;
import ri.core.container.OrderedMap;
import ri.core.guru.GuruMgr;
import ri.core.riri.RiriSep;
import ri.core.rtpanel.RtWidget_PanelPane;
import ri.core.rtpanel.turtle.TurtlePanel_;
import ri.core.rtpanel.turtle.TurtlePos;
import ri.core.rtpanel.turtle.TurtlePosException;
import ri.core.rtpanel.turtle.TurtleWidget;
import ri.core.util.ColorUtil;
import ri.core.util.Csv;
import ri.core.util.PointF;
import ri.core.util.RiString;

/** Turtle panel that collects turtle draw commands into an svg document.
 *  Drawing the resulting svg file is not implemented yet.
 */

public class SvgTurtlePanel extends JPanel implements TurtlePanel_ {   
    private static final boolean _scaleFontsToWindowSize = true;
    private static final int     _fontScalingFactor = 50;
    private static final int     _minFontSize = 9;
    private static final int     _maxFontSize = 14;
    private static final boolean _maintainProportions = true;
    private static final boolean _drawReferenceGrid = false;

    private RtWidget_PanelPane _parent;  
    /**
     * Pane extent used both to parse positions and to fix the aspect ratio in setScale; a
     * 'panesize' command replaces it, so it only affects commands that come after it in the
     * script.
     */
    private TurtlePos _paneSize = new TurtlePos(null);
    private int       _pnlWd       =  0;
    private int       _pnlHt       =  0;
    private float     _pnlScaleX   =  1.0f;
    private float     _pnlScaleY   =  1.0f;
  
    /**
     * Maps a position's name to the TurtlePos that was parsed with it, so that a 'line' command
     * can refer to an earlier position by name.
     */
    private HashMap   _namedEntries    = new HashMap();                
    /**
     * SVG y coordinate of the pane's bottom edge; svgY subtracts scaled heights from it to flip
     * the y axis.
     */
    private int       _top = 0;
    private boolean   _firstTimeDraw = true;    
    /**
     * Shared width-1 stroke, reused whenever a width of 1 is asked for and restored by clear.
     */
    private Stroke     lineWidth1   = new BasicStroke(1);

    private ArrayList<String> _drawCmds = new ArrayList<String>();  // the file to write out

    private OrderedMap _widgets = new OrderedMap(false); // String --> TurtleWidget
    private TurtleWidget _currentWidget = null;
    /**
     * Current place in pane fractions; box, fill and text commands start from it.
     */
    private PointF _place = new PointF();
    private Color _color = Color.black;     // forecolor and linewidth of the following svg elements
    private Stroke _stroke = lineWidth1;
    
    private final static int CMD_3DBOX = 0;
    private final static int CMD_BOX = 1;
    private final static int CMD_CENTERTEXT = 2;
    private final static int CMD_CHARBOX = 3;
    private final static int CMD_DISPLAYTEXT = 4;
    private final static int CMD_FILL = 5;
    private final static int CMD_FORECOLOR = 6;
    private final static int CMD_LINE = 7;
    private final static int CMD_LINEWIDTH = 8;
    private final static int CMD_PLACE = 9;
    private final static int CMD_WIDGET = 10;
    private final static int CMD_WIDGETEND = 11;
    private final static int CMD_BMAP = 12;
    
    private boolean _doingMouseClickEvents = true;
    private boolean _doingMouseDownEvents  = false;    
    private boolean _doingMouseMotionEvents = false;

    public SvgTurtlePanel() {
        // A BorderLayout lets the panel fill the centre of the demo frame in main.
        setLayout(new BorderLayout());  
    }

    public String mimeType() {
        // MIME type of the documents this panel produces.
        return "image/svg+xml";
    }
    
    public void drawFile(File f) throws MalformedURLException {
    }
    
    public void setTurtleDrawContent(String drawingStr) {
        // Adds up the draw commands and puts them into an .svg document

        clear();

        // Splits the script at separator level 3 into one string per command; a null result is
        // treated as an empty script.
        String[] sa = RiriSep.separateAtLevel(3, drawingStr);
        int len = sa == null ? 0 : sa.length;
        _currentWidget = null;
        
        for (int i=0; i<len; i++) {
            KeyValPair kvp = getKeyValPairFor(sa[i]);
            String key = kvp == null ? null : kvp.getKey();

            // Lines that are null, empty or have an empty key give no pair and are skipped
            // quietly.
            if (key != null) {
                // Eat some commands
                if (key.equals("clickregion")) {
                    // A click region belongs to the most recent 'widget'; without one the region
                    // is reported and dropped.
                    if (_currentWidget != null) {
                        try {
                            _currentWidget.addClickRegion(makeNewTurtlePos(kvp.getVal(), false));
                        } catch (Exception ex) {
                            Emit.out("TurtleWidget: Error adding click region: " + ex);
                        }
                    } else {
                        Emit.out("TurtlePanel: Got a 'clickRegion' with no widget defined");
                    }
                    
                } else if (key.equals("help")) {
                    if (_currentWidget != null) {
                        _currentWidget.setHelpString(kvp.getVal());
                    } else {
                        Emit.out("TurtlePanel: Got a 'help' string with no widget defined");
                    }
                    
                } else if (key.equals("panesize")) {
                    try {
                        // Only later commands see the new pane size, because setScale and
                        // makeNewTurtlePos both read _paneSize when they run; on a parse error the
                        // old size is kept.
                        _paneSize = new TurtlePos(null, kvp.getVal(), false);
                    } catch (TurtlePosException ex) {
                        Emit.out("TurtlePanel panesize: " + ex);
                    }
                    
                } else {
                    // The widget is registered before addDrawCmd opens its <g> group, so following
                    // clickregion and help lines attach to it. 'widgetend' does not clear
                    // _currentWidget; it stays current until the next widget or the end of the
                    // script.
                    if (key.equals("widget")) {
                        String name = kvp.getVal().toString();
                        _currentWidget = new TurtleWidget(this, name);
                        _widgets.put(name, _currentWidget);
                    }
                    
                    addDrawCmd(kvp);
                }
            }
        }
        // Cleared at the end so that no widget carries over into a later call.
        _currentWidget = null;
        
        // Now let's write that file and then issue a draw call for it.
        
        String svgString = makeSvgStringFrom(_drawCmds);
        // Relative path, so the file lands in the process's working directory and is overwritten
        // on every call.
        File f = new File("temp$$$.svg");
        try {
            GuruMgr.objSaveToFileSystem(f, null, svgString.getBytes());
            // Save and draw failures are both caught here and reported; they are not thrown to the
            // caller.
            drawFile(f);
        } catch (Exception ex) {
            Emit.out("SvgTurtlePanel. Error drawing svg: " + ex);
            ex.printStackTrace();
        }
    }
    
    /**
     * Wraps the fragments in an XML prolog and an svg root whose width, height and viewBox match
     * the 450 by 500 area that setScale maps into. Fragments are joined in order with no
     * separators.
     */
    private String makeSvgStringFrom(ArrayList<String> drawCmds) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" standalone=\"no\"?>");
        sb.append("<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.0//EN\" ");
        sb.append("\"http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd\">");
        
        // xmlns:xlink isn't presently used for 'href' info
        sb.append("<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" id=\"body\" width=\"450\" height=\"500\" viewBox=\"0 0 450 500\">");
        
        ListIterator iter = drawCmds.listIterator();
        while (iter.hasNext()) {    
            sb.append((String)iter.next());
        }

        sb.append("</svg>");

        return sb.toString();
    }

    /**
     * Chooses the command by its first character and then by its full name, and appends the SVG
     * for it to _drawCmds or updates place, colour or stroke. A known first letter with no
     * matching name leaves ok false, so the command is reported as unrecognized. A
     * TurtlePosException from a bad position drops only that command.
     */
    private void addDrawCmd(KeyValPair kvp) {
        String cmd  = kvp.getKey();
        String arg  = kvp.getVal();
        boolean ok = false;
        TurtlePos tpos = null;
        // Recomputed on every command because a 'panesize' line may have changed the aspect ratio
        // since the last one.
        setScale();

        try {
            switch (cmd.charAt(0)) {
              case '3':
                if (cmd.equals("3dbox")) {
                    tpos = makeNewTurtlePos(arg, false);
                    // Like bmap, a 3dbox moves the place to its left/top corner and also becomes a
                    // click region of the current widget.
                    _place.setLoc(tpos.left, tpos.top);
                    _drawCmds.add(rect(tpos.left, tpos.top, tpos.right, tpos.bot, false));
                    if (_currentWidget != null) {
                        _currentWidget.addClickRegion(tpos);
                    } else {
                        Emit.out("TurtlePanel: Got a "+cmd+" command with no widget defined");
                    }
                    ok = true;
                }
                break;
              case 'b':
                if (cmd.equals("box")) {
                    tpos = makeNewTurtlePos(arg, true);
                    // box and fill draw from the current place to the given point without moving
                    // the place, so several boxes can share one corner.
                    _drawCmds.add(rect(_place.x, _place.y, tpos.x, tpos.y, false));
                    ok = true;
                } else if (cmd.equals("bmap")) {
                    tpos = makeNewTurtlePos(arg, false);
                    _place.setLoc(tpos.left, tpos.top);
                    _drawCmds.add("<image " + boxAttrs(tpos.left, tpos.top, tpos.right, tpos.bot)
                        + " xlink:href=\"ri/core/rtpanel/turtle/testBmap.jpg\"/>");
                    if (_currentWidget != null) {
                        _currentWidget.addClickRegion(tpos);
                    }
                    ok = true;
                }
                break;
              case 'c':
                if (cmd.equals("centertext")) {
                    _drawCmds.add(text(arg, " text-anchor=\"middle\" dominant-baseline=\"middle\""));
                    ok = true;
                } else if (cmd.equals("charbox")) {
                    // Accepted so that it is not reported, but it produces no SVG.
                    ok = true;
                }
                break;
              case 'd':
                if (cmd.equals("displaytext")) {
                    _drawCmds.add(text(arg, ""));
                    ok = true;
                }
                break;
              case 'f':
                if (cmd.equals("fill")) {
                    tpos = makeNewTurtlePos(arg, true);
                    _drawCmds.add(rect(_place.x, _place.y, tpos.x, tpos.y, true));
                    ok = true;
                } else if (cmd.equals("forecolor")) {
                    Color color;
                    try {
                        // A whole number is taken as a colour index; anything else, including a
                        // parse failure, is looked up by name with magenta as the fallback. A null
                        // result keeps the previous colour.
                        color = RiString.getColor(Integer.parseInt(arg));
                    } catch (Exception ex) {
                        color = ColorUtil.getColorFor(arg, Color.magenta);
                    }
                    if (color != null) {
                        _color = color;
                    }
                    ok = true;
                }
                break;
              case 'l':
                if (cmd.equals("line")) {
                    // Expects two endpoints separated by ';'; each one is first looked up as a
                    // named position and only parsed when no entry with that name exists.
                    String[] sa = Csv.toArrayIgnoreQuotes(arg, ';', 0);
                    int len = sa == null ? 0 : sa.length;
                    if (len < 2) {
                        Emit.out("TurtlePanel. Error in 'line' cmd: illegal arg: '"+arg+"'");
                    } else {
                        TurtlePos t0 = getNamedTurtlePos(sa[0]);
                        if (t0 == null) {
                            t0 = makeNewTurtlePos(sa[0], true);
                        }
                        TurtlePos t1 = getNamedTurtlePos(sa[1]);
                        if (t1 == null) {
                            t1 = makeNewTurtlePos(sa[1], true);
                        }
                        if (t0 == null || t1 == null) {
                            Emit.out("TurtlePanel. Error in 'line' cmd: needs two arguments: '"+arg+"'");
                        } else {
                            // Each endpoint is the centre of its position box: x plus half the
                            // width, y minus half the height, in pane fractions before scaling.
                            _drawCmds.add("<line x1=\"" + svgX(t0.x + t0.wd/2) + "\" y1=\"" + svgY(t0.y - t0.ht/2)
                                + "\" x2=\"" + svgX(t1.x + t1.wd/2) + "\" y2=\"" + svgY(t1.y - t1.ht/2) + "\" " + strokeAttrs() + "/>");
                        }
                    }
                    ok = true;
                } else if (cmd.equals("linewidth")) {
                    Stroke stroke;
                    try {
                        float lineWd = Float.parseFloat(arg);
                        // Widths within 0.001 of 1 reuse the shared stroke; an unparsable width
                        // also falls back to width 1 after a message.
                        if (Math.abs(lineWd - 1.0) < 0.001) {
                            stroke = lineWidth1;
                        } else {
                            stroke = new BasicStroke(lineWd);
                        }
                    } catch (Exception ex) {
                        Emit.out("TurtlePanel: Error setting line width to " + arg + ": " + ex);
                        stroke = lineWidth1;
                    }
                    _stroke = stroke;
                    ok = true;
                }
                break;
              case 'p':
                if (cmd.equals("place")) {
                    tpos = makeNewTurtlePos(arg, true);
                    _place.setLoc(tpos.x, tpos.y);
                    ok = true;
                }
                break;
              case 'w':
                if (cmd.equals("widget")) {
                    // Groups all following fragments under an element whose id is the escaped
                    // widget name, until 'widgetend' closes it.
                    _drawCmds.add("<g id=\"" + xml(arg) + "\">");
                    ok = true;
                } else if (cmd.equals("widgetend")) {
                    _drawCmds.add("</g>");
                    ok = true;
                }
                break;
            }
            if (!ok) {
                Emit.out("TurtlePanel: Unrecognized command: " + kvp);
            }
        } catch (TurtlePosException ex) {
            Emit.out("TurtlePanel pos error: " + ex);
        }
    }
    
    /** scales the pane (fractions, y up) into the svg's 450 x 500 as TurtlePanel does into a panel, keeping its proportions */
    private void setScale() {
        // Fixed to the size written into the svg root by makeSvgStringFrom.
        _pnlWd = 450;
        _pnlHt = 500;
        _top = _pnlHt;
        float ratio = _paneSize.wd / _paneSize.ht;
        // Fits the pane into 450 by 500 without distortion. For a square pane the ratio is 1, so
        // scaleX = min(450, 500) = 450 and scaleY = 450; for a 2:1 pane scaleX = min(450, 1000) =
        // 450 and scaleY = 225.
        _pnlScaleX = Math.min(_pnlWd, _pnlHt * ratio);
        _pnlScaleY = _pnlScaleX / ratio;
    }

    private int svgX(float x) {
        return Math.round(x * _pnlScaleX);
    }

    private int svgY(float y) {
        // Flips y so that fraction 0 lies at the bottom. With scaleY 450, y = 0.5 gives 500 - 225
        // = 275.
        return _top - Math.round(y * _pnlScaleY);
    }

    private String strokeAttrs() {
        // The cast relies on _stroke being a BasicStroke; every assignment shown in this class
        // stores one.
        return "stroke=\"" + rgb() + "\" stroke-width=\"" + ((BasicStroke) _stroke).getLineWidth() + "\"";
    }

    private String rgb() {
        return "rgb(" + _color.getRed() + "," + _color.getGreen() + "," + _color.getBlue() + ")";
    }

    /** the x, y, width and height of the svg box between two corners given as pane fractions */
    private String boxAttrs(float x0, float y0, float x1, float y1) {
        // Corners may be given in any order; min and max sort them. For (0.1, 0.2) and (0.3, 0.4)
        // at scale 450: lt = 45, rt = 135, top = 500 - 180 = 320, bot = 500 - 90 = 410, giving a
        // 90 by 90 box.
        int lt = svgX(Math.min(x0, x1)), rt = svgX(Math.max(x0, x1));
        int top = svgY(Math.max(y0, y1)), bot = svgY(Math.min(y0, y1));
        return "x=\"" + lt + "\" y=\"" + top + "\" width=\"" + (rt - lt) + "\" height=\"" + (bot - top) + "\"";
    }

    /** an outlined or filled svg rect between two corners given as pane fractions */
    private String rect(float x0, float y0, float x1, float y1, boolean filled) {
        // Filled rects take the current colour with no outline; outlined ones take no fill and the
        // current stroke colour and width.
        return "<rect " + boxAttrs(x0, y0, x1, y1) + " "
            + (filled ? "fill=\"" + rgb() + "\" stroke=\"none\"" : "fill=\"none\" " + strokeAttrs()) + "/>";
    }

    /** svg text at the current place */
    private String text(String s, String attrs) {
        // Positioned at the current place in the current colour; attrs must begin with a space, as
        // the centertext attributes do, or be empty.
        return "<text x=\"" + svgX(_place.x) + "\" y=\"" + svgY(_place.y) + "\" fill=\"" + rgb() + "\"" + attrs + ">" + xml(s) + "</text>";
    }

    private static String xml(String s) {
        // '&' is replaced first so that the ampersands in the later entities are not escaped a
        // second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Dimension calculateMinSize() {
        // Constant 40 by 40, independent of content and pane size.
        return new Dimension(40, 40);
    }
    
    /**
     * Splits at the first colon and lower-cases only the key, so "Box:0.5,0.5" gives key "box" and
     * value "0.5,0.5". A line with no colon becomes a key with an empty value.
     */
    private KeyValPair getKeyValPairFor(String s) {
        if (s == null) {
            return null;
        }
        if (s.length() == 0) {
            return null;
        }
        String key, val;
        int p = s.indexOf(':');
        if (p < 0) {
            key = s; val = "";
        } else {
            key = s.substring(0, p);
            val = s.substring(p+1);
        }
        if (key == null || key.length() == 0) {
            return null;
        }
        return new KeyValPair(key.toLowerCase(), val);
    }
    
    private TurtlePos getNamedTurtlePos(String name) {
        // Null when no position with that name has been parsed yet; 'line' then parses the text as
        // a position itself.
        return (TurtlePos) _namedEntries.get(name);
    }
    
    @Override
    public TurtlePos makeNewTurtlePos(String s, boolean isXy) throws TurtlePosException {
        TurtlePos tpos = new TurtlePos(_paneSize, s, isXy);
        addNamedTurtlePos(tpos);
        return tpos;
    }
    
    private void addNamedTurtlePos(TurtlePos tpos) {
        if (tpos == null) {
            return;                        
        }
        if (tpos.name == null) {
            return;
        }
        // A later position with the same name replaces the earlier one.
        _namedEntries.put(tpos.name, tpos);
    }
    
    public void clear() {
        // Resets only the drawing state that setTurtleDrawContent builds up; the pane size, named
        // positions and widgets are kept.
        _drawCmds.clear();
        _place.setLoc(0, 0);
        _color = Color.black;
        _stroke = lineWidth1;
        // do stuff with this if we ever use it via our own paints
    }
    
    public static void main(String[] args) {
        try {
            // If the system look and feel cannot be set, the default one stays and startup
            // continues.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        }
        
        JFrame f = new JFrame("SvgPanel Test"); // wait to allocate svgPanel until a frame has been made.
        final SvgTurtlePanel svgPanel = new SvgTurtlePanel();
        final JTextField tfldFname  = new JTextField("/Users/demo/Downloads/batik-1.8/samples/batikLogo.svg",40);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JPanel pnlN = new JPanel(new BorderLayout());
        pnlN.add(tfldFname, BorderLayout.NORTH);
        JPanel pnlS = new JPanel();
        JButton butnDraw  = new JButton("Draw");
        JButton butnClear = new JButton("Clear");
        pnlS.add(butnDraw);
        pnlS.add(butnClear);
        
        f.getContentPane().setLayout(new BorderLayout());
        f.getContentPane().add(pnlN, BorderLayout.NORTH);
        f.getContentPane().add(svgPanel, BorderLayout.CENTER);
        f.getContentPane().add(pnlS, BorderLayout.SOUTH);
        
        // Draw passes the typed path to drawFile; any exception is printed and the frame stays
        // open.
        butnDraw.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    svgPanel.drawFile(new File(tfldFname.getText())); 
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        
        // Clear resets only the collected commands and drawing state; it writes no file.
        butnClear.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                svgPanel.clear();
            }
        });
        
        f.setLocation(100, 100);
        f.setSize(800, 600);
        f.validate();
        f.setVisible(true); 
    }   
}
