package app.fenvivik;

import android.view.View;

import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.who_is_undercover.game.GameActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * "Remember" on the word dialog: the card is seen, the dialog closes, and the grid and the tip
 * follow.
 */
public class ShowIdiomRememberListener implements LayerManager.OnLayerClickListener {
    public final GameActivity activity;
    public final PlayerBean player;

    public ShowIdiomRememberListener(GameActivity activity, PlayerBean player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void onClick(AnyLayer layer, View view) {
        player.status = 2;
        layer.dismiss();
        activity.adapter.notifyDataSetChanged();
        activity.updateTipText();
    }
}
