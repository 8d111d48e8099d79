/*
 * Callbacks for RiDigitalPattern events: clearing, any change, and a change to one vector's repeat
 * count or commands.
 */
package ri.core.digital.waveform;

public interface RdpListener {

    public abstract void rdpCleared(RiDigitalPattern rdp);

    public abstract void rdpChanged(RiDigitalPattern rdp);

    public abstract void rdpRepeatValueChanged(RiDigitalPattern rdp, int vecNdx, int repeatCnt);

    public abstract void rdpCommandValueChanged(RiDigitalPattern rdp, int vecNdx, String csvCommands);
}
