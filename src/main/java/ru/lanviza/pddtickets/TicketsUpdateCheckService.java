package ru.lanviza.pddtickets;

import android.arch.lifecycle.Observer;

import android.app.Service;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import app.auth.model.LoginRequest;
import app.auth.model.LoginResponse;
import app.core.TicketStore;
import app.core.TicketsLoadObserver;
import app.core.TokenRetryObserver;
import app.data.repo.RemoteRepository;
import app.data.repo.Resource;
import app.exam.info.ConfigResponse;

public class TicketsUpdateCheckService extends Service {
  public LiveData<Resource<LoginResponse>> groupsSource;
  public LiveData<Resource<ConfigResponse>> ticketsSource;
  public Observer<Resource<LoginResponse>> groupsObserver = new TicketsLoadObserver(this);
  public Observer<Resource<ConfigResponse>> ticketsObserver = new TokenRetryObserver(this);
  public int retryCount = 0;

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // Started only; binding is not supported.
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (ticketsSource != null) {
      ticketsSource.removeObserver(ticketsObserver);
      ticketsSource = null;
      ticketsObserver = null;
    }
    if (groupsSource != null) {
      groupsSource.removeObserver(groupsObserver);
      groupsSource = null;
      groupsObserver = null;
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The retry count starts over on every start command.
    retryCount = 0;
    // Without a token, one is fetched first; otherwise globals load directly with the stored
    // token.
    if (TicketStore.instance.getToken(getApplicationContext()) == null)
      loadGroups(true);
    else observeTickets();
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Uses the stored token, so call this only once it is non-null.
   */
  public final void observeTickets() {
    ticketsSource = RemoteRepository.getInstance()
        .loadSecuredGlobals(TicketStore.instance.getToken(getApplicationContext()));
    ticketsSource.observeForever(ticketsObserver);
  }

  public final void loadGroups(final boolean skipIncrement) {
    // skipIncrement is true for the first attempt, so retryCount counts only repeat attempts.
    if (!skipIncrement) retryCount++;
    final LoginRequest loginRequest = new LoginRequest();
    loginRequest.setClientType(Integer.valueOf(2));
    loginRequest.setDeviceId(TicketStore.instance.getDeviceId(getApplicationContext()));
    groupsSource = RemoteRepository.getInstance().loadToken(loginRequest);
    groupsSource.observeForever(groupsObserver);
  }

  /*
   * Static accessors through which the observers reach the service's sources and steps.
   */

  public static LiveData<Resource<LoginResponse>> getGroupsSource(TicketsUpdateCheckService service) {
    return service.groupsSource;
  }

  public static void setGroupsSource(TicketsUpdateCheckService service, LiveData<Resource<LoginResponse>> source) {
    service.groupsSource = source;
  }

  public static LiveData<Resource<ConfigResponse>> getTicketsSource(TicketsUpdateCheckService service) {
    return service.ticketsSource;
  }

  public static void setTicketsSource(TicketsUpdateCheckService service, LiveData<Resource<ConfigResponse>> source) {
    service.ticketsSource = source;
  }

  public static int getRetryCount(TicketsUpdateCheckService service) {
    return service.retryCount;
  }

  public static void refreshTickets(TicketsUpdateCheckService service) {
    service.observeTickets();
  }

  public static void loadGroups(TicketsUpdateCheckService service, boolean skipIncrement) {
    service.loadGroups(skipIncrement);
  }
}
