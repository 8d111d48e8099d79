package ri.core.digital.waveform;

import ri.core.util.Csv;

/**
 * One row of signal bytes, indexed from 0 per signal, with a repeat count and optional
 * comma-separated commands.
 */
public class DigitalVector {

    private byte[] _vector;
    private int _repeatCnt = 1;
    private String _csvCommands;    // could be null

    public DigitalVector(DigitalVector dv) {

        // The byte array is shared, not copied, so edits through setSignal show up in both
        // vectors.
        _vector = dv._vector;

        _repeatCnt = dv._repeatCnt;
        // A repeat count of 0 is stored as 1; negative counts are kept as given.
        if (_repeatCnt == 0) {
            _repeatCnt = 1;
        }

        _csvCommands = dv._csvCommands;
    }

    public DigitalVector(byte[] vector, int loopCnt, String csvCommands) {

        _vector = vector;

        _repeatCnt = loopCnt;
        if (_repeatCnt == 0) {
            _repeatCnt = 1;
        }

        _csvCommands = csvCommands;
    }

    // commands may be embedded after a '!' in the raw vector bytes
    public DigitalVector(byte[] vector) {

        // A null vector gives width 0, no commands and the default repeat count of 1.
        int len = (vector == null) ? 0 : vector.length;
        int pos = -1;
        for (int i = 0; i < len; i++) {
            if (vector[i] == '!') {
                pos = i;
                break;
            }
        }

        if (pos >= 0) {
            byte[] temp = new byte[pos];
            for (int i = 0; i < pos; i++)
                temp[i] = vector[i];

            _vector = temp;
            // The command text keeps the leading '!'; e.g. "01X!cmd" gives vector "01X" and
            // commands "!cmd". Bytes are decoded with the platform default charset.
            _csvCommands = new String(vector, pos, len - pos);
        }
        else {
            _vector = vector;
            _csvCommands = null;
        }
    }

    public final String getCommandsAsString() {

        return _csvCommands;
    }

    public final String[] getCommandsAsArray() {

        if (_csvCommands == null) {
            return null;
        }

        return Csv.toArray(_csvCommands);
    }

    /**
     * 
     * @param csvCommands
     * @return True if update made, false if not.
     */
    public final boolean setCommands(String csvCommands) {

        if (_csvCommands == null) {
            if (csvCommands == null) {
                return false;
            }

            _csvCommands = csvCommands;
            return true;
        }

        // Passing null when commands exist clears them and reports an update.
        if (_csvCommands.equals(csvCommands)) {
            return false;
        }

        _csvCommands = csvCommands;
        return true;
    }

    public final void appendCommands(String csvCommands) {

        if (csvCommands == null) {
            return;
        }
        else if (_csvCommands == null) {
            _csvCommands = csvCommands;
        }
        else {
            // This assumes some previous csv is already in the csv string
            // and then we want to add the new csv to the end of that string
            _csvCommands = _csvCommands + "," + csvCommands;
        }
    }

    /**
     * 
     * This signal IS indexable e.g. first starts with 0 for "{CH1}" etc.
     * 
     * @param whichSgnl Can be 0, 1, etc., for CH1, CH2, etc.
     * @param newVal The new value (as a char) for that signal for this vector.
     * 
     * @throws ModifyException If the signal index is out of range.
     */
    public final boolean setSignal(int whichSgnl, byte newVal) throws ModifyException {

        try {
            if (_vector[whichSgnl] == newVal) {
                return false;
            }
            else {
                _vector[whichSgnl] = newVal;
                return true;
            }
        }
        catch (Exception e) {
            int vlen = (_vector == null) ? 0 : _vector.length;
            // Any failure, including a null vector, is reported as ModifyException; the upper
            // bound in the message is exclusive.
            throw new ModifyException("Signal index " + whichSgnl + " out of range (0.." + vlen + ")");
        }
    }

    /**
     * This signal IS indexable e.g. first starts with 0 for "{CH1}" etc.
     * 
     * @param whichSgnl Can be 0, 1, etc., for CH1, CH2, etc.
     * @return The byte for that signal for this vector, or -1 if not available.
     */
    public final byte getSignal(int whichSgnl) {

        try {
            return _vector[whichSgnl];
        }
        catch (Exception e) {
            // Also returned for a null vector, so it cannot be told apart from a stored byte of
            // -1.
            return -1;
        }
    }

    public final byte[] getBytes() {

        // Returns the internal array, so changes made by the caller alter this vector.
        return _vector;
    }

    public final void setBytes(byte[] bytes) {

        _vector = bytes;
    }

    public final int getVectorWidth() {

        return (_vector == null) ? 0 : _vector.length;
    }

    public final int getRepeatCnt() {

        return _repeatCnt;
    }

    /**
     * 
     * @param val If 0, then 1 is used for repeat count.
     * @return True if update made, false if not.
     */
    public final boolean setRepeatCnt(int val) {

        if (val == 0) {
            val = 1;
        }

        if (val == _repeatCnt) {
            return false;
        }

        _repeatCnt = val;
        return true;
    }

    public final boolean isRepeated() {

        // Negative counts are not treated as repeated.
        if (getRepeatCnt() > 1) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * @return {@code String} showing the width of the underlying vector; the repeat count is not included.
     */
    public String toStringEXP() {

        return "DV (width=" + ((_vector == null) ? "0" : Integer.toString(_vector.length)) + ")";
    }

    @Override
    public String toString() {

        int rpt = getRepeatCnt();

        if (rpt > 1) {
            return new String(_vector) + ":" + "repeat=" + rpt;
        }
        else {
            return new String(_vector);
        }
    }
}
