/*
 * Sets up the Application only in the main process, the one whose name equals the package name.
 * There it publishes itself as the static instance and registers common HTTP headers and request
 * parameters with AppClient. The process name is found by matching the current pid against the
 * running app processes.
 */
package com.mivirio.petheadlines;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.mivirio.petheadlines.utils.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class App extends Application {

    private static App instance;

    /**
     * Returns null in any process where init() was skipped, and before onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //只在主进程中初始化
        String processName = getProcessName(this,android.os.Process.myPid());
        // A null name means the pid was not found, so init is skipped. Any other process, whose
        // name differs from the package name, also skips init.
        if(processName!=null){
            if(processName.equalsIgnoreCase(getPackageName())){
                init();
            }
        }
    }

    private void init(){
        instance = this;
        Map<String,String> commonMapHeaders = new HashMap<>();
        commonMapHeaders.put("User-Agent","NewsApp Android");
        AppClient.setCommonHeaders(commonMapHeaders);

        Map<String,String> commonMapParams = new HashMap<>();
        commonMapParams.put("test","testNewV");
        // The version name and code come from SystemUtil and are sent as strings, for example
        // versionCode "1".
        commonMapParams.put("versionName", SystemUtil.getAppVersionName(this));
        commonMapParams.put("versionCode", String.valueOf(SystemUtil.getAppVersionCode(this)));
        AppClient.setCommonParams(commonMapParams);
    }


    /**
     * Finds this process's name by scanning the running processes for a matching pid. It returns
     * null if the list is null or if no entry matches.
     */
    private String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
}
