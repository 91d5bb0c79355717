/*
 * Shows one quiz question in a RecyclerView. getItemCount is fixed at 1, so the single bound row
 * shows the held question's title and its options as radio buttons A to E. Clicking any option
 * reads which button is checked and records the letter in selected ("A" to "E", or "N" when none),
 * with answered set to match. Callers read selected and answered from the adapter after the user
 * acts; index is only logged.
 */
package app.quiz.answer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.iq_testing_characters.ui.R;

public class AnswerAdapter extends RecyclerView.Adapter {
    /**
     * The single question this adapter shows.
     */
    public Question question;
    /**
     * Used only in the log line when binding.
     */
    public int index;
    public Context context;
    /**
     * Letter of the checked option, or "N" when none is checked.
     */
    public String selected;
    /**
     * True exactly when selected holds a letter rather than "N".
     */
    public boolean answered = false;


    public AnswerAdapter(Context applicationContext, Question question, int index) {
        context=applicationContext;
        this.question=question;
        this.index=index;
        // Starts at "N" so that an untouched question reads as unanswered.
        selected="N";
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_subject, whose view ids AnswerViewHolder looks up.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_subject, parent, false);
        return new AnswerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared with a raw type, so this generic override casts and delegates to
        // the typed overload below. The cast holds because onCreateViewHolder only creates
        // AnswerViewHolder.
        onBindViewHolder((AnswerViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull AnswerViewHolder holder, int position) {
        Log.i("TAG", "initView: "+index);
        holder.title.setText(question.title);
        // The option count decides which buttons show: A and B are always shown, and for example 3
        // options shows A, B and C and hides D and E. Counts outside 2 to 5 leave the buttons
        // unchanged.
        int optionsLength = question.options.length;
        for (int i = 0; i < optionsLength; i++) {
            if (optionsLength == 2) {
                holder.optionA.setText(question.options[0]);
                holder.optionB.setText(question.options[1]);
                holder.optionC.setVisibility(View.GONE);
                holder.optionD.setVisibility(View.GONE);
                holder.optionE.setVisibility(View.GONE);
            } else if (optionsLength == 3) {
                // C, D and E are set VISIBLE again in the larger branches so that a button hidden
                // by an earlier bind appears again.
                holder.optionC.setVisibility(View.VISIBLE);
                holder.optionD.setVisibility(View.GONE);
                holder.optionE.setVisibility(View.GONE);
                holder.optionA.setText(question.options[0]);
                holder.optionB.setText(question.options[1]);
                holder.optionC.setText(question.options[2]);
            } else if (optionsLength == 4) {
                holder.optionC.setVisibility(View.VISIBLE);
                holder.optionD.setVisibility(View.VISIBLE);
                holder.optionE.setVisibility(View.GONE);
                holder.optionA.setText(question.options[0]);
                holder.optionB.setText(question.options[1]);
                holder.optionC.setText(question.options[2]);
                holder.optionD.setText(question.options[3]);
            } else if (optionsLength == 5) {
                holder.optionC.setVisibility(View.VISIBLE);
                holder.optionD.setVisibility(View.VISIBLE);
                holder.optionE.setVisibility(View.VISIBLE);
                holder.optionA.setText(question.options[0]);
                holder.optionB.setText(question.options[1]);
                holder.optionC.setText(question.options[2]);
                holder.optionD.setText(question.options[3]);
                holder.optionE.setText(question.options[4]);
            }
        }
        // One listener is shared by all five buttons, since onOptionClick reads every button's
        // checked state rather than which view was clicked.
        View.OnClickListener optionClickListener = v -> onOptionClick(holder, v);

        holder.optionA.setOnClickListener(optionClickListener);
        holder.optionB.setOnClickListener(optionClickListener);
        holder.optionC.setOnClickListener(optionClickListener);
        holder.optionD.setOnClickListener(optionClickListener);
        holder.optionE.setOnClickListener(optionClickListener);
    }

    @SuppressLint("SetTextI18n")
    private void onOptionClick(AnswerViewHolder holder, View v) {
        int id = v.getId();
        // Only clicks from the five option buttons change the selection.
        if (id == R.id.rb_1 || id == R.id.rb_2 || id == R.id.rb_3 || id == R.id.rb_4 || id == R.id.rb_5) {
            // Buttons are tested from A to E, so if several report checked, the earliest letter is
            // recorded.
            if (holder.optionA.isChecked()) {
                holder.selectedText.setText("已选答案：A");
                holder.selectedText.setVisibility(View.VISIBLE);
                selected = "A";
                answered = true;
            } else if (holder.optionB.isChecked()) {
                holder.selectedText.setText("已选答案：B");
                holder.selectedText.setVisibility(View.VISIBLE);
                selected = "B";
                answered = true;
            } else if (holder.optionC.isChecked()) {
                holder.selectedText.setText("已选答案：C");
                holder.selectedText.setVisibility(View.VISIBLE);
                selected = "C";
                answered = true;
            } else if (holder.optionD.isChecked()) {
                holder.selectedText.setText("已选答案：D");
                holder.selectedText.setVisibility(View.VISIBLE);
                selected = "D";
                answered = true;
            } else if (holder.optionE.isChecked()) {
                holder.selectedText.setText("已选答案：E");
                holder.selectedText.setVisibility(View.VISIBLE);
                selected = "E";
                answered = true;
            } else {
                // INVISIBLE rather than GONE keeps the answer line's space in the layout.
                holder.selectedText.setVisibility(View.INVISIBLE);
                selected = "N";
                answered = false;
            }
        }

    }

    @Override
    public int getItemCount() {
        // The adapter always shows exactly one row.
        return 1;
    }

    /**
     * Caches the title, the five option buttons and the selected-answer label, so binding does no
     * further lookups.
     */
    public static  class AnswerViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RadioButton optionA, optionB, optionC, optionD, optionE;
        public TextView selectedText;

        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            optionA = itemView.findViewById(R.id.rb_1);
            optionB = itemView.findViewById(R.id.rb_2);
            optionC = itemView.findViewById(R.id.rb_3);
            optionD = itemView.findViewById(R.id.rb_4);
            optionE = itemView.findViewById(R.id.rb_5);
            selectedText = itemView.findViewById(R.id.tv_select_answer);
        }
    }

}
