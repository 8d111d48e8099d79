/*
 * Top-level editor panel, with the testplan outline tree on the left and the tree's test panes on
 * the right in a horizontal split. Loading goes through the tree. The save methods take the tree's
 * current testplan and serialize it with CffWriter. They hand the bytes and the plan's guru keys
 * to GuruHelper, and store the returned keys back on the plan. When no testplan is loaded, each
 * save and key-editing method returns without doing anything.
 */
package ri.core.structdEditor;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.guru.GuruException;
import ri.core.guru.GuruHelper;
import ri.core.guru.Query;
import ri.core.guru.chooser.SimpleChooser;
import ri.core.panel.Emit;
import ri.core.panel.PanelUtil;
import ri.core.panel.SimpleEditFrame;

/**
* This Panel contains the actual structured editor.
*/
public class StructdEditor
extends JPanel
{
	private TestplanOutlineTree _testplanOutline;
	private MultiPanels _testPanes;
	private JSplitPane _spltMain;
	
	public StructdEditor() {
		guiInit();
		// The split exists only after guiInit, so the divider is placed at 300 pixels after that
		// call.
		_spltMain.setDividerLocation(300);
	}

	private void guiInit(){
		this.setLayout(new BorderLayout());

		_testplanOutline = new TestplanOutlineTree();
		_testplanOutline.setBorder( new TitledBorder("Outline"));
		getPanelName();		
		_spltMain = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
			new JScrollPane(_testplanOutline), 
			new JScrollPane(_testplanOutline.getTestPanes()));
		_spltMain.setOneTouchExpandable(true);
		this.add(_spltMain,BorderLayout.CENTER);
		
	} // end guiInit
	

	public void doFileLoad(String queryString) throws GuruException, IOException {
		_testplanOutline.loadFrom(new Query(queryString));
	}
  
  /**
   * The chooser lists only objects whose class and format constraints mark them as cff testplans,
   * and shows the given keys as columns.
   */
  public String chooseFile() {
		String title = "Select Testplan";
		String constraints = "ri.sys.ObjClass=RiTestplan,ri.sys.ObjFormat=cff";
		String displayKeys = "ri.sys.Title,ri.sys.Name,ri.sys.Version,ri.sys.CreationDate,ri.test.Device";
		SimpleChooser chooser = new SimpleChooser(PanelUtil.getFrameFor(this),title,
		  null, constraints, displayKeys, true);
		chooser.setVisible(true);
		return chooser.getSelected();
  }

	/**
	* Saves the testplan through GuruHelper.save and keeps the
	* returned keys.
	*/
	public void doSave(){

		Testplan testplan = _testplanOutline.getTestplan();
		if(testplan == null) return;

		KeyValMap guruKeys = testplan.getGuruKeys();
		byte[] ba = CffWriter.getBytesFrom(testplan);

		// Stored objects are matched on class, format and title.
		String matchOn = "ri.sys.ObjClass,ri.sys.ObjFormat,ri.sys.Title";
		guruKeys = GuruHelper.save(PanelUtil.getFrameFor(this), guruKeys, ba, matchOn,null); 
		// A null result leaves the testplan's existing keys unchanged.
		if(guruKeys != null) 
			testplan.setGuruKeys(guruKeys);
	}

	/**
	* Shows the testplan in a 'Testplan to Save' frame, then saves it
	* through GuruHelper.saveAs_AllowEdit and keeps the returned keys.
	*/
	public void doSaveAs(){

		Testplan testplan = _testplanOutline.getTestplan();
		if(testplan == null) return;
		// These bytes, not the frame's text, are what the save below receives; they are serialized
		// before the frame is shown.
		byte[] ba = CffWriter.getBytesFrom(testplan);

		KeyValMap theKeys = testplan.getGuruKeys();
		String contentString = CffWriter.getStringFrom(testplan);

		SimpleEditFrame editFrame 
			= new SimpleEditFrame("Testplan to Save",contentString,
					theKeys, true,false, true);
editFrame.setVisible(true);

		String matchOn = "ri.sys.ObjClass,ri.sys.ObjFormat,ri.sys.Title";			
		theKeys = GuruHelper.saveAs_AllowEdit(PanelUtil.getFrameFor(this), 
				theKeys, ba, matchOn);

		if(theKeys != null) 
			testplan.setGuruKeys(theKeys);
	}

	/**
	 * The same save-as as doSaveAs, without first showing the content frame.
	 */
	public void doSaveAs_SAVEIT(){

		Testplan testplan = _testplanOutline.getTestplan();
		if(testplan == null) return;
		
		byte[] ba = CffWriter.getBytesFrom(testplan);

		KeyValMap theKeys = testplan.getGuruKeys();
			
		String matchOn = "ri.sys.ObjClass,ri.sys.ObjFormat,ri.sys.Title";			
		theKeys = GuruHelper.saveAs_AllowEdit(PanelUtil.getFrameFor(this), theKeys, ba, matchOn);
		if(theKeys != null) 
			testplan.setGuruKeys(theKeys);
	}

	public String getPanelName() {
		// Any exception, including none being loaded, gives an empty name.
		try {
			return _testplanOutline.getTestplan().getName();
		}
		catch(Exception e) {
			return "";
		}
	}

	public void showTester() {
		try {
			_testplanOutline.getTestplan().showTester();
		}
		catch(Exception e) {
			Emit.out("Error in StructdEditorApp.showTester() trying to display Tester:"+e);
		}
	}

	/**
	* Lets the user edit the testplan's guru keys and keeps
	* the edited keys.
	*/
	public void doEditKeys(){
		Testplan testplan = _testplanOutline.getTestplan();
		if(testplan == null) return;
		KeyValMap guruKeys = testplan.getGuruKeys();
		// Null result keeps the old keys.
		KeyValMap kvm = GuruHelper.editKeys(PanelUtil.getFrameFor(this), guruKeys, null, null);
		if(kvm != null) testplan.setGuruKeys(kvm);
	}

} // end public class
