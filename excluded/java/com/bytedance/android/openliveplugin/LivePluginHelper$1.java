/*
 * A deferred task that carries the arguments for starting the live plugin and runs them in a fixed
 * order. First it registers the caller's init callback with LivePluginHelper. It may then add an
 * extra to the context-parameter builder. Last, it hands the application, app id, builder and
 * process flag to LiveReflectFacade.
 */
package com.bytedance.android.openliveplugin;

import android.app.Application;

import util.MapUtils;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

import java.util.HashMap;

class LivePluginHelper$1 implements Runnable {
   final ILiveInitCallback liveInitCallback;
   final ILiveHostContextParam.Builder builder;
   final Application context;
   final String appId;
   final boolean runInLiveProcess;

   public LivePluginHelper$1(ILiveInitCallback callback, ILiveHostContextParam.Builder builder, Application application, String appId, boolean runInLiveProcess) {
      this.liveInitCallback = callback;
      this.builder = builder;
      this.context = application;
      this.appId = appId;
      this.runInLiveProcess = runInLiveProcess;
   }

   @Override
   public void run() {
      LivePluginHelper.addInitListener(this.liveInitCallback);
      // The extra goes into the builder before initialization receives it, so the builder carries
      // the extra into that call.
      if (LivePluginHelper.getStopAppLogOnEnterBackground()) {
         HashMap extra = MapUtils.hashMapOf("stop_applog_on_background", "1");
         this.builder.addHostInitExtra(extra);
      }

      // The shared LiveInitCallback.INSTANCE goes here, not the caller's callback, which was only
      // registered as a listener.
      LiveReflectFacade.initLiveInPlugin(this.context, this.appId, this.builder, this.runInLiveProcess, LivePluginHelper.LiveInitCallback.INSTANCE);
   }
}
