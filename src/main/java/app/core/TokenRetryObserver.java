/*
 * Receives the globals config result from the service's globals source, unregistering itself and
 * clearing that source once the status is no longer LOADING. SUCCESS stops the service whether or
 * not data arrived. ERROR with API_ERROR_TOKEN_WRONG may call loadToken again, and any other error
 * stops the service.
 */
package app.core;

import android.arch.lifecycle.Observer;

import android.support.annotation.Nullable;

import app.data.repo.Resource;
import app.exam.info.ConfigResponse;

import ru.lanviza.pddtickets.TicketsUpdateCheckService;

public class TokenRetryObserver implements Observer {

    public final TicketsUpdateCheckService service;

    public TokenRetryObserver(TicketsUpdateCheckService service) {
        this.service = service;
    }

    @Override
    public void onChanged(@Nullable Object data) {
        // A null result is ignored entirely, and a LOADING result falls through all three checks
        // without effect.
        Resource<ConfigResponse> config = (Resource<ConfigResponse>) data;
        if (config != null) {
            if (config.status != Resource.Status.LOADING && TicketsUpdateCheckService.getGlobalsSource(service) != null) {
                TicketsUpdateCheckService.getGlobalsSource(service).removeObserver(this);
                TicketsUpdateCheckService.setGlobalsSource(service, null);
            }

            // Data loaded
            if (config.status == Resource.Status.SUCCESS) {
                if (config.data != null) {
                    // Values are read but not used
                    config.data.getVersion().getQuestionsVersion().intValue();
                    config.data.getVersion().getRulesVersion().intValue();
                }
                service.stopSelf();
            }

            if (config.status == Resource.Status.ERROR) {
                if (config.error == Resource.ErrorType.API_ERROR_TOKEN_WRONG) {
                    // Retries via loadToken only while the count is below 1. A count of 0 allows
                    // one retry, and anything higher stops the service.
                    if (TicketsUpdateCheckService.getRetryCount(service) < 1) {
                        // By this point the observer has already left the globals source, so it
                        // receives no further config results from it.
                        TicketsUpdateCheckService.loadToken(service, false);
                    } else {
                        service.stopSelf();
                    }
                } else {
                    service.stopSelf();
                }
            }
        }
    }
}
