/*
 * Flat holder of one submission and its answer: type code, text, packed image list, and the reply
 * with its time.
 */
package com.rentera.amedical.bean;

/**
 * One feedback record.
 */
public class Service {
    /**
     * 0 feedback, 1 complaint.
     */
    public int type;
    public String content;
    /**
     * Comma-separated image paths.
     */
    public String imgs;
    public String createTime;
    public String reply;
    public String handleTime;
}
