package com.raltanor.strobe.flashlight.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.raltanor.strobe.flashlight.R;

/**
 * The binding of layout activity_compass, written by hand in the form the binding compiler leaves.
 * The layout binds no variables, so the binding only hands out its views by id.
 */
public class ActivityCompassBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /** Views found by id, and their indices in the array mapBindings fills (0 is the root). */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.banner_ad, 1);
        sViewsWithIds.put(R.id.txtdegree, 2);
    }

    public final AdView bannerAd;
    public final TextView txtdegree;
    private final View mboundView0;

    /** Set while bindings are due; the layout has no expressions, so only invalidateAll sets it. */
    private long mDirtyFlags = -1L;

    public ActivityCompassBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.bannerAd = (AdView) bindings[1];
        this.txtdegree = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityCompassBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_compass_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCompassBinding(bindingComponent, view);
    }
}
