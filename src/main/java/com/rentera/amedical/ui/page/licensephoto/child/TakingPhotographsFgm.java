/*
 * Waits for a DrivingLicensePhoto bus event that carries a file path, shows that picture, and
 * passes the path on when submitted. The event handler stores path and loads the picture into
 * image_photo through GlideImage, showing place_holder meanwhile. The click handler sends
 * DrivingLicensePhotoConfirm with the path, then DrivingLicensePhotoConfirmNext. path links the
 * two: before any event it is null, and submit only shows a toast.
 */
package com.rentera.amedical.ui.page.licensephoto.child;

import android.view.View;
import android.widget.ImageView;

import com.rentera.amedical.R;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.GlideImage;
import com.rentera.frame.tool.event.DrivingLicensePhoto;
import com.rentera.frame.tool.event.DrivingLicensePhotoConfirm;
import com.rentera.frame.tool.event.DrivingLicensePhotoConfirmNext;
import com.rentera.frame.tool.event.EventTool;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <br>类名：拍摄照片</br>
 * Shows the photo just taken; using it hands it to the confirm page.
 */
public class TakingPhotographsFgm extends BaseControllerFragment {
    private ImageView image_photo;
    /**
     * Last path from a DrivingLicensePhoto event; each newer event replaces it.
     */
    private String path;

    @Override
    public int layoutId() {
        return R.layout.fragment_taking_photographs;
    }

    @Override
    public void InitView() {
        image_photo = view.findViewById(R.id.image_photo);
        view.findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (path == null) {
                    showToast("请先拍摄照片");
                    return;
                }
                // The confirm event carries the path and is sent first, so the path has already
                // gone out when the next-step event follows.
                EventTool.getInstance().send(new DrivingLicensePhotoConfirm(path));
                EventTool.getInstance().send(new DrivingLicensePhotoConfirmNext());
            }
        });
    }

    /**
     * Nothing to load here: the content arrives only by event.
     */
    @Override
    public void InitLoad() {
    }

    /**
     * MAIN delivery lets the handler touch image_photo whatever thread sent the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DrivingLicensePhoto event) {
        path = event.getValue();
        GlideImage.INSTANCE.loadImage(act, path, image_photo, R.drawable.place_holder);
    }
}
