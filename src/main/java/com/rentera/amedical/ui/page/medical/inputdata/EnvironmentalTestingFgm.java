/*
 * Runs a device checklist before an exam and lets the submit button act only when every shown
 * check has passed. A row's selected state marks a passed check: wifi and bluetooth pass when
 * switched off, volume when the music stream is at its maximum, light once the window is forced to
 * full brightness, and microphone, camera and storage once all their permissions are granted. One
 * BroadcastReceiver, registered from InitView and removed in onDestroy, re-runs the wifi,
 * bluetooth and volume checks as they change. Every check feeds showButton, and
 * Constants.selectReportCreate decides whether the wifi and bluetooth rows count at all.
 */
package com.rentera.amedical.ui.page.medical.inputdata;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.PermissionTool;
import com.rentera.frame.tool.event.AMedicalIndex;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.ui.controller.StartTool;

/**
 * 环境检测
 */
public class EnvironmentalTestingFgm extends BaseControllerFragment {

    /**
     * Each row's selected state is its pass flag; showButton reads only these states, not a
     * separate record.
     */
    @BindView(R.id.linear_wifi)
    LinearLayout linear_wifi;
    @BindView(R.id.linear_bluetooth)
    LinearLayout linear_bluetooth;
    @BindView(R.id.linear_voice)
    LinearLayout linear_voice;
    @BindView(R.id.linear_light)
    LinearLayout linear_light;
    @BindView(R.id.linear_audio)
    LinearLayout linear_audio;
    @BindView(R.id.linear_camera)
    LinearLayout linear_camera;
    @BindView(R.id.linear_sdcard)
    LinearLayout linear_sdcard;
    /**
     * Companion views whose visibility showInit sets together with the wifi and bluetooth rows.
     */
    @BindView(R.id.view_wifi)
    View view_wifi;
    @BindView(R.id.view_bluetooth)
    View view_bluetooth;
    /**
     * Its selected state, not its enabled state, records whether all checks pass; the button stays
     * clickable and ViewClick ignores taps while it is unselected.
     */
    @BindView(R.id.button_submit)
    Button button_submit;

    /**
     * Set in registerVolume; showVolume dereferences it, so showVolume must not run before
     * registerVolume has.
     */
    private AudioManager audioManager;
    /**
     * Comes from the launch bundle; 0 and 1 pick the two submit paths in ViewClick, and any other
     * value makes submit do nothing.
     */
    private int medicalType;

    /**
     * Each is null until its row is first clicked and is replaced by a new tool on every later
     * click; onRequestPermissionsResult skips the null ones.
     */
    private PermissionTool permissionAudio;
    private PermissionTool permissionCamera;
    private PermissionTool permissionSdCard;

    /**
     * Copied from the selected report's school hospital in showInit; false hides the matching row,
     * which then stops counting in showButton.
     */
    private boolean wifiSwitch;
    private boolean bluetoothSwitch;

    @Override
    public int layoutId() {
        return R.layout.fragment_environmental_testing;
    }

    @Override
    public void InitLoad() {

    }

    @Override
    protected void InitData(Bundle params) {
        super.InitData(params);
        // Bundle.getInt returns 0 for a missing key, so a bundle without medicalType takes the
        // same submit path as type 0.
        medicalType = params.getInt("medicalType");
    }

    @Override
    public void InitView() {
        setTitle("体检", "", true);
        // showInit registers the receivers and reads the starting states before showButton
        // computes the first button state.
        showInit();
        showButton();
    }

    //检测配置
    private void showButton() {
        // Starts as passed, and any failing required row clears it. Wifi and bluetooth count only
        // while VISIBLE, so a GONE row never blocks submit; the other five rows always count.
        // Example: wifi GONE, bluetooth shown and selected, and the five others selected gives
        // true; lowering the volume one step unselects linear_voice and the result turns false.
        boolean status = true;
        if (linear_wifi.getVisibility() == View.VISIBLE
                && linear_wifi.isSelected() == false) {
            status = false;
        }
        if (linear_bluetooth.getVisibility() == View.VISIBLE
                && linear_bluetooth.isSelected() == false) {
            status = false;
        }

        if (linear_voice.isSelected() == false) {
            status = false;
        }
        if (linear_light.isSelected() == false) {
            status = false;
        }
        if (linear_audio.isSelected() == false) {
            status = false;
        }
        if (linear_camera.isSelected() == false) {
            status = false;
        }
        if (linear_sdcard.isSelected() == false) {
            status = false;
        }
        button_submit.setSelected(status);
    }

    /**
     * Only the three permission rows and the submit button are routed here; the wifi, bluetooth,
     * volume and light rows change only through broadcasts and onResume.
     */
    @OnClick({R.id.button_submit, R.id.linear_audio, R.id.linear_camera, R.id.linear_sdcard})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.linear_audio:
                // A click asks for the row's permissions again, and the result is re-read through
                // the matching check method.
                initPermissionAudio();
                break;
            case R.id.linear_camera:
                initPermissionCamera();
                break;
            case R.id.linear_sdcard:
                initPermissionSdCard();
                break;
            case R.id.button_submit:
                // Nothing happens unless showButton last marked every required check as passed.
                if (view.isSelected()) {
                    if (medicalType == 0) {
                        // Type 0 posts AMedicalIndex(1) through EventTool and closes this page
                        // without opening another.
                        EventTool.getInstance().send(new AMedicalIndex(1));
                        finish();
                    } else if (medicalType == 1) {
                        // Type 1 opens the AMedicalStart page, passing medicalType on in a new
                        // bundle, and does not finish this page.
                        Bundle bundle = new Bundle();
                        bundle.putInt("medicalType", medicalType);
                        StartTool.INSTANCE.start(act, PageEnum.AMedicalStart, bundle);
                    }
                }
                break;
        }
    }

    //展示初始化状态
    private void showInit() {
        //网络监听
        registerWifi();
        //蓝牙监听
        registerBluetooth();
        //音量监听
        registerVolume();
        //麦克风
        checkAudio();
        //摄像头
        checkCamera();
        //外接存储
        checkSdCard();

        // registerVolume must precede showVolume because it sets audioManager. Wifi gets no
        // starting read here; its row changes only when a WIFI_STATE_CHANGED_ACTION broadcast
        // reaches showWifiState.
        showVolume();
        showBluetoothInit();
        // With no selected report or school hospital, both switches stay false but the rows keep
        // their layout visibility. Visibility is set after the showButton calls above, so the
        // button reflects hidden rows only from the next showButton call, such as the one
        // setFullBrightness makes from onResume.
        if (Constants.selectReportCreate != null
                && Constants.selectReportCreate.schoolHospital != null) {
            wifiSwitch = Constants.selectReportCreate.schoolHospital.wifiSwitch;
            bluetoothSwitch = Constants.selectReportCreate.schoolHospital.bluetoothSwitch;
            if (wifiSwitch == false) {
                linear_wifi.setVisibility(View.GONE);
                view_wifi.setVisibility(View.GONE);
            } else {
                linear_wifi.setVisibility(View.VISIBLE);
                view_wifi.setVisibility(View.VISIBLE);
            }
            if (bluetoothSwitch == false) {
                linear_bluetooth.setVisibility(View.GONE);
                view_bluetooth.setVisibility(View.GONE);
            } else {
                linear_bluetooth.setVisibility(View.VISIBLE);
                view_bluetooth.setVisibility(View.VISIBLE);
            }
        }

    }

    //wifi监听
    private void registerWifi() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // The same broadcastReceiver object is registered by all three register methods, each time
        // for a different action; onReceive tells them apart by action.
        act.registerReceiver(broadcastReceiver, filter);
    }

    //蓝牙监听
    private void registerBluetooth() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        act.registerReceiver(broadcastReceiver, filter);
    }

    //音量监听
    private void registerVolume() {
        audioManager = (AudioManager) act.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        IntentFilter filter = new IntentFilter();
        // The volume action is a raw string, and onReceive matches on the same literal.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        act.registerReceiver(broadcastReceiver, filter);
    }

    //亮度调至最高
    private void setFullBrightness() {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        // Full brightness applies to this window only. The light check is marked passed without
        // any test, and onResume applies it again on every return to the page.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        act.getWindow().setAttributes(lp);
        // Nothing else selects linear_light, so the light check passes only after onResume has
        // run.
        linear_light.setSelected(true);
        showButton();
    }

    //显示音量
    private void showVolume() {
        // Only the music stream is compared. Example: max 15 and current 14 leaves the row
        // unselected; raising it to 15 selects it.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume >= maxVolume) {
            linear_voice.setSelected(true);
        } else {
            linear_voice.setSelected(false);
        }
        showButton();
    }

    //展示wifi状态（wifi开启时未通过）
    private void showWifiState(Intent intent) {
        // A missing extra falls back to WIFI_STATE_UNKNOWN, which passes like every state other
        // than ENABLED, including ENABLING and DISABLING.
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            linear_wifi.setSelected(false);
        } else {
            linear_wifi.setSelected(true);
        }
        showButton();
    }

    //展示蓝牙状态
    private void showBluetooth(Intent intent) {
        // A missing extra falls back to 0, which is not STATE_OFF and so fails; TURNING_ON, ON and
        // TURNING_OFF fail as well, and only STATE_OFF passes.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
        if (state != BluetoothAdapter.STATE_OFF) {
            linear_bluetooth.setSelected(false);
        } else {
            linear_bluetooth.setSelected(true);
        }
        showButton();
    }

    //展示蓝牙初始状态
    private void showBluetoothInit() {
        // getDefaultAdapter returns null on a device without bluetooth, and an enabled adapter is
        // left alone here, so in both cases the row keeps its current selection.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                linear_bluetooth.setSelected(true);
            }
        }
        showButton();
    }

    /**
     * A receiver registered without a handler runs on the main thread, so the show methods it
     * calls can change views directly.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    showWifiState(intent);
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    showBluetooth(intent);
                    break;
                case "android.media.VOLUME_CHANGED_ACTION":
                    showVolume();
                    break;
            }
        }
    };

    //麦克风权限初始化
    private void initPermissionAudio() {
        // Both outcomes call checkAudio, which reads the real grant state, so a partial grant
        // still leaves the row failed.
        permissionAudio = new PermissionTool(this);
        permissionAudio.permissions(ParamsUtils.permission_audio)
                .result(new PermissionTool.Result() {
                    @Override
                    public void onGranted() {
                        //已授权
                        checkAudio();
                    }

                    @Override
                    public void onDenied() {
                        //被拒绝
                        checkAudio();
                    }
                }).request();
    }

    //麦克风权限检查
    private void checkAudio() {
        // Passes only when every permission in ParamsUtils.permission_audio is granted; the loop
        // stops at the first missing one, and an empty array passes. showButton runs only on the
        // passing branch.
        boolean status = true;
        //无权限返回false
        for (String permission : ParamsUtils.permission_audio) {
            if (ContextCompat.checkSelfPermission(act, permission) != PackageManager.PERMISSION_GRANTED) {
                status = false;
                break;
            }
        }
        if (status) {
            linear_audio.setSelected(true);
            showButton();
        } else {
            linear_audio.setSelected(false);
        }
    }

    //摄像头权限初始化
    private void initPermissionCamera() {
        // Same request-then-recheck flow as initPermissionAudio, for the camera permissions.
        permissionCamera = new PermissionTool(this);
        permissionCamera.permissions(ParamsUtils.permission_camera)
                .result(new PermissionTool.Result() {
                    @Override
                    public void onGranted() {
                        //已授权
                        checkCamera();
                    }

                    @Override
                    public void onDenied() {
                        //被拒绝
                        checkCamera();
                    }
                }).request();
    }

    //摄像头权限检查
    private void checkCamera() {
        // Same all-granted rule as checkAudio, over ParamsUtils.permission_camera.
        boolean status = true;
        //无权限返回false
        for (String permission : ParamsUtils.permission_camera) {
            if (ContextCompat.checkSelfPermission(act, permission) != PackageManager.PERMISSION_GRANTED) {
                status = false;
                break;
            }
        }
        if (status) {
            linear_camera.setSelected(true);
            showButton();
        } else {
            linear_camera.setSelected(false);
        }
    }

    //外接存储权限初始化
    private void initPermissionSdCard() {
        // Same request-then-recheck flow as initPermissionAudio, for the storage permissions.
        permissionSdCard = new PermissionTool(this);
        permissionSdCard.permissions(ParamsUtils.permission_sd_card)
                .result(new PermissionTool.Result() {
                    @Override
                    public void onGranted() {
                        //已授权
                        checkSdCard();
                    }

                    @Override
                    public void onDenied() {
                        //被拒绝
                        checkSdCard();
                    }
                }).request();
    }

    //外接存储权限检查
    private void checkSdCard() {
        // Same all-granted rule as checkAudio, over ParamsUtils.permission_sd_card.
        boolean status = true;
        //无权限返回false
        for (String permission : ParamsUtils.permission_sd_card) {
            if (ContextCompat.checkSelfPermission(act, permission) != PackageManager.PERMISSION_GRANTED) {
                status = false;
                break;
            }
        }
        if (status) {
            linear_sdcard.setSelected(true);
            showButton();
        } else {
            linear_sdcard.setSelected(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // No request code is checked here; every PermissionTool created so far receives each
        // result.
        if (permissionAudio != null) {
            permissionAudio.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (permissionCamera != null) {
            permissionCamera.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (permissionSdCard != null) {
            permissionSdCard.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onResume() {
        // Runs on each return to this page, so full brightness is reapplied and the button state
        // refreshed every time.
        super.onResume();
        //亮度切换
        setFullBrightness();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // One call removes all three filters registered for this receiver in showInit.
        act.unregisterReceiver(broadcastReceiver);
    }
}
