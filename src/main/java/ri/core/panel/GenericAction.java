/*
 * Callback with no arguments or result, run through doAction.
 */
package ri.core.panel;

public interface GenericAction { 
	public void doAction(); 
}
