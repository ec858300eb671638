/*
 * Callback with a single method that receives the parsed province tree.
 */
package com.rentera.amedical.utils.address;

import com.rentera.amedical.bean.SwitchCity;

import java.util.List;

/**
 * Gets the province tree; called on a worker thread.
 */
public interface AddressListener {
    void getAll(List<SwitchCity> list);
}
