/*
 * Animator listener that copies each animated integer into the width of the activity's
 * progressView. The activity reference is kept for the lifetime of the animation.
 */
package app.colorblind;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.raldator.color_blindness.ColorBlindessTestActivity;

/**
 * 视图宽度变化监听器。
 *
 * 根据属性动画计算的宽度值，动态调整视图宽度，实现平滑过渡效果。
 */
public class ViewWidthUpdater implements ValueAnimator.AnimatorUpdateListener {
    // 持有活动实例引用
    public final ColorBlindessTestActivity activity;

    /**
     * 构造函数。
     *
     * @param activity 关联的色盲测试活动。
     */
    public ViewWidthUpdater(ColorBlindessTestActivity activity) {
        // progressView is read on every frame, so it must be set before the animation starts.
        this.activity = activity;
    }

    /**
     * 属性动画更新时调用。
     *
     * @param animation 当前的属性动画。
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 获取动画计算的当前宽度值
        int width = (int) animation.getAnimatedValue();
        // 设置视图宽度
        activity.progressView.getLayoutParams().width = width;
        // 应用布局参数
        ViewGroup.LayoutParams layoutParams = activity.progressView.getLayoutParams();
        // The value must be an Integer, as from ValueAnimator.ofInt, or the cast above throws
        // ClassCastException.
        layoutParams.width = width;
        // Assigning the width alone does not trigger a new layout; setLayoutParams requests one,
        // so each frame appears on screen.
        activity.progressView.setLayoutParams(layoutParams);
    }
}
