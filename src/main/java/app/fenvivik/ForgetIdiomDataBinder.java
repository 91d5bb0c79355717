/*
 * Binder for the forget-word tip dialog; it adds the shared click-scale effect to the dialog's
 * close icon and its confirm text.
 */
package app.fenvivik;

import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.game.GameActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 忘词提示对话框的数据绑定器，负责为对话框中的按钮添加点击缩放效果。
 */
public class ForgetIdiomDataBinder implements LayerManager.IDataBinder {
    /**
     * 构造函数，接收游戏活动实例。
     *
     * @param activity 游戏Activity实例（未使用）。
     */
    public ForgetIdiomDataBinder(GameActivity activity) {

    }

    /**
     * 将数据绑定到对话框视图。
     * 为对话框中的"知道了"按钮和关闭按钮应用点击缩放效果，提升用户交互体验。
     *
     * @param anyLayer 对话框实例，用于获取内部视图组件。
     */
    @Override
    public void bind(AnyLayer anyLayer) {
        // 获取对话框中的视图组件
        TextView btnKnow = anyLayer.getView(R.id.tv_ok_know);       // "知道了"按钮
        // Both ids must exist in dialog_forget_idiom_tip_undercover, because the views are used
        // without a null check.
        ImageView iv_close = anyLayer.getView(R.id.iv_close); //关闭按钮

        // 为按钮应用点击缩放效果
        UiUtils.applyClickEffect(iv_close);
        // The constructor stores nothing, so binding depends only on the layer passed in.
        UiUtils.applyClickEffect(btnKnow);
    }
}
