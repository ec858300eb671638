/*
 * Binds an audit fragment's layout to its fields and click handlers using ButterKnife's helpers,
 * and undoes that binding later. The constructor looks up each view in `source` by id, casts it to
 * its declared type and stores it in a field of `target`. It attaches a debounced click listener
 * to twenty-one views, routing them to one of three handlers: `ViewClick`, `ViewClick1` or
 * `ViewClick2`. Each clickable view is also kept in this object, so `unbind` can clear the
 * fragment's fields and remove every listener. A binding must be built once and unbound at most
 * once.
 */
package com.rentera.amedical.ui.page.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentera.amedical.R;

/**
 * The binding is single-use. The constructor wires everything in one pass, and `unbind` tears it
 * down; a second call to `unbind` throws instead of silently doing nothing.
 */
public class AMedicalAuditFgm_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until `unbind` runs. `unbind` checks it for null to detect a
     * repeated unbind.
     */
    private AMedicalAuditFgm target;

    /**
     * These twenty-one fields each hold a view that received a click listener in the constructor.
     * The fragment has no field for some of these views, so these references are the only way
     * `unbind` can reach them to detach their listeners.
     */
    private View view7f080287;
    private View view7f08028d;
    private View view7f08028a;
    private View view7f080288;
    private View view7f08028c;
    private View view7f08028b;
    private View view7f080289;
    private View view7f08027b;
    private View view7f08028e;
    private View view7f080102;
    private View view7f080155;
    private View view7f080271;
    private View view7f080262;
    private View view7f080172;
    private View view7f08025d;
    private View view7f080264;
    private View view7f080260;
    private View view7f08025e;
    private View view7f080263;
    private View view7f080261;
    private View view7f08025f;

    /**
     * Must run on the UI thread. Every lookup here is "required": if an id is absent from `source`
     * or has the wrong widget type, the ButterKnife helper fails with an exception whose message
     * uses the quoted description. Construction then stops before the rest of the views are bound.
     */
    @UiThread
    public AMedicalAuditFgm_ViewBinding(final AMedicalAuditFgm target, View source) {
        this.target = target;

        // Reused scratch variable for each view that needs both a field assignment and a listener,
        // so the same lookup result can be cast, stored and wired.
        View view;
        // Views without click handling are found and cast in a single call. Only the fragment
        // field is set for them, and nothing is stored in this object.
        target.linear_info_data = Utils.findRequiredViewAsType(source, R.id.linear_info_data, "field 'linear_info_data'", LinearLayout.class);
        target.linear_select_amedical = Utils.findRequiredViewAsType(source, R.id.linear_select_amedical, "field 'linear_select_amedical'", LinearLayout.class);
        target.linear_success = Utils.findRequiredViewAsType(source, R.id.linear_success, "field 'linear_success'", LinearLayout.class);
        target.linear_fail = Utils.findRequiredViewAsType(source, R.id.linear_fail, "field 'linear_fail'", LinearLayout.class);
        target.text_id_card = Utils.findRequiredViewAsType(source, R.id.text_id_card, "field 'text_id_card'", TextView.class);
        target.text_mobile = Utils.findRequiredViewAsType(source, R.id.text_mobile, "field 'text_mobile'", TextView.class);
        target.text_birthday = Utils.findRequiredViewAsType(source, R.id.text_birthday, "field 'text_birthday'", TextView.class);
        target.text_application_type = Utils.findRequiredViewAsType(source, R.id.text_application_type, "field 'text_application_type'", TextView.class);
        target.text_high = Utils.findRequiredViewAsType(source, R.id.text_high, "field 'text_high'", TextView.class);
        target.text_disease = Utils.findRequiredViewAsType(source, R.id.text_disease, "field 'text_disease'", TextView.class);
        // Radio buttons come in yes/no pairs, fourteen pairs in all. None of them gets a listener
        // here, so any reaction to their checked state happens inside the fragment.
        target.radio_color_yes = Utils.findRequiredViewAsType(source, R.id.radio_color_yes, "field 'radio_color_yes'", RadioButton.class);
        target.radio_color_no = Utils.findRequiredViewAsType(source, R.id.radio_color_no, "field 'radio_color_no'", RadioButton.class);
        target.radio_blind_yes = Utils.findRequiredViewAsType(source, R.id.radio_blind_yes, "field 'radio_blind_yes'", RadioButton.class);
        target.radio_blind_no = Utils.findRequiredViewAsType(source, R.id.radio_blind_no, "field 'radio_blind_no'", RadioButton.class);
        target.radio_vision_yes = Utils.findRequiredViewAsType(source, R.id.radio_vision_yes, "field 'radio_vision_yes'", RadioButton.class);
        target.radio_vision_no = Utils.findRequiredViewAsType(source, R.id.radio_vision_no, "field 'radio_vision_no'", RadioButton.class);
        target.radio_level_yes = Utils.findRequiredViewAsType(source, R.id.radio_level_yes, "field 'radio_level_yes'", RadioButton.class);
        target.radio_level_no = Utils.findRequiredViewAsType(source, R.id.radio_level_no, "field 'radio_level_no'", RadioButton.class);
        target.radio_monocular_vision_yes = Utils.findRequiredViewAsType(source, R.id.radio_monocular_vision_yes, "field 'radio_monocular_vision_yes'", RadioButton.class);
        target.radio_monocular_vision_no = Utils.findRequiredViewAsType(source, R.id.radio_monocular_vision_no, "field 'radio_monocular_vision_no'", RadioButton.class);
        target.radio_hearing_yes = Utils.findRequiredViewAsType(source, R.id.radio_hearing_yes, "field 'radio_hearing_yes'", RadioButton.class);
        target.radio_hearing_no = Utils.findRequiredViewAsType(source, R.id.radio_hearing_no, "field 'radio_hearing_no'", RadioButton.class);
        target.radio_left_ear_yes = Utils.findRequiredViewAsType(source, R.id.radio_left_ear_yes, "field 'radio_left_ear_yes'", RadioButton.class);
        target.radio_left_ear_no = Utils.findRequiredViewAsType(source, R.id.radio_left_ear_no, "field 'radio_left_ear_no'", RadioButton.class);
        target.radio_right_ear_yes = Utils.findRequiredViewAsType(source, R.id.radio_right_ear_yes, "field 'radio_right_ear_yes'", RadioButton.class);
        target.radio_right_ear_no = Utils.findRequiredViewAsType(source, R.id.radio_right_ear_no, "field 'radio_right_ear_no'", RadioButton.class);
        target.radio_hearing_device_yes = Utils.findRequiredViewAsType(source, R.id.radio_hearing_device_yes, "field 'radio_hearing_device_yes'", RadioButton.class);
        target.radio_hearing_device_no = Utils.findRequiredViewAsType(source, R.id.radio_hearing_device_no, "field 'radio_hearing_device_no'", RadioButton.class);
        target.radio_left_upper_limb_yes = Utils.findRequiredViewAsType(source, R.id.radio_left_upper_limb_yes, "field 'radio_left_upper_limb_yes'", RadioButton.class);
        target.radio_left_upper_limb_no = Utils.findRequiredViewAsType(source, R.id.radio_left_upper_limb_no, "field 'radio_left_upper_limb_no'", RadioButton.class);
        target.radio_right_upper_limb_yes = Utils.findRequiredViewAsType(source, R.id.radio_right_upper_limb_yes, "field 'radio_right_upper_limb_yes'", RadioButton.class);
        target.radio_right_upper_limb_no = Utils.findRequiredViewAsType(source, R.id.radio_right_upper_limb_no, "field 'radio_right_upper_limb_no'", RadioButton.class);
        target.radio_torso_neck_yes = Utils.findRequiredViewAsType(source, R.id.radio_torso_neck_yes, "field 'radio_torso_neck_yes'", RadioButton.class);
        target.radio_torso_neck_no = Utils.findRequiredViewAsType(source, R.id.radio_torso_neck_no, "field 'radio_torso_neck_no'", RadioButton.class);
        target.radio_left_right_lower_limb_yes = Utils.findRequiredViewAsType(source, R.id.radio_left_right_lower_limb_yes, "field 'radio_left_right_lower_limb_yes'", RadioButton.class);
        target.radio_left_right_lower_limb_no = Utils.findRequiredViewAsType(source, R.id.radio_left_right_lower_limb_no, "field 'radio_left_right_lower_limb_no'", RadioButton.class);
        target.radio_flush_yes = Utils.findRequiredViewAsType(source, R.id.radio_flush_yes, "field 'radio_flush_yes'", RadioButton.class);
        target.radio_flush_no = Utils.findRequiredViewAsType(source, R.id.radio_flush_no, "field 'radio_flush_no'", RadioButton.class);
        // For views that need both a typed field and a listener, the untyped `View` is found first
        // and then cast separately. The untyped reference is what gets stored and wired. The
        // description mentions both the field and the method so a failure names whichever binding
        // broke.
        view = Utils.findRequiredView(source, R.id.text_submit_color, "field 'text_submit_color' and method 'ViewClick2'");
        target.text_submit_color = Utils.castView(view, R.id.text_submit_color, "field 'text_submit_color'", TextView.class);
        // Stored before the listener is attached so that `unbind` can later reach this exact view
        // and clear its listener.
        view7f080287 = view;
        // The debouncing listener drops a click that arrives while a previous debounced click is
        // still being handled on the main thread. This means a quick double tap on a submit view
        // reaches `ViewClick2` once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven submit views call the same `ViewClick2`. The only thing that
                // distinguishes them is the clicked view passed as `p0`, so the handler has to
                // branch on it.
                target.ViewClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_submit_vision, "field 'text_submit_vision' and method 'ViewClick2'");
        target.text_submit_vision = Utils.castView(view, R.id.text_submit_vision, "field 'text_submit_vision'", TextView.class);
        view7f08028d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_submit_hearing, "field 'text_submit_hearing' and method 'ViewClick2'");
        target.text_submit_hearing = Utils.castView(view, R.id.text_submit_hearing, "field 'text_submit_hearing'", TextView.class);
        view7f08028a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_submit_finger_stretching, "field 'text_submit_finger_stretching' and method 'ViewClick2'");
        target.text_submit_finger_stretching = Utils.castView(view, R.id.text_submit_finger_stretching, "field 'text_submit_finger_stretching'", TextView.class);
        view7f080288 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_submit_torso_neck, "field 'text_submit_torso_neck' and method 'ViewClick2'");
        target.text_submit_torso_neck = Utils.castView(view, R.id.text_submit_torso_neck, "field 'text_submit_torso_neck'", TextView.class);
        view7f08028c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_submit_left_right_lower_limb, "field 'text_submit_left_right_lower_limb' and method 'ViewClick2'");
        target.text_submit_left_right_lower_limb = Utils.castView(view, R.id.text_submit_left_right_lower_limb, "field 'text_submit_left_right_lower_limb'", TextView.class);
        view7f08028b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_submit_flush, "field 'text_submit_flush' and method 'ViewClick2'");
        target.text_submit_flush = Utils.castView(view, R.id.text_submit_flush, "field 'text_submit_flush'", TextView.class);
        view7f080289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick2(p0);
            }
        });
        // From here the refuse, through and edit views route to `ViewClick` instead. Adding
        // another view to a handler means repeating the find, cast, store and listener steps for
        // it.
        view = Utils.findRequiredView(source, R.id.text_refuse_review, "field 'text_refuse_review' and method 'ViewClick'");
        target.text_refuse_review = Utils.castView(view, R.id.text_refuse_review, "field 'text_refuse_review'", TextView.class);
        view7f08027b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_through, "field 'text_through' and method 'ViewClick'");
        target.text_through = Utils.castView(view, R.id.text_through, "field 'text_through'", TextView.class);
        view7f08028e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        // Display-only view: it is bound as a field and receives no listener.
        target.text_file_size = Utils.findRequiredViewAsType(source, R.id.text_file_size, "field 'text_file_size'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_edit, "field 'image_edit' and method 'ViewClick'");
        target.image_edit = Utils.castView(view, R.id.image_edit, "field 'image_edit'", ImageView.class);
        view7f080102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        // The reason input and its container are bound as plain fields between the clickable
        // views. Their position in the constructor does not affect behaviour.
        target.edit_reason = Utils.findRequiredViewAsType(source, R.id.edit_reason, "field 'edit_reason'", EditText.class);
        target.linear_edit_reason = Utils.findRequiredViewAsType(source, R.id.linear_edit_reason, "field 'linear_edit_reason'", LinearLayout.class);
        // The description names only a method, so the fragment has no field for this view. It is
        // held solely in `view7f080155`, which is therefore needed for its listener to be removed.
        view = Utils.findRequiredView(source, R.id.linear_info, "method 'ViewClick'");
        view7f080155 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        // Same listener-only pattern as the previous view. The view is reachable after
        // construction only through `view7f080271`.
        view = Utils.findRequiredView(source, R.id.text_one_through, "method 'ViewClick'");
        view7f080271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_look_sign, "method 'ViewClick'");
        view7f080262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        // Listener-only binding: the fragment cannot reference this view, and it also routes its
        // clicks to `ViewClick`.
        view = Utils.findRequiredView(source, R.id.linear_ses_file, "method 'ViewClick'");
        view7f080172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        // The seven "look" views all share `ViewClick1` and, like the submit views, are told apart
        // only by the `p0` passed in.
        view = Utils.findRequiredView(source, R.id.text_look_color, "method 'ViewClick1'");
        view7f08025d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_look_vision, "method 'ViewClick1'");
        view7f080264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_look_hearing, "method 'ViewClick1'");
        view7f080260 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_look_finger_stretching, "method 'ViewClick1'");
        view7f08025e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_look_torso_neck, "method 'ViewClick1'");
        view7f080263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_look_left_right_lower_limb, "method 'ViewClick1'");
        view7f080261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick1(p0);
            }
        });
        // Last of the twenty-one listener registrations. After this the constructor has stored a
        // view in every one of the view fields.
        view = Utils.findRequiredView(source, R.id.text_look_flush, "method 'ViewClick1'");
        view7f08025f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick1(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AMedicalAuditFgm target = this.target;
        // Rejects a second call with an exception instead of failing later on a null view field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before any fields are touched, so the guard trips on any later
        // call even if clearing fails partway.
        this.target = null;

        // Setting the fragment's view fields to null drops its references to views from a layout
        // it no longer shows. The list covers exactly the fields the constructor assigned;
        // listener-only views had no fragment field and need nothing here.
        target.linear_info_data = null;
        target.linear_select_amedical = null;
        target.linear_success = null;
        target.linear_fail = null;
        target.text_id_card = null;
        target.text_mobile = null;
        target.text_birthday = null;
        target.text_application_type = null;
        target.text_high = null;
        target.text_disease = null;
        target.radio_color_yes = null;
        target.radio_color_no = null;
        target.radio_blind_yes = null;
        target.radio_blind_no = null;
        target.radio_vision_yes = null;
        target.radio_vision_no = null;
        target.radio_level_yes = null;
        target.radio_level_no = null;
        target.radio_monocular_vision_yes = null;
        target.radio_monocular_vision_no = null;
        target.radio_hearing_yes = null;
        target.radio_hearing_no = null;
        target.radio_left_ear_yes = null;
        target.radio_left_ear_no = null;
        target.radio_right_ear_yes = null;
        target.radio_right_ear_no = null;
        target.radio_hearing_device_yes = null;
        target.radio_hearing_device_no = null;
        target.radio_left_upper_limb_yes = null;
        target.radio_left_upper_limb_no = null;
        target.radio_right_upper_limb_yes = null;
        target.radio_right_upper_limb_no = null;
        target.radio_torso_neck_yes = null;
        target.radio_torso_neck_no = null;
        target.radio_left_right_lower_limb_yes = null;
        target.radio_left_right_lower_limb_no = null;
        target.radio_flush_yes = null;
        target.radio_flush_no = null;
        target.text_submit_color = null;
        target.text_submit_vision = null;
        target.text_submit_hearing = null;
        target.text_submit_finger_stretching = null;
        target.text_submit_torso_neck = null;
        target.text_submit_left_right_lower_limb = null;
        target.text_submit_flush = null;
        target.text_refuse_review = null;
        target.text_through = null;
        target.text_file_size = null;
        target.image_edit = null;
        target.edit_reason = null;
        target.linear_edit_reason = null;

        // Each anonymous listener captured `target`, so a view that outlived the fragment would
        // keep the fragment reachable through it. Removing the listener breaks that link, and
        // nulling the field lets this binding drop the view. These calls cannot hit null, because
        // a constructed binding has all twenty-one fields set.
        view7f080287.setOnClickListener(null);
        view7f080287 = null;
        view7f08028d.setOnClickListener(null);
        view7f08028d = null;
        view7f08028a.setOnClickListener(null);
        view7f08028a = null;
        view7f080288.setOnClickListener(null);
        view7f080288 = null;
        view7f08028c.setOnClickListener(null);
        view7f08028c = null;
        view7f08028b.setOnClickListener(null);
        view7f08028b = null;
        view7f080289.setOnClickListener(null);
        view7f080289 = null;
        view7f08027b.setOnClickListener(null);
        view7f08027b = null;
        view7f08028e.setOnClickListener(null);
        view7f08028e = null;
        view7f080102.setOnClickListener(null);
        view7f080102 = null;
        view7f080155.setOnClickListener(null);
        view7f080155 = null;
        view7f080271.setOnClickListener(null);
        view7f080271 = null;
        view7f080262.setOnClickListener(null);
        view7f080262 = null;
        view7f080172.setOnClickListener(null);
        view7f080172 = null;
        view7f08025d.setOnClickListener(null);
        view7f08025d = null;
        view7f080264.setOnClickListener(null);
        view7f080264 = null;
        view7f080260.setOnClickListener(null);
        view7f080260 = null;
        view7f08025e.setOnClickListener(null);
        view7f08025e = null;
        view7f080263.setOnClickListener(null);
        view7f080263 = null;
        view7f080261.setOnClickListener(null);
        view7f080261 = null;
        // Final listener removal. After this no reference from the views or from this binding
        // leads back to the fragment.
        view7f08025f.setOnClickListener(null);
        view7f08025f = null;
    }
}
