/*
 * Packs many small behaviours into one class: kind picks the role, and value holds the object that
 * role works on, such as a cache, a map, a builder, an ad or a menu presenter. Each method casts
 * value to the type it needs, so a method works only on a holder of the matching kind. The backoff
 * role records retry delays per key in an LruCache. The interstitial callbacks consult that cache
 * and clear it on load. Their ad callbacks act only while the holder is the ad's active callback,
 * then call the ad's listener after leaving the ad's lock.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.viewpager.widget.ViewPager;

import ads.ActivityListener;
import ads.AdConfig;
import ads.AdKey;
import ads.AdListener;

import b1.b0_2;
// import b1.j0_2; (left out with onMenuItemSelected)

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;

import compat.ContentInfoBuilders;

import config.ConfigStore;
import config.ConfigValue;

import core.Assertions;
import core.Callbacks;
import core.FetchTask;


import app.scoring.PlayerGestureListener;

// import h.g0_2; (left out with onMenuItemSelected)
import host.HostActivity;


import internal.ActivityLifecycleCallbacks;
import internal.AdFactory;
import internal.AdFragment;
import internal.AdLoader;
import internal.AdSession;
import internal.AdTracker;
import internal.BackoffEntry;
import internal.BottomSheetHolder;
import internal.ConfigSnapshot;
import internal.ContentController;
import internal.InterstitialAd;
import internal.LruCache;
import internal.MenuCallbacks;
import internal.MenuRunnable;
import internal.FetchCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.text.StringsKt;

// import m.a3_2, m.o_2, m.v2_2; (left out with onMenuItemSelected)
import m.z0_2;

import menu.CascadingMenuInfo;
import menu.CascadingMenuPopup;

import n0.AccessibilityNodeProviderApi26;

import proto.SignedRequest;
import proto.SignedRequestBuilder;

import signing.Signer;

import states.AdStates;

import viewcompat.BuilderCompat;
import viewcompat.Compat;
import viewcompat.ContentInfoCompat;

import widget.ActionMenuPresenter;

/**
 * Holds one of several behaviours; which one is chosen by kind.
 */
public class TypedHolder implements OnApplyWindowInsetsListener, AccessibilityViewCommand, Callbacks, AdListener, MenuCallbacks, ViewPager.OnPageChangeListener, MenuItemHoverListener, MenuPresenter.Callback, MenuBuilder.Callback, z0_2, BuilderCompat, Compat {
    /**
     * Fixed at construction. It picks toString output and the branches of the ad callbacks; the
     * other methods depend on the type of value instead.
     */
    public final int kind;
    /**
     * Payload for the role chosen by kind; the constructors set its type, for example a
     * StringBuilder for 10 or a HashMap for 16.
     */
    public Object value; // Use Object to store all types

    /**
     * Shared holder of kind 8 whose value maps each activity weakly to its listeners; created on
     * the first successful registration.
     */
    public static TypedHolder lifecycleTracker;

    /**
     * Leaves value null; the caller must assign it, as registerActivityListener does.
     */
    public TypedHolder(int kind, boolean ignored) {
        this.kind = kind;
    }

    public TypedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 26 wraps a GestureDetector on the host, passing a null Handler.
     */
    public TypedHolder(HostActivity host, PlayerGestureListener listener) {
        this.kind = 26;
        this.value = new GestureDetector(host, listener, null);
    }

    /**
     * Kind 27 stores a new Signer built with 0; toString then reports the Signer class name.
     */
    public TypedHolder(Signer source) {
        this.kind = 27;
        this.value = new Signer(0);
    }

    /**
     * Kind 25 wraps a platform ContentInfo and throws NullPointerException for null before storing
     * it.
     */
    public TypedHolder(ContentInfo info) {
        this.kind = 25;
        Objects.requireNonNull(info);
        this.value = info;
    }

    /**
     * Kind 24 holds a ContentInfo.Builder that the setters below fill and build() turns into a
     * kind-25 holder.
     */
    public TypedHolder(ClipData data, int source) {
        this.kind = 24;
        this.value = ContentInfoBuilders.newBuilder(data, source);
    }

    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 17: {
                // Capacity for 100 entries at a load factor of 0.75
                int capacity = (int) Math.ceil(133.3333282470703) + 1;
                this.value = new LruCache(0.75F, capacity, true);
                break;
            }
            case 11:
                this.value = new ConfigSnapshot(ConfigStore.instance.current());
                break;
            case 16:
                this.value = new HashMap<>();
                break;
            case 28:
                // Picks the provider by platform level: API 26 and up get the newer
                // implementation, older ones the API 19 one.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.value = new AccessibilityNodeProviderApi26(this);
                } else {
                    this.value = new n0.AccessibilityNodeProviderApi19(this);
                }
                break;
            case 10:
                this.value = new StringBuilder();
                break;
            default:
                this.value = new LruCache(0);
        }
    }

    /**
     * Registers the lifecycle callbacks with the application once, on the first non-null activity,
     * and keeps listeners in sets per activity. Because the map is weak, an activity's set can go
     * once the activity is no longer referenced elsewhere.
     */
    public static void registerActivityListener(Activity activity, ActivityListener listener) {
        // A null activity is only logged at warn level; the listener is dropped.
        if (activity == null) {
            Log.println(Log.WARN, "AppBrain", "Activity not found from Context, couldn't register lifecycle listener. Mediated ads may not work optimally.");
            return;
        }

        if (lifecycleTracker == null) {
            TypedHolder holder = new TypedHolder(8, false);
            holder.value = new WeakHashMap<>();
            lifecycleTracker = holder;
            activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks(0, holder));
        }

        WeakHashMap<Activity, Set<ActivityListener>> listeners = (WeakHashMap<Activity, Set<ActivityListener>>) lifecycleTracker.value;

        // Destroyed activities get nothing added. Adding the same listener twice leaves one entry,
        // because each activity's listeners are kept in a set.
        if (!activity.isDestroyed()) {
            Set<ActivityListener> set = listeners.get(activity);
            if (set == null) {
                set = new HashSet<>();
                listeners.put(activity, set);
            }
            set.add(listener);
        }
    }

    private final void unusedWithArgument(int arg) { }
    private final void unusedFirst() { }
    private final void unusedSecond() { }
    private final void unusedThird() { }

    /**
     * Each value is divided by 1000 with integer truncation; for example 61999 and 2500 give
     * "time=61&delta=2".
     */
    public static String formatTimeDelta(long timeNow, long lastFetch) {
        return "time=" + timeNow / 1000 + "&delta=" + lastFetch / 1000;
    }

    /**
     * A non-null view replaces whatever the container held, centred; null clears the content
     * instead. Either way the controller is then told whether content is shown.
     */
    public void showView(View view) {
        BottomSheetHolder holder = (BottomSheetHolder) this.value;
        ContentController controller = holder.controller;
        boolean shown = view != null;
        if (!shown) {
            holder.clearContent();
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Keeps the view's own size when it has layout params, otherwise uses match-parent
            // width and wrap-content height, centred.
            FrameLayout.LayoutParams params = layoutParams == null ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new FrameLayout.LayoutParams(layoutParams);
            params.gravity = Gravity.CENTER;
            ViewGroup container = holder.views.container;
            container.removeAllViews();
            container.addView(view, params);
        }
        controller.setContentShown(shown);
    }

    // Doubles the backoff delay of the key, up to 256 seconds; entries idle for 30 minutes are dropped
    public synchronized void recordBackoff(Object obj) {
        // Expired entries are pruned before the update, so the cache does not keep stale keys.
        Iterator it = ((LruCache) value).values().iterator();
        while (it.hasNext()) {
            BackoffEntry entry = (BackoffEntry) it.next();
            // Example: an entry stamped at 10000 with delay 4000 is removed once the clock passes
            // 1,814,000.
            if (SystemClock.elapsedRealtime() > entry.timestamp + entry.delay + 1800000) {
                it.remove();
            }
        }
        BackoffEntry entry = (BackoffEntry) ((LruCache) value).remove(obj);
        if (entry == null) {
            entry = new BackoffEntry();
            entry.timestamp = SystemClock.elapsedRealtime();
            entry.delay = 2000L;
        } else {
            entry.timestamp = SystemClock.elapsedRealtime();
            long delay = entry.delay;
            // Example: 2000, 4000, 8000 … 128000 doubles to 256000; from 256000 the test fails and
            // the delay stays put.
            if (delay <= 128000) {
                entry.delay = delay * 2;
            }
        }
        ((LruCache) value).put(obj, entry);
    }

    /**
     * Collects callbacks per key while a fetch is running. The first caller for a key creates the
     * list and starts a FetchTask; later callers are appended, duplicates included. All of this
     * runs under the map's lock.
     */
    public void addPendingCallback(String str, FetchCallback callback) {
        synchronized ((HashMap<String, List<FetchCallback>>) value) {
            List<FetchCallback> list = ((HashMap<String, List<FetchCallback>>) value).get(str);
            if (list != null) {
                list.add(callback);
            } else {
                // The first caller for a key starts the fetch
                list = new ArrayList<FetchCallback>();
                list.add(callback);
                ((HashMap<String, List<FetchCallback>>) value).put(str, list);
                new FetchTask(this, str).execute(new Void[]{null});
            }
        }
    }

    /**
     * Always prefixes "&"; for example appendParam("a", "1") on "x" leaves "x&a=1".
     */
    public void appendParam(String key, String value) {
        StringsKt.append((StringBuilder) this.value, "&", key, "=", value);
    }

    /**
     * Writes a signature and version 1 into the request. It throws only when both flag bits are
     * already set; a request with just one of them is signed again.
     */
    public void setSignature(SignedRequestBuilder builder) {
        // Bit 0x10 marks the signature, bit 0x20 its version
        SignedRequest message = (SignedRequest) builder.b;
        if ((message.bitFields & 0x10) == 16 && (message.bitFields & 0x20) == 32) {
            throw new IllegalArgumentException("Already signed");
        }
        // The signature is computed from the message as it stands before the signature fields are
        // written.
        long milliseconds = Signer.sign(((SignedRequest) builder.f()).n());
        builder.d();
        SignedRequest signed = (SignedRequest) builder.b;
        signed.bitFields |= 16;
        signed.signature = milliseconds;
        builder.d();
        SignedRequest versioned = (SignedRequest) builder.b;
        versioned.bitFields |= 32;
        versioned.signatureVersion = 1;
    }

    /**
     * Returns the wait left for a key in the same clock units as recordBackoff: zero when no entry
     * exists, when the wait is over, or when the entry is past the 30-minute idle window.
     */
    public synchronized long remainingBackoff(Object obj) {
        BackoffEntry entry = (BackoffEntry) ((LruCache) value).get(obj);
        if (entry != null) {
            if (SystemClock.elapsedRealtime() <= entry.timestamp + entry.delay + 1800000) {
                // Example: timestamp 10000, delay 4000, clock 12500 gives 1500; at clock 15000 the
                // sum is negative and 0 is returned.
                long elapsedRealtime = entry.timestamp + entry.delay - SystemClock.elapsedRealtime();
                return elapsedRealtime >= 0 ? elapsedRealtime : 0;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
    public AccessibilityNodeInfoCompat findFocus(int focus) { return null; }
    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int id) { return null; }
    @Override public void onPageScrolled(int position, float offset, int offsetPixels) { }
    /**
     * Takes value as a b0_2 and calls P() on its l.
     */
    public void refresh() {
        ((b0_2) value).l.P();
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) { return false; }
    /**
     * Builds a new InterstitialAd from the config in value: a loader over its options, the
     * options' listener, the config's placement, and a setting made from the two given names.
     */
    @Override public Object createLoader() {
        AdLoader loader = new AdLoader(((AdConfig) value).options);
        AdListener listener = ((AdConfig) value).options.listener;
        ConfigValue setting = AdFactory.createSetting(0, "intldint", "intldsam");
        return new InterstitialAd(loader, setting, listener, ((AdConfig) value).placement);
    }
    @Override public void dispose() {
        ((AdSession) value).close();
    }

    /**
     * The built platform ContentInfo is wrapped as a kind-25 holder so the compat type can read it
     * through getClip and the other accessors.
     */
    @Override public ContentInfoCompat build() {
        return new ContentInfoCompat(new TypedHolder(((ContentInfo.Builder) value).build()));
    }
    @Override public void recycle() {
        AdSession.release((AdSession) value);
    }
    /**
     * Kind 5 ignores clicks. Otherwise the click is forwarded only when this holder is the ad's
     * active callback and the ad is showing; a holder that is no longer active is ignored.
     */
    @Override public void onAdClicked() {
        switch (kind) {
            case 5:
                break;
            default:
                InterstitialAd ad = (InterstitialAd) value;
                synchronized (ad) {
                    if (this == ad.activeCallback) {
                        boolean showing = ad.isShowing();
                        Assertions.check("Unexpected state in onInterstitialClick: ".concat(AdStates.toName(ad.state)), showing);
                        if (!showing) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                // The listener is called after leaving the ad's lock.
                AdListener listener = ad.listener;
                if (listener != null) {
                    listener.onAdClicked();
                }
                break;
        }
    }
    /**
     * Kind 5 finishes its activity. Otherwise the ad's finishShowing decides whether the close is
     * reported to the listener.
     */
    @Override public void onAdClosed(boolean missedImpression) {
        InterstitialAd ad;
        switch (kind) {
            case 5:
                ((Activity) value).finish();
                break;
            default:
                ad = (InterstitialAd) value;
                if (ad.finishShowing(this)) {
                    AdListener listener = ad.listener;
                    if (listener != null) {
                        listener.onAdClosed(missedImpression);
                    }
                }
                break;
        }
    }
    @Override public void onPageScrollStateChanged(int state) { }
    /**
     * Errors from a holder that is no longer active are dropped. While the ad is showing, the
     * error ends the show. In state 2 the placement's backoff grows and the ad returns to state 1.
     * Any other state fails the assertion, and the listener is not called.
     */
    @Override public void onAdFailedToLoad(int errorCode) {
        boolean handled;
        InterstitialAd ad;
        AdListener listener;
        switch (kind) {
            case 5:
                break;
            default:
                ad = (InterstitialAd) value;
                handled = false;
                synchronized (ad) {
                    if (this == ad.activeCallback) {
                        if (ad.isShowing()) {
                            Log.println(Log.WARN, "AppBrain", "Interstitial loading error while showing");
                            handled = ad.finishShowing(this);
                        } else {
                            int state = ad.state;
                            // Example: a second failure for the same key moves its delay from 2000
                            // to 4000 in the shared backoff cache.
                            if (state == 2) {
                                Assertions.check("wrappedListener.onAdFailedToLoad() should only be called when mediating", ad.mediator != null);
                                InterstitialAd.backoff.recordBackoff(ad.placement.key);
                                ad.setState(1);
                                handled = true;
                            } else {
                                Assertions.fail("Unexpected state in onInterstitialFailedToLoad: ".concat(AdStates.toName(state)));
                            }
                        }
                    } else {
                        return;
                    }
                }
                // The listener hears of the error only when one of the branches above handled it.
                if (handled) {
                    listener = ad.listener;
                    if (listener != null) {
                        listener.onAdFailedToLoad(errorCode);
                    }
                }
                break;
        }
    }
    /**
     * In state 2 a load clears the placement's backoff entry and moves the ad to state 3 before
     * telling the listener. Other states fail the assertion and return without notifying.
     */
    @Override public void onAdLoaded() {
        boolean loaded;
        InterstitialAd ad;
        AdListener listener;
        switch (kind) {
            case 5:
                break;
            default:
                ad = (InterstitialAd) value;
                synchronized (ad) {
                    if (this == ad.activeCallback) {
                        int state = ad.state;
                        if (state == 2) {
                            Assertions.check("wrappedListener.onAdLoaded() should only be called when mediating", ad.mediator != null);
                            TypedHolder backoff = InterstitialAd.backoff;
                            AdKey key = ad.placement.key;
                            // Locks the shared backoff holder because its recordBackoff and
                            // remainingBackoff methods are synchronized on that same object.
                            synchronized (backoff) {
                                ((LruCache) backoff.value).remove(key);
                            }
                            ad.setState(3);
                            loaded = true;
                        } else {
                            Assertions.fail("Unexpected state in onInterstitialLoaded: ".concat(AdStates.toName(state)));
                            return;
                        }
                    } else {
                        return;
                    }
                }
                if (loaded) {
                    listener = ad.listener;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
                break;
        }
    }
    /**
     * Forwarded under the same rule as clicks: active callback and showing, else the event is
     * dropped.
     */
    @Override public void onAdPresented() {
        switch (kind) {
            case 5:
                break;
            default:
                InterstitialAd ad = (InterstitialAd) value;
                synchronized (ad) {
                    if (this == ad.activeCallback) {
                        boolean showing = ad.isShowing();
                        Assertions.check("Unexpected state in onInterstitialPresented: ".concat(AdStates.toName(ad.state)), showing);
                        if (!showing) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                AdListener listener = ad.listener;
                if (listener != null) {
                    listener.onAdPresented();
                }
                break;
        }
    }

    /**
     * These accessors read the platform ContentInfo held by a kind-25 holder.
     */
    @Override public ClipData getClip() { return ((ContentInfo) value).getClip(); }
    @Override public ContentInfo getWrapped() { return (ContentInfo) value; }
    @Override public int getFlags() { return ((ContentInfo) value).getFlags(); }
    @Override public int getSource() { return ((ContentInfo) value).getSource(); }
    /**
     * These setters fill the builder held by a kind-24 holder.
     */
    @Override public void setLinkUri(Uri uri) { ContentInfoBuilders.setLinkUri((ContentInfo.Builder) value, uri); }
    @Override public void setExtras(Bundle bundle) { ContentInfoBuilders.setExtras((ContentInfo.Builder) value, bundle); }
    @Override public void setFlags(int flags) { ContentInfoBuilders.setFlags((ContentInfo.Builder) value, flags); }
    /**
     * Reads the fragment's "aid" argument, using -1 when it is absent, and reports it with code 4.
     */
    @Override public void finishAid() {
        AdTracker.report(((AdFragment) ((AdSession) value).fragment).getArguments().getInt("aid", -1), 4);
    }

    /**
     * Closing a submenu closes its root menu too, before the presenter's callback hears of it.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allClosing) {
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = ((ActionMenuPresenter) value).mCallback;
        if (callback != null) {
            callback.onCloseMenu(menu, allClosing);
        }
    }
    /**
     * The presenter's own root menu is not handled here. For a submenu, the item id is recorded
     * before the callback is asked, and false is returned when there is no callback.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        ActionMenuPresenter presenter = (ActionMenuPresenter) value;
        if (menu == presenter.mMenu) {
            return false;
        }
        SubMenuBuilder submenu = (SubMenuBuilder) menu;
        presenter.mOpenSubMenuId = submenu.getItem().getItemId();
        MenuPresenter.Callback callback = presenter.mCallback;
        return callback != null ? callback.onOpenSubMenu(menu) : false;
    }

    /**
     * Kind 25 shows the wrapped info, kind 10 the text built by appendParam, and kind 27 the
     * Signer class name.
     */
    @Override public String toString() {
        switch (kind) {
            case 25: {
                return "ContentInfoCompat{" + value + "}";
            }
            case 10: {
                return ((StringBuilder) value).toString();
            }
            case 27: {
                return Signer.class.getName();
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override public void onMenuModeChange(MenuBuilder menu) {
        // Left out of the build: ActionMenuView keeps its menu callback package-private, with no
        // accessor (README).
        /*
        j_2 menuPresenter = ((ActionMenuView) value).mMenuBuilderCallback;
        if (menuPresenter != null) {
            menuPresenter.onMenuModeChange(menu);
        }
        */
    }
    @Override public void onPageSelected(int position) { }
    /**
     * Cancels only the delayed action posted with this menu as its token.
     */
    @Override public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
        ((CascadingMenuPopup) value).mSubMenuHoverHandler.removeCallbacksAndMessages(menu);
    }
    /**
     * Schedules the delayed hover action for a hovered item. It first cancels every pending
     * message, then finds the hovered menu among the open cascade. If the menu is not open,
     * nothing is posted.
     */
    @Override public void onItemHoverEnter(MenuBuilder menu, MenuItem menuItem) {
        CascadingMenuPopup helper = (CascadingMenuPopup) value;
        Handler handler = helper.mSubMenuHoverHandler;
        handler.removeCallbacksAndMessages(null);
        ArrayList list = helper.mShowingMenus;
        int startIndex = -1;
        for (int index = 0; index < list.size(); index += 1) {
            Object entry = list.get(index);
            if (menu == ((CascadingMenuInfo) entry).menu) {
                startIndex = index;
                break;
            }
        }
        if (startIndex != -1) {
            // Hands the menu shown after the hovered one to the delayed hover action
            int nextIndex = startIndex + 1;
            CascadingMenuInfo callback = null;
            if (nextIndex < list.size()) {
                callback = (CascadingMenuInfo) list.get(nextIndex);
            }
            // The menu is the message token, so onItemHoverExit can cancel this post; it runs 200
            // ms later on the uptime clock.
            handler.postAtTime(new MenuRunnable(this, callback, menuItem, menu), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Left out of the build: ActionMenuView and Toolbar keep their click listeners and menu
        // host package-private, with no accessor (README).
        /*
        o_2 callback = ((ActionMenuView) value).mOnMenuItemClickListener;
        if (callback != null) {
            Toolbar toolbar = ((v2_2) callback).a;
            // Menu providers get the item first, in order; the first that handles it ends the
            // search.
            Iterator it = ((CopyOnWriteArrayList) toolbar.mMenuHostHelper.mMenuProviders).iterator();
            while (it.hasNext()) {
                if (((j0_2) it.next()).a.o(item)) {
                    return true;
                }
            }
            a3_2 callback2 = toolbar.mOnMenuItemClickListener;
            if (callback2 != null && ((g0_2) callback2).a.j.onMenuItemSelected(0, item)) {
                return true;
            }
        }
        */
        return false;
    }
    /**
     * The insets are passed back unchanged.
     */
    @Override public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Left out of the build: AppBarLayout keeps lastInsets private and getTopInset
        // package-private, with no accessor (README).
        /*
        AppBarLayout appBarLayout = (AppBarLayout) value;
        // Insets are kept only when the bar fits system windows; otherwise the stored insets
        // become null.
        WindowInsetsCompat inset = appBarLayout.getFitsSystemWindows() ? windowInsetsCompat : null;
        if (!Objects.equals(appBarLayout.lastInsets, inset)) {
            appBarLayout.lastInsets = inset;
            // Drawing is enabled only when there is a status bar foreground and a top inset to
            // paint it into.
            appBarLayout.setWillNotDraw(!(appBarLayout.statusBarForeground != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        */
        return windowInsetsCompat;
    }
    /**
     * Returns false, so the command is reported as not handled.
     */
    @Override public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // Left out of the build: SwipeDismissBehavior keeps swipeDirection package-private, with
        // no accessor (README).
        /*
        SwipeDismissBehavior seb = (SwipeDismissBehavior) value;
        if (seb.canSwipeDismissView(view)) {
            boolean isLayoutRtl = view.getLayoutDirection() == 1;
            int direction = seb.swipeDirection;
            // Slides the view a full width out: negative for a start-side swipe (0) in RTL or an
            // end-side swipe (1) in LTR, positive otherwise.
            int offset = (direction != 0 || !isLayoutRtl) && (direction != 1 || isLayoutRtl) ? view.getWidth() : -view.getWidth();
            WeakHashMap viewProperties = ViewCompat.a;
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0f);
            x3.e listener = seb.listener;
            if (listener != null) {
                listener.a(view);
            }
            return true;
        }
        */
        return false;
    }
}
