/*
 * Deals a round and shows it as a grid of cards. The constructor takes the word pair, either the
 * custom words from the game screen or a random pair from the app's string array, then numbers the
 * players and gives each a word by role. Binding draws each card from its PlayerBean and picks a
 * tap listener by status: ForgetIdiomClickListener for a seen card, ShowIdiomClickListener
 * otherwise, plus a long-press listener on every card. isUndercoverAlive and isNoIdAlive scan the
 * same list for a role that is not out.
 */
package app.fenvivik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.who_is_undercover.game.GameActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Random;

/**
 * The card grid of a round. It deals each player a number and a word: the cover word to the
 * undercovers (role 2), none to the no-word player (role 0), the normal word to the rest.
 */
public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself. The constructor writes number and idiom into these same
     * PlayerBean objects, so the caller sees them too.
     */
    public List<PlayerBean> players;
    public Context context;
    public String normalIdiom;
    public String coverIdiom;
    /**
     * The result that does not open the result page: -1, the round goes on.
     */
    public int lastResult = -1;

    public PlayerAdapter(GameActivity game, List<PlayerBean> players, boolean useCustomIdiom) {
        this.context = game;
        this.players = players;
        if (useCustomIdiom) {
            normalIdiom = game.customNormalIdiom;
            coverIdiom = game.customCoverIdiom;
        } else {
            // pickIdiomPair calls the callback before it returns, so both words are set before the
            // dealing loop below reads them.
            pickIdiomPair(game, game.random, (normal, cover) -> {
                normalIdiom = normal;
                coverIdiom = cover;
            });
        }
        for (int i = 0; i < players.size(); i++) {
            PlayerBean player = players.get(i);
            // Numbers follow list position from 1, so the third player becomes 3号.
            player.number = i + 1;
            // Example: with normal word A and cover word B, role 2 gets B, role 0 gets the empty
            // string, and role 1 or any other role gets A.
            player.idiom = player.role == 2 ? coverIdiom : player.role == 0 ? "" : normalIdiom;
        }
    }

    /**
     * Hands a random pair of the app's word pairs ("normal,cover") to the callback.
     */
    public static void pickIdiomPair(Context context, Random random, PairCallback callback) {
        String[] pairs = context.getResources().getStringArray(R.array.idiom_pairs);
        // Each entry needs a comma, or pair[1] is out of range; nextInt needs a non-empty array.
        // Only the first two pieces of an entry are used.
        String[] pair = pairs[random.nextInt(pairs.length)].split(",");
        callback.onResult(pair[0], pair[1]);
    }

    public boolean isUndercoverAlive() {
        return isRoleAlive(2);
    }

    public boolean isNoIdAlive() {
        return isRoleAlive(0);
    }

    private boolean isRoleAlive(int role) {
        for (PlayerBean player : players) {
            // Only status 4 counts as out, so a card whose word is not yet seen still counts as
            // alive.
            if (player.role == role && player.status != 4) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_player_undercover, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlayerBean player = players.get(position);
        holder.numberText.setText(player.number + "号");
        // A value of 0 means no drawable. The image is cleared so a recycled holder does not keep
        // the previous player's avatar.
        if (player.headResId != 0) {
            holder.headImage.setImageResource(player.headResId);
        } else {
            holder.headImage.setImageDrawable(null);
        }
        holder.outText.setVisibility(player.status == 4 ? View.VISIBLE : View.GONE);
        // Listeners are rebuilt on every bind because status changes. After a card is seen,
        // notifyDataSetChanged rebinds it with the other listener.
        if (player.status == 2) {
            holder.itemView.setOnClickListener(new ForgetIdiomClickListener(this, position));
        } else {
            holder.itemView.setOnClickListener(new ShowIdiomClickListener(this, position, holder));
        }
        holder.itemView.setOnLongClickListener(new PlayerLongClickListener(this, position));
        UiUtils.applyClickEffect(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public CircleImageView headImage;
        public TextView outText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_player_number);
            headImage = itemView.findViewById(R.id.civ_player_head);
            outText = itemView.findViewById(R.id.tv_player_out);
        }
    }
}
