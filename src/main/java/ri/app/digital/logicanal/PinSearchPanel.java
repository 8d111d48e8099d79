/*
 * One search row: a text field for the state sequence beside a combo box of signal names backed by
 * an RiComboBoxModel. Pressing Enter in the text field runs the owning dialog's search, which
 * reads the first row's text and selected name.
 */
package ri.app.digital.logicanal;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ri.core.panel.RiComboBoxModel;

public class PinSearchPanel extends JPanel {

  private JTextField _tfldSearch = new JTextField(20);
  private RiComboBoxModel _comboBoxModel = new RiComboBoxModel();
  private JComboBox _cboxSgnlNames;
  PinPatternSearchDialog _parent;

  public PinSearchPanel(PinPatternSearchDialog parent, String [] signalNames , String selectedSignalName) {
    _parent = parent;
    _cboxSgnlNames = new JComboBox(_comboBoxModel);
    initSignalNamesComboBox(signalNames , selectedSignalName);
    setLayout(new BorderLayout());
    add(_tfldSearch,BorderLayout.CENTER);
    add(_cboxSgnlNames,BorderLayout.EAST);

    _tfldSearch.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          _parent.doSearch();
        }
      }
    );
  }

  public void setForFocus() {
    _tfldSearch.requestFocus();
  }

  public String getSearchText() {
    return _tfldSearch.getText();
  }

  public String getSelectedPinName() {
    Object ob = _cboxSgnlNames.getSelectedItem();
    // Returns null when nothing is selected, which findMatch treats as no match.
    return (ob==null) ? null : ob.toString();
  }

  /**
   * Replaces all combo entries; a null array leaves the box empty, and a null name skips setting
   * the selection.
   */
  public void initSignalNamesComboBox(String [] sgnlNames, String selectedSgnlName) {
    _comboBoxModel.clear(true);
    if (sgnlNames != null) {
      _comboBoxModel.addItems(sgnlNames, true);
    }

    if (selectedSgnlName != null) {
      _cboxSgnlNames.setSelectedItem(selectedSgnlName);
    }
  }

}
