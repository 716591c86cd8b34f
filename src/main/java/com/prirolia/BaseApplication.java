/*
 * The app's Application subclass: on start it stores itself for static access, sets up the shared
 * helpers, database and screen scaling, records screen and status-bar sizes, and starts the
 * wide-area and local connections; configuration changes refresh the stored screen values.
 */
package com.prirolia;

import android.app.Application;
import android.content.res.Configuration;

import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.screen.RudenessScreenHelper;
import com.prirolia.sdk.interf.PublicServer;
import com.prirolia.utils.Tool_SharePreference;
import com.prirolia.utils.Tool_Utlis;

/**
 * Application基类: 保存实例, 初始化工具类/数据库/屏幕适配, 初始化广域网 (服务器回复以 ResultEvent 发出)
 */
public class BaseApplication extends Application {

    public static BaseApplication Instance;

    /**
     * 设计图宽度 (dp)
     */
    public static float designWidth = 375f;

    /**
     * 是否使用 Bugly 升级
     */
    private static boolean bugly = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance() returns this object to anything run from here on; before
        // onCreate it is null.
        Instance = this;
        Tool_Utlis.INSTANCE.setContext(this);
        Tool_SharePreference.init(this);
        PriroliaDBOperation.getInstance().init(this);
        RudenessScreenHelper.INSTANCE.activate(this, designWidth);
        initScreen(getResources().getConfiguration());
        // Measured once at start; onConfigurationChanged does not refresh it.
        Tool_Utlis.stateBarHeght = Tool_Utlis.INSTANCE.getStatusBarHeight(this);
        PublicServer.getInstance().initWlan();
        PublicServer.getInstance().initLan();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initScreen(newConfig);
    }

    /**
     * orientation keeps the whole Configuration, and screenWidth is in pixels.
     */
    private void initScreen(Configuration configuration) {
        Tool_Utlis.orientation = configuration;
        Tool_Utlis.screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public static BaseApplication getInstance() {
        return Instance;
    }

    public static float getDesignWidth() {
        return designWidth;
    }

    public static boolean isBugly() {
        return bugly;
    }

    public static void setBugly(boolean isBugly) {
        bugly = isBugly;
    }
}
