// Stands in for the class that androidx.savedstate's recreator runs again when its owner is recreated.
package androidx.lifecycle;

public class k_2 {
    public k_2() {
    }
}
