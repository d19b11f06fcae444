/*
 * Binds the views of a layout whose root is itself a RelativeLayout, so that root fills both
 * rootView and labelContainer, while label_live_text is looked up below it. Only bind is offered,
 * which builds the binding from an existing root.
 */
package com.zentevia.asiaplay.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.zentevia.asiaplay.tv.widget.RobotoCondencedBoldTextView;
import com.zentevia.asiaplay.xl.tv.R;

public final class LabelLiveViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout labelContainer;

  @NonNull
  public final RobotoCondencedBoldTextView labelText;

  public LabelLiveViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout labelContainer, @NonNull RobotoCondencedBoldTextView labelText) {
    this.rootView = rootView;
    this.labelContainer = labelContainer;
    this.labelText = labelText;
  }

  @NonNull
  public static LabelLiveViewBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type fails with ClassCastException
    // even if label_live_text is present.
    RelativeLayout labelContainer = (RelativeLayout) rootView;

    int id;
    missingId: {
      // id is assigned inside the call so it holds this id if the lookup returns null and the
      // error below is thrown.
      RobotoCondencedBoldTextView labelText = ViewBindings.findChildViewById(rootView, id = R.id.label_live_text);
      if (labelText == null) {
        break missingId;
      }

      return new LabelLiveViewBinding((RelativeLayout) rootView, labelContainer, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
