/*
 * Checks the server for a newer app build and walks the user through upgrading to it. init asks
 * for the latest release for app type 0, and when that version is higher than the installed
 * versionName, popNewVer shows a prompt that cannot be cancelled. Choosing upgrade calls
 * startDown, which downloads the APK into the external cache behind a progress dialog from
 * showProgressDialog and hands the file to the installer, falling back to IntentUtil.openWeb with
 * the download URL. compelFlag marks a forced update: declining it, or finishing its download
 * either way, finishes the host activity.
 */
package cn.norterex.uiframe.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.component.IntentUtil;
import cn.norterex.uiframe.dialog.CommonProgressDialog;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.AppInitModel;
import cn.norterex.uiframe.utlis.AppUtil;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;
import org.song.http.framework.ResponseParams;
import org.song.http.framework.ability.HttpCallbackProgress;

public class AppUpgrade {
    /**
     * Host activity that supplies the context for dialogs, resources and the cache directory; it
     * is finished on forced updates.
     */
    private Activity baseActivity;

    public AppUpgrade(Activity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void init() {
        QSHttp.get("/client/api/app/last")
                .param("appType", "0")
                .buildAndExecute(new KCallback<AppInitModel>() {
                    @Override
                    public void onComplete(final AppInitModel model) {
                        // compareAppVersion is positive only when the server version sorts after
                        // the installed versionName, e.g. "1.10" against "1.9" gives 1 because
                        // "10" is longer than "9"; an equal or older version shows nothing. A null
                        // downloadVersion makes the comparison throw.
                        if (Utils.compareAppVersion(model.downloadVersion, baseActivity) > 0) {
                            popNewVer(model);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e) {

                    }
                });
    }

    /**
     * Fills the custom layout: the title gets the version plus an important-update marker when
     * forced, and the body gets the release notes from versionRemark.
     */
    public void popNewVer(final AppInitModel dataBean) {
        final boolean isForce = dataBean.compelFlag;

        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.update_app_dialog, null);
        TextView content_title = view.findViewById(R.id.content_title);
        TextView content_detail = view.findViewById(R.id.content_detail);
        TextView btn_upgrade = view.findViewById(R.id.btn_upgrade);
        TextView btn_exit = view.findViewById(R.id.btn_exit);

        content_title.setText(dataBean.downloadVersion + (isForce ? "(重要更新)" : ""));

        content_detail.setText(dataBean.versionRemark);
        // Back presses and outside taps cannot close the prompt, so only the two buttons end it.
        builder.setCancelable(false);
        final AlertDialog finalDialog = builder.create();
        finalDialog.show();
        // The custom view goes onto the window after show(), because AlertDialog installs its own
        // layout when first shown and would replace a view set earlier.
        finalDialog.getWindow().setContentView(view);
        Window dialogWindow = finalDialog.getWindow();
        if (dialogWindow != null) {
            // A transparent window background leaves only the layout's own drawing visible inside
            // the fixed dp_238 by dp_288 window.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = baseActivity.getResources().getDimensionPixelOffset(R.dimen.dp_238);
            lp.height = baseActivity.getResources().getDimensionPixelOffset(R.dimen.dp_288);
            finalDialog.getWindow().setAttributes(lp);
        }
        btn_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDown(dataBean);
                finalDialog.dismiss();
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining a forced update finishes the host activity; declining an optional one
                // only closes the prompt.
                if (isForce)
                    baseActivity.finish();
                else
                    finalDialog.dismiss();
            }
        });

    }

    private void startDown(final AppInitModel dataBean) {
        final boolean isForce = dataBean.compelFlag;
        final CommonProgressDialog dialog = showProgressDialog(isForce);
        final String apkPath = dataBean.downloadUrl;
        String path = baseActivity.getExternalCacheDir().getAbsolutePath();
        // A name built from the current milliseconds gives each download its own file in the cache
        // directory, so earlier APKs are not overwritten.
        final String fileName = "sjzc" + System.currentTimeMillis() + ".apk";
        QSHttp.download(apkPath, path + "/" + fileName)
                .buildAndExecute(new HttpCallbackProgress() {
                    @Override
                    public void onProgress(long pro, long size, String speedStr) {
                        // Turns bytes into a 0 to 100 percentage that matches setMax(100), e.g.
                        // 512 of 2048 bytes gives 25; multiplying before dividing stops integer
                        // division from truncating to 0.
                        dialog.setProgress((int) (pro * 100 / size));
                    }

                    @Override
                    public void onSuccess(ResponseParams res) {
                        // The progress dialog is dismissed first; if installApp reports false, a
                        // failure toast is shown and the download URL is opened instead.
                        dialog.dismiss();
                        if (!AppUtil.installApp(res.file())) {
                            ToastUtil.show(R.string.update_fail);
                            IntentUtil.openWeb(baseActivity, apkPath);
                        }
                        // For a forced update the activity is finished whether or not installation
                        // succeeded.
                        if (isForce)
                            baseActivity.finish();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // A failed download takes the same fallback as a failed install: toast,
                        // open the URL, and finish the activity if forced.
                        dialog.dismiss();
                        ToastUtil.show(R.string.update_fail);
                        IntentUtil.openWeb(baseActivity, apkPath);
                        if (isForce)
                            baseActivity.finish();
                    }
                });
    }

    private CommonProgressDialog showProgressDialog(boolean isForce) {

        CommonProgressDialog progressDialog = new CommonProgressDialog(baseActivity);
        progressDialog.setMessage("正在下载");
        // horizontal progress bar
        progressDialog.setProgressStyle(1);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        // The download dialog of a forced update cannot be backed out of, while an optional one
        // can be cancelled.
        progressDialog.setCancelable(!isForce);
        progressDialog.show();
        Window dialogWindow = progressDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = baseActivity.getResources().getDimensionPixelOffset(R.dimen.dp_238);
            lp.height = baseActivity.getResources().getDimensionPixelOffset(R.dimen.dp_174);
            progressDialog.getWindow().setAttributes(lp);
        }
        // The 0 to 100 range matches the percentage computed in onProgress.
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        return progressDialog;
    }
}
