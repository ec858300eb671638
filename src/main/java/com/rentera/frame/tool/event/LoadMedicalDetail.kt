package com.rentera.frame.tool.event

//刷新审核详细
class LoadMedicalDetail
