// Stand-in for google flexbox's AlignItems (flexbox 1.0.0 for android.support is not served).
package com.google.android.flexbox;

public interface AlignItems {

    /** items are centred across each line */
    int CENTER = 2;
}
