/*
 * Holds the shoot's id and its two image strings, the photo and the licence.
 */
package com.rentera.amedical.bean;

/**
 * The licence photo part of an AuditProjectDetail.
 */
public class ReportShoot {
    public int id;
    public String image;
    public String licenseImage;
}
