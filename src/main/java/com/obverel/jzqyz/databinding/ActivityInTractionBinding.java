/*
 * Gives typed access to the title, the image, and the stop and time texts of the in-traction
 * layout. It offers static methods to inflate R.layout.activity_in_traction or wrap a view already
 * inflated from it. The overloads lacking a component supply DataBindingUtil.getDefaultComponent()
 * to the deprecated ones, which call ViewDataBinding with the layout id. No bindable variable is
 * declared.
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
 * Binding for R.layout.activity_in_traction; each public field is a view from that layout, set once in the
 * constructor.
 */
public abstract class ActivityInTractionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTractionGif;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView tvInTractionStop;

  @NonNull
  public final TextView tvTime;

  /**
   * tvInTractionStop and tvTime are both TextViews, so the subclass must pass them in this order
   * or the two fields swap without a compile error.
   */
  protected ActivityInTractionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTractionGif, TitleView title, TextView tvInTractionStop, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTractionGif = ivTractionGif;
    this.title = title;
    this.tvInTractionStop = tvInTractionStop;
    this.tvTime = tvTime;
  }

  /**
   * With attachToRoot false, root only lends layout params and the caller adds the view.
   */
  @NonNull
  public static ActivityInTractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInTractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInTractionBinding>inflateInternal(inflater, R.layout.activity_in_traction, root, attachToRoot, component);
  }

  /**
   * No parent: the root view gets no container params until it is added.
   */
  @NonNull
  public static ActivityInTractionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInTractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInTractionBinding>inflateInternal(inflater, R.layout.activity_in_traction, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from activity_in_traction.
   */
  public static ActivityInTractionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInTractionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInTractionBinding)bind(component, view, R.layout.activity_in_traction);
  }
}
