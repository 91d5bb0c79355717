/*
 * Click listener that passes every click to the static PunishActivity.handleClick, along with the
 * activity it holds.
 */
package app.fenvivik;

import android.view.View;

import com.raldator.who_is_undercover.game.PunishActivity;

/**
 * 惩罚页按钮监听器，点击时交由 PunishActivity 处理。
 */
public class PunishClickListener implements View.OnClickListener {
    // 惩罚Activity实例
    public final PunishActivity activity;

    /**
     * 构造函数。
     *
     * @param activity 惩罚Activity实例，用于处理点击事件。
     */
    public PunishClickListener(PunishActivity activity) {
        // The activity reference lasts as long as the listener, usually the life of the view it is
        // set on.
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not passed on, so every button that shares this listener gets the
        // same handling.
        PunishActivity.handleClick(activity);
    }
}
