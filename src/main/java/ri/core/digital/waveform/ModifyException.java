/*
 * Checked exception that carries only a message about a failed modification.
 */
package ri.core.digital.waveform;

public class ModifyException extends Exception {

    public ModifyException(String s) {

        super(s);
    }
}
