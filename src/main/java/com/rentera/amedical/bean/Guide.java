/*
 * Single mutable int field; nothing checks that it names a real drawable.
 */
package com.rentera.amedical.bean;

/**
 * One guide page; imgId is a drawable resource id.
 */
public class Guide {
    public int imgId;
}
