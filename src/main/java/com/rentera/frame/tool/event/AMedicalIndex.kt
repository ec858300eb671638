package com.rentera.frame.tool.event

/**
 * Moves the medical check pager to page index; 1 also restarts the tests.
 */
class AMedicalIndex(var index: Int)
