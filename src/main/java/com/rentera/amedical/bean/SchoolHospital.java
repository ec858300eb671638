/*
 * Shared holder for both schools and hospitals. shootStatus is boxed so that null stays distinct
 * from 1, and letter stays null until the app sets it.
 */
package com.rentera.amedical.bean;

/**
 * A driving school or hospital.
 */
public class SchoolHospital {
    public int id;
    public String name;
    public boolean guaranteeFlag;
    public boolean wifiSwitch;
    public boolean bluetoothSwitch;
    /**
     * Licence photo: null or 1 required, 2 optional, 3 none.
     */
    public Integer shootStatus;
    /**
     * Index letter, set by the app.
     */
    public String letter;
}
