package com.rentera.frame.tool.event

//体检项目相关状态刷新
class UpdateMedical
