/*
 * Connects AuditInfoEditFgm to its inflated layout: the constructor fills the tab and pager fields
 * and routes back-button clicks to ViewClick, and unbind undoes both.
 */
package com.rentera.amedical.ui.page.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class AuditInfoEditFgm_ViewBinding implements Unbinder {
    private AuditInfoEditFgm target;

    /**
     * Kept so unbind can detach the click listener from the back button.
     */
    private View view2131231001;

    @UiThread
    public AuditInfoEditFgm_ViewBinding(final AuditInfoEditFgm target, View source) {
        this.target = target;

        View view;
        // Throws when the view is missing or has another type; the quoted text names the field in
        // that error.
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.image_back, "method 'ViewClick'");
        view2131231001 = view;
        // The debouncing listener filters out rapid repeat clicks, so a quick double tap calls
        // ViewClick, and so finish, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuditInfoEditFgm target = this.target;
        // A second unbind fails at once instead of clearing fields of a fragment that is no longer
        // bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_layout = null;
        target.view_pager = null;

        view2131231001.setOnClickListener(null);
        view2131231001 = null;
    }
}
