/*
 * Carries no state, so a receiver can tell it apart only by its class.
 */
package com.rentera.frame.tool.event

class Logout
