/*
 * Bridges the jdplay SDK's device list presenter to the app's music device list view. The
 * constructor only stores the context and the view. init must run before setUUID, because init
 * sets up the image helper and the play manager and only then creates the SDK presenter, passing
 * this object in as its contract view. Device lists then come back through onJdDeviceInfoChange,
 * and non-empty ones are handed to the view on the main thread.
 */
package com.prirolia.activities.music.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garrafen.support.jdplay.api.data.JdDeviceInfo;
import com.garrafen.support.jdplay.sdk.JdDeviceListContract;
import com.garrafen.support.jdplay.sdk.JdDeviceListPresenter;
import com.garrafen.support.jdplay.sdk.JdPlayManager;
import com.prirolia.activities.music.model.IMusicDeviceListModelImpl;
import com.prirolia.activities.music.model.m.IMusicDeviceListModel;
import com.prirolia.activities.music.view.IMusicDeviceListView;
import com.prirolia.util.JdPlayImageUtils;

import java.util.List;

public class MusicDeviceListPresenter implements JdDeviceListContract.View {

    Context context;
    JdDeviceListPresenter mPresenter;
    IMusicDeviceListView iMusicDeviceListView;
    IMusicDeviceListModel iMusicDeviceListModel;
    public MusicDeviceListPresenter(Context context,IMusicDeviceListView iMusicDeviceListView) {
        this.context = context;
        this.iMusicDeviceListView = iMusicDeviceListView;
        this.iMusicDeviceListModel = new IMusicDeviceListModelImpl();
    }

    public void init() {
        JdPlayImageUtils.getInstance().initialize(context);
        JdPlayManager.getInstance().initialize(context);
        mPresenter = new JdDeviceListPresenter(context,this);
    }

    @Override
    public void onJdDeviceInfoChange(final List<JdDeviceInfo> list) {
        // Null or empty lists are dropped, so the view keeps what it showed before.
        if (list != null && list.size() > 0) {
            // Posting to the main looper runs the view update on the UI thread, whatever thread
            // delivered the callback.
            Handler handler = new Handler (Looper.getMainLooper());
            handler.post(new Runnable(){
                @Override
                public void run() {
                    iMusicDeviceListView.setRefreshAdapter(list);
                }
            });
        }
    }

    public void setUUID(String uuid) {
        // Throws NullPointerException if init has not run, since mPresenter is only assigned
        // there.
        mPresenter.selectDevice(uuid);
    }

}
