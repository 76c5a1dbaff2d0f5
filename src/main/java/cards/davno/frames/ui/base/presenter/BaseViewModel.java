package cards.davno.frames.ui.base.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Loading and error states for the screen, and the subscriptions that end with the view model.
 */
public abstract class BaseViewModel extends ViewModel {
    protected final MutableLiveData<Boolean> obsLoading = new MutableLiveData<>();
    protected final MutableLiveData<Throwable> obsError = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LiveData<Boolean> getLoading() {
        return obsLoading;
    }

    public LiveData<Throwable> getError() {
        return obsError;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
        super.onCleared();
    }
}
