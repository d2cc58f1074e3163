/*
 * Inflates one feature row into itself and keeps references to its child views. bindData fills
 * only the icon and title from a HomeListItemBean. The protected figure views are left for
 * subclasses, which fill them and override refresh to update them.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

/**
 * A row of the home feature list: the feature's icon and title, and a figure
 * (prefix, number, suffix, unit) or a description that the subclasses fill in.
 */
public class HomeListItemView extends FrameLayout {

    private final ImageView iconView;
    private final TextView titleText;
    /**
     * Protected so subclasses can write the figure; this class never sets these views itself.
     */
    protected TextView prefixText;
    protected TextView numberText;
    protected TextView suffixText;
    protected TextView descText;
    protected View unitView;

    public HomeListItemView(Context context) {
        super(context);
        // Attaching the layout to this FrameLayout (third argument true) must happen before the
        // findViewById calls below, which look up the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_home_list_item, this, true);
        iconView = findViewById(R.id.iv_item_icon);
        titleText = findViewById(R.id.tv_item_title);
        prefixText = findViewById(R.id.tv_item_prefix);
        numberText = findViewById(R.id.tv_item_number);
        suffixText = findViewById(R.id.tv_item_suffix);
        descText = findViewById(R.id.tv_item_desc);
        unitView = findViewById(R.id.iv_item_unit);
    }

    /**
     * Shows the feature's icon and title.
     */
    public void bindData(HomeListItemBean bean) {
        // bean must not be null, and the icon is set from a resource id rather than a drawable.
        iconView.setImageResource(bean.getIconRes());
        titleText.setText(bean.getTitle());
    }

    /**
     * Called when the home screen is shown again; subclasses update their figures.
     */
    public void refresh() {
    }
}
