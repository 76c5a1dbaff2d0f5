package cards.davno.frames.data.repository.component;

import io.reactivex.Observable;

/**
 * Data that lives on the server with a local copy: the copy is given at once, then the server's
 * data, which replaces the copy when it differs.
 */
public abstract class NetworkBoundRepository<T> {

    protected NetworkBoundRepository() {
        init();
    }

    /**
     * Runs once, before any other method of the repository.
     */
    protected abstract void init();

    /**
     * The local copy, or null when there is none.
     */
    protected abstract T fetchCachedData();

    protected abstract Observable<T> fetchRemoteData();

    protected abstract boolean isDataEqual(T freshData, T staleData);

    protected abstract void saveData(T data);

    /**
     * LOADING with the cached data (or none), then SUCCESS with the server's data, or ERROR with
     * the cached data when the server can't be reached. Each subscription reads the cache anew.
     */
    public Observable<Resource<T>> subscribeData() {
        return Observable.defer(() -> {
            T cachedData = fetchCachedData();
            Observable<Resource<T>> remote = fetchRemoteData()
                    .map(freshData -> {
                        if (!isDataEqual(freshData, cachedData)) {
                            saveData(freshData);
                        }
                        return Resource.success(freshData);
                    })
                    .onErrorReturn(error -> Resource.error(error, cachedData));
            return Observable.just(Resource.loading(cachedData)).concatWith(remote);
        });
    }
}
