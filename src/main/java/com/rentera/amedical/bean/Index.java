/*
 * Two list fields, each null until assigned; there are no default empty lists.
 */
package com.rentera.amedical.bean;

import java.util.List;

/**
 * Home page data: banners and news.
 */
public class Index {
    public List<Banners> banners;
    public List<Dynamics> dynamics;
}
