/*
 * Dialog that reports how many answers were wrong, read from the "wrong_count" argument; it cannot
 * be cancelled. Its single OK button dismisses it and asks a hosting TestActivity to reload its
 * data.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import ru.lanviza.pddtickets.R;
import ru.lanviza.pddtickets.v2.activities.test.TestActivity;

public class WrongAnswersDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Stays 0 when there are no arguments; getInt also returns 0 when the key is missing.
     */
    public int wrongCount = 0;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case Dialog.BUTTON_NEUTRAL: {
                this.dismiss();
                // Any other host activity just gets the dismissal.
                if(getActivity() instanceof TestActivity) ((TestActivity) getActivity()).reloadData();
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        if (getArguments() != null) {
            wrongCount = getArguments().getInt("wrong_count");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String message;

        // A count of exactly 1 picks wrong_answers_5; any other count, 0 included, picks
        // wrong_answer_10. The message reads "<you_give> <count> <suffix>".
        if (wrongCount == 1) {
            message = getString(R.string.you_give) + " " + wrongCount + " " + getString(R.string.wrong_answers_5);
        } else {
            message = getString(R.string.you_give) + " " + wrongCount + " " + getString(R.string.wrong_answer_10);
        }
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNeutralButton(R.string.ok, this)
                .create();
    }
}
