package android.databinding;

import android.view.View;

import com.raltanor.strobe.flashlight.R;
import com.raltanor.strobe.flashlight.databinding.ActivityCompassBinding;

/**
 * Maps the app's bound layouts to their binding classes for DataBindingUtil, written by hand in
 * the form the binding compiler leaves. The only bound layout is activity_compass.
 */
class DataBinderMapper {
    /** The app's minSdkVersion; 14 or more lets ViewDataBinding keep its binding in a view tag by id. */
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_compass) {
            return ActivityCompassBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /** For layouts whose root is a merge tag; no bound layout has one. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if ("layout/activity_compass_0".equals(tag)) {
            return R.layout.activity_compass;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /** The BR field names, indexed by their ids. */
    private static class InnerBrLookup {
        static final String[] sKeys = new String[]{"_all"};
    }
}
