/*
 * Fills the forgotten-word dialog for one player when the layer binds: the number with the 号
 * suffix as on the card grid, the dealt word and the head resource. It reads the PlayerBean at
 * bind time, so it shows the values current when the dialog opens.
 */
package app.shared.undercover;

import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.who_is_undercover.game.GameActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Shows a player who forgot the word their number, word and the avatar drawn before.
 */
public class ForgetIdiomPlayerBinder implements LayerManager.IDataBinder {
    public final GameActivity game;
    public final PlayerBean player;

    public ForgetIdiomPlayerBinder(GameActivity game, PlayerBean player) {
        this.game = game;
        this.player = player;
    }

    @Override
    public void bind(AnyLayer anyLayer) {
        TextView numberText = anyLayer.getView(R.id.tv_number_forget_idiom);
        TextView idiomText = anyLayer.getView(R.id.tv_forget_idiom);
        ImageView headImage = anyLayer.getView(R.id.civ_head_forget_idiom);
        numberText.setText(player.number + "号");
        // For the no-word player this is the empty string, so the word line stays blank.
        idiomText.setText(player.idiom);
        headImage.setImageResource(player.headResId);
    }
}
