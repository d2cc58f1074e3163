/*
 * Immutable pair of a drawable resource id and a title, both fixed in the constructor;
 * HomeListItemView.bindData reads them to fill a row.
 */
package com.lorvaria.cleaner.module.home.index.bean;

/**
 * One row of the home feature list: the feature's icon and title.
 */
public class HomeListItemBean {

    private final int iconRes;

    private final String title;

    public HomeListItemBean(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
