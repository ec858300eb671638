/*
 * Builds the intent for PageActivity, with the page's enum name under PAGE and a bundle under
 * BUNDLE, and starts it. A request code is passed on when the caller wants a result.
 */
package com.rentera.frame.ui.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.rentera.frame.controller.PageEnum

/**
 * Opens a page: a PageActivity showing the page's fragment, with the bundle as its arguments.
 */
object StartTool {
    const val PAGE = "page"
    const val BUNDLE = "bundle"

    fun start(act: Activity, page: PageEnum) {
        start(act, page, Bundle())
    }

    fun start(act: Activity, page: PageEnum, bundle: Bundle?) {
        act.startActivity(intent(act, page, bundle))
    }

    fun start(act: Activity, page: PageEnum, requestCode: Int) {
        start(act, page, Bundle(), requestCode)
    }

    fun start(act: Activity, page: PageEnum, bundle: Bundle?, requestCode: Int) {
        act.startActivityForResult(intent(act, page, bundle), requestCode)
    }

    private fun intent(act: Activity, page: PageEnum, bundle: Bundle?): Intent {
        // PageActivity and AppManager read name back with PageEnum.valueOf; a null bundle becomes
        // an empty one, so the fragment always has arguments.
        return Intent(act, PageActivity::class.java)
            .putExtra(PAGE, page.name)
            .putExtra(BUNDLE, bundle ?: Bundle())
    }
}
