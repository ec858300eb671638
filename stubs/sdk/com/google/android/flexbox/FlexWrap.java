// Stand-in for google flexbox's FlexWrap (flexbox 1.0.0 for android.support is not served).
package com.google.android.flexbox;

public interface FlexWrap {

    /** items wrap onto new lines */
    int WRAP = 1;
}
