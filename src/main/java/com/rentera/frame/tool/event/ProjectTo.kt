package com.rentera.frame.tool.event

/**
 * Go to test step index.
 */
class ProjectTo(var index: Int)
