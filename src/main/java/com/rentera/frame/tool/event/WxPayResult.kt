package com.rentera.frame.tool.event

import android.os.Bundle

//微信支付完成
class WxPayResult(var bundle: Bundle)
