/*
 * Typed holder for the fragment_user_info layout: it exposes ten row containers, the title, a
 * cancel-login text view, and one bindable user-info variable. The inflate overloads reach
 * inflateInternal with this layout's id, and the bind overloads wrap an existing view. The
 * resulting subclass fills the final view fields in the constructor. Unlike the view-only layouts,
 * a subclass must implement setUserInfo. getUserInfo reads back whatever that setter left in
 * mUserInfo.
 */
package com.obverel.jzqyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obverel.jzqyz.R;
import com.obverel.jzqyz.TitleView;
import com.obverel.jzqyz.cache.sp.SpUserInfo;

/**
 * Abstract so the subclass owns view lookup, the rebinding cycle and how setUserInfo is applied.
 */
public abstract class FragmentUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final View barStatusImageViewFragmentFakeStatusBar;

  /**
   * Row containers are only exposed as fields here; this class registers no listeners on them.
   */
  @NonNull
  public final LinearLayout llUserinfoCity;

  @NonNull
  public final LinearLayout llUserinfoEmail;

  @NonNull
  public final LinearLayout llUserinfoHeadimage;

  @NonNull
  public final LinearLayout llUserinfoHeight;

  @NonNull
  public final LinearLayout llUserinfoName;

  @NonNull
  public final LinearLayout llUserinfoPhone;

  @NonNull
  public final LinearLayout llUserinfoSex;

  @NonNull
  public final LinearLayout llUserinfoSleepAims;

  @NonNull
  public final LinearLayout llUserinfoWeight;

  @NonNull
  public final LinearLayout llUserinfoYear;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView tvCancelLogin;

  @Bindable
  protected SpUserInfo mUserInfo;

  /**
   * View parameters follow alphabetical field order, from the bar view through the ten ll rows to
   * title and tvCancelLogin. A subclass must pass views in exactly this order.
   */
  protected FragmentUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View barStatusImageViewFragmentFakeStatusBar, LinearLayout llUserinfoCity,
      LinearLayout llUserinfoEmail, LinearLayout llUserinfoHeadimage, LinearLayout llUserinfoHeight,
      LinearLayout llUserinfoName, LinearLayout llUserinfoPhone, LinearLayout llUserinfoSex,
      LinearLayout llUserinfoSleepAims, LinearLayout llUserinfoWeight,
      LinearLayout llUserinfoYear, TitleView title, TextView tvCancelLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barStatusImageViewFragmentFakeStatusBar = barStatusImageViewFragmentFakeStatusBar;
    this.llUserinfoCity = llUserinfoCity;
    this.llUserinfoEmail = llUserinfoEmail;
    this.llUserinfoHeadimage = llUserinfoHeadimage;
    this.llUserinfoHeight = llUserinfoHeight;
    this.llUserinfoName = llUserinfoName;
    this.llUserinfoPhone = llUserinfoPhone;
    this.llUserinfoSex = llUserinfoSex;
    this.llUserinfoSleepAims = llUserinfoSleepAims;
    this.llUserinfoWeight = llUserinfoWeight;
    this.llUserinfoYear = llUserinfoYear;
    this.title = title;
    this.tvCancelLogin = tvCancelLogin;
  }

  /**
   * Left abstract so the subclass decides how a new value is stored and how the rebind is
   * triggered; null is allowed.
   */
  public abstract void setUserInfo(@Nullable SpUserInfo userInfo);

  @Nullable
  public SpUserInfo getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_user_info under root, attaching it only when attachToRoot is true, and
    // returns the binding mapped to that id.
    return ViewDataBinding.<FragmentUserInfoBinding>inflateInternal(inflater, R.layout.fragment_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the view stays detached and its layout params are not
    // resolved against a parent; the caller places getRoot().
    return ViewDataBinding.<FragmentUserInfoBinding>inflateInternal(inflater, R.layout.fragment_user_info, null, false, component);
  }

  public static FragmentUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this layout's binding class in the base bind, which makes the downcast
    // valid.
    return (FragmentUserInfoBinding)bind(component, view, R.layout.fragment_user_info);
  }
}
