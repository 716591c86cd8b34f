// Stand-in for the android-wheel library's kankan.wheel.widget.OnWheelChangedListener (no registry serves the
// library): told when a WheelView's current item changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
