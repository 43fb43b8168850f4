/*
 * Stand-in for android.databinding.DataBindingComponent of the data-binding runtime 3.x
 * (com.android.databinding:library 3.x is not served; 1.3.1's copy is kept off the class path).
 * The data-binding compiler generates it with a getter per instance binding adapter; the app's
 * adapters are all static, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
