/*
 * Gives the forgotten-word dialog's confirm button the shared press effect when the layer binds.
 * The game passed to the constructor is not kept.
 */
package app.shared.undercover;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.game.GameActivity;

import app.fenvivik.UiUtils;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * The press effect on the forgotten-word dialog's button.
 */
public class ForgetIdiomLayerBinder implements LayerManager.IDataBinder {
    public ForgetIdiomLayerBinder(GameActivity game) {
    }

    @Override
    public void bind(AnyLayer anyLayer) {
        UiUtils.applyClickEffect(anyLayer.getView(R.id.rl_ok_dont_forget));
    }
}
