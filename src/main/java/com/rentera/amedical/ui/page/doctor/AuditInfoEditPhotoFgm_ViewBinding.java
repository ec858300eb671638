/*
 * Connects AuditInfoEditPhotoFgm to its layout. It fills the four view fields and sends clicks on
 * the upload area, the delete icon and the submit button to the single ViewClick method, which
 * branches on the view id. unbind clears the fields and the three listeners.
 */
package com.rentera.amedical.ui.page.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

public class AuditInfoEditPhotoFgm_ViewBinding implements Unbinder {
    private AuditInfoEditPhotoFgm target;

    /**
     * Kept so unbind can remove the listeners from the upload area, the delete icon and the submit
     * button, in that order.
     */
    private View view2131230996;
    private View view2131230977;
    private View view2131230851;

    @UiThread
    public AuditInfoEditPhotoFgm_ViewBinding(final AuditInfoEditPhotoFgm target, View source) {
        this.target = target;

        View view;
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        // One lookup serves as both the field and the click target; castView then checks that the
        // view is an ImageView, naming the field in the error if not.
        view = Utils.findRequiredView(source, R.id.image_select, "field 'image_select' and method 'ViewClick'");
        target.image_select = Utils.castView(view, R.id.image_select, "field 'image_select'", ImageView.class);
        view2131230996 = view;
        // Debounced so a fast double tap does not run the same action twice, for example two
        // upload requests from submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_delete, "field 'image_delete' and method 'ViewClick'");
        target.image_delete = Utils.castView(view, R.id.image_delete, "field 'image_delete'", ImageView.class);
        view2131230977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'button_submit' and method 'ViewClick'");
        target.button_submit = Utils.castView(view, R.id.button_submit, "field 'button_submit'", Button.class);
        view2131230851 = view;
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
        AuditInfoEditPhotoFgm target = this.target;
        // Calling unbind twice throws rather than clearing a target that is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.image_select = null;
        target.image_delete = null;
        target.button_submit = null;

        // Removing the listeners means the views no longer call into the fragment after its fields
        // have been set to null.
        view2131230996.setOnClickListener(null);
        view2131230996 = null;
        view2131230977.setOnClickListener(null);
        view2131230977 = null;
        view2131230851.setOnClickListener(null);
        view2131230851 = null;
    }
}
