/*
 * Wraps one mutable url string that may be null, so readers must check it.
 */
package com.rentera.frame.tool.event

class DrivingLicensePhotoConfirm(var url: String?)
