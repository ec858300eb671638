/*
 * Holds an index, a qualified flag, a nullable video path and a nullable endEye Float.
 */
package com.rentera.frame.tool.event

class ProjectTwo(var index: Int, var isQualified: Boolean, var videoPath: String?, var endEye: Float?)
