/*
 * Base fragment that sends HttpTool's callbacks to one shared listener. The listener drives a
 * loading overlay, an error panel, refresh-layout completion and a forced return to login. Init
 * must run first: it creates httpTool, runs InitLoad, and then binds the retry button. The loading
 * and error views are looked up in the host activity's layout, while the refresh layout and title
 * bar come from the fragment's own view. Subclasses add their behaviour by overriding
 * onNetSuccess, refresh, load and onRightClick.
 */
package com.rentera.frame.base

import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.rentera.amedical.R
import com.rentera.amedical.bean.Account
import com.rentera.amedical.ui.page.account.LoginFgm
import com.rentera.frame.bean.BaseBean
import com.rentera.frame.controller.PageEnum
import com.rentera.frame.mgr.AppManager
import com.rentera.frame.net.HttpResultListener
import com.rentera.frame.tool.BarTool
import com.rentera.frame.tool.SaveTool
import com.rentera.frame.tool.gson.GsonTool
import com.rentera.frame.tool.log.FlyLog
import com.rentera.frame.tool.refresh.RefreshLoadListener
import com.rentera.frame.tool.refresh.RefreshLoadTool
import com.rentera.frame.ui.controller.StartTool
import com.rentera.frame.url.http.HttpTool
import com.rentera.frame.utils.StringUtils
import com.google.gson.JsonElement
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

abstract class BaseControllerFragment : BaseFragment() {
    /**
     * Null until InitHttp runs; it is built with this fragment and whatever getHttpListener
     * returns.
     */
    var httpTool: HttpTool? = null
    /**
     * These four views are found through activity.findViewById, so they belong to the host
     * activity's layout and stay null when that layout lacks the ids.
     */
    var text_resume_loading: TextView? = null
    var linear_loading_error: LinearLayout? = null
    var linear_loading_error_top: LinearLayout? = null
    var loading: ConstraintLayout? = null
    /**
     * Set by InitRefreshLayout, or by the first call to refresh or load when nothing is stored
     * yet.
     */
    open var refresh_layout: SmartRefreshLayout? = null

    /**
     * InitHttp runs before InitLoad so httpTool exists when InitLoad runs, and InitLoadingError
     * comes last to bind the retry button.
     */
    override fun Init() {
        InitHttp()
        InitLoad()
        InitLoadingError()
    }

    /**
     * Returns early when the fragment is detached. The retry click hides only the main error
     * panel, not the top one, and then runs InitLoad again.
     */
    open fun InitLoadingError() {
        if (activity == null) return
        linear_loading_error = activity!!.findViewById(R.id.linear_loading_error)
        text_resume_loading = activity!!.findViewById(R.id.text_resume_loading)

        linear_loading_error_top = activity!!.findViewById(R.id.linear_loading_error_top)
        text_resume_loading?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (linear_loading_error != null) {
                    linear_loading_error!!.setVisibility(View.GONE)
                }
                InitLoad()
            }
        })
    }

    open fun showLoadingError() {
        showLoadingError(true)
    }

    /**
     * The main panel is always shown. showTop only decides whether the top panel is shown (true)
     * or hidden (false).
     */
    open fun showLoadingError(showTop: Boolean) {
        if (linear_loading_error != null) {
            linear_loading_error!!.setVisibility(View.VISIBLE)
        }
        if (showTop) {
            if (linear_loading_error_top != null) {
                linear_loading_error_top!!.setVisibility(View.VISIBLE)
            }
        } else {
            if (linear_loading_error_top != null) {
                linear_loading_error_top!!.setVisibility(View.GONE)
            }
        }

    }


    /**
     * Finishes the stored layout and also any R.id.refresh_layout in the fragment view. When both
     * are the same view, it is finished twice.
     */
    open fun finishRefresh() {
        if (refresh_layout != null) {
            RefreshLoadTool.finishRefreshAndLoad(refresh_layout)
        }
        val layout = view.findViewById<View>(R.id.refresh_layout)
        if (layout != null) {
            RefreshLoadTool.finishRefreshAndLoad(layout as SmartRefreshLayout)
        }
    }

    open fun InitRefreshLayout() {
        InitRefreshLayout(true)
    }

    /**
     * The cast throws if R.id.refresh_layout is not a SmartRefreshLayout. Both callbacks pass the
     * stored refresh_layout on to refresh and load, not the layout given by the callback.
     */
    open fun InitRefreshLayout(load: Boolean) {
        val layout = view.findViewById<View>(R.id.refresh_layout)
        if (layout != null) {
            refresh_layout = layout as SmartRefreshLayout
            if (refresh_layout != null) {
                RefreshLoadTool.InitRefreshLoad(refresh_layout, load, object : RefreshLoadListener {
                    override fun onRefresh(refreshlayout: RefreshLayout?) {
                        refresh(refresh_layout)
                    }

                    override fun onLoadmore(refreshlayout: RefreshLayout?) {
                        this@BaseControllerFragment.load(refresh_layout)
                    }
                })
            }
        }
    }

    /**
     * The default only records the layout when none is stored yet; subclasses override it to
     * reload data.
     */
    open fun refresh(refreshlayout: SmartRefreshLayout?) {
        if (refresh_layout == null) {
            refresh_layout = refreshlayout
        }
    }

    /**
     * The default only records the layout when none is stored yet; subclasses override it to load
     * the next page.
     */
    open fun load(refreshlayout: SmartRefreshLayout?) {
        if (refresh_layout == null) {
            refresh_layout = refreshlayout
        }
    }

    //    为了防止状态栏挡住界面
    open fun setTopLayout(layout_tab_top: LinearLayout) {
        // The cast requires the view's parent to be a LinearLayout, otherwise it throws
        // ClassCastException. The margin is written into the existing params object.
        var params: LinearLayout.LayoutParams = layout_tab_top.layoutParams as LinearLayout.LayoutParams
        params.topMargin = BarTool.getStatusBarHeight(act!!)
    }

    //    为了防止状态栏挡住界面
    open fun setTopLayoutFrameLayout(layout_tab_top: LinearLayout) {
        // Same as setTopLayout, but the parent must be a FrameLayout.
        var params: FrameLayout.LayoutParams = layout_tab_top.layoutParams as FrameLayout.LayoutParams
        params.topMargin = BarTool.getStatusBarHeight(act!!)
    }

    //    为了防止状态栏挡住界面
    open fun setTopFrameLayout(layout_tab_top: LinearLayout) {
        // Same as setTopLayout, but the parent must be an AppBarLayout.
        var params: AppBarLayout.LayoutParams = layout_tab_top.layoutParams as AppBarLayout.LayoutParams
        params.topMargin = BarTool.getStatusBarHeight(act!!)
    }

    //    为了防止状态栏挡住界面
    open fun setTopLayout(layout_tab_top: FrameLayout) {
        // Although the argument is a FrameLayout, its parent must be a LinearLayout.
        var params: LinearLayout.LayoutParams = layout_tab_top.layoutParams as LinearLayout.LayoutParams
        params.topMargin = BarTool.getStatusBarHeight(act!!)
    }

    open fun InitHttp() {
        httpTool = HttpTool(this, getHttpListener())
    }

    open fun getHttpListener(): HttpResultListener {
        return httpResultListener
    }

    /**
     * One listener object shared by every request that httpTool makes.
     */
    val httpResultListener: HttpResultListener = object : HttpResultListener {

        override fun onStart(urlId: Int) {
            onNetStart(urlId)
        }

        override fun onEnd(urlId: Int) {
            // The refresh layout is finished before onNetEnd hides the loading overlay.
            finishRefresh()
            onNetEnd(urlId)
        }

        // Network errors and other errors both ignore urlId and show the error panel together with
        // its top panel.
        override fun onNetWorkError(urlId: Int) {
            showLoadingError(true)
        }

        override fun onError(urlId: Int, e: Throwable) {
            showLoadingError(true)
        }

        override fun onSuccess(urlId: Int, value: JsonElement) {
            // Parses the whole response as a BaseBean. Code 2 forces a logout and skips
            // onNetSuccess; any other code reaches onNetSuccess with baseBean.ok as success.
            val baseBean = GsonTool.getBean(value.toString(), BaseBean::class.java)
            if (baseBean.code == 2) {
                showToast("账号在其他地方登录/登录状态已过期")
                showOtherLogin()
                return
            }

            onNetSuccess(urlId, value, value.toString(), baseBean, baseBean.ok)
        }
    }

    /**
     * Opens the login page first, then closes the other pages except the login one. It then clears
     * the saved user with an empty string, clears the Account instance and finishes this activity.
     */
    fun showOtherLogin() {
        toLogin()
        AppManager.getAppManager().finishActivityExceptFragment(LoginFgm::class.java)
        SaveTool(act).putUser("")
        Account.setInstance(null)
        finish()
    }

    /**
     * Logged in means Account's token is not empty.
     */
    open fun isLogin(): Boolean {
        return !StringUtils.isEmpty(Account.getInstance().token)
    }

    /**
     * Finishes any open login page before starting a new one, so only one stays open.
     */
    open fun toLogin() {
        AppManager.getAppManager().finishActivityFragment(LoginFgm::class.java)
        StartTool.start(act, PageEnum.Login)
    }

    open fun onNetSuccess(urlId: Int, jsonElement: JsonElement, value: String, baseBean: BaseBean, success: Boolean) {

    }

    open fun onNetStart(urlId: Int) {
        if (urlId != 0) {
            // no loading indicator for urlId 0
            showLoading()
        }
    }

    /**
     * Hides the overlay for every urlId. It has no effect if showLoading has never set loading.
     */
    open fun onNetEnd(urlId: Int) {
        hideLoading()
    }

    //    获取文本框，或文本
    open fun getText(view: View): String {
        var text = ""

        if (view is TextView) {
            text = view.text.toString()
        }

        if (view is EditText) {
            text = view.text.toString()
        }

        if (view is Button) {
            text = view.text.toString()
        }
        return text.trim()
    }

    /**
     * Passes Any::class.java as the child class and mode 0, and does not catch exceptions.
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

    protected fun setShowTop(view: View, colorRes: Int) {
        var layoutParams: ViewGroup.LayoutParams = view.layoutParams
        // Height becomes the status bar height. colorRes is a resource id passed to
        // setBackgroundResource, not a color value.
        layoutParams.height = BarTool.getStatusBarHeight(activity!!)
        view.setLayoutParams(layoutParams)

        view.setBackgroundResource(colorRes)
    }


    //设置Title
    protected fun setTitle(title: String?, right: String, exit: Boolean) {
        val text_bar_title = requireView().findViewById<TextView>(R.id.text_bar_title)
        text_bar_title.text = getStr(title, "")
        var text_title_right = requireView().findViewById<TextView>(R.id.text_title_right)
        text_title_right.text = getStr(right, "")

        val frame_title_right = requireView().findViewById<FrameLayout>(R.id.frame_title_right)
        frame_title_right.visibility = View.GONE
        if (!TextUtils.isEmpty(right)) {
            frame_title_right.visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.frame_title_right).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onRightClick()
                }
            })
        }

        if (exit) {
            val image_title_back = requireView().findViewById<ImageView>(R.id.image_title_back)
            image_title_back.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.image_title_back).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    hideKeyboard()
                    finish()
                }
            })
        } else {
            val image_title_back = requireView().findViewById<ImageView>(R.id.image_title_back)
            image_title_back.visibility = View.GONE
        }
    }

    //设置Title
    protected fun setTitle(title: String, right: Int, exit: Boolean) {
        val text_bar_title = requireView().findViewById<TextView>(R.id.text_bar_title)
        text_bar_title.text = getStr(title, "")

        requireView().findViewById<ImageView>(R.id.image_title_right).setImageResource(right)

        val frame_title_right = requireView().findViewById<FrameLayout>(R.id.frame_title_right)
        frame_title_right.visibility = View.GONE
        if (right != 0) {
            frame_title_right.visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.frame_title_right).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onRightClick()
                }
            })
        }

        if (exit) {
            val image_title_back = requireView().findViewById<ImageView>(R.id.image_title_back)
            image_title_back.visibility = View.VISIBLE
        } else {
            val image_title_back = requireView().findViewById<ImageView>(R.id.image_title_back)
            image_title_back.visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.image_title_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideKeyboard()
                finish()
            }
        })

    }

    //    右键被点击
    open fun onRightClick() {

    }

    /**
     * Finishes the whole host activity, not just this fragment, and throws if the fragment is
     * detached.
     */
    protected fun finish() {
        FlyLog.e("hello Finish")
        activity!!.finish()
    }

    /**
     * A null or empty string becomes an empty string.
     */
    open fun getStr(str: String?): String {
        if (StringUtils.isEmpty(str)) {
            return ""
        }
        return str!!
    }

    /**
     * A null or empty string becomes the fallback text.
     */
    open fun getStr(string: String?, text: String): String {
        if (StringUtils.isEmpty(string)) {
            return text
        }
        return string!!
    }

    protected fun showLoading() {
        showLoading("加载中")
    }

    /**
     * The container is stored in loading so that hideLoading can hide it later. The label is reset
     * on every call.
     */
    protected fun showLoading(text: String) {
        loading = activity!!.findViewById(R.id.include_loading)
        if (loading != null) {
            loading!!.visibility = View.VISIBLE
        }

        val text_loading = activity!!.findViewById<TextView>(R.id.text_loading)
        text_loading.text = text
    }

    /**
     * Hides only the container found by the last showLoading call.
     */
    protected fun hideLoading() {
        if (loading != null) {
            loading!!.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Hides the overlay so it is not left showing once the fragment has stopped.
     */
    override fun onStop() {
        super.onStop()
        hideLoading()
    }

    open fun onBackPressed(): Boolean {
        return false
    }

}
