package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * Stand-in for the GeTui push SDK (not served; its push server can't be reached here). Once
 * initialize and registerPushIntentService have both run, the registered intent service (created
 * as Android would: base context, then onCreate) gets a new client id on the main thread.
 * bindAlias and unBindAlias answer through its onReceiveCommandResult. A pushed message reaches
 * the app only through {@link #deliver(byte[])}, the push server's delivery, which tests call.
 * A new Application (a new process; under Robolectric, a new test) starts it afresh.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private boolean initialized;
    private GTIntentService service;
    private String clientId;
    private int sn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends PushService> userServiceName) {
        start(context);
        this.context.startService(new Intent(this.context, userServiceName));
        initialized = true;
        connect();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        start(context);
        try {
            service = userIntentService.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        service.attach(this.context);
        connect();
    }

    private void start(Context context) {
        Context application = context.getApplicationContext();
        if (application != this.context) {
            this.context = application;
            initialized = false;
            service = null;
            clientId = null;
        }
    }

    private void connect() {
        if (initialized && service != null && clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            GTIntentService to = service;
            post(() -> {
                to.onReceiveServicePid(context, Process.myPid());
                to.onReceiveClientId(context, clientId);
                to.onReceiveOnlineState(context, true);
            });
        }
    }

    /** Answers code 0, or 30005 before there is a client id, 30007 for an empty alias. */
    public boolean bindAlias(Context context, String alias) {
        if (service == null) return false;
        String code = clientId == null ? "30005" : alias == null || alias.isEmpty() ? "30007" : "0";
        BindAliasCmdMessage result = new BindAliasCmdMessage(String.valueOf(++sn), code);
        GTIntentService to = service;
        post(() -> to.onReceiveCommandResult(this.context, result));
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (service == null) return false;
        GTIntentService to = service;
        post(() -> to.onReceiveCommandResult(this.context, new GTCmdMessage(10011)));
        return true;
    }

    /**
     * The push server's delivery, for tests: hands payload (a transmitted message) to the
     * registered intent service's onReceiveMessageData, on the caller's thread.
     */
    public void deliver(byte[] payload) {
        service.onReceiveMessageData(context, new GTTransmitMessage(payload));
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
