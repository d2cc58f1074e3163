package com.lorvaria.cleaner.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvaria.cleaner.app.databinding.ActivityHomeBinding;
import com.lorvaria.cleaner.module.home.index.fragment.HomeFragmentEx;

/**
 * The home screen the start flow opens: the activity_home layout whose page holds the home fragment
 * (HomeFragmentEx).
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHomeBinding binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.contentLayout.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return HomeFragmentEx.newInstance(null);
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }
}
