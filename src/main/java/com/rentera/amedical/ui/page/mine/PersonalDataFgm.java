/*
 * Edits the signed-in user's profile: it loads the account's head image, nickname and mobile, and
 * lets the user pick a new head image from camera or gallery. The new image and the nickname are
 * submitted together as a multipart update. InitLoad requests the account info when logged in.
 * onNetSuccess fills the views for code 203, and for code 204 shows a toast and sends an
 * UpdateUser event. headFile is shared by the photo callback, showButton and the submit request,
 * and ViewClick submits only while showButton has left the button selected.
 */
package com.rentera.amedical.ui.page.mine;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.ql.photo.tool.SelectPhotoTool;
import com.rentera.amedical.R;
import com.rentera.amedical.bean.Account;
import com.rentera.amedical.ui.dialog.SelectImagePop;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.net.HttpBodyUtils;
import com.rentera.frame.tool.GlideImage;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.UpdateUser;
import com.rentera.frame.url.Result;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/*
 * 个人资料
 *
 *
 */

public class PersonalDataFgm extends BaseControllerFragment {

    @BindView(R.id.image_head)
    ImageView image_head;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_mobile)
    EditText edit_mobile;
    @BindView(R.id.button_submit)
    Button button_submit;
    /**
     * Set only by the compression callback. Null means no new head image was chosen, so none is
     * uploaded.
     */
    private File headFile;


    @Override
    public void InitView() {
        setTitle("个人资料","",true);
        // Runs before any data arrives, so the button starts unselected while the name is empty.
        showButton();
        showInit();
    }

    private void showInit() {
        // Re-evaluates the submit state after every edit, including the text set by showMyInfo.
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showButton();
            }
        });
    }

    @OnClick({R.id.frame_head,R.id.button_submit})
    public void ViewClick(View v){
        switch (v.getId()){
            case R.id.frame_head:
                hideKeyboard();
                initPermission();
                break;
            case R.id.button_submit:
                // The selected state acts as the enabled flag: the click always arrives here, but
                // nothing is sent while it is unset.
                if(v.isSelected()){
                    upmsaccountexpandupdateInfo();
                }
                break;
        }
    }

    /**
     * The button is selected when the name is non-empty or a head file exists. An empty name with
     * no photo gives false, and an empty name after choosing a photo gives true.
     */
    private void showButton() {
        String name = getText(edit_name);
        boolean isHead = false;
        if(headFile != null){
            isHead = true;
        }
        boolean select = false;
        if(!StringUtils.isEmpty(name)){
            select = true;
        }else if(isHead){
            select = true;
        }
        button_submit.setSelected(select);
    }

    //权限
    private PermissionTool permissionTool;

    //拍照
    private void initPermission() {
        // The photo tool is created before the permission request, so it exists when the picker
        // result comes back through onActResult.
        initSelectPhoto();
        permissionTool = new PermissionTool(this);
        permissionTool.permissions(ParamsUtils.permission_cameras)
                .result(new PermissionTool.Result() {
                    @Override
                    public void onGranted() {
                        // The picker popup opens only after the camera permissions are granted. A
                        // denial does nothing.
                        showSelectImage();
                    }

                    @Override
                    public void onDenied() {
                    }
                }).request();
    }

    private void showSelectImage() {
        new SelectImagePop().show(act, view, new SelectImagePop.ViewClick() {
            @Override
            public void onViewClick(View v) {
                switch (v.getId()){
                    case R.id.text_1:
                        selectPhotoTool.TakePhoto();
                        break;
                    case R.id.text_2:
                        selectPhotoTool.SelectPhoto();
                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the tool that made the request. Before the first head click the
        // tool is null and results are ignored.
        if (permissionTool != null)
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private SelectPhotoTool selectPhotoTool;

    @Override
    protected void onActResult(int requestCode, int resultCode, Intent data) {
        super.onActResult(requestCode, resultCode, data);
        // Photo results reach the tool only after initSelectPhoto has run.
        if (selectPhotoTool != null)
            selectPhotoTool.ActivityForResult(requestCode, resultCode, data);
    }

    private void initSelectPhoto() {
        selectPhotoTool = new SelectPhotoTool();
        selectPhotoTool.Init(act, true, new SelectPhotoTool.PhotoSelectListener() {
            @Override
            public void onFinish(File file, Uri realUri) {

            }

            @Override
            public void onCompressionFinish(File file) {
                // Only the compressed file is kept for upload, and onFinish ignores the
                // uncompressed one. The new image is previewed and the submit state is refreshed.
                final String path = file.getAbsolutePath();
                headFile = file;
                GlideImage.INSTANCE.loadImage(act,path,image_head,R.drawable.place_holder_head);
                showButton();
            }
        });
    }


    @Override
    public void InitLoad() {
        // Account info is requested only for a logged-in user. Otherwise the fields stay empty.
        if(isLogin()){
            upmsaccountexpandmyInfo();
        }
    }
    /**
     * 我的账户信息
     */
    private void upmsaccountexpandmyInfo() {
        HashMap<String,String> map = new HashMap<>();
        getHttpTool().getMine().upmsaccountexpandmyInfo(map);
    }
    private void upmsaccountexpandupdateInfo() {
        String name = getText(edit_name);
        Map<String,RequestBody> map = new HashMap<>();
        if(headFile != null){
            // The key carries quote marks so that, inside a quoted multipart name, it reads as
            // part image with a filename. For avatar.jpg the key is image"; filename="avatar.jpg.
            String key = "image\"; filename=\"" + headFile.getName();
            RequestBody value = HttpBodyUtils.getFileBody(headFile);
            map.put(key,value);
        }
        // Each part is added only when present, so the update holds the image, the nickname or
        // both. The button check in ViewClick ensures at least one is present.
        if(!StringUtils.isEmpty(name)){
            map.put("nickName",HttpBodyUtils.getTextBody(name));
        }
        getHttpTool().getMine().upmsaccountexpandupdateInfo(map);
    }
    @Override
    public void onNetSuccess(int code, @NotNull JsonElement jsonElement, @NotNull String data, @NotNull BaseBean baseBean, boolean isSuccess) {
        super.onNetSuccess(code, jsonElement, data, baseBean, isSuccess);
        switch (code){
            case 203:
                if(isSuccess){
                    showMyInfo(data);
                }else{
                    // A failed info request shows the loading-error state.
                    showLoadingError(false);
                }
                break;
            case 204:
                showToast(baseBean.msg);
                if(isSuccess){
                    // The server message is shown either way. Only a successful update broadcasts
                    // UpdateUser.
                    EventTool.getInstance().send(new UpdateUser());
                }
                break;
        }
    }

    private void showMyInfo(String data) {
        // Parses data as a DataBean whose data is an Account. A missing bean or account leaves the
        // views unchanged.
        DataBean dataBean = getBean(data, DataBean.class, Account.class);
        if(dataBean == null){
            return;
        }
        Account account = (Account) dataBean.data;
        if(account == null){
            return;
        }
        //头像
        GlideImage.INSTANCE.loadImage(act,Result.getImage(account.headImage),image_head,R.drawable.place_holder_head);
        // Setting the name also re-runs showButton through the text watcher.
        edit_name.setText(getStr(account.nickName));
        edit_mobile.setText(getStr(account.mobile));
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_personal_data;
    }
}
