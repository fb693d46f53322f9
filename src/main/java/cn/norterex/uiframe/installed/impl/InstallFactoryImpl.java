/*
 * Builds an InstalledQuery from the device model, the Android release string, a new random UUID
 * and the app version code, then hands it synchronously to the consumer inside subscribe.
 */
package cn.norterex.uiframe.installed.impl;

import android.content.Context;
import android.os.Build;

import cn.norterex.uiframe.installed.IInstallFactory;
import cn.norterex.uiframe.installed.query.InstalledQuery;
import cn.norterex.uiframe.upgrade.Utils;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class InstallFactoryImpl implements IInstallFactory {

    /**
     * Weak so this object does not keep the Context alive on its own.
     */
    WeakReference<Context> weakReference;

    public InstallFactoryImpl(Context context) {
        this.weakReference = new WeakReference<>(context);
    }

    @Override
    public void subscribe(Consumer<InstalledQuery> consumer) {
        // May be null once the Context has been collected; it is passed on unchanged to
        // Utils.getVersionCode.
        Context context = weakReference.get();

        String deviceInfo = Build.MODEL;
        String osver = "" + Build.VERSION.RELEASE;
        // New on every call, so two subscribe calls never share a uuid.
        String uuid = UUID.randomUUID().toString();
        String apkver = Utils.getVersionCode(context);

        final InstalledQuery installedQuery = new InstalledQuery();
        installedQuery.setUuid(uuid);
        installedQuery.setDevice(deviceInfo);
        installedQuery.setOsver(osver);
        installedQuery.setApkver(apkver);

        // Any exception the consumer throws is caught and dropped, so subscribe never passes it
        // on.
        try {
            consumer.accept(installedQuery);
        } catch (Exception e) {}
    }
}
