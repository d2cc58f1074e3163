/*
 * Router-opened screen that asks for permissions on creation. A grant starts the wallpaper-setting
 * flow; anything else shows a toast. source is copied to WallpaperSetter.pendingSource first, so
 * the success event in onActivityResult carries it.
 */
package com.lorvaria.cleaner.module.home.wallpaper;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;

import unnamed.ARouterHelper;
import unnamed.EventTracker2;
import unnamed.PermissionUtils2;
import unnamed.StringLookup;
import unnamed.WallpaperSetter;

@Route(path = "/boost/OptimizationEngineActivity")
public class OptimizationEngineActivity extends AppCompatActivity {

  private static final int REQUEST_CODE_SET_WALLPAPER = 1000;

  @Autowired
  public String source = StringLookup.decodeText("");

  private void onChoice(int choiceId) {
    // Choice 1 starts setting the wallpaper. Any other value only shows a toast and does not
    // finish the activity here.
    if (choiceId == 1) {
      WallpaperSetter.pendingSource = source;
      WallpaperSetter.setWallpaper(this, REQUEST_CODE_SET_WALLPAPER);
    } else {
      ToastUtils.showShort(StringLookup.decodeText(""));
    }
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == REQUEST_CODE_SET_WALLPAPER
        && WallpaperSetter.isWallpaperSet(this)) {
      EventTracker2.logEventWithSource(StringLookup.decodeText(""), WallpaperSetter.pendingSource);
    }

    // Finishes on any result, whatever the request code and whether or not the wallpaper was set.
    finish();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before the permission request so that source is filled in before onChoice can read
    // it.
    ARouterHelper.getInstance().inject(this);

    PermissionUtils2.requestPermissions(this, this::onChoice, 1);
  }

}
