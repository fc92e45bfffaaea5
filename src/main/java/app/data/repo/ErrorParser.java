package app.data.repo;

import retrofit2.Response;

/** Формирует объект {@link app.data.repo.Resource.ErrorType}
 * на основании ошибки с сервера */

public class ErrorParser<T extends ResponseWrapper> {

    /**
     * Accepts only responses whose body type extends ResponseWrapper.
     */
    public Resource.ErrorType parseError(Response<T> response) {
        throw null;
    }
}
