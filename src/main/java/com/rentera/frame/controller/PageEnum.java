/*
 * Maps each named page to the fragment class that renders it, so callers choose a screen by
 * constant and read its class through getValue. There are 33 constants, and each wraps a different
 * class that is fixed when the constant is built and cannot change afterward. The class is held as
 * a raw Class, so any caller needing a more specific type must cast it. Constant names and
 * declaration order also give each entry its name() and ordinal(), so code that relies on either
 * depends on this list.
 */
package com.rentera.frame.controller;

import com.rentera.amedical.ui.page.account.CodeFgm;
import com.rentera.amedical.ui.page.account.LoginDoctorFgm;
import com.rentera.amedical.ui.page.account.LoginFgm;
import com.rentera.amedical.ui.page.common.AgreementFgm;
import com.rentera.amedical.ui.page.common.BigImageFgm;
import com.rentera.amedical.ui.page.common.NoticeFgm;
import com.rentera.amedical.ui.page.common.StartVideoFgm;
import com.rentera.amedical.ui.page.doctor.AuditInfoEditFgm;
import com.rentera.amedical.ui.page.doctor.AuditPageFgm;
import com.rentera.amedical.ui.page.doctor.AuditStatisticalFgm;
import com.rentera.amedical.ui.page.licensephoto.DrivingLicensePhotoFgm;
import com.rentera.amedical.ui.page.main.MainFgm;
import com.rentera.amedical.ui.page.medical.AMedicalStartFgm;
import com.rentera.amedical.ui.page.medical.InstructionsFgm;
import com.rentera.amedical.ui.page.medical.inputdata.EnvironmentalTestingFgm;
import com.rentera.amedical.ui.page.medical.inputdata.SelectDrivingSchoolFgm;
import com.rentera.amedical.ui.page.medical.pay.QrCodePayFgm;
import com.rentera.amedical.ui.page.medical.project.one.ProjectOneStartFgm;
import com.rentera.amedical.ui.page.medical.project.video.ShootingVideoFgm;
import com.rentera.amedical.ui.page.mine.AMedicalDetailFgm;
import com.rentera.amedical.ui.page.mine.AMedicalReportFgm;
import com.rentera.amedical.ui.page.mine.AMedicalReportPhotoFgm;
import com.rentera.amedical.ui.page.mine.LookReportDetailFgm;
import com.rentera.amedical.ui.page.mine.LookReportFgm;
import com.rentera.amedical.ui.page.mine.LookReportPhotoFgm;
import com.rentera.amedical.ui.page.mine.LookReportPhotoImageFgm;
import com.rentera.amedical.ui.page.mine.PersonalDataFgm;
import com.rentera.amedical.ui.page.mine.QuestionFgm;
import com.rentera.amedical.ui.page.mine.ServiceDetailFgm;
import com.rentera.amedical.ui.page.mine.ServiceFgm;
import com.rentera.amedical.ui.page.mine.SettingFgm;
import com.rentera.amedical.ui.page.search.SearchFgm;
import com.rentera.amedical.ui.page.start.GuideFgm;

import org.jetbrains.annotations.NotNull;

public enum PageEnum {

    /**
     * Each constant is named after its class without the Fgm suffix; for example, Login wraps
     * LoginFgm and AuditPage wraps AuditPageFgm.
     */
    Login(LoginFgm.class),
    LoginDoctor(LoginDoctorFgm.class),
    Code(CodeFgm.class),
    Agreement(AgreementFgm.class),
    Main(MainFgm.class),
    Guide(GuideFgm.class),
    Setting(SettingFgm.class),
    Service(ServiceFgm.class),
    ServiceDetail(ServiceDetailFgm.class),
    AMedicalReport(AMedicalReportFgm.class),
    AMedicalReportPhoto(AMedicalReportPhotoFgm.class),
    AMedicalDetail(AMedicalDetailFgm.class),
    LookReportPhotoImage(LookReportPhotoImageFgm.class),
    LookReport(LookReportFgm.class),
    LookReportPhoto(LookReportPhotoFgm.class),
    LookReportDetail(LookReportDetailFgm.class),
    Instructions(InstructionsFgm.class),
    AMedicalStart(AMedicalStartFgm.class),
    SelectDrivingSchool(SelectDrivingSchoolFgm.class),
    Notice(NoticeFgm.class),
    EnvironmentalTesting(EnvironmentalTestingFgm.class),
    ShootingVideo(ShootingVideoFgm.class),
    QrCodePay(QrCodePayFgm.class),
    PersonalData(PersonalDataFgm.class),
    Question(QuestionFgm.class),
    Search(SearchFgm.class),
    DrivingLicensePhoto(DrivingLicensePhotoFgm.class),
    AuditStatistical(AuditStatisticalFgm.class),
    AuditPage(AuditPageFgm.class),
    AuditInfoEdit(AuditInfoEditFgm.class),
    BigImage(BigImageFgm.class),
    StartVideo(StartVideoFgm.class),
    /**
     * The semicolon ends the constant list, so new pages go before it, and inserting one mid-list
     * shifts the ordinal of every later constant.
     */
    ProjectOneStart(ProjectOneStartFgm.class);


    /**
     * Final and set only by the constructor, so a constant's class stays the same for the life of
     * the program; the annotation marks it as expected to be non-null.
     */
    @NotNull
    private final Class value;

    /**
     * Returns the stored class as is; being raw, it gives callers Class rather than a
     * Fragment-typed class.
     */
    @NotNull
    public final Class getValue() {
        return this.value;
    }

    /**
     * Runs only for the constants declared above, each passing in its own fragment class.
     */
    private PageEnum(@NotNull Class value) {
        this.value = value;
    }
}
