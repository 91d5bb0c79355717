/*
 * Zoom-in and zoom-out animations for the player word dialog, made by AnyLayer's AnimHelper; the
 * activity passed in is not kept.
 */
package app.fenvivik;

import android.animation.Animator;
import android.view.View;

import com.raldator.who_is_undercover.game.GameActivity;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;

/**
 * 玩家词语展示对话框的缩放动画实现类。
 * 用于控制对话框的打开（入场）和关闭（出场）动画效果。
 */
public class ShowIdiomZoomAnim implements LayerManager.IAnim {
    /**
     * 构造函数。
     *
     * @param activity 游戏活动实例（未使用）。
     */
    public ShowIdiomZoomAnim(GameActivity activity) {
    }

    /**
     * 对话框打开时的入场动画。
     * 使用缩放动画（从小到大）。
     */
    @Override
    public Animator inAnim(View target) {
        // A new Animator is built for the given target each time the layer opens.
        return AnimHelper.createZoomInAnim(target);
    }

    /**
     * 对话框关闭时的退场动画。
     * 使用缩放动画（从大到小）。
     */
    @Override
    public Animator outAnim(View target) {
        return AnimHelper.createZoomOutAnim(target);
    }
}
