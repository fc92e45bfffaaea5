/*
 * Response bodies implement this so that ResponseErrorMapper can read their ApiError.
 */
package app.data.repo;

import app.network.model.ApiError;

public interface ResponseWrapper {

    ApiError getError();
}
