/*
 * Typed holder for the views of the fragment_towing_settings layout on the AndroidX data binding
 * base. It exposes a curve view, a gear adjustment view, a time setter, the title and two text
 * views. The inflate overloads end in inflateInternal with this layout's id, and the bind
 * overloads attach to an already inflated view. Either way a subclass fills the final fields in
 * the protected constructor. With no layout variables, those fields are all it exposes.
 */
package com.obverel.jzqyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obverel.jzqyz.R;
import com.obverel.jzqyz.TitleView;
import com.obverel.jzqyz.weight.CurveView;
import com.obverel.jzqyz.weight.TractionGearAdjustmentView;
import com.obverel.jzqyz.weight.TractionTimeSetView;

/**
 * Abstract so a subclass can do the lookup and the rebinding cycle behind this type.
 */
public abstract class FragmentTowingSettingsBinding extends ViewDataBinding {
  @NonNull
  public final View barStatusImageViewFragmentFakeStatusBar;

  @NonNull
  public final CurveView cvCurveView;

  @NonNull
  public final TractionGearAdjustmentView tgavTowingSetting;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TractionTimeSetView ttvTowingSetting;

  @NonNull
  public final TextView tvAmplitudeAdjustment;

  @NonNull
  public final TextView tvTowingSettingTractionStart;

  /**
   * Views arrive in alphabetical field order: bar, cvCurveView, tgav, title, ttv, then the two
   * text views. A subclass has to match this order.
   */
  protected FragmentTowingSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View barStatusImageViewFragmentFakeStatusBar, CurveView cvCurveView,
      TractionGearAdjustmentView tgavTowingSetting, TitleView title,
      TractionTimeSetView ttvTowingSetting, TextView tvAmplitudeAdjustment,
      TextView tvTowingSettingTractionStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barStatusImageViewFragmentFakeStatusBar = barStatusImageViewFragmentFakeStatusBar;
    this.cvCurveView = cvCurveView;
    this.tgavTowingSetting = tgavTowingSetting;
    this.title = title;
    this.ttvTowingSetting = ttvTowingSetting;
    this.tvAmplitudeAdjustment = tvAmplitudeAdjustment;
    this.tvTowingSettingTractionStart = tvTowingSettingTractionStart;
  }

  @NonNull
  public static FragmentTowingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes the default component from DataBindingUtil, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTowingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only when attachToRoot is true, and returns the
    // binding the library maps to that id.
    return ViewDataBinding.<FragmentTowingSettingsBinding>inflateInternal(inflater, R.layout.fragment_towing_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTowingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTowingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so layout params are not resolved against a parent
    // and the caller must place getRoot().
    return ViewDataBinding.<FragmentTowingSettingsBinding>inflateInternal(inflater, R.layout.fragment_towing_settings, null, false, component);
  }

  public static FragmentTowingSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTowingSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid because the layout id selects this layout's binding class in the base
    // bind.
    return (FragmentTowingSettingsBinding)bind(component, view, R.layout.fragment_towing_settings);
  }
}
