/*
 * Holds mutable static state shared across screens, plus fixed arrays whose positions carry
 * meaning. userType, selectReportCreate, tencentOSS, params and isLoad are plain static fields
 * with no locking, so any code may overwrite them and they last only as long as the process. The
 * arrays are read by index: carModels and carModelValues run in parallel, and for applications and
 * diseases it is the position, plus one, that is sent.
 */
package com.rentera.amedical.utils;

import android.content.Context;

import com.rentera.amedical.UserType;
import com.rentera.amedical.bean.ReportCreate;
import com.rentera.amedical.bean.TencentOSS;

import java.util.Map;

/**
 * App-wide state and fixed lists.
 */
public class Constants {

    // set at login; not stored, so after a restart it is Students again
    public static UserType userType = UserType.Students;
    // the report being made or shown
    public static ReportCreate selectReportCreate;
    // COS temporary key cache
    public static TencentOSS tencentOSS;
    // the last report/create request
    public static Map params;
    // X5 kernel loaded
    public static boolean isLoad;

    // WeChat app id: a placeholder, no real id is known
    public static String wx_appid = "wx0000000000000000";

    // 申领类型, sent as index + 1; the first two go through a driving school, the others a hospital
    public static String[] applications = {"初次申领", "增加准驾车型申领", "有效期满换证", "提交身体条件证明", "恢复驾驶资格"};

    // 准驾车型: codes sent to the server, carModelValues the text shown at the same index
    public static String[] carModels = {"A1", "A2", "A3", "B1", "B2", "C1", "C2", "C3", "C4", "C5", "C6",
            "D", "E", "F", "M", "N", "P"};
    /**
     * Must stay in step with carModels: 17 entries each, so index 5 is C1 in both arrays; adding a
     * class to only one of them breaks the lookup.
     */
    public static String[] carModelValues = {"A1 大型客车", "A2 重型牵引挂车", "A3 城市公交车", "B1 中型客车",
            "B2 大型货车", "C1 小型汽车", "C2 小型自动挡汽车", "C3 低速载货汽车", "C4 三轮汽车",
            "C5 残疾人专用小型自动挡载客汽车", "C6 轻型牵引挂车", "D 普通三轮摩托车", "E 普通二轮摩托车",
            "F 轻便摩托车", "M 轮式专用机械车", "N 无轨电车", "P 有轨电车"};

    // 妨碍安全驾驶的疾病, ids are index + 1
    public static String[] diseases = {"器质性心脏病", "癫痫病", "美尼尔氏症", "眩晕症", "癔病", "震颤麻痹",
            "精神病", "痴呆", "影响肢体活动的神经系统疾病", "吸食、注射毒品或长期服用依赖性精神药品成瘾尚未戒除"};

    // 项目序号
    public static String[] digitals = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    // 索引字母, "#" for the rest
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    // folder for compressed pictures
    public static String getExternalStoragePath(Context context) {
        // Returns the app-specific external cache folder, which needs no storage permission and is
        // deleted with the app.
        return context.getExternalCacheDir().getAbsolutePath();
    }
}
