/*
 * Pairs an image reference with an int answer, both public and set at construction.
 */
package com.rentera.amedical.bean.project;

/**
 * description 视力检测
 */
public class EyeSight {

    public String image;
    public int answer;

    public EyeSight(String image, int answer) {
        this.image = image;
        this.answer = answer;
    }
}
