/*
 * Adds a plain list of T as payload to the base fields, with no paging details.
 */
package com.rentera.frame.bean;

import java.util.List;

public class ListBean<T> extends BaseBean {
    public List<T> data;
}
