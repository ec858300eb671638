/*
 * Plain holder with one public content string and no behaviour.
 */
package com.rentera.amedical.bean;

/**
 * An agreement or FAQ page; content is HTML.
 */
public class Agreement {
    public String content;
}
