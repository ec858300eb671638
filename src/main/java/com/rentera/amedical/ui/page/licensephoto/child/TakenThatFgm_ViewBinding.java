/*
 * Connects TakenThatFgm's annotated fields to views found in the given source view and routes
 * submit-button clicks to its ViewClick method. unbind clears those references and the click
 * listener.
 */
package com.rentera.amedical.ui.page.licensephoto.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class TakenThatFgm_ViewBinding implements Unbinder {
    /**
     * Held so unbind can null the fragment's view fields. Setting it to null marks the binding as
     * already cleared.
     */
    private TakenThatFgm target;

    /**
     * Keeps the submit button so its listener can be removed in unbind.
     */
    private View view2131230851;

    @UiThread
    public TakenThatFgm_ViewBinding(final TakenThatFgm target, View source) {
        this.target = target;

        View view;
        // Each lookup is a required view of the stated type, and the quoted description names the
        // field in the error if the view is absent or of another type.
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.image0 = Utils.findRequiredViewAsType(source, R.id.image0, "field 'image0'", ImageView.class);
        target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
        target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_submit, "method 'ViewClick'");
        view2131230851 = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not start two
        // permission requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TakenThatFgm target = this.target;
        // A second unbind call fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_pager = null;
        target.image0 = null;
        target.image1 = null;
        target.image2 = null;
        target.text_title = null;
        target.text_content = null;

        // Removing the listener stops the button from calling back into a fragment whose views
        // have been released.
        view2131230851.setOnClickListener(null);
        view2131230851 = null;
    }
}
