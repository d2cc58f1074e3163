/*
 * Extension properties on View for six child views of the boosting layout. Each getter calls
 * findViewById on every access, with nothing cached, so each read searches the view tree again.
 */
package kotlinx.android.synthetic.main.view_boosting_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.lorvaria.cleaner.R

// The views of layout view_boosting_layout, found in the view that holds them
// (what Kotlin's Android extensions generate for `kotlinx.android.synthetic.main.view_boosting_layout.view.*`).

val View.lottie_view_rocket: LottieAnimationView get() = findViewById(R.id.lottie_view_rocket)

val View.iv_boost_app_icon: ImageView get() = findViewById(R.id.iv_boost_app_icon)

val View.iv_boost_app_icon2: ImageView get() = findViewById(R.id.iv_boost_app_icon2)

val View.ll_boost_software: LinearLayout get() = findViewById(R.id.ll_boost_software)

val View.tv_software: TextView get() = findViewById(R.id.tv_software)

val View.tv_boost_desc: TextView get() = findViewById(R.id.tv_boost_desc)
