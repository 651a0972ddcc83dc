package android.databinding;

/**
 * Data binding's component interface, written by hand in the form the binding compiler leaves.
 * It would hold a getter for each class of instance binding adapters; the app's layouts use none.
 */
public interface DataBindingComponent {
}
