package unnamed;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项动画控制接口
 */
public interface RecyclerItemAnimator {
    /**
     * @param holder 要执行动画的ViewHolder
     */
    void animateAddStart(RecyclerView.ViewHolder holder);

    /**
     * @param holder 要执行动画的ViewHolder
     */
    void animateAddEnd(RecyclerView.ViewHolder holder);

    /**
     * @param holder 要执行动画的ViewHolder
     * @param vpaListener 动画监听器
     */
    void animateRemoveStart(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener vpaListener);

    /**
     * @param holder 要执行动画的ViewHolder
     * @param vpaListener 动画监听器
     */
    void animateRemoveEnd(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener vpaListener);
}
