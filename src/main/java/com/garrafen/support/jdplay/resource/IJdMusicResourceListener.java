/*
 * Receives asynchronous load results: a page of categories or songs with last-page and has-next
 * flags, or an error number with a message.
 */
package com.garrafen.support.jdplay.resource;

import com.garrafen.support.jdplay.api.data.resource.BCategory;
import com.garrafen.support.jdplay.api.data.resource.EglSong;

import java.util.List;

public interface IJdMusicResourceListener{
    void onGetCategoryList(List<BCategory> list, boolean isLast,boolean hasnext);
    void onGetSongList(List<EglSong> list,boolean isLast,boolean hasnext);
    void onFail(int errno,String msg);
}
