/*
 * A fragment form collects an applicant's details for a medical report and sends them as one
 * multipart request. The fields are: location, application type, driving school or hospital, name,
 * ID number, car model, home address, height, diseases, mobile, ID photos and, for the hospital
 * type, licence photos. Text changes and picker results all re-run showButton, which marks the
 * submit button selected only when every required part is present. At start the region tree loads,
 * then location permission is asked for, and one AMap fix fills the location and matches it
 * against the tree. A 303 reply either opens environmental testing or starts RPVerify; a passed
 * check sends a verify request, answered as code 316.
 */
package com.rentera.amedical.ui.page.medical.inputdata;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.rentera.amedical.R;
import com.rentera.amedical.bean.Disease;
import com.rentera.amedical.bean.ReportCreate;
import com.rentera.amedical.bean.SchoolHospital;
import com.rentera.amedical.bean.SwitchCity;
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
import com.rentera.frame.net.HttpBodyUtils;
import com.rentera.frame.tool.GlideImage;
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
 * The act and view references used throughout are inherited from BaseControllerFragment, as are
 * the hooks layoutId, InitView, onActResult and onNetSuccess that drive this form.
 */
public class InputInfoFgm extends BaseControllerFragment {

    @BindView(R.id.text_school_hospital_tip)
    TextView text_school_hospital_tip;
    @BindView(R.id.text_location)
    TextView text_location;
    @BindView(R.id.text_application_type)
    TextView text_application_type;
    @BindView(R.id.text_school_hospital)
    TextView text_school_hospital;
    @BindView(R.id.text_cars_model)
    TextView text_cars_model;
    @BindView(R.id.text_address)
    TextView text_address;
    @BindView(R.id.text_disease)
    TextView text_disease;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_idcard)
    EditText edit_idcard;
    @BindView(R.id.edit_address_detail)
    EditText edit_address_detail;
    @BindView(R.id.edit_high)
    EditText edit_high;
    @BindView(R.id.edit_mobile)
    EditText edit_mobile;
    @BindView(R.id.edit_identify_number)
    EditText edit_identify_number;
    @BindView(R.id.radio_man)
    RadioButton radio_man;
    @BindView(R.id.linear_identify_number)
    LinearLayout linear_identify_number;
    @BindView(R.id.linear_exam_licence)
    LinearLayout linear_exam_licence;
    @BindView(R.id.image_id_front)
    ImageView image_id_front;
    @BindView(R.id.image_id_back)
    ImageView image_id_back;
    @BindView(R.id.image_licence_front)
    ImageView image_licence_front;
    @BindView(R.id.image_licence_back)
    ImageView image_licence_back;
    @BindView(R.id.linear_location)
    LinearLayout linear_location;
    @BindView(R.id.button_submit)
    Button button_submit;

    //选择驾校/医院
    private SchoolHospital selectSchoolHospital;
    //城市列表
    private List<SwitchCity> cityList = new ArrayList<>();
    /**
     * Region picked for the current location. Either the picker with type 0 or a matched location
     * fix sets it. citySelect.id is passed to the school search, and both ids go out as provinceId
     * and cityId on submit.
     */
    private SwitchCity provinceSelect;
    private SwitchCity citySelect;
    private SwitchCity areaSelect;
    /**
     * Region picked for the home address through the picker with type 1. Only the displayed text
     * of text_address is sent with the request.
     */
    private SwitchCity provinceLocation;
    private SwitchCity cityLocation;
    private SwitchCity areaLocation;
    //驾照模式
    private String carsModel;
    //图片信息
    private String id_front;
    private String id_back;
    private String licence_front;
    private String licence_back;

    /**
     * Comma-joined ids of the chosen diseases. It is null before any choice and empty when the
     * user picks the no-condition option, and in both cases it is left out of the request.
     */
    public String diseaseValue;

    /**
     * 申领类型
     */
    private int applicationType = -1;

    /**
     * 学校医院类型 0 学校 1 医院
     */
    private int school_hospital_type = -1;

    @Override
    public int layoutId() {
        return R.layout.fragment_input_info;
    }

    @Override
    public void InitLoad() {

    }

    @Override
    public void InitView() {
        //init data
        showInit();
    }

    /**
     * The region tree must be in cityList before location starts, because onLocationChanged
     * matches the fix against it. For that reason the permission request is started only from
     * inside the loadAll callback, and it is posted to the UI thread there.
     */
    private void showInit() {

        //获取地址数据
        AddressUtils.getInstance(act).loadAll(new AddressListener() {
            @Override
            public void getAll(List<SwitchCity> list) {
                // The list is cleared before it is refilled, so a second getAll callback replaces
                // the tree instead of appending a duplicate copy.
                cityList.clear();
                cityList.addAll(list);
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initLocationPermission();
                    }
                });
            }
        });

        //--- text listener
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
        edit_mobile.addTextChangedListener(textWatcher);
        edit_identify_number.addTextChangedListener(textWatcher);

    }

    /**
     * One watcher is shared by all twelve fields, and only afterTextChanged does anything. Any
     * programmatic setText, such as the disease text or the cleared location, re-runs the button
     * check on its own.
     */
    TextWatcher textWatcher = new TextWatcher() {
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
    };

    /**
     * Starts from true and lets any failed rule turn it false, so every rule is always checked.
     * The school or hospital rule tests the selected object, not the text, so typed text alone
     * cannot satisfy it. The result goes to setSelected rather than setEnabled, so the button
     * stays clickable and ViewClick itself ignores taps while it is unselected.
     */
    private void showButton() {

        String location = getText(text_location);
        String applicationType = getText(text_application_type);
        String name = getText(edit_name);
        String schoolHospital = getText(text_school_hospital);
        String idcard = getText(edit_idcard);
        String cars = getText(text_cars_model);
        String address = getText(text_address);
        String detailAddress = getText(edit_address_detail);
        String high = getText(edit_high);
        String disease = getText(text_disease);
        String identifyNumber = getText(edit_identify_number);
        String mobile = getText(edit_mobile);

        boolean enable = true;
        if (StringUtils.isEmpty(location)) {
            enable = false;
        }
        if (StringUtils.isEmpty(applicationType)) {
            enable = false;
        }
        if (StringUtils.isEmpty(name)) {
            enable = false;
        }
        if (selectSchoolHospital == null) {
            enable = false;
        }
        if (StringUtils.isEmpty(idcard)) {
            enable = false;
        }
        if (StringUtils.isEmpty(cars)) {
            enable = false;
        }
        if (StringUtils.isEmpty(mobile)) {
            enable = false;
        }
        // The mobile number must be non-empty and also pass the China mobile format check.
        // businessreportcreate repeats this check before sending.
        if (!StringUtils.isChinaMobile(mobile)) {
            enable = false;
        }
        if (StringUtils.isEmpty(address)) {
            enable = false;
        }
        if (StringUtils.isEmpty(detailAddress)) {
            enable = false;
        }
        if (StringUtils.isEmpty(high)) {
            enable = false;
        }
        if (StringUtils.isEmpty(disease)) {
            enable = false;
        }
        if (StringUtils.isEmpty(id_front)) {
            enable = false;
        }
        if (StringUtils.isEmpty(id_back)) {
            enable = false;
        }

        // Licence photos are required only for the hospital kind, matching the licence row being
        // shown only in that case.
        if (school_hospital_type == 1) {
            if (StringUtils.isEmpty(licence_front)) {
                enable = false;
            }
            if (StringUtils.isEmpty(licence_back)) {
                enable = false;
            }
        }

        // The identifying-number row is shown only when the chosen school or hospital has
        // guaranteeFlag set, so the field is required exactly when schoolCode will be sent.
        if(linear_identify_number.getVisibility() == View.VISIBLE){
            if(StringUtils.isEmpty(identifyNumber)){
                enable = false;
            }
        }

        button_submit.setSelected(enable);
    }

    /**
     * Each photo tap records its slot in imageType before asking for camera permission. The
     * compression callback reads imageType later to choose the target, so tapping
     * image_licence_back sets 3 and the resulting file lands in licence_back.
     */
    @OnClick({R.id.button_submit, R.id.linear_location, R.id.image_id_front, R.id.image_id_back, R.id.linear_application_type
            , R.id.linear_school_hospital, R.id.linear_cars_model, R.id.linear_address, R.id.linear_disease
            , R.id.image_licence_front, R.id.image_licence_back})
    public void ViewClick(final View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                if (view.isSelected()) {
                    businessreportcreate();
                }
                break;
            case R.id.image_id_front:
                imageType = 0;
                initPermission();
                break;
            case R.id.image_id_back:
                imageType = 1;
                initPermission();
                break;
            case R.id.image_licence_front:
                imageType = 2;
                initPermission();
                break;
            case R.id.image_licence_back:
                imageType = 3;
                initPermission();
                break;
            case R.id.linear_location:
                showSelectAddress(0);
                break;
            case R.id.linear_address:
                showSelectAddress(1);
                break;
            case R.id.linear_cars_model:
                showCarsModel();
                break;
            case R.id.linear_application_type:
                showApplicationType();
                break;
            case R.id.linear_disease:
                showDisease();
                break;
            case R.id.linear_school_hospital:
                // The search page needs both the kind and the city, so the application type must
                // be chosen first and then the location. cityId is added only when a region object
                // exists. The result comes back to onActResult under request code 16.
                if (school_hospital_type == -1) {
                    showToast("请先选择申领类型");
                    return;
                }
                if (StringUtils.isEmpty(getText(text_location))) {
                    showToast("请先选择所在城市");
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putInt("type", school_hospital_type);
                if (citySelect != null) { mBundle.putString("cityId", citySelect.id); }
                StartTool.INSTANCE.start(act, PageEnum.SelectDrivingSchool, mBundle, 16);
                break;
            default:
                break;
        }
    }

    /**
     * 设置地址
     * @param type 0 当前所在地 1 当前居住地
     */
    private void showSelectAddress(final int type) {
        // If the region tree has not loaded yet, the tap does nothing and no message is shown.
        if (cityList.size() == 0) {
            return;
        }

        SelectAddressPop mPop = new SelectAddressPop();

        // The pop gets the same list object, not a copy.
        mPop.list = cityList;

        mPop.show(act, view, new SelectAddressPop.ViewClick() {
            @Override
            public void onViewClick(View view, SwitchCity province, SwitchCity city, SwitchCity area) {
                // Type 0 fills the current-location fields and type 1 the home-address fields.
                // Names are joined with no separator, so province A, city B and area C display as
                // ABC.
                switch (type){
                    case 0:
                        provinceSelect = province;
                        citySelect = city;
                        // area is null when the chosen city has no third level, and then only the
                        // province and city names are displayed.
                        if(area != null){
                            areaSelect = area;

                            text_location.setText(province.text + city.text + area.text);
                        }else{
                            areaLocation = city;

                            text_location.setText(province.text + city.text);
                        }
                        break;
                    case 1:
                        provinceLocation = province;
                        cityLocation = city;
                        if(area != null){
                            areaLocation = area;

                            text_address.setText(province.text + city.text + area.text);
                        }else{
                            areaLocation = city;

                            text_address.setText(province.text + city.text);
                        }
                        break;
                }

                //刷新按钮状态
                showButton();
            }
        });


    }


    /**
     * 申领类型
     */
    private void showApplicationType() {
        SelectApplicationTypePop mPop = new SelectApplicationTypePop();
        mPop.show(act, view, new SelectApplicationTypePop.ViewClick() {
            @Override
            public void onViewClick(View view, String text, int value) {
                // The picker index is shifted by one, so index 0 is sent as type 1 and index 2 as
                // type 3.
                applicationType = value + 1;

                text_application_type.setText(text);

                //需要清空 学校数据
                selectSchoolHospital = null;
                // Clearing the text also fires the watcher. The previously chosen school or
                // hospital must not survive a change of type, because the search list depends on
                // that type.
                text_school_hospital.setText("");

                // Indexes 0 and 1 map to the school kind and hide the licence row. Index 2 and
                // above map to the hospital kind and show the licence row, which showButton then
                // requires.
                if (value < 2) {
                    school_hospital_type = 0;
                    text_school_hospital_tip.setText("报考驾校");
                    text_school_hospital.setHint("点击搜索驾校");
                    linear_exam_licence.setVisibility(View.GONE);
                } else {
                    school_hospital_type = 1;
                    text_school_hospital_tip.setText("体检医院");
                    text_school_hospital.setHint("点击搜索医院");
                    linear_exam_licence.setVisibility(View.VISIBLE);
                }

                showButton();
            }
        });
    }

    private void showCarsModel() {
        SelectCarsModelPop mPop = new SelectCarsModelPop();
        mPop.show(act, view, new SelectCarsModelPop.ViewClick() {
            @Override
            public void onViewClick(View view, String value, String name, int index) {
                // carsModel keeps the code value that is sent as carModel, while the field
                // displays only the readable name.
                carsModel = value;
                text_cars_model.setText(name);

                showButton();
            }
        });
    }

    /**
     * This method does not call showButton itself. The button is refreshed because setText on
     * text_disease fires the shared watcher.
     */
    private void showDisease() {
        SelectDiseaseDialog mDialog = new SelectDiseaseDialog();
        mDialog.show(act);
        mDialog.setViewClick(new SelectDiseaseDialog.ViewClick() {
            @Override
            public void onViewClick(View view) {
                diseaseValue = "";
                text_disease.setText("无以上情况");
            }

            @Override
            public void onViewSelectClick(View view, List<Disease> list) {
                // Names are joined with spaces and ids with commas, and the trailing comma is then
                // cut. For example, ids 3 and 7 give "3,7," which becomes "3,7".
                diseaseValue = "";
                String diseaseName = "";

                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        Disease disease = list.get(i);
                        diseaseName += disease.text + " ";
                        diseaseValue += disease.id + ",";

                    }
                }

                // With a null or empty list, diseaseValue stays empty and the disease text is set
                // to empty. That keeps the submit button unselected until a choice is made.
                if (!StringUtils.isEmpty(diseaseValue)) {
                    diseaseValue = diseaseValue.substring(0, diseaseValue.length() - 1);
                }

                text_disease.setText(diseaseName);
            }

        });
    }

    private PermissionTool permissionTool;
    private PermissionTool permissionLocationTool;
    private SelectPhotoTool selectPhotoTool;

    /**
     * A new photo tool is made on every photo tap, before permission is asked for, so onActResult
     * always forwards to the tool whose callback uses the current imageType. If permission is
     * denied, nothing happens.
     */
    private void initPermission() {
        //拍照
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

    /**
     * text_1 starts the camera and text_2 the photo picker. Both paths end in the compression
     * callback set up in initSelectPhoto.
     */
    private void showSelectImage() {
        SelectImagePop mPop = new SelectImagePop();
        mPop.show(act, view, new SelectImagePop.ViewClick() {
            @Override
            public void onViewClick(View view) {
                switch (view.getId()) {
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

    /**
     * The result goes to both the camera tool and the location tool, whichever exist. The fragment
     * never checks the request code itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionTool != null) {
            permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (permissionLocationTool != null) {
            permissionLocationTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The photo tool sees every activity result first. After that, only request code 16, the
     * school or hospital search, is handled here.
     */
    @Override
    protected void onActResult(int requestCode, int resultCode, Intent data) {
        super.onActResult(requestCode, resultCode, data);
        if (selectPhotoTool != null) {
            selectPhotoTool.ActivityForResult(requestCode, resultCode, data);
        }

        // 选择驾校/医院返回
        if (requestCode == 16) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String dataStr = bundle.getString("data");
                    // A missing or empty data string is ignored, so the previous selection stays.
                    if (!StringUtils.isEmpty(dataStr)) {
                        SchoolHospital selectSchoolHospital = getBean(dataStr, SchoolHospital.class);
                        showSchoolHospital(selectSchoolHospital);
                    }
                }
            }
        }
    }

    /**
     * Stores the pick, shows its name, and shows or hides the identifying-number row by
     * guaranteeFlag. It then re-checks the button, because the row's visibility changes what
     * showButton requires.
     */
    private void showSchoolHospital(SchoolHospital selectSchoolHospital) {
        this.selectSchoolHospital = selectSchoolHospital;
        text_school_hospital.setText(getStr(selectSchoolHospital.name));
        if(selectSchoolHospital.guaranteeFlag){
            linear_identify_number.setVisibility(View.VISIBLE);
        }else{
            linear_identify_number.setVisibility(View.GONE);
        }
        showButton();
    }

    /**
     * Photo slot for the next picked image: 0 ID front, 1 ID back, 2 licence front, 3 licence
     * back. ViewClick sets it, and the compression callback reads it.
     */
    private int imageType;

    /**
     * Only the compressed file is used. Its path is stored in the slot chosen by imageType and
     * shown through GlideImage, while the onFinish callback is ignored.
     */
    private void initSelectPhoto() {
        selectPhotoTool = new SelectPhotoTool();
        selectPhotoTool.Init(act, false, new SelectPhotoTool.PhotoSelectListener() {
            @Override
            public void onCompressionFinish(File file) {
                String path = file.getAbsolutePath();


                switch (imageType) {
                    case 0:
                        id_front = path;
                        GlideImage.INSTANCE.loadImage(act, path, image_id_front, 0);
                        break;
                    case 1:
                        id_back = path;
                        GlideImage.INSTANCE.loadImage(act, path, image_id_back, 0);
                        break;
                    case 2:
                        licence_front = path;
                        GlideImage.INSTANCE.loadImage(act, path, image_licence_front, 0);
                        break;
                    case 3:
                        licence_back = path;
                        GlideImage.INSTANCE.loadImage(act, path, image_licence_back, 0);
                        break;
                }

                showButton();
            }

            @Override
            public void onFinish(File file, Uri uri) {
            }
        });
    }


    //location start

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * If building or making the permission request throws, the exception is printed and location
     * is skipped. The user can still pick the city by hand.
     */
    private void initLocationPermission() {
        permissionLocationTool = new PermissionTool(this);
        try {
            permissionLocationTool.permissions(ParamsUtils.permission_location).result(new PermissionTool.Result() {
                @Override
                public void onGranted() {
                    startLocation();
                }

                @Override
                public void onDenied() {

                }
            }).request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cleared on the first successful fix, so later location callbacks never refill the field.
     */
    private boolean isFirst = true;

    /**
     * The listener is attached before startLocation, so the first fix already reaches
     * aMapLocationListener. The option asks for high accuracy with a 2000 ms interval.
     */
    private void startLocation() {
        mlocationClient = new AMapLocationClient(act);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(aMapLocationListener);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mLocationOption.setOnceLocation(true);
        //启动定位
        mlocationClient.startLocation();
    }

    AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            String text = getText(text_location);
            // Only the first good fix fills the location, and only while the field is still empty,
            // so a later fix never overwrites a city already picked by hand.
            if (amapLocation != null && isFirst && StringUtils.isEmpty(text)) {
                // A non-zero error code leaves isFirst true and the field empty, so a later
                // callback can still fill it.
                if (amapLocation.getErrorCode() == 0) {
                    isFirst = false;
                    //定位成功回调信息，设置相关消息
                    final String province = amapLocation.getProvince();//省信息
                    final String city = amapLocation.getCity();//城市信息
                    final String district = amapLocation.getDistrict();//城镇信息

                    // The fix's names are shown at once. The match against the region tree runs
                    // afterwards and may undo this text.
                    text_location.setText(getStr(province) + getStr(city) + getStr(district));

                    // The tree is scanned off the UI thread, matching province and then city by
                    // exact name equality with the fix's names. The break leaves only the inner
                    // city loop, and the outer loop keeps scanning provinces.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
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

                            // When no province and city were matched, the location text is cleared
                            // on the UI thread. This also re-runs showButton, so a location
                            // without region objects cannot be submitted and the user must pick
                            // one.
                            act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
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

    //location end

    /**
     * 提交信息
     */
    private void businessreportcreate() {
        // The mobile format is checked again here, since ViewClick only relies on the selected
        // state. Values are wrapped as text or file bodies through HttpBodyUtils.
        String name = getText(edit_name);
        String idcard = getText(edit_idcard);
        String address = getText(text_address);
        String addressDetail = getText(edit_address_detail);
        String high = getText(edit_high);
        String identifyNumber = getText(edit_identify_number);
        String mobile = getText(edit_mobile);

        if(!StringUtils.isChinaMobile(mobile)){
            return;
        }

        Map map = new HashMap<>();

        map.put("provinceId", HttpBodyUtils.getTextBody(provinceSelect.id));
        map.put("cityId", HttpBodyUtils.getTextBody(citySelect.id));
        map.put("type", HttpBodyUtils.getTextBody("" + applicationType));
        // Kind 0 sends the pick as schoolId and any other kind as hospitalId.
        if (school_hospital_type == 0) {
            map.put("schoolId", HttpBodyUtils.getTextBody("" + selectSchoolHospital.id));
        } else {
            map.put("hospitalId", HttpBodyUtils.getTextBody("" + selectSchoolHospital.id));
        }
        map.put("name", HttpBodyUtils.getTextBody(name));
        // The man radio button being checked sends sex 0; otherwise 1 is sent.
        map.put("sex", HttpBodyUtils.getTextBody(radio_man.isChecked() ? "0" : "1"));
        map.put("identityCard", HttpBodyUtils.getTextBody(idcard));
        map.put("carModel", HttpBodyUtils.getTextBody(carsModel));
        map.put("mobile", HttpBodyUtils.getTextBody(mobile));
        // The address sent is the picked region text followed directly by the detail text.
        String allAddress = address + addressDetail;
        if (!StringUtils.isEmpty(allAddress)) {
            map.put("address", HttpBodyUtils.getTextBody(allAddress));
        }
        map.put("height", HttpBodyUtils.getTextBody(high));
        if (!StringUtils.isEmpty(diseaseValue)) {
            map.put("disease", HttpBodyUtils.getTextBody(diseaseValue));
        }
        // schoolCode is sent only for picks with guaranteeFlag set, the same rule that made the
        // field visible and required.
        if(selectSchoolHospital.guaranteeFlag){
            map.put("schoolCode", HttpBodyUtils.getTextBody(identifyNumber));
        }

        File file1 = new File(id_front);
        File file2 = new File(id_back);

        // Each file key carries its own filename clause. Inside a header of the form name="KEY",
        // the part certificate1 with photo a.jpg reads name="certificate1"; filename="a.jpg".
        map.put("certificate1\"; filename=\"" + file1.getName(), HttpBodyUtils.getFileBody(file1));
        map.put("certificate2\"; filename=\"" + file2.getName(), HttpBodyUtils.getFileBody(file2));

        // Licence photos are attached only for the hospital kind, matching the showButton rule
        // that required them.
        if (school_hospital_type == 1) {
            File file3 = new File(licence_front);
            File file4 = new File(licence_back);

            map.put("driving1\"; filename=\"" + file3.getName(), HttpBodyUtils.getFileBody(file3));
            map.put("driving2\"; filename=\"" + file4.getName(), HttpBodyUtils.getFileBody(file4));
        }

        getHttpTool().getMedical().businessreportcreate(map);

        // The same part map that was just sent is also kept in Constants.params.
        Constants.params = map;

        System.out.println("hello:"+map.toString());
    }

    /**
     * Set by showReportCreate after a successful 303 reply. businessreportcheckVerify reads
     * reportId from it, so it must be filled before verification passes.
     */
    private ReportCreate reportCreate;

    /**
     * The reply to this request arrives in onNetSuccess as code 316.
     */
    private void businessreportcheckVerify() {
        Map map = new HashMap<>();
        map.put("reportId", "" + reportCreate.reportId);

        getHttpTool().getMedical().businessreportcheckVerify(map);
    }

    @Override
    public void onNetSuccess(int code, @NotNull JsonElement data, @NotNull String result, @NotNull BaseBean baseBean, boolean isSuccess) {
        super.onNetSuccess(code, data, result, baseBean, isSuccess);
        // Code 303 answers the create request and code 316 answers the verify check.
        switch (code) {
            // For code 303 the body is parsed as a ReportCreate, but only when isSuccess is true.
            // The toast appears either way.
            case 303:
                showToast(baseBean.msg);
                if (isSuccess) {

                    //更新状态
                    EventTool.getInstance().send(new UpdateMedical());

                    showReportCreate(result);
                }
                break;
            case 316:
                // The check passes only when data parses to status 1, which opens environmental
                // testing. A null bean, a null status or any other status shows the server message
                // instead.
                DataBean<Integer> dataBean = getBean(result, DataBean.class, Integer.class);
                if (dataBean != null) {
                    Integer status = dataBean.data;
                    if (status != null) {
                        if (status == 1) {
                            StartTool.INSTANCE.start(act, PageEnum.EnvironmentalTesting);
                        } else {
                            showToast(baseBean.msg);
                        }
                    } else {
                        showToast(baseBean.msg);
                    }
                } else {
                    showToast(baseBean.msg);
                }
                break;
        }
    }

    /**
     * Before it is stored in Constants.selectReportCreate, the parsed report is filled with
     * display values from this form: city name, type text, school or hospital, name and ID number.
     * verifyFlag then decides the next step: environmental testing directly, or RPVerify using the
     * returned token.
     */
    private void showReportCreate(String result) {
        DataBean<ReportCreate> dataBean = getBean(result, DataBean.class, ReportCreate.class);
        if (dataBean != null) {
            ReportCreate reportCreate = dataBean.data;
            if (reportCreate != null) {
                this.reportCreate = reportCreate;

                this.reportCreate.city = citySelect.text;
                this.reportCreate.type = getText(text_application_type);
                this.reportCreate.schoolHospital = selectSchoolHospital;
                this.reportCreate.name = getText(edit_name);
                this.reportCreate.idCard = getText(edit_idcard);

                Constants.selectReportCreate = this.reportCreate;

                //系统判断是否需要实名认证
                if(!reportCreate.verifyFlag){
                    StartTool.INSTANCE.start(act, PageEnum.EnvironmentalTesting);
                }else {
                    startRPVerify(reportCreate.verifyToken);
                }

            }
        }
    }

    /**
     * Only AUDIT_PASS goes on to the verify request. A fail or not-verified result shows a toast,
     * and any other result does nothing.
     */
    private void startRPVerify(String token){
        RPVerify.start(act,token,new RPEventListener(){
            @Override
            public void onFinish(RPResult auditResult, String code,String msg){
                System.out.println("RPVerify:::auditResult:"+toJson(auditResult));
                System.out.println("RPVerify:::code:"+toJson(code));
                System.out.println("RPVerify:::msg:"+toJson(msg));
                if(auditResult == RPResult.AUDIT_PASS){
                    //认证通过
                    businessreportcheckVerify();
                }else if(auditResult == RPResult.AUDIT_FAIL){
                    //认证不通过
                    showToast("认证不通过");
                } else if(auditResult == RPResult.AUDIT_NOT){
                    //未认证
                    showToast("未认证");
                }
            }
        });
    }

    /**
     * The listener is detached before the client is destroyed, so a late fix cannot reach this
     * fragment's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.setLocationListener(null);
            mlocationClient.onDestroy();
        }
    }



}
