/*
 * Flat holder: two image strings, a watermark switch, identity fields, a status with its reason,
 * and a retest flag.
 */
package com.rentera.amedical.bean;

/**
 * A licence photo report.
 */
public class MedicalPhotoDetail {
    public int reportId;
    public String image;
    public String licenseImage;
    /**
     * 1 means name and ID card go on the watermark.
     */
    public int watermarkStatus;
    public String name;
    public String identityCard;
    public int status;
    public String reason;
    public boolean retest;
}
