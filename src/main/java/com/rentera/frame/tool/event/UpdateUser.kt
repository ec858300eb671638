package com.rentera.frame.tool.event

//更新个人信息
class UpdateUser
