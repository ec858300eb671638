/*
 * Plain holder pairing a numeric id with an image string.
 */
package com.rentera.amedical.bean;

/**
 * One home page banner.
 */
public class Banners {
    public int id;
    public String image;
}
