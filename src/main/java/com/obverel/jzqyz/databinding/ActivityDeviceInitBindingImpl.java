/*
 * Concrete binding for the device-initialisation layout. mapBindings fills a ten-slot array with
 * the root LinearLayout and nine id-tagged views, and the constructor casts those slots into the
 * parent's fields. The layout declares no variables, so setVariable ignores its input.
 * executeBindings only clears the dirty flag that invalidateAll sets.
 */
package com.obverel.jzqyz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obverel.jzqyz.R;
import com.obverel.jzqyz.TitleView;

public class ActivityDeviceInitBindingImpl extends ActivityDeviceInitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids get slots 1 to 9; slot 0 holds the root, hence 10 in the mapBindings call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.iv_device_init_left, 2);
        sViewsWithIds.put(R.id.iv_device_init_right, 3);
        sViewsWithIds.put(R.id.iv_device_init_pillow, 4);
        sViewsWithIds.put(R.id.iv_device_init_head_up, 5);
        sViewsWithIds.put(R.id.iv_device_init_head_down, 6);
        sViewsWithIds.put(R.id.iv_device_init_j_up, 7);
        sViewsWithIds.put(R.id.iv_device_init_j_down, 8);
        sViewsWithIds.put(R.id.tv_ok, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityDeviceInitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceInitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the images as head down, head up, J down, J up, left, pillow, right, so
        // the slots read 6, 5, 8, 7, 2, 4, 3. For example, ivDeviceInitPillow takes bindings[4],
        // the slot of iv_device_init_pillow.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (TitleView) bindings[1]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag starts as all ones, so a binding reports pending work until its first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and never reads variable, since there is nothing to bind.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
