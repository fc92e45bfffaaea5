package ru.lanviza.pddtickets.v2.activities.trainingmodes;

import android.arch.lifecycle.ViewModel;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import java.util.List;

import app.core.TicketStore;
import app.data.repo.PddRepository;
import app.data.repo.Resource;
import app.model.test.Section;
import app.model.test.TicketSummary;

/**
 * Holds the ticket summaries and topics for the profile id read from TicketStore.settings.
 */
public class TrainingModesViewModel extends ViewModel {

  public LiveData<Resource<List<TicketSummary>>> tickets;
  public LiveData<Resource<List<Section>>> topics;

  /**
   * Each source is created only on the first call. Later calls keep the existing LiveData even if
   * the profile id has changed since.
   */
  public void loadData(Context context) {
    if (tickets == null) {
      tickets = PddRepository.getInstance(context).loadTicketSummaries(TicketStore.settings.profileId);
    }
    if (topics == null) {
      topics = PddRepository.getInstance(context).loadTopicsLive(TicketStore.settings.profileId, 20);
    }
  }

  public LiveData<Resource<List<Section>>> getTopics() {
    return topics;
  }

  public LiveData<Resource<List<TicketSummary>>> getTickets() {
    return tickets;
  }
}
