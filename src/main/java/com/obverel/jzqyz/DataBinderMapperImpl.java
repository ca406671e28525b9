/*
 * Turns a layout resource id plus an inflated root into the matching binding object for fifteen
 * data-binding layouts. getDataBinder first maps the R.layout id to a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root's tag against the expected "layout/<name>_0"
 * string before building the binding. getLayoutId runs the other way, from tag to R.layout id, and
 * convertBrIdToString turns a BR variable id into its name. The androidx DataBinderMapperImpl adds
 * this mapper to a merged mapper.
 */
package com.obverel.jzqyz;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obverel.jzqyz.databinding.ActivityDeviceConnectionBindingImpl;
import com.obverel.jzqyz.databinding.ActivityDeviceInitBindingImpl;
import com.obverel.jzqyz.databinding.ActivityInTractionBindingImpl;
import com.obverel.jzqyz.databinding.ActivityMainBindingImpl;
import com.obverel.jzqyz.databinding.ActivityPdfBindingImpl;
import com.obverel.jzqyz.databinding.ActivityStartBindingImpl;
import com.obverel.jzqyz.databinding.ActivityWebX5BindingImpl;
import com.obverel.jzqyz.databinding.FragmentForgetPasswordBindingImpl;
import com.obverel.jzqyz.databinding.FragmentLoginBindingImpl;
import com.obverel.jzqyz.databinding.FragmentMineBindingImpl;
import com.obverel.jzqyz.databinding.FragmentRegisteredBindingImpl;
import com.obverel.jzqyz.databinding.FragmentSleepBindingImpl;
import com.obverel.jzqyz.databinding.FragmentTowingSettingsBindingImpl;
import com.obverel.jzqyz.databinding.FragmentUserInfoBindingImpl;
import com.obverel.jzqyz.databinding.FragmentUserUpdatePhoneBindingImpl;

import java.lang.IllegalArgumentException;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.HashMap;

/**
 * Maps each data-binding layout of the app to its binding class; the view-binding-only layouts
 * (view_title, dialog_set_weight, picture_wind_base_dialog) are not here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1. SparseIntArray.get returns 0 for an absent key, so 0 can only mean
   * "not a layout of this mapper". Renumbering from 0 would make activity_device_connection
   * indistinguishable from an unknown id.
   */
  private static final int LAYOUT_ACTIVITYDEVICECONNECTION = 1;
  private static final int LAYOUT_ACTIVITYDEVICEINIT = 2;
  private static final int LAYOUT_ACTIVITYINTRACTION = 3;
  private static final int LAYOUT_ACTIVITYMAIN = 4;
  private static final int LAYOUT_ACTIVITYPDF = 5;
  private static final int LAYOUT_ACTIVITYSTART = 6;
  private static final int LAYOUT_ACTIVITYWEBX5 = 7;
  private static final int LAYOUT_FRAGMENTFORGETPASSWORD = 8;
  private static final int LAYOUT_FRAGMENTLOGIN = 9;
  private static final int LAYOUT_FRAGMENTMINE = 10;
  private static final int LAYOUT_FRAGMENTREGISTERED = 11;
  private static final int LAYOUT_FRAGMENTSLEEP = 12;
  private static final int LAYOUT_FRAGMENTTOWINGSETTINGS = 13;
  private static final int LAYOUT_FRAGMENTUSERINFO = 14;
  private static final int LAYOUT_FRAGMENTUSERUPDATEPHONE = 15;

  /**
   * Keyed by R.layout id, with the local number as value. The initial capacity of 15 fits the
   * fifteen puts below, so the array never grows.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Filled once by the static initializer when the class loads and only read afterwards. Every
    // layout added here also needs a case in getDataBinder and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.activity_device_connection, LAYOUT_ACTIVITYDEVICECONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.activity_device_init, LAYOUT_ACTIVITYDEVICEINIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.activity_in_traction, LAYOUT_ACTIVITYINTRACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.activity_pdf, LAYOUT_ACTIVITYPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.activity_web_x5, LAYOUT_ACTIVITYWEBX5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.fragment_forget_password, LAYOUT_FRAGMENTFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.fragment_registered, LAYOUT_FRAGMENTREGISTERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.fragment_sleep, LAYOUT_FRAGMENTSLEEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.fragment_towing_settings, LAYOUT_FRAGMENTTOWINGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.fragment_user_info, LAYOUT_FRAGMENTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obverel.jzqyz.R.layout.fragment_user_update_phone, LAYOUT_FRAGMENTUSERUPDATEPHONE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_login gives 9, which selects the fragment_login case. A
    // layout id from another module gives 0, fails the test below and returns null, so the merged
    // mapper can try a different one.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root must carry a tag naming its layout variant. A null tag throws here rather than
      // falling through to the null return, so a mapped layout without a tag is always an error.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value in the lookup is between 1 and 15, and each has a case. So once the test above
      // passes, exactly one case runs, and each case either returns a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVICECONNECTION: {
          // equals is called on the constant string, so a tag that is not a String just fails the
          // match instead of throwing. Only the _0 variant is accepted; a root from another layout
          // or variant throws IllegalArgumentException quoting the tag it had.
          if ("layout/activity_device_connection_0".equals(tag)) {
            return new ActivityDeviceConnectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEINIT: {
          if ("layout/activity_device_init_0".equals(tag)) {
            return new ActivityDeviceInitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_init is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRACTION: {
          if ("layout/activity_in_traction_0".equals(tag)) {
            return new ActivityInTractionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_in_traction is invalid. Received: " + tag);
        }
        // activity_main follows the same pattern as every case here. The fifteen cases differ only
        // in the expected tag and the binding class they construct.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDF: {
          if ("layout/activity_pdf_0".equals(tag)) {
            return new ActivityPdfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBX5: {
          if ("layout/activity_web_x5_0".equals(tag)) {
            return new ActivityWebX5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_x5 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGETPASSWORD: {
          if ("layout/fragment_forget_password_0".equals(tag)) {
            return new FragmentForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERED: {
          if ("layout/fragment_registered_0".equals(tag)) {
            return new FragmentRegisteredBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registered is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSLEEP: {
          if ("layout/fragment_sleep_0".equals(tag)) {
            return new FragmentSleepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sleep is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOWINGSETTINGS: {
          if ("layout/fragment_towing_settings_0".equals(tag)) {
            return new FragmentTowingSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_towing_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERINFO: {
          if ("layout/fragment_user_info_0".equals(tag)) {
            return new FragmentUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERUPDATEPHONE: {
          if ("layout/fragment_user_update_phone_0".equals(tag)) {
            return new FragmentUserUpdatePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_update_phone is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in the lookup, since every mapped id either returns
    // or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No data-binding layout has a <merge> root, so there is nothing to bind from several roots.
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder. For example, the tag "layout/fragment_mine_0" gives
   * R.layout.fragment_mine.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, which callers read as "no layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key, so the Integer is unboxed only when a value was
    // found. Unboxing directly would throw a NullPointerException for unknown tags.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 4. For example, 2 gives
    // "mineViewModel", matching BR.mineViewModel.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A holder class, so the name table is built only when convertBrIdToString first touches sKeys,
   * not when the mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Each key must equal the BR constant of the same name, with 0 for _all. Adding a BR
      // variable means adding its pair here, or its id maps to null.
      sKeys.put(0, "_all");
      sKeys.put(1, "deviceListViewModel");
      sKeys.put(2, "mineViewModel");
      sKeys.put(3, "startViewModel");
      sKeys.put(4, "userInfo");
    }
  }

  /**
   * Built on the first getLayoutId call, in the same way as InnerBrLookup. Its keys are the very
   * tag strings that getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Each tag maps to the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP uses as its key. So a tag
      // read from a view leads back through getLayoutId to the same case in getDataBinder.
      sKeys.put("layout/activity_device_connection_0", com.obverel.jzqyz.R.layout.activity_device_connection);
      sKeys.put("layout/activity_device_init_0", com.obverel.jzqyz.R.layout.activity_device_init);
      sKeys.put("layout/activity_in_traction_0", com.obverel.jzqyz.R.layout.activity_in_traction);
      sKeys.put("layout/activity_main_0", com.obverel.jzqyz.R.layout.activity_main);
      sKeys.put("layout/activity_pdf_0", com.obverel.jzqyz.R.layout.activity_pdf);
      sKeys.put("layout/activity_start_0", com.obverel.jzqyz.R.layout.activity_start);
      sKeys.put("layout/activity_web_x5_0", com.obverel.jzqyz.R.layout.activity_web_x5);
      sKeys.put("layout/fragment_forget_password_0", com.obverel.jzqyz.R.layout.fragment_forget_password);
      sKeys.put("layout/fragment_login_0", com.obverel.jzqyz.R.layout.fragment_login);
      sKeys.put("layout/fragment_mine_0", com.obverel.jzqyz.R.layout.fragment_mine);
      sKeys.put("layout/fragment_registered_0", com.obverel.jzqyz.R.layout.fragment_registered);
      sKeys.put("layout/fragment_sleep_0", com.obverel.jzqyz.R.layout.fragment_sleep);
      sKeys.put("layout/fragment_towing_settings_0", com.obverel.jzqyz.R.layout.fragment_towing_settings);
      sKeys.put("layout/fragment_user_info_0", com.obverel.jzqyz.R.layout.fragment_user_info);
      sKeys.put("layout/fragment_user_update_phone_0", com.obverel.jzqyz.R.layout.fragment_user_update_phone);
    }
  }
}
