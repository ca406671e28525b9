/*
 * Typed holder for the views of the fragment_registered layout, built on the AndroidX data binding
 * base class. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout's
 * resource id, and the bind overloads attach to a view that is already inflated. Both routes
 * return a subclass whose constructor fills the final view fields once. The layout declares no
 * variables, so those fields are the only state it exposes.
 */
package com.obverel.jzqyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obverel.jzqyz.R;
import com.obverel.jzqyz.TitleView;

/**
 * Abstract so a subclass supplies the view lookup and the rebinding cycle, while callers keep
 * working with this type.
 */
public abstract class FragmentRegisteredBinding extends ViewDataBinding {
  @NonNull
  public final View barStatusImageViewFragmentFakeStatusBar;

  @NonNull
  public final AppCompatEditText etRegisteredPhone;

  @NonNull
  public final AppCompatEditText etRegisteredPsw;

  @NonNull
  public final AppCompatEditText etRegisteredSmsCode;

  @NonNull
  public final ImageView ivRegisteredPswEye;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView tvRegistered;

  @NonNull
  public final TextView tvRegisteredSmsSendBtn;

  /**
   * Parameters follow the alphabetical field order, not the position of the views in the layout,
   * so a subclass must pass views in exactly this order. _localFieldCount is the number of
   * observable fields the base class will track.
   */
  protected FragmentRegisteredBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View barStatusImageViewFragmentFakeStatusBar, AppCompatEditText etRegisteredPhone,
      AppCompatEditText etRegisteredPsw, AppCompatEditText etRegisteredSmsCode,
      ImageView ivRegisteredPswEye, TitleView title, TextView tvRegistered,
      TextView tvRegisteredSmsSendBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barStatusImageViewFragmentFakeStatusBar = barStatusImageViewFragmentFakeStatusBar;
    this.etRegisteredPhone = etRegisteredPhone;
    this.etRegisteredPsw = etRegisteredPsw;
    this.etRegisteredSmsCode = etRegisteredSmsCode;
    this.ivRegisteredPswEye = ivRegisteredPswEye;
    this.title = title;
    this.tvRegistered = tvRegistered;
    this.tvRegisteredSmsSendBtn = tvRegisteredSmsSendBtn;
  }

  @NonNull
  public static FragmentRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default component, which DataBindingUtil keeps as null unless one
    // was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding the library maps to this layout id.
    return ViewDataBinding.<FragmentRegisteredBinding>inflateInternal(inflater, R.layout.fragment_registered, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisteredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the inflated tree stays detached, and the root's layout
    // params are not resolved against any parent; the caller adds getRoot() itself.
    return ViewDataBinding.<FragmentRegisteredBinding>inflateInternal(inflater, R.layout.fragment_registered, null, false, component);
  }

  public static FragmentRegisteredBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisteredBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed to the base bind selects this layout's binding
    // class.
    return (FragmentRegisteredBinding)bind(component, view, R.layout.fragment_registered);
  }
}
