/*
 * Binds AMedicalDetailFgm's views from the inflated layout and wires its retest click. The
 * constructor looks up the three required views, keeps the retest view so its listener can be
 * removed later, and routes clicks to ViewClick. unbind clears the fragment's view fields and that
 * listener, and may run only once.
 */
package com.rentera.amedical.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class AMedicalDetailFgm_ViewBinding implements Unbinder {
    private AMedicalDetailFgm target;

    private View view2131231361;

    @UiThread
    public AMedicalDetailFgm_ViewBinding(final AMedicalDetailFgm target, View source) {
        this.target = target;

        View view;
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.text_no = Utils.findRequiredViewAsType(source, R.id.text_no, "field 'text_no'", TextView.class);
        // Fetched as a plain View first, so the same reference can be cast into the field and also
        // kept for removing the listener in unbind.
        view = Utils.findRequiredView(source, R.id.text_resurvey, "field 'text_resurvey' and method 'ViewClick'");
        target.text_resurvey = Utils.castView(view, R.id.text_resurvey, "field 'text_resurvey'", TextView.class);
        view2131231361 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before ViewClick runs.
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
        AMedicalDetailFgm target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.text_no = null;
        target.text_resurvey = null;

        view2131231361.setOnClickListener(null);
        view2131231361 = null;
    }
}
