/*
 * An immutable holder of a status, optional data and an optional cause, built only through the
 * three factories, which fix the mix. success has data and no error, error has a cause and maybe
 * data, and loading has maybe data and no error. requireData and requireError turn a missing value
 * into an IllegalStateException that names the status.
 */
package cards.davno.frames.data.repository.component;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One state of a repository's data: still loading (with the cached data, if any), loaded, or
 * failed (with the cached data, if any, and the cause).
 */
public class Resource<T> {
    public enum Status {
        SUCCESS, ERROR, LOADING
    }

    @NonNull
    public final Status status;
    @Nullable
    public final T data;
    @Nullable
    private final Throwable error;

    private Resource(@NonNull Status status, @Nullable T data, @Nullable Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(@NonNull Throwable error, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, error);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    @NonNull
    public T requireData() {
        // For example, loading(null).requireData() throws with "Resource LOADING has no data".
        if (data == null) {
            throw new IllegalStateException("Resource " + status + " has no data");
        }
        return data;
    }

    @NonNull
    public Throwable requireError() {
        // success and loading never set an error, so this always throws for them.
        if (error == null) {
            throw new IllegalStateException("Resource " + status + " has no error");
        }
        return error;
    }
}
