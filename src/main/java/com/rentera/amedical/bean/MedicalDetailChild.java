/*
 * Four plain mutable fields; the two long times are stored unformatted, ready for
 * DateUtils.millisToDate.
 */
package com.rentera.amedical.bean;

/**
 * One test row of a MedicalDetail; times are epoch milliseconds. name and status are set by the
 * app from the test and the parent's xxxStatus.
 */
public class MedicalDetailChild {
    public String name;
    public int status;
    public long startTime;
    public long examineTime;
}
