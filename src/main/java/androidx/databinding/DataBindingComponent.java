package androidx.databinding;

/**
 * Written by hand in place of the interface the data binding compiler generates. The app's layouts
 * use no binding adapters that need a component instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
