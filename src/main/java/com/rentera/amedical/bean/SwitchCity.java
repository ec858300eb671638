/*
 * Recursive node: children holds the same type, so one list carries all three levels.
 */
package com.rentera.amedical.bean;

import java.util.List;

/**
 * A province, city or area; children are the next level down.
 */
public class SwitchCity {
    public String id;
    public String text;
    public String name;
    public List<SwitchCity> children;
}
