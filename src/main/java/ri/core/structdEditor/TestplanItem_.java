/*
 * Testplan nodes expose their owner node, their panel entry, and a string id.
 */
package ri.core.structdEditor;

/********************************************************************
 * interface TestplanItem (external)
 *
 */

public
interface TestplanItem_
{
	public	TestplanItem_	getOwner();
	public	TestplanSectionEntry_	getTestplanPanel();
	public	String			getUniqueId();
}
