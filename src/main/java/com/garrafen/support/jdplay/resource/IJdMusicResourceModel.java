/*
 * Loads category or song lists for a category, or repeats the previous request, and reports
 * results to the given listener.
 */
package com.garrafen.support.jdplay.resource;

import com.garrafen.support.jdplay.api.data.resource.BCategory;

public interface IJdMusicResourceModel {
    /**
     * 使用上一次的请求参数重新加载列表
     */
    int loadList(IJdMusicResourceListener listener);

    /**
     * 加载列表
     * @param category 分类
     */
    int loadList(BCategory category,IJdMusicResourceListener listener);
}
