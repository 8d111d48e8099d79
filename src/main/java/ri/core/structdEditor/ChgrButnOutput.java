/*
 * An output marker that paints its set colour as background only when constructed with a non-null
 * tag.
 */
package ri.core.structdEditor;

import java.awt.Color;

public class ChgrButnOutput extends ChgrButnIO {

    public ChgrButnOutput(String tag) {
        super(tag);
        _color = new Color (238, 44, 44);
        if (_enabled) {
            setBackground(_color);
        }
    }
}
