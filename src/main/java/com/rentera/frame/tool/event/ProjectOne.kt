package com.rentera.frame.tool.event

//体检1
class ProjectOne(var index: Int, var isQualified: Boolean, var videoPath: String?)
