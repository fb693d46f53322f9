/*
 * Requests Android runtime permissions through the Activity Result API. A request first collects
 * the missing permissions. If there are any, it registers a one-off launcher under a unique
 * registry key and launches the system dialog. The Request callback unregisters that launcher,
 * re-reads the real grant state and calls exactly one listener method. showSettingDialog is the
 * follow-up for permissions that the system will no longer ask for.
 */
package cn.norterex.uiframe.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions. The listener hears at once when every permission is already granted,
 * otherwise once the system request answers; alwaysDenied is true when a denied permission may no
 * longer be asked for.
 */
public class QSPermissionUtil {
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] CAMERA_AUDIO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Incremented before use, so the first registry key ends in 1 and no two requests share a key.
     * It is plain static state, not synchronised.
     */
    private static int requests;

    public interface PermissionListener {
        void onPermissionSucceed(int requestCode, List<String> grantedPermissions);

        void onPermissionFailed(int requestCode, List<String> deniedPermissions, boolean alwaysDenied);
    }

    public static void requestRationalePermission(Activity activity, PermissionListener listener, String... permissions) {
        // The listener receives requestCode 0 back unchanged.
        requestRationalePermission(activity, 0, listener, permissions);
    }

    public static void requestRationalePermission(Activity activity, int requestCode, PermissionListener listener, String... permissions) {
        // Nothing to ask. For example, LOCATION with both permissions granted reports both as
        // succeeded right away, with no dialog and no registration.
        if (denied(activity, permissions).isEmpty()) {
            listener.onPermissionSucceed(requestCode, Arrays.asList(permissions));
            return;
        }
        Request request = new Request(activity, requestCode, listener, permissions);
        // The cast needs a ComponentActivity; any other Activity throws ClassCastException. This
        // register overload takes no lifecycle owner. It can therefore be called at any time, but
        // it stays registered until unregister is called.
        request.launcher = ((ComponentActivity) activity).getActivityResultRegistry().register("QSPermissionUtil#" + ++requests,
                new ActivityResultContracts.RequestMultiplePermissions(), request);
        // launcher is stored on the Request before launching, because the callback reads it to
        // unregister.
        request.launcher.launch(permissions);
    }

    /**
     * One system request, answered once.
     */
    private static class Request implements ActivityResultCallback<Map<String, Boolean>> {
        private final Activity activity;
        private final int requestCode;
        private final PermissionListener listener;
        private final String[] permissions;
        private ActivityResultLauncher<String[]> launcher;

        Request(Activity activity, int requestCode, PermissionListener listener, String[] permissions) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.listener = listener;
            this.permissions = permissions;
        }

        @Override
        public void onActivityResult(Map<String, Boolean> result) {
            // Unregistered first, so each key and launcher serves one answer and is released
            // before the listener runs.
            launcher.unregister();
            // The result map is not used. Each permission's grant state is re-read, and the
            // listener is given the permissions still missing.
            List<String> denied = denied(activity, permissions);
            if (denied.isEmpty()) {
                listener.onPermissionSucceed(requestCode, Arrays.asList(permissions));
                return;
            }
            // After a fresh request, a still-denied permission with no rationale to show means the
            // system will not show its dialog again. Any one such permission makes the flag true.
            // For example, CAMERA denied with rationale true and RECORD_AUDIO denied with
            // rationale false gives alwaysDenied true.
            boolean alwaysDenied = false;
            for (String permission : denied) {
                alwaysDenied |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
            listener.onPermissionFailed(requestCode, denied, alwaysDenied);
        }
    }

    /**
     * Keeps the input order. An empty array gives an empty list, so asking for nothing succeeds at
     * once.
     */
    private static List<String> denied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Offers the app's system settings page, where denied permissions can be granted.
     */
    public static void showSettingDialog(Activity activity) {
        // The positive button opens this package's details page in system settings through a
        // package: URI. The negative button only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage("权限被拒绝，请在设置中开启所需权限")
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton("取消", null)
                .show();
    }
}
