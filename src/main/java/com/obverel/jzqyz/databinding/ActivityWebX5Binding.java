/*
 * Gives typed access to the views of the activity_web_x5 layout through Android data binding: a
 * status-bar placeholder view, a WebView from the com.tencent.smtt.sdk package and a TitleView.
 * The static inflate and bind methods create or attach the binding and return an instance of a
 * generated subclass. The non-deprecated overloads supply DataBindingUtil's default component and
 * forward to the deprecated ones.
 */
package com.obverel.jzqyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;
import com.obverel.jzqyz.R;
import com.obverel.jzqyz.TitleView;

public abstract class ActivityWebX5Binding extends ViewDataBinding {
  @NonNull
  public final View barStatusImageViewFragmentFakeStatusBar;

  @NonNull
  public final WebView tencentWeb;

  @NonNull
  public final TitleView title;

  /**
   * Called by generated subclasses with views already found in the inflated layout.
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected ActivityWebX5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View barStatusImageViewFragmentFakeStatusBar, WebView tencentWeb, TitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barStatusImageViewFragmentFakeStatusBar = barStatusImageViewFragmentFakeStatusBar;
    this.tencentWeb = tencentWeb;
    this.title = title;
  }

  @NonNull
  public static ActivityWebX5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot works as in LayoutInflater: when true, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebX5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebX5Binding>inflateInternal(inflater, R.layout.activity_web_x5, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebX5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebX5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout root gets no layout params from a container and is not attached
    // to anything.
    return ViewDataBinding.<ActivityWebX5Binding>inflateInternal(inflater, R.layout.activity_web_x5, null, false, component);
  }

  public static ActivityWebX5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebX5Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_web_x5 layout, because the base
    // bind picks the binding class by that layout id.
    return (ActivityWebX5Binding)bind(component, view, R.layout.activity_web_x5);
  }
}
