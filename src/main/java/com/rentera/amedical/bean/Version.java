/*
 * Holder of the newest version name, the force flag, the notes and the url.
 */
package com.rentera.amedical.bean;

/**
 * The latest app version.
 */
public class Version {
    public String version;
    public boolean force;
    public String remark;
    public String url;
}
