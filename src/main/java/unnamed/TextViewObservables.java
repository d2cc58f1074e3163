package unnamed;

import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * 各种对TextView动作的观察封装
 */
public final class TextViewObservables {

    private TextViewObservables() {
        throw new AssertionError("No instances.");
    }

    /**
     * An action which sets the error of {@code view} immediately as each value is emitted.
     * For a resource based version, see {@link #errorRes(TextView)}.
     */
    @CheckResult
    @NonNull
    public static Consumer<? super CharSequence> errorText(@NonNull final
                                                                   TextView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new Consumer<CharSequence>() {
            @Override public void accept(CharSequence text) {
                view.setError(text);
            }
        };
    }

    /**
     * 文本变化封装
     */
    @CheckResult
    @NonNull
    public static ValueObservable<CharSequence> textValues(@NonNull
                                                                   TextView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new TextValueObservable(view);
    }

    /** 文本变化封装 */
    @CheckResult
    @NonNull
    public static ValueObservable<TextChangeEvent3> textChangeEvents2(@NonNull
                                                                                  TextView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new TextViewTextChangeObservable(view);
    }

    /**
     * An action which sets the hint of {@code view} immediately as each value is emitted. For
     * a resource based version, see {@link #hintRes(TextView)}.
     */
    @CheckResult
    @NonNull
    public static Consumer<? super CharSequence> hintText(@NonNull
                                                                  TextView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new Consumer<CharSequence>() {
            @Override public void accept(CharSequence text) {
                view.setHint(text);
            }
        };
    }

    /**
     * An action which sets the hint text of {@code view} immediately as each resource ID is emitted.
     * For a CharSequence based version, see {@link #hintText(TextView)}.
     */
    @CheckResult
    @NonNull
    public static Consumer<? super Integer> hintRes(@NonNull
                                                            TextView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new Consumer<Integer>() {
            @Override
            public void accept(Integer resId) {
                view.setHint(resId);
            }
        };
    }

    /**
     * 输入法按键事件的某一个特定按键的操作，比如点击“完成”按键
     */
    @CheckResult
    @NonNull
    public static Observable<TextViewActionEvent> editorActionEvents(@NonNull
                                                                                   TextView view, @NonNull
                                                                                   Predicate<? super TextViewActionEvent> handled) {
        RxPreconditions.checkNotNull(view, "view == null");
        RxPreconditions.checkNotNull(handled, "handled == null");
        return new TextViewEditorActionObservable(view, handled);
    }

    /**
     * 输入法按键事件的按键ID数字回调
     */
    @CheckResult
    @NonNull
    public static Observable<Integer> editorActionIds(@NonNull
                                                              TextView view, @NonNull
                                                              Predicate<? super Integer> handled) {
        RxPreconditions.checkNotNull(view, "view == null");
        RxPreconditions.checkNotNull(handled, "handled == null");
        return new TextViewEditorActionObservable2(view, handled);
    }

    /**
     * 输入法按键事件的某一个特定按键的操作，比如点击“完成”按键
     */
    @CheckResult
    @NonNull
    public static Observable<TextViewActionEvent> editorActionEvents(@NonNull
                                                                                   TextView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return editorActionEvents(view, RxFunctions.ALWAYS_TRUE);
    }

    /**
     * 输入法按键事件的按键ID数字回调
     */
    @CheckResult
    @NonNull
    public static Observable<Integer> editorActionIds(@NonNull
                                                              TextView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return editorActionIds(view, RxFunctions.ALWAYS_TRUE);
    }

    /**
     * An action which sets the text color of {@code view} immediately as each color value
     * is emitted.
     */
    @CheckResult
    @NonNull
    public static Consumer<? super Integer> textColor(@NonNull
                                                                 TextView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new Consumer<Integer>() {
            @Override
            public void accept(Integer color) throws Exception {
                view.setTextColor(color);
            }
        };
    }

    /** 文本变化封装 */
    @CheckResult
    @NonNull
    public static ValueObservable<TextChangeEvent3> editorActionsSource(@NonNull
                                                                                TextView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new TextChangeObservable(view);
    }

    /** 文本变化封装 */
    @CheckResult
    @NonNull
    public static ValueObservable<TextChangeEvent2> textChangeEvents(@NonNull
                                                                             TextView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new TextChangeEvent2Observable(view);
    }

    /**
     * An action which sets the error text of {@code view} immediately as each resource ID
     * is emitted. For a CharSequence based version, see {@link #errorText(TextView)}.
     */
    @CheckResult
    @NonNull
    public static Consumer<? super Integer> errorRes(@NonNull final
                                                             TextView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new Consumer<Integer>() {
            @Override public void accept(Integer resId) {
                view.setError(view.getContext().getResources().getText(resId));
            }
        };
    }

    /**
     * An action which sets the text of {@code view} immediately as each resource ID is emitted.
     * For a CharSequence based version, see {@link #textSetter(TextView)}.
     */
    @CheckResult
    @NonNull
    public static Consumer<? super Integer> textRes(@NonNull
                                                            TextView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new Consumer<Integer>() {
            @Override
            public void accept(Integer resId) {
                view.setText(resId);
            }
        };
    }

    /**
     * An action which sets the captured text of {@code view} immediately as each value is emitted.
     * For a resource based version, see {@link #textRes(TextView)}.
     */
    @CheckResult
    @NonNull
    public static Consumer<? super CharSequence> textSetter(@NonNull
                                                                   TextView view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new Consumer<CharSequence>() {
            @Override public void accept(CharSequence text) {
                view.setText(text);
            }
        };
    }
}
