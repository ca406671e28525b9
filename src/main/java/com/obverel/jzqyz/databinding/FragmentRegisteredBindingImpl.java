/*
 * Concrete binding for fragment_registered: it finds the layout's views once at construction and
 * then runs an empty rebinding cycle. mapBindings walks the root and fills a nine-slot array using
 * the id-to-slot table. The private constructor casts each slot into the parent's fields.
 * invalidateAll then schedules a pass that only clears the dirty flag, because there are no
 * expressions to evaluate.
 */
package com.obverel.jzqyz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obverel.jzqyz.R;
import com.obverel.jzqyz.TitleView;

public class FragmentRegisteredBindingImpl extends FragmentRegisteredBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so 8
        // ids plus the root give the size 9 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.et_registered_phone, 2);
        sViewsWithIds.put(R.id.et_registered_sms_code, 3);
        sViewsWithIds.put(R.id.tv_registered_sms_send_btn, 4);
        sViewsWithIds.put(R.id.et_registered_psw, 5);
        sViewsWithIds.put(R.id.iv_registered_psw_eye, 6);
        sViewsWithIds.put(R.id.tv_registered, 7);
        sViewsWithIds.put(R.id.barStatusImageViewFragmentFakeStatusBar, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentRegisteredBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The views must be looked up before the superclass constructor runs, so the array is
        // built here and handed to a chained private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentRegisteredBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are picked by slot, not by order: etRegisteredPsw is the third view argument
        // but reads bindings[5], because the table maps et_registered_psw to 5.
        super(bindingComponent, root, 0
            , (View) bindings[8]
            , (AppCompatEditText) bindings[2]
            , (AppCompatEditText) bindings[5]
            , (AppCompatEditText) bindings[3]
            , (ImageView) bindings[6]
            , (TitleView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag the layout placed on its root; setRootTag then stores this binding on
        // root so a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is this binding's only flag; any nonzero value keeps hasPendingBindings true
                // until executeBindings runs.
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
        // The layout has no variables, so the id is ignored and nothing is stored, yet true is
        // returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so no change can request a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to apply; resetting to 0 under the same lock that invalidateAll takes ends
            // the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
