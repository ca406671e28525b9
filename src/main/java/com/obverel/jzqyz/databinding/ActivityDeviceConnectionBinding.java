/*
 * Exposes the views of the device-connection layout as typed final fields, and provides the static
 * methods that inflate R.layout.activity_device_connection or attach to a view already inflated
 * from it. The overloads without a component fetch DataBindingUtil.getDefaultComponent() and
 * forward to their deprecated twins. Those pass the layout id to ViewDataBinding, which returns
 * the matching concrete binding. A DeviceListViewModel is the one bindable variable, and its
 * setter is left to the subclass.
 */
package com.obverel.jzqyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obverel.jzqyz.R;
import com.obverel.jzqyz.TitleView;
import com.obverel.jzqyz.ui.traction.device_list.DeviceListViewModel;

/**
 * Binding for R.layout.activity_device_connection; each public field is a view from that layout, set once in
 * the constructor.
 */
public abstract class ActivityDeviceConnectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDeviceConnBleScanAnim;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView tvDeviceConnSeachBtn;

  /**
   * Stays null until the subclass setter runs; getDeviceListViewModel returns it as stored.
   */
  @Bindable
  protected DeviceListViewModel mDeviceListViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches; the
   * device-connection Impl passes 0.
   */
  protected ActivityDeviceConnectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDeviceConnBleScanAnim, RecyclerView rvDeviceList,
      TitleView title, TextView tvDeviceConnSeachBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeviceConnBleScanAnim = ivDeviceConnBleScanAnim;
    this.rvDeviceList = rvDeviceList;
    this.title = title;
    this.tvDeviceConnSeachBtn = tvDeviceConnSeachBtn;
  }

  /**
   * Abstract so the concrete binding decides what assigning the model triggers.
   */
  public abstract void setDeviceListViewModel(@Nullable DeviceListViewModel deviceListViewModel);

  @Nullable
  public DeviceListViewModel getDeviceListViewModel() {
    return mDeviceListViewModel;
  }

  /**
   * root supplies layout params for the inflated tree, and is also its new parent when
   * attachToRoot is true.
   */
  @NonNull
  public static ActivityDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceConnectionBinding>inflateInternal(inflater, R.layout.activity_device_connection, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add the returned root view itself.
   */
  @NonNull
  public static ActivityDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceConnectionBinding>inflateInternal(inflater, R.layout.activity_device_connection, null, false, component);
  }

  /**
   * view has to be the root of a tree inflated from activity_device_connection for the lookup to
   * resolve to this type.
   */
  public static ActivityDeviceConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDeviceConnectionBinding)bind(component, view, R.layout.activity_device_connection);
  }
}
