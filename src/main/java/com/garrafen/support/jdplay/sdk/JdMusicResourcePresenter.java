/*
 * Loads music categories and songs through RemoteMusicResourceModel and starts playback through
 * the PlayListController singleton. Each load call hands the model a fresh listener. That listener
 * forwards category or song lists to the view after blanking image paths that start with
 * "R.drawable.", and forwards failures with their own code. destroy clears the view, and the
 * reporting callbacks check it before calling the view.
 */
package com.garrafen.support.jdplay.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.api.data.resource.BCategory;
import com.garrafen.support.jdplay.api.data.resource.EglSong;
import com.garrafen.support.jdplay.resource.IJdMusicResourceListener;
import com.garrafen.support.jdplay.resource.IJdMusicResourceModel;
import com.garrafen.support.jdplay.resource.PlayListController;
import com.garrafen.support.jdplay.resource.RemoteMusicResourceModel;

import java.util.List;

public class JdMusicResourcePresenter implements JdMusicResourceContract.Presenter{

    private JdMusicResourceContract.View view;
    private Context context;
    private IJdMusicResourceModel resourceModel;

    public JdMusicResourcePresenter(Context context, JdMusicResourceContract.View view){

        this.context = context;
        this.view = view;
        // The model is created once per presenter and is shared by first loads and by requests for
        // more.
        resourceModel = new RemoteMusicResourceModel(context);

    }

    /**
     * A new listener is made for each load call. It holds no state of its own and only reads the
     * current view field.
     */
    private IJdMusicResourceListener createListener(){

        return new IJdMusicResourceListener(){

            public void onGetCategoryGroup(List<List<BCategory>> categories, boolean isLast) {

            }

            @Override
            public void onGetCategoryList(List<BCategory> categories, boolean isSong, boolean hasMore) {

                if(view == null){
                    return;
                }
                Log.d("JdMusicResourcePresente","onGetCategoryList size="+categories.size()+" last="+isSong+" more="+hasMore);
                view.setMusicResource(clearCategoryImages(categories), isSong, hasMore);
            }

            @Override
            public void onGetSongList(List<EglSong> sources, boolean isSong, boolean hasMore) {

                if(view == null){
                    return;
                }
                Log.d("JdMusicResourcePresente","onGetSongList size="+sources.size()+" last="+isSong+" more="+hasMore);
                view.setMusicResource(clearSongImages(sources), isSong,hasMore);

            }

            @Override
            public void onFail(int errorType, String message) {

                if(view == null){
                    return;
                }

                view.onOperationFail(errorType, message);

            }

            public void onNoNet() {
                if(view == null){
                    return;
                }
                // A missing network is reported with code -8 and a fixed English message.
                view.onOperationFail(-8, "no net");
            }
        };

    }

    @Override
    public void getMusicResource(BCategory bc) {
        resourceModel.loadList(bc , createListener());
    }

    @Override
    public void getMusicResourceMore() {
        // The one-argument loadList is given no category, so which list it extends is left to the
        // model.
        resourceModel.loadList(createListener());
    }

    @Override
    public void play(List<EglSong> songList, int position) {
        // Playback starts at the given index, and the remaining arguments are fixed literals
        // passed as they stand.
        PlayListController.getInstance().playSongList(songList, "OpenSdk", "-1", "-1", "", "", position);
    }

    @Override
    public void play(BCategory bc) {
        PlayListController.getInstance().playCategory(bc);
    }

    /**
     * Items are changed in place and the same list is returned, so a path such as
     * "R.drawable.cover" becomes "" in the caller's list as well. Null, empty and other paths are
     * kept.
     */
    private List<EglSong> clearSongImages(List<EglSong> sources){

        for(EglSong item : sources){
            if(!TextUtils.isEmpty(item.getImgPath()) && item.getImgPath().startsWith("R.drawable.")){
                item.setImgPath("");
            }
        }

        return sources;
    }

    private List<BCategory> clearCategoryImages(List<BCategory> sources){
        for(BCategory item : sources){
            if(!TextUtils.isEmpty(item.getImagePath()) && item.getImagePath().startsWith("R.drawable.")){
                item.setImagePath("");
            }
        }

        return sources;

    }

    @Override
    public void destroy() {
        if(view != null){
            view = null;
        }
    }
}
