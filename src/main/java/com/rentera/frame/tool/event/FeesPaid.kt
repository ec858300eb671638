package com.rentera.frame.tool.event

/**
 * Fee page to show: 0 pay, 1 paid.
 */
class FeesPaid(var index: Int)
