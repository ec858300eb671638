package com.rentera.frame.tool.event

/**
 * Moves the medical check pager to its last page; the argument is not read.
 */
class AMedicalIndexThree(index: Int)
