/*
 * Mutable pair of a numeric id and its display text.
 */
package com.rentera.amedical.bean;

/**
 * One disease in the picker; id is 1-based. Lists match items by identity.
 */
public class Disease {
    public int id;
    public String text;
}
