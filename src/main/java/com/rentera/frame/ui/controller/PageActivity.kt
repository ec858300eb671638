/*
 * Hosts any page as a fragment: InitView reads the page name and arguments that StartTool put in
 * the intent, makes the fragment and adds it to frame_page. Back presses go to the fragment first.
 */
package com.rentera.frame.ui.controller

import android.os.Bundle
import android.support.v4.app.Fragment
import com.rentera.amedical.R
import com.rentera.frame.base.BaseControllerActivity
import com.rentera.frame.base.BaseControllerFragment
import com.rentera.frame.controller.PageEnum

/**
 * Shows the page that StartTool names, with its loading and error views around it.
 */
class PageActivity : BaseControllerActivity() {
    private var fragment: Fragment? = null

    override fun layoutId(): Int {
        return R.layout.activity_page
    }

    override fun InitView() {
        fragment = supportFragmentManager.findFragmentById(R.id.frame_page)
        // After recreation the fragment manager has already restored the fragment, so no second
        // copy is added.
        if (fragment == null) {
            val page = PageEnum.valueOf(intent.getStringExtra(StartTool.PAGE)!!)
            // The page class needs a public no-argument constructor for newInstance.
            val created = page.value.newInstance() as Fragment
            created.arguments = intent.getBundleExtra(StartTool.BUNDLE) ?: Bundle()
            supportFragmentManager.beginTransaction().add(R.id.frame_page, created).commit()
            fragment = created
        }
    }

    override fun InitLoad() {
    }

    override fun onBackPressed() {
        val page = fragment
        if (page is BaseControllerFragment && page.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }
}
