/*
 * Lets the user write a feedback or complaint with up to nine photos, and lists the user's earlier
 * records. Typing marks the submit button as selected, and a click on a selected button collects
 * image paths, compresses them and sends a multipart request. The network result for urlId 201
 * closes the page, while urlId 202 fills the record list requested in InitLoad. Tapping a record
 * opens ServiceDetail with the record as JSON under "data". The image grid always ends with a
 * shared placeholder entry while fewer than nine images are chosen, and tapping that placeholder
 * starts the permission check and photo picker.
 */
package com.rentera.amedical.ui.page.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.ql.photo.tool.SelectPhotoTool;
import com.cn.ql.photo.tool.compression.CompressionPredicate;
import com.cn.ql.photo.tool.compression.CompressionTool;
import com.cn.ql.photo.tool.compression.OnCompressListener;
import com.rentera.amedical.R;
import com.rentera.amedical.bean.SelectImage;
import com.rentera.amedical.bean.Service;
import com.rentera.amedical.ui.adapter.FeedbackRecordAdapter;
import com.rentera.amedical.ui.adapter.SelectImageAdapter;
import com.rentera.amedical.ui.dialog.SelectImagePop;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataListBean;
import com.rentera.frame.bean.DataListDataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.listener.itemclick.ItemViewOnClickListener;
import com.rentera.frame.net.HttpBodyUtils;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.url.Result;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/*服务建议*/
public class ServiceFgm extends BaseControllerFragment {

    @BindView(R.id.recycler_view_image)
    RecyclerView recycler_view_image;                         //图片信息

    @BindView(R.id.recycler_view_record)
    RecyclerView recycler_view_record;                         //反馈记录

    @BindView(R.id.radio_feedback)
    RadioButton radio_feedback;

    @BindView(R.id.edit_text)
    EditText edit_text;

    @BindView(R.id.text_size)
    TextView text_size;

    @BindView(R.id.button_submit)
    Button button_submit;

    private SelectImageAdapter adapter_image;
    private List<SelectImage> list_image = new ArrayList<>();                  //所选图片信息
    /**
     * Placeholder "add" tile, recognised by identity rather than by content. Its path is never
     * set, so dealWithImages leaves it out of the upload.
     */
    private SelectImage nullSelectImage = new SelectImage();

    private FeedbackRecordAdapter adapter;
    private List<Service> list = new ArrayList<>();                           //反馈记录
    /**
     * Nothing in this class changes this value, so every load requests page 1, and showPage
     * replaces the list each time.
     */
    private int pageNumber = 1;

    private PermissionTool permissionTool;
    private SelectPhotoTool selectPhotoTool;

    /**
     * Counts the non-empty image paths found on submit; it is only compared with zero to choose
     * between a plain upload and compression first.
     */
    private int dealImageSize;

    @Override
    public int layoutId() {
        return R.layout.fragment_service;
    }


    @Override
    public void InitView() {
        setTitle("服务建议", "", true);
        initRecyclerImage();
        initRecyclerRecord();
        showInit();
    }

    @OnClick({R.id.button_submit})
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit:
                // The selected state works as the enabled flag. The text watcher sets it only when
                // the text is non-empty, so an empty message is never submitted.
                if (v.isSelected()) {
                    dealWithImages();
                }
                break;
            default:
                break;
        }
    }


    private void showInit() {
        edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = getText(edit_text).length();
                button_submit.setSelected(length > 0);
                // Updates a length counter such as "12/300" on every edit. The same length also
                // decides whether submit is active.
                text_size.setText(length + "/300");
            }
        });
    }

    private void initRecyclerRecord() {
        LinearLayoutManager manager = new LinearLayoutManager(act);
        recycler_view_record.setLayoutManager(manager);
        recycler_view_record.setHasFixedSize(true);
        if (adapter == null) {
            adapter = new FeedbackRecordAdapter(list);
        }
        recycler_view_record.setAdapter(adapter);
        adapter.setItemViewOnClickListener(new ItemViewOnClickListener<Service>() {
            @Override
            public void onClick(@NotNull View v, Service item, int position) {

                Bundle bundle = new Bundle();
                // The record is passed as JSON under the "data" key, which ServiceDetailFgm reads
                // back with getBean.
                bundle.putString("data", toJson(item));
                switch (v.getId()) {
                    case R.id.layout_item:
                        StartTool.INSTANCE.start(act, PageEnum.ServiceDetail, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initRecyclerImage() {
        GridLayoutManager manager = new GridLayoutManager(act, 4);
        recycler_view_image.setLayoutManager(manager);
        recycler_view_image.setHasFixedSize(true);
        if (adapter_image == null) {
            adapter_image = new SelectImageAdapter(list_image);
        }
        recycler_view_image.setAdapter(adapter_image);
        adapter_image.setItemViewOnClickListener(new ItemViewOnClickListener<SelectImage>() {
            @Override
            public void onClick(@NotNull View v, SelectImage item, int position) {
                hideKeyboard();
                int id = v.getId();
                switch (id) {
                    case R.id.layout_item:
                        // Only the placeholder opens the picker. Tapping an already chosen image
                        // does nothing here.
                        if (item == nullSelectImage) {
                            initPermission();
                        }
                        break;
                    case R.id.image_delete:
                        // After removal, addNull moves the placeholder back to the end and re-adds
                        // it if it was missing. For example, deleting one of nine images leaves
                        // eight plus a placeholder.
                        list_image.remove(position);
                        adapter_image.notifyItemRemoved(position);
                        adapter_image.notifyDataSetChanged();
                        addNull(null);
                        break;
                    default:
                        break;
                }
            }
        });
        // Starts the grid with just the placeholder, so the user first sees a single add tile.
        addNull(null);
    }

    /**
     * Takes the placeholder out, appends any new images, then puts the placeholder back last only
     * while there are fewer than nine entries. For example, with seven images plus a placeholder,
     * adding one image gives eight images plus a placeholder, and adding one more gives nine and
     * no placeholder.
     */
    private void addNull(List<SelectImage> list) {
        list_image.remove(nullSelectImage);
        if (list != null) {
            list_image.addAll(list);
        }
        if (list_image.size() < 9) {
            list_image.add(nullSelectImage);
        }
        adapter_image.notifyDataSetChanged();
    }


    private void initPermission() {
        // The photo tool is created before the permission request, so onActResult can already
        // forward picker results to it.
        initSelectPhoto();
        permissionTool = new PermissionTool(this);
        permissionTool.permissions(ParamsUtils.permission_cameras).result(new PermissionTool.Result() {
            @Override
            public void onGranted() {
                showSelectImage();
            }

            @Override
            public void onDenied() {
            }
        }).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionTool != null) {
            // Permission results are handed to the tool so it can call onGranted or onDenied.
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActResult(int requestCode, int resultCode, Intent data) {
        super.onActResult(requestCode, resultCode, data);
        if (selectPhotoTool != null) {
            // Camera and gallery results come back through here and reach the tool, which then
            // calls onFinish.
            selectPhotoTool.ActivityForResult(requestCode, resultCode, data);
        }
    }

    private void showSelectImage() {
        SelectImagePop selectImagePop = new SelectImagePop();
        selectImagePop.show(act, view, new SelectImagePop.ViewClick() {
            @Override
            public void onViewClick(View v) {
                switch (v.getId()) {
                    case R.id.text_1:
                        // text_1 takes a new photo and text_2 picks one from storage; both end in
                        // onFinish.
                        selectPhotoTool.TakePhoto();
                        break;
                    case R.id.text_2:
                        selectPhotoTool.SelectPhoto();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initSelectPhoto() {
        selectPhotoTool = new SelectPhotoTool();
        selectPhotoTool.Init(act, false, new SelectPhotoTool.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                String outputFilePath = outputFile.getAbsolutePath();
                List<SelectImage> list = new ArrayList<>();
                SelectImage selectImageModel = new SelectImage();
                selectImageModel.path = outputFilePath;
                list.add(selectImageModel);
                // Each picked photo is added as a one-item list so addNull can keep the
                // placeholder last.
                addNull(list);
            }

            @Override
            public void onCompressionFinish(File file) {

            }
        });
    }

    private void dealWithImages() {
        List<String> list_path = new ArrayList<>();
        dealImageSize = 0;
        for (int i = 0; i < list_image.size(); i++) {
            SelectImage selectImage = list_image.get(i);
            if (selectImage != null) {
                String path = selectImage.path;
                if (!StringUtils.isEmpty(path)) {
                    list_path.add(path);
                    dealImageSize++;
                }
            }
        }
        if (dealImageSize == 0) {
            basisopinioncreate(new ArrayList<>());
        } else {
            List<File> compressFileList = new ArrayList<>();
            // Only paths passing the filter are compressed: empty paths and paths ending in ".gif"
            // (in any letter case) are excluded.
            CompressionTool.with(act).load(list_path).ignoreBy(100).setTargetDir(Constants.getExternalStoragePath(act)).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                }
            }).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    // showLoading is posted to the UI thread so the loading view can be shown
                    // whatever thread calls onStart.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading();
                        }
                    });
                }

                @Override
                public void onSuccess(File file) {
                    System.out.println("");
                    compressFileList.add(file);
                    // The upload starts only when the number of compressed files reaches the
                    // number of collected paths. With three paths, the third onSuccess triggers
                    // it, and the files are in the order they finished.
                    if (compressFileList.size() == list_path.size()) {
                        basisopinioncreate(compressFileList);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed compression hides the loading view and shows a toast, and no
                    // request is sent.
                    hideLoading();
                    showToast("图片信息异常");
                }
            }).launch();


        }
    }

    @Override
    public void InitLoad() {
        basisopinionpage();
    }

    private void basisopinionpage() {
        Map<String, String> map = new HashMap<>();
        // The page number is sent as a string, built by concatenating it onto an empty string.
        map.put("pageNumber", "" + pageNumber);
        map.put("pageSize", Result.pageSize);
        getHttpTool().getMine().basisopinionpage(map);
    }

    private void basisopinioncreate(List<File> files) {
        String content = getText(edit_text);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("content", HttpBodyUtils.getTextBody(content));
        // A checked feedback radio sends type "0", otherwise "1", the same codes ServiceDetailFgm
        // shows as feedback and complaint.
        map.put("type", HttpBodyUtils.getTextBody((radio_feedback.isChecked()) ? "0" : "1"));
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // multipart part name carrying the file name
            map.put("imgs\"; filename=\"" + file.getName(), HttpBodyUtils.getFileBody(file));
        }
        getHttpTool().getMine().basisopinioncreate(map);
    }


    @Override
    public void onNetSuccess(int urlId, @NotNull JsonElement result, @NotNull String resultData, @NotNull BaseBean baseBean, boolean success) {
        super.onNetSuccess(urlId, result, resultData, baseBean, success);
        // urlId 202 fills the record list on success. urlId 201 always shows the server message and
        // closes the page only on success.
        switch (urlId) {
            case 202:
                if (success) {
                    // The raw data string is parsed as a page of Service records.
                    showPage(resultData);
                }
                break;
            case 201:
                showToast(baseBean.msg);
                if (success) {
                    finish();
                }
                break;
        }
    }

    private void showPage(String json) {
        // Parses the JSON into a DataListBean of Service, giving the generic element type
        // explicitly.
        DataListBean<Service> dataListBean = getBean(json, DataListBean.class, Service.class);
        if (pageNumber == 1) {
            // Page 1 replaces earlier records instead of appending to them.
            list.clear();
        }
        // Each null level (bean, data or list) is skipped, so a reply missing any of them on page
        // 1 leaves an empty list.
        if (dataListBean != null) {
            DataListDataBean<Service> dataListDataBean = dataListBean.data;
            if (dataListDataBean != null) {
                List<Service> records = dataListDataBean.list;
                if (records != null) {
                    list.addAll(records);
                }
            }
        }
        // The adapter shares this list, so one notify redraws the records.
        adapter.notifyDataSetChanged();
    }


}
