/*
 * Holds a status code, success flag and message shared by subclasses.
 */
package com.rentera.frame.bean;

public class BaseBean {
    public int code;
    public boolean ok;
    public String msg;
}
