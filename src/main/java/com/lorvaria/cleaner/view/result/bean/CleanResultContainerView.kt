/*
 * A vertical LinearLayout that rebuilds all its child views on every bind: two text lines, then
 * one horizontal card per result item. Each card has an optional icon, three text lines and a
 * button that navigates to the item's route through ARouterHelper.
 */
package com.lorvaria.cleaner.view.result.bean

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import unnamed.ARouterHelper
import unnamed.CleanResultItem

/**
 * The clean result: the headline of what was done and its second line, then a card for each suggestion
 * with its icon, title, texts and a button that opens the suggestion's page.
 */
class CleanResultContainerView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
    }

    /**
     * Shows [displayText] (headline, second line) and the [items] of the result of the given type.
     */
    fun bind(displayText: Pair<SpannableStringBuilder, String>, items: List<CleanResultItem>, type: Int) {
        // Clears the previous result first, so binding twice does not stack cards.
        removeAllViews()
        addView(TextView(context).apply { text = displayText.first })
        addView(TextView(context).apply { text = displayText.second })
        for (item in items) {
            addView(createCard(item))
        }
    }

    private fun createCard(item: CleanResultItem): LinearLayout {
        val card = LinearLayout(context)
        card.orientation = HORIZONTAL
        val icon = item.icon
        // Only an Int icon is treated as a drawable resource id; any other icon value adds no
        // image.
        if (icon is Int) {
            card.addView(ImageView(context).apply { setImageResource(icon) })
        }
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        texts.addView(TextView(context).apply { text = item.title })
        texts.addView(TextView(context).apply { text = item.highlight + item.highlightExt })
        texts.addView(TextView(context).apply { text = item.detail })
        // Zero width with weight 1 lets the text column fill the space between the icon and the
        // button.
        card.addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        card.addView(Button(context).apply {
            text = item.actionText
            // The route is read when the button is clicked, not when the card is bound.
            setOnClickListener { ARouterHelper.getInstance().build(item.route).navigation() }
        })
        return card
    }
}
