/*
 * Sets up app-wide services in onCreate before any screen starts: the HTTP client, the image
 * pipeline, IM alerts and activity tracking. The lifecycle callbacks keep AppManager's list in
 * creation order. definitionList comes from Arrays.asList, so its entries can be replaced, but
 * adding or removing throws. sayHiContent lives only in memory on this instance and starts null on
 * every process start.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.audio.CallAlert;
import com.torteren.secondmoveliveproject.audio.MessageAlert;

import java.util.Arrays;
import java.util.List;

/**
 * The application: keeps the context for code that has none, points the HTTP module at the
 * backend (the system property "app.baseUrl", else the base_url setting) and tracks the open
 * activities for AppManager.
 */
public class BaseAppLication extends Application {
    /**
     * Assigned in onCreate; until then getAppContext and getInstance both return null.
     */
    private static BaseAppLication instance;
    /** The purposes a user may declare (the tags the dynamics show). */
    public static List<String> definitionList = Arrays.asList("小众搭子", "玩搭子", "饭搭子", "聊搭子");
    /** The greeting text a user sends with a greeting; set on the greeting settings screen. */
    public String sayHiContent;
    /** A new IM message sounds the message alert, an incoming call the call alert. */
    private static final V2TIMSimpleMsgListener MESSAGE_ALERT = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CTextMessage(String msgID, String senderID, String text) {
            // Only one-to-one text messages reach here; neither the sender nor the text is passed
            // on to the alert.
            MessageAlert.getInstance().start();
        }
    };
    /**
     * Only onReceiveNewInvitation is overridden, so other signalling events leave the call alert
     * alone.
     */
    private static final V2TIMSignalingListener CALL_ALERT = new V2TIMSignalingListener() {
        @Override
        public void onReceiveNewInvitation(String inviteID, String inviter, String data) {
            CallAlert.getInstance().start();
        }
    };

    public static Context getAppContext() {
        return instance;
    }

    public static BaseAppLication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the steps below, and any later caller of the static getters, see the
        // application.
        instance = this;
        // System.getProperty returns the resource string when no app.baseUrl property is set, so
        // the property only overrides it.
        EasyHttp.init(this, System.getProperty("app.baseUrl", getString(R.string.base_url)));
        // Java-only image pipeline: the same on every device and under a JVM host.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
        // The listeners belong to the application, so the alerts start on these events whichever
        // screen is showing.
        V2TIMManager.getInstance().addSimpleMsgListener(MESSAGE_ALERT);
        V2TIMManager.getInstance().addSignalingListener(CALL_ALERT);
        // Registered before any activity can be created, so AppManager sees every activity from
        // the first one on; only create and destroy matter, and the other callbacks stay empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
