/*
 * Abstract binding for R.layout.fragment_login that exposes twelve views as final fields, among
 * them phone, password and SMS code fields and their frames, plus static factories for inflating
 * or binding that layout. The inflate overloads end in ViewDataBinding.inflateInternal and the
 * bind overloads in ViewDataBinding.bind. The concrete subclass maps views to slots and calls the
 * constructor.
 */
package com.obverel.jzqyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binding for R.layout.fragment_login; each public field is a view from that layout, set once in the
 * constructor.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * A plain View, filled from slot 1 of the mapping array.
   */
  @NonNull
  public final View barStatusImageViewFragmentFakeStatusBar;

  @NonNull
  public final AppCompatEditText etLoginPhone;

  @NonNull
  public final AppCompatEditText etLoginPsw;

  @NonNull
  public final AppCompatEditText etLoginSmsCode;

  @NonNull
  public final FrameLayout flLoginPsw;

  @NonNull
  public final FrameLayout flSmsCode;

  @NonNull
  public final ImageView ivLoginPswEye;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginSmsSendBtn;

  @NonNull
  public final TextView tvSmsCodeLogin;

  /**
   * Argument order must match the casts in FragmentLoginBindingImpl, which picks each view by its slot.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View barStatusImageViewFragmentFakeStatusBar, AppCompatEditText etLoginPhone,
      AppCompatEditText etLoginPsw, AppCompatEditText etLoginSmsCode, FrameLayout flLoginPsw,
      FrameLayout flSmsCode, ImageView ivLoginPswEye, TitleView title, TextView tvForgetPassword,
      TextView tvLogin, TextView tvLoginSmsSendBtn, TextView tvSmsCodeLogin) {
    // The implementation passes 0 for _localFieldCount, so no observable objects are registered
    // for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.barStatusImageViewFragmentFakeStatusBar = barStatusImageViewFragmentFakeStatusBar;
    this.etLoginPhone = etLoginPhone;
    this.etLoginPsw = etLoginPsw;
    this.etLoginSmsCode = etLoginSmsCode;
    this.flLoginPsw = flLoginPsw;
    this.flSmsCode = flSmsCode;
    this.ivLoginPswEye = ivLoginPswEye;
    this.title = title;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
    this.tvLoginSmsSendBtn = tvLoginSmsSendBtn;
    this.tvSmsCodeLogin = tvSmsCodeLogin;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the root is only used for layout params and the caller attaches
    // the view.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must add the result to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Takes an explicit component; with a null parent, the root gets no layout params from a
    // container.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_login layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding created for R.layout.fragment_login being a
    // FragmentLoginBinding.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
