/*
 * Keeps the rules LiveData across configuration changes. load asks PddRepository only while the
 * field is null, and getRules returns null until load has been called.
 */
package ru.lanviza.pddtickets.v2.activities.rules;

import android.arch.lifecycle.ViewModel;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import java.util.List;

import app.data.repo.PddRepository;
import app.data.repo.Resource;
import app.data.model.TicketGroup;

public class RulesViewModel extends ViewModel {

    public LiveData<Resource<List<TicketGroup>>> rules;

    public RulesViewModel() {
        super();
    }

    public void load(Context context) {
        if (null == rules) {
            rules = PddRepository.getInstance(context).loadRulesLive();
        }
    }

    public LiveData<Resource<List<TicketGroup>>> getRules() {
        return rules;
    }
}
