package com.rentera.frame.tool.event

//司机审核 -确认驾驶证下一步
class DrivingLicensePhotoConfirmNext
