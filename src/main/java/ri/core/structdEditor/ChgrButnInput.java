/*
 * An input marker that fills its background with its set colour only when its tag was non-null.
 */
package ri.core.structdEditor;

import java.awt.Color;

public class ChgrButnInput extends ChgrButnIO {

    public ChgrButnInput(String tag) {
        super(tag);
        _color = new Color(65, 105, 225);  // bright royal blue
        if (_enabled) {
            setBackground(_color);
        }
    }
}
