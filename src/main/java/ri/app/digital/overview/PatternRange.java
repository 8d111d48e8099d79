/*
 * Holds a pattern selection from begin to end, where an end of -1 marks a selection that runs to
 * the end.
 */
package ri.app.digital.overview;

public class PatternRange {

	private int _begin;
	private int _end;
	
	public PatternRange(int begin, int end) {
		_begin = begin;
		_end = end;
	}
	
	public final boolean isSomethingSelected() {
		// Empty or reversed ranges such as begin 5, end 5 count as no selection; end -1 counts as
		// a selection.
		if(_end <= _begin && _end != -1) {
			return false;
		} 
		return true;
	}
	
	public final boolean isSelectedToEnd() {
		if(_end == -1) {
			return true;
		}
		return false;
	}
	
	public final int getSelectionStart() {
		return _begin;
	}
	public final int getSelectionEnd() {
		return _end;
	}
}
