/*
 * Holds typed references to the title, the OK text and seven images of the device-initialisation
 * layout. It supplies the static methods that inflate R.layout.activity_device_init or wrap a view
 * already inflated from it. No bindable variable is declared, so callers only read these fields
 * once inflate or bind has returned. The overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which hand the layout
 * id to ViewDataBinding.
 */
package com.obverel.jzqyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obverel.jzqyz.R;
import com.obverel.jzqyz.TitleView;

/**
 * Binding for R.layout.activity_device_init; each public field is a view from that layout, set once in the
 * constructor.
 */
public abstract class ActivityDeviceInitBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDeviceInitHeadDown;

  @NonNull
  public final ImageView ivDeviceInitHeadUp;

  @NonNull
  public final ImageView ivDeviceInitJDown;

  @NonNull
  public final ImageView ivDeviceInitJUp;

  @NonNull
  public final ImageView ivDeviceInitLeft;

  @NonNull
  public final ImageView ivDeviceInitPillow;

  @NonNull
  public final ImageView ivDeviceInitRight;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView tvOk;

  /**
   * Parameter order must match the casts in ActivityDeviceInitBindingImpl; the seven ImageViews share a
   * type, so a reordering would compile and wire the wrong view.
   */
  protected ActivityDeviceInitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDeviceInitHeadDown, ImageView ivDeviceInitHeadUp, ImageView ivDeviceInitJDown,
      ImageView ivDeviceInitJUp, ImageView ivDeviceInitLeft, ImageView ivDeviceInitPillow,
      ImageView ivDeviceInitRight, TitleView title, TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeviceInitHeadDown = ivDeviceInitHeadDown;
    this.ivDeviceInitHeadUp = ivDeviceInitHeadUp;
    this.ivDeviceInitJDown = ivDeviceInitJDown;
    this.ivDeviceInitJUp = ivDeviceInitJUp;
    this.ivDeviceInitLeft = ivDeviceInitLeft;
    this.ivDeviceInitPillow = ivDeviceInitPillow;
    this.ivDeviceInitRight = ivDeviceInitRight;
    this.title = title;
    this.tvOk = tvOk;
  }

  /**
   * root supplies layout params and becomes the parent only when attachToRoot is true; passing
   * false leaves adding the view to the caller.
   */
  @NonNull
  public static ActivityDeviceInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding resolves the layout id to its concrete binding, so the result can be used as
    // this type.
    return ViewDataBinding.<ActivityDeviceInitBinding>inflateInternal(inflater, R.layout.activity_device_init, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the returned root carries no params from a container until it is added
   * to one.
   */
  @NonNull
  public static ActivityDeviceInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceInitBinding>inflateInternal(inflater, R.layout.activity_device_init, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from activity_device_init.
   */
  public static ActivityDeviceInitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceInitBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDeviceInitBinding)bind(component, view, R.layout.activity_device_init);
  }
}
