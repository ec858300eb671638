/*
 * Adds a paged list wrapper as payload on top of the base fields.
 */
package com.rentera.frame.bean;

public class DataListBean<T> extends BaseBean {
    public DataListDataBean<T> data;
}
