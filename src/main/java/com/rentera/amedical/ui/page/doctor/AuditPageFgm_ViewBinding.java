/*
 * Connects AuditPageFgm to its layout. The constructor fills the tab, pager, two header text
 * fields and the head image, and routes back-button clicks to ViewClick. unbind clears those five
 * fields and the click listener, and may be called only once.
 */
package com.rentera.amedical.ui.page.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class AuditPageFgm_ViewBinding implements Unbinder {
    private AuditPageFgm target;

    /**
     * Holds the back button so unbind can remove its listener.
     */
    private View view2131231001;

    @UiThread
    public AuditPageFgm_ViewBinding(final AuditPageFgm target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the view is absent or has another type, naming the field
        // in the message.
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.text_name_sex = Utils.findRequiredViewAsType(source, R.id.text_name_sex, "field 'text_name_sex'", TextView.class);
        target.text_address_school_type = Utils.findRequiredViewAsType(source, R.id.text_address_school_type, "field 'text_address_school_type'", TextView.class);
        target.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", ImageView.class);
        // The back button has no field in the fragment; it is looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.image_back, "method 'ViewClick'");
        view2131231001 = view;
        // Debounced so repeated quick taps call ViewClick, and so finish, once.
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
        AuditPageFgm target = this.target;
        // A second call throws instead of clearing fields of a fragment that is no longer bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_layout = null;
        target.view_pager = null;
        target.text_name_sex = null;
        target.text_address_school_type = null;
        target.image_head = null;

        // Removing the listener stops a click from reaching a fragment whose view fields are now
        // null.
        view2131231001.setOnClickListener(null);
        view2131231001 = null;
    }
}
