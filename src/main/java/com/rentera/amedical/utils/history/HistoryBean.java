/*
 * Adds an arbitrary payload object to a text history entry.
 */
package com.rentera.amedical.utils.history;

public class HistoryBean extends HistoryBase {
    public Object object;
}
