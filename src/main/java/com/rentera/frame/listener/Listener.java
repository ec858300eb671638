/*
 * Empty class with no members, fields or methods for callers to use.
 */
package com.rentera.frame.listener;

public class Listener {
}
