// Stand-in for google flexbox's JustifyContent (flexbox 1.0.0 for android.support is not served).
package com.google.android.flexbox;

public interface JustifyContent {

    /** items start at the line's start */
    int FLEX_START = 0;
}
