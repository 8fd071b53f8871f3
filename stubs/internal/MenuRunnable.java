// Stands in for appcompat's CascadingMenuPopup hover action: closes the next menu and opens the hovered submenu.
package internal;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import app.util.TypedHolder;
import menu.CascadingMenuInfo;

public class MenuRunnable implements Runnable {
    final TypedHolder holder;
    final CascadingMenuInfo next;
    final MenuItem item;
    final MenuBuilder menu;

    public MenuRunnable(TypedHolder holder, CascadingMenuInfo next, MenuItem item, MenuBuilder menu) {
        this.holder = holder;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        // Unlike appcompat, which raises its close-immediately flag around this close, the stub
        // closes the next menu with no flag.
        if (next != null) {
            next.menu.close(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            // 4: keep the menu open while the submenu opens
            menu.performItemAction(item, 4);
        }
    }
}
