package com.rentera.frame.tool.event

//上传下一步
class DrivingLicensePhotoUploadSuccess
