/*
 * Builds a new result container view in the parent's context, full width and as tall as its
 * content; create does not add it to the parent.
 */
package unnamed

import android.view.ViewGroup

import com.lorvaria.cleaner.view.result.bean.CleanResultContainerView

/**
 * Makes the view that shows the clean result of the given type inside a parent.
 */
class CleanResultViewCreator(val type: Int) {

    fun create(parent: ViewGroup): CleanResultContainerView {
        val view = CleanResultContainerView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }
}
