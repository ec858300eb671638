/*
 * Lets a user edit an existing audit report's applicant details and submit them. The launching
 * bundle gives the report as JSON plus its id. InitView first loads the address list and attaches
 * one TextWatcher to the inputs, then fills the form from the report. Every edit, popup choice or
 * returned institution ends in showButton, which marks the submit button selected only when all
 * required fields pass; ViewClick submits only while it is selected. Picking an institution opens
 * another page with request code 16, and its answer comes back through onActResult; a network
 * response with urlId 520 shows a toast, posts LoadMedicalDetail and closes the page.
 */
package com.rentera.amedical.ui.page.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.AuditProjectDetail;
import com.rentera.amedical.bean.Disease;
import com.rentera.amedical.bean.SchoolHospital;
import com.rentera.amedical.bean.SwitchCity;
import com.rentera.amedical.ui.dialog.SelectAddressPop;
import com.rentera.amedical.ui.dialog.SelectApplicationTypePop;
import com.rentera.amedical.ui.dialog.SelectCarsModelPop;
import com.rentera.amedical.ui.dialog.SelectDiseaseDialog;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.DateUtils;
import com.rentera.amedical.utils.address.AddressListener;
import com.rentera.amedical.utils.address.AddressUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.LoadMedicalDetail;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.utils.StringUtils;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 认证信息修改
 */
public class AuditInfoEditDataFgm extends BaseControllerFragment {

    @BindView(R.id.edit_name) EditText edit_name;
    @BindView(R.id.edit_idcard) EditText edit_idcard;
    @BindView(R.id.edit_mobile) EditText edit_mobile;
    @BindView(R.id.text_birthday) TextView text_birthday;//出生日期
    @BindView(R.id.text_location) TextView text_location;//所在地区
    @BindView(R.id.text_application_type) TextView text_application_type;//申领类型
    @BindView(R.id.text_school_hospital) TextView text_school_hospital;//机构
    @BindView(R.id.text_cars_model) TextView text_cars_model;//可报考车型
    @BindView(R.id.edit_high) EditText edit_high;//身高
    @BindView(R.id.text_disease) TextView text_disease;//疾病
    @BindView(R.id.text_school_hospital_tip) TextView text_school_hospital_tip;//机构提示

    @BindView(R.id.button_submit) Button button_submit;//表单提交

    @BindView(R.id.radio_man) RadioButton radio_man;
    @BindView(R.id.radio_woman) RadioButton radio_woman;

    /**
     * Report being edited, parsed from the bundle; when it is null, showInitData returns at once
     * and the form starts empty.
     */
    private AuditProjectDetail auditProjectDetail;
    /**
     * Sent as reportId on submit; Bundle.getInt yields 0 when the key is absent.
     */
    private int id;//报告ID

    /**
     * Raw car-model value sent on submit; the view shows the matching display text instead.
     */
    private String carsModel;//可报考车型
    /**
     * Numbered from 1 (popup position plus one), and -1 until the report or the popup sets it.
     */
    private int applicationType = -1;//申领类型
    /**
     * -1 blocks the institution picker in ViewClick; on submit it decides whether schoolId or
     * hospitalId is sent.
     */
    private int school_hospital_type = -1;//0机构是驾校，1机构是医院
    /**
     * Comma-separated disease ids sent on submit, such as "1,3"; empty after choosing no listed
     * condition.
     */
    public String diseaseValue;

    private SwitchCity provinceSelect;//用户选中的省份
    private SwitchCity citySelect;//用户选中的市
    private SwitchCity areaSelect;//用户选中的县

    private SwitchCity provinceLocation;//用户初始化，定位的省份
    private SwitchCity cityLocation;//用户初始化，定位的市
    private SwitchCity areaLocation;//用户初始化，定位的县

    // 当前选中的驾校或者医院
    private SchoolHospital selectSchoolHospital;


    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // The report arrives as a JSON string under "value" and getBean turns it into an
        // AuditProjectDetail.
        String value = bundle.getString("value");
        if (!StringUtils.isEmpty(value)) {
            auditProjectDetail = getBean(value, AuditProjectDetail.class);
        }
        id = bundle.getInt("id");
    }

    @Override
    public void InitLoad() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_audit_edit_data;
    }

    @Override
    public void InitView() {
        // showInit runs first so the TextWatcher is attached before showInitData fills the fields;
        // each setText there then re-evaluates the submit button.
        showInit();

        showInitData();
    }

    private void showInitData() {
        if (auditProjectDetail == null) return;
        String idCard = auditProjectDetail.identityCard;
        edit_name.setText(getStr(auditProjectDetail.name));//姓名
        // Sex 0 checks the man button and 1 the woman button; any other value leaves both
        // unchecked.
        radio_man.setChecked(auditProjectDetail.sex == 0);//姓别
        radio_woman.setChecked(auditProjectDetail.sex == 1);//姓别
        edit_idcard.setText(getStr(idCard));//身份证
        edit_mobile.setText(getStr(auditProjectDetail.mobile));//手机号
        // Province and city names are joined with no separator; showButton only needs this text to
        // be non-empty.
        text_location.setText(getStr(auditProjectDetail.provinceName) + getStr(auditProjectDetail.cityName));//所在地区
        text_application_type.setText("");//申领类型
        text_school_hospital.setText(getStr(auditProjectDetail.schoolName));//机构
        edit_high.setText(getStr(auditProjectDetail.height));//身高

        try {
            // The birth date comes from the ID card, not from the report. Short values print
            // without padding, so 1990, 5 and 3 show as "1990-5-3". Any exception during the parse
            // leaves the field blank.
            Short y = DateUtils.getYearByIdCard(idCard);
            Short m = DateUtils.getMonthByIdCard(idCard);
            Short d = DateUtils.getDateByIdCard(idCard);
            text_birthday.setText(y + "-" + m + "-" + d);//出生日期
        } catch (Exception e) {
            e.printStackTrace();
            text_birthday.setText("");//出生日期
        }

        //以逗号分隔的疾病编号
        String disease = auditProjectDetail.disease;
        // Keeps the raw ids so an unchanged disease choice is resubmitted exactly as it came.
        diseaseValue = disease;
        String diseaseText = "";
        // Disease codes are comma-separated ids, numbered from 1 as SelectDiseaseDialog gives them.
        // For example, "1,3" shows Constants.diseases[0] and [2], joined by spaces. An entry that
        // fails is skipped on its own, and if nothing resolves "无" is shown.
        if (!StringUtils.isEmpty(disease)) {
            String[] diseases = disease.split(",");
            if (diseases != null) {
                for (int i = 0; i < diseases.length; i++) {
                    try {
                        Integer diseaseId = Integer.parseInt(diseases[i]);
                        diseaseText = diseaseText + (Constants.diseases[diseaseId - 1] + " ");//疾病
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        text_disease.setText(getStr(diseaseText.trim(), "无"));//疾病

        carsModel = auditProjectDetail.carModel;//可报考车型
        // The stored value is matched against Constants.carModels, and the text at the same index
        // in Constants.carModelValues is shown; with no match this method sets no text here.
        if (!StringUtils.isEmpty(carsModel)) {
            for (int i = 0; i < Constants.carModels.length; i++) {
                if (carsModel.equals(Constants.carModels[i])) {
                    text_cars_model.setText(getStr(Constants.carModelValues[i]));//可报考车型
                }
            }
        }

        applicationType = auditProjectDetail.type;
        // The type is 1-based, so type 3 shows Constants.applications[2].
        text_application_type.setText(Constants.applications[applicationType - 1]);


        // Only the city is rebuilt from the report, which lets the institution search send a
        // cityId before the user picks a new location.
        citySelect = new SwitchCity();
        citySelect.id = auditProjectDetail.cityId;
        citySelect.name = auditProjectDetail.cityName;

        //初始化待选择的驾校信息
        selectSchoolHospital = new SchoolHospital();
        selectSchoolHospital.id = auditProjectDetail.schoolId;
        selectSchoolHospital.name = auditProjectDetail.schoolName;

        // Types 1 and 2 search driving schools and later send schoolId; any higher type searches
        // hospitals and sends hospitalId.
        if (applicationType <= 2) {//1，2为机构的驾校
            school_hospital_type = 0;
            text_school_hospital_tip.setText("报考驾校");//机构
            text_school_hospital.setHint("点击搜索驾校");
        } else {//其余为机构的医院
            school_hospital_type = 1;
            text_school_hospital_tip.setText("体检医院");//机构
            text_school_hospital.setHint("点击搜索医院");
        }


        // Needed because the watchers fired by the setText calls above ran before
        // selectSchoolHospital was set, so every one of them saw a missing institution.
        showButton();

    }

    @OnClick({R.id.button_submit, R.id.linear_school_hospital, R.id.linear_cars_model, R.id.linear_disease, R.id.linear_application_type, R.id.linear_location})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit://表单提交
                // showButton sets the selected state, so submit does nothing until every required
                // field passes.
                if (view.isSelected()) {
                    hpireportupdate();

                }
                break;
            case R.id.linear_location: //所在地区
                showSelectAddress(0);
                break;
            case R.id.linear_application_type: //申领类型
                showApplicationType();
                break;
            case R.id.linear_cars_model: //可报考车型
                showCarsModel();
                break;
            case R.id.linear_school_hospital: //机构
                // The institution list depends on both the kind (school or hospital) and the city,
                // so both must be chosen first.
                if (school_hospital_type == -1) {
                    showToast("请先选择申领类型");
                    return;
                }
                String location = getText(text_location);
                if (StringUtils.isEmpty(location)) {
                    showToast("请先选择所在城市");
                    return;
                }

                //进入选择驾校或者医院的页面
                Bundle bundle = new Bundle();
                bundle.putInt("type", school_hospital_type);
                // cityId is sent only when a city is known, either from the report or from the
                // address popup.
                if (citySelect != null) {
                    bundle.putString("cityId", citySelect.id);
                }
                // Request code 16 ties this start to the branch in onActResult that reads the
                // chosen institution.
                StartTool.INSTANCE.start(act, PageEnum.SelectDrivingSchool, bundle, 16);
                break;
            case R.id.linear_disease: //疾病
                showDisease();
                break;

        }
    }

    private void showSelectAddress(int type) {
        // If the address list from showInit has not been filled yet, no popup is shown and the tap
        // is ignored.
        if (cityList.size() == 0) return;
        SelectAddressPop addressPop = new SelectAddressPop();
        addressPop.list = cityList;
        addressPop.show(act, view, new SelectAddressPop.ViewClick() {
            @Override
            public void onViewClick(View view, SwitchCity provinceSwitchCity, SwitchCity citySwitchCity, SwitchCity areaSwitchCity) {
                // The only caller passes 0, so a selection here always updates the province and
                // city.
                if (type == 0) {//0为选择省市

                    provinceSelect = provinceSwitchCity;
                    citySelect = citySwitchCity;
                    if (areaSwitchCity != null) {
                        areaSelect = areaSwitchCity;
                        text_location.setText(provinceSwitchCity.text + citySwitchCity.text + areaSwitchCity.text);
                    } else {
                        areaLocation = citySwitchCity;
                        text_location.setText(provinceSwitchCity.text + citySwitchCity.text);
                    }
                }

                showButton();
            }
        });

    }


    private void showApplicationType() {
        SelectApplicationTypePop selectApplicationTypePop = new SelectApplicationTypePop();

        selectApplicationTypePop.show(act, view, new SelectApplicationTypePop.ViewClick() {
            @Override
            public void onViewClick(View view, String application, int position) {
                // Popup position is 0-based while the type is 1-based, so position 0 becomes type
                // 1; the check position < 2 below therefore matches applicationType <= 2 used when
                // loading.
                applicationType = position + 1;
                text_application_type.setText(application);
                //重置当前选中的数据为空
                selectSchoolHospital = null;
                text_school_hospital.setText("");

                if (position < 2) {//1，2为机构的驾校
                    school_hospital_type = 0;
                    text_school_hospital_tip.setText("报考驾校");//机构
                    text_school_hospital.setHint("点击搜索驾校");
                } else {//其余为机构的医院
                    school_hospital_type = 1;
                    text_school_hospital_tip.setText("体检医院");//机构
                    text_school_hospital.setHint("点击搜索医院");
                }
                showButton();
            }
        });
    }

    private void showSchoolHospital(SchoolHospital schoolHospital) {
        // Setting the object is what satisfies showButton; the text is only for display.
        selectSchoolHospital = schoolHospital;
        text_school_hospital.setText(getStr(schoolHospital.name));
        showButton();
    }

    private void showCarsModel() {
        SelectCarsModelPop selectCarsModelPop = new SelectCarsModelPop();

        selectCarsModelPop.show(act, view, new SelectCarsModelPop.ViewClick() {
            @Override
            public void onViewClick(View view, String value, String text, int position) {
                // The popup returns both the value sent to the server and the text shown, and the
                // two are kept apart.
                carsModel = value;
                text_cars_model.setText(text);
                showButton();
            }
        });
    }

    private void showDisease() {
        final SelectDiseaseDialog diseaseDialog = new SelectDiseaseDialog();
        diseaseDialog.show(act);
        diseaseDialog.setViewClick(new SelectDiseaseDialog.ViewClick() {

            @Override
            public void onViewClick(View view) {//无以上情况
                // Choosing no listed condition sends an empty disease value but still shows text,
                // so the field counts as filled in showButton.
                diseaseValue = "";
                text_disease.setText("无以上情况");
            }

            @Override
            public void onViewSelectClick(View view, List<Disease> diseases) {
                // Ids are joined with a trailing comma and the last character is cut off, so ids 2
                // and 5 give "2,5". An empty list leaves both value and text empty, which fails
                // showButton.
                diseaseValue = "";
                String diseasesText = "";
                if (diseases != null) {
                    for (int i = 0; i < diseases.size(); i++) {
                        Disease disease = diseases.get(i);
                        diseasesText = diseasesText + (disease.text + " ");
                        diseaseValue = diseaseValue + (disease.id + ",");
                    }
                }

                if (!StringUtils.isEmpty(diseaseValue)) {
                    diseaseValue = diseaseValue.substring(0, diseaseValue.length() - 1);//去除逗号
                }

                text_disease.setText(diseasesText);
            }
        });

    }

    @Override
    protected void onActResult(int requestCode, int resultCode, Intent intent) {
        super.onActResult(requestCode, resultCode, intent);
        // Only results from the institution page started with code 16 are read; its "data" extra
        // holds the chosen SchoolHospital as JSON.
        if (requestCode == 16 && intent != null) {//驾校或医院
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String value = bundle.getString("data");
                if (!StringUtils.isEmpty(value)) {//驾校或医院
                    showSchoolHospital(getBean(value, SchoolHospital.class));
                }
            }
        }
    }

    /**
     * Filled by AddressUtils in showInit and replaced in place, so the address popup reads
     * whatever has been loaded.
     */
    private List<SwitchCity> cityList = new ArrayList<>();

    private void showInit() {
        //常规数据加载
        AddressUtils.getInstance(act).loadAll(new AddressListener() {
            @Override
            public void getAll(final List<SwitchCity> list) {
                // Cleared before adding so a repeated load does not duplicate cities.
                cityList.clear();
                cityList.addAll(list);
            }
        });

        // All of these share one watcher that reruns showButton after each text change, whether
        // typed or set by code. Birthday and sex are not watched, and showButton does not check
        // them.
        text_location.addTextChangedListener(textWatcher);//所在地区
        text_application_type.addTextChangedListener(textWatcher);//申领类型
        edit_name.addTextChangedListener(textWatcher);//姓名
        text_school_hospital.addTextChangedListener(textWatcher);//机构
        edit_idcard.addTextChangedListener(textWatcher);//身份证
        text_cars_model.addTextChangedListener(textWatcher);//可报考车型
        edit_high.addTextChangedListener(textWatcher);//身高
        text_disease.addTextChangedListener(textWatcher);//疾病
        edit_mobile.addTextChangedListener(textWatcher);//手机号

    }

    /**
     * 监听编辑框的变化是否全部填写好所有信息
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
     * Computes the submit state from scratch on each call; nothing is cached between calls.
     */
    private void showButton() {
        String location = getText(text_location);//所在地区
        String application_type = getText(text_application_type);//申领类型
        String name = getText(edit_name);//姓名
        getText(text_school_hospital);//机构
        String idcard = getText(edit_idcard);//身份证
        String cars_model = getText(text_cars_model);//可报考车型
        String high = getText(edit_high);//身高
        String disease = getText(text_disease);//疾病
        String mobile = getText(edit_mobile);//手机号

        boolean isPass = true;
        if (StringUtils.isEmpty(location)) isPass = false;
        if (StringUtils.isEmpty(application_type)) isPass = false;
        if (StringUtils.isEmpty(name)) isPass = false;
        // An institution counts only when an object was chosen or loaded, so text alone does not
        // pass.
        if (selectSchoolHospital == null) isPass = false;
        if (StringUtils.isEmpty(idcard)) isPass = false;
        if (StringUtils.isEmpty(cars_model)) isPass = false;
        if (StringUtils.isEmpty(mobile)) isPass = false;
        // The mobile must also pass StringUtils.isChinaMobile, so a non-empty but invalid number
        // keeps submit disabled.
        if (!StringUtils.isChinaMobile(mobile)) isPass = false;
        if (StringUtils.isEmpty(high)) isPass = false;
        if (StringUtils.isEmpty(disease)) isPass = false;

        // The selected state is used rather than the enabled state, and ViewClick reads it back to
        // decide whether to submit.
        button_submit.setSelected(isPass);

    }

    /**
     * 信息提交
     */
    private void hpireportupdate() {
        String name = getText(edit_name);//姓名
        String idcard = getText(edit_idcard);//身份证
        String location = getText(text_location);//所在地区
        String mobile = getText(edit_mobile);//手机号
        String high = getText(edit_high);//身高

        Map<String, String> params = new HashMap<>();
        // Every value goes as a string; numbers are converted by appending an empty string.
        params.put("reportId", id + "");//报告ID
        params.put("type", applicationType + "");//申领类型
        // school_hospital_type picks the key, so only one of schoolId and hospitalId is sent.
        if (school_hospital_type == 0) {
            params.put("schoolId", selectSchoolHospital.id + "");//驾校编号
        } else {
            params.put("hospitalId", selectSchoolHospital.id + "");//医院编号
        }
        params.put("mobile", mobile);//手机号
        params.put("name", name);//姓名
        // Man checked sends "0"; anything else, including neither button checked, sends "1".
        params.put("sex", radio_man.isChecked() ? "0" : "1");//0男，1女
        params.put("identityCard", idcard);//身份证号
        params.put("carModel", carsModel);//车型
        // The address sent is the displayed location text, not the selected ids.
        params.put("address", location);//所在地
        params.put("disease", getStr(diseaseValue));//逗号分隔的疾病编号
        params.put("height", getStr(high));
        getHttpTool().getDoctor().hpireportupdate(params);
        System.out.println("hello...." + params.toString());
    }

    @Override
    public void onNetSuccess(int urlId, @NotNull JsonElement jsonElement, @NotNull String data, @NotNull BaseBean baseBean, boolean isSuccess) {
        super.onNetSuccess(urlId, jsonElement, data, baseBean, isSuccess);

        // Only urlId 520 is handled here; other responses reach the superclass only.
        if (urlId == 520) {
            if (isSuccess) {
                showToast("保存成功");
                //通知刷新体检详情
                EventTool.getInstance().send(new LoadMedicalDetail());
                finish();
            } else {
                showToast(baseBean.msg);
            }
        }
    }
}
