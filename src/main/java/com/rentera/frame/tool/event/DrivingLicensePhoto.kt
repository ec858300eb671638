/*
 * Holds one mutable, non-null string value that callers may reassign.
 */
package com.rentera.frame.tool.event

class DrivingLicensePhoto(var value: String)
