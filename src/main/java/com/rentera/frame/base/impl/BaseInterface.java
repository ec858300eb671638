/*
 * Declares a layout id plus separate view setup and load steps for implementers.
 */
package com.rentera.frame.base.impl;

public interface BaseInterface {

    int layoutId();

    void InitView();

    void InitLoad();
}
