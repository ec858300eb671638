/*
 * Asks for runtime permissions through a support fragment and reports an all-or-nothing outcome
 * through Result. Each tool is set up by chaining permissions and result, then calling request.
 * The fragment must pass its onRequestPermissionsResult to every tool, and each tool keeps only
 * the calls that bear its own code.
 */
package com.rentera.frame.tool;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限. request() asks through the fragment only for what is not granted yet (all granted:
 * onGranted at once); the fragment hands its onRequestPermissionsResult on to this tool.
 */
public class PermissionTool {

    private static int lastRequestCode = 0;

    private final Fragment fragment;
    // own code per tool, since fragments hand every result to all their tools
    private final int requestCode = ++lastRequestCode & 0xff;
    /**
     * With no permissions set, request finds nothing missing and reports granted at once.
     */
    private String[] permissions = new String[0];
    private Result result;

    public PermissionTool(Fragment fragment) {
        this.fragment = fragment;
    }

    public PermissionTool permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionTool result(Result result) {
        this.result = result;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (result != null) result.onGranted();
            return;
        }
        // Only the missing permissions are asked for, so grantResults covers just those.
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // With no result set, the outcome is dropped.
        if (requestCode != this.requestCode || result == null) return;
        // an interrupted request comes back with no results
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            // One refusal among several makes the whole request denied.
            if (grantResult != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) {
            result.onGranted();
        } else {
            result.onDenied();
        }
    }

    public interface Result {
        void onGranted();

        void onDenied();
    }
}
