/*
 * Contract for building a popup's content view and for decorating or attaching a BasePopupWindow,
 * each returning a popup window.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

public interface PopupCreator {
    BasePopupWindow decoratePopup(BasePopupWindow popupWindow, Object o);

    View createContentView(BasePopupWindow popupWindow, Activity activity);

    BasePopupWindow attachPopup(BasePopupWindow popupWindow, Object o);
}
