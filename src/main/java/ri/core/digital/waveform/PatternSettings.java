/*
 * Holds the settings of one pattern as parsed text fields. Setters named after each field store
 * strings, parse the numeric ones and split the signal list, and same-named no-argument getters
 * return the results. clear() resets every field and is run by the constructor, so a new or
 * cleared instance has null strings, an empty trigger and zero numbers.
 */
package ri.core.digital.waveform;

import ri.core.riri.RiriSep;

/**
 * This class encapsulates the settings of a pattern.
 */
public class PatternSettings {

    private String _type;
    private String _name;
    private String _trigger;
    private String _triggerMode;
    private int _location;
    private int _overSample;
    private double _sampleOffset;
    private String[] _signals;
    private String _vectors;

    public PatternSettings() {

        clear();
    }

    public void clear() {

        _type = null;
        _name = null;
        // The trigger resets to an empty string rather than null, unlike the other text fields.
        _trigger = "";
        _triggerMode = null;
        _location = 0;
        _overSample = 0;
        _sampleOffset = 0.0;
        _signals = null;
        _vectors = null;
    }

    public void type(String s) {

        _type = s;
    }

    public void name(String s) {

        _name = s;
    }

    public void trigger(String s) {

        _trigger = s;
    }

    public void triggerMode(String s) {

        _triggerMode = s;
    }

    public void location(String s) {

        try {
            // Any parse failure, including null or non-numeric text, leaves the location at 0
            // instead of throwing; overSample and sampleOffset follow the same rule.
            _location = Integer.parseInt(s);
        }
        catch (Exception e) {
            _location = 0;
        } 
    }

    public void overSample(String s) {

        try {
            _overSample = Integer.parseInt(s);
        }
        catch (Exception e) {
            _overSample = 0;
        } 
    }

    public void sampleOffset(String s) {

        try {
            _sampleOffset = Double.parseDouble(s);
        }
        catch (Exception e) {
            _sampleOffset = 0.0;
        }
    }

    public void signals(String s) {

        // RiriSep does the split at level 3, and the result replaces any previous list.
        _signals = RiriSep.separateAtLevel(3, s);
    }

    public void vectors(String s) {

        s = s.replaceAll("\u001e", ";");    // record separator becomes ';'
        _vectors = s;
    }

    public String type() {

        return _type;
    }

    public String name() {

        return _name;
    }

    public String trigger() {

        return _trigger;
    }

    public String triggerMode() {

        return _triggerMode;
    }

    public int location() {

        return _location;
    }

    public int overSample() {

        return _overSample;
    }

    public double sampleOffset() {

        return _sampleOffset;
    }

    public String[] signals() {

        return _signals;
    }

    public String vectors() {

        return _vectors;
    }

    @Override
    public String toString() {

        return "type=" + _type + ", name=" + _name + ", trigger=" + _trigger + ", triggerMode=" + _triggerMode + ", location=" + _location + ", oversample=" + _overSample + ", sampleOffset=" + _sampleOffset + ", signals=" + _signals + ", v=" + _vectors;
    }
}
