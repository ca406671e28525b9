/*
 * Abstract binding for R.layout.fragment_mine that exposes ten views as final fields and keeps two
 * bindable references, a MineViewModel and an SpUserInfo, for the subclass to set. Static
 * factories inflate or bind the layout through ViewDataBinding. The concrete subclass supplies
 * both setters, and only setUserInfo schedules a rebind.
 */
package com.obverel.jzqyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obverel.jzqyz.R;
import com.obverel.jzqyz.cache.sp.SpUserInfo;
import com.obverel.jzqyz.ui.mine.MineViewModel;

/**
 * Binding for R.layout.fragment_mine; the views are fixed at construction and mUserInfo drives the bound
 * profile texts and head image.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final View barStatusImageViewFragmentFakeStatusBar;

  /**
   * Also the target of a bound expression: the implementation passes the user info's avatar URL to
   * DataBindingProperty.setUserHeadImg for it.
   */
  @NonNull
  public final ImageView ivUserCenterHeadImg;

  @NonNull
  public final LinearLayout llBleVer;

  @NonNull
  public final LinearLayout llMineAbout;

  @NonNull
  public final LinearLayout llMineUserManual;

  @NonNull
  public final LinearLayout llPrivacyAgreement;

  @NonNull
  public final LinearLayout llUserAgreement;

  /**
   * An android.widget.Switch; the implementation takes it from slot 16.
   */
  @NonNull
  public final Switch switchVoice;

  @NonNull
  public final TextView tvBleVer;

  @NonNull
  public final TextView tvUserCenterEdit;

  /**
   * Set through setMineViewModel; no bound expression in the implementation reads it.
   */
  @Bindable
  protected MineViewModel mMineViewModel;

  /**
   * Read once per pass in executeBindings; while it is null, the bound texts and the head image
   * are fed null or 0.
   */
  @Bindable
  protected SpUserInfo mUserInfo;

  /**
   * The argument order is the one the implementation's casts follow: slot 8 comes first, then slot
   * 1 for the head image.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View barStatusImageViewFragmentFakeStatusBar, ImageView ivUserCenterHeadImg,
      LinearLayout llBleVer, LinearLayout llMineAbout, LinearLayout llMineUserManual,
      LinearLayout llPrivacyAgreement, LinearLayout llUserAgreement, Switch switchVoice,
      TextView tvBleVer, TextView tvUserCenterEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barStatusImageViewFragmentFakeStatusBar = barStatusImageViewFragmentFakeStatusBar;
    this.ivUserCenterHeadImg = ivUserCenterHeadImg;
    this.llBleVer = llBleVer;
    this.llMineAbout = llMineAbout;
    this.llMineUserManual = llMineUserManual;
    this.llPrivacyAgreement = llPrivacyAgreement;
    this.llUserAgreement = llUserAgreement;
    this.switchVoice = switchVoice;
    this.tvBleVer = tvBleVer;
    this.tvUserCenterEdit = tvUserCenterEdit;
  }

  public abstract void setMineViewModel(@Nullable MineViewModel mineViewModel);

  @Nullable
  public MineViewModel getMineViewModel() {
    return mMineViewModel;
  }

  /**
   * The implementation marks the user info dirty, notifies BR.userInfo observers and requests a
   * rebind.
   */
  public abstract void setUserInfo(@Nullable SpUserInfo userInfo);

  @Nullable
  public SpUserInfo getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which is null unless one was registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the caller adds the returned root to a hierarchy.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding created for R.layout.fragment_mine being a
    // FragmentMineBinding.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
