/*
 * Binds the home screen's views once: inflate builds the activity_home layout tree and passes it
 * to bind, which finds each required child by id and keeps it in a final field. Callers then read
 * views through the binding instead of looking them up again. A missing child ends binding with a
 * NullPointerException naming that id, so a returned binding has every field set.
 */
package com.lorvaria.cleaner.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvaria.base.view.NoSlideViewPager;
import com.lorvaria.cleaner.app.R;
import com.lorvaria.cleaner.view.guideview.HomeStartGuideView;
import com.google.android.material.tabs.TabLayout;

import unnamed.StringLookup;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NoSlideViewPager contentLayout;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final LinearLayout llOverflow;

  @NonNull
  public final View loadingView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View tabLine;

  @NonNull
  public final HomeStartGuideView viewHomeStartGuide;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoSlideViewPager contentLayout, @NonNull FrameLayout flAdContainer,
      @NonNull LinearLayout llOverflow, @NonNull View loadingView, @NonNull TabLayout tabLayout,
      @NonNull View tabLine, @NonNull HomeStartGuideView viewHomeStartGuide) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.flAdContainer = flAdContainer;
    this.llOverflow = llOverflow;
    this.loadingView = loadingView;
    this.tabLayout = tabLayout;
    this.tabLine = tabLine;
    this.viewHomeStartGuide = viewHomeStartGuide;
  }

  /**
   * Narrows the interface's return type to ConstraintLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached until the explicit addView below. With attachToParent true the parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when one returns null the break leaves id
    // holding that id for the message below. Lookups run in this fixed order and stop at the first
    // miss.
    missingId: {
      id = R.id.content_layout;
      NoSlideViewPager contentLayout = (NoSlideViewPager) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = (FrameLayout) rootView.findViewById(id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.ll_overflow;
      LinearLayout llOverflow = (LinearLayout) rootView.findViewById(id);
      if (llOverflow == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_line;
      View tabLine = rootView.findViewById(id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.view_home_start_guide;
      HomeStartGuideView viewHomeStartGuide = (HomeStartGuideView) rootView.findViewById(id);
      if (viewHomeStartGuide == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityHomeBinding((ConstraintLayout) rootView, contentLayout, flAdContainer,
          llOverflow, loadingView, tabLayout, tabLine, viewHomeStartGuide);
    }
    // Reached only through a break. The message is the looked-up text followed by the full
    // resource name of the missing id, as getResourceName returns it.
    String missingId = StringLookup.decodeText("")
    .concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
