/*
 * Finds the one RulerView in R.layout.dialog_set_weight and keeps it alongside the root
 * LinearLayout, using plain view lookup with no data binding. Both inflate overloads route through
 * bind, which throws if the ruler is absent.
 */
package com.obverel.jzqyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obverel.jzqyz.R;
import com.obverel.jzqyz.weight.RulerView;

/**
 * Holds the views of R.layout.dialog_set_weight, the ruler shown by the weight, height and birth
 * year dialogs.
 */
public final class DialogSetWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RulerView rvWeightHeightBy;

  private DialogSetWeightBinding(@NonNull LinearLayout rootView,
      @NonNull RulerView rvWeightHeightBy) {
    this.rootView = rootView;
    this.rvWeightHeightBy = rvWeightHeightBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach false gives the root the parent's layout params;
    // attaching is then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_set_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetWeightBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the only way to reach the throw below; a found ruler
    // returns from inside it.
    missingId: {
      id = R.id.rv_weight_height_by;
      RulerView rvWeightHeightBy = ViewBindings.findChildViewById(rootView, id);
      if (rvWeightHeightBy == null) {
        break missingId;
      }

      // The cast requires the given view to be the layout's root LinearLayout; otherwise a
      // ClassCastException is thrown.
      return new DialogSetWeightBinding((LinearLayout) rootView, rvWeightHeightBy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
