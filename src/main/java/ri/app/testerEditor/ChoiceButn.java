/*
 * A button for one changer model, labelled "name: value", with the model's help as its tooltip and
 * its text tinted by the kind of model. init records the look-and-feel's default colors at
 * construction. paintComponent then switches between those defaults and the kind color depending
 * on whether the button is selected.
 */
package ri.app.testerEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Window;

import javax.swing.JButton;

import ri.core.instrument.IChangerModel;
import ri.core.instrument.RiMathChanger;
import ri.core.instrument.RiMeasurement;
import ri.core.instrument.RiStateChanger;

public class ChoiceButn extends JButton
//===========================
{
    IChangerModel _model;
    /**
     * _bgColor holds the kind color, which paintComponent uses as the foreground.
     */
    Color _bgColor, _defaultFgColor, _defaultBgColor;

//--------------------
    public ChoiceButn()
//--------------------
    {
        // This form has no model, so _model and _bgColor stay null.
        init();
    }//ctor

//---------------------------------
      public ChoiceButn(IChangerModel m)
//---------------------------------
    {
    super(m.getName() + ": " + m.getValue());
    init();
        _model = m;
    setToolTipText(_model.getHelp());
    // State changers get red, measurements blue, math changers orange and anything else green. The
    // checks run in this order, so a model matching several types takes the first.
    if (_model instanceof RiStateChanger)
      _bgColor = Color.red;
    else if (_model instanceof RiMeasurement)
      _bgColor = Color.blue;
    else if (_model instanceof RiMathChanger)
      _bgColor = Color.orange;
    else
      _bgColor = Color.green;

  }//ctor

  private void init() {
        _defaultFgColor = getForeground();
        _defaultBgColor = getBackground();
    }

//----------------------------
      private Window getMyOwnerWindow()
//----------------------------
    {
    // Walks up the parent chain and returns the first Window found, or null once the top is
    // passed.
    Component co = this;
    do
    {
      co = co.getParent();
      if(co instanceof Window)
        return(Window)co;
    } while(co != null);
    return null;
  }//getMyOwnerWindow

//--------------------------------------
    public IChangerModel getChangerModel()
//--------------------------------------
    {
    return _model;
  }

    //---------------------------
  public void paintComponent(Graphics g)
  //---------------------------
  {
    super.paintComponent(g);

    // A selected button shows the default text color on light gray; an unselected one shows the
    // kind color on the default background.
    if (isSelected()) {
      setForeground(_defaultFgColor);
      setBackground(Color.lightGray);
        }
        else {
      setForeground(_bgColor);
      setBackground(_defaultBgColor);
    }
  }

}//class ChoiceButn
