/*
 * Adds a single payload of caller-chosen type T to the base fields.
 */
package com.rentera.frame.bean;

public class DataBean<T> extends BaseBean{
    public T data;
}
