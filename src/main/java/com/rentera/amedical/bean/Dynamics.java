/*
 * Plain holder of an id, title, creation time string and body.
 */
package com.rentera.amedical.bean;

/**
 * One news item; content is HTML.
 */
public class Dynamics {
    public int id;
    public String title;
    public String createTime;
    public String content;
}
