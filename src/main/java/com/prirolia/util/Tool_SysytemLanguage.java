/*
 * Returns the default locale's language code, such as "en" or "zh".
 */
package com.prirolia.util;

import java.util.Locale;

public class Tool_SysytemLanguage {

    /*
    * 获取系统当前语言
    * */
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }


}
