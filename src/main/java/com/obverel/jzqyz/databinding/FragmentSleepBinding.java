/*
 * Typed holder for the views of the fragment_sleep layout on top of the AndroidX ViewDataBinding
 * base. It exposes the title, a pillow image, two up/down image pairs, a frequency setter, a time
 * setter and two text views. The inflate overloads all reach inflateInternal with
 * R.layout.fragment_sleep, and the bind overloads wrap an existing view. Both routes hand back a
 * subclass that assigns every final field in the protected constructor. The layout declares no
 * variables, so there are no setters.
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
import com.obverel.jzqyz.weight.TractionFrequencySetView;
import com.obverel.jzqyz.weight.TractionTimeSetView;

/**
 * Abstract so a subclass performs the view lookup and the rebinding cycle, while callers keep
 * using this type.
 */
public abstract class FragmentSleepBinding extends ViewDataBinding {
  @NonNull
  public final View barStatusImageViewFragmentFakeStatusBar;

  @NonNull
  public final ImageView ivSleepPillow;

  @NonNull
  public final ImageView ivSleepSetCDown;

  @NonNull
  public final ImageView ivSleepSetCUp;

  @NonNull
  public final ImageView ivSleepSetJDown;

  @NonNull
  public final ImageView ivSleepSetJUp;

  /**
   * These custom views are stored and exposed as they are; this class calls none of their methods.
   */
  @NonNull
  public final TractionFrequencySetView tfsvTowingSettingFrequencySet;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TractionTimeSetView ttvTowingSetting;

  @NonNull
  public final TextView tvAmplitudeAdjustment;

  @NonNull
  public final TextView tvTowingSettingTractionStart;

  /**
   * Parameter order is alphabetical by field name, so ivSleepSetCDown comes before ivSleepSetCUp.
   * A subclass must pass views in this order or views of the same type would be swapped silently.
   */
  protected FragmentSleepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View barStatusImageViewFragmentFakeStatusBar, ImageView ivSleepPillow,
      ImageView ivSleepSetCDown, ImageView ivSleepSetCUp, ImageView ivSleepSetJDown,
      ImageView ivSleepSetJUp, TractionFrequencySetView tfsvTowingSettingFrequencySet,
      TitleView title, TractionTimeSetView ttvTowingSetting, TextView tvAmplitudeAdjustment,
      TextView tvTowingSettingTractionStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barStatusImageViewFragmentFakeStatusBar = barStatusImageViewFragmentFakeStatusBar;
    this.ivSleepPillow = ivSleepPillow;
    this.ivSleepSetCDown = ivSleepSetCDown;
    this.ivSleepSetCUp = ivSleepSetCUp;
    this.ivSleepSetJDown = ivSleepSetJDown;
    this.ivSleepSetJUp = ivSleepSetJUp;
    this.tfsvTowingSettingFrequencySet = tfsvTowingSettingFrequencySet;
    this.title = title;
    this.ttvTowingSetting = ttvTowingSetting;
    this.tvAmplitudeAdjustment = tvAmplitudeAdjustment;
    this.tvTowingSettingTractionStart = tvTowingSettingTractionStart;
  }

  @NonNull
  public static FragmentSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_sleep under root, attaching it only when attachToRoot is true, and returns
    // the binding mapped to that layout id.
    return ViewDataBinding.<FragmentSleepBinding>inflateInternal(inflater, R.layout.fragment_sleep, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false leave the view detached and without parent-resolved layout params; the
    // caller must add getRoot() to a container.
    return ViewDataBinding.<FragmentSleepBinding>inflateInternal(inflater, R.layout.fragment_sleep, null, false, component);
  }

  public static FragmentSleepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSleepBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding class to use, which is why the downcast
    // holds.
    return (FragmentSleepBinding)bind(component, view, R.layout.fragment_sleep);
  }
}
