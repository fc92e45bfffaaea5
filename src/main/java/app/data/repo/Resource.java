/*
 * Pairs a loaded value with a Status and, for failures, an ErrorType, so LiveData observers can
 * tell loading, success and error apart; the static factories fix which fields each status
 * carries.
 */
package app.data.repo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Упаковка данных и дополнительной информации для LiveData*/

public class Resource <T> {

    /* Status of the resource */
    public enum Status {
        /**
         * LOADING is what every ResourceSource publishes first, before its DAO query emits.
         */
        SUCCESS,
        LOADING,
        ERROR
    }

    /* Specific error description for resource */
    public enum ErrorType {
        UNEXPECTED,
        CONNECTION_PROBLEM,
        FILE_NOT_FOUND,
        ACCESS_DENIED,
        SERVER_ERROR,
        BAD_REQUEST,
        AUTH_REQUIRED,
        API_ERROR_TOKEN_WRONG,
        JSON_ERROR,
        IO_EXCEPTION,
        ARCHIVE_EXTRACTION_PROBLEM
    }

    public final Status status;
    @Nullable
    public final T data;
    @Nullable
    public final ErrorType error;

    public Resource(@NonNull Status status, @Nullable T data, @Nullable ErrorType error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    /**
     * Only this factory sets error; data may still be passed along with the error type.
     */
    public static <T> Resource<T> error(@Nullable T data, @NonNull ErrorType errorType) {
        return new Resource<>(Status.ERROR, data, errorType);
    }

    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(Status.SUCCESS, data,null);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null);
    }
}
