/*
 * Dialog that inflates an optional layout and can raise a separate progress dialog on behalf of
 * its host activity. onStart and onStop toggle a destroyed flag, and showLoadingDialog does
 * nothing while that flag is set. The progress dialog is created lazily the first time it is
 * needed and reused afterwards. show and dismiss catch exceptions and only log them.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.xmiles.sceneadsdk.R;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.utils.DialogUtils;

/**
 *  可显示加载弹窗的dialog
 */
public class LoadingDialog extends Dialog {

    public Activity activity;

    public Dialog loadingDialog;  // 加载Dialog

    private boolean destroyed;

    private final static String logTag = StringLookup.decodeText("");
    private int layoutId;
    public View mView;

    public LoadingDialog(Context context) {
        this(context, R.style.SceneSdkCustomDialog, 0);
    }

    public LoadingDialog(Context context, int layoutId) {
        this(context, R.style.SceneSdkCustomDialog, layoutId);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. createDialog builds
     * the progress dialog from that same activity.
     */
    public LoadingDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        activity = ((Activity) context);

        this.layoutId = layoutId;
    }

    public Dialog createDialog(){
        return DialogUtils.createProcessDialog(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layoutId of 0, which the one-argument constructor passes, skips inflation and leaves
        // the content for the caller to set.
        if(layoutId > 0){
            mView  = LayoutInflater.from(getContext()).inflate(layoutId, null);
            setContentView(mView);
        }
    }

    @Override
    public void onStart() {
        destroyed = false;
        super.onStart();
    }

    @Override
    public void onStop() {
        // Marks the dialog as stopped, so later showLoadingDialog calls return without creating or
        // showing anything until onStart runs again.
        destroyed = true;
        super.onStop();
    }

    public boolean isDestroy(){
        return destroyed;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            LogUtils.logd(logTag, e.getMessage());
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e){
            LogUtils.loge(logTag, e);
        }
    }

    /**
     * 是否显示加载弹窗
     * @return true表示显示
     */
    public boolean isLoadingDialogShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * 显示加载Dialog
     */
    public void showLoadingDialog() {
        // The flag starts out false, so a call made before the first onStart still goes ahead.
        if (destroyed) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = createDialog();
        }
        // Avoids calling show again on a progress dialog that is already visible.
        if (!isLoadingDialogShow()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载Dialog
     */
    public void hideLoadingDialog() {
        // Dismisses but keeps the instance, so the next showLoadingDialog reuses it instead of
        // creating a new one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Records every content view, including the one inflated in onCreate, so getContentView
     * returns whichever view was set last.
     */
    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        mView = view;
    }

    public View getContentView() {
        return mView;
    }
}
