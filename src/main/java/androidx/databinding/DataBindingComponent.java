package androidx.databinding;

/**
 * The build generates this for an app that uses data binding; this app declares no binding
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
