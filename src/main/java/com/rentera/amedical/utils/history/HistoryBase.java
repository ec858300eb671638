/*
 * Holds a history entry's text; HistoryUtils compares it to find repeats.
 */
package com.rentera.amedical.utils.history;

public class HistoryBase {
    public String text;
}
