/*
 * Confirmation dialog for wiping statistics; it cannot be cancelled. The positive button logs an
 * accept event, gets StatsViewModel from this fragment's own ViewModelStore through the
 * application-level AndroidViewModelFactory, calls resetStats and dismisses. The negative button
 * logs a cancel event and dismisses.
 */
package app.ui.dialog;

import app.core.AppUtils;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStore;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import common.text.TextBuilder;
import ru.lanviza.pddtickets.R;
import ru.lanviza.pddtickets.v2.activities.stats.StatsViewModel;

public class WipeStatsDialog extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                AppUtils.logEvent(getContext(), "wipe_stats_accept", null);
                FragmentActivity activity = getActivity();
                // getActivity returns null once the fragment is detached. The factory needs the
                // activity's Application, so this case is treated as an illegal state.
                if (activity == null) {
                    throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
                }
                // Look up the StatsViewModel in this fragment's store, creating it if missing
                ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication());
                // This is the fragment's store, not the activity's, so the model is scoped to this
                // dialog and is a different instance from any StatsViewModel the activity holds.
                ViewModelStore viewModelStore = getViewModelStore();
                String canonicalName = StatsViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<StatsViewModel> modelClass = StatsViewModel.class;
                // This is the same key format that ViewModelProvider.get(Class) builds internally,
                // so get(key, class) returns the same instance the one-argument form would.
                String key = TextBuilder.concat("android.arch.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                StatsViewModel statsViewModel = new ViewModelProvider(viewModelStore, factory).get(key, modelClass);
                statsViewModel.resetStats(getContext());
                dismiss();
                break;
            case Dialog.BUTTON_NEGATIVE:
                AppUtils.logEvent(getContext(), "wipe_stats_cancel", null);
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back button and touches outside do not close the dialog; only the two buttons do.
        setCancelable(false);

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons pass this fragment as their listener, so onClick tells them apart by the
        // which value.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.are_you_sure_about_wipe)
                .setPositiveButton(R.string.yes, this)
                .setNegativeButton(R.string.cancel, this)
                .create();
    }

}
