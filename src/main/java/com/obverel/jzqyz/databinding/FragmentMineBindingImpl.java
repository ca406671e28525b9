/*
 * Fills the mine layout's profile views from an SpUserInfo. setUserInfo stores the object, sets
 * dirty bit 0x1, notifies BR.userInfo observers and requests a rebind, while invalidateAll sets
 * bit 0x2 instead. executeBindings snapshots and clears the flags under the lock; if either bit is
 * set, it reads eight getters and hands the values to seven DataBindingProperty setters, one per
 * view. setMineViewModel only stores its argument.
 */
package com.obverel.jzqyz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obverel.jzqyz.BR;
import com.obverel.jzqyz.DataBindingProperty;
import com.obverel.jzqyz.R;
import com.obverel.jzqyz.cache.sp.SpUserInfo;
import com.obverel.jzqyz.ui.mine.MineViewModel;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 are the views tagged binding_1..binding_7 (slot 1 is the head image, both
        // bound and named); the id-only views follow from slot 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barStatusImageViewFragmentFakeStatusBar, 8);
        sViewsWithIds.put(R.id.tv_user_center_edit, 9);
        sViewsWithIds.put(R.id.ll_user_agreement, 10);
        sViewsWithIds.put(R.id.ll_privacy_agreement, 11);
        sViewsWithIds.put(R.id.ll_mine_user_manual, 12);
        sViewsWithIds.put(R.id.ll_mine_about, 13);
        sViewsWithIds.put(R.id.ll_ble_ver, 14);
        sViewsWithIds.put(R.id.tv_ble_ver, 15);
        sViewsWithIds.put(R.id.switch_voice, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 covers slots 0 to 16: the root, seven tagged bound views and nine id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[8]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[10]
            , (Switch) bindings[16]
            , (TextView) bindings[15]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 already went to the superclass as ivUserCenterHeadImg, so only its tag is cleared
        // here, with no second field kept.
        this.ivUserCenterHeadImg.setTag(null);
        // Slots 2 to 7 are the six TextViews that executeBindings writes to; their layout tags are
        // cleared once mapping has used them.
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // The flag field already holds all bits from its initializer; invalidateAll narrows it to
        // 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means everything changed and bit 0x1 means userInfo changed;
                // executeBindings treats the two alike through its 0x3 mask.
                mDirtyFlags = 0x2L;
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
        // mineViewModel and userInfo are the two BR ids handled; any other id returns false and
        // changes nothing.
        if (BR.mineViewModel == variableId) {
            setMineViewModel((MineViewModel) variable);
        }
        else if (BR.userInfo == variableId) {
            setUserInfo((SpUserInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMineViewModel(@Nullable MineViewModel mineViewModel) {
        // Stored only: no flag, notification or rebind follows, since executeBindings never reads
        // mMineViewModel.
        this.mMineViewModel = mineViewModel;
    }

    public void setUserInfo(@Nullable SpUserInfo userInfo) {
        this.mUserInfo = userInfo;
        synchronized(this) {
            // ORs rather than assigns, so a pending 0x2 from invalidateAll is kept; for example,
            // flags of 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        // ViewDataBinding's requestRebind schedules executeBindings instead of running it at once.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are copied and then zeroed under the lock, a setUserInfo that
            // arrives during this pass raises a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String userInfoAvatarUrl = null;
        int userInfoBirthYear = 0;
        String userInfoCity = null;
        String userInfoCreateTime = null;
        int userInfoHeight = 0;
        String userInfoName = null;
        String userInfoProvince = null;
        int userInfoWeight = 0;
        SpUserInfo userInfo = mUserInfo;

        // Worked case: right after construction the flags are 0x2, and 0x2 & 0x3 is 2, so the
        // values are read; with userInfo still null, the setters get null and 0.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null userInfo skips all eight reads, so the views are set from the null and 0
                // initial values above instead of being left as they were.
                if (userInfo != null) {
                    // read userInfo.avatarUrl
                    userInfoAvatarUrl = userInfo.getAvatarUrl();
                    // read userInfo.birthYear
                    userInfoBirthYear = userInfo.getBirthYear();
                    // read userInfo.city
                    userInfoCity = userInfo.getCity();
                    // read userInfo.createTime
                    userInfoCreateTime = userInfo.getCreateTime();
                    // read userInfo.height
                    userInfoHeight = userInfo.getHeight();
                    // read userInfo.name
                    userInfoName = userInfo.getName();
                    // read userInfo.province
                    userInfoProvince = userInfo.getProvince();
                    // read userInfo.weight
                    userInfoWeight = userInfo.getWeight();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All seven setters run together whenever either bit was set; there are no per-field
            // bits, so any setUserInfo call rewrites all seven views.
            DataBindingProperty.setUserHeadImg(this.ivUserCenterHeadImg, userInfoAvatarUrl);
            DataBindingProperty.setName(this.mboundView2, userInfoName);
            DataBindingProperty.setrea(this.mboundView3, userInfoProvince, userInfoCity);
            DataBindingProperty.setUserAge(this.mboundView4, userInfoBirthYear);
            DataBindingProperty.setUserHeight(this.mboundView5, userInfoHeight);
            DataBindingProperty.setUserWeight(this.mboundView6, userInfoWeight);
            DataBindingProperty.setAppVer(this.mboundView7, userInfoCreateTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
