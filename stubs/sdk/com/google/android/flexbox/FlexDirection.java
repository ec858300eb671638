// Stand-in for google flexbox's FlexDirection (flexbox 1.0.0 for android.support is not served).
package com.google.android.flexbox;

public interface FlexDirection {

    /** the main axis runs left to right */
    int ROW = 0;
}
