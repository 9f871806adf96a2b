// Stand-in for androidx.databinding.DataBindingComponent (databinding, not served): a marker type.
package androidx.databinding;

public interface DataBindingComponent {
}
