/*
 * One flat holder shared by three list kinds. shootStatus is the only boxed field, so only it can
 * tell absent from zero, and each part, project and shoot, has its own id and reason string.
 */
package com.rentera.amedical.bean;

/**
 * One row of a report list (the user's reports, licence photo reports, the doctor's list).
 */
public class MedicalOrder {
    public int id;
    public int reportProjectId;
    public int reportShootId;
    public String orderNo;
    public String name;
    public int status;
    /**
     * null when the report has no licence photo.
     */
    public Integer shootStatus;
    public String createTime;
    public String examineTime;
    public String projectReason;
    public String shootReason;
    public String schoolName;
}
