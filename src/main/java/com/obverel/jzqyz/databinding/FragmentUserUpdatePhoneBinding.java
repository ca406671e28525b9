/*
 * Declares the change-phone screen's binding type. Every inflate and bind overload hands
 * R.layout.fragment_user_update_phone to the data binding runtime, which creates the binding for
 * that layout and passes its five views up through the protected constructor. Overloads without a
 * component use DataBindingUtil.getDefaultComponent(), while the deprecated ones take the
 * component as an argument.
 */
package com.obverel.jzqyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obverel.jzqyz.R;
import com.obverel.jzqyz.TitleView;

/**
 * Binding for R.layout.fragment_user_update_phone; each public field is a view from that layout, set once
 * in the constructor.
 */
public abstract class FragmentUserUpdatePhoneBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etUpdatePhone;

  @NonNull
  public final AppCompatEditText etUpdatePhoneSmsCode;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView tvUpdatePhone;

  @NonNull
  public final TextView tvUpdatePhoneSmsSendBtn;

  /**
   * _localFieldCount is how many observable fields the subclass watches;
   * FragmentUserUpdatePhoneBindingImpl passes 0.
   */
  protected FragmentUserUpdatePhoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText etUpdatePhone, AppCompatEditText etUpdatePhoneSmsCode,
      TitleView title, TextView tvUpdatePhone, TextView tvUpdatePhoneSmsSendBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etUpdatePhone = etUpdatePhone;
    this.etUpdatePhoneSmsCode = etUpdatePhoneSmsCode;
    this.title = title;
    this.tvUpdatePhone = tvUpdatePhone;
    this.tvUpdatePhoneSmsSendBtn = tvUpdatePhoneSmsSendBtn;
  }

  @NonNull
  public static FragmentUserUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when it is true and root is non-null, the inflated
    // views are added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserUpdatePhoneBinding>inflateInternal(inflater, R.layout.fragment_user_update_phone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root view gets no layout params from one and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument call with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentUserUpdatePhoneBinding>inflateInternal(inflater, R.layout.fragment_user_update_phone, null, false, component);
  }

  public static FragmentUserUpdatePhoneBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_user_update_phone without inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserUpdatePhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserUpdatePhoneBinding)bind(component, view, R.layout.fragment_user_update_phone);
  }
}
