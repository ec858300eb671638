/*
 * Collects a medical-report application: region, application type, driving school or hospital,
 * identity details, car model, address, height, medical history and ID photos. It submits them as
 * a multipart request. Every watched text change and most picker callbacks call showButton. That
 * method marks the submit button selected only when all required values and exactly imageMax
 * photos are present, and the click handler acts only on a selected button. The region list loads
 * first, then location permission is requested, and one location fix may pre-fill the region.
 * After a successful submit the code either opens the environmental-testing page or runs face
 * verification and asks the server whether it passed.
 */
package com.rentera.amedical.ui.page.medical.inputdata;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cn.ql.photo.tool.SelectPhotoTool;
import com.cn.ql.photo.tool.compression.CompressionPredicate;
import com.cn.ql.photo.tool.compression.CompressionTool;
import com.cn.ql.photo.tool.compression.OnCompressListener;
import com.rentera.amedical.R;
import com.rentera.amedical.bean.Disease;
import com.rentera.amedical.bean.ReportCreate;
import com.rentera.amedical.bean.SchoolHospital;
import com.rentera.amedical.bean.SelectImage;
import com.rentera.amedical.bean.SwitchCity;
import com.rentera.amedical.ui.adapter.SelectImageAdapter;
import com.rentera.amedical.ui.dialog.SelectAddressPop;
import com.rentera.amedical.ui.dialog.SelectApplicationTypePop;
import com.rentera.amedical.ui.dialog.SelectCarsModelPop;
import com.rentera.amedical.ui.dialog.SelectDiseaseDialog;
import com.rentera.amedical.ui.dialog.SelectImagePop;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.amedical.utils.address.AddressListener;
import com.rentera.amedical.utils.address.AddressUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.DataBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.listener.itemclick.ItemViewOnClickListener;
import com.rentera.frame.net.HttpBodyUtils;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.UpdateMedical;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 填写资料
 */
public class InputInfoOldFgm extends BaseControllerFragment {
    /**
     * Region text; it is filled by the region picker or the first location fix, and it must be
     * non-empty before the school or hospital picker opens.
     */
    @BindView(R.id.text_location)
    TextView text_location;
    /**
     * Province tree from AddressUtils, with cities in each province's children. It stays empty
     * until loadAll answers, and showSelectAddress does nothing while it is empty.
     */
    private List<SwitchCity> cityList = new ArrayList<>();

    /**
     * One shared watcher, attached to every form field in showInit, so any edit, including a
     * setText from a picker, re-evaluates the submit button.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            showButton();
        }
    };

    @BindView(R.id.text_application_type)
    TextView text_application_type;// 申领类型
    @BindView(R.id.text_school_hospital_tip)
    TextView text_school_hospital_tip;// 学校、医院提示文字
    @BindView(R.id.text_school_hospital)
    TextView text_school_hospital;// 学校、医院
    @BindView(R.id.radio_man)
    RadioButton radio_man;// 选择 男
    @BindView(R.id.edit_idcard)
    EditText edit_idcard;// 身份证号码
    @BindView(R.id.text_cars_model)
    TextView text_cars_model;// 车型
    @BindView(R.id.text_address)
    TextView text_address;// 地址
    @BindView(R.id.edit_address_detail)
    EditText edit_address_detail;// 详细地址
    @BindView(R.id.linear_location)
    LinearLayout linear_location;// 所在城市地区
    @BindView(R.id.edit_name)
    EditText edit_name;// 姓名
    @BindView(R.id.edit_high)
    EditText edit_high;// 身高
    @BindView(R.id.text_disease)
    TextView text_disease;// 有无病史

    /**
     * Set to the picked list position plus one and sent as "type". It stays -1 until a type is
     * chosen.
     */
    private int applicationType = -1; // 申领类型

    /**
     * Chosen with the application type. It decides whether the request carries schoolId or
     * hospitalId, and it is passed as "type" to the selection page. While it is -1, that page
     * cannot be opened.
     */
    private int school_hospital_type = -1;// 0 学校，1 医院
    /**
     * Cleared whenever the application type changes, because a school chosen for one type is not
     * valid for the other.
     */
    private SchoolHospital selectSchoolHospital;// 选择的学校、医院

    @BindView(R.id.recycler_view_image)
    RecyclerView recycler_view_image;
    private SelectImageAdapter adapter_image;
    private List<SelectImage> list_image = new ArrayList<>();
    /**
     * Placeholder "add photo" tile. addNull removes it and re-appends it last only while fewer
     * than imageMax photos exist. A tap on it is recognised by identity, and its presence keeps
     * the button disabled.
     */
    private SelectImage nullSelectImage = new SelectImage();
    /**
     * Count of real photos, without the placeholder, as recorded by addNull.
     */
    private int imageSize = 0;
    /**
     * Required photo count: 2 for the first two application types, 4 for the others, and 2 before
     * any type is picked.
     */
    private int imageMax = 2;
    @BindView(R.id.text_image_tip)
    TextView text_image_tip;// 需上传的图片

    /**
     * 有无病史
     **/
    public String diseaseValue;

    /**
     * Recreated on each placeholder tap by initSelectPhoto and fed activity results in
     * onActResult.
     */
    private SelectPhotoTool selectPhotoTool;
    /**
     * Shared by the location and camera requests. Each request replaces it, so permission results
     * go to the most recently created tool.
     */
    private PermissionTool permissionTool;

    @Override
    public int layoutId() {
        return R.layout.fragment_input_info;
    }

    @Override
    public void InitView() {
        // The image list must exist before showInit, since showButton reads list_image and
        // imageSize.
        initRecyclerImage();
        showInit();
    }

    @Override
    public void InitLoad() {
    }

    private void showInit() {
        // Location permission is requested only after the city list arrives, because the location
        // listener matches its result against cityList.
        AddressUtils.getInstance(act).loadAll(new AddressListener() {
            @Override
            public void getAll(List<SwitchCity> list) {
                cityList.clear();
                cityList.addAll(list);
                initLocationPermission();
            }
        });

        text_location.addTextChangedListener(textWatcher);
        text_application_type.addTextChangedListener(textWatcher);
        edit_name.addTextChangedListener(textWatcher);
        text_school_hospital.addTextChangedListener(textWatcher);
        edit_idcard.addTextChangedListener(textWatcher);
        text_cars_model.addTextChangedListener(textWatcher);
        text_address.addTextChangedListener(textWatcher);
        edit_address_detail.addTextChangedListener(textWatcher);
        edit_high.addTextChangedListener(textWatcher);
        text_disease.addTextChangedListener(textWatcher);
    }

    private void showButton() {
        // Starts true, and any failed check clears it. The checks run independently, so the order
        // does not matter.
        boolean enable = true;
        String location = getText(text_location);
        String application_type = getText(text_application_type);
        String name = getText(edit_name);
        String school_hospital = getText(text_school_hospital);
        String idcard = getText(edit_idcard);
        String cars_model = getText(text_cars_model);
        String address = getText(text_address);
        String address_detail = getText(edit_address_detail);
        String high = getText(edit_high);
        String disease = getText(text_disease);

        if (StringUtils.isEmpty(location)) {
            enable = false;
        }
        if (StringUtils.isEmpty(application_type)) {
            enable = false;
        }
        if (StringUtils.isEmpty(name)) {
            enable = false;
        }
        if (StringUtils.isEmpty(school_hospital)) {
            enable = false;
        }
        if (StringUtils.isEmpty(idcard)) {
            enable = false;
        }
        if (StringUtils.isEmpty(cars_model)) {
            enable = false;
        }
        {
            // 地址和详细地址只填了其中一项
            if ((!StringUtils.isEmpty(address_detail) || !StringUtils.isEmpty(address)) &&
                    (StringUtils.isEmpty(address_detail) || StringUtils.isEmpty(address))
            ) {
                if (!StringUtils.isEmpty(address)) {
                    enable = false;
                }
                if (!StringUtils.isEmpty(address_detail)) {
                    enable = false;
                }
            }
        }
        if (StringUtils.isEmpty(high)) {
            enable = false;
        }
        if (StringUtils.isEmpty(disease)) {
            enable = false;
        }
        if (list_image.contains(nullSelectImage)) {
            enable = false;
        }
        // With imageMax 4 and three photos, the list is [p1, p2, p3, placeholder] and imageSize is
        // 3, so the button stays disabled. Only four photos remove the placeholder and match.
        if (imageSize != imageMax) {
            enable = false;
        }

        // Selection is the enabled flag. ViewClick submits only when the button is selected, so
        // the button never gets a disabled state.
        button_submit.setSelected(enable);
    }

    @BindView(R.id.button_submit)
    Button button_submit;// 提交

    @OnClick({
            R.id.linear_location,
            R.id.linear_address,
            R.id.linear_application_type,
            R.id.linear_school_hospital,
            R.id.button_submit,
            R.id.linear_disease,
            R.id.linear_cars_model
    })
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit:// 提交
                // Ignores taps until showButton has selected the button.
                if (view.isSelected()) {
                    dealWithImages();
                }
                break;
            case R.id.linear_disease:// 有无病史
                showDisease();
                break;
            case R.id.linear_location:// 所在地区
                showSelectAddress(0);
                break;
            case R.id.linear_address:// 地址
                showSelectAddress(1);
                break;
            case R.id.linear_cars_model:
                showCarsModel();
                break;
            case R.id.linear_application_type:// 申领类型
                showApplicationType();
                break;
            case R.id.linear_school_hospital:// 学校、 医院
                // The selection page needs the type and the city, so both must be chosen first.
                if (school_hospital_type == -1) {
                    showToast("请先选择申领类型");
                    return;
                }
                if (StringUtils.isEmpty(getText(text_location))) {
                    showToast("请先选择所在城市");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", school_hospital_type);
                if (citySelect != null) {
                    // citySelect is null when the region text came from a location fix that did
                    // not match, but that case clears the text. In that case the check above
                    // already returned.
                    bundle.putString("cityId", citySelect.id);
                }
                // Request code 16 is matched in onActResult, which reads the chosen item back.
                StartTool.INSTANCE.start(act, PageEnum.SelectDrivingSchool, bundle, 16);
                break;
        }
    }

    /**
     * The Location trio holds the mailing-address pick (type 1) and is only displayed. The Select
     * trio holds the region pick (type 0) or the location match, and its province and city ids go
     * into the submission.
     */
    private SwitchCity provinceLocation;
    private SwitchCity cityLocation;
    private SwitchCity areaLocation;
    private SwitchCity provinceSelect;
    private SwitchCity citySelect;
    private SwitchCity areaSelect;

    private void showSelectAddress(final int type) {
        // The city list loads asynchronously, so taps before it arrives are ignored.
        if (cityList.size() == 0) {
            return;
        }

        SelectAddressPop pop = new SelectAddressPop();
        pop.list = cityList;
        pop.show(act, view, new SelectAddressPop.ViewClick() {
            @Override
            public void onViewClick(View v, SwitchCity province, SwitchCity city, SwitchCity area) {
                switch (type) {
                    case 0:// 所在地区
                        provinceSelect = province;
                        citySelect = city;
                        areaSelect = area;
                        // Shows province, city and area names joined with no separator, for
                        // example "A省B市C区".
                        text_location.setText(province.text + city.text + area.text);
                        break;
                    case 1:// 地址
                        provinceLocation = province;
                        cityLocation = city;
                        areaLocation = area;
                        text_address.setText(province.text + city.text + area.text);
                        break;
                }
                showButton();
            }
        });
    }

    // 申领类型
    private void showApplicationType() {
        SelectApplicationTypePop pop = new SelectApplicationTypePop();
        pop.show(act, view, new SelectApplicationTypePop.ViewClick() {
            @Override
            public void onViewClick(View view, String text, int position) {
                // Position 0 becomes type 1. Positions 0 and 1 are driving-school types, and the
                // rest are hospital types.
                applicationType = position + 1;
                text_application_type.setText(text);
                selectSchoolHospital = null;
                text_school_hospital.setText("");
                if (position < 2) {// 驾校
                    school_hospital_type = 0;
                    text_school_hospital_tip.setText("报考驾校");
                    text_school_hospital.setHint("点击搜索驾校");

                    imageMax = 2;
                    text_image_tip.setText("上传相关图片(身份证正反面各一张)");
                } else {// 医院
                    school_hospital_type = 1;
                    text_school_hospital_tip.setText("体检医院");
                    text_school_hospital.setHint("点击搜索医院");

                    imageMax = 4;
                    text_image_tip.setText("上传相关图片(身份证正反面、驾驶证正反面各一张)");
                }
                // A type change discards existing photos, since the required set differs. addNull
                // then restores the placeholder and recomputes the button.
                list_image.clear();
                addNull(null);
                showButton();
            }
        });
    }

    // 车型
    private void showCarsModel() {
        SelectCarsModelPop pop = new SelectCarsModelPop();
        pop.show(act, view, new SelectCarsModelPop.ViewClick() {
            @Override
            public void onViewClick(View view, String value, String text, int position) {
                // carsModel keeps the value sent as "carModel", while the text field shows the
                // label.
                carsModel = value;
                text_cars_model.setText(text);
                showButton();
            }
        });
    }

    // 病史
    private void showDisease() {
        SelectDiseaseDialog dialog = new SelectDiseaseDialog();
        dialog.show(act);
        dialog.setViewClick(new SelectDiseaseDialog.ViewClick() {
            @Override
            public void onViewClick(View v) {

                // The "none of the above" choice leaves diseaseValue empty, so no "disease" part
                // is sent. The text is still non-empty, which satisfies showButton.
                diseaseValue = "";
                text_disease.setText("无以上情况");
            }

            @Override
            public void onViewSelectClick(View v, List<Disease> list) {

                // Joins the ids with commas and the names with spaces. For ids 3 and 7, the loop
                // builds "3,7," and the trim below gives "3,7". The names keep a trailing space.
                diseaseValue = "";
                String diseaseName = "";
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        Disease disease = list.get(i);
                        diseaseName += disease.text + " ";
                        diseaseValue += disease.id + ",";
                    }
                }
                if (!StringUtils.isEmpty(diseaseValue)) {
                    diseaseValue = diseaseValue.substring(0, diseaseValue.length() - 1);
                }
                text_disease.setText(diseaseName);
            }
        });
    }

    private void initRecyclerImage() {

        GridLayoutManager gridLayoutManager;
        // Four columns, enough for the largest imageMax on one row.
        gridLayoutManager = new GridLayoutManager(act, 4);
        recycler_view_image.setLayoutManager(gridLayoutManager);
        recycler_view_image.setHasFixedSize(true);
        if (adapter_image == null) {
            adapter_image = new SelectImageAdapter(list_image);
        }
        recycler_view_image.setAdapter(adapter_image);
        adapter_image.setItemViewOnClickListener(new ItemViewOnClickListener<SelectImage>() {
            @Override
            public void onClick(@NotNull View view, SelectImage bean, int position) {
                switch (view.getId()) {
                    case R.id.image_delete:
                        // After removing a photo, addNull re-adds the placeholder if it was
                        // missing and recounts imageSize.
                        list_image.remove(position);
                        adapter_image.notifyItemRemoved(position);
                        adapter_image.notifyDataSetChanged();
                        addNull(null);
                        break;
                    case R.id.layout_item:
                        // Only the placeholder opens the camera flow. Taps on real photos do
                        // nothing.
                        if (bean == nullSelectImage) {
                            initPermission();
                        }
                        break;
                }
            }
        });

        addNull(null);
    }

    /**
     * Central update for the photo list. It drops the placeholder, appends the new photos, records
     * imageSize, re-appends the placeholder while below imageMax, then refreshes the adapter and
     * the button. With null, it only normalises the list.
     */
    private void addNull(List<SelectImage> list) {
        list_image.remove(nullSelectImage);
        if (list != null) {
            list_image.addAll(list);
        }
        imageSize = list_image.size();
        if (list_image.size() < imageMax) {
            list_image.add(nullSelectImage);
        }
        adapter_image.notifyDataSetChanged();
        showButton();
    }

    private void initPermission() {
        // The photo tool is created before the permission request, so onActResult can forward the
        // camera or gallery result once the picker is used.
        initSelectPhoto();

        permissionTool = new PermissionTool(this);
        permissionTool.permissions(ParamsUtils.permission_cameras)
                .result(new PermissionTool.Result() {
                    @Override
                    public void onGranted() {
                        showSelectImage();
                    }

                    @Override
                    public void onDenied() {
                    }
                })
                .request();
    }

    /**
     * Each choice starts a camera or gallery flow whose result reaches selectPhotoTool through
     * onActResult, and then onFinish.
     */
    private void showSelectImage() {
        SelectImagePop pop = new SelectImagePop();
        pop.show(act, view, new SelectImagePop.ViewClick() {
            @Override
            public void onViewClick(View v) {
                switch (v.getId()) {
                    case R.id.text_1:// 拍照
                        selectPhotoTool.TakePhoto();
                        break;
                    case R.id.text_2:// 从相册选择
                        selectPhotoTool.SelectPhoto();
                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the tool's own callbacks, which start the location or the image
        // picker.
        if (permissionTool != null) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActResult(int requestCode, int resultCode, Intent data) {
        super.onActResult(requestCode, resultCode, data);

        // Every result is offered to the photo tool first, and the school or hospital result is
        // handled separately below.
        if (selectPhotoTool != null) {
            selectPhotoTool.ActivityForResult(requestCode, resultCode, data);
        }

        if (requestCode == 16) {// 学校、 医院
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String json = bundle.getString("data");
                    if (!StringUtils.isEmpty(json)) {
                        // The selection page returns the chosen item as JSON under "data". A
                        // missing or empty value leaves the current choice unchanged.
                        SchoolHospital schoolHospital = getBean(json, SchoolHospital.class);
                        showSchoolHospital(schoolHospital);
                    }
                }
            }
        }
    }

    // 选择的学校、医院
    private void showSchoolHospital(SchoolHospital schoolHospital) {
        selectSchoolHospital = schoolHospital;
        text_school_hospital.setText(getStr(schoolHospital.name));
        showButton();
    }

    private void initSelectPhoto() {
        selectPhotoTool = new SelectPhotoTool();
        selectPhotoTool.Init(act, false, new SelectPhotoTool.PhotoSelectListener() {

            @Override
            public void onFinish(File file, Uri uri) {
                // Each finished photo is appended as one item through addNull, which also updates
                // the placeholder and the button.
                String path = file.getAbsolutePath();
                List<SelectImage> list = new ArrayList<>();
                SelectImage image = new SelectImage();
                image.path = path;
                list.add(image);
                addNull(list);
            }

            @Override
            public void onCompressionFinish(File file) {

            }
        });
    }

    /**********************
     * 选取位置信息
     ********************/

    private void initLocationPermission() {
        permissionTool = new PermissionTool(this);
        permissionTool.permissions(ParamsUtils.permission_location)
                .result(new PermissionTool.Result() {
                    @Override
                    public void onGranted() {
                        startLocation();
                    }

                    @Override
                    public void onDenied() {
                    }
                })
                .request();
    }

    /**
     * Created in startLocation after location permission is granted, and released in onDestroy.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption  mLocationOption = null;

    /**
     * Lets only the first non-null fix be applied, and only if the user has not already chosen a
     * region. Later fixes and fixes after a manual choice return early.
     */
    private boolean isFirst = true;
    AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            String location = getText(text_location);
            if (aMapLocation != null) {

                if (!isFirst) {
                    return;
                }
                if (!StringUtils.isEmpty(location)) {
                    return;
                }
                // Cleared before the error check, so a failed first fix is not retried by this
                // listener.
                isFirst = false;

                if (aMapLocation.getErrorCode() == 0) {

                    final String province = aMapLocation.getProvince();
                    final String city = aMapLocation.getCity();
                    final String district = aMapLocation.getDistrict();

                    // Shows the located names at once. The background matching below may clear
                    // them again.
                    text_location.setText(getStr(province) + getStr(city) + getStr(district));

                    // 在城市列表中匹配定位到的省、市
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // Matches the located province and city by name against the loaded
                            // tree. A match sets provinceSelect and citySelect, and the break ends
                            // only that province's city loop. The district is not matched, so
                            // areaSelect stays unset.
                            for (int i = 0; i < cityList.size(); i++) {
                                SwitchCity switchProvince = cityList.get(i);
                                if (switchProvince != null) {
                                    if (switchProvince.text.equals(province)) {
                                        List<SwitchCity> cities = switchProvince.children;
                                        for (int j = 0; j < cities.size(); j++) {
                                            SwitchCity switchCity = cities.get(j);
                                            if (switchCity.text.equals(city)) {
                                                provinceSelect = switchProvince;
                                                citySelect = switchCity;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Without a matched province and city there are no ids to
                                    // submit, so the text is cleared and the user must pick a
                                    // region by hand.
                                    if (provinceSelect == null || citySelect == null) {
                                        text_location.setText("");
                                    }
                                }
                            });
                        }
                    }.start();
                }
            }
        }
    };

    private void startLocation() {

        mlocationClient = new AMapLocationClient(act);
        mLocationOption = new AMapLocationClientOption();
        /* 设置定位监听 */
        mlocationClient.setLocationListener(aMapLocationListener);
        /* 设置为高精度定位模式 */
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        /* 设置定位参数 */
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mLocationOption.setOnceLocation(true);
        /* 启动定位 */
        mlocationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /* 销毁定位 */
        if (mlocationClient != null) {
            // Detaching the listener first keeps any late fix from touching the views of a
            // destroyed fragment.
            mlocationClient.setLocationListener(null);
            mlocationClient.onDestroy();
        }
    }


    private void dealWithImages() {
        final List<String> list = new ArrayList<>();
        // Counts the photos with a non-empty path. Entries without a path, such as the
        // placeholder, are skipped.
        dealImageSize = 0;
        for (int i = 0; i < list_image.size(); i++) {
            SelectImage image = list_image.get(i);
            if (image != null) {
                String path = image.path;
                if (!StringUtils.isEmpty(path)) {
                    dealImageSize++;
                    list.add(path);
                }
            }
        }
        if (dealImageSize == 0) {
            // With no photos, the form is sent at once with an empty file list.
            businessreportcreate(new ArrayList<File>());
            return;
        }

        final List<File> dealList = new ArrayList<>();
        CompressionTool.with(act)
                .load(list)
                .ignoreBy(100)
                .setTargetDir(Constants.getExternalStoragePath(act))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Skips empty paths and .gif files.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoading();
                            }
                        });

                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        System.out.println("");
                        dealList.add(file);
                        // Submits once the number of compressed files equals the number of
                        // collected paths, so the request is sent a single time, after the last
                        // success.
                        if (dealList.size() == list.size()) {
                            businessreportcreate(dealList);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        hideLoading();
                        showToast("图片信息异常");
                    }
                }).launch();
    }


    private ReportCreate reportCreate;

    private void businessreportcreate(List<File> dealList) {

        String name = getText(edit_name);
        String idcard = getText(edit_idcard);
        String address = getText(text_address);
        String addressDetail = getText(edit_address_detail);
        String high = getText(edit_high);

        Map map = new HashMap<>();
        // The province and city ids come from the region picker or the location match. Each value
        // is wrapped as a text body for the multipart map.
        map.put("provinceId", HttpBodyUtils.getTextBody(provinceSelect.id));
        map.put("cityId", HttpBodyUtils.getTextBody(citySelect.id));
        map.put("type", HttpBodyUtils.getTextBody(applicationType + ""));

        // Only one of schoolId and hospitalId is sent, chosen by the type the application type
        // set.
        if (school_hospital_type == 0) {// 驾校
            map.put("schoolId", HttpBodyUtils.getTextBody(selectSchoolHospital.id + ""));
        } else {// 医院
            map.put("hospitalId", HttpBodyUtils.getTextBody(selectSchoolHospital.id + ""));
        }
        map.put("name", HttpBodyUtils.getTextBody(name));
        // "0" when the man option is checked, otherwise "1".
        map.put("sex", HttpBodyUtils.getTextBody(radio_man.isChecked() ? "0" : "1"));
        map.put("identityCard", HttpBodyUtils.getTextBody(idcard));
        map.put("carModel", HttpBodyUtils.getTextBody(carsModel));
        // The picked area names followed by the detail text. It is sent only when non-empty, and
        // showButton ensures that both or neither are filled.
        String address_result = address + addressDetail;
        if (!StringUtils.isEmpty(address_result)) {
            map.put("address", HttpBodyUtils.getTextBody(address_result));
        }

        map.put("height", HttpBodyUtils.getTextBody(high));

        if (!StringUtils.isEmpty(diseaseValue)) {
            map.put("disease", HttpBodyUtils.getTextBody(diseaseValue));
        }

        for (int i = 0; i < dealList.size(); i++) {
            File file = dealList.get(i);
            if (file.isFile()) {
                // The key carries the file name inside the part header, so each part is named
                // certificate with its own filename. Files with equal names share one key in the
                // HashMap, so the later file replaces the earlier one.
                map.put("certificate\"; filename=\"" + file.getName(), HttpBodyUtils.getFileBody(file));
            }

        }
        getHttpTool().getMedical().businessreportcreate(map);

        // The sent map is kept in Constants.params for use outside this fragment.
        Constants.params = map;
        System.out.println("hello:" + map.toString());
    }

    private void businessreportcreateSuccess(String json) {
        // The response data is parsed as a ReportCreate. A null bean or null data stops the flow
        // without navigation.
        DataBean bean = getBean(json, DataBean.class, ReportCreate.class);
        if (bean != null) {
            ReportCreate data = (ReportCreate) bean.data;
            if (data != null) {
                reportCreate = data;
                // City name and type label are added to the report and stored in
                // Constants.selectReportCreate for the following pages.
                reportCreate.city = citySelect.text;
                reportCreate.type = getText(text_application_type);
                Constants.selectReportCreate = reportCreate;

                // verifyFlag decides between going straight to the next page and starting face
                // verification with the returned token.
                if (!reportCreate.verifyFlag) {
                    // 不需要面部识别
                    StartTool.INSTANCE.start(act, PageEnum.EnvironmentalTesting);
                } else {
                    // 需要面部识别
                    startRPVerify(data.verifyToken);
                }
            }
        }
    }


    private void businessreportcheckVerify() {
        Map<String, String> map = new HashMap<>();
        // Uses the reportId from the create response, so this runs only after
        // businessreportcreateSuccess has stored reportCreate.
        map.put("reportId", reportCreate.reportId + "");
        getHttpTool().getMedical().businessreportcheckVerify(map);
    }

    private String carsModel;
    private int dealImageSize;

    @Override
    public void onNetSuccess(int requestCode, @NotNull JsonElement data, @NotNull String json, @NotNull BaseBean bean, boolean isSuccess) {
        super.onNetSuccess(requestCode, data, json, bean, isSuccess);
        switch (requestCode) {
            case 303:// 提交申办资料
                showToast(bean.msg);
                // The server message is shown either way. Only success broadcasts UpdateMedical
                // and continues to the report handling.
                if (isSuccess) {
                    EventTool.getInstance().send(new UpdateMedical());
                    businessreportcreateSuccess(json);
                }
                break;
            case 316:// 面部识别是否通过
                DataBean dataBean = getBean(json, DataBean.class, Integer.class);
                if (dataBean != null) {
                    Integer result = (Integer) dataBean.data;
                    if (result != null) {
                        // Only a result of 1 opens the next page. Any other value, a null value or
                        // a parse failure falls through to show the server message.
                        if (result == 1) {
                            StartTool.INSTANCE.start(act, PageEnum.EnvironmentalTesting);
                            return;
                        }
                    }
                }
                showToast(bean.msg);
                break;
        }
    }

    private void startRPVerify(String verifyToken) {
        RPVerify.start(act, verifyToken, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditResult, String code, String msg) {

                System.out.println("RPVerify:::auditResult:" + toJson(auditResult));
                System.out.println("RPVerify:::code:" + toJson(code));
                System.out.println("RPVerify:::msg:" + toJson(msg));

                // A pass is confirmed with the server, which answers in onNetSuccess. Fail and
                // not-verified show a toast, and any other result does nothing.
                if (auditResult == RPResult.AUDIT_PASS) {
                    businessreportcheckVerify();

                } else if (auditResult == RPResult.AUDIT_FAIL) {
                    showToast("认证不通过");

                } else if (auditResult == RPResult.AUDIT_NOT) {
                    showToast("未认证");
                }

            }
        });
    }
}
