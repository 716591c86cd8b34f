// Stand-in for the lzy ImagePicker library's com.lzy.imagepicker.view.CropImageView (library not served): only the
// crop frame's shapes that the settings name.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
