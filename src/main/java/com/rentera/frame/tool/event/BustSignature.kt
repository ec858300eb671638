package com.rentera.frame.tool.event

/**
 * Photo and signature step to show: 0 bust photo, 1 signature, 2 ID photo, 3 done.
 */
class BustSignature(var index: Int)
