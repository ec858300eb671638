/*
 * Flat holder of strings for the photo, the signature, the PDF and seven test videos, one for each
 * MedicalDetail test; any of them may be null.
 */
package com.rentera.amedical.bean;

/**
 * The medical check part of an AuditProjectDetail: photo, signature, PDF and test videos.
 */
public class ReportProject {
    public int id;
    public String photo;
    public String autograph;
    public String fileUrl;
    public String colorVideo;
    public String visionVideo;
    public String hearingVideo;
    public String fingerVideo;
    public String trunkVideo;
    public String legsVideo;
    public String squatVideo;
}
