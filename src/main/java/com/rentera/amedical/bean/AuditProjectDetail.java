/*
 * Flat, mutable holder of an applicant's personal data, school, requested licence class and status
 * codes, with the two report parts nested as ReportProject and ReportShoot. Status codes are plain
 * ints and are not checked here.
 */
package com.rentera.amedical.bean;

/**
 * One applicant's report as the doctor audits it.
 */
public class AuditProjectDetail {
    public String name;
    /**
     * 0 male, 1 female.
     */
    public int sex;
    public String identityCard;
    public String mobile;
    public String provinceName;
    public String cityId;
    public String cityName;
    public int schoolId;
    public String schoolName;
    /**
     * Code of the licence class applied for.
     */
    public String carModel;
    public String height;
    /**
     * Comma-separated disease ids.
     */
    public String disease;
    /**
     * Application type, 1-based index into Constants.applications.
     */
    public int type;
    public int status;
    public int shootStatus;
    public ReportProject reportProject;
    public ReportShoot reportShoot;
}
