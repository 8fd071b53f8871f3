// Stands in for the ad SDK's content controller.
package internal;

public class ContentController {
    public boolean shown;

    public void setContentShown(boolean shown) {
        this.shown = shown;
    }
}
