package com.rentera.frame.tool.event

/**
 * The test step now showing, 0 to 6.
 */
class ProjectIsIndex(var index: Int)
