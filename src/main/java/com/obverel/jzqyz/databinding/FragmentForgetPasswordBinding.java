/*
 * Abstract binding for R.layout.fragment_forget_password that exposes eight views as final fields
 * and offers static factories that inflate or bind that layout. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in ViewDataBinding.bind, while the
 * concrete subclass does the slot mapping and calls the constructor.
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
 * Binding for R.layout.fragment_forget_password; each public field is a view from that layout, set once in
 * the constructor.
 */
public abstract class FragmentForgetPasswordBinding extends ViewDataBinding {
  /**
   * A plain View rather than a widget; the implementation fills it from slot 1.
   */
  @NonNull
  public final View barStatusImageViewFragmentFakeStatusBar;

  @NonNull
  public final AppCompatEditText etForgetPswNewPsw;

  @NonNull
  public final AppCompatEditText etForgetPswPhone;

  @NonNull
  public final AppCompatEditText etForgetPswSmsCode;

  @NonNull
  public final ImageView ivForgetPswPswEye;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView tvForgetPsw;

  @NonNull
  public final TextView tvForgetPswSmsSendBtn;

  /**
   * Argument order must match the casts in FragmentForgetPasswordBindingImpl, which picks each view by its
   * slot.
   */
  protected FragmentForgetPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View barStatusImageViewFragmentFakeStatusBar,
      AppCompatEditText etForgetPswNewPsw, AppCompatEditText etForgetPswPhone,
      AppCompatEditText etForgetPswSmsCode, ImageView ivForgetPswPswEye, TitleView title,
      TextView tvForgetPsw, TextView tvForgetPswSmsSendBtn) {
    // The implementation passes 0 for _localFieldCount, so no observable objects are tracked for
    // change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.barStatusImageViewFragmentFakeStatusBar = barStatusImageViewFragmentFakeStatusBar;
    this.etForgetPswNewPsw = etForgetPswNewPsw;
    this.etForgetPswPhone = etForgetPswPhone;
    this.etForgetPswSmsCode = etForgetPswSmsCode;
    this.ivForgetPswPswEye = ivForgetPswPswEye;
    this.title = title;
    this.tvForgetPsw = tvForgetPsw;
    this.tvForgetPswSmsSendBtn = tvForgetPswSmsSendBtn;
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which stays null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentForgetPasswordBinding>inflateInternal(inflater, R.layout.fragment_forget_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null root with attachToRoot false: the returned root view has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForgetPasswordBinding>inflateInternal(inflater, R.layout.fragment_forget_password, null, false, component);
  }

  public static FragmentForgetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding created for R.layout.fragment_forget_password being a
    // FragmentForgetPasswordBinding.
    return (FragmentForgetPasswordBinding)bind(component, view, R.layout.fragment_forget_password);
  }
}
