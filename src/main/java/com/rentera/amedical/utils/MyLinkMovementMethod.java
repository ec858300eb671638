/*
 * Subclasses LinkMovementMethod without overriding anything and hands out one lazily created
 * shared instance, which a TextView sets as its movement method.
 */
package com.rentera.amedical.utils;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * Delivers taps on ClickableSpans (the agreement links).
 */
public class MyLinkMovementMethod extends LinkMovementMethod {

    private static MyLinkMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new MyLinkMovementMethod();
        }
        return instance;
    }
}
