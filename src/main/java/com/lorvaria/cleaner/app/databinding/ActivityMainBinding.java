/*
 * Binds the main screen's ten text views: inflate builds the activity_main layout tree and hands
 * it to bind, which finds each view by id and keeps it in a final field for callers. A missing
 * view ends binding with a NullPointerException naming its id, so any returned binding has all ten
 * fields non-null.
 */
package com.lorvaria.cleaner.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.acceleration.manager.clean.R;

import unnamed.StringLookup;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root view handed out through getRoot, typed as LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAppManager;

  @NonNull
  public final TextView tvBoost;

  @NonNull
  public final TextView tvCoolDown;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvPhotoAlbum;

  @NonNull
  public final TextView tvPowerSaving;

  @NonNull
  public final TextView tvShortVideo;

  @NonNull
  public final TextView tvVirus;

  @NonNull
  public final TextView tvWeChat;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAppManager,
      @NonNull TextView tvBoost, @NonNull TextView tvCoolDown, @NonNull TextView tvNetwork,
      @NonNull TextView tvPermission, @NonNull TextView tvPhotoAlbum,
      @NonNull TextView tvPowerSaving, @NonNull TextView tvShortVideo, @NonNull TextView tvVirus,
      @NonNull TextView tvWeChat) {
    this.rootView = rootView;
    this.tvAppManager = tvAppManager;
    this.tvBoost = tvBoost;
    this.tvCoolDown = tvCoolDown;
    this.tvNetwork = tvNetwork;
    this.tvPermission = tvPermission;
    this.tvPhotoAlbum = tvPhotoAlbum;
    this.tvPowerSaving = tvPowerSaving;
    this.tvShortVideo = tvShortVideo;
    this.tvVirus = tvVirus;
    this.tvWeChat = tvWeChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root stands alone without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false gives the root the parent's layout params without
    // attaching it, so attaching happens only in the addView below.
    View root = inflater.inflate(com.lorvaria.cleaner.app.R.layout.activity_main, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor. id is assigned before
    // each search, so after a break it names the first view not found, checked from tvAppManager
    // through tvWeChat in this order. Example: if only tvNetwork is absent, the first three
    // lookups succeed, id becomes R.id.tvNetwork and the jump happens there.
    missingId: {
      id = R.id.tvAppManager;
      TextView tvAppManager = (TextView) rootView.findViewById(id);
      if (tvAppManager == null) {
        break missingId;
      }

      id = R.id.tvBoost;
      TextView tvBoost = (TextView) rootView.findViewById(id);
      if (tvBoost == null) {
        break missingId;
      }

      id = R.id.tvCoolDown;
      TextView tvCoolDown = (TextView) rootView.findViewById(id);
      if (tvCoolDown == null) {
        break missingId;
      }

      id = R.id.tvNetwork;
      TextView tvNetwork = (TextView) rootView.findViewById(id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.id.tvPermission;
      TextView tvPermission = (TextView) rootView.findViewById(id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tvPhotoAlbum;
      TextView tvPhotoAlbum = (TextView) rootView.findViewById(id);
      if (tvPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.tvPowerSaving;
      TextView tvPowerSaving = (TextView) rootView.findViewById(id);
      if (tvPowerSaving == null) {
        break missingId;
      }

      id = R.id.tvShortVideo;
      TextView tvShortVideo = (TextView) rootView.findViewById(id);
      if (tvShortVideo == null) {
        break missingId;
      }

      id = R.id.tvVirus;
      TextView tvVirus = (TextView) rootView.findViewById(id);
      if (tvVirus == null) {
        break missingId;
      }

      id = R.id.tvWeChat;
      TextView tvWeChat = (TextView) rootView.findViewById(id);
      if (tvWeChat == null) {
        break missingId;
      }

      // Casting assumes the inflated root is a LinearLayout; another root type fails with
      // ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, tvAppManager, tvBoost, tvCoolDown,
          tvNetwork, tvPermission, tvPhotoAlbum, tvPowerSaving, tvShortVideo, tvVirus, tvWeChat);
    }
    // Only reached via break. The message joins the looked-up text with the resource name of the
    // missing id, and getResourceName itself throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = StringLookup.decodeText("")
    .concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
