// Stands in for the insets listener state of material's BottomSheetBehavior.
package sheets;

public class SheetInsetsConfig {
    public Object behavior;
    public boolean applyGestureInsets;
}
