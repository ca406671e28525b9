/*
 * Finds and holds the eight views of the title bar layout. inflate adds them into the given
 * parent, and bind looks each one up by id beneath a root, failing with the resource name of the
 * first missing id. The lookups run in a fixed order inside a labelled block, so the constructor
 * is reached only when all eight are found. Instances come only from inflate or bind because the
 * constructor is private, and every field is final.
 */
package com.obverel.jzqyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obverel.jzqyz.R;

/**
 * Holds the views of R.layout.view_title, a <merge> layout: its views are added straight into the
 * parent (the TitleView), so the root here is that parent.
 */
public final class ViewTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView leftImg;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView titleCenterText;

  @NonNull
  public final LinearLayout titleLeft;

  @NonNull
  public final LinearLayout titleRight;

  @NonNull
  public final ImageView titleRightLeftImg;

  @NonNull
  public final ImageView titleRightRightImg;

  @NonNull
  public final TextView titleRightText;

  private ViewTitleBinding(@NonNull View rootView, @NonNull ImageView leftImg,
      @NonNull TextView leftText, @NonNull TextView titleCenterText,
      @NonNull LinearLayout titleLeft, @NonNull LinearLayout titleRight,
      @NonNull ImageView titleRightLeftImg, @NonNull ImageView titleRightRightImg,
      @NonNull TextView titleRightText) {
    this.rootView = rootView;
    this.leftImg = leftImg;
    this.leftText = leftText;
    this.titleCenterText = titleCenterText;
    this.titleLeft = titleLeft;
    this.titleRight = titleRight;
    this.titleRightLeftImg = titleRightLeftImg;
    this.titleRightRightImg = titleRightRightImg;
    this.titleRightText = titleRightText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // For an instance from inflate, this is the parent that received the views.
    return rootView;
  }

  @NonNull
  public static ViewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A <merge> layout can only be inflated into a parent, and always attaches to it.
    if (parent == null) {
      // @NonNull is only an annotation, so a Java caller can still pass null; this check turns
      // that into an explicit error before inflating.
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attachToRoot argument, LayoutInflater attaches the views to
    // parent.
    inflater.inflate(R.layout.view_title, parent);
    // Binding against parent finds the newly added views among its children.
    return bind(parent);
  }

  @NonNull
  public static ViewTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the first view not found.
    missingId: {
      id = R.id.left_img;
      // findChildViewById searches rootView's children and their descendants, never rootView
      // itself; null means no such view.
      ImageView leftImg = ViewBindings.findChildViewById(rootView, id);
      if (leftImg == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.title_center_text;
      TextView titleCenterText = ViewBindings.findChildViewById(rootView, id);
      if (titleCenterText == null) {
        break missingId;
      }

      id = R.id.title_left;
      LinearLayout titleLeft = ViewBindings.findChildViewById(rootView, id);
      if (titleLeft == null) {
        break missingId;
      }

      id = R.id.title_right;
      LinearLayout titleRight = ViewBindings.findChildViewById(rootView, id);
      if (titleRight == null) {
        break missingId;
      }

      id = R.id.title_right_left_img;
      ImageView titleRightLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (titleRightLeftImg == null) {
        break missingId;
      }

      id = R.id.title_right_right_img;
      ImageView titleRightRightImg = ViewBindings.findChildViewById(rootView, id);
      if (titleRightRightImg == null) {
        break missingId;
      }

      id = R.id.title_right_text;
      TextView titleRightText = ViewBindings.findChildViewById(rootView, id);
      if (titleRightText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; otherwise control jumps past this
      // block.
      return new ViewTitleBinding(rootView, leftImg, leftText, titleCenterText, titleLeft,
          titleRight, titleRightLeftImg, titleRightRightImg, titleRightText);
    }
    // getResourceName gives the id's full name in package:type/entry form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
