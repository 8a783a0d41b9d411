/* Stand-in for androidx.databinding's DataBindingComponent (data binding runtime is not served here). */
package androidx.databinding;

public interface DataBindingComponent {
}
