// Stands in for appcompat's ActionMenuPresenter fields (package-private there).
package widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public class ActionMenuPresenter {
    public MenuPresenter.Callback mCallback;
    public MenuBuilder mMenu;
    public int mOpenSubMenuId;
}
