/*
 * Holds an index, a qualified flag and a video path that may be null.
 */
package com.rentera.frame.tool.event

class ProjectThree(var index: Int, var isQualified: Boolean, var videoPath: String?)
