/*
 * Non-modal dialog that searches a digital pattern's vectors for a sequence of states, typed as
 * text, on one chosen signal. On a hit it moves the view and places markers 0 and 1 around the
 * match. Rows of PinSearchPanel can be added and removed, but doSearch reads only the first row.
 * setParameters supplies the pattern and signal names that the search needs. findMatch streams the
 * chosen signal's byte from each vector into searchAlong, a prefix-table style matcher whose
 * progress is kept in _matchOn and _matchNdx and reset on each call.
 */
package ri.app.digital.logicanal;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import ri.core.digital.waveform.DigitalVector;
import ri.core.digital.waveform.Pattern;
import ri.core.digital.waveform.Patterns;
import ri.core.digital.waveform.RiDigitalPattern;
import ri.core.digital.waveform.RiDigitalPatternVectorIterator;
import ri.core.digital.waveform.SubPattern;
import ri.core.panel.Emit;

public class PinPatternSearchDialog extends JDialog {

  private RiDigitalPattern _digitalPattern;
  private MarkerSupport    _patternView;
  /**
   * Counts how many leading bytes of _matchOn the latest vectors have matched; findMatch,
   * searchAlong and fallbackLen share it.
   */
  private int          _matchNdx = 0;
  private byte []      _matchOn;
  private int          _matchOnLen = 0;
  private String []    _signalNames = null;
  private JPanel       _pnlC = new JPanel(new GridLayout(0,1));

  public PinPatternSearchDialog(MarkerSupport patternView) {
    super((Frame)null, "Search", false);

    _patternView = patternView;

    guiInit();

    pack();
    setLocation(100,200);
  }

  private void guiInit() {
    JPanel pnlN = new JPanel();

    JButton butnSearch = new JButton("Search");
    JButton butnAddPin = new JButton("Add");
    JButton butnRemovePin = new JButton("Remove");

    _pnlC.setBorder(new TitledBorder("Search Sequence"));

    addPinPanel(null,null);

    pnlN.add(butnSearch);
    pnlN.add(butnAddPin);
    pnlN.add(butnRemovePin);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(pnlN,  BorderLayout.NORTH);
    getContentPane().add(_pnlC, BorderLayout.CENTER);

    butnSearch.addActionListener(  new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          doSearch();
        }
      }
    );

    butnAddPin.addActionListener(  new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // New rows get the names from the last setParameters call, with no signal preselected.
          addPinPanel(_signalNames,null);
        }
      }
    );

    butnRemovePin.addActionListener(  new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          removePinPanel(-1);
        }
      }
    );
  }

  private int getPinPanelCnt() {
    return _pnlC.getComponentCount();
  }

  private PinSearchPanel getPinPanel(int which) {
    return (PinSearchPanel)_pnlC.getComponent(which);
  }

  private void addPinPanel(String [] signalNames, String selectedSignalName) {
    PinSearchPanel p = new PinSearchPanel(this,signalNames,selectedSignalName);
    _pnlC.add(p);
    validate();
    pack();

  }

  /**
   * A negative or too-large index removes the last row; nothing happens when no rows remain.
   */
  private void removePinPanel(int which) {
    int maxNdx = _pnlC.getComponentCount()-1;
    if (maxNdx < 0) {
      return;
    }
    if (which < 0) {
      which = maxNdx;
    }
    if (which > maxNdx) {
      which = maxNdx;
    }
    _pnlC.remove(which);
    validate();
    pack();
  }

  /**
   * Gives the first row's text field focus before showing, so typing goes straight into the search
   * text.
   */
  public void setVisible(boolean b) {
    if (b && getPinPanelCnt() > 0) {
      PinSearchPanel pp = getPinPanel(0);
      pp.setForFocus();
    }
    super.setVisible(b);
  }

  /**
   * Keeps the names so rows added later with the Add button get the same list.
   */
  private void initSignalNamesComboBoxes(String [] signalNames, String selectedSignalName) {
    _signalNames = signalNames;
    int cnt = getPinPanelCnt();
    for (int i=0; i<cnt; i++) {
      getPinPanel(i).initSignalNamesComboBox(signalNames, selectedSignalName);
    }
  }

  public void setParameters(RiDigitalPattern digitalPattern, String searchSignalName) {
    _digitalPattern = digitalPattern;
    try {
      initSignalNamesComboBoxes(_digitalPattern.getSignals().getNamesAsArray(), searchSignalName);
    }
    catch (Exception e) {
      Emit.out("No Signal Names");
    }
  }

  public void doSearch() {
    try {
      String signalName = getPinPanel(0).getSelectedPinName();
      String criteria = getPinPanel(0).getSearchText();
      // Searching starts one vector past marker 0, and a hit moves marker 0 to the match start, so
      // pressing Search again finds the next occurrence.
      int startVecNdx = _patternView.getVectorIndexOfMarker(0)+1;
      int startNdx = findMatch(_digitalPattern, criteria, signalName, startVecNdx);
      // endNdx is one past the last matched vector: a three-character match starting at 10 puts
      // the markers at 10 and 13.
      int endNdx = startNdx + criteria.length();
      if (startNdx < 0) {
        Emit.out("Pattern not found");
      }
      else {
        Emit.out("Matched at [" + startNdx +  ".." + endNdx + "]");
      }
      if (_patternView != null) {
        if (startNdx >= 0) {
          _patternView.jumpToVector(startNdx,false);
          _patternView.setMarkerAtVector(0, startNdx);
          _patternView.setMarkerAtVector(1, endNdx);
        }
        else {
           _patternView.setMarkerAtVector(0, -1);
           _patternView.setMarkerAtVector(1, -1);
        }
      }
    }
    catch (Exception e) {
      // Any exception during the search, such as there being no rows, is reported as no signal
      // selected.
      Emit.out("No Signal Selected");
    }
  }

  /**
   * searches a pattern for a bit string on the named signal
   * starting at the specified vector index
   */
  public int findMatch(RiDigitalPattern pattern, String matchCriteria, String signalName, int searchStartNdx) {
    if (pattern == null) {
      return -1;
    }
    if (matchCriteria == null || matchCriteria.length() == 0) {
      return -1;
    }
    if (signalName == null) {
      return -1;
    }
    // Each character's byte is compared directly with the signal's byte in a vector, so the text
    // must use the same byte codes the vectors store; getBytes uses the platform default charset.
    _matchOn     = matchCriteria.getBytes();
    _matchOnLen  = _matchOn.length;
    _matchNdx  = 0;
    int ndxSgnl = -1;


    int vecNdx = 0;
    RiDigitalPatternVectorIterator iter = pattern.vectorIterator();
    SubPattern subPattern = null;
    while (iter.hasNext()) {
      SubPattern currentSubPattern = iter.getCurrentSubPattern();
      // The signal's column index is looked up again only when the sub-pattern changes, and only
      // if the new sub-pattern lacks the same name at the cached column. A value of -1 means the
      // signal is absent and those vectors are not searched.
      if (currentSubPattern != subPattern) {
        subPattern = currentSubPattern;
        String [] signalNames = subPattern.getSubPatternSignalNames();
        int signalNamesLen = (signalNames==null)
                             ? 0
                             : signalNames.length
                             ;
        if (ndxSgnl < 0 || ndxSgnl >= signalNamesLen || !signalNames[ndxSgnl].equals(signalName)) { // maintain signal name index
          ndxSgnl = -1;
          for (int i=0; i<signalNamesLen && ndxSgnl<0; i++) {
            if (signalNames[i].equals(signalName)) {
              ndxSgnl = i;
            }
          }
        }
      }
      DigitalVector lv = PatternGuiViewPanel.getNextVectorFrom(iter);
      byte [] vec = (lv==null) ? null : lv.getBytes(); // current vector
      // Vectors before the start index are counted but not fed to the matcher, so a match cannot
      // begin before searchStartNdx.
      if (vecNdx >= searchStartNdx) {
        if (ndxSgnl >= 0) {
          if (searchAlong(vec[ndxSgnl])) {
            // vecNdx is the vector holding the last matched byte, so the match starts length-1
            // vectors earlier: a 3-byte match ending at vector 12 starts at 10.
            return vecNdx - _matchOn.length + 1;
          }
        }
      }
      vecNdx++;
    }
    return -1;
  }

  /**
   * After a partial match, a mismatch drops _matchNdx to the longest shorter prefix that still
   * fits, and the same byte is tried again. The recursion ends because each fallback is strictly
   * smaller, reaching 0 at worst.
   */
  private boolean searchAlong(byte b) {
    if (_matchOn[_matchNdx] == b) {
      _matchNdx++;
      if (_matchNdx >= _matchOnLen) {
        return true;
      }
    }
    else if (_matchNdx > 0) {
      _matchNdx = fallbackLen(_matchNdx);
      return searchAlong(b);
    }
    return false;
  }

  /**
   * Returns the length of the longest proper prefix of the matched bytes that is also their
   * suffix, trying lengths from matched-1 downward. For criteria 110 with matched 2, byte 0 equals
   * byte 1, so it returns 1.
   */
  private int fallbackLen(int matched) {
    for (int k = matched - 1; k > 0; k--) {
      boolean same = true;
      for (int i = 0; i < k && same; i++) {
        same = (_matchOn[i] == _matchOn[matched - k + i]);
      }
      if (same) {
        return k;
      }
    }
    return 0;
  }

  /**
   * Same matcher without a start index, walking patterns and sub-patterns by position. It takes
   * vectors from the iterator only inside sub-patterns that contain the signal, so the returned
   * index counts only those vectors.
   */
  public int findMatch_ORIG(RiDigitalPattern pattern, String matchCriteria, String signalName) {
    if (pattern == null) {
      return -1;
    }
    if (matchCriteria == null || matchCriteria.length() == 0) {
      return -1;
    }
    if (signalName == null) {
      return -1;
    }
    _matchOn     = matchCriteria.getBytes();
    _matchOnLen  = _matchOn.length;
    _matchNdx  = 0;
    Patterns patterns = pattern.getPatterns();
        int pCnt = (patterns==null) ? 0 : patterns.size();
        int ndxSgnl = -1;

    int vecNdx = 0;
    Iterator iter = pattern.vectorIterator();
    for (int ndxPatrn=0; ndxPatrn<pCnt; ndxPatrn++) {
      Pattern p = (Pattern) patterns.get(ndxPatrn);
      int spCnt = p.size();
      for (int ndxSubPatrn=0; ndxSubPatrn<spCnt; ndxSubPatrn++) {
        SubPattern sp = p.getSubPatternAt(ndxSubPatrn);
        String [] signalNames = sp.getSubPatternSignalNames();
            int signalNamesLen = (signalNames==null)
                                 ? 0
                                 : signalNames.length
                                 ;
        if (ndxSgnl<0 || ndxSgnl>=signalNamesLen || !signalNames[ndxSgnl].equals(signalName)) { // maintain signal name index
          ndxSgnl = -1;
          for (int i=0; i<signalNamesLen && ndxSgnl<0; i++) {
            if (signalNames[i].equals(signalName)) {
              ndxSgnl = i;
            }
          }
        }
        if (ndxSgnl >= 0) {
          int splen = sp.getVectorEntriesCnt();
          for (int n=0; n<splen; n++) {
            byte [] v = sp.getVectorBytesFor(n);
            int sgnlCntV = (v==null) ? 0 : v.length;
            if (signalNamesLen > sgnlCntV) signalNamesLen = sgnlCntV;

            DigitalVector lv = PatternGuiViewPanel.getNextVectorFrom(iter);
            byte [] vec = (lv==null) ? null : lv.getBytes(); // current vector
            if (searchAlong(vec[ndxSgnl])) {
              return vecNdx - _matchOn.length + 1;
            }
            vecNdx++;
          }
        }
      }
    }
    return -1;
  }
}
