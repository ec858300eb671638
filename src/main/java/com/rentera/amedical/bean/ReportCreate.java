/*
 * Mutable holder filled in stages, partly from the server and partly by screens, and read back
 * through Constants.selectReportCreate. Prices are doubles, and schoolHospital points to the
 * chosen SchoolHospital.
 */
package com.rentera.amedical.bean;

/**
 * The report being made (Constants.selectReportCreate). The server sends reportId, prices,
 * hospitalName and the verify fields; the app fills in the rest.
 */
public class ReportCreate {
    public int reportId;
    public double price;
    public double shootPrice;
    /**
     * A licence photo was added, so its price is paid too.
     */
    public boolean isPhoto;
    public boolean verifyFlag;
    public String verifyToken;
    public String hospitalName;
    public String city;
    public String type;
    public String name;
    public String idCard;
    public SchoolHospital schoolHospital;
}
