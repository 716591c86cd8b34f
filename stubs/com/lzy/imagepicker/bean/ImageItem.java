// Stand-in for the lzy ImagePicker library's com.lzy.imagepicker.bean.ImageItem (library not served): one picked
// image, by its file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
