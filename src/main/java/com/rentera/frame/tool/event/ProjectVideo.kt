package com.rentera.frame.tool.event

/**
 * Video test page to show: 0 start, 1 recording.
 */
class ProjectVideo(var index: Int)
