/*
 * One mutable path string, with no equals override and no check on the path.
 */
package com.rentera.amedical.bean;

/**
 * One picked image; an empty path is the "add" item. Lists match items by identity.
 */
public class SelectImage {
    public String path;
}
