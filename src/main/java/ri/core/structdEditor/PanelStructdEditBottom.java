/*
 * Builds the lower editing area, with a column of sequential items on the left and the math items
 * beside it, and draws red lines between outputs and inputs whose tags match. Both child panels
 * ask their ChgrButnView items for output and input buttons. paintComponent links outputs to
 * inputs by comparing tag strings. reLayout moves the math items so they sit next to the outputs
 * that feed them. The toggle button is the shared switch that paintComponent reads before drawing
 * any line.
 */
package ri.core.structdEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import ri.core.display.DragMouseListener;

public class PanelStructdEditBottom extends JPanel
{
	/**
	 * Left-hand panel, whose output buttons are the starting points of the first group of lines.
	 */
	private PanelSequentials _sequentials;
	/**
	 * Centre panel, which supplies inputs for both groups of lines and outputs for the second
	 * group.
	 */
	private PanelMath        _math;
	/**
	 * Its selected state is the on/off switch for dataflow lines; guiInit turns it on.
	 */
	private JToggleButton	 _butnDrawDataflow = new JToggleButton();

	private static final Color  _dataFlowLineColor = Color.red;

	public PanelStructdEditBottom(TestplanItem_ tpi){
		super(new BorderLayout());
		guiInit(tpi);
				
	} // end top constructor

	/**
	 * Only changes the switch; the lines appear or vanish the next time this panel paints.
	 */
	public void drawDataflowLines(boolean b) { _butnDrawDataflow.setSelected(b); }

	private void guiInit(TestplanItem_ tpi){
		_butnDrawDataflow.setSelected(true);

		_sequentials = new PanelSequentials (this, tpi,
			new DragMouseListener(this, true));
		// Both children are made non-opaque so the lines painted here, beneath them, show through.
		_sequentials.setOpaque(false);

		_math        = new PanelMath (this, tpi,
			new DragMouseListener(this));
		_math.setOpaque(false);

		add(_sequentials, BorderLayout.WEST);
		add(_math       , BorderLayout.CENTER);

	} // end guiInit()
	
	/**
	* Draws dataflow lines from sequentials outputs to math inputs
	* and from math outputs to math inputs with matching tags.
	*/
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		
		// With the switch off, only the normal background is painted.
		if(!_butnDrawDataflow.isSelected()) return;

		// Target locations are treated as screen coordinates, so this panel's screen origin is
		// subtracted from each end point to get local drawing coordinates.
		Point ref = getLocationOnScreen();
		Point src, dst;
		g.setColor(_dataFlowLineColor);

		// A null list from either panel is treated as empty, so its loop runs zero times.
		ArrayList sos = _sequentials.getChgrButnOutputs();
		int solen = sos == null ? 0 : sos.size();
		ArrayList mis = _math.getChgrButnInputs();
		int milen  = mis == null ? 0 : mis.size();
		ArrayList mos = _math.getChgrButnOutputs();
		int molen = mos == null ? 0 : mos.size();

		// sequentials to math
		for(int i=0;i<solen;i++){
			ChgrButnOutput srcButn = (ChgrButnOutput)sos.get(i);
			String srcTag =  srcButn.getTag();
			src = srcButn.getTargetLoc();
			if(src == null) continue;
			dst = null;
			for(int j=0;j<milen;j++){
				ChgrButnInput dstButn = (ChgrButnInput)mis.get(j);
				if(dstButn.getTag().equals(srcTag)){
					dst = dstButn.getTargetLoc();
					if(dst == null) continue;
					g.drawLine(src.x-ref.x, src.y-ref.y, dst.x-ref.x, dst.y-ref.y);
				}
			}
		}

		// math to math
		for(int i=0;i<molen;i++){
			ChgrButnOutput srcButn = (ChgrButnOutput)mos.get(i);
			String srcTag =  srcButn.getTag();
			src = srcButn.getTargetLoc();
			if(src == null) continue;
			dst = null;
			for(int j=0;j<milen && dst == null;j++){
				ChgrButnInput dstButn = (ChgrButnInput)mis.get(j);
				if(dstButn.getTag().equals(srcTag)){
					dst = dstButn.getTargetLoc();
					if(dst == null) continue;
					g.drawLine(src.x-ref.x, src.y-ref.y, dst.x-ref.x, dst.y-ref.y);
				}
			}
		}
	}

	/**
	* Repositions the sequentials and math items so that connected
	* outputs and inputs line up.
	*/
	protected void reLayout(){

		// The math panel's insets set the starting margins for the first and third placement
		// passes.
		Insets insets = _math.getInsets();

		Component[] seqCoa = _sequentials.getComponents();
		int seqCoaCnt = seqCoa == null ? 0 : seqCoa.length;			
		Component[] matCoa = _math.getComponents();
		int matCoaCnt = matCoa == null ? 0 : matCoa.length;

		// track which panels we've placed
		ArrayList notPlaced = new ArrayList(matCoaCnt);
		// Each math item starts here, and its slot is set to null once placed, so later passes can
		// test placement with contains() and indexes stay fixed.
		for(int i=0;i<matCoaCnt;i++) notPlaced.add(matCoa[i]);

		Component inCo;
		Point newInLoc = null, coPos = null;
		Dimension inCoSz = null, coSz = null;

		//first position input ("WEST") panels
		int maxX = insets.right;
		int maxY = insets.top;

		for(int i=0;i<seqCoaCnt;i++){
			Component Outco = seqCoa[i];
			if(!(Outco instanceof ChgrButnView)) continue;  
			ChgrButnOutput cbo = ((ChgrButnView)Outco).getChgrButnOutput();
			if(cbo == null) continue;
			String srcTag = cbo.getTag();
			for(int j=0;j<matCoaCnt;j++){
				inCo = matCoa[j];
				if(!(inCo instanceof ChgrButnView)) continue;
				ArrayList list = ((ChgrButnView)inCo).getChgrButnInputs();
				int len = list == null ? 0 : list.size();
				for(int k=0;k<len;k++){
					ChgrButnInput cbi = (ChgrButnInput)list.get(k);
					if(!srcTag.equals(cbi.getTag())) continue;
					// match! place inCo
					newInLoc = Outco.getLocation();
					newInLoc.x += 20;
					if(newInLoc.y < maxY) newInLoc.y = maxY;
					inCo.setLocation(newInLoc);
					// don't place it again!
					int ndx = notPlaced.indexOf(inCo);
					if(ndx >= 0) notPlaced.set(ndx, null);
					// adjust layout parameters
					inCoSz = inCo.getSize();
					int temp = newInLoc.x + inCoSz.width;
					if(temp > maxX) maxX = temp;
					maxY = newInLoc.y + inCoSz.height + 5;
					// Leaves only the input scan of this item; other math items matching the same
					// output are still placed.
					break;
				}
			}
		}


		// now place input ("CENTERED") panels 
		// match output to input results in placing both
		int xLoc = maxX + 5;
		int yLoc = insets.top;
		Component outCo;
		for(int i=0;i<matCoaCnt;i++){
			outCo = matCoa[i];
			if(!(outCo instanceof ChgrButnView)) continue;
			ChgrButnOutput cbo = ((ChgrButnView)outCo).getChgrButnOutput();
			if(cbo == null) continue;
			String srcTag = cbo.getTag();
			for(int j=0;j<matCoaCnt;j++){
				if(i == j) continue;
				inCo = matCoa[j];
				if(!(inCo instanceof ChgrButnView)) continue;
				ArrayList list = ((ChgrButnView)inCo).getChgrButnInputs();
				int len = list == null ? 0 : list.size();
				for(int k=0;k<len;k++){
					ChgrButnInput cbi = (ChgrButnInput)list.get(k);
					if(!srcTag.equals(cbi.getTag())) continue;
					// match! place outCo and inCo
					coSz = outCo.getSize();
					// An output item is given a column slot only once; if it was already placed,
					// its current location is kept and only its input partner moves.
					if(notPlaced.contains(outCo)){
						// place outCo
						outCo.setLocation(xLoc, yLoc);
						// don't place it again!
						int ndx = notPlaced.indexOf(outCo);
						if(ndx >= 0) notPlaced.set(ndx, null);
						// adjust layout parameters
						yLoc += coSz.height + 5;
					}
					// place inCo
					coPos = outCo.getLocation();
					// The input partner is put 10 pixels right of its output, on the same row.
					newInLoc = new Point(coPos.x+coSz.width+10, coPos.y);
					inCo.setLocation(newInLoc);
					// don't place it again!
					int ndx = notPlaced.indexOf(inCo);
					if(ndx >= 0) notPlaced.set(ndx, null);
					// adjust layout parameters
					inCoSz = inCo.getSize();
					int temp = newInLoc.x + inCoSz.width;
					if(temp > maxX) maxX = temp;
					break;
				}
			}
		}

		// now place all remaining (unmatched) panels
		xLoc = maxX + 5;
		yLoc = insets.top;

		Object ob;
		int len = notPlaced.size();
		for(int i=0;i<len;i++){
			ob = notPlaced.get(i);
			if(ob == null || !(ob instanceof Component)) continue;
			Component co = (Component)ob;
			if(!co.isVisible()) continue;
			co.setLocation(xLoc, yLoc);
			coSz = co.getSize();
			yLoc += coSz.height + 5;
		}

		// Marks both panels for layout and repaints, so the lines follow the moved items.
		_sequentials.invalidate();
		_math.invalidate();
		repaint();
	}

} // class
