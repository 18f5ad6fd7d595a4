/*
 * Holds typed references to the mosque picker layout's root LinearLayout and nine of its child
 * views, so callers need no repeated lookups. Either inflate overload inflates the layout and
 * passes the new root to bind. bind finds every child by ID and builds the binding only when all
 * nine exist; otherwise it throws, naming the first ID it could not find. All fields are final and
 * set once in the private constructor.
 */
package id.web.dkm.dmiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import id.web.dkm.dmiapp.R;

public final class ActivityMosquePickerBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout errorPanel;

  @NonNull
  public final MaterialCardView lastMosqueCard;

  @NonNull
  public final TextView lastMosqueName;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView mosqueRecyclerView;

  @NonNull
  public final Button openLastButton;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final EditText searchInput;

  private ActivityMosquePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorMessage, @NonNull LinearLayout errorPanel,
      @NonNull MaterialCardView lastMosqueCard, @NonNull TextView lastMosqueName,
      @NonNull ProgressBar loadingBar, @NonNull RecyclerView mosqueRecyclerView,
      @NonNull Button openLastButton, @NonNull Button retryButton, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.errorPanel = errorPanel;
    this.lastMosqueCard = lastMosqueCard;
    this.lastMosqueName = lastMosqueName;
    this.loadingBar = loadingBar;
    this.mosqueRecyclerView = mosqueRecyclerView;
    this.openLastButton = openLastButton;
    this.retryButton = retryButton;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMosquePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no layout params generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMosquePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned View is the layout root, not the
    // parent. The parent is still passed so the root's layout params are generated for it.
    View root = inflater.inflate(R.layout.activity_mosque_picker, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMosquePickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id = -1;
    // Each lookup call also assigns id, so on a break id names the view that was not found. Its
    // starting -1 is always overwritten before the first possible break.
    missingId: {
      // For example, if errorPanel is absent, the block exits at its check with id equal to
      // R.id.errorPanel, and the remaining seven lookups never run.
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id = R.id.errorMessage);
      if (errorMessage == null) {
        break missingId;
      }

      LinearLayout errorPanel = ViewBindings.findChildViewById(rootView, id = R.id.errorPanel);
      if (errorPanel == null) {
        break missingId;
      }

      MaterialCardView lastMosqueCard = ViewBindings.findChildViewById(rootView, id = R.id.lastMosqueCard);
      if (lastMosqueCard == null) {
        break missingId;
      }

      TextView lastMosqueName = ViewBindings.findChildViewById(rootView, id = R.id.lastMosqueName);
      if (lastMosqueName == null) {
        break missingId;
      }

      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id = R.id.loadingBar);
      if (loadingBar == null) {
        break missingId;
      }

      RecyclerView mosqueRecyclerView = ViewBindings.findChildViewById(rootView, id = R.id.mosqueRecyclerView);
      if (mosqueRecyclerView == null) {
        break missingId;
      }

      Button openLastButton = ViewBindings.findChildViewById(rootView, id = R.id.openLastButton);
      if (openLastButton == null) {
        break missingId;
      }

      Button retryButton = ViewBindings.findChildViewById(rootView, id = R.id.retryButton);
      if (retryButton == null) {
        break missingId;
      }

      EditText searchInput = ViewBindings.findChildViewById(rootView, id = R.id.searchInput);
      if (searchInput == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type raises
      // ClassCastException here instead of the missing-view error.
      return new ActivityMosquePickerBinding((LinearLayout) rootView, errorMessage, errorPanel,
          lastMosqueCard, lastMosqueName, loadingBar, mosqueRecyclerView, openLastButton, retryButton,
          searchInput);
    }

    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
  }
}
