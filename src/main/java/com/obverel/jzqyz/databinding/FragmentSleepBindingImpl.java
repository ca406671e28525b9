/*
 * Concrete binding for fragment_sleep: it resolves eleven views plus the root into a twelve-slot
 * array at construction and passes them to the parent's fields. The id-to-slot table drives
 * mapBindings, the private constructor casts slots into typed views, and invalidateAll schedules a
 * rebind. executeBindings only clears the dirty flag because the layout binds no expressions.
 */
package com.obverel.jzqyz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obverel.jzqyz.R;
import com.obverel.jzqyz.TitleView;
import com.obverel.jzqyz.weight.TractionFrequencySetView;
import com.obverel.jzqyz.weight.TractionTimeSetView;

public class FragmentSleepBindingImpl extends FragmentSleepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 belongs to the root, so these 11 ids fill slots 1 to 11 and the array size passed
        // to mapBindings is 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.iv_sleep_pillow, 2);
        sViewsWithIds.put(R.id.iv_sleep_set_c_up, 3);
        sViewsWithIds.put(R.id.iv_sleep_set_c_down, 4);
        sViewsWithIds.put(R.id.iv_sleep_set_j_up, 5);
        sViewsWithIds.put(R.id.iv_sleep_set_j_down, 6);
        sViewsWithIds.put(R.id.tv_amplitude_adjustment, 7);
        sViewsWithIds.put(R.id.tfsv_towing_setting_frequency_set, 8);
        sViewsWithIds.put(R.id.ttv_towing_setting, 9);
        sViewsWithIds.put(R.id.tv_towing_setting_traction_start, 10);
        sViewsWithIds.put(R.id.barStatusImageViewFragmentFakeStatusBar, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentSleepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings must finish before super can receive the views, hence the chained private
        // constructor that takes the filled array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSleepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are chosen per field, not in sequence. The table puts c_up at 3 and c_down at 4,
        // so ivSleepSetCDown, the third view argument, reads bindings[4] and ivSleepSetCUp reads
        // bindings[3].
        super(bindingComponent, root, 0
            , (View) bindings[11]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (TractionFrequencySetView) bindings[8]
            , (TitleView) bindings[1]
            , (TractionTimeSetView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Drops the tag the layout set on its root; setRootTag then stores this binding on root
        // for later bind lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 marks a pending pass; requestRebind schedules
                // executeBindings to run later rather than inline.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is accepted without storing anything and reported as
        // set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so the pass only clears the flags under the same lock invalidateAll
            // uses.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
