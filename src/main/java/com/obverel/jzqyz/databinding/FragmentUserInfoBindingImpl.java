/*
 * Binds an SpUserInfo to the user-info screen. Views tagged 1 to 10 show the avatar, name, phone,
 * email, sex, weight, height, birth year, sleep goal, and province with city. The rows, title bar
 * and cancel button found by id go to the FragmentUserInfoBinding constructor. setUserInfo sets
 * dirty bit 0x1 and invalidateAll sets bit 0x2, and both request a rebind. executeBindings takes
 * the flags and clears them under the lock, then reads every getter once and writes all ten views,
 * most through DataBindingProperty adapters.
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

import com.obverel.jzqyz.BR;
import com.obverel.jzqyz.DataBindingProperty;
import com.obverel.jzqyz.R;
import com.obverel.jzqyz.TitleView;
import com.obverel.jzqyz.cache.sp.SpUserInfo;

public class FragmentUserInfoBindingImpl extends FragmentUserInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 10 are the row values tagged binding_1..binding_10; the id-only views follow
        // from slot 11, so mapBindings needs 24.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barStatusImageViewFragmentFakeStatusBar, 11);
        sViewsWithIds.put(R.id.title, 12);
        sViewsWithIds.put(R.id.ll_userinfo_headimage, 13);
        sViewsWithIds.put(R.id.ll_userinfo_name, 14);
        sViewsWithIds.put(R.id.ll_userinfo_phone, 15);
        sViewsWithIds.put(R.id.ll_userinfo_email, 16);
        sViewsWithIds.put(R.id.ll_userinfo_sex, 17);
        sViewsWithIds.put(R.id.ll_userinfo_weight, 18);
        sViewsWithIds.put(R.id.ll_userinfo_height, 19);
        sViewsWithIds.put(R.id.ll_userinfo_year, 20);
        sViewsWithIds.put(R.id.ll_userinfo_sleep_aims, 21);
        sViewsWithIds.put(R.id.ll_userinfo_city, 22);
        sViewsWithIds.put(R.id.tv_cancel_login, 23);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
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
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    private final TextView mboundView10;

    /**
     * mapBindings walks root once and returns a 24-slot array: tagged views go to their tag index,
     * and views with ids go to the slot that sViewsWithIds gives them.
     */
    public FragmentUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are watched. The views follow the superclass parameter
        // order, not slot order, so the city row at slot 22 comes right after the status-bar view
        // at slot 11.
        super(bindingComponent, root, 0
            , (View) bindings[11]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[20]
            , (TitleView) bindings[12]
            , (TextView) bindings[23]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings matched, so the layout's tags are not left on the live
        // views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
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
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        // Ties this binding to root, so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Schedules a first bind even if setUserInfo is never called, so the ten views still get
        // their default values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: it replaces the all-ones starting value with bit 0x2,
                // which the 0x3 mask in executeBindings still catches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so pending work is just a nonzero flag set; it turns
            // false once executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.userInfo is accepted, and a value that is not an SpUserInfo throws
        // ClassCastException at the cast. Any other id returns false with nothing stored.
        if (BR.userInfo == variableId) {
            setUserInfo((SpUserInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUserInfo(@Nullable SpUserInfo userInfo) {
        this.mUserInfo = userInfo;
        synchronized(this) {
            // Bit 0x1 marks the variable as changed; the OR keeps bit 0x2 if invalidateAll is
            // still pending.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners registered on this binding that userInfo changed.
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields or objects are registered here, so no outside change marks the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears in one locked step, so a setUserInfo that arrives while the views
            // are written sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String userInfoAvatarUrl = null;
        int userInfoBirthYear = 0;
        String userInfoCity = null;
        String userInfoEmail = null;
        int userInfoHeight = 0;
        String userInfoName = null;
        String userInfoPhone = null;
        String userInfoProvince = null;
        int userInfoSex = 0;
        String userInfoSleepGoal = null;
        int userInfoWeight = 0;
        SpUserInfo userInfo = mUserInfo;

        // Example: after setUserInfo the flags are 0x1, and 0x1 & 0x3 is 1, so the block runs;
        // with flags 0 it is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

                // When userInfo is null the locals keep their defaults, so the setText views get
                // null and the adapters get null or 0.
                if (userInfo != null) {
                    // read userInfo.avatarUrl
                    userInfoAvatarUrl = userInfo.getAvatarUrl();
                    // read userInfo.birthYear
                    userInfoBirthYear = userInfo.getBirthYear();
                    // read userInfo.city
                    userInfoCity = userInfo.getCity();
                    // read userInfo.email
                    userInfoEmail = userInfo.getEmail();
                    // read userInfo.height
                    userInfoHeight = userInfo.getHeight();
                    // read userInfo.name
                    userInfoName = userInfo.getName();
                    // read userInfo.phone
                    userInfoPhone = userInfo.getPhone();
                    // read userInfo.province
                    userInfoProvince = userInfo.getProvince();
                    // read userInfo.sex
                    userInfoSex = userInfo.getSex();
                    // read userInfo.sleepGoal
                    userInfoSleepGoal = userInfo.getSleepGoal();
                    // read userInfo.weight
                    userInfoWeight = userInfo.getWeight();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // There are no per-field bits, so any change rewrites all ten views.
            DataBindingProperty.setUserHeadImg(this.mboundView1, userInfoAvatarUrl);
            DataBindingProperty.setName(this.mboundView2, userInfoName);
            this.mboundView3.setText(userInfoPhone);
            this.mboundView4.setText(userInfoEmail);
            DataBindingProperty.setUserSex(this.mboundView5, userInfoSex);
            DataBindingProperty.setUserWeight(this.mboundView6, userInfoWeight);
            DataBindingProperty.setUserHeight(this.mboundView7, userInfoHeight);
            DataBindingProperty.setBirYear(this.mboundView8, userInfoBirthYear);
            this.mboundView9.setText(userInfoSleepGoal);
            // One view shows both province and city, which are passed together to setrea.
            DataBindingProperty.setrea(this.mboundView10, userInfoProvince, userInfoCity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
