/*
 * Turns a Retrofit response into an ErrorType, or into null for success. An ApiError carried in
 * the body decides first. Otherwise the HTTP status is mapped.
 */
package app.data.repo;

import app.network.model.ApiError;

import retrofit2.Response;

public class ResponseErrorMapper extends ErrorParser<ResponseWrapper> {

    @Override
    public Resource.ErrorType parseError(Response<ResponseWrapper> response) {
        // For a non-2xx response Retrofit leaves body() null, so HTTP errors always go to
        // mapUnknownError. An ApiError in a 2xx body is reported as an error.
        if (response == null || response.body() == null || response.body().getError() == null) {
            return  mapUnknownError(response);
        } else {
            ApiError error = response.body().getError();
            // Code 5 is the only ApiError code with its own type; every other code maps to
            // JSON_ERROR.
            if (error.getCode() != 5) {
                return Resource.ErrorType.JSON_ERROR;
            } else {
                return Resource.ErrorType.API_ERROR_TOKEN_WRONG;
            }
        }
    }

    /**
     * Returns null only when response.isSuccessful() is true, and FetchCallback treats that null as success.
     */
    private Resource.ErrorType mapUnknownError(Response<ResponseWrapper> response) {
        if (response == null) {
            return Resource.ErrorType.UNEXPECTED;
        } else if (response.isSuccessful()) {
            // успешный ответ без ошибки
            return null;
        } else {
            int code = response.code();
            // The exact codes are checked before the ranges. For example, 418 gives BAD_REQUEST,
            // 503 gives SERVER_ERROR, and a 302, which is neither successful nor in 400 to 599,
            // gives UNEXPECTED.
            if (code == 404) {
                return Resource.ErrorType.FILE_NOT_FOUND;
            } else if (code == 403) {
                return Resource.ErrorType.ACCESS_DENIED;
            } else if (code == 401) {
                return Resource.ErrorType.AUTH_REQUIRED;
            } else if (code >= 400 && code < 500) {
                return Resource.ErrorType.BAD_REQUEST;
            } else if (response.code() >= 500 && response.code() < 600) {
                return Resource.ErrorType.SERVER_ERROR;
            } else {
                return Resource.ErrorType.UNEXPECTED;
            }
        }
    }
}
