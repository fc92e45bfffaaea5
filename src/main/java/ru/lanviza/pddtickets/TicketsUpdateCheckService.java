/*
 * Background service that makes sure a token exists and then requests the secured globals config.
 * onStartCommand resets retryCount. It requests a token first when TicketStore has none; otherwise
 * it goes straight to the globals request. Each request returns a LiveData observed forever by an
 * observer built around this service. Those observers use the static accessors to read and replace
 * the sources, read retryCount and start the next step. onDestroy detaches both observers.
 */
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
  public LiveData<Resource<LoginResponse>> tokenSource;
  public LiveData<Resource<ConfigResponse>> globalsSource;
  /**
   * Each observer receives this service when it is built; neither is tied to a lifecycle, so each
   * stays attached until removed.
   */
  public Observer<Resource<LoginResponse>> tokenObserver = new TicketsLoadObserver(this);
  public Observer<Resource<ConfigResponse>> globalsObserver = new TokenRetryObserver(this);
  /**
   * Counts token requests made with skipIncrement false; onStartCommand puts it back to 0.
   */
  public int retryCount = 0;

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // The service is started, not bound; returning null refuses binding.
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Observers added with observeForever are not removed automatically. Without this step the
    // sources would keep holding the observers and the service they reference.
    if (globalsSource != null) {
      globalsSource.removeObserver(globalsObserver);
      globalsSource = null;
      globalsObserver = null;
    }
    if (tokenSource != null) {
      tokenSource.removeObserver(tokenObserver);
      tokenSource = null;
      tokenObserver = null;
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    retryCount = 0;
    if (TicketStore.instance.getToken(getApplicationContext()) == null)
      loadToken(true);
    else loadGlobals();
    // Returns the default start mode of Service.
    return super.onStartCommand(intent, flags, startId);
  }

  public final void loadGlobals() {
    // Each call replaces globalsSource without removing the observer from the previous source.
    globalsSource = RemoteRepository.getInstance()
        .loadSecuredGlobals(TicketStore.instance.getToken(getApplicationContext()));
    globalsSource.observeForever(globalsObserver);
  }

  public final void loadToken(final boolean skipIncrement) {
    // The first request from onStartCommand passes true and is not counted; each later call that
    // passes false raises retryCount by one.
    if (!skipIncrement) retryCount++;
    final LoginRequest loginRequest = new LoginRequest();
    loginRequest.setClientType(Integer.valueOf(2));
    loginRequest.setDeviceId(TicketStore.instance.getDeviceId(getApplicationContext()));
    tokenSource = RemoteRepository.getInstance().loadToken(loginRequest);
    // Replaces tokenSource in the same way as loadGlobals replaces globalsSource.
    tokenSource.observeForever(tokenObserver);
  }

  /*
   * Static accessors through which the observers reach the service's sources and steps.
   */

  public static LiveData<Resource<LoginResponse>> getTokenSource(TicketsUpdateCheckService service) {
    return service.tokenSource;
  }

  public static void setTokenSource(TicketsUpdateCheckService service, LiveData<Resource<LoginResponse>> source) {
    service.tokenSource = source;
  }

  public static LiveData<Resource<ConfigResponse>> getGlobalsSource(TicketsUpdateCheckService service) {
    return service.globalsSource;
  }

  public static void setGlobalsSource(TicketsUpdateCheckService service, LiveData<Resource<ConfigResponse>> source) {
    service.globalsSource = source;
  }

  public static int getRetryCount(TicketsUpdateCheckService service) {
    return service.retryCount;
  }

  public static void loadGlobals(TicketsUpdateCheckService service) {
    service.loadGlobals();
  }

  public static void loadToken(TicketsUpdateCheckService service, boolean skipIncrement) {
    service.loadToken(skipIncrement);
  }
}
