/*
 * Base activity setup: during InitSetting it calls IMMLeaks.fixFocusedViewLeak on API 19 and up,
 * then makes the status bar transparent and sets BarTool's bar mode to true. On destroy it passes
 * itself to IMMLeaks.fixInputMethodManagerLeak. Its protected helpers hand JSON parsing and
 * serialization to GsonTool, so subclasses do not call GsonTool directly.
 */
package com.rentera.frame.base

import android.content.Intent
import android.graphics.Color
import android.os.Build

import com.rentera.frame.tool.BarTool
import com.rentera.frame.tool.gson.GsonTool
import com.rentera.leaks.IMMLeaks

abstract class BaseControllerActivity : BaseActivity() {

    override fun InitSetting() {
        super.InitSetting()
        // The hook is given the application rather than this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IMMLeaks.fixFocusedViewLeak(application)
        }
//        改变状态栏颜色
        BarTool.setStatusBarColor(this, Color.TRANSPARENT)
        BarTool.setStatusBarMode(this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        IMMLeaks.fixInputMethodManagerLeak(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Passes Any::class.java as the child class and mode 0, and does not catch exceptions, unlike
     * the three-argument overload.
     */
    protected fun <T> getBean(json: String, cls: Class<T>): T? {
        return GsonTool.getGson(json, cls, Any::class.java, 0)
    }

    /**
     * Any exception from GsonTool is printed and turned into a null result.
     */
    protected fun <T> getBean(json: String, parentClass: Class<T>, childClass: Class<*>): T? {
        try {
            return GsonTool.getGson(json, parentClass, childClass, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Same call as getBean but with mode 1.
     */
    protected fun <T> getListBean(json: String, parentClass: Class<T>, childClass: Class<*>): T? {
        return GsonTool.getGson(json, parentClass, childClass, 1)
    }

    protected fun <T> getList(json: String, parentClass: Class<T>): List<T> {
        return GsonTool.getList(json, parentClass)
    }

    //将对象转为json字符串
    protected fun toJson(value: Any): String {
        return GsonTool.toJSONString(value)
    }


}
