/*
 * Maps the forgotten-password layout into a nine-slot array and hands eight of the slots to the
 * superclass by type. Slot 0 is the root LinearLayout, and ids 1 to 8 come from the static table,
 * whose numbers are positions in the mapping array, not field order. The layout binds no
 * expressions, so executeBindings only resets the pending flag that invalidateAll raises.
 */
package com.obverel.jzqyz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obverel.jzqyz.R;
import com.obverel.jzqyz.TitleView;

public class FragmentForgetPasswordBindingImpl extends FragmentForgetPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots in all, the root at 0 plus these eight ids; adding a view needs a new slot
        // here, a larger count in mapBindings and a matching cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barStatusImageViewFragmentFakeStatusBar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.et_forget_psw_phone, 3);
        sViewsWithIds.put(R.id.et_forget_psw_sms_code, 4);
        sViewsWithIds.put(R.id.tv_forget_psw_sms_send_btn, 5);
        sViewsWithIds.put(R.id.et_forget_psw_new_psw, 6);
        sViewsWithIds.put(R.id.iv_forget_psw_psw_eye, 7);
        sViewsWithIds.put(R.id.tv_forget_psw, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentForgetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentForgetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot by number: etForgetPswNewPsw is slot 6 and etForgetPswPhone is
        // slot 3, so the order here follows the superclass parameters, not the table.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (AppCompatEditText) bindings[6]
            , (AppCompatEditText) bindings[3]
            , (AppCompatEditText) bindings[4]
            , (ImageView) bindings[7]
            , (TitleView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the flag becomes 0x1 after the field initializer has run and a pass is
        // queued for the new binding.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
