package app.shared.undercover;

import android.view.View;

import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.who_is_undercover.game.GameActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * "Won't forget again" on the forgotten-word dialog, which it closes: the card stays seen.
 */
public class DontForgetClickListener implements LayerManager.OnLayerClickListener {
    public final GameActivity game;
    public final PlayerBean player;

    public DontForgetClickListener(GameActivity game, PlayerBean player) {
        this.game = game;
        this.player = player;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        game.updateTipText();
    }
}
