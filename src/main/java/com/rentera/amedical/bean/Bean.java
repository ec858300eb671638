package com.rentera.amedical.bean;

/**
 * Empty item; a list of these only gives a pager its page count.
 */
public class Bean {
}
