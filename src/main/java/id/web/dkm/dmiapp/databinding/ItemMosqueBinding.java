/*
 * Binds the mosque list item layout, whose root is a MaterialCardView, to typed fields for its
 * address text, logo image and name text. Inflation works the same way as in the picker binding:
 * inflate passes the root to bind, which looks up the three children in order and either builds
 * the binding or throws for the first one it could not find.
 */
package id.web.dkm.dmiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import id.web.dkm.dmiapp.R;

public final class ItemMosqueBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView mosqueAddress;

  @NonNull
  public final ImageView mosqueLogo;

  @NonNull
  public final TextView mosqueName;

  private ItemMosqueBinding(@NonNull MaterialCardView rootView, @NonNull TextView mosqueAddress,
      @NonNull ImageView mosqueLogo, @NonNull TextView mosqueName) {
    this.rootView = rootView;
    this.mosqueAddress = mosqueAddress;
    this.mosqueLogo = mosqueLogo;
    this.mosqueName = mosqueName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMosqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMosqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the item root is returned rather than the parent. When a parent is given,
    // the root still gets layout params generated from it.
    View root = inflater.inflate(R.layout.item_mosque, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMosqueBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id = -1;
    // If mosqueLogo is missing, id holds R.id.mosqueLogo at the break, and mosqueName is never
    // looked up.
    missingId: {
      TextView mosqueAddress = ViewBindings.findChildViewById(rootView, id = R.id.mosqueAddress);
      if (mosqueAddress == null) {
        break missingId;
      }

      ImageView mosqueLogo = ViewBindings.findChildViewById(rootView, id = R.id.mosqueLogo);
      if (mosqueLogo == null) {
        break missingId;
      }

      TextView mosqueName = ViewBindings.findChildViewById(rootView, id = R.id.mosqueName);
      if (mosqueName == null) {
        break missingId;
      }

      // Casting to MaterialCardView fails with ClassCastException if the layout root is of another
      // type.
      return new ItemMosqueBinding((MaterialCardView) rootView, mosqueAddress, mosqueLogo, mosqueName);
    }

    throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
  }
}
