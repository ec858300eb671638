/*
 * Seven int counters and one boolean flag; because they are primitives, unset ones read 0 or
 * false, never null.
 */
package com.rentera.amedical.bean;

/**
 * The doctor's audit counts; all 0 until the server answers.
 */
public class DoctorData {
    public int examineNum;
    public int successNum;
    public int refuseNum;
    public int todayNum;
    public int yesterdayNum;
    public int totalNum;
    public int monthNum;
    /**
     * The doctor's password has expired.
     */
    public boolean pwdExpire;
}
