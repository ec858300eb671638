/*
 * Pairs seven tests (color, vision, hearing, finger, trunk, squat, legs), each held as a JSON
 * string plus an int status, with report-level flags and a file link. The JSON strings are not
 * parsed here; each one has to be decoded into a MedicalDetailChild separately.
 */
package com.rentera.amedical.bean;

/**
 * A report's medical check. Each xxxJson is a JSON string of a MedicalDetailChild (empty when the
 * test has no record), each xxxStatus that test's status.
 */
public class MedicalDetail {
    public int reportId;
    public String colorJson;
    public int colorStatus;
    public String visionJson;
    public int visionStatus;
    public String hearingJson;
    public int hearingStatus;
    public String fingerJson;
    public int fingerStatus;
    public String trunkJson;
    public int trunkStatus;
    public String squatJson;
    public int squatStatus;
    public String legsJson;
    public int legsStatus;
    /**
     * A retest may be asked for.
     */
    public boolean retest;
    /**
     * Today's retest limit is used up.
     */
    public boolean overstep;
    /**
     * The report PDF.
     */
    public String fileUrl;
}
