package ri.core.rtpanel.datatable;

/**
 * Exception that describes a problem related to the data table.
 */
public class DataTableException extends Exception {

	/**
	 * Carries only a message; no underlying cause is chained.
	 */
	public DataTableException(String msg){
		super(msg);
	}
}
