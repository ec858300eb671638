/*
 * Holds one page of T items with its page number, page size, totals and first/last flags.
 */
package com.rentera.frame.bean;

import java.util.List;

public class DataListDataBean<T> {
    public int totalPage;
    public int pageNumber;
    public int pageSize;
    public int totalRow;
    public boolean firstPage;
    public boolean lastPage;
    public List<T> list;
}
