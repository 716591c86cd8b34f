/*
 * Loads category and song lists from the connected device through JdPlayRequest and reports them
 * to an IJdMusicResourceListener. loadList with a category turns it into a RequestParam, and
 * request sends that as JSON and stores it. The response handler parses the reply by its format
 * prefix and advances the stored page index when more pages remain. Calling loadList with only a
 * listener resends the stored parameters, which after a full page fetches the next page.
 */
package com.garrafen.support.jdplay.resource;

import android.content.Context;
import android.util.Log;

import com.garrafen.support.jdplay.api.data.JdplayEvent;
import com.garrafen.support.jdplay.api.data.resource.BCategory;
import com.garrafen.support.jdplay.api.data.resource.EglSong;
import com.garrafen.support.jdplay.api.data.resource.MusicSource;
import com.garrafen.support.jdplay.api.data.resource.PageInfo;
import com.garrafen.support.jdplay.api.data.resource.RequestParam;
import com.garrafen.support.jdplay.api.data.resource.SongListType;
import com.garrafen.support.jdplay.internal.JsonUtils;
import com.garrafen.support.jdplay.request.JdPlayRequest;
import com.garrafen.support.jdplay.request.JdplayCallback;

import java.util.List;

public class RemoteMusicResourceModel implements IJdMusicResourceModel {
    private Context context;

    /**
     * The last parameters sent; the response handler advances their page index.
     */
    private RequestParam requestParam;
    public RemoteMusicResourceModel(Context context){
        this.context=context;
    }

    @Override
    public int loadList(IJdMusicResourceListener listener) {
        return request(requestParam,listener);
    }


    @Override
    public int loadList(BCategory category,IJdMusicResourceListener listener) {
        // A null category means all list types, through a default BCategory set to
        // SongListType.All.
        if(category==null){
            category=new BCategory();
            category.setSongListType(SongListType.All.getId());
        }
        return request(buildRequestParam(category),listener);
    }

    /**
     * Sending is asynchronous and the method returns 0 at once. Results arrive through the
     * listener: -1 for a generic failure, -4 when the device is offline, -2 on timeout, or the
     * device's own nonzero code.
     */
    public int request(RequestParam requestParam,IJdMusicResourceListener listener){
        requestParam.setVersion(1);
        this.requestParam=requestParam;

        JdPlayRequest request=new JdPlayRequest(2,
                25,
                JsonUtils.objectToJson(requestParam), new JdplayCallback() {
            @Override
            public void onSuccess(Object event) {
                handleEvent((JdplayEvent) event);
            }

            @Override
            public void onFail() {
                listener.onFail(-1,"unknown");
            }

            @Override
            public void onDeviceDisConnected() {
                Log.d("JdMusicR..M..Remote","onDeviceDisConnected: ");
                listener.onFail(-4,"device offline");
            }

            @Override
            public void onTimeOut() {
               Log.w("JdMusicR..M..Remote","onTimeOut: ");
                listener.onFail(-2,"timeout");
            }

            /**
             * 处理响应：code非0时回调onFail；分类列表回调onGetCategoryList，歌曲列表回调onGetSongList。<br/>
             * 第二个参数isLast表示格式中含有":last"；<br/>
             * 第三个参数hasmore表示还有下一页，此时请求参数中的pageIndex加1。
             *
             * @param event
             */
            public void handleEvent(JdplayEvent event){
                List data;
                if(event.getCode()!=0){
                    listener.onFail(event.getCode(),event.getData());
                }else{
                    boolean isLast=event.getFormat().contains(":last");
                    boolean isEnd=event.getFormat().contains(":end");
                    if(event.getFormat().startsWith("categroup")){

                    }else if(event.getFormat().startsWith("category")){
                        data=JsonUtils.jsonToArrayList(event.getData(),BCategory.class);
                        // There are no more pages when the format has ":end" or there is no
                        // PageInfo. Otherwise a null parse result counts as more, and so does a
                        // page as large as pageSize. Example: with pageSize 30, 30 items give
                        // hasmore and pageIndex 1 becomes 2, while 12 items give no more pages.
                        boolean hasmore=isEnd?false:RemoteMusicResourceModel.this.requestParam.getPageInfo()==null?false:
                                data==null?true:data.size()>=RemoteMusicResourceModel.this.requestParam.getPageInfo().getPageSize();
                        if(hasmore){
                            RemoteMusicResourceModel.this.requestParam.getPageInfo().edit()
                                    .putPageIndex(RemoteMusicResourceModel.this.requestParam.getPageInfo().getPageIndex()+1).commit();
                        }

                        listener.onGetCategoryList(data,isLast,hasmore);
                    }else if(event.getFormat().startsWith("songs")){

                        data=JsonUtils.jsonToArrayList(event.getData(),EglSong.class);
                        boolean hasmore=isEnd?false:
                                RemoteMusicResourceModel.this.requestParam.getPageInfo()==null?false:
                                        data==null?true:data.size()>=RemoteMusicResourceModel.this.requestParam.getPageInfo().getPageSize();
                        if(hasmore){
                            RemoteMusicResourceModel.this.requestParam.getPageInfo().edit()
                                    .putPageIndex(RemoteMusicResourceModel.this.requestParam.getPageInfo().getPageIndex()+1).commit();
                        }

                        listener.onGetSongList(data,isLast,hasmore);

                    }
                }
            }
        });

        request.setTimeout(20000);
        request.send();

        return 0;
    }


    private RequestParam buildRequestParam(BCategory category){
        RequestParam.Editor editor=new RequestParam().edit();
        editor.putId(category.getId());
        editor.putName(category.getName());
        // ext1 is sent twice: here as a string with null turned into "", and below as the raw
        // object through putTransportable.
        editor.putExt1(category.getExt1()==null?"":category.getExt1().toString());
        editor.putLevel(category.getNextlevel());
        // The music source is derived from the category's list type rather than set separately.
        editor.putMusicSourceId(MusicSource.valueOf(SongListType.valueOf(category.getSongListType())).getId());
        editor.putParent(category);
        editor.putType(category.getSongListType());
        boolean isAvailablePage=SongListType.valueOf(category.getSongListType()).isAvailablePage();
        // Only pageable list types get a PageInfo, which the response handler's hasmore check
        // needs; other types report no more pages.
        if(isAvailablePage){
            editor.putPageInfo(new PageInfo().edit().putAvailablePage(isAvailablePage).commit());
        }
        editor.putTransportable(category.getExt1());

        return editor.commit();
    }
}
