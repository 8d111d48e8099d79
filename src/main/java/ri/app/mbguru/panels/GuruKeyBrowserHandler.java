package ri.app.mbguru.panels;

import com.sun.crypto.provider.SunJCE;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultTreeModel;

import ri.app.guru.exporter.GuruManifestSavePanel;
import ri.app.guru.importer.GuruImportHandler;
import ri.app.guru.users.GuruDefaultUser;
import ri.app.mbguru.GuruTableModel;
import ri.core.tablemodel.SortButtonRenderer;
import ri.app.mbguru.util.GuruCalls;
import ri.app.mbguru.util.GuruKeysData;
import ri.core.cff.CffReader;
import ri.core.cff.CffWriter;
import ri.core.container.KeyValMap;
import ri.core.container.KeyValPair;
import ri.core.container.MergeSort;
import ri.core.container.QuickList;
import ri.core.guru.GuruException;
import ri.core.guru.GuruMgr;
import ri.core.guru.GuruSignAndSave;
import ri.core.guru.KrqMap;
import ri.core.guru.KvqList;
import ri.core.guru.Query;
import ri.core.util.RiHexString;
import ri.core.util.RiNum;

/**
 * Holds the state behind the browse, key-query, display and export screens, and publishes each
 * change as a property change. Panels follow the handler through listeners rather than reading it
 * directly.
 */
public class GuruKeyBrowserHandler {
	
	String[] names = {""};
	Object[][] rows = {{""}};
	Object[][] rows2 = {{""}};
	public GuruTableModel _tableModel;
	/**
	 * Position i holds the CID of query result i, in query order.
	 */
	public List CidList;
	private JTable savedTable;	
	/**
	 * _tableModel is still null when this initializer runs, so this field starts null.
	 */
	private TableModel fieldGuruTableModel = _tableModel; 
	private static final String KEY_NAME = "ri.sys.Name";
	protected static final String KEY_CDATE = "ri.sys.CreationDate";
	protected static final String KEY_CID = "ri.sys.Cid";
	protected static final String KEY_RIADDRESS = "ri.sys.RiAddress";
	protected static final String KEY_REVOF = "ri.sys.RevisionOf";

	protected transient PropertyChangeSupport propertyChange;
	protected static final String KEY_CID_EQ = "ri.sys.Cid=" ;
	DefaultTreeModel _model = null;
	DefaultTreeModel _modelEditor = null;
	private String fieldStatusMsg = new String();
	private int fieldViewOption = 0;
	private String[] fieldKeysListData = null;
	private DefaultComboBoxModel fieldComboBoxModel = new DefaultComboBoxModel();
	private String fieldKey1 = new String();
	private String fieldKey2 = new String();
	private String fieldKey3 = new String();
	private String fieldKey4 = new String();
	private String fieldKey5 = new String();
	private String fieldValue1 = new String();
	private String fieldValue2 = new String();
	private String fieldValue3 = new String();
	private String fieldValue4 = new String();
	private String fieldValue5 = new String();
	private DefaultComboBoxModel fieldKeyMenu1 = new DefaultComboBoxModel();
	private DefaultComboBoxModel fieldKeyMenu2 = new DefaultComboBoxModel();
	private DefaultComboBoxModel fieldKeyMenu3 = new DefaultComboBoxModel();
	private DefaultComboBoxModel fieldKeyMenu4 = new DefaultComboBoxModel();
	private DefaultComboBoxModel fieldKeyMenu5 = new DefaultComboBoxModel();
	private DefaultComboBoxModel fieldVauleMenu1 = new DefaultComboBoxModel();
	private DefaultComboBoxModel fieldVauleMenu2 = new DefaultComboBoxModel();
	private DefaultComboBoxModel fieldValueMenu3 = new DefaultComboBoxModel();
	private DefaultComboBoxModel fieldValueMenu4 = new DefaultComboBoxModel();
	private DefaultComboBoxModel fieldValueMenu5 = new DefaultComboBoxModel();
	private String fieldCurrentQuery = new String();
	private JTable fieldCurrentGuruTable = new JTable();
	private DefaultListModel fieldDisplayList = new DefaultListModel();
	private Object[] fieldListSelections = null;
	private Object[] fieldAvailableKeysList = null;
	private Object[] fieldViewedKeysList = null;
	public ArrayList savedViewList = new ArrayList();
	private ArrayList savedAvailList = new ArrayList();
	private ArrayList fieldGuruKeys = new ArrayList();
	private String fieldDisplayAttributeData = new String();
	private int fieldQueryType = 0;
	private String fieldWarnMsg = new String();
	private boolean fieldWarnIcon = true;
	/**
	 * The single starting entry makes the first refill count as a column change unless that view
	 * also has one column.
	 */
	private String[] savedNames = { "Connected" };
	private String fieldApplicationName = new String();
	private boolean fieldReclaimMenu = false;
	private String fieldExportComment = new String();
	private Object[] fieldKeyValPairFromList = null;
	private Object[] fieldExportList = null;
	private JTable fieldCurrentExportTable = new JTable();
	private TableModel fieldExportTableModel = null;
	private String fieldPreviousQuery = new String();
	private String Key1Query = new String();
	private String Key2Query = new String();
	private String Key3Query = new String();
	private String Key4Query = new String();
	private GuruMgr fieldGuruMod = null;
	private boolean fieldViewLastRevOfFlag = false;
	private String fieldRevOf = new String();
	/**
	 * -10 is a sentinel that never equals a table row.
	 */
	private int lastRow = -10;
	private ArrayList ExportCidList = new ArrayList();
	private GuruTableModel _exportTableModel;
	private MouseListener mbsMouse = null;
	private int fieldSortPref = 1;
	private String fieldNumObjectRtn = new String();
	/**
	 * "NONE" means no date filter. Any other value is appended to the query text.
	 */
	private String fieldDateFilter = new String("NONE");
	private HashMap ridMap = new HashMap(); // used to map CID to RID for the export screen
	private ArrayList userAppCID = new ArrayList();
	private ArrayList manifestCID = new ArrayList();
	private ArrayList manifestToZip = new ArrayList();
	private ArrayList manifestProcessed = new ArrayList();
	private ArrayList permissionRIDlist = new ArrayList();
	private ArrayList selectedExportCIDlist = new ArrayList();
	private ArrayList permissionProcessed =new ArrayList();
	private ArrayList permissionsToZip =new ArrayList(); // zip RIPermissions
	private ArrayList certProcessed = new ArrayList();
	private StringBuffer logFile = new StringBuffer();
	private boolean fieldIncludeManifest = false;
	/**
	 * Slot 0 says what to repermission: ALL, USERAPP or SELECTED. Slot 1 holds the permission RID,
	 * or CREATE for a new one. Slot 2 holds SAVEAS or another save type.
	 */
	private String[] fieldRepermissionData = null;
	private boolean fieldRepermissionObjects = false;
	private String fieldUserName = new String();
	private String fieldUserPW = new String();
	private int[] fieldSelectedExportObjects = null;
	final JOptionPane infoPane = new JOptionPane();
	private int fieldPbMin = 0;
	private int fieldPbMax = 0;
	private int fieldPbValue = 0;
	private GuruCalls gc = new GuruCalls();

	
	public GuruKeyBrowserHandler() {
		initialize();
	}
	
	/**
	 * Add the new permission to the list of permissions for the selected object
	 */
	public void addPermissionToObject(int[] rows, String ridOfPermission) {		
		savedTable.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		for (int i=0; i<rows.length; i++){						
			try {				
				// The selected rows are view positions; getIndexes maps them to CidList because
				// the table may be sorted.
				Query quid = new Query(KEY_CID_EQ +
						(String) CidList.get(_tableModel.getIndexes()[rows[i]]).toString(), -1);				
				// collect all of the attributes from the retrieved object
				KeyValMap attribs = gc.getAllAtributes(quid);				
				// remove the creation date
				attribs.remove(KEY_CDATE);				
				attribs.put("ri.sys.Permission", ridOfPermission);				
				byte[] fileData = getGuruMod().localObjectRetrieve(quid);
				getGuruMod().objSave(attribs, fileData);				
			} catch (Exception e) {
				// A failing row is printed and the loop goes on to the next one. The table is
				// refreshed once, after all rows.
				e.printStackTrace();
			}
		}		
		fillBrowserTable();
		savedTable.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));		
	}	
	
	/**
	 * Add a PropertyChangeListener to the listener list. The listener is registered for all
	 * properties.
	 * 
	 * @param listener
	 *            The PropertyChangeListener to be added
	 */
	public synchronized void addPropertyChangeListener(
			PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
	}
	
	/**
	 * Add a PropertyChangeListener to the listener list. The listener is
	 * registered for a specific property.
	 * 
	 * @param propertyName
	 *            the name of the property to listen on
	 * @param listener
	 *            the property change listener to be added
	 */
	public synchronized void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(propertyName, listener);
	}
	
	/**
	 * Add the selected rows from the Browse screen to the Export screen;
	 * all rows are added when nothing is selected
	 * 
	 * @throws GuruException 
	 */
	public void addToExportList() throws GuruException{
		int[] rows = getCurrentGuruTable().getSelectedRows() ;
		// With nothing selected, every CID of the current query is added. contains keeps the list
		// free of duplicates and in first-added order.
		if (rows.length ==0){
			int loop = this.CidList.size();
			for (int i=0; i<loop;i++){
				Object tmpVal = (Object) this.CidList.get(i);
				if (!this.ExportCidList.contains(tmpVal)){
					this.ExportCidList.add(tmpVal);
				}
			}
		}else{
			for (int i=0; i<rows.length;i++){
				Object tmpVal = (Object) this.CidList.get(this._tableModel.getIndexes()[rows[i]]);
				if (!this.ExportCidList.contains(tmpVal)){
					this.ExportCidList.add(tmpVal);				
				}
			}
		}
		fillExportTable();
	}
	
	/**
	 * Add the given CIDs to the Export screen 
	 * 
	 * @param tmpList
	 * @throws GuruException 
	 */
	public void addToExportList(ArrayList tmpList) throws GuruException{
		
		int loop = tmpList.size();
		for (int i=0; i<loop;i++){
				Object tmpVal = (Object) tmpList.get(i);
				if (!this.ExportCidList.contains(tmpVal)){
					this.ExportCidList.add(tmpVal);
				}
			}
	
		fillExportTable();
	}
	
	/**
	 * This method clears the export table
	 * 
	 * @throws GuruException 
	 */
	public void clearExportList() throws GuruException{
		// These are replaced rather than cleared, and fillExportTable rebuilds the derived lists
		// from the new, empty export list.
		this.ExportCidList = new ArrayList();
		this.permissionRIDlist = new ArrayList();
		this.manifestCID = new ArrayList();
		this.userAppCID = new ArrayList();
		this.ridMap =new HashMap();
		this.manifestToZip = new ArrayList();
		fillExportTable();
	}
	
	/**
	 * This method supports the copy to server feature for
	 * the alternate server
	 * @param openGurus
	 * @param selectGurus
	 * @param rows
	 * @throws GuruException
	 */
	public void copyObjects(HashMap openGurus,Object[] selectGurus,int[] rows) throws GuruException {

		GuruMgr tmpGuru = null;
		
		ArrayList tmpList = new ArrayList();		
		
		for (int i=0; i<rows.length; i++){			
			Query quid = new Query(new String[] {KEY_CID_EQ +
					CidList.get(_tableModel.getIndexes()[rows[i]])}, -1);
			byte[][] ba = getGuruMod().guruRetrieve(quid);
			
			// The list alternates: one object's data, then its owner's certificate. Every target
			// guru therefore receives each certificate along with its object.
			tmpList.add(ba);
			
			// getCert switches to SCOPE=ALL so the owner's certificate is found outside the
			// current scope.
			tmpList.add(getCert((String) CidList.get(_tableModel.getIndexes()[rows[i]]).toString()));
		}
		
		for (int i=0; i<selectGurus.length;i++){
			tmpGuru = (GuruMgr) openGurus.get(selectGurus[i]);
			
			for (int j=0; j<tmpList.size(); j++){
			
				try {		        		
					byte[][] save = (byte[][]) tmpList.get(j);					     					
					tmpGuru.guruSave(save);
			        
				} catch (GuruException e) {
					// A failed save is printed and the remaining entries and targets are still
					// tried.
					System.out.println("Error Saving File>" + e);
				}
			}
		}		
		fillBrowserTable();
	}
	
	
	/**
	 * This method builds the filename for exporting objects
	 * @return the file name
	 */
	public String createFileName(){
		
		String tmpTime = getGuruMod().getGuruTime();
		// Integer.parseInt requires the guru time to fit in an int, and anything else throws
		// NumberFormatException.
		long guruTime = Integer.parseInt(tmpTime);
		RiNum timestamp2 = new RiNum(guruTime);
		timestamp2.setNumOfDigits(6);
		RiNum.setConversionBase(32);		
		return "RI" + timestamp2.toString();		
	}
	
	/**
	 * This method creates a manifest of selected items from the Export screen
	 */
	public void createManifest() {
		String s = null;
		byte[] fileData = null;
		ByteArrayOutputStream tmp = new ByteArrayOutputStream();
		CffWriter dout = null;
		GuruManifestSavePanel sp = new GuruManifestSavePanel();
		sp.setSaveAsButtonVisible(false);
		sp.setVisible(true);
		sp.getSaveButtonReply();
		// The reply is compared ignoring case, and only "Cancel" stops the save.
		if (sp.getSaveButtonReply().equalsIgnoreCase("Cancel")){
			return;
		}

		KeyValMap attribs = new KeyValMap(new String[]{"ri.sys.Title="+sp.getSaveTitleTextFieldText(),"ri.sys.Manifest=true","ri.sys.ObjClass=RiManifest","ri.sys.ObjFormat=cff"});
		String tmpTime = this.getGuruMod().getGuruTime();
		long guruTime = Integer.parseInt(tmpTime);
		RiNum.setConversionBase(36);
		RiNum timestamp2 = new RiNum(guruTime,true);
		timestamp2.setNumOfDigits(6);

		// Write the manifest contents for the selected objects
		dout = new CffWriter(tmp);
		try {
			dout.putLine(timestamp2.toString());
			dout.putItem("INFO");
			dout.putLine(sp.getSaveInfoTextFieldText());
			dout.putItem("MANIFEST");
			
			int cnt = this.ExportCidList.size();
			for (int i =0; i< cnt; i++){
				// The CID form pins each exact object. The RevisionOf form uses the RID that
				// fillExportTable stored in ridMap, so a CID added since the last fill writes
				// null.
				if (sp.getCidRadioButtonSelected() == true){
					s = "guru,src=ri.sys.Cid=" + this.ExportCidList.get(i);
				}else{
					s ="guru,src=ri.sys.RevisionOf=" + this.ridMap.get(this.ExportCidList.get(i));
				}
				dout.putLine(s);

			}
			// The checksum is written and the writer closed before the bytes are taken, so the
			// saved data includes the checksum.
			dout.newLine();
			dout.writeTheChecksum();
			dout.close();
			
			fileData = new byte[tmp.toByteArray().length];
			fileData = tmp.toByteArray();
			
			getGuruMod().objSave(attribs, fileData);

		} catch (Exception e) {
			System.out.println("Failed Save>" + e);

		}
	}
	
	/**
	 * This method creates a new permission
	 * @param permName
	 */
	public void createPermission(String permName){
		ByteArrayOutputStream tmp = new ByteArrayOutputStream();
		CffWriter dout;
		
		// Write the contents of the permission object
		try {
			dout = new CffWriter(tmp);
			try {
				dout.putLine(GuruDefaultUser.createTimeStamp());
				dout.putItem("INFO");
				dout.putLine("help=Self Generated Permission based on GZP Name");
				dout.newLine();
				dout.writeTheChecksum();
				dout.close();
			} catch (Exception e) {
				System.out
						.println("permission admin save error>" + e);
			}
		} catch (Exception e) {
			System.out.println("permission admin save error>" + e);
		}
		
		ArrayList tmpList2 = new ArrayList();
		tmpList2.add(KEY_NAME + "=" + permName);		
		tmpList2.add("ri.sys.Title=" + permName);
		tmpList2.add("ri.sys.ObjClass=RiPermission");
		tmpList2.add("ri.sys.ObjFormat=cff");

		byte[] fileData = tmp.toByteArray();
		try {		
		// tmpList starts with the same four attributes, so the second save adds only RevisionOf
		// and Permission.
		ArrayList tmpList = new ArrayList();
		tmpList.addAll(tmpList2);	
		// The first save, with its flag set to true, creates the permission. Its returned
		// RevisionOf becomes the new permission's RID.
		GuruSignAndSave g = new GuruSignAndSave(this.getGuruMod(),
			this.getUserName(), this.getUserPW(), tmpList2, fileData,true);
		
		KeyValMap savedAttribs = g.saveToGuru();
		
		// The new RID replaces the CREATE marker in slot 1, so later repermissioning signs objects
		// with it. This requires a repermission array of at least two entries.
		this.getRepermissionData()[1] = savedAttribs.getValFor(KEY_REVOF).toString();
						
		fileData = tmp.toByteArray();
		
		String tmpRID = savedAttribs.getValFor(KEY_REVOF).toString();
		System.out.println("rid=" + tmpRID);
			tmpList.add(KEY_REVOF
					+ "="+tmpRID);
			
			// The second save makes the new permission govern itself by naming its own RID as its
			// permission.
			tmpList.add("ri.sys.Permission=" + tmpRID);
			
			System.out.println("tmplist=" + tmpList);
			
			GuruSignAndSave gg = new GuruSignAndSave(getGuruMod(),
					getUserName(), getUserPW(), tmpList, fileData,false);
			gg.saveToGuru();
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * This method removes the selected Objects from the Export table 
	 * @param rows
	 * @throws GuruException
	 */
	public void deleteFromExportList(int[] rows) throws GuruException {
		// Targets are collected before any removal so that removing one row does not shift the
		// indexes of the rows after it. removeAll drops every equal entry.
		ArrayList toRemove = new ArrayList();
		
		for (int i = 0; i < rows.length; i++) {	 				
			// Export table rows are view positions, mapped through the export model's indexes to
			// ExportCidList.
			toRemove.add(ExportCidList.get(this._exportTableModel.getIndexes()[rows[i]]));
		}	
		
		ExportCidList.removeAll(toRemove);
		ArrayList tmplist = new ArrayList(ExportCidList);
		ExportCidList = new ArrayList(tmplist);
		fillExportTable();
	}
	
	
	/**
	 * This code implements the deletion of objects within the
	 * Guru server.
	 * @param delete
	 * @param rows
	 */
	public void deleteObjects(int delete, int[] rows) {
		
		try {		
			savedTable.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Objects are deleted only when delete is 0, the first option of a confirmation
			// dialog.
			if (delete == 0) {							
				for (int i = 0; i < rows.length; i++) {
					Query quid = new Query(new String[] {KEY_CID_EQ +
									(String) CidList.get(_tableModel.getIndexes()[rows[i]]).toString()}, -1);
					getGuruMod().objRetrieve(quid);
					getGuruMod().objDelete(quid);
				}
			}		
			fillBrowserTable();
			savedTable.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		} catch (GuruException e) {					
			System.out.println("Delete Problem - " + e);
		}
	}
	
	/**
	 * This code implements the deletion of objects within the
	 * Guru server.
	 * @param delete
	 * @param rows
	 * @throws GuruException 
	 */
	public void deleteObjects(Object delete, int[] rows) throws GuruException {
		savedTable.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// This variant compares the text form of the dialog result with "0".
		if (delete.toString().compareTo("0") == 0) {
			for (int i = 0; i < rows.length; i++) {				
				Query quid = new Query(new String[] {KEY_CID_EQ +
								(String) CidList.get(_tableModel.getIndexes()[rows[i]]).toString()}, -1);
				getGuruMod().objRetrieve(quid);
				getGuruMod().objDelete(quid);
			}
		}		
		fillBrowserTable();
		savedTable.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

    /**
     * Exports the selected rows of the browse table in a separate thread
     * @param rows
     * @param curDir
     * @throws Exception 
     */
	public void exportObjects(int[] rows,File curDir) throws Exception {
		
		// The export runs on its own thread so the caller returns at once. Progress and the result
		// dialog are reported from that thread.
		Thread thr = new ExportObjs(rows,curDir);		
		thr.setPriority(Thread.MAX_PRIORITY);
		thr.start();
	}
	
	/**
	 * Exports the objects of the export table in a separate thread
	 * @param curDir
	 * @throws Exception 
	 */
	public void exportObjects(File curDir) throws Exception {
			
		Thread thr2 = new ExportObjs2(curDir);		
		thr2.setPriority(Thread.MAX_PRIORITY);
		thr2.start();	
	}
	
	/**
	 * Populate the table for display of guru query results 
	 */
	public void fillBrowserTable() {		
		
		setDisplayAttributeData("Clear Display");
		String tmpQuery = getCurrentQuery();		
		
		// Menu placeholders end in "- NONE -", and an unset value is concatenated as "null". A
		// query ending in either is incomplete, so the table is left as it is.
		if (tmpQuery.trim().endsWith("-") || tmpQuery.trim().endsWith("null")){
			return;			
		}
			
		if (tmpQuery.compareTo("") == 0 ) {
			return; // no query has been entered so keep the table clear			
		}
		JTable table = getCurrentGuruTable();
		table.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		Query query = null;
		
		ArrayList tmpList = new ArrayList(savedViewList);
		
		// If no names have been selected for view then by default the name/creation
		// date are included in the list
		if (tmpList.size() < 1) {
			tmpList.add("ri.sys.Name");
			tmpList.add("ri.sys.CreationDate");
		}
		tmpList.add(KEY_CID);
		
		if (getDateFilter().compareTo("NONE") == 0) {
			query = new Query(tmpQuery, getQueryType());
			setStatusMsg("In Normal Mode");
		} else {
			setStatusMsg("In Date Range Mode");
			query = new Query(tmpQuery + getDateFilter(), getQueryType());
		}

		List keylist = tmpList;
		
		// The CID is fetched as the last key but never displayed. For example, with no viewed keys
		// the query asks for Name, CreationDate and Cid, while names and each row hold only the
		// first two. The CID goes to CidList instead.
		names = new String[tmpList.size() - 1];
		for (int i = 0; i < (tmpList.size() - 1); i++) {
			names[i] = tmpList.get(i).toString();
		}
		
        try {
			KvqList list = null;
			list = getGuruMod().keyValuesQuery(query, keylist);
			int len = list.size();			
			setNumObjectRtn(Integer.toString(len));
		
			// The query type is also passed as the result cap. For example, with a cap of 100,
			// exactly 100 results means more objects may exist, so the warning is shown.
			if (len == getQueryType()) {
				setWarnIcon(false);
				setWarnMsg("Exactly " + len + " items were returned, there may be more.");
			} else {				
				setWarnIcon(true);
				setWarnMsg("");
			}				
			
			rows = new Object[len][tmpList.size() - 1];	
			
			CidList = new ArrayList();
					
			for (int i = 0; i < len; i++) {
				
				try {
				KeyValMap m = list.getMap(i);
				// Position i of CidList holds the CID of result i in query order. Sorted display
				// rows reach it through the table model's getIndexes.
				CidList.add(i, m.getValFor(KEY_CID).toString());
						
				// fill the table with the resultant attributes 					
					for (int j = 0; j < tmpList.size() - 1; j++) {	
						if (tmpList.get(j).toString().equalsIgnoreCase(KEY_CDATE) ){
							// Every T in the creation date value is displayed as a dash.
							rows[i][j] = m.getValFor(tmpList.get(j)).toString().replaceAll("T", "-");
							
						}else{
							rows[i][j] = m.getValFor(tmpList.get(j)).toString();
						}
					}
					
				} catch (Exception e) {
					
					// If any row fails, the table is reset to one blank row and the key menus are
					// reloaded. The method then returns before the new model, widths and header
					// listener are set.
					this.updateTable(5);
					loadGuruKeysFor1();					
				return;				
				}							
			}
		} catch (Exception e) {			
			// If the query itself fails, one blank row is shown, with one cell per displayed
			// column.
			rows = new Object[1][this.names.length];
			
			for (int i = 0; i < names.length; i++) { 				
				rows[0][i] = " ";
			}			
			System.out.println("errorrrrrrrrrrrrrr>" + e);
		}
		
		// keep the current column widths when the columns are unchanged
		int n = names.length;
		int[] tmpWidth = new int[n] ;	
		int n2 = this.savedNames.length;
		// Widths are read from the old columns before the model is replaced. They are reused only
		// when the column count is unchanged. The column count check also skips a table that has
		// no columns yet.
		if ((n == n2) && (table.getModel().getColumnCount() > 0)){
				 for (int i = 0; i < n; i++) {
					 tmpWidth[i] = table.getColumnModel().
					 getColumn(i).getWidth();
				 }
		}  		
		 table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		_tableModel = new GuruTableModel(this);
		_tableModel.setHeaderData(this.names);
		_tableModel.setRowData(rows);
		setGuruTableModel(_tableModel);
		SortButtonRenderer renderer = null;
		renderer = new SortButtonRenderer();
		renderer.setPrefState(this.getSortPref());
		TableColumnModel model1 = table.getColumnModel();				

		// A sort preference of 1 sorts the first column ascending; any other value sorts it
		// descending.
		if (this.getSortPref() == 1) {
			_tableModel.sortByColumn(0, true);
		} else {
			_tableModel.sortByColumn(0, false);
		}
		
		for (int i = 0; i < n; i++) {				
			if (this.names.length == this.savedNames.length) {
				model1.getColumn(i).setWidth(tmpWidth[i]);
			} else {
				table.sizeColumnsToFit(JTable.AUTO_RESIZE_LAST_COLUMN);
			}		
				model1.getColumn(i).setHeaderRenderer(renderer);
		}	
			
		
		JTableHeader header = table.getTableHeader();
		// The previous listener is removed first so the header keeps a single sort listener. On
		// the first call the field is null, which removeMouseListener ignores.
		header.removeMouseListener(this.mbsMouse);
		this.mbsMouse = new HeaderListener(header, renderer);
		header.addMouseListener(mbsMouse);
		
		table.setBackground(Color.white);
		table.setSelectionForeground(Color.white);
		table.repaint();				
		
		savedTable = table;		
		this.savedNames = names;
		
		// -10 never equals a selected row, so the next printSelectedRow reloads even if the same
		// row is picked.
		this.lastRow = -10;
	}

	/**
	 * This method populates the export table from the exportList
	 * @throws GuruException
	 */
	public void fillExportTable() throws GuruException{
		
		JTable table = getCurrentExportTable();
		table.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		Query query = null;	

		ArrayList tmpList = new ArrayList(savedViewList);
		
		// If no names have been selected for view then by default the name/creation
		// date are included in the list
		if (tmpList.size() < 1) {
			tmpList.add("ri.sys.Name");
			tmpList.add("ri.sys.CreationDate");
		}
				
		// Unlike the browse table, there is no hidden CID column, so names has one entry per key.
		// names is shared with fillBrowserTable and reflects whichever fill ran last.
		names = new String[tmpList.size()];
		for (int i = 0; i < (tmpList.size()); i++) {
			names[i] = tmpList.get(i).toString();
		}	

		int cnt = this.ExportCidList.size();
		List tmpQueryList = new ArrayList();
		List keylist2 = new ArrayList();
		String tmpStr = "hist:-1";
			
		for (int i = 0; i<cnt; i++){
			query = new Query(new String[] {KEY_CID_EQ + this.ExportCidList.get(i), tmpStr});	
			 	// Each export CID costs one attribute query, including the full history selector.
			 	tmpQueryList.add(getGuruMod().attributesForObjectAsPayload(query).getAsList(0, 0));
		}
		
		int len = tmpQueryList.size();	

		rows2 = new Object[len][tmpList.size()];	
		
		
		for (int i = 0; i < len; i++) {
			KeyValMap m = new KeyValMap((List) tmpQueryList.get(i));
					
			// build the ridMap here to simplify the code
			this.ridMap.put(this.ExportCidList.get(i), m.getValFor(KEY_REVOF));			
			String tmpvalue = 	(String) m.getValFor("ri.sys.Manifest");
				if ((tmpvalue != null) && (tmpvalue.compareToIgnoreCase("true") == 0)){
					this.manifestCID.add(this.ExportCidList.get(i));
				}			
			String tmpOC = (String) m.getValFor("ri.sys.ObjClass");			
				if ((tmpOC != null) && (tmpOC.compareToIgnoreCase("RiUserApp") == 0)){
					this.userAppCID.add(this.ExportCidList.get(i));
				}
			String tmpPerm = (String) m.getValFor("ri.sys.Permission");			
				// Only a Permission value of exactly 16 characters is taken as a permission RID to
				// export; any other value is ignored.
				if ((tmpPerm != null) && (tmpPerm.length() == 16)){
					this.permissionRIDlist.add(tmpPerm);
				}
				
				for (int j = 0; j < tmpList.size(); j++) {
				
					try {						
						String tmpTxt = m.getValFor(tmpList.get(j)).toString();
						rows2[i][j] = tmpTxt;						
					} catch (Exception e) {
						// A key the object lacks is shown as four spaces, so one missing attribute
						// does not stop the row.
						rows2[i][j] = "    ";
					}
				}			
		}
	
		
		int n = names.length;		

		table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this._exportTableModel = new GuruTableModel(this);
		this._exportTableModel.setHeaderData(this.names);
		this._exportTableModel.setRowData(rows2);
		setExportTableModel( this._exportTableModel);
		SortButtonRenderer renderer = null;
		renderer = new SortButtonRenderer();
		TableColumnModel model1 = table.getColumnModel();						
		
				
		for (int i = 0; i < n; i++) {
			table.sizeColumnsToFit(JTable.AUTO_RESIZE_LAST_COLUMN);
			model1.getColumn(i).setHeaderRenderer(renderer);
		}
	
		JTableHeader header = table.getTableHeader();
		header.addMouseListener(new HeaderListener(header, renderer));

		table.setBackground(Color.white);
		table.repaint();	
		
	}
	
	/**
	 * Support method for mbs fw PropertyChange feature.
	 * @param propertyName
	 * @param oldValue
	 * @param newValue
	 */
	public void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {		
		
		getPropertyChange().firePropertyChange(propertyName, oldValue,newValue);
	
	}
	
	/**
	 * Getter method for the fieldApplicationName property.
	 * @return
	 */
	public String getApplicationName() {
		return fieldApplicationName;
	}

	/**
	 * Getter method for the fieldAvailableKeysList property.
	 * @return
	 */
	public Object[] getAvailableKeysList() {
		return fieldAvailableKeysList;
	}
	
	/**
	 * This method returns the certificate object of the owner of the
	 * requested CID
	 * @param tmpCID
	 * @return certificate object data
	 * @throws GuruException
	 */
	public byte[][] getCert(String tmpCID) throws GuruException {
		Query quid = new Query(new String[] {KEY_CID_EQ + tmpCID }, -1);
				
		List keylist = new QuickList("ri.sys.Owner");		
		String tmpScope = getGuruMod().getGuruScope();
		getGuruMod().setGuruScope("SCOPE=ALL");
		KvqList list = null;
		list = getGuruMod().keyValuesQuery(quid, keylist);
		// Only the first match is used, so the owner comes from the first object returned for the
		// CID.
		KeyValMap m = list.getMap(0);
		String tmpOwner = m.getValFor("ri.sys.Owner");
		// The owner value is matched against the Name of an RiCert object.
		quid = new Query(new String[] {KEY_NAME + "=" + tmpOwner, "ri.sys.ObjClass=RiCert" }, -1);		
		byte[][] ba = getGuruMod().guruRetrieve(quid);
		getGuruMod().setGuruScope(tmpScope);
		return ba;
	}
	
	/**
	 * Getter method for the fieldComboBoxModel property.
	 * @return
	 */
	public DefaultComboBoxModel getComboBoxModel() {
		return fieldComboBoxModel;
	}
	
	/**
	 * Getter method for the fieldCurrentExportTable property.
	 * @return
	 */
	public JTable getCurrentExportTable() {
		return fieldCurrentExportTable;
	}
	
	/**
	 * Getter method for the fieldCurrentGuruTable property.
	 * @return
	 */
	public JTable getCurrentGuruTable() {
		return fieldCurrentGuruTable;
	}
	
	/**
	 * Getter method for the fieldCurrentQuery property.
	 * @return
	 */
	public String getCurrentQuery() {
		return fieldCurrentQuery;
	}
	
	/**
	 * Getter method for the fieldDateFilter property.
	 * @return
	 */
	public String getDateFilter() {
		return fieldDateFilter;
	}
	
	/**
	 * Getter method for the fieldDisplayAttributeData property.
	 * @return
	 */
	public String getDisplayAttributeData() {
		return fieldDisplayAttributeData;
	}
	
	/**
	 * Getter method for the fieldDisplayList property.
	 * @return
	 */
	public DefaultListModel getDisplayList() {
		return fieldDisplayList;
	}
	
	/**
	 * Getter method for the fieldExportComment property.
	 * @return
	 */
	public String getExportComment() {
		return fieldExportComment;
	}
	
	/**
	 * Getter method for the fieldExportList property.
	 * @return
	 */
	public Object[] getExportList() {
		return fieldExportList;
	}
	
	/**
	 * Getter method for the fieldExportTableModel property.
	 * @return
	 */
	public TableModel getExportTableModel() {
		return fieldExportTableModel;
	}
	
	/**
	 * Getter method for the fieldGuruKeys property.
	 * @return
	 */
	public ArrayList getGuruKeys() {
		return fieldGuruKeys;
	}
	
	/**
	 * Getter method for the fieldGuruMod property.
	 * @return
	 */
	public GuruMgr getGuruMod() {
		return fieldGuruMod;
	}
	
	/**
	 * Getter method for the fieldGuruTableModel property.
	 * @return
	 */
	public TableModel getGuruTableModel() {
		return fieldGuruTableModel;
	}
	
	/**
	 * Getter method for the fieldIncludeManifest property.
	 * @return
	 */
	public boolean getIncludeManifest() {
		return fieldIncludeManifest;
	}
	
	/**
	 * Getter method for the fieldKey1 property.
	 * @return
	 */
	public String getKey1() {
		return fieldKey1;
	}
	
	/**
	 * Getter method for the fieldKey2 property.
	 * @return
	 */
	public String getKey2() {
		return fieldKey2;
	}
	
	/**
	 * Getter method for the fieldKey3 property.
	 * @return
	 */
	public String getKey3() {
		return fieldKey3;
	}
	
	/**
	 * Getter method for the fieldKey4 property.
	 * @return
	 */
	public String getKey4() {
		return fieldKey4;
	}
	
	/**
	 * Getter method for the fieldKey5 property.
	 * @return
	 */
	public String getKey5() {
		return fieldKey5;
	}
	
	/**
	 * Getter method for the fieldKeyMenu1 property.
	 * @return
	 */
	public DefaultComboBoxModel getKeyMenu1() {
		return fieldKeyMenu1;
	}
	
	/**
	 * Getter method for the fieldKeyMenu2 property.
	 * @return
	 */
	public DefaultComboBoxModel getKeyMenu2() {
		return fieldKeyMenu2;
	}
	
	/**
	 * Getter method for the fieldKeyMenu3 property.
	 * @return
	 */
	public DefaultComboBoxModel getKeyMenu3() {
		return fieldKeyMenu3;
	}
	
	/**
	 * Getter method for the fieldKeyMenu4 property.
	 * @return
	 */
	public DefaultComboBoxModel getKeyMenu4() {
		return fieldKeyMenu4;
	}
	
	/**
	 * Getter method for the fieldKeyMenu5 property.
	 * @return
	 */
	public DefaultComboBoxModel getKeyMenu5() {
		return fieldKeyMenu5;
	}
	
	/**
	 * Getter method for the fieldKeysListData property.
	 * @return
	 */
	public String[] getKeysListData() {
		return fieldKeysListData;
	}
	
	/**
	 * Getter method for the fieldKeyValPairFromList property.
	 * @return
	 */
	public Object[] getKeyValPairFromList() {
		return this.fieldKeyValPairFromList;
	}
	
	/**
	 * Getter method for the fieldListSelections property.
	 * @return
	 */
	public Object[] getListSelections() {
		return fieldListSelections;
	}
	
	/**
	 * get the number currently returned for the active query
	 * @return
	 */
	public String getNumObjectRtn() {
		return fieldNumObjectRtn;
	}
	
	/**
	 * Getter method for the fieldPbMax property.
	 * @return
	 */
	public int getPbMax() {
		return fieldPbMax;
	}
	
	/**
	 * Getter method for the fieldPbMin property.
	 * @return
	 */
	public int getPbMin() {
		return fieldPbMin;
	}
	
	/**
	 * Getter method for the fieldPbValue property.
	 * @return
	 */
	public int getPbValue() {
		return fieldPbValue;
	}
	
	/**
	 * Getter method for the fieldPreviousQuery property.
	 * @return
	 */
	public String getPreviousQuery(){
		return this.fieldPreviousQuery;
	}
	
	/**
	 * Returns the PropertyChangeSupport instance for support of MBS FW PropertyChangeSupport.
	 * @return
	 */
	protected PropertyChangeSupport getPropertyChange() {
		if (propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		}		
		return propertyChange;
	}
	
	/**
	 * Getter method for the fieldQueryType property.
	 * @return
	 */
	public int getQueryType() {
		return fieldQueryType;
	}
	
	/**
	 * Getter method for the fieldReclaimMenu property.
	 * @return
	 */
	public boolean getReclaimMenu() {
		return fieldReclaimMenu;
	}
	
	/**
	 * Getter method for the fieldRepermissionData property.
	 * @return
	 */
	public String[] getRepermissionData() {
		return fieldRepermissionData;
	}
	
	/**
	 * Getter method for the fieldRepermissionObjects property.
	 * @return
	 */
	public boolean getRepermissionObjects() {
		return fieldRepermissionObjects;
	}
	
	/**
	 * Getter method for the fieldRevOf property.
	 * @return
	 */
	public String getRevOf() {
		return fieldRevOf;
	}
	
	/**
	 * Getter method for the fieldSelectedExportObjects property.
	 * @return
	 */
	public int[] getSelectedExportObjects() {
		return fieldSelectedExportObjects;
	}
	
	/**
	 * Getter method for the fieldSortPref property.
	 * @return
	 */
	public int getSortPref() {
		return fieldSortPref;
	}
	
	/**
	 * Getter method for the fieldStatusMsg property.
	 * @return
	 */
	public String getStatusMsg() {
		return fieldStatusMsg;
	}
	
	/**
	 * Getter method for the fieldUserName property.
	 * @return
	 */
	public String getUserName() {
		return fieldUserName;
	}
	
	/**
	 * Getter method for the fieldUserPW property.
	 * @return
	 */
	public String getUserPW() {
		return fieldUserPW;
	}
	
	/**
	 * Getter method for the fieldValue1 property.
	 * @return
	 */
	public String getValue1() {
		return fieldValue1;
	}
	
	/**
	 * Getter method for the fieldValue2 property.
	 * @return
	 */
	public String getValue2() {
		return fieldValue2;
	}
	
	/**
	 * Getter method for the fieldValue3 property.
	 * @return
	 */
	public String getValue3() {
		return fieldValue3;
	}
	
	/**
	 * Getter method for the fieldValue4 property.
	 * @return
	 */
	public String getValue4() {
		return fieldValue4;
	}
	
	/**
	 * Getter method for the fieldValue5 property.
	 * @return
	 */
	public String getValue5() {
		return fieldValue5;
	}
	
	/**
	 * Getter method for the fieldValueMenu3 property.
	 * @return
	 */
	public DefaultComboBoxModel getValueMenu3() {
		return fieldValueMenu3;
	}
	
	/**
	 * Getter method for the fieldValueMenu4 property.
	 * @return
	 */
	public DefaultComboBoxModel getValueMenu4() {
		return fieldValueMenu4;
	}
	
	/**
	 * Getter method for the fieldValueMenu5 property.
	 * @return
	 */
	public DefaultComboBoxModel getValueMenu5() {
		return fieldValueMenu5;
	}
	
	/**
	 * Handle the auto population of the Value menu for the specific guru key 
	 * @throws GuruException
	 */
	public void getValuesFor1() throws GuruException {		
		
		String selectedKey = getKey1();
		if (selectedKey.trim().endsWith("-") ||  (selectedKey.trim().length() <1) ){
			return; // If no key is selected then return
		}	
		
		Query query = new Query(new String[] { selectedKey }, 0);
		List keylist = new QuickList(selectedKey);
		long one = System.currentTimeMillis();
		KrqMap tmpMap = getGuruMod().keyRangeQuery(query, keylist);
		long two = System.currentTimeMillis();	 
		List list = new ArrayList(tmpMap.getListFor(selectedKey, true));
		 
		// The "- NONE -" placeholder is inserted first and selected. It ends in "-", which is what
		// the setters test to mean no selection.
		list.add(0, "- NONE -");
		DefaultComboBoxModel nl = new DefaultComboBoxModel(list.toArray());
		nl.setSelectedItem("- NONE -");
		
		setVauleMenu1(nl);
	}
	
	/**
	 * This method is used to populate the value menu2 as a guru key
	 * is selected.
	 * @throws GuruException
	 */
	public void getValuesFor2() throws GuruException {		
		
		String key = getKey1();
		String value = getValue1();		
	
		String rtnVal =  this.getKey2();
		
		System.out.println(rtnVal);
		if ( rtnVal == null) {
			return;
		}
		if (rtnVal.trim().endsWith("-") ||  (rtnVal.trim().length() <1) ){
			return; // If no key is selected then return
		}	
		
		// The value menu lists only values of key 2 among the objects matching the key 1
		// selection, for example ri.sys.ObjClass=RiCert.
		Query query = new Query(key + "=" + value, 1000);
		List keylist = new QuickList(rtnVal);
		
		List list = getGuruMod().keyRangeQuery(query, keylist).getListFor(rtnVal, true);		
		list.add(0, "- NONE -");
		setVauleMenu2(new DefaultComboBoxModel(list.toArray()));
		getVauleMenu2().setSelectedItem("- NONE -");
		
		// update the table to the new level of the query keys
		updateTable(1);
	}

	/**
	 * This method is used to populate the value menu3 as a guru key
	 * is selected.
	 * @throws GuruException
	 */
	public void getValuesFor3() throws GuruException {		

		// The query is built from the earlier key=value pairs joined by commas, narrowing at each
		// level.
		String tmpQuery = getKey1() + "=" + getValue1() + ","
				+ getKey2() + "=" + getValue2();		
	
		String rtnVal =  this.getKey3();
				
		if (rtnVal.trim().endsWith("-") ||  (rtnVal.trim().length() <1) ){
			return; 
		}	
		
		Query query = new Query(tmpQuery, 10000);
		List keylist = new QuickList(rtnVal);
		
		List list = getGuruMod().keyRangeQuery(query, keylist).getListFor(rtnVal, true);		
		list.add(0, "- NONE -");
		setValueMenu3(new DefaultComboBoxModel(list.toArray()));
		getValueMenu3().setSelectedItem("- NONE -");
		
		// update the table to the new level of the query keys
		updateTable(2);
	}
	
	/**
	 * This method is used to populate the value menu4 as a guru key
	 * is selected.
	 * @throws GuruException
	 */
	public void getValuesFor4() throws GuruException {		

		String tmpQuery = getKey1() + "=" + getValue1() + ","
				+ getKey2() + "=" + getValue2() + ","
				+ getKey3() + "=" + getValue3();
	
		String rtnVal =  this.getKey4();
				
		if (rtnVal.trim().endsWith("-") ||  (rtnVal.trim().length() <1) ){
			return; 
		}	
		
		Query query = new Query(tmpQuery, 10000);
		List keylist = new QuickList(rtnVal);
		
		List list = getGuruMod().keyRangeQuery(query, keylist).getListFor(rtnVal, true);		
		list.add(0, "- NONE -");
		setValueMenu4(new DefaultComboBoxModel(list.toArray()));
		getValueMenu4().setSelectedItem("- NONE -");
		
		// update the table to the new level of the query keys
		updateTable(3);
	}
	
	/**
	 * This method is used to populate the value menu5 as a guru key
	 * is selected.
	 * @throws GuruException
	 */
	public void getValuesFor5() throws GuruException {		

		String tmpQuery = getKey1() + "=" + getValue1() + ","
				+ getKey2() + "=" + getValue2() + ","
				+ getKey3() + "=" + getValue3() + ","
				+ getKey4() + "=" + getValue4();
	
		String rtnVal =  this.getKey5();
				
		if (rtnVal.trim().endsWith("-") ||  (rtnVal.trim().length() <1) ){
			return; 
		}	
		
		Query query = new Query(tmpQuery, 10000);
		List keylist = new QuickList(rtnVal);
		
		List list = getGuruMod().keyRangeQuery(query, keylist).getListFor(rtnVal, true);		
		list.add(0, "- NONE -");
		setValueMenu5(new DefaultComboBoxModel(list.toArray()));
		getValueMenu5().setSelectedItem("- NONE -");		
		// update the table to the new level of the query keys
		updateTable(4);		
	}
	
	
	/**
	 * Getter method for the fieldVauleMenu1 property.
	 * @return
	 */
	public DefaultComboBoxModel getVauleMenu1() {
		return fieldVauleMenu1;
	}
	
	/**
	 * Getter method for the fieldVauleMenu2 property.
	 * @return
	 */
	public DefaultComboBoxModel getVauleMenu2() {
		return fieldVauleMenu2;
	}
	
	/**
	 * Getter method for the fieldViewedKeysList property.
	 * @return
	 */
	public Object[] getViewedKeysList() {
		return fieldViewedKeysList;
	}
	
	/**
	 * flag to indicate if only the last revision of the object
	 * should be shown
	 * @return
	 */
	public boolean getViewLastRevOfFlag() {
		return fieldViewLastRevOfFlag;
	}
	
	/**
	 * Getter method for the fieldViewOption property.
	 * @return
	 */
	public int getViewOption() {
		return fieldViewOption;
	}
	
	/**
	 * Getter method for the fieldWarnIcon property.
	 * @return
	 */
	public boolean getWarnIcon() {
		return fieldWarnIcon;
	}
	
	/**
	 * Getter method for the fieldWarnMsg property.
	 * @return
	 */
	public String getWarnMsg() {
		return fieldWarnMsg;
	}
	
	
	/**
	 * Prints the exception to stdout
	 * @param exception
	 */
	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}
	
	private void initialize() {

	}
	
	/**
	 * Reload the guru keys for the first key menu and clear the browse table
	 */
	public void loadGuruKeysFor1(){			
		// The selections are saved before the menus are replaced and restored afterwards, but only
		// when key menu 1 had a selection and only for the first four levels.
		Object[] savedKeys = new Object[4];
		Object[] savedValues = new Object[4];	
		
		savedKeys[0] = getKeyMenu1().getSelectedItem();
		savedValues[0]  = getVauleMenu1().getSelectedItem();
		savedKeys[1] = getKeyMenu2().getSelectedItem();
		savedKeys[2] = getKeyMenu3().getSelectedItem();
		savedKeys[3] = getKeyMenu4().getSelectedItem();
		savedValues[1]  = getVauleMenu2().getSelectedItem();
		savedValues[2]  = getValueMenu3().getSelectedItem();
		savedValues[3]  = getValueMenu4().getSelectedItem();
		
		
		// fieldKey1 is assigned directly, bypassing setKey1, so no menu is cleared and no query
		// runs.
		fieldKey1 = "mbs";		
		// An empty current query makes later fillBrowserTable calls return without querying until
		// a value is chosen.
		setCurrentQuery("");
		
		GuruKeysData gk = new GuruKeysData();
		
		try {			
			gk.setGuruMod(this.getGuruMod());	
			this.setGuruKeys(gk.getGuruKeysAsList());
						
		} catch (Exception e2) {
			System.err.println("error getting guru keys");
			e2.printStackTrace();			
		}
		savedAvailList = new ArrayList(this.getGuruKeys());
		this.setAvailableKeysList(savedAvailList.toArray());
		
		DefaultComboBoxModel nl = new DefaultComboBoxModel(this.getGuruKeys().toArray());
		// ri.sys.ObjClass is preselected as the first key.
		nl.setSelectedItem("ri.sys.ObjClass");
		setKeyMenu1(nl);		
		
		try {
			_tableModel = new GuruTableModel(this);
			_tableModel.setHeaderData(this.names);
			rows = new Object[1][this.names.length];
			for (int i = 0; i < names.length; i++) { 				
				rows[0][i] = " ";
			}			
			_tableModel.setRowData(rows);
			setGuruTableModel(_tableModel);
			this.savedTable.sizeColumnsToFit(JTable.AUTO_RESIZE_LAST_COLUMN);	
		} catch (Exception e2) {}		
		
		if ( savedKeys[0] != null){			
			getKeyMenu1().setSelectedItem(savedKeys[0]);
			getVauleMenu1().setSelectedItem(savedValues[0]);
			getKeyMenu2().setSelectedItem(savedKeys[1]);
			getVauleMenu2().setSelectedItem(savedValues[1]);
			getKeyMenu3().setSelectedItem(savedKeys[2]);
			getValueMenu3().setSelectedItem(savedValues[2]);
			getKeyMenu4().setSelectedItem(savedKeys[3]);
			getValueMenu4().setSelectedItem(savedValues[3]);
		}
	}
	
	/**
	 * This method is used to populate the key menu2 as a guru key
	 * is selected.
	 * @throws GuruException
	 */
	public void loadGuruKeysFor2() throws GuruException {	
		
		String tmpQuery = getKey1() + "=" + getValue1();
		setCurrentQuery(tmpQuery);
		// The query is saved so updateTable(1) can return to this level when a later value is set
		// back to "- NONE -".
		this.Key1Query= tmpQuery;
		
		try{
			// A failure while refreshing the table is ignored so the next key menu is still built.
			fillBrowserTable();
		}catch(Exception e){}

		Query quid = null;
		quid = new Query(tmpQuery, getQueryType());
		List keysData = null;
		keysData = getGuruMod().keysQuery(quid);
		// The keys are sorted before the placeholder is inserted, so the placeholder stays first.
		MergeSort.sort(keysData);
		keysData.add(0, "- NONE -");		
		setKeyMenu2(new DefaultComboBoxModel(keysData.toArray()));
		getKeyMenu2().setSelectedItem("- NONE -");
	}
	
	/**
	 * This method is used to populate the key menu3 as a guru key
	 * is selected.
	 * @throws GuruException
	 */
	public void loadGuruKeysFor3() throws GuruException {
		
		String tmpQuery = getKey1() + "=" + getValue1() + ","
			+ getKey2() + "=" + getValue2();
		setCurrentQuery(tmpQuery);
		this.Key2Query= tmpQuery;
		
		try{
			fillBrowserTable();
		}catch(Exception e){}
		
		Query quid = null;			
		quid = new Query(tmpQuery, getQueryType());
		List keysData = null;
		keysData = getGuruMod().keysQuery(quid);
		MergeSort.sort(keysData);
		keysData.add(0, "- NONE -");		
		setKeyMenu3(new DefaultComboBoxModel(keysData.toArray()));
		getKeyMenu3().setSelectedItem("- NONE -");
	}
	
	/**
	 * This method is used to populate the key menu4 as a guru key
	 * is selected.
	 * @throws GuruException
	 */
	public void loadGuruKeysFor4() throws GuruException {
		
		String tmpQuery = getKey1() + "=" + getValue1() + ","
			+ getKey2() + "=" + getValue2() + ","
			+ getKey3() + "=" + getValue3();
		setCurrentQuery(tmpQuery);
		this.Key3Query= tmpQuery;

		try{
			fillBrowserTable();
		}catch(Exception e){}
		
		Query quid = null;			
		quid = new Query(tmpQuery, getQueryType());
		List keysData = null;
		keysData = getGuruMod().keysQuery(quid);
		MergeSort.sort(keysData);
		keysData.add(0, "- NONE -");		
		setKeyMenu4(new DefaultComboBoxModel(keysData.toArray()));
		getKeyMenu4().setSelectedItem("- NONE -");
	}
	
	/**
	 * This method is used to populate the key menu5 as a guru key
	 * is selected.
	 * @throws GuruException
	 */
	public void loadGuruKeysFor5() throws GuruException {
		
		String tmpQuery = getKey1() + "=" + getValue1() + ","
			+ getKey2() + "=" + getValue2() + ","
			+ getKey3() + "=" + getValue3() + ","
			+ getKey4() + "=" + getValue4();
		
		setCurrentQuery(tmpQuery);
		this.Key4Query= tmpQuery;
		
		try{
			fillBrowserTable();
		}catch(Exception e){}
		
		Query quid = null;			
		quid = new Query(tmpQuery, getQueryType());
		List keysData = null;
		keysData = getGuruMod().keysQuery(quid);
		MergeSort.sort(keysData);
		keysData.add(0, "- NONE -");		
		setKeyMenu5(new DefaultComboBoxModel(keysData.toArray()));
		getKeyMenu5().setSelectedItem("- NONE -");
	}	
	
	/**
	 * Main method.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			new GuruKeyBrowserHandler();
		} catch (Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
	}
	
	/**
	 * This method makes the selected revision of the object the last
	 * revision
	 * @param row
	 * @throws GuruException
	 */
	public void makeRevisionOfLast(int row) throws GuruException {
		
	// A negative row, which is what a table reports with no selection, is ignored.
	if (row < 0){
		return;
	}
		
	savedTable.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));				
	
	Query quid = new Query(new String[] {KEY_CID_EQ +
					CidList.get(_tableModel.getIndexes()[row])}, -1);
	
	// collect all of the attributes from the retrieved object
	KeyValMap attribs = gc.getAllAtributes(quid);
		
	byte[] fileData = getGuruMod().localObjectRetrieve(quid);
	
	
		try {
			getGuruMod().objSave(attribs, fileData);
		} catch (Exception e) {	
			e.printStackTrace();
		}		
		fillBrowserTable();
		savedTable.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * This method moves selected keys from the viewed to the available
	 * lists in the displays screen.
	 * @param keys
	 */
	public void moveKeytoAvailable(Object[] keys) {
		
		for (int i = 0; i < keys.length; i++) {
			savedViewList.remove(keys[i]);
			savedAvailList.add(keys[i]);
		}		
		// The available list is re-sorted. The viewed list keeps its order because that order sets
		// the column order.
		MergeSort.sort(savedAvailList);
		setViewedKeysList(savedViewList.toArray());
		setAvailableKeysList(savedAvailList.toArray());
		return;
	}
	
	/**
	 * This method moves selected keys from the available to the viewed
	 * lists in the displays screen.
	 * @param keys
	 */
	public void moveKeytoViewed(Object[] keys) {
		
		for (int i = 0; i < keys.length; i++) {						
			savedAvailList.remove(keys[i]);
			savedViewList.add(keys[i]);			
			
			}
		setViewedKeysList(savedViewList.toArray());
		setAvailableKeysList(savedAvailList.toArray());
		return;
	}
	
	public void msgFlag(boolean flag) {	
	
	}
	
	/**
	 * This method updates the number of files returned per query
	 * @param num
	 */
	public void numOfGuruFiles(String num) {
		
		// Text that is not an integer throws NumberFormatException.
		setQueryType(new Integer(num).intValue());
	}
	
	/**
	 * Shows the attributes of the selected row
	 * @param row
	 * @throws GuruException
	 */
	public void printSelectedRow(int row) throws GuruException {
		
		// if the same row is selected then do nothing.
		if (this.lastRow == row){
			// Selecting the same row again is skipped. fillBrowserTable resets lastRow so the
			// check cannot match after a refill.
			return;
		}		
		this.savedTable.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));		
		String cid = (String) CidList.get(_tableModel.getIndexes()[row]).toString();		
		setDisplayAttributeData(cid);		
		Query quid = new Query(KEY_CID_EQ + cid, 0);		
		ArrayList tmpList = new ArrayList();
		tmpList.add(KEY_REVOF);
		List keylist = tmpList;
		KvqList list = null;						
		
		list =	getGuruMod().keyValuesQuery(quid, keylist);	
			
		// Only the first result is used to set the revision RID.
		String revof = (String) list.getMap(0).getValFor(KEY_REVOF);
		
		setRevOf(revof);
		
		this.savedTable.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));	
		this.lastRow = row;
	}

	// reads the manifests from the cid list until no
	// more child manifests can be found
	public void processManifest(){
		
		// The queue is consumed from the front. readManifestFile may append child manifests during
		// the call, so the recursion continues until none remain. manifestProcessed stops a
		// manifest that lists itself or an ancestor from being read twice. The recursion depth
		// equals the number of queued entries.
		if (this.manifestCID.size() == 0)return;
		if (!this.manifestProcessed.contains(this.manifestCID.get(0).toString())){
			
			int cnt = this.getPbValue() +1;
			this.setPbValue(cnt);
			// The progress maximum is kept 10 above the value because the total count is not known
			// in advance.
			this.setPbMax(this.getPbValue() +10);				
			
		readManifestFile((String)this.manifestCID.get(0).toString());
		
		this.manifestProcessed.add((String)this.manifestCID.get(0).toString());
		
		}
		this.manifestCID.remove(0);
		this.processManifest();
	}
	
	// reads the permissions from the rid list until no
	// more child permissions can be found
	public void processPermissions(){

		// This method works like processManifest. readPermissionFile may queue a parent
		// permission, which is then read in the same walk. permissionProcessed keeps each RID to
		// one read.
		if (this.permissionRIDlist.size() == 0)return;

			if (!this.permissionProcessed.contains(this.permissionRIDlist.get(0).toString())){
			
			this.readPermissionFile((String)this.permissionRIDlist.get(0).toString());
		
			this.permissionProcessed.add((String)this.permissionRIDlist.get(0).toString());
		
			}
		this.permissionRIDlist.remove(0);
		this.processPermissions();
	}
	
	/**
	 * Reads the entries of a manifest and collects the objects to zip
	 * @param cid
	 */
	public void readManifestFile(String cid){		
		
		String tmpScope = getGuruMod().getGuruScope();
		getGuruMod().setGuruScope("SCOPE=ALL");
		Query query = null;		
		
		CffReader din = null;
		try {
			query = new Query(KEY_CID_EQ + cid, 0);			
			String cs = null;
			try {
				byte[] ba = getGuruMod().objRetrieve(query);				
				din = new CffReader(
						new ByteArrayInputStream(ba));
				// Items are skipped until the MANIFEST item or, failing that, the CHECKSUM item.
				// The lines that follow are read as entries.
				do{
				 cs = din.getNextItem();
				}while ((cs.compareTo("MANIFEST") != 0) && (cs.compareTo("CHECKSUM") != 0));
				
			} catch (GuruException e) {
				System.out.println("cannot find Manifest");
			}
			
			// cs stays null when the retrieval failed, and then no entries are read.
			if (cs == null) return;
			boolean done = false;			
	
			do {
		
				try {
					// The query is the text after the first '=' of the line's second field, so
					// src=ri.sys.Cid=X yields ri.sys.Cid=X. Entries that list several attributes
					// with ';', as in the export log, are joined with commas on the next line.
					String cmd = din.getNextLine()[1];		
					String guruCmd = cmd.substring(cmd.indexOf("=")+ 1);
			
					// make sure the manifest has the correct delimiters
					guruCmd = guruCmd.replace(';', ',');
				
					List keylist2 = new ArrayList();
					int cnt = this.getPbValue() +1;
					this.setPbValue(cnt);
					this.setPbMax(this.getPbValue() +10);				
					keylist2.add("ri.sys.Cid");
					keylist2.add("ri.sys.Manifest");					
				
					query = new Query(guruCmd, -1);
					
					try {				
						KeyValMap m = gc.getAllAtributes(query);
					
						if (m.getValFor(KEY_CID) != null){
							this.manifestToZip.add(m.getValFor(KEY_CID));
						}else{
							JOptionPane infoPane = new JOptionPane();
							logFile.append(guruCmd+ ",result=status=fail\n");
							// A missing entry is logged as a failure and a warning is shown; the
							// remaining entries are still read.
							JOptionPane.showMessageDialog(null,"Could not find " + guruCmd,"WARNING",JOptionPane.WARNING_MESSAGE);
						}
						
					try {
						// Entries that are themselves manifests are queued for processManifest. An
						// absent Manifest attribute throws and is ignored.
						if (m.getValFor("ri.sys.Manifest").compareToIgnoreCase("true") == 0 ){
							this.manifestCID.add(m.getValFor(KEY_CID));
						}
					} catch (Exception e) {}
					
					try {
						if (m.getValFor("ri.sys.Permission").length() == 16){
						this.permissionRIDlist.add(m.getValFor("ri.sys.Permission"));
					    }
					} catch (Exception e) {}					
					
					} catch (Exception e) {
						JOptionPane infoPane = new JOptionPane();
						logFile.append(guruCmd+ ",result=status=fail\n");
						JOptionPane.showMessageDialog(null,"Could not find " + guruCmd + "(error=" + e + ")","WARNING",JOptionPane.WARNING_MESSAGE);
					}
					
				} catch (Exception e) {					
					// The end of the entries is signalled by getNextLine throwing.
					done=true;		
				}				
		
			} while (!done);
		
		} catch (IOException e1) {
			System.out.println("failed read manifest 3");
		}

		getGuruMod().setGuruScope(tmpScope);
	}
	
	/**
	 * This method adds the permission object of the given rid
	 * to the permissions to zip.
	 * @param rid
	 */
	public void readPermissionFile(String rid){
		
		String tmpScope = getGuruMod().getGuruScope();
		getGuruMod().setGuruScope("SCOPE=ALL");
		
		Query query = null;
		
		try {
			// The queued values are RIDs, so the object is found through RevisionOf. Its own
			// 16-character permission is queued in turn, which pulls in the whole chain of parent
			// permissions.
			query = new Query(KEY_REVOF + "=" + rid, -1);
			KeyValMap m = gc.getAllAtributes(query);
			this.permissionsToZip.add(m.getValFor(KEY_CID)); // add new permission object to permission zip list
			try {
				if (m.getValFor("ri.sys.Permission").length() == 16){
					this.permissionRIDlist.add(m.getValFor("ri.sys.Permission"));
				}
			} catch (Exception e) {
				// ignore since no parent permission object
			}
		} catch (Exception e) {
			JOptionPane infoPane = new JOptionPane();
			logFile.append(KEY_REVOF + "=" + rid+ ",result=status=fail\n");
			JOptionPane.showMessageDialog(null,"Could not find " + KEY_REVOF + "=" + rid + "(error=" + e + ")","WARNING",JOptionPane.WARNING_MESSAGE);
		}		
		getGuruMod().setGuruScope(tmpScope);		
	}
	
	/**
	 * This code implements the reclaiming of objects within the
	 * Guru server.
	 * @param reclaim
	 * @param rows
	 * @throws GuruException 
	 */
	public void reclaimObjects(int reclaim, int[] rows) throws GuruException {
		savedTable.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// As in deleteObjects, 0 is the confirming option and any other value only refreshes the
		// table.
		if (reclaim == 0) {			
			
			for (int i = 0; i < rows.length; i++) {
				 				
				Query quid = new Query(new String[] {KEY_CID_EQ +
								(String) CidList.get(_tableModel.getIndexes()[rows[i]]).toString()}, -1);
				getGuruMod().objectReclaim(quid);
				
				
			}
		}		
		fillBrowserTable();
		savedTable.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
	}
	
	/**
	 * Remove a PropertyChangeListener from the listener list.
	 * 
	 * @param listener
	 *            The PropertyChangeListener to be removed
	 */
	public synchronized void removePropertyChangeListener(
			PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}	
	
	/**
	 * Signs the object again with the new permission
	 * @param objData
	 * @param cid
	 * @return the signed object data
	 */
	public byte[][] repermissionObject(byte[][] objData, String cid){
		
		boolean saveNew =false;
		KeyValMap attribs = null;
		byte[][] tmpObjData = null;		
		Query query = new Query(KEY_CID_EQ + cid, 0);
		
		try {
			attribs = gc.getAllAtributes(query);
		} catch (Exception e2) {
		}		
		
		// The keys are copied to an array first, so removing entries from attribs inside the loop
		// does not disturb the iteration.
		Object[] localKeys = attribs.keySet().toArray();
		
		for ( int i = 0; i<localKeys.length;i++){	
			String tmpStr = (String) localKeys[i].toString();
			// Keys starting with local. or info. are dropped so they are not carried into the
			// re-signed object.
			if (tmpStr.startsWith("local.")){	
				attribs.remove(tmpStr);			
			}
			if (tmpStr.startsWith("info.")){	
				attribs.remove(tmpStr);			
			}			
		}
		
		// clear permission system attributes
		attribs.remove(KEY_CDATE);		
		attribs.remove(KEY_CID);
		attribs.remove("ri.sys.Obsoleted");
		attribs.remove("ri.sys.Permission");
		attribs.remove("ri.sys.Domain");		
		attribs.remove("ri.sys.Owner");
		attribs.remove("ri.sys.Status");
		attribs.remove("ri.sys.RiPermission");
		
		
		// SAVEAS drops RevisionOf and signs as a new object instead of a new revision of the old
		// one.
		if (this.getRepermissionData()[2].compareTo("SAVEAS") == 0){
			saveNew = true;
			attribs.remove(KEY_REVOF);
		}
		
		// add the new attributes
		attribs.put("ri.sys.Permission", this.getRepermissionData()[1]);
		attribs.put("ri.sys.Status", "released");		
			
			ArrayList tmpList2 = new ArrayList(attribs.values());
			
		try {			
			ArrayList tmpList = new ArrayList();
			tmpList.addAll(tmpList2);
				// Only the attributes are rebuilt; the body in objData[1] is signed unchanged.
				GuruSignAndSave g = new GuruSignAndSave(this.getGuruMod(),
				this.getUserName(), this.getUserPW(), tmpList2, objData[1], saveNew);			
	
				tmpObjData = g.signGuruObject();			
			} catch (Exception e) {			
				e.printStackTrace();
		} 
		return tmpObjData;		
	}	
	
	
  /**
   *  Opens the files for the selected save type
   * @param approveOption
   * @param fname
   * @param saveType
   * @throws Exception 
   */
  
  public void saveFile(int approveOption, File fname, String saveType) throws Exception {
    BufferedWriter out = null;
    BufferedWriter out2 = null;
    try {
      // 0 is the approve option of the file chooser
      if (approveOption == 0) {
    	if (saveType.compareTo("save")==0){
    		File f = fname;
    		out = new BufferedWriter(new FileWriter(f));
    	}else{
    		// For example, for /x/obj any other save type opens /x/obj.gob and /x/obj.gat.
    		String f1 = fname.getAbsolutePath() + ".gob";
    		out = new BufferedWriter(new FileWriter(f1));  
    	
    		String f2= fname.getAbsolutePath() + ".gat";
    		out2 = new BufferedWriter(new FileWriter(f2));    	
    	}    	
      }
    }
    catch (IOException ex) {
      System.out.println("Error writing file: " + ex);
    } finally {
    	// Close failures are ignored so the method's IOException handling decides the outcome.
    	try {
            out.close();
            out2.close();
          } catch (Exception e) {

      }
    }
  }
	
	/**
	 * Setter method for the fieldApplicationName property.
	 * @param applicationName
	 */
	public void setApplicationName(String applicationName) {
		String oldValue = fieldApplicationName;
		fieldApplicationName = applicationName;
		firePropertyChange("applicationName", oldValue, applicationName);
	}
	
	/**
	 * Setter method for the fieldAvailableKeysList property.
	 * @param availableKeysList
	 */
	public void setAvailableKeysList(Object[] availableKeysList) {
		Object[] oldValue = this.fieldAvailableKeysList;
		this.fieldAvailableKeysList = availableKeysList;
		firePropertyChange("availableKeysList", oldValue, availableKeysList);
	}
	
	/**
	 * Setter method for the fieldComboBoxModel property.
	 * @param comboBoxModel
	 */
	public void setComboBoxModel(DefaultComboBoxModel comboBoxModel) {
		DefaultComboBoxModel oldValue = fieldComboBoxModel;
		fieldComboBoxModel = comboBoxModel;
		firePropertyChange("comboBoxModel", oldValue, comboBoxModel);
	}
	
	/**
	 * Setter method for the fieldCurrentExportTable property.
	 * @param currentExportTable
	 */
	public void setCurrentExportTable(JTable currentExportTable) {
		JTable oldValue = fieldCurrentExportTable;
		fieldCurrentExportTable = currentExportTable;
		firePropertyChange("currentExportTable", oldValue, currentExportTable);
	}
	
	/**
	 * Setter method for the fieldCurrentGuruTable property.
	 * @param currentGuruTable
	 */
	public void setCurrentGuruTable(JTable currentGuruTable) {
		JTable oldValue = fieldCurrentGuruTable;
		fieldCurrentGuruTable = currentGuruTable;
		firePropertyChange("currentGuruTable", oldValue, currentGuruTable);
	}
	
	/**
	 * Setter method for the fieldCurrentQuery property.
	 * @param currentQuery
	 */
	public void setCurrentQuery(String currentQuery) {
		String oldValue = fieldCurrentQuery;
		fieldCurrentQuery = currentQuery;
		firePropertyChange("currentQuery", oldValue, currentQuery);
	}
	
	/**
	 * Setter method for the fieldDateFilter property.
	 * @param dateFilter
	 */
	public void setDateFilter(String dateFilter) {
		String oldValue = fieldDateFilter;
		fieldDateFilter = dateFilter;
		firePropertyChange("dateFilter", oldValue, dateFilter);
	}
	
	/**
	 * Setter method for the fieldDisplayAttributeData property.
	 * @param displayAttributeData
	 */
	public void setDisplayAttributeData(String displayAttributeData) {
		String oldValue = this.fieldDisplayAttributeData;
		this.fieldDisplayAttributeData = displayAttributeData;
		firePropertyChange("displayAttributeData", oldValue, displayAttributeData);
	}
	
	/**
	 * Setter method for the fieldDisplayList property.
	 * @param displayList
	 */
	public void setDisplayList(DefaultListModel displayList) {
		DefaultListModel oldValue = fieldDisplayList;
		fieldDisplayList = displayList;
		firePropertyChange("displayList", oldValue, displayList);
	}
	
	/**
	 * Setter method for the fieldExportComment property.
	 * @param exportComment
	 */
	public void setExportComment(String exportComment) {
		String oldValue = this.fieldExportComment;
		this.fieldExportComment = exportComment;
		firePropertyChange("exportComment", oldValue, exportComment);
	}
	
	/**
	 * Setter method for the fieldExportList property.
	 * @param exportList
	 */
	public void setExportList(Object[] exportList) {
		Object[] oldValue = this.fieldExportList;
		this.fieldExportList = exportList;
		firePropertyChange("exportList", oldValue, exportList);
	}
	
	/**
	 * Setter method for the fieldExportTableModel property.
	 * @param exportTableModel
	 */
	public void setExportTableModel(TableModel exportTableModel) {
		TableModel oldValue = this.fieldExportTableModel;
		this.fieldExportTableModel = exportTableModel;
		firePropertyChange("exportTableModel", oldValue, exportTableModel);
	}
	
	/**
	 * Setter method for the fieldGuruKeys property.
	 * @param guruKeys
	 */
	public void setGuruKeys(ArrayList guruKeys) {
		ArrayList oldValue = fieldGuruKeys;
		fieldGuruKeys = guruKeys;
		firePropertyChange("guruKeys", oldValue, guruKeys);
	}
	
	/**
	 * Setter method for the fieldGuruMod property.
	 * @param guruMod
	 */
	public void setGuruMod(GuruMgr guruMod) {
		GuruMgr oldValue = fieldGuruMod;
		
		// gc must get the same manager, because attribute lookups elsewhere go through gc.
		this.gc.setGuruMgr(guruMod);
		
		// The reclaim menu is enabled only when the pipe client name is exactly one of these two
		// strings.
		if ((guruMod.getPipeClientName().compareTo("127.0.0.1:50010") == 0) || 
				(guruMod.getPipeClientName().compareTo("0.0.0.0") == 0)) {
			
			this.setReclaimMenu(true);
		}else{
			this.setReclaimMenu(false);
		}
		fieldGuruMod = guruMod;
		firePropertyChange("guruMod", oldValue, guruMod);
	}	
	
	/**
	 * Setter method for the fieldGuruTableModel property.
	 * @param guruTableModel
	 */
	public void setGuruTableModel(TableModel guruTableModel) {
		TableModel oldValue = this.fieldGuruTableModel;
		this.fieldGuruTableModel = guruTableModel;
		firePropertyChange("guruTableModel", oldValue, guruTableModel);
	}
	
	/**
	 * Setter method for the fieldIncludeManifest property.
	 * @param includeManifest
	 */
	public void setIncludeManifest(boolean includeManifest) {
		this.fieldIncludeManifest = includeManifest;
	}
	
	/**
	 * Setter method for the fieldKey1 property.
	 * @param key1
	 * @throws GuruException
	 */
	public void setKey1(String key1) throws GuruException {
		fieldKey1 = key1;
		
		// clear the selection screens
		DefaultComboBoxModel tmpList2 = this.getKeyMenu2();
		tmpList2.removeAllElements();	
		tmpList2 = this.getKeyMenu3();
		tmpList2.removeAllElements();
		tmpList2 = this.getKeyMenu4();
		tmpList2.removeAllElements();
		tmpList2 = this.getKeyMenu5();
		tmpList2.removeAllElements();
		tmpList2 = this.getVauleMenu1();
		tmpList2.removeAllElements();
		tmpList2 = this.getVauleMenu2();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu3();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu4();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu5();
		tmpList2.removeAllElements();
		
		getValuesFor1();
		
		// The old value is passed as null because PropertyChangeSupport skips a firing only when
		// the old and new values are equal and non-null. Passing null therefore always notifies
		// listeners.
		firePropertyChange("key1", null, key1);		
	}
	
	/**
	 * Setter method for the fieldKey2 property.
	 * @param key2
	 * @throws GuruException 
	 */
	public void setKey2(String key2) throws GuruException {
		fieldKey2 = key2;
		
		// clear the selection screens		
		DefaultComboBoxModel tmpList2 = this.getKeyMenu3();
		tmpList2.removeAllElements();
		tmpList2 = this.getKeyMenu4();
		tmpList2.removeAllElements();
		tmpList2 = this.getKeyMenu5();
		tmpList2.removeAllElements();
		tmpList2 = this.getVauleMenu2();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu3();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu4();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu5();
		tmpList2.removeAllElements();
		
		getValuesFor2();
		
		firePropertyChange("key2", null, key2);		
	}
	
	/**
	 * Setter method for the fieldKey3 property.
	 * @param key3
	 * @throws GuruException 
	 */
	public void setKey3(String key3) throws GuruException {
		String oldValue = fieldKey3;
		fieldKey3 = key3;
		
		// clear the selection screens				
		DefaultComboBoxModel tmpList2 = this.getKeyMenu4();
		tmpList2.removeAllElements();
		tmpList2 = this.getKeyMenu5();
		tmpList2.removeAllElements();		
		tmpList2 = this.getValueMenu3();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu4();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu5();
		tmpList2.removeAllElements();
		
		getValuesFor3();
		
		firePropertyChange("key3", oldValue, key3);
		
	}
	
	/**
	 * Setter method for the fieldKey4 property.
	 * @param key4
	 * @throws GuruException 
	 */
	public void setKey4(String key4) throws GuruException {
		String oldValue = fieldKey4;
		fieldKey4 = key4;
		
		// clear the selection screens	
		DefaultComboBoxModel tmpList2 = this.getKeyMenu5();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu4();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu5();
		tmpList2.removeAllElements();
		
		getValuesFor4();
		
		firePropertyChange("key4", oldValue, key4);
	}
	
	/**
	 * Setter method for the fieldKey5 property.
	 * @param key5
	 * @throws GuruException 
	 */
	public void setKey5(String key5) throws GuruException {
		String oldValue = fieldKey5;
		fieldKey5 = key5;
		
		// clear the selection screens		
		DefaultComboBoxModel tmpList2 = this.getValueMenu5();
		tmpList2.removeAllElements();		
		
		getValuesFor5();
		
		firePropertyChange("key5", oldValue, key5);
	}
	
	/**
	 * Setter method for the fieldKeyMenu1 property.
	 * @param keyMenu1
	 */
	public void setKeyMenu1(DefaultComboBoxModel keyMenu1) {
		DefaultComboBoxModel oldValue = fieldKeyMenu1;
		fieldKeyMenu1 = keyMenu1;
		firePropertyChange("keyMenu1", oldValue, keyMenu1);
	}
	
	/**
	 * Setter method for the fieldKeyMenu2 property.
	 * @param keyMenu2
	 */
	public void setKeyMenu2(DefaultComboBoxModel keyMenu2) {
		DefaultComboBoxModel oldValue = fieldKeyMenu2;
		fieldKeyMenu2 = keyMenu2;
		firePropertyChange("keyMenu2", oldValue, keyMenu2);
	}
	
	/**
	 * Setter method for the fieldKeyMenu3 property.
	 * @param keyMenu3
	 */
	public void setKeyMenu3(DefaultComboBoxModel keyMenu3) {
		DefaultComboBoxModel oldValue = fieldKeyMenu3;
		fieldKeyMenu3 = keyMenu3;
		firePropertyChange("keyMenu3", oldValue, keyMenu3);
	}
	
	/**
	 * Setter method for the fieldKeyMenu4 property.
	 * @param keyMenu4
	 */
	public void setKeyMenu4(DefaultComboBoxModel keyMenu4) {
		DefaultComboBoxModel oldValue = fieldKeyMenu4;
		fieldKeyMenu4 = keyMenu4;
		firePropertyChange("keyMenu4", oldValue, keyMenu4);
	}
	
	/**
	 * Setter method for the fieldKeyMenu5 property.
	 * @param keyMenu5
	 */
	public void setKeyMenu5(DefaultComboBoxModel keyMenu5) {
		DefaultComboBoxModel oldValue = fieldKeyMenu5;
		fieldKeyMenu5 = keyMenu5;
		firePropertyChange("keyMenu5", oldValue, keyMenu5);
	}
	
	/**
	 * Get the Guru attributes currently selected and update the search screen accordingly
	 */
	public void setKeysFromAttribList(){
		
		int cnt = getKeyValPairFromList().length;
		
		for (int i = 0; i<cnt;i++){
			KeyValPair tmpPair = new KeyValPair(getKeyValPairFromList()[i].toString());			
			switch (i) {
			case 0:
				getKeyMenu1().setSelectedItem(tmpPair.getKey());
				getVauleMenu1().setSelectedItem(tmpPair.getVal());		
				break;
				
			case 1:
				getKeyMenu2().setSelectedItem(tmpPair.getKey());
				getVauleMenu2().setSelectedItem(tmpPair.getVal());
				break;
				
			case 2:
				getKeyMenu3().setSelectedItem(tmpPair.getKey());
				getValueMenu3().setSelectedItem(tmpPair.getVal());
				break;
				
			case 3:
				getKeyMenu4().setSelectedItem(tmpPair.getKey());
				getValueMenu4().setSelectedItem(tmpPair.getVal());
				break;
				
			// The fifth and any later pairs all go to level 5, so the last of them wins.
			default:
				getKeyMenu5().setSelectedItem(tmpPair.getKey());
				getValueMenu5().setSelectedItem(tmpPair.getVal());
				break;			
			}		
		}		
	}
	
	/**
	 * Setter method for the fieldKeysListData property.
	 * @param keysListData
	 */
	public void setKeysListData(String[] keysListData) {
		String[] oldValue = fieldKeysListData;
		fieldKeysListData = keysListData;
		firePropertyChange("keysListData", oldValue, keysListData);
	}
	
	/**
	 * Setter method for the fieldKeyValPairFromList property.
	 * @param keyValPairFromList
	 */
	public void setKeyValPairFromList(Object[] keyValPairFromList) {
		Object[] oldValue = fieldKeyValPairFromList;
		fieldKeyValPairFromList = keyValPairFromList;
		firePropertyChange("keyValPairFromList", oldValue, keyValPairFromList);
	}		
	
	/**
	 * Setter method for the fieldListSelections property.
	 * @param listSelections
	 */
	public void setListSelections(Object[] listSelections) {
		Object[] oldValue = fieldListSelections;
		fieldListSelections = listSelections;
		firePropertyChange("listSelections", oldValue, listSelections);
	}
	
	/**
	 * set the number currently returned for the active query
	 * @param numObjectRtn
	 */
	public void setNumObjectRtn(String numObjectRtn) {
		
		String oldValue = fieldNumObjectRtn;
		fieldNumObjectRtn = numObjectRtn;
		firePropertyChange("numObjectRtn",oldValue,numObjectRtn);
	}
	
	/**
	 * Setter method for the fieldPbMax property.
	 * @param pbMax
	 */
	public void setPbMax(int pbMax) {
		int oldValue = fieldPbMax;
		fieldPbMax = pbMax;
		firePropertyChange("pbMax",new Integer(oldValue),new Integer(pbMax));
	}
	
	/**
	 * Setter method for the fieldPbMin property.
	 * @param pbMin
	 */
	public void setPbMin(int pbMin) {
		int oldValue = fieldPbMin;
		fieldPbMin = pbMin;
		firePropertyChange("pbMin",new Integer(oldValue),new Integer(pbMin));
	}
	
	/**
	 * Setter method for the fieldPbValue property.
	 * @param pbValue
	 */
	public void setPbValue(int pbValue) {
		int oldValue = fieldPbValue;
		fieldPbValue = pbValue;
		firePropertyChange("pbValue",new Integer(oldValue),new Integer(pbValue));
	}
	
	/**
	 * Setter method for the fieldPreviousQuery property.
	 * @param previousQuery
	 */
	public void setPreviousQuery(String previousQuery){
		this.fieldPreviousQuery = previousQuery;
	}
	
	/**
	 * Setter method for the fieldQueryType property.
	 * @param queryType
	 */
	public void setQueryType(int queryType) {
		int oldValue = fieldQueryType;
		fieldQueryType = queryType;
		firePropertyChange("queryType",new Integer(oldValue),new Integer(queryType));
	}
	
	/**
	 * Control the state of the Reclaim Menu item
	 * @param reclaimMenu
	 */
	public void setReclaimMenu(boolean reclaimMenu) {
		boolean oldValue = this.fieldReclaimMenu;
		fieldReclaimMenu = reclaimMenu;
		firePropertyChange("reclaimMenu", new Boolean(oldValue), new Boolean(reclaimMenu));
	}
	
	/**
	 * Set the permission data for reperming the objects
	 * @param repermissionData
	 */
	public void setRepermissionData(String[] repermissionData) {
		
		String[] oldValue = this.fieldRepermissionData;
		this.fieldRepermissionData = repermissionData;
		firePropertyChange("repermissionData", oldValue, repermissionData);		
		
	}
	
	/**
	 * Setter method for the fieldRepermissionObjects property.
	 * @param repermissionObjects
	 */
	public void setRepermissionObjects(boolean repermissionObjects) {
		
		boolean oldValue = this.fieldRepermissionObjects;
		this.fieldRepermissionObjects = repermissionObjects;		
		firePropertyChange("repermissionObjects", new Boolean(oldValue), new Boolean(repermissionObjects));
	}
	
	/**
	 * Setter method for the fieldRevOf property.
	 * @param revOf
	 */
	public void setRevOf(String revOf) {
		String oldValue = fieldRevOf;
		fieldRevOf = revOf;
		firePropertyChange("revOf", oldValue, revOf);
	}
	
	/**
	 * Setter method for the savedAvailList property.
	 * @param newSavedAvailList
	 */
	public void setSavedAvailList(ArrayList newSavedAvailList) {
		this.savedAvailList = new ArrayList(newSavedAvailList);		
	}
	
	/**
	 * Setter method for the savedViewList property.
	 * @param newSavedViewList
	 * @throws GuruException 
	 */
	public void setSavedViewList(ArrayList newSavedViewList) throws GuruException {
		// The view list is copied so later changes to the caller's list do not alter the columns.
		this.savedViewList = new ArrayList(newSavedViewList);	
		fillBrowserTable();
		
		// The export table is refilled only when the application name matches this value exactly.
		if (this.getApplicationName().compareTo("MBJB381A") == 0){
			fillExportTable();
		}
	}
	
	/**
	 * Setter method for the fieldSelectedExportObjects property.
	 * @param selectedExportObjects
	 */
	public void setSelectedExportObjects(int[] selectedExportObjects) {
		int[] oldValue = fieldSelectedExportObjects;
		fieldSelectedExportObjects = selectedExportObjects;
		firePropertyChange("selectedExportObjects", oldValue, selectedExportObjects);
	}
	
	/**
	 * Indicate the preference for sorting the viewed table
	 * @param sortPref
	 */
	public void setSortPref(int sortPref) {
		int oldValue = this.fieldSortPref;
		this.fieldSortPref = sortPref;
		firePropertyChange("sortPref", new Integer(oldValue), new Integer(sortPref));
	}
	
	/**
	 * Setter method for the fieldStatusMsg property.
	 * @param statusMsg
	 */
	public void setStatusMsg(String statusMsg) {
		// A null old value makes every status message fire, even a repeated one.
		String oldValue = null;
		fieldStatusMsg = statusMsg;
		firePropertyChange("statusMsg", oldValue, statusMsg);
	}
	
	/**
	 * Fires a change of the treeAttView property.
	 * @param treeAttView
	 */
	public void setTreeAttView(String treeAttView) {
		// Nothing is stored; the call only notifies listeners, always, because the old value is
		// null.
		String oldValue = null;
		firePropertyChange("treeAttView", oldValue, treeAttView);
	}
	
	/**
	 * Setter method for the fieldUserName property.
	 * @param userName
	 */
	public void setUserName(String userName) {
		String oldValue = this.fieldUserName;
		this.fieldUserName = userName;
		firePropertyChange("userName", oldValue, userName);
	}
	
	/**
	 * Setter method for the fieldUserPW property.
	 * @param userPW
	 */
	public void setUserPW(String userPW) {
		String oldValue = this.fieldUserPW;
		this.fieldUserPW = userPW;
		firePropertyChange("userPW", oldValue, userPW);
	}
	
	/**
	 * Setter method for the fieldValue1 property.
	 * @param value1
	 * @throws GuruException 
	 */
	public void setValue1(String value1) throws GuruException {
		
		// clear the selection screens				
		DefaultComboBoxModel tmpList2 = this.getKeyMenu2();
		tmpList2.removeAllElements();
		tmpList2 = this.getKeyMenu3();
		tmpList2.removeAllElements();
		tmpList2 = this.getKeyMenu4();
		tmpList2.removeAllElements();
		tmpList2 = this.getKeyMenu5();
		tmpList2.removeAllElements();
		tmpList2 = this.getVauleMenu2();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu3();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu4();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu5();
		tmpList2.removeAllElements();
		
		try{
		// A placeholder value clears the table and leaves fieldValue1 unchanged. A null value
		// throws inside the try and returns after the menus are cleared.
		if (value1.trim().endsWith("-")) {			
			updateTable(5);
			return;
		}
		}catch (Exception e) {
			return;
		}
		String oldValue = fieldValue1;
		fieldValue1 = value1;
		
		loadGuruKeysFor2();
		
		firePropertyChange("value1", oldValue, fieldValue1);		
	}
	
	/**
	 * Setter method for the fieldValue2 property.
	 * @param value2
	 * @throws GuruException 
	 */
	public void setValue2(String value2) throws GuruException {
		
	// clear the selection screens				
	DefaultComboBoxModel tmpList2 = this.getKeyMenu3();
	tmpList2.removeAllElements();
	tmpList2 = this.getKeyMenu4();
	tmpList2.removeAllElements();
	tmpList2 = this.getKeyMenu5();
	tmpList2.removeAllElements();
	tmpList2 = this.getValueMenu3();
	tmpList2.removeAllElements();
	tmpList2 = this.getValueMenu4();
	tmpList2.removeAllElements();
	tmpList2 = this.getValueMenu5();
	tmpList2.removeAllElements();
			
	// A placeholder value returns the table to the key 1 query saved in Key1Query. For example,
	// setValue3 with "- NONE -" shows Key2Query.
	if (value2.trim().endsWith("-")) {			
		updateTable(1);
		return;
	}
		
		String oldValue = fieldValue2;
		fieldValue2 = value2;
		loadGuruKeysFor3();
		firePropertyChange("value2", oldValue, fieldValue2);		
	}
	
	/**
	 * Setter method for the fieldValue3 property.
	 * @param value3
	 * @throws GuruException 
	 */
	public void setValue3(String value3) throws GuruException {
		// clear the selection screens				
		DefaultComboBoxModel tmpList2 = this.getKeyMenu4();
		
		tmpList2.removeAllElements();
		tmpList2 = this.getKeyMenu5();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu4();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu5();
		tmpList2.removeAllElements();			
		
		if (value3.trim().endsWith("-")) {			
			updateTable(2);
			return;
		}
		
		String oldValue = fieldValue3;
		fieldValue3 = value3;
		
		loadGuruKeysFor4();
		firePropertyChange("value3", oldValue, fieldValue3);		
	}
	
	/**
	 * Setter method for the fieldValue4 property.
	 * @param value4
	 * @throws GuruException 
	 */
	public void setValue4(String value4) throws GuruException {		
		// clear the selection screens	
		DefaultComboBoxModel tmpList2 = this.getKeyMenu5();
		tmpList2.removeAllElements();
		tmpList2 = this.getValueMenu5();
		tmpList2.removeAllElements();	
			
		if (value4.trim().endsWith("-")) {			
			updateTable(3);
			return;
		}
		
		String oldValue = fieldValue4;
		fieldValue4 = value4;
		
		loadGuruKeysFor5();
		
		firePropertyChange("value4", oldValue, fieldValue4);		
	}
	
	/**
	 * This method sets the value of the last menu item panel in the
	 * key selection panel.
	 * @param value5
	 */
	public void setValue5(String value5) {
		
		// Level 5 has no further menus, so a real value is only stored and announced.
		if (value5.trim().endsWith("-")) {			
			updateTable(4);
			return;			
		}		
		String oldValue = fieldValue5;
		fieldValue5 = value5;		
		
		firePropertyChange("value5", oldValue, fieldValue5);		
	}
	
	/**
	 * Setter method for the fieldValueMenu3 property.
	 * @param valueMenu3
	 */
	public void setValueMenu3(DefaultComboBoxModel valueMenu3) {
		DefaultComboBoxModel oldValue = this.fieldValueMenu3;
		this.fieldValueMenu3 = valueMenu3;
		firePropertyChange("valueMenu3", oldValue, valueMenu3);
	}
	
	/**
	 * Setter method for the fieldValueMenu4 property.
	 * @param valueMenu4
	 */
	public void setValueMenu4(DefaultComboBoxModel valueMenu4) {
		DefaultComboBoxModel oldValue = this.fieldValueMenu4;
		this.fieldValueMenu4 = valueMenu4;
		firePropertyChange("valueMenu4", oldValue, valueMenu4);
	}
	
	/**
	 * Setter method for the fieldValueMenu5 property.
	 * @param valueMenu5
	 */
	public void setValueMenu5(DefaultComboBoxModel valueMenu5) {
		DefaultComboBoxModel oldValue = this.fieldValueMenu5;
		this.fieldValueMenu5 = valueMenu5;
		firePropertyChange("valueMenu5", oldValue, valueMenu5);
	}
	
	/**
	 * Setter method for the fieldVauleMenu1 property.
	 * @param vauleMenu1
	 */
	public void setVauleMenu1(DefaultComboBoxModel vauleMenu1) {
		DefaultComboBoxModel oldValue = this.fieldVauleMenu1;
		this.fieldVauleMenu1 = vauleMenu1;
		firePropertyChange("vauleMenu1", oldValue, vauleMenu1);
	}
	
	/**
	 * Setter method for the fieldVauleMenu2 property.
	 * @param vauleMenu2
	 */
	public void setVauleMenu2(DefaultComboBoxModel vauleMenu2) {
		DefaultComboBoxModel oldValue = this.fieldVauleMenu2;
		this.fieldVauleMenu2 = vauleMenu2;
		firePropertyChange("vauleMenu2", oldValue, vauleMenu2);
	}
	
	/**
	 * This method is used to set the viewed keys list during the
	 * Display tab.
	 * @param viewedKeysList
	 */
	public void setViewedKeysList(Object[] viewedKeysList) {
		Object[] oldValue = this.fieldViewedKeysList;
		this.fieldViewedKeysList = viewedKeysList;
		firePropertyChange("viewedKeysList", oldValue, viewedKeysList);
	}
	
	/**
	 * flag to indicate if only the last revision of the object
	 * should be shown
	 * @param viewLastRevOfFlag
	 */
	public void setViewLastRevOfFlag(boolean viewLastRevOfFlag) {
	
		boolean oldValue = this.fieldViewLastRevOfFlag;
		this.fieldViewLastRevOfFlag = viewLastRevOfFlag;
		firePropertyChange("viewLastRevOfFlag", new Boolean(oldValue), 
				new Boolean(viewLastRevOfFlag));
		
		// The browse table is refilled at once with the current query.
		fillBrowserTable();
	}
	
	/**
	 * Setter method for the fieldViewOption property.
	 * @param viewOption
	 */
	public void setViewOption(int viewOption) {
		int oldValue = this.fieldViewOption;
		this.fieldViewOption = viewOption;
		firePropertyChange("viewOption", new Integer(oldValue), new Integer(viewOption));
	}
	
	/**
	 * Setter method for the fieldWarnIcon property.
	 * @param warnIcon
	 */
	public void setWarnIcon(boolean warnIcon) {
		boolean oldValue = this.fieldWarnIcon;
		this.fieldWarnIcon = warnIcon;
		firePropertyChange("warnIcon", new Boolean(oldValue), new Boolean(warnIcon));
	}
	
	/**
	 * Setter method for the fieldWarnMsg property.
	 * @param warnMsg
	 */
	public void setWarnMsg(String warnMsg) {
		String oldValue = this.fieldWarnMsg;
		this.fieldWarnMsg = warnMsg;
		firePropertyChange("warnMsg", oldValue, warnMsg);
	}
	
	/**
	 * This method is the support method for the movement buttons in
	 * the Displays tab screen.
	 * @param moveUp
	 * @param item
	 */
	public int sortViewedKeys(boolean moveUp, int item){	
		
		// The caller must keep item-1 and item+1 inside the list. The returned index lets the
		// selection follow the moved key.
		int tmpNum = 0;
		if (moveUp){
			tmpNum = item - 1;
		}else{
			tmpNum = item + 1;
		}		
		
		Object tmpVal = this.savedViewList.get(item);
		Object tmp = this.savedViewList.get(tmpNum);		
		
		this.savedViewList.set(item, tmp);
		this.savedViewList.set(tmpNum, tmpVal);		
		
		this.setViewedKeysList(this.savedViewList.toArray());
		
		return tmpNum;
	}
	
	/**
	 * Force an update of the guruTable and the query screen
	 * @param uKey
	 */
	public void updateTable(int uKey){
		
		// Cases 1 to 4 restore the query saved for that level and fall through to a refill. Case 5
		// shows one blank row without querying. Any other value refills with the current query.
		switch (uKey) {
		case 1:
			setCurrentQuery(this.Key1Query);			
			break;
		case 2:
			setCurrentQuery(this.Key2Query);
			
			break;
		case 3:
			setCurrentQuery(this.Key3Query);
			
			break;
		case 4:
			setCurrentQuery(this.Key4Query);
			
			break;
		case 5:
		try {
			
			_tableModel = new GuruTableModel(this);
			_tableModel.setHeaderData(this.names);
			rows = new Object[1][this.names.length];
			for (int i = 0; i < names.length; i++) { 				
				rows[0][i] = " ";
			}			
			_tableModel.setRowData(rows);
			setGuruTableModel(_tableModel);
			this.savedTable.sizeColumnsToFit(JTable.AUTO_RESIZE_LAST_COLUMN);
			this.setDisplayAttributeData("Clear Display");	
			return;
		} catch (Exception e) {
			return;
		}
		}
		try {
			fillBrowserTable();
		} catch (Exception e) {}
	}
	
	
	/**
	 * This method will create a gzp file from the selected objects
	 * in the export list.  It will also repermission the objects when
	 * repermissioning is enabled.
	 * @param curDir
	 * @param zipCidList
	 * @throws Exception 
	 */
	public void zipObjects(File curDir,ArrayList zipCidList) throws Exception{
		
		byte[][] ba = null;
		KeyValMap m = null;		
		this.certProcessed = new ArrayList();
		this.logFile = new StringBuffer();
		StringBuffer tmpLog = new StringBuffer();
		
		String outFilename = new String();		
		String tmpScope = this.getGuruMod().getGuruScope();
		this.getGuruMod().setGuruScope("SCOPE=ALL");
		// The extension is cut at the last dot of the full path. So /tmp/out.zip becomes
		// /tmp/out.gzp, and /tmp/out becomes /tmp/out.gzp.
		int tmpExt = curDir.getAbsolutePath().lastIndexOf(".");		
		
		if (tmpExt < 0){		
			outFilename = curDir + ".gzp";
		}else{
			outFilename = curDir.getAbsolutePath().substring(0, tmpExt) + ".gzp";
		}
		
		String tmpNameList = new String();
		String tmpSigner = new String();
		ZipEntry tmpZip = null;
		
		ZipOutputStream out1 = new ZipOutputStream(new FileOutputStream(
					outFilename)); 
		
					// Level 9 is the strongest Deflater compression.
					out1.setLevel(9);
				
					out1.setComment(
					this.getExportComment());
		
		Long timA =null;
		Long timB =null;
		Long timC =null;
		Long timD =null;
		
		int loop = zipCidList.size();
		
		// Super-user mode and SCOPE=ALL stay on for the whole export. The finally block restores
		// the earlier scope and turns super-user mode off even when writing throws.
		getGuruMod().setSuperUserMode(true);
		try {
		
		for(int i= 0; i<loop;i++){			
					
			timA = System.currentTimeMillis();
			int cnt = this.getPbValue() +1;
			this.setPbValue(cnt);
			this.setPbMax(this.getPbValue() +10);				
			
			Query quid = new Query(new String[] {KEY_CID_EQ + zipCidList.get(i)}, -1);
			
			try {
				// ba, m and the signer are cleared on every pass so a failed retrieval cannot
				// reuse the previous object's data. ba then stays null and the object is skipped
				// below.
				ba = null;
				tmpSigner = null;
				m = null;
				
				// Retrieves the file
				
				ba = this.getGuruMod().guruRetrieve(quid);
				
				m = new KeyValMap(ba[0]);				
				tmpNameList = m.getValFor(KEY_CID);
				tmpSigner = m.getValFor("SIGNER");
				
				// fall back to the mixed case signer key
				if (tmpSigner == null){
					tmpSigner = m.getValFor("Signer");
				}
				
				try {
					
					// permission, user and group objects are not repermissioned
					if ((m.getValFor("ri.sys.ObjClass").compareTo("RiPermission") != 0) &&
							(m.getValFor("ri.sys.ObjClass").compareTo("RiPermissionUser") != 0) &&
							(m.getValFor("ri.sys.ObjClass").compareTo("RiUser") != 0) && 
							(m.getValFor("ri.sys.ObjClass").compareTo("RiGroup") != 0) && 
							(m.getValFor("ri.sys.ObjClass").compareTo("RiGroupMembership") != 0) ){
						
						if (this.getRepermissionObjects()){ 				
							if (this.getRepermissionData()[0].compareTo("ALL") == 0){
								ba = this.repermissionObject(ba,tmpNameList);
							}else if ((this.getRepermissionData()[0].compareTo("USERAPP") == 0) && 
									(this.userAppCID.contains(tmpNameList))){
								ba = this.repermissionObject(ba,tmpNameList);	
							}else if ((this.getRepermissionData()[0].compareTo("SELECTED") == 0) && 
									(this.selectedExportCIDlist.contains(tmpNameList))){
								ba = this.repermissionObject(ba,tmpNameList);	
							}
							// The attributes are re-read after a possible re-sign. Entry names,
							// the log line and the signer chain then follow the attributes that
							// are actually written.
							m =new KeyValMap(ba[0]);
							tmpNameList = m.getValFor(KEY_CID);
							
							tmpSigner = m.getValFor("SIGNER");
							// fall back to the mixed case signer key
							if (tmpSigner == null){
								tmpSigner = m.getValFor("Signer");
							}
						}						
					}
				} catch (Exception e) { }				
				
			} catch (Exception e1) {
				logFile.append("guru,src=ri.sys.Cid=" + tmpNameList + ",result=status=fail\n");				
				System.out.println(i + "> Error writing file 1 : " + quid);
				e1.printStackTrace();	
			}
			
			timB = System.currentTimeMillis();
			if (ba == null) continue;
			
			try {
					
				// Each object becomes two entries named by its CID. The .GAT entry holds the
				// attribute bytes in ba[0], and the .GOB entry holds the body bytes in ba[1].
				String f1 = tmpNameList + ".GAT";		
				timC = System.currentTimeMillis();
				tmpZip = new ZipEntry(f1);
				out1.putNextEntry(tmpZip);
				out1.write(ba[0]);
				out1.closeEntry();
				timD = System.currentTimeMillis();
				logFile.append("guru,src=ri.sys.Cid=" + tmpNameList + ";ri.sys.ObjClass=" + m.getValFor("ri.sys.ObjClass")+ 
						";ri.sys.Title=" + m.getValFor("ri.sys.Title")+ ";ri.sys.CreationDate=" + m.getValFor(KEY_CDATE)+ ",result=status=pass\n");

			} catch (IOException e) {				
			}
					
			try {
				String f1 = tmpNameList + ".GOB";		
				timC = System.currentTimeMillis();
				tmpZip = new ZipEntry(f1);
				out1.putNextEntry(tmpZip);
				out1.write(ba[1]);
				out1.closeEntry();						
				timD = System.currentTimeMillis();
			} catch (IOException e) {}
	
			
			// This loop walks the signing chain. Each certificate's own signer is fetched next,
			// until a signer already in certProcessed is reached. certProcessed is reset only when
			// an export starts, so a certificate shared by many objects goes into the archive
			// once.
			while (!this.certProcessed.contains(tmpSigner)){
			
				try {
					
					Long tmpl = System.currentTimeMillis();
					// mark the signer as processed before using it so a missing signer ends the loop
					this.certProcessed.add(tmpSigner);
					int signerLen = tmpSigner.length();
					
					// A signer longer than 8 characters is looked up as a CID. A shorter one is
					// looked up as the Name of an RiCert object.
					if ( signerLen > 8) {
						quid = new Query(new String[] {KEY_CID_EQ + 
								tmpSigner}, -1);							
						}else{
							quid = new Query(new String[] {KEY_NAME + "=" + tmpSigner, "ri.sys.ObjClass=RiCert"}, -1);							
						}						
		
					ba = this.getGuruMod().guruRetrieve(quid);
					KeyValMap m2 = new KeyValMap(ba[0]);
					
					tmpNameList = m2.getValFor(KEY_CID);																
					
					String tmp2 = null;
					
					try {
						tmp2= m2.getValFor("SIGNER");	
					
						if (tmp2==null){
							System.out.println("enter2");
							tmp2= m2.getValFor("Signer");	
								System.out.println("tmpSigner2=" + tmp2);
							}
					} catch (Exception e) {tmp2= m2.getValFor("Signer");	}
					
					// When a certificate has no signer, tmpSigner becomes null. The next pass
					// records null, fails on length(), logs a failure and ends the chain. After
					// that, a null signer on a later object never enters the loop.
					tmpSigner =tmp2;
					
					timC = System.currentTimeMillis();
					try {
						String f1 = tmpNameList + ".GAT";		
						tmpl = System.currentTimeMillis();
						
						tmpZip = new ZipEntry(f1);
						out1.putNextEntry(tmpZip);
						out1.write(ba[0]);
						out1.closeEntry();						
						tmpl = System.currentTimeMillis();
							
						logFile.append("guru,src=ri.sys.Cid=" + tmpNameList + ";ri.sys.ObjClass=" + m2.getValFor("ri.sys.ObjClass")+
								";ri.sys.Title=" + m2.getValFor("ri.sys.Title")+ ";ri.sys.CreationDate=" + m2.getValFor(KEY_CDATE)
								+ ",result=status=pass\n");
						
						} catch (IOException e) {}
						
						try {
							String f1 = tmpNameList + ".GOB";		
							tmpl = System.currentTimeMillis();
							tmpZip = new ZipEntry(f1);
							out1.putNextEntry(tmpZip);
							out1.write(ba[1]);
							out1.closeEntry();						
							tmpl = System.currentTimeMillis();
						} catch (IOException e) {}	
	
					} catch (Exception e) {						
						e.printStackTrace();
						
						logFile.append("guru,src=SIGNER/CERT=" + tmpSigner + ";ri.sys.Cid=" + tmpNameList + ",result=status=fail\n");
						JOptionPane infoPane = new JOptionPane();
						JOptionPane.showMessageDialog(null,"Could not find Cert for " + tmpSigner,"WARNING",JOptionPane.WARNING_MESSAGE);
					}
				}
			}

		// The log entry is written last so it lists the pass or fail line of every object and
		// certificate added before it.
		try {
			String f1 = "objectList.log";		
			
			tmpZip = new ZipEntry(f1);
			out1.putNextEntry(tmpZip);
			out1.write(logFile.toString().getBytes());
			out1.closeEntry();						
			
		} catch (IOException e) {}
		
		out1.close();
		
		GuruImportHandler ih = new GuruImportHandler();
		
		// USERAPP repermissioning imports the finished archive back into the connected guru. This
		// is why the zip is closed before the import.
		if ((this.getRepermissionObjects()) && (this.getRepermissionData()[0].compareTo("USERAPP") == 0))  { 	 			
			
				ih.setConnectedGuru(this.getGuruMod());
				File importFile = new File(outFilename);								
				ih.importGZPfilesToGuru(importFile);				
		}
		
		
		} finally {
		out1.close();
		this.getGuruMod().setGuruScope(tmpScope);
		this.getGuruMod().setSuperUserMode(false);
		}
		
		// update progress bar to complete
		this.setPbValue(getPbMax());
		System.out.println("returning");
	}
	
	/**
	 * Listener to handle mouse events for the browse results header
	 *
	 */
	class HeaderListener extends MouseAdapter
	{
		JTableHeader header;
		SortButtonRenderer renderer;

		HeaderListener(JTableHeader header, SortButtonRenderer renderer)
		{
			this.header = header;
			this.renderer = renderer;
		}

		/**
		 * Supporting method for sorting the guru object table
		 */
		public void mousePressed(MouseEvent e)
		{
			
		// The default cursor is required, so a click during a running sort, when the wait cursor
		// is showing, is ignored.
		if(header.getCursor().getType() == Cursor.DEFAULT_CURSOR){
			            //using event's x position to get current column under the Mouse
			            int col = header.columnAtPoint(e.getPoint());
			            //convert visible column index to model index
			            int sortCol = header.getTable().convertColumnIndexToModel(col);
			            //change cursor also
			            header.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			            
			            renderer.setPressedColumn(col);
			            renderer.setSelectedColumn(col);
			            header.repaint();
			            // A running cell edit is stopped before sorting so its value is not
			            // written into a row that has moved.
			            if (header.getTable().isEditing()) header.getTable().getCellEditor().stopCellEditing();
			            //depends on current state
			            boolean aussteigend = (renderer.getState(col)==1) ? true: false;
			            
			             //invoke sorting.
			            ((GuruTableModel) header.getTable().getModel()).sortByColumn(sortCol, aussteigend);	
			            header.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			            
				}
		}
		
		/**
		 * When the mouse button is released
		 * repaint the header.
		 */
		public void mouseReleased(MouseEvent e)
		{
			renderer.setPressedColumn(-1);
			header.repaint();
		}
	}	
	
	/**
	 * Separate thread used to export selected guru objects
	 * to a file.
	 *
	 */
	class ExportObjs extends Thread{
		
		private int rows[];
		private File curDir;		
				
		public ExportObjs(int[] rows,File curDir){		
			this.curDir = curDir;
			this.rows = rows;
		}	
		
		public void run(){	
				
				
			// Exports from the browse table are never repermissioned.
			setRepermissionObjects(false);
			
			try {
				
 				KvqList list2 = null;
 				KeyValMap m2 = null;
				logFile = new StringBuffer();
				
				Query query = null;	
				
				ArrayList zipCidlist = new ArrayList();
				
				List tmpRIDQueryList = new ArrayList();
				List keylist2 = new ArrayList();				
				
				keylist2.add("ri.sys.RevisionOf");				
				keylist2.add("ri.sys.Manifest");
				keylist2.add("ri.sys.Permission");				
												
				for (int i = 0; i < rows.length; i++) {	 					
					zipCidlist.add(CidList.get(_tableModel.getIndexes()[rows[i]]));					
					query = new Query(KEY_CID_EQ + CidList.get(_tableModel.getIndexes()[rows[i]]), -1);					
					tmpRIDQueryList.add(getGuruMod().keyValuesQuery(query, keylist2));					
				}				
		
				int len = tmpRIDQueryList.size();
				for (int i = 0; i < len; i++) {	
									
					list2 = (KvqList) tmpRIDQueryList.get(i);	
					int loop = list2.size();
														
					for (int k = 0; k<loop;k++){						
						
						m2 = null;
						m2 = list2.getMap(k);
						
						// As on the export screen, a 16-character permission value is queued as a
						// permission RID.
						if (m2.getValFor("ri.sys.Permission").length() == 16){
							permissionRIDlist.add(m2.getValFor("ri.sys.Permission"));	
						}
						
						if (m2.getValFor("ri.sys.Manifest").compareToIgnoreCase("true") == 0){
							manifestCID.add(CidList.get(_tableModel.getIndexes()[rows[i]]));	
						}
					}					
				}
				
				if (getIncludeManifest() == true){
					
					ArrayList tmpManList = new ArrayList(manifestCID);	
					manifestToZip = new ArrayList();
					// processManifest works through the manifests recursively
					manifestProcessed = new ArrayList();
					
					setPbValue(0);
					setPbMin(0);
					setPbMax(getPbValue() +10);
					
					if (manifestCID.size() > 0){
						processManifest();
						
						for (int i = 0; i<manifestToZip.size();i++){
							// Manifest members are compared as strings, so a CID already selected
							// is not zipped twice.
							if (!zipCidlist.contains(manifestToZip.get(i).toString())){
								zipCidlist.add(manifestToZip.get(i).toString());
							}
						}					
					}					
				}
				
				// Permission objects are always collected, whether or not manifests are included.
				permissionsToZip = new ArrayList();
				permissionProcessed = new ArrayList();
				
				if (permissionRIDlist.size() > 0){
					processPermissions();
					
					for (int i = 0; i<permissionsToZip.size();i++){
						if (!zipCidlist.contains(permissionsToZip.get(i).toString())){
							zipCidlist.add(permissionsToZip.get(i).toString());
						}
					}
				}				
				
				zipObjects(curDir,zipCidlist);
				
				JOptionPane.showMessageDialog(null,curDir.getName() + ".GZP File Saved","File Saved",JOptionPane.INFORMATION_MESSAGE);
				setPbValue(0);
				
				// A finished export also empties the export screen and its derived lists.
				clearExportList();
				
			} catch (Exception e) {}
		}
	}	

	/**
	 * Separate thread used to export objects from the export table
	 *
	 */
	class ExportObjs2 extends Thread{
		
		private File curDir;
		
		public ExportObjs2(File curDir){			
			this.curDir = curDir;			
		}	
		
		public void run(){	
			
			long t1 = System.currentTimeMillis();
				
			try {	
				
				// Repermissioning signs objects, so the admin login is loaded first, and "FAILED"
				// abandons the export.
				if (getRepermissionObjects()){
					
					// get permission admin login data
					String[] rtn = getPermConfig();
					setUserName(rtn[0]);
					setUserPW(rtn[1]);	
				
					if (getUserName().compareTo("FAILED") == 0){
						setRepermissionObjects(false);
						return;
					}
				}				
				
				logFile = new StringBuffer();				
				ArrayList zipCidList  = new ArrayList(ExportCidList);
				permissionProcessed = new ArrayList();
				ArrayList tmpManList = new ArrayList(manifestCID);	
				
				setPbValue(0);
				setPbMin(0);
				setPbMax(getPbValue() +10);				
				
				if (getIncludeManifest() == true){	
					
					manifestProcessed = new ArrayList();
					
					if (manifestCID.size() > 0){	
				
						processManifest();
						
						for (int i = 0; i<manifestToZip.size();i++){
								zipCidList.add(manifestToZip.get(i));							
						}					
					}else{						
							
						for (int i = 0; i<manifestToZip.size();i++){
							zipCidList.add(manifestToZip.get(i));							
						}
					}
				}
				
				// creates the new permission if the create option is selected under the
				// create new permission field.
				try {
					// For CREATE, the new permission is named after the chosen file without its
					// extension, for example release.gzp gives release.
					if ((getRepermissionData()[1].compareTo("CREATE") == 0) && (getRepermissionObjects())){
						int tmpExt = curDir.getName().lastIndexOf(".");	
						String outFilename = null;
						
						if (tmpExt < 0){		
							outFilename = curDir.getName();
						}else{
							outFilename = curDir.getName().substring(0, tmpExt);
						}
						
						createPermission(outFilename);				
						// By this point createPermission has put the new RID in slot 1, so
						// queueing it puts the new permission object into the archive.
						permissionRIDlist.add(getRepermissionData()[1]);	
					}
				} catch (Exception e) {}
				
				
				if (permissionRIDlist.size() > 0){					
				
					processPermissions();
				
					for (int i = 0; i<permissionsToZip.size();i++){
						zipCidList.add(permissionsToZip.get(i));						
					}
				}else{
					for (int i = 0; i<permissionsToZip.size();i++){
						zipCidList.add(permissionsToZip.get(i));						
					}					
				}
				
				try {
					if ((getRepermissionData()[0].compareTo("SELECTED") == 0)  && (getRepermissionObjects()) ) {				
						int cnt = getSelectedExportObjects().length;				
								for (int i =0; i< cnt; i++){							
									// The selected indexes are used directly as positions in
									// ExportCidList.
									selectedExportCIDlist.add(ExportCidList.get(getSelectedExportObjects()[i]));							
								}	
					}
				} catch (Exception e) { }
				
				
				
				zipObjects(curDir,zipCidList);
				
				// Repermissioning is switched off after each export, so the next export needs it
				// enabled again.
				setRepermissionObjects(false);
			
				long t2 = System.currentTimeMillis();
				
				System.out.println("total time=" + (t2 -t1));
				
				JOptionPane.showMessageDialog(null,curDir.getName() + ".GZP File Saved","File Saved",JOptionPane.INFORMATION_MESSAGE);
				setPbValue(0);
				
			} catch (Exception e) {}
		}
	}
	
	/**
	 * This method returns the user name and password from the permission admin preference file;
	 */
	public String[] getPermConfig() {
		System.out.println(" perm config");
		try {
			GuruMgr _guru = getGuruMod();
			Query query = new Query(
					"ri.sys.ObjClass=RiPreferences,ri.sys.Name=GEU43Y2A,ri.sys.Type=PermAdmin",
					-1);
			
			KeyValMap pref = gc.getAllAtributes(query);								
			// The preferences object is queried again by its CID, so the body read below belongs
			// to the object whose attributes were just found.
			Query query2 = new Query("ri.sys.Cid=" + pref.getValFor("ri.sys.Cid"), -1);
			
			
			
			// Adding a provider that is already installed has no effect, so repeated calls do not
			// stack providers.
			Provider sunJce = new SunJCE();
			Security.addProvider(sunJce);
			
			// Load Account Info
			
			CffReader din = null;
			
			String body;
			String uname;
			String pword;
			// At most 100 lines are kept. A 101st line overflows the array, and the read loop
			// treats that the same as the end of the data.
			String[] instring = new String[100];
	
			// the first line holds the time stamp used for the key
			String tstamp = null;
			MessageDigest md2 = null;
			byte[] hash2 = new byte[20];
			
			try {
				byte[] ba = _guru.objRetrieve(query2);				
				din = new CffReader(
						new ByteArrayInputStream(ba));
				tstamp = din.readLine();
				body = din.getNextItem();
				int j = 0;
				boolean done = false;
				do {
					try {
						instring[j++] = din.getNextLine()[0];
					} catch (Exception e) {
						done = true;
					}
				} while (!done);
			} catch (IOException e) {				
			} finally {
				try {
					din.close();
				} catch (Exception e) {}				
			}
			
			KeyValMap kv = new KeyValMap(instring);
			uname = kv.getValFor("name");
			
			StringBuffer tmpPassword2 = new StringBuffer();
			tmpPassword2.append(uname);
			tmpPassword2.append(tstamp);
			
			try {
				md2 = MessageDigest.getInstance("SHA");
			} catch (Exception e) {
			}

			// The Blowfish key is the 20-byte SHA-1 digest of the stored name followed by the
			// preferences object's first line. Changing either value gives a different key, and
			// the stored password no longer decrypts.
			hash2 = md2.digest(tmpPassword2.toString().getBytes());
		
			SecretKeySpec skeySpec = new SecretKeySpec(hash2, "Blowfish");
			// ECB with NoPadding needs the hex password to decode to a multiple of 8 bytes. Any
			// other length makes doFinal throw, and the method then returns the FAILED pair.
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] decrypted = cipher
					.doFinal(RiHexString.toBytes(kv.getValFor("password")));
					
			// trim drops leading and trailing characters at or below a space, which includes zero
			// bytes left in the last block.
			pword = new String(decrypted).trim();			
			
			// The last 6 characters of the trimmed text are cut off. For example, a 14-character
			// result gives an 8-character password. A result shorter than 6 characters throws and
			// ends in the FAILED pair.
			return new String[]{uname,pword.substring(0, pword.length() - 6)};
		} catch (Exception e) {
			
			JOptionPane infoPane = new JOptionPane();
				JOptionPane.showMessageDialog(null,"Please Configure Permission Admin User","WARNING",JOptionPane.WARNING_MESSAGE);
		}
		// ExportObjs2 checks for "FAILED" in the user name slot to abandon a repermissioning
		// export.
		return new String[]{"FAILED","FAILED"};
	}
	
	/**
	 * Sets the repermission data to permission the userapp objects
	 * with a newly created permission
	 */
	public void releaseUserApp() {
		System.out.println("setting release");
		String[] data = new String[3];
		String whatToPerm = "USERAPP";
		String permType = "CREATE";
		String saveType = "SAVENEW";		
		
		// USERAPP with CREATE signs the user-app objects with a new permission, which zipObjects
		// then imports back into the connected guru.
		data[0] = whatToPerm;
		data[1] = permType;
		data[2] = saveType;
		
		this.setRepermissionData(data);
		setRepermissionObjects(true);	
		
	}
}
