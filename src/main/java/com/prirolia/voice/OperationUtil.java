/*
 * Supplies a fixed keyword vocabulary as a list of strings. The list holds English action and
 * color words, and Chinese words for switching, brightness, color temperature, colors,
 * air-conditioner modes and fan speeds, temperature, and drying or disinfecting functions. Numeric
 * strings follow at the end. KeyValue rebuilds the list on every call and returns the same list
 * object each time.
 */
package com.prirolia.voice;

import java.util.ArrayList;
import java.util.List;

public class OperationUtil {

    /**
     * One list per instance, shared by every call to KeyValue; a reference returned earlier sees
     * each refill.
     */
    List<String> operationList = new ArrayList<>();

    public List<String> KeyValue(){
        // Clearing first keeps repeated calls from growing the list, so two calls in a row leave
        // the same contents.
        operationList.clear();
        operationList.add("Open");
        operationList.add("Close");
        operationList.add("Stop");
        operationList.add("Bright");
        operationList.add("Dark");
        operationList.add("Rise");
        operationList.add("Drop");
        operationList.add("Blue");
        operationList.add("Red");
        operationList.add("Green");
        operationList.add("Yellow");
        operationList.add("Pink");
        operationList.add("Purple");
        operationList.add("Orange");
        operationList.add("White");
        operationList.add("Color");

        // Insertion order is kept, and longer phrases come before shorter words they contain, such
        // as "模式制冷" before "制冷" and "风速高" before "高". A caller scanning in order and stopping at
        // the first match therefore sees the longer phrase first.
        operationList.add("开");
        operationList.add("关");
        operationList.add("停");
        operationList.add("变成");
        operationList.add("调到");
        operationList.add("百分之百");

        operationList.add("夜灯");
        operationList.add("亮");
        operationList.add("暗");

        operationList.add("冷");
        operationList.add("暖");

        operationList.add("蓝");
        operationList.add("红");
        operationList.add("绿");
        operationList.add("黄");
        operationList.add("粉");
        operationList.add("紫");
        operationList.add("橙");
        operationList.add("彩色");
        operationList.add("白色");

        operationList.add("模式制冷");
        operationList.add("制冷");
        operationList.add("制热");
        operationList.add("送风");
        operationList.add("除湿");
        operationList.add("模式自动");
        operationList.add("自动模式");

        operationList.add("风速高");
        operationList.add("高");
        operationList.add("中");
        operationList.add("低");
        operationList.add("自动风速");
        operationList.add("风速自动");

        operationList.add("溫度");
        operationList.add("度");
        operationList.add("上升");
        operationList.add("下降");

        operationList.add("消毒");
        operationList.add("烘干");
        operationList.add("风干");
        operationList.add("照明");
        operationList.add("灯");

        // Values are stored as decimal strings, so any matching against them is textual rather
        // than numeric; they run one by one from 5 to 32, then in tens up to 100.
        operationList.add("5");
        operationList.add("6");
        operationList.add("7");
        operationList.add("8");
        operationList.add("9");
        operationList.add("10");
        operationList.add("11");
        operationList.add("12");
        operationList.add("13");
        operationList.add("14");
        operationList.add("15");
        operationList.add("16");
        operationList.add("17");
        operationList.add("18");
        operationList.add("19");
        operationList.add("20");
        operationList.add("21");
        operationList.add("22");
        operationList.add("23");
        operationList.add("24");
        operationList.add("25");
        operationList.add("26");
        operationList.add("27");
        operationList.add("28");
        operationList.add("29");
        operationList.add("30");
        operationList.add("31");
        operationList.add("32");
        operationList.add("30");
        operationList.add("40");
        operationList.add("50");
        operationList.add("60");
        operationList.add("70");
        operationList.add("80");
        operationList.add("90");
        operationList.add("100");
        operationList.add("100");



        // The field itself is returned rather than a copy, so changes a caller makes persist until
        // the next KeyValue call clears them.
        return operationList;
    }


}
