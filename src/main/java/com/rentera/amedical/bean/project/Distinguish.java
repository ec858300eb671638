/*
 * Holds one question as public strings: an image, its answer, and three options that the
 * constructor stores in a, b and c.
 */
package com.rentera.amedical.bean.project;

/**
 * description 颜色识别、立体感知
 */
public class Distinguish {

    public String image;
    public String answer;
    public String a;
    public String b;
    public String c;

    public Distinguish(String image, String answer, String optionA, String optionB, String optionC) {
        this.image = image;
        this.answer = answer;
        this.a = optionA;
        this.b = optionB;
        this.c = optionC;
    }
}
