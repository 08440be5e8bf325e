/*
 * Wraps a layout whose root view is itself a Toolbar and exposes text, ClearEditText, image and
 * layout children as final fields. Only bind is provided, so the caller must already hold the
 * inflated Toolbar. bind looks up thirteen children in a fixed order. It either builds the binding
 * through the private constructor or throws, naming the first ID not found.
 */
package com.brireno.talku.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;

import com.brireno.talku.ui.widget.clearedittext.ClearEditText;

public final class CommonToolBarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final ClearEditText editText;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final TextView textView3;

  /**
   * Refers to the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are passed positionally from bind, so adding or reordering a child means changing
   * this parameter list and the constructor call in bind together.
   */
  private CommonToolBarBinding(@NonNull Toolbar rootView, @NonNull TextView textView1,
      @NonNull ClearEditText editText, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull RelativeLayout relativeLayout1, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull RelativeLayout relativeLayout2,
      @NonNull ImageView imageView5, @NonNull LinearLayout linearLayout,
      @NonNull TextView textView2, @NonNull RelativeLayout relativeLayout3,
      @NonNull TextView textView3, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.editText = editText;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.relativeLayout1 = relativeLayout1;
    this.imageView4 = imageView4;
    this.relativeLayout2 = relativeLayout2;
    this.linearLayout = linearLayout;
    this.relativeLayout3 = relativeLayout3;
    this.textView3 = textView3;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  /**
   * Searches the whole subtree under rootView, so each ID must be unique within it, or
   * findViewById returns the first match it reaches.
   */
  @NonNull
  public static CommonToolBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = 2131296435;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131296480;
      ClearEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = 2131296481;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131296757;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131296758;
      RelativeLayout relativeLayout1 = rootView.findViewById(id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = 2131296759;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131297108;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131297109;
      RelativeLayout relativeLayout2 = rootView.findViewById(id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = 2131297110;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = 2131297143;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131297280;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131297281;
      RelativeLayout relativeLayout3 = rootView.findViewById(id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      // This ID comes from the imported androidx.loader R class rather than a numeric literal, so
      // it resolves against that library's resources.
      id = R.id.title;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      // No lookup is needed for the toolbar because the root itself is the Toolbar. This cast
      // throws ClassCastException if it is not.
      Toolbar toolbar = (Toolbar) rootView;

      return new CommonToolBarBinding((Toolbar) rootView, textView1, editText, imageView1,
          imageView2, relativeLayout1, imageView3, imageView4, relativeLayout2, imageView5,
          linearLayout, textView2, relativeLayout3, textView3, toolbar);
    }
    // Reached only through a break; getResourceName turns the failing numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
