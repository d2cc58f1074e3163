// Stand-in for com.xmiles.toolmodularui.bean.ModularInner (the maker's modular-UI library, not served): one entry of a
// module.
package com.xmiles.toolmodularui.bean;

/**
 * One entry of a module: the function it opens, its texts and their colours; spanTwo is the second title as shown.
 */
public class ModularInner {

    private String functionType;
    private String textColor;
    private String titleTwo;
    private String titleTwoColor;
    private String textTwoSpannableColor;
    private String titleThree;
    private transient CharSequence spanTwo;

    public String getFunctionType() {
        return functionType;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTitleTwo() {
        return titleTwo;
    }

    public String getTitleTwoColor() {
        return titleTwoColor;
    }

    public String getTextTwoSpannableColor() {
        return textTwoSpannableColor;
    }

    public String getTitleThree() {
        return titleThree;
    }

    public void setTitleThree(String titleThree) {
        this.titleThree = titleThree;
    }

    public CharSequence getSpanTwo() {
        return spanTwo;
    }

    public void setSpanTwo(CharSequence spanTwo) {
        this.spanTwo = spanTwo;
    }
}
