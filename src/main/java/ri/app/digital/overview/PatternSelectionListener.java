/*
 * Notifies listeners when a pattern range is chosen or cleared.
 */
package ri.app.digital.overview;

public interface PatternSelectionListener {
	public void patternRangeSelected(PatternRange range);
	public void patternRangeUnSelected();
}
