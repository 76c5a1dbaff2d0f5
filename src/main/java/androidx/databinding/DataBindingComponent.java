package androidx.databinding;

/**
 * What the data binding compiler generates: getters for binding adapters that are instance
 * methods. The app's adapters (BindingAdapters) are all static, so there are none.
 */
public interface DataBindingComponent {
}
