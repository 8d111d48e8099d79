package ri.app.mbguru.panels;

import java.util.ArrayList;

/**
 * Handler of the Revision History tab (GuruHistoryTab, GuruBrowserPanel): the table lists
 * the revisions of one object, those whose ri.sys.RevisionOf is histRID. Browsing, viewing
 * a row, Remove from Local and Make Last RevisionOf are those of GuruKeyBrowserHandler.
 */
public class GuruHistoryHandler extends GuruKeyBrowserHandler {
	private String fieldHistRID = new String();

	public GuruHistoryHandler() {
		super();
	}

	/**
	 * Returns the CIDs of the selected revisions for the export list;
	 * all revisions when nothing is selected.
	 * 
	 * @param rows the selected rows of the history table
	 * @return the CIDs
	 */
	public ArrayList exportHistory(int[] rows) {
		ArrayList cids = new ArrayList();
		if (CidList == null) {
			return cids;
		}
		if (rows.length == 0) {
			cids.addAll(CidList);
		} else {
			for (int i = 0; i < rows.length; i++) {
				cids.add(CidList.get(_tableModel.getIndexes()[rows[i]]));
			}
		}
		return cids;
	}

	/**
	 * Getter method for the fieldHistRID property.
	 * 
	 * @return the RevisionOf whose revisions are listed
	 */
	public String getHistRID() {
		return fieldHistRID;
	}

	/**
	 * Setter method for the fieldHistRID property: a new RevisionOf lists its revisions.
	 * 
	 * @param histRID
	 */
	public void setHistRID(String histRID) {
		String oldValue = fieldHistRID;
		fieldHistRID = histRID;
		firePropertyChange("histRID", oldValue, histRID);
		if ((histRID == null) || (histRID.length() == 0) || histRID.equals(oldValue)) {
			return;
		}
		setCurrentQuery(KEY_REVOF + "=" + histRID);
		if (getGuruMod() != null) {
			fillBrowserTable();
		}
	}
}
