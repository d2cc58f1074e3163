/*
 * Abstract dialog base that declares what a popup is made of: an optional content view, a non-null
 * list of option labels and a non-null footer view. Each constructor only passes its arguments on
 * to Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * <p>弹窗基类</p>
 *
 */
public abstract class PopupDialog extends Dialog {

  public PopupDialog(@NonNull Context context) {
    super(context);
  }

  /**
   * themeResId selects the dialog theme, as in Dialog's own constructor.
   */
  public PopupDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  /**
   * cancelable controls whether the dialog can be cancelled, for example with the back key;
   * cancelListener is called when it is cancelled.
   */
  public PopupDialog(@NonNull Context context, boolean cancelable,
      @Nullable DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  /**
   * 弹窗内容View
   */
  @Nullable
  public abstract View getContentView();

  /**
   * 选项列表
   */
  @NonNull
  public abstract List<String> getLabels();

  /**
   * 底部View
   */
  @NonNull
  public abstract View getFooterView();
}
