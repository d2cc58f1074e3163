/*
 * Builds the home page from a view binding whose pager gets a one-page adapter, and forwards its
 * lifecycle to a HomePresenter: resume plus the ad check, pause, activity results and destroy. The
 * presenter is created before setContentView, so it exists for every later callback. Back never
 * closes the screen directly; it opens a QuitShowDialog whose button starts NewJunkCleanActivity.
 */
package com.lorvaria.cleaner.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.Unit;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.app.databinding.ActivityHomeBinding;
import com.lorvaria.cleaner.module.home.dialog.QuitShowDialog;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity;
import com.lorvaria.cleaner.module.home.index.fragment.HomeFragmentEx;
import com.lorvaria.cleaner.module.home.index.presenter.HomePresenter;

/**
 * The home screen the start flow opens: the activity_home layout whose page holds the home fragment
 * (HomeFragmentEx). Its presenter shows the home ad when the settings allow it. Back shows the quit dialog, which
 * offers a junk clean before leaving.
 */
public class HomeActivity extends AppCompatActivity {

    private HomePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HomePresenter(this);
        ActivityHomeBinding binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches RESUMED, so
        // a page's onResume means it is really being shown.
        binding.contentLayout.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // getCount is 1, so this is only asked for position 0. The adapter finds an
                // existing fragment by its tag and calls getItem only when none is found.
                return HomeFragmentEx.newInstance(null);
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
        // Runs on every resume, not just the first, so each return to home can bring another ad
        // check.
        presenter.maybeLoadAd();
    }

    @Override
    protected void onPause() {
        presenter.pause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        QuitShowDialog dialog = new QuitShowDialog(this);
        dialog.show();
        // The callback is a Kotlin Function0, so the Java lambda must return Unit.INSTANCE. It
        // starts the junk clean without finishing home, so home stays beneath it on the back
        // stack.
        dialog.showContent(1, R.drawable.ic_notify_junk_clean, getString(R.string.quit_title),
                getString(R.string.quit_content), getString(R.string.quit_button), () -> {
                    startActivity(new Intent(this, NewJunkCleanActivity.class));
                    return Unit.INSTANCE;
                });
    }
}
