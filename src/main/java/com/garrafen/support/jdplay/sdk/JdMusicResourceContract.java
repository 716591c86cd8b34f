/*
 * Declares how a music-resource screen asks for category or song lists, pages for more, starts
 * playback of a song list or a category, and receives list results or failures.
 */
package com.garrafen.support.jdplay.sdk;

import com.garrafen.support.jdplay.api.data.resource.BCategory;
import com.garrafen.support.jdplay.api.data.resource.EglSong;

import java.util.List;

public interface JdMusicResourceContract {

    public interface Presenter{

        void getMusicResource(BCategory bc);
        void getMusicResourceMore();
        void play(List<EglSong> songList, int position);
        void play(BCategory bc);
        void destroy();

    }

    public interface View{

        void setMusicResource(List<?> songList, boolean isSong, boolean hasMore);
        void onOperationFail(int code, String message);

    }

}
