/*
 * Holds one item's image reference, its answer and three options a, b and c. The constructor fills
 * them once, and callers read them through public fields.
 */
package com.rentera.amedical.ui.page;

public class Value {

    public String image;
    public String answer;
    public String a;
    public String b;
    public String c;

    public Value(String image, String answer, String optionA, String optionB, String optionC) {
        this.image = image;
        this.answer = answer;
        this.a = optionA;
        this.b = optionB;
        this.c = optionC;
    }
}
