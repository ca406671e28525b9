/*
 * Concrete binding for fragment_towing_settings: it finds seven views plus the root once, through
 * an eight-slot array, and hands them to the parent. The id-to-slot table drives mapBindings, and
 * the private constructor casts each slot to its field type. invalidateAll schedules a pass whose
 * only effect is clearing the dirty flag, because there are no bound expressions.
 */
package com.obverel.jzqyz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obverel.jzqyz.R;
import com.obverel.jzqyz.TitleView;
import com.obverel.jzqyz.weight.CurveView;
import com.obverel.jzqyz.weight.TractionGearAdjustmentView;
import com.obverel.jzqyz.weight.TractionTimeSetView;

public class FragmentTowingSettingsBindingImpl extends FragmentTowingSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 holds the root, so these 7 ids occupy slots 1 to 7 and the array size is 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.cv_curve_view, 2);
        sViewsWithIds.put(R.id.tv_amplitude_adjustment, 3);
        sViewsWithIds.put(R.id.tgav_towing_setting, 4);
        sViewsWithIds.put(R.id.ttv_towing_setting, 5);
        sViewsWithIds.put(R.id.tv_towing_setting_traction_start, 6);
        sViewsWithIds.put(R.id.barStatusImageViewFragmentFakeStatusBar, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentTowingSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array must be filled before super runs, so this constructor only maps views and
        // delegates to the private one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTowingSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked per field: cvCurveView reads bindings[2] and tgavTowingSetting reads
        // bindings[4], matching cv_curve_view at 2 and tgav_towing_setting at 4 in the table.
        super(bindingComponent, root, 0
            , (View) bindings[7]
            , (CurveView) bindings[2]
            , (TractionGearAdjustmentView) bindings[4]
            , (TitleView) bindings[1]
            , (TractionTimeSetView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the layout's marker tag from the root; setRootTag then records this binding on
        // root so bind can find it again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit 0x1; requestRebind defers executeBindings instead of running it
                // inline.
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
        // No variables in this layout: the id is ignored, nothing is stored, and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, under the same lock as invalidateAll, ending the pending
            // state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
