/*
 * Contract for objects that write to a CffWriter and rebuild from a CffReader.
 */
package ri.core.cff;

import java.io.IOException;

public interface CffStreamable {
	
	public Boolean 	cffStreamIn(CffReader din) throws IOException ;
	public void 	cffStreamOut(CffWriter dout) throws IOException ;

}
