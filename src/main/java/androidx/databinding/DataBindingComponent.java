package androidx.databinding;

/**
 * The binding component that the data-binding runtime hands to every generated binding. The
 * app's binding adapters are all static, so it holds no adapter instances.
 */
public interface DataBindingComponent {
}
