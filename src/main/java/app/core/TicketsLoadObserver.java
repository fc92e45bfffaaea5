/*
 * Receives login results from the service's token source. Any non-LOADING result unregisters the
 * observer and nulls that source, SUCCESS with data saves the token and starts loadGlobals, and
 * ERROR stops the service.
 */
package app.core;

import android.arch.lifecycle.Observer;

import android.support.annotation.Nullable;

import app.auth.model.LoginResponse;
import app.data.repo.Resource;

import ru.lanviza.pddtickets.TicketsUpdateCheckService;

/**
 * Handles the login result. It detaches from the token source once the status leaves LOADING.
 */
public class TicketsLoadObserver implements Observer {

    public final TicketsUpdateCheckService service;

    public TicketsLoadObserver(TicketsUpdateCheckService service) {
        this.service = service;
    }

    @Override
    public void onChanged(@Nullable Object data) {
        // The unchecked cast only fixes the static type: an object that is not a Resource throws
        // ClassCastException here, while null passes through to the check below.
        Resource<LoginResponse> dataSource = (Resource<LoginResponse>) data;

        if (dataSource != null) {

            if (dataSource.status != Resource.Status.LOADING && TicketsUpdateCheckService.getTokenSource(service) != null) {
                TicketsUpdateCheckService.getTokenSource(service).removeObserver(this);
                TicketsUpdateCheckService.setTokenSource(service, null);
            }

            // Data loaded
            if (dataSource.data != null && dataSource.status == Resource.Status.SUCCESS) {
                // The token is saved before loadGlobals is called.
                TicketStore.INSTANCE.saveToken(service.getApplicationContext(), dataSource.data.getToken());
                // SUCCESS with null data matches neither branch, so the service is neither
                // advanced nor stopped.
                TicketsUpdateCheckService.loadGlobals(service);
            } else if (dataSource.status == Resource.Status.ERROR) {
                service.stopSelf();
            }
        }
    }
}
