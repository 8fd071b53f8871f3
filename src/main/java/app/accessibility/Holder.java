/*
 * Holder is a general two-slot object: a fixed kind plus two untyped slots, primary and secondary,
 * which each constructor fills with the objects one group of methods needs. Each method casts the
 * slots to the types it expects, so a method works only on a Holder built by the matching
 * constructor. The groups cover saved-state registry bookkeeping, RecyclerView layout records and
 * span lookup tables, action-mode callbacks, window insets, install-referrer responses, event and
 * visit logs, and SOAP calls that sync puzzle, word and match data into a local MatchDatabase.
 * Several methods share a lock or a registry, so some call orders matter.
 */
package app.accessibility;

import android.animation.Animator;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.Choreographer;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.Insets;
import androidx.core.internal.view.SupportMenu;
import androidx.core.os.BundleKt;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistry;

import androidx.appcompat.view.SupportActionModeWrapper;

import logging.ErrorLogger;

import certs.TrustedCertFinder;

import collections.LongKeyedArray;
import collections.Markers;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ViewUtils;

import events.EventList;
import events.EventLog;
import events.ReferrerTask;
import events.SyncTrigger;
import events.VisitMap;

import typefaces.TypefaceResult; // a package named fonts would hide the platform fonts folder on the class path

import base.BaseFragment;
import fragments.FragmentManagerState;
import fragments.ActionModeCallbackWrapper;

import lists.BoundsCallback;
import lists.BoundsFlags;
import lists.BundleUtils;
import lists.LayoutRecord;
import lists.SpanItem;

import messages.MessageBuilder;

import navigation.Helpers;

import prefs.AppState;
import prefs.Logger;
import prefs.Options;
import prefs.Prefs;
import prefs.PrefsEditor;
import prefs.PrefsProvider;

import records.EventBuilder;
import records.EventRecord;
import records.VisitBuilder;
import records.VisitRecord;

import referrer.ReferrerClient;

import registry.StateRegistry;

import app.scoring.MatchDatabase;

import screens.ClassNameRegistry;
import screens.ActionModeFadeOutListener;
import host.HostActivity;
import screens.ActionModeDelegateState;

import sheets.SheetInsetsConfig;

import solver.Variable;

import tasks.PostedTask;

import tiles.NavGraph;
import tiles.NavDestination;

import app.util.TypedHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import javax.net.ssl.X509TrustManager;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Holder implements OnApplyWindowInsetsListener, TrustedCertFinder {
    /**
     * Fixed at construction. onApplyWindowInsets and toString switch on it, but the other methods
     * never check it and cast the slots directly, so calling a method on a Holder of the wrong
     * kind fails with a ClassCastException.
     */
    public final int kind;
    /**
     * What this slot holds depends on the constructor. downloadSudokus, uploadSudokuSetup,
     * uploadWordMatches, uploadWord and syncWordNumbers overwrite it with a fresh MatchDatabase on
     * every call, whatever it held before.
     */
    public Object primary;
    /**
     * Second slot, typed per constructor: for example the ContentValues that the download methods
     * reuse, the pending-queue owner's AppState, or the BoundsFlags shared by the visibility
     * checks.
     */
    public Object secondary;

    /** The web service's address; the system property service.url points the SOAP calls at another machine. */
    public static String serviceUrl() {
        return System.getProperty("service.url", "https://service.example/units.asmx");
    }

    /**
     * Leaves primary null, so this form only suits methods that read just secondary or that set
     * primary themselves before using it.
     */
    public Holder(int type, Object value) {
        this.kind = type;
        this.secondary = value;
    }

    public Holder(StateRegistry registry, int type) {
        this.kind = type;
        // Type 25 also builds a nested kind-24 Holder over the same registry and keeps it in
        // secondary, so both objects see one shared StateRegistry; any other type stores only the
        // registry.
        switch (type) {
            case 25:
                this.primary = registry;
                this.secondary = new Holder(registry, 24);
                return;
            default:
                this.primary = registry;
                return;
        }
    }

    /**
     * Handles the install-referrer service's answer code and then always tears the connection
     * down. Code 0 hands the response to the task, code 3 only logs, and any other code goes
     * straight to cleanup.
     */
    public void processReferrerResponse(int i) {
        ReferrerClient client = (ReferrerClient) this.primary;
        ReferrerTask task = (ReferrerTask) this.secondary;
        if (i == 0) {
            try {
                // An exception from handling the response is logged under its key and not
                // rethrown, so the unbind and latch release below still happen after a bad
                // response.
                ReferrerTask.handleResponse(task, client);
            } catch (Exception e) {
                Logger.logException("handle_referrer_resp", e);
            }
        } else if (i == 3) {
            Logger.log("developer error");
        }
        // The client moves to state 3 on every path, whether or not the response was handled.
        client.state = 3;
        try {
            if (client.connection != null) {
                Log.v("InstallReferrerClient", "Unbinding from service.");
                client.context.unbindService(client.connection);
                // Clearing the connection means a repeated call skips unbindService instead of
                // unbinding a connection twice.
                client.connection = null;
            }
        } finally {
            client.service = null;
            // Inside finally, so a thread blocked on the task's latch is released even when
            // unbindService throws; without it that waiter would block forever.
            task.latch.countDown();
        }
    }

    public Holder(ReferrerTask task, Context context, ReferrerClient client) {
        // Kind 9 keeps the task in secondary and the client in primary, which is the layout
        // processReferrerResponse casts to.
        this.kind = 9;
        this.secondary = task;
        this.primary = client;
    }

    public Holder(ActionModeDelegateState delegate, ActionModeCallbackWrapper callbackWrapper) {
        // Kind 13 holds the wrapper in primary and the delegate state in secondary;
        // onDestroyActionMode and onPrepareActionMode both rely on that layout.
        this.kind = 13;
        this.secondary = delegate;
        this.primary = callbackWrapper;
    }

    /**
     * Counts how many blocks of blockSize fit a run of total items; a final partial run is not
     * counted. Example: total 7, blockSize 3 gives two full blocks and a leftover run of 1,
     * then 1 + 1 is not above 3, so the result is 2.
     */
    public static int countBlocks(int total, int blockSize) {
        // With blockSize at or below zero, every item counts as a block and the trailing test adds
        // one more: total 3 with blockSize 0 gives 3 in the loop, then 1 + 1 > 0 adds a fourth,
        // for 4. A total of zero or less skips the loop.
        int runLength = 0;
        int blocks = 0;
        for (int i = 0; i < total; i++) {
            // With blockSize 1, every item closes a block at once, so total 5 gives 5 and the
            // trailing check adds nothing.
            if (++runLength == blockSize) {
                blocks++;
                runLength = 0;
            } else if (runLength > blockSize) {
                blocks++;
                runLength = 1;
            }
        }
        // A trailing run counts only when one more item would exceed blockSize; the loop leaves it
        // below blockSize, so a partial block adds none.
        if (runLength + 1 > blockSize) {
            blocks++;
        }
        return blocks;
    }

    /**
     * Takes every queued runnable out in one step and returns them, so the caller can run them
     * after the lock is released.
     */
    public static ArrayList getPendingRunnables(Holder holder) {
        ArrayList arrayList;
        synchronized (holder) {
            // Copy and clear happen under the same holder lock that enqueueIfActive takes, so a
            // runnable added concurrently lands either in this copy or in the emptied list
            // afterwards, never in neither.
            arrayList = new ArrayList<>((ArrayList) holder.primary);
            ((ArrayList) holder.primary).clear();
        }
        return arrayList;
    }

    /**
     * Walks the host's children from index i toward i2, which is exclusive, testing each child's
     * extent against the parent's. It returns the first child matching the preferred flags i3;
     * otherwise it returns the last child matching the fallback flags i4; otherwise null, which
     * includes the case i == i2.
     */
    public View findTargetView(int i, int i2, int i3, int i4) {
        BoundsFlags flags = (BoundsFlags) this.secondary;
        BoundsCallback callback = (BoundsCallback) this.primary;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        // The step follows the direction: i=0, i2=5 visits 0..4, while i=4, i2=-1 visits 4 down to
        // 0.
        int i5 = i2 > i ? 1 : -1;
        View view = null;
        for (; i != i2; i += i5) {
            View child;
            switch (callback.type) {
                case 0:
                    child = callback.host.getChildAt(i);
                    break;
                default:
                    child = callback.host.getChildAt(i);
                    break;
            }
            int childStart = callback.getChildStart(child);
            int childEnd = callback.getChildEnd(child);
            // The one BoundsFlags object in secondary is overwritten for each child, so after the
            // call it holds the bounds of the last child examined.
            flags.rvStart = parentStart;
            flags.rvEnd = parentEnd;
            flags.childStart = childStart;
            flags.childEnd = childEnd;
            // A zero mask turns that test off, so passing 0 for i3 means only the fallback search
            // runs.
            if (i3 != 0) {
                flags.flags = i3;
                if (flags.matches()) {
                    // A preferred match ends the walk at once, so later children are never
                    // measured.
                    return child;
                }
            }
            if (i4 != 0) {
                flags.flags = i4;
                if (flags.matches()) {
                    // A fallback match is only remembered and the walk goes on; a later match
                    // replaces it, so the result is the last fallback match in the walk's
                    // direction.
                    view = child;
                }
            }
        }
        return view;
    }

    /**
     * Ends an action mode: it tells the wrapped callback first, then drops any pending popup,
     * fades out the context view, clears the active mode and asks for fresh insets and back
     * handling.
     */
    public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
        ActionModeCallbackWrapper callbackWrapper = (ActionModeCallbackWrapper) this.primary;
        // The app callback receives the support wrapper for this mode, so it sees the same wrapper
        // type it got at creation.
        callbackWrapper.callback.onDestroyActionMode(callbackWrapper.getActionModeWrapper(mode));
        ActionModeDelegateState delegate = (ActionModeDelegateState) this.secondary;
        if (delegate.popup != null) {
            // The popup's scheduled show runnable is removed from the decor view so it cannot show
            // a popup for a mode that has already ended.
            delegate.window.getDecorView().removeCallbacks(delegate.showPopupRunnable);
        }
        if (delegate.contextView != null) {
            ViewPropertyAnimatorCompat fadeAnimation = delegate.fadeAnimation;
            if (fadeAnimation != null) {
                // Any fade still running is cancelled before a new one starts, so two animators
                // never drive the view's alpha at once.
                fadeAnimation.cancel();
            }
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(delegate.contextView);
            animator.alpha(0.0f);
            delegate.fadeAnimation = animator;
            // The fade is stored in the delegate so a later destroy can cancel it; the kind-2
            // listener gets this Holder to act when the fade ends.
            animator.setListener(new ActionModeFadeOutListener(2, this));
        }
        // Cleared only after the fade is set up, so a new mode started from here on sees no active
        // mode.
        delegate.actionMode = null;
        ViewGroup viewGroup = delegate.subDecor;
        // Insets are requested again on the sub-decor because the bar that was showing is going
        // away.
        ViewCompat.requestApplyInsets(viewGroup);
        delegate.refreshBackCallback();
    }

    /**
     * Removes the stored timestamp preference through an editor and commit.
     */
    public static void clearTimestampPref() {
        Prefs prefs = PrefsProvider.get(AppState.current.context);
        // A stored 0 counts the same as no value, so nothing is written when the key is absent or
        // already zero, and a commit is avoided.
        if (prefs.getLong("usrcmbtr_timestamp", 0L) != 0L) {
            PrefsEditor editor = new PrefsEditor(prefs);
            editor.remove("usrcmbtr_timestamp");
            AppState.commit(editor);
        }
    }

    /**
     * Reports whether the destination, or any entry that Helpers.hierarchy yields for it, has its
     * id in the HashSet in primary.
     */
    public boolean matchesDestination(NavDestination destination) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        for (Iterator it = Helpers.hierarchy(destination).iterator(); it.hasNext();) {
            NavDestination current = (NavDestination) it.next();
            if (((HashSet) this.primary).contains(current.info.id)) {
                // For a graph whose id is in the set, the match counts only when the destination
                // is that graph's start destination; otherwise the walk continues with the next
                // entry.
                if (current instanceof NavGraph) {
                    int id = destination.info.id;
                    // a group only matches when the destination is its start destination
                    if (id != Helpers.findStart((NavGraph) current).info.id) {
                        continue;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Queues a runnable for getPendingRunnables and reports whether it was accepted.
     */
    public static boolean enqueueIfActive(Holder holder, Runnable runnable) {
        synchronized (holder) {
            // Status 3 of the AppState in secondary rejects new work; false tells the caller the
            // runnable will not run from this queue.
            if (((AppState) holder.secondary).status == 3) {
                return false;
            }
            ((ArrayList) holder.primary).add(runnable);
            return true;
        }
    }

    /**
     * Kind 0 lets a ViewPager handle insets and then gives every page the same insets, reporting
     * per side the smallest inset any page left. Other kinds return the incoming insets as they
     * are.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 0: {
                ViewPager viewPager = (ViewPager) this.secondary;
                // The pager's own handling runs first; its result is what the children receive.
                WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
                if (applied.isConsumed()) {
                    // If the pager consumed the insets, nothing is left to pass to the pages.
                    return applied;
                }
                // The Rect in primary is reused on every dispatch instead of allocating one each
                // time, and it starts from the pager's result.
                Rect rect = (Rect) this.primary;
                rect.left = applied.getSystemWindowInsetLeft();
                rect.top = applied.getSystemWindowInsetTop();
                rect.right = applied.getSystemWindowInsetRight();
                rect.bottom = applied.getSystemWindowInsetBottom();
                int childCount = viewPager.getChildCount();
                for (int i2 = 0; i2 < childCount; i2++) {
                    // Every child receives the same applied insets, not what a previous child
                    // left, so no page can consume space meant for another.
                    WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i2), applied);
                    // Each side keeps the minimum: with a left inset of 48, if one page returns 0
                    // and another 48, the left side becomes 0. With no children, the Rect keeps
                    // the pager's values.
                    rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
                    rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
                    rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
                    rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
                }
                // The returned insets carry the per-side minimum gathered above.
                return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
            }
            default: {
                // Reads the sheet config, the view's relative padding and the system-bar and
                // gesture insets.
                SheetInsetsConfig config = (SheetInsetsConfig) this.primary;
                ViewUtils.RelativePadding padding = (ViewUtils.RelativePadding) this.secondary;
                int start = padding.start;
                int end = padding.end;
                int bottom = padding.bottom;
                Insets systemBars = insets.getInsets(7);
                Insets gestures = insets.getInsets(32);
                // Left out of the build: these fields and the peek-height update are private in
                // BottomSheetBehavior, with no public accessor (README).
                /*
                BottomSheetBehavior behavior = (BottomSheetBehavior) config.behavior;
                int top = systemBars.top;
                int right = systemBars.right;
                int left = systemBars.left;
                behavior.w = top;
                boolean isRtl = view.getLayoutDirection() == 1;
                int paddingBottom = view.getPaddingBottom();
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                boolean bottomPaddingApplied = behavior.o;
                if (bottomPaddingApplied) {
                    paddingBottom = (behavior.v = insets.getSystemWindowInsetBottom()) + bottom;
                }
                // In right-to-left layout the start and end paddings swap sides, so the left
                // padding takes end and the right takes start.
                int newLeft = behavior.p ? (isRtl ? end : start) + left : paddingLeft;
                int newRight = behavior.q ? (!isRtl ? end : start) + right : paddingRight;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                boolean marginsChanged;
                if (behavior.s && layoutParams.leftMargin != left) {
                    layoutParams.leftMargin = left;
                    marginsChanged = true;
                } else {
                    marginsChanged = false;
                }
                if (behavior.t && layoutParams.rightMargin != right) {
                    layoutParams.rightMargin = right;
                    marginsChanged = true;
                }
                if (behavior.u) {
                    int topMargin = layoutParams.topMargin;
                    int insetTop = systemBars.top;
                    if (topMargin != insetTop) {
                        layoutParams.topMargin = insetTop;
                        marginsChanged = true;
                    }
                }
                // Layout params are set only when a margin really changed, avoiding a layout pass
                // on every inset dispatch.
                if (marginsChanged) {
                    view.setLayoutParams(layoutParams);
                }
                view.setPadding(newLeft, view.getPaddingTop(), newRight, paddingBottom);
                boolean applyGestureInsets = config.applyGestureInsets;
                if (applyGestureInsets) {
                    behavior.m = gestures.bottom;
                }
                // The behavior is updated only when a value it reads, the bottom inset or gesture
                // inset, may have changed.
                if (bottomPaddingApplied || applyGestureInsets) {
                    behavior.N();
                }
                */
                return insets;
            }
        }
    }

    /**
     * The boolean is not used; both slots start null, so ensureCapacity allocates the lookup table
     * on first use.
     */
    public Holder(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Resets every slot in the int table in primary to -1 and drops the span item list; an
     * unallocated table is left as it is.
     */
    public void clearAll() {
        if (this.primary != null) {
            Arrays.fill((int[]) this.primary, -1);
        }
        this.secondary = null;
    }

    /**
     * Makes the int table in primary large enough that index i is valid, filling every new slot
     * with -1.
     */
    public void ensureCapacity(int i) {
        int[] iArr = (int[]) this.primary;
        if (iArr == null) {
            // The first allocation holds at least 11 slots: i=3 gives max(3,10)+1 = 11, and i=25
            // gives 26.
            int[] iArr2 = new int[(Math.max(i, 10) + 1)];
            this.primary = iArr2;
            Arrays.fill(iArr2, -1);
        } else if (i >= iArr.length) {
            int length = iArr.length;
            while (length <= i) {
                // Growth doubles until the length exceeds i: from 11 with i=30 it goes 22, then
                // 44.
                length *= 2;
            }
            int[] iArr3 = new int[length];
            this.primary = iArr3;
            System.arraycopy(iArr, 0, iArr3, 0, iArr.length);
            // Only the added tail is filled with -1; the old entries are copied unchanged.
            Arrays.fill(iArr3, iArr.length, iArr3.length, -1);
        }
    }

    /**
     * Opens i2 empty slots at index i, shifting later entries right and moving span items at or
     * after i up by i2.
     */
    public void insertRange(int i, int i2) {
        int[] lookup = (int[]) this.primary;
        // With no table, or a start past its end, this does nothing and span positions stay as
        // they are.
        if (lookup != null && i < lookup.length) {
            int end = i + i2;
            // Growing to index end first makes sure the shifted range fits.
            ensureCapacity(end);
            int[] grown = (int[]) this.primary;
            // Copies from i to end; the last i2 entries fall off the table. Example: length 11,
            // i=2, i2=3 moves slots 2..7 to 5..10.
            System.arraycopy(grown, i, grown, end, grown.length - i - i2);
            // The opened slots 2, 3 and 4 of that example become -1.
            Arrays.fill(grown, i, end, -1);
            List items = (ArrayList) this.secondary;
            if (items != null) {
                // In that example an item at position 5 moves to 8, while one at 1 stays.
                for (int j = items.size() - 1; j >= 0; j--) {
                    SpanItem item = (SpanItem) items.get(j);
                    int position = item.position;
                    if (position >= i) {
                        item.position = position + i2;
                    }
                }
            }
        }
    }

    /**
     * Removes i2 slots at index i, shifting later entries left and dropping or moving the span
     * items.
     */
    public void removeRange(int i, int i2) {
        int[] lookup = (int[]) this.primary;
        if (lookup != null && i < lookup.length) {
            int end = i + i2;
            ensureCapacity(end);
            int[] grown = (int[]) this.primary;
            // Entries from end onward move down to i; in the example i=2, i2=3, slot 5 becomes
            // slot 2.
            System.arraycopy(grown, end, grown, i, grown.length - i - i2);
            // The last i2 slots are freed by the shift and reset to -1.
            Arrays.fill(grown, grown.length - i2, grown.length, -1);
            List items = (ArrayList) this.secondary;
            if (items != null) {
                // The walk goes backward so removing an item by index does not skip the next one.
                for (int j = items.size() - 1; j >= 0; j--) {
                    SpanItem item = (SpanItem) items.get(j);
                    int position = item.position;
                    if (position >= i) {
                        // Items inside the removed range are dropped; items after it move down, so
                        // with i=2, i2=3 an item at 3 is removed and one at 7 becomes 4.
                        if (position < end) {
                            items.remove(j);
                        } else {
                            item.position = position - i2;
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts or restarts the visit stored under key str, logging a close event for an open
     * previous visit and an open event for the new one, then triggers a sync.
     */
    public void recordVisit(String str, String str2, String str3) {
        VisitMap visits = (VisitMap) ((TypedHolder) this.primary).value;
        VisitRecord visit = (VisitRecord) visits.get(str);
        if (visit != null) {
            int state = visit.state;
            // A visit already in state 1 or 2 is left as it is; only a sync is triggered and
            // nothing is logged.
            if (state == 1 || state == 2) {
                SyncTrigger.trigger(0L);
                return;
            }
        }
        // A visit still in state 0 is closed first, with an event of type 7 that carries its label
        // and elapsed time.
        if (visit != null && visit.state == 0) {
            long currentTimeMillis = System.currentTimeMillis();
            long startTime = visit.startTime;
            long elapsed = currentTimeMillis - startTime;
            // If the clock went backward so now is before the start, elapsed becomes 0 and the
            // formatted time uses now; otherwise it uses the start time and the real elapsed
            // value.
            if (elapsed < 0L) {
                elapsed = 0L;
            } else {
                currentTimeMillis = startTime;
            }
            String formatted = TypedHolder.formatTimeDelta(currentTimeMillis, elapsed);
            EventLog.instance.assemble(7, str, visit.label, formatted, false);
        }
        // The new visit's event goes into the log before the record is stored.
        EventLog.instance.assemble(1, str, str2, str3, false);
        VisitBuilder builder = (VisitBuilder) VisitRecord.DEFAULT.newBuilder();
        long currentTimeMillis2 = System.currentTimeMillis();
        builder.ensureMutable();
        VisitRecord started = (VisitRecord) builder.message;
        // Each field sets its own presence bit: 2 for start time, 4 for label, 8 for detail.
        started.bits |= 2;
        started.startTime = currentTimeMillis2;
        builder.setState(0);
        builder.ensureMutable();
        VisitRecord labelled = (VisitRecord) builder.message;
        // A null label or detail throws NullPointerException here, before the map is updated.
        str2.getClass();
        labelled.bits |= 4;
        labelled.label = str2;
        builder.ensureMutable();
        VisitRecord detailed = (VisitRecord) builder.message;
        str3.getClass();
        detailed.bits |= 8;
        detailed.detail = str3;
        // The new record replaces any previous one under the same key.
        visits.put(str, (VisitRecord) builder.build());
        SyncTrigger.trigger(0L);
    }

    /**
     * Returns the provider registered under the SavedStateHandlesProvider key, or null when none
     * is registered.
     */
    public SavedStateRegistry.SavedStateProvider getSavedStateProvider() {
        StateRegistry registry = (StateRegistry) this.primary;
        synchronized (registry.lock) {
            Iterator it = registry.providers.entrySet().iterator();
            while (true) {
                // found is reset for every entry, so only the entry with that exact key can be
                // returned.
                SavedStateRegistry.SavedStateProvider found = null;
                if (!it.hasNext()) {
                    return null;
                }
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                SavedStateRegistry.SavedStateProvider value = (SavedStateRegistry.SavedStateProvider) entry.getValue();
                if (Intrinsics.areEqual(key, "androidx.lifecycle.internal.SavedStateHandlesProvider")) {
                    found = value;
                }
                if (found != null) {
                    return found;
                }
            }
        }
    }

    /**
     * Clears only the SparseIntArray in primary; the one in secondary keeps its entries.
     */
    public void clearCounts() {
        ((SparseIntArray) this.primary).clear();
    }

    /**
     * Forwards to the registry's attach step; performRestore does the same when the registry is
     * not attached yet.
     */
    public void attachRegistry() {
        ((StateRegistry) this.primary).performAttach();
    }

    /**
     * Loads the registry's saved state from the bundle once, before the owner reaches STARTED.
     */
    public void performRestore(Bundle bundle) {
        StateRegistry registry = (StateRegistry) this.primary;
        LifecycleOwner owner = registry.owner;
        if (!registry.attached) {
            // Attaching first means a restore on a new registry does not need a separate attach
            // call.
            registry.performAttach();
        }
        // A restore at STARTED or later throws, because components may already have read state by
        // then.
        if (owner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
            if (!registry.restored) {
                Bundle bundle2 = null;
                // Only one case fails: the bundle has the key but its value is not a Bundle. A
                // null bundle or a missing key leaves the restored state null.
                if (!(bundle == null || !bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key") || (bundle2 = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")) != null)) {
                    BundleUtils.missingValue("androidx.lifecycle.BundlableSavedStateRegistry.key");
                    throw null;
                }
                registry.restoredState = bundle2;
                // Marked restored even when there was no state, so a second performRestore throws
                // and consumeRestoredState becomes legal.
                registry.restored = true;
                return;
            }
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        throw new IllegalStateException(("performRestore cannot be called when owner is " + owner.getLifecycle().getCurrentState()).toString());
    }

    /**
     * Tests a single view against the parent's bounds with a fixed flag mask, using the same
     * shared BoundsFlags as findTargetView.
     */
    public boolean isFullyVisible(View view) {
        BoundsFlags flags = (BoundsFlags) this.secondary;
        BoundsCallback callback = (BoundsCallback) this.primary;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int childStart = callback.getChildStart(view);
        int childEnd = callback.getChildEnd(view);
        flags.rvStart = parentStart;
        flags.rvEnd = parentEnd;
        flags.childStart = childStart;
        flags.childEnd = childEnd;
        flags.flags = 24579;
        return flags.matches();
    }

    /**
     * Writes every provider's current state, plus restored state nobody has consumed yet, under
     * one registry key in the bundle.
     */
    public void saveSavedState(Bundle bundle) {
        StateRegistry registry = (StateRegistry) this.primary;
        Bundle saved = BundleKt.bundleOf((Pair[]) Arrays.copyOf(new Pair[0], 0));
        Bundle restored = registry.restoredState;
        if (restored != null) {
            // Unconsumed restored state goes in first, so it survives another save; a provider's
            // fresh state then replaces any entry under the same key.
            saved.putAll(restored);
        }
        synchronized (registry.lock) {
            // Providers are called under the registry lock, so the set cannot change during the
            // save.
            for (Map.Entry entry : (Set<Map.Entry>) registry.providers.entrySet()) {
                BundleUtils.put(saved, (String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
            }
        }
        // An empty result adds nothing, so the bundle gets no registry entry at all.
        if (!saved.isEmpty()) {
            BundleUtils.put(bundle, "androidx.lifecycle.BundlableSavedStateRegistry.key", saved);
        }
    }

    /**
     * Adds a provider under a key; the check and the insert share one lock, so two concurrent
     * registrations for one key cannot both succeed.
     */
    public void registerSavedStateProvider(String str, SavedStateRegistry.SavedStateProvider provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        StateRegistry registry = (StateRegistry) this.primary;
        synchronized (registry.lock) {
            if (registry.providers.containsKey(str)) {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
            registry.providers.put(str, provider);
        }
    }

    /**
     * Clears bit 1 in the holder's layout record; a holder without a record is ignored.
     */
    public void clearDisappearedFlag(RecyclerView.ViewHolder viewHolderBase) {
        LayoutRecord record = (LayoutRecord) ((SimpleArrayMap) this.primary).get(viewHolderBase);
        if (record == null) {
            return;
        }
        record.flags &= ~1;
    }

    /**
     * Forgets a view holder in both stores: the long-keyed array in secondary and the
     * layout-record map in primary.
     */
    public void removeViewHolder(RecyclerView.ViewHolder viewHolderBase) {
        LongKeyedArray oldHolders = (LongKeyedArray) this.secondary;
        int i = oldHolders.size() - 1;
        while (i >= 0) {
            // Matching is by reference, and the scan runs from the end and stops at the first
            // match.
            if (viewHolderBase != oldHolders.valueAt(i)) {
                i--;
                continue;
            }
            Object[] values = oldHolders.values;
            Object value = values[i];
            Object removed = Markers.REMOVED;
            if (value != removed) {
                // The slot gets the REMOVED marker instead of being compacted now; the garbage
                // flag records that compaction is still owed.
                values[i] = removed;
                oldHolders.garbage = true;
            }
            break;
        }
        LayoutRecord record = (LayoutRecord) ((SimpleArrayMap) this.primary).remove(viewHolderBase);
        if (record != null) {
            // The record is reset before going back to the pool, so a later obtain never sees this
            // holder's flags or infos.
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            LayoutRecord.POOL.release(record);
        }
    }

    /**
     * Fetches puzzles from the Getsudoku SOAP call for the case string and stores each new one in
     * tbl_suokudo. It returns a status text, which on failure names the last step reached.
     */
    public String downloadSudokus(HostActivity hostActivity, String str) {
        ContentValues contentValues = (ContentValues) this.secondary;
        String str2 = null;
        try {
            // A new database object is made on every call and stored in primary, replacing
            // whatever was there.
            this.primary = new MatchDatabase(hostActivity);
            // str2 tracks the current step so the error text can tell where the call stopped.
            str2 = "Creating Request ....";
            SoapObject soapObject = new SoapObject("https://service.example/webservices/", "Getsudoku");
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setName("icase");
            propertyInfo.setValue(str);
            propertyInfo.setType(String.class);
            soapObject.addProperty(propertyInfo);
            // The request uses a SOAP 1.2 envelope with .NET-style encoding.
            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(soapObject);
            str2 = "Creating Call ...";
            HttpTransportSE httpTransportSE = new HttpTransportSE(serviceUrl());
            try {
                str2 = "Connecting ....";
                httpTransportSE.call("https://service.example/webservices/Getsudoku", soapSerializationEnvelope);
                str2 = "Retrieved Data ....";
                SoapObject bodyIn = (SoapObject) soapSerializationEnvelope.bodyIn;
                str2 = "Begin Process ....";
                // Rows are the children of the body's first property; zero rows gives the No Data
                // message.
                SoapObject soapObject2 = (SoapObject) bodyIn.getProperty(0);
                int propertyCount = soapObject2.getPropertyCount();
                if (propertyCount > 0) {
                    for (int i = 0; i < propertyCount; i++) {
                        // Each row's "|^|" separators become "*", then the row is split on a
                        // literal "*", so "a|^|b|^|c" gives fields a, b and c.
                        str2 = soapObject2.getProperty(i).toString().replace("|^|", "*");
                        String[] split = str2.split("\\*");
                        // Only rows whose first field is "0" are stored, using fields 1 to 5, 7, 9
                        // and 10; a shorter row throws, the catch below returns the error text,
                        // and rows inserted before it stay.
                        if ("0".equals(split[0])) {
                            contentValues.clear();
                            contentValues.put("snumbers", split[1]);
                            contentValues.put("isolution", split[2]);
                            contentValues.put("rownumber", split[3]);
                            contentValues.put("gamecreate", "usercreated");
                            contentValues.put("game_type", split[7]);
                            contentValues.put("game_size", split[10]);
                            contentValues.put("compnumids", split[9]);
                            contentValues.put("gamelevel", split[5]);
                            contentValues.put("slnnumbers", split[4]);
                            // solutions are always escaped and compared as text
                            String solution = DatabaseUtils.sqlEscapeString(split[2]);
                            if (((MatchDatabase) this.primary)
                                    .query(33, "",
                                    "select isolution from tbl_suokudo where isolution = " + solution
                                    + " and rownumber = " + DatabaseUtils.sqlEscapeString(split[3]), 0).isEmpty()) {
                                ((MatchDatabase) this.primary).insert("tbl_suokudo", contentValues);
                            }
                            str2 = "Updating games ....";
                        }
                    }
                    // The returned text is the last step string set, "Updating games ...." after a
                    // stored row, or else the last raw row text.
                    return str2;
                }
                return "No Data to Update ....!";
            } catch (Exception unused) {
                // Failures during the call or while processing rows return the error text with the
                // step reached.
                return "error!" + str2 + " Check internet connection.";
            }
        } catch (Exception unused2) {
            // Failures while building the request land here; the text is joined through
            // ErrorLogger.concat.
            return ErrorLogger.concat("error!", str2, " Check internet connection.");
        }
    }

    /**
     * Sends up to ten string fields from the list to the Setuploadsudoku SOAP call and returns the
     * server's last reply row as text, or an error text naming the step.
     */
    public String uploadSudokuSetup(HostActivity hostActivity, ArrayList arrayList) {
        String str = null;
        try {
            int size = arrayList.size();
            this.primary = new MatchDatabase(hostActivity);
            str = "Creating Request ....";
            SoapObject soapObject = new SoapObject("https://service.example/webservices/", "Setuploadsudoku");
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setName("str");
            // Indices 0 to 3 are always read, so a list with fewer than four items throws and the
            // outer catch returns an error text.
            propertyInfo.setValue(arrayList.get(0).toString());
            propertyInfo.setType(String.class);
            soapObject.addProperty(propertyInfo);
            PropertyInfo propertyInfo2 = new PropertyInfo();
            propertyInfo2.setName("str1");
            propertyInfo2.setValue(arrayList.get(1).toString());
            propertyInfo2.setType(String.class);
            soapObject.addProperty(propertyInfo2);
            PropertyInfo propertyInfo3 = new PropertyInfo();
            propertyInfo3.setName("str2");
            propertyInfo3.setValue(arrayList.get(2).toString());
            propertyInfo3.setType(String.class);
            soapObject.addProperty(propertyInfo3);
            PropertyInfo propertyInfo4 = new PropertyInfo();
            propertyInfo4.setName("str3");
            propertyInfo4.setValue(arrayList.get(3).toString());
            propertyInfo4.setType(String.class);
            soapObject.addProperty(propertyInfo4);
            PropertyInfo propertyInfo5 = new PropertyInfo();
            propertyInfo5.setName("str4");
            // str4 and str5 are filled only when the list has more than five items: a six-item
            // list sends items 4 and 5, a five-item list sends two empty strings.
            propertyInfo5.setValue(size > 5 ? arrayList.get(4).toString() : "");
            propertyInfo5.setType(String.class);
            soapObject.addProperty(propertyInfo5);
            PropertyInfo propertyInfo6 = new PropertyInfo();
            propertyInfo6.setName("str5");
            propertyInfo6.setValue(size > 5 ? arrayList.get(5).toString() : "");
            propertyInfo6.setType(String.class);
            soapObject.addProperty(propertyInfo6);
            PropertyInfo propertyInfo7 = new PropertyInfo();
            propertyInfo7.setName("str6");
            // str6 and str7 need more than seven items and str8 more than eight; otherwise they
            // are sent empty.
            propertyInfo7.setValue(size > 7 ? arrayList.get(6).toString() : "");
            propertyInfo7.setType(String.class);
            soapObject.addProperty(propertyInfo7);
            PropertyInfo propertyInfo8 = new PropertyInfo();
            propertyInfo8.setName("str7");
            propertyInfo8.setValue(size > 7 ? arrayList.get(7).toString() : "");
            propertyInfo8.setType(String.class);
            soapObject.addProperty(propertyInfo8);
            PropertyInfo propertyInfo9 = new PropertyInfo();
            propertyInfo9.setName("str8");
            propertyInfo9.setValue(size > 8 ? arrayList.get(8).toString() : "");
            propertyInfo9.setType(String.class);
            soapObject.addProperty(propertyInfo9);
            PropertyInfo propertyInfo10 = new PropertyInfo();
            propertyInfo10.setName("str9");
            // str9 always takes the last item, so in a six-item list it repeats item 5.
            propertyInfo10.setValue(arrayList.get(size - 1).toString());
            propertyInfo10.setType(String.class);
            soapObject.addProperty(propertyInfo10);
            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(soapObject);
            str = "Creating Call ...";
            HttpTransportSE httpTransportSE = new HttpTransportSE(serviceUrl());
            String str2;
            try {
                httpTransportSE.call("https://service.example/webservices/Setuploadsudoku", soapSerializationEnvelope);
                str2 = "Retrieved Data ....";
            } catch (Exception unused) {
                str = "Connecting ....";
                // A failed call returns the error text for the "Connecting ...." step.
                return "error!" + str + " Check internet connection.";
            }
            try {
                SoapObject soapObject2 = (SoapObject) soapSerializationEnvelope.bodyIn;
                str2 = "Begin Process ....";
                SoapObject soapObject3 = (SoapObject) soapObject2.getProperty(0);
                int propertyCount = soapObject3.getPropertyCount();
                if (propertyCount <= 0) {
                    return "No Data to Update ....!";
                }
                for (int i = 0; i < propertyCount; i++) {
                    str2 = soapObject3.getProperty(i).toString().replace("|^|", "*");
                    String[] split = str2.split("\\*");
                    // Each reply row is reduced to its first three fields joined with "-", so
                    // "0|^|12|^|ok" becomes "0-12-ok".
                    str2 = split[0] + "-" + split[1] + "-" + split[2];
                    if ("0".equals(split[0])) {
                        str2 = split[0] + "-" + split[1] + "-" + split[2];
                    }
                }
                // Only the last row's text is returned.
                return str2;
            } catch (Exception unused) {
                str = str2;
                return "error!" + str + " Check internet connection.";
            }
        } catch (Exception ex) {
            return ErrorLogger.concat("error!", str, " Check internet connection.");
        }
    }

    /**
     * Sends nine list fields to the SOAP method named by methodName and refills tbl_upd_matches
     * from the reply rows. Every exception is caught and dropped, so a caller sees neither success
     * nor failure, and rows already inserted stay.
     */
    public void uploadWordMatches(String methodName, HostActivity hostActivity, ArrayList arrayList) {
        ContentValues contentValues = (ContentValues) this.secondary;
        String[] strArr = new String[1];
        try {
            arrayList.size();
            this.primary = new MatchDatabase(hostActivity);
            // The method name also completes the SOAP action, which is the base namespace followed
            // by methodName.
            SoapObject soapObject = new SoapObject("https://service.example/webservices/", methodName);
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setName("i_code");
            // Items 0 to 8 are all read, so the list needs at least nine entries or the request is
            // never sent.
            propertyInfo.setValue(arrayList.get(0).toString());
            propertyInfo.setType(String.class);
            soapObject.addProperty(propertyInfo);
            PropertyInfo propertyInfo2 = new PropertyInfo();
            propertyInfo2.setName("ran_final");
            propertyInfo2.setValue(arrayList.get(1).toString());
            propertyInfo2.setType(String.class);
            soapObject.addProperty(propertyInfo2);
            PropertyInfo propertyInfo3 = new PropertyInfo();
            propertyInfo3.setName("txt_time");
            propertyInfo3.setValue(arrayList.get(2).toString());
            propertyInfo3.setType(String.class);
            soapObject.addProperty(propertyInfo3);
            PropertyInfo propertyInfo4 = new PropertyInfo();
            propertyInfo4.setName("txt_ed");
            propertyInfo4.setValue(arrayList.get(3).toString());
            propertyInfo4.setType(String.class);
            soapObject.addProperty(propertyInfo4);
            PropertyInfo propertyInfo5 = new PropertyInfo();
            propertyInfo5.setName("txt_players");
            propertyInfo5.setValue(arrayList.get(4).toString());
            propertyInfo5.setType(String.class);
            soapObject.addProperty(propertyInfo5);
            PropertyInfo propertyInfo6 = new PropertyInfo();
            propertyInfo6.setName("txt_score");
            propertyInfo6.setValue(arrayList.get(5).toString());
            propertyInfo6.setType(String.class);
            soapObject.addProperty(propertyInfo6);
            PropertyInfo propertyInfo7 = new PropertyInfo();
            propertyInfo7.setName("txt_comments");
            propertyInfo7.setValue(arrayList.get(6).toString());
            propertyInfo7.setType(String.class);
            soapObject.addProperty(propertyInfo7);
            PropertyInfo propertyInfo8 = new PropertyInfo();
            propertyInfo8.setName("chk_complete");
            propertyInfo8.setValue(arrayList.get(7).toString());
            propertyInfo8.setType(String.class);
            soapObject.addProperty(propertyInfo8);
            PropertyInfo propertyInfo9 = new PropertyInfo();
            propertyInfo9.setName("chk_filter");
            propertyInfo9.setValue(arrayList.get(8).toString());
            propertyInfo9.setType(String.class);
            soapObject.addProperty(propertyInfo9);
            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(soapObject);
            new HttpTransportSE(serviceUrl())
                    .call("https://service.example/webservices/".concat(methodName), soapSerializationEnvelope);
            SoapObject soapObject2 = (SoapObject) ((SoapObject) soapSerializationEnvelope.bodyIn).getProperty(0);
            int propertyCount = soapObject2.getPropertyCount();
            // deleteRecords runs only when the reply has rows, so an empty reply leaves the stored
            // matches as they were.
            if (propertyCount > 0) {
                ((MatchDatabase) this.primary).deleteRecords("tbl_upd_matches", "", strArr);
                for (int i = 0; i < propertyCount; i++) {
                    // Fields 0 to 7 of each row go to the match columns in order, from m_date to
                    // m_contact.
                    String[] split = soapObject2.getProperty(i).toString().replace("|^|", "*").split("\\*");
                    contentValues.clear();
                    contentValues.put("m_date", split[0]);
                    contentValues.put("m_players", split[1]);
                    contentValues.put("m_description", split[2]);
                    contentValues.put("m_score", split[3]);
                    contentValues.put("sys_id", split[4]);
                    contentValues.put("m_completed", split[5]);
                    contentValues.put("m_id_code", split[6]);
                    contentValues.put("m_contact", split[7]);
                    ((MatchDatabase) this.primary).insert("tbl_upd_matches", contentValues);
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Asks the trust manager in primary, through the Method in secondary, for the trust anchor of
     * a certificate and returns the anchor's certificate, or null when there is none.
     */
    @Override
    public X509Certificate findTrustedCert(X509Certificate cert) {
        try {
            // The method is invoked reflectively with the certificate as its only argument; a null
            // anchor gives null.
            TrustAnchor anchor = (TrustAnchor) ((Method) this.secondary).invoke((X509TrustManager) this.primary, cert);
            if (anchor != null) {
                return anchor.getTrustedCert();
            }
        } catch (IllegalAccessException e) {
            // An access failure is treated as impossible and becomes an AssertionError instead of
            // a null result.
            throw new AssertionError();
        } catch (InvocationTargetException e2) {
            // a failed lookup counts as no trusted certificate
        }
        return null;
    }

    /**
     * Sends three list fields to the Setuploadword SOAP call and returns the last reply row's
     * first two fields joined with "-", "No Data to Update ....!" for an empty reply, or an error
     * text.
     */
    public String uploadWord(HostActivity hostActivity, ArrayList arrayList) {
        String str = null;
        SoapSerializationEnvelope soapSerializationEnvelope;
        HttpTransportSE httpTransportSE;
        try {
            arrayList.size();
            this.primary = new MatchDatabase(hostActivity);
            str = "Creating Request ....";
            SoapObject soapObject = new SoapObject("https://service.example/webservices/", "Setuploadword");
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setName("str");
            propertyInfo.setValue(arrayList.get(0).toString());
            propertyInfo.setType(String.class);
            soapObject.addProperty(propertyInfo);
            PropertyInfo propertyInfo2 = new PropertyInfo();
            propertyInfo2.setName("str1");
            propertyInfo2.setValue(arrayList.get(1).toString());
            propertyInfo2.setType(String.class);
            soapObject.addProperty(propertyInfo2);
            PropertyInfo propertyInfo3 = new PropertyInfo();
            propertyInfo3.setName("str2");
            propertyInfo3.setValue(arrayList.get(2).toString());
            propertyInfo3.setType(String.class);
            soapObject.addProperty(propertyInfo3);
            // This call uses a SOAP 1.1 envelope, unlike the 1.2 envelope of the sudoku calls.
            soapSerializationEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(soapObject);
            str = "Creating Call ...";
            httpTransportSE = new HttpTransportSE(serviceUrl());
            str = "Connecting ....";
        } catch (Exception unused) {
            return ErrorLogger.concat("error!", str, " Check internet connection.");
        }
        try {
            httpTransportSE.call("https://service.example/webservices/Setuploadword", soapSerializationEnvelope);
            str = "Retrieved Data ....";
            SoapObject bodyIn = (SoapObject) soapSerializationEnvelope.bodyIn;
            str = "Begin Process ....";
            SoapObject soapObject2 = (SoapObject) bodyIn.getProperty(0);
            int propertyCount = soapObject2.getPropertyCount();
            if (propertyCount > 0) {
                for (int i = 0; i < propertyCount; i++) {
                    str = soapObject2.getProperty(i).toString().replace("|^|", "*");
                    String[] split = str.split("\\*");
                    // A row "7|^|done" yields "7-done"; only the last row's text survives the
                    // loop.
                    str = split[0] + "-" + split[1];
                    str = split[0] + "-" + split[1];
                }
                return str;
            }
            return "No Data to Update ....!";
        } catch (Exception unused) {
            return "error!" + str + " Check internet connection.";
        }
    }

    public void prepare() {
    }

    /**
     * Builds an event record through buildEventRecord and appends it to the list in secondary.
     */
    public void assemble(int i, String str, String str2, String str3, boolean z) {
        MessageBuilder builder = buildEventRecord(str, i, str2, str3);
        // Only type 4 can carry the marked flag, set with presence bit 0x80; z is ignored for
        // other types.
        if (i == 4 && z) {
            builder.ensureMutable();
            EventRecord record = (EventRecord) builder.message;
            record.bits |= 0x80;
            record.marked = true;
        }
        // buildEventRecord throws for a type outside 1 to 8, so nothing is appended in that case.
        EventRecord event = (EventRecord) builder.build();
        ((List) this.secondary).add(event);
    }

    /**
     * Stores the post-layout info for a view holder, creating a pooled record on first use.
     */
    public void addPostLayoutInfo(RecyclerView.ViewHolder viewHolderBase, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        SimpleArrayMap map = (SimpleArrayMap) this.primary;
        LayoutRecord record = (LayoutRecord) map.get(viewHolderBase);
        if (record == null) {
            record = LayoutRecord.obtain();
            map.put(viewHolderBase, record);
        }
        record.postInfo = info;
        // Bit 8 marks the post info as present; getChangeFlags with 8 later reads and clears it.
        record.flags |= 8;
    }

    public void release() {
    }

    /**
     * Uses the fragment manager state in secondary and the listener list in primary that the
     * FragmentManagerState constructor created.
     */
    public void propagateLoading(boolean z) {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.secondary;
        BaseFragment baseFragment = fragmentManager.parent;
        if (baseFragment != null) {
            // Left out of the build: FragmentManager keeps its lifecycle dispatcher package-private (README).
            // baseFragment.getChildRules().lifecycleDispatcher.propagateLoading(true);
        }
        // A CopyOnWriteArrayList iterator works on a snapshot, so listeners added or removed
        // during this pass do not change it.
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        // With no listeners registered, the method returns without doing anything more.
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    /**
     * Same dispatch shape as propagateLoading, over the same listener list in primary.
     */
    public void propagateReady(boolean z) {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.secondary;
        HostActivity activity = fragmentManager.host.activity;
        BaseFragment baseFragment = fragmentManager.parent;
        if (baseFragment != null) {
            // baseFragment.getChildRules().lifecycleDispatcher.propagateReady(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    /**
     * Same dispatch shape as propagateLoading, over the same listener list.
     */
    public void propagateError(boolean z) {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.secondary;
        BaseFragment baseFragment = fragmentManager.parent;
        if (baseFragment != null) {
            // baseFragment.getChildRules().lifecycleDispatcher.propagateError(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    /**
     * Same dispatch shape as propagateLoading; an empty listener list makes it a no-op.
     */
    public void propagatePaused(boolean z) {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.secondary;
        BaseFragment baseFragment = fragmentManager.parent;
        if (baseFragment != null) {
            // baseFragment.getChildRules().lifecycleDispatcher.propagatePaused(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    /**
     * Same dispatch shape as propagateLoading.
     */
    public void propagateStopped(boolean z) {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.secondary;
        BaseFragment baseFragment = fragmentManager.parent;
        if (baseFragment != null) {
            // baseFragment.getChildRules().lifecycleDispatcher.propagateStopped(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    /**
     * Same dispatch shape as propagateLoading.
     */
    public void propagateStarted(boolean z) {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.secondary;
        BaseFragment baseFragment = fragmentManager.parent;
        if (baseFragment != null) {
            // baseFragment.getChildRules().lifecycleDispatcher.propagateStarted(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    /**
     * Same dispatch shape as propagateLoading, over the listener list in primary.
     */
    public void propagateFocus(boolean z) {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.secondary;
        HostActivity activity = fragmentManager.host.activity;
        BaseFragment baseFragment = fragmentManager.parent;
        if (baseFragment != null) {
            // baseFragment.getChildRules().lifecycleDispatcher.propagateFocus(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    /**
     * Same dispatch shape as propagateLoading.
     */
    public void propagateVisible(boolean z) {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.secondary;
        BaseFragment baseFragment = fragmentManager.parent;
        if (baseFragment != null) {
            // baseFragment.getChildRules().lifecycleDispatcher.propagateVisible(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    /**
     * Kind 15 prints the two slots as lower and upper bounds, and kind 27 prints a variable's
     * first nine values followed by the variable; all other kinds use Object's text.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 15:
                return "Bounds{lower=" + this.primary + " upper=" + this.secondary + "}";
            case 27: {
                Variable variable = (Variable) this.primary;
                String str = "[ ";
                // A null variable prints as "[ ] null", with no values between the brackets.
                if (variable != null) {
                    for (int i = 0; i < 9; i++) {
                        str = str + variable.values[i] + " ";
                    }
                }
                return str + "] " + variable;
            }
            default:
                return super.toString();
        }
    }

    /**
     * Same dispatch shape as propagateLoading.
     */
    public void propagateSelected(boolean z) {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.secondary;
        BaseFragment baseFragment = fragmentManager.parent;
        if (baseFragment != null) {
            // baseFragment.getChildRules().lifecycleDispatcher.propagateSelected(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    /**
     * Same dispatch shape as propagateLoading.
     */
    public void propagateEnabled(boolean z) {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.secondary;
        BaseFragment baseFragment = fragmentManager.parent;
        if (baseFragment != null) {
            // baseFragment.getChildRules().lifecycleDispatcher.propagateEnabled(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    /**
     * Same dispatch shape as propagateLoading.
     */
    public void propagateRefresh(boolean z) {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.secondary;
        BaseFragment baseFragment = fragmentManager.parent;
        if (baseFragment != null) {
            // baseFragment.getChildRules().lifecycleDispatcher.propagateRefresh(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    /**
     * Same dispatch shape as propagateLoading.
     */
    public void propagateClosed(boolean z) {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.secondary;
        BaseFragment baseFragment = fragmentManager.parent;
        if (baseFragment != null) {
            // baseFragment.getChildRules().lifecycleDispatcher.propagateClosed(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    /**
     * Same dispatch shape as propagateLoading.
     */
    public void propagateDismissed(boolean z) {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.secondary;
        BaseFragment baseFragment = fragmentManager.parent;
        if (baseFragment != null) {
            // baseFragment.getChildRules().lifecycleDispatcher.propagateDismissed(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    /**
     * Same dispatch shape as propagateLoading.
     */
    public void propagateHidden(boolean z) {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.secondary;
        BaseFragment baseFragment = fragmentManager.parent;
        if (baseFragment != null) {
            // baseFragment.getChildRules().lifecycleDispatcher.propagateHidden(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    /**
     * Passes a typeface load result to the TypedHolder in primary by posting to the Handler in
     * secondary, so the follow-up runs on that handler's thread, not on the caller's.
     */
    public void onTypefaceLoaded(TypefaceResult result) {
        Handler handler = (Handler) this.secondary;
        TypedHolder typedHolder = (TypedHolder) this.primary;
        int status = result.status;
        // Status 0 posts the loaded typeface; any other status posts a task that carries the
        // status code.
        if (status == 0) {
            Typeface typeface = result.typeface;
            handler.post(new PostedTask(typedHolder, 14, typeface));
            return;
        }
        handler.post(new com.google.android.material.datepicker.g_2(typedHolder, status, 3));
    }

    public Holder(FragmentManagerState fragmentManager) {
        // Kind 4 pairs the fragment manager state with a new empty listener list used by the
        // propagate methods.
        this.kind = 4;
        this.primary = new CopyOnWriteArrayList<>();
        this.secondary = fragmentManager;
    }

    /**
     * Fetches word rows from the Getwordnum SOAP call, replaces the stored system-1 and system-2
     * words, and records a data version. It returns a status text or an error text naming the
     * step.
     */
    public String syncWordNumbers(HostActivity hostActivity, String str, Integer num) {
        // The extra argument sent to the service is fixed at -99 for every call.
        Integer extra = -99;
        ContentValues contentValues = (ContentValues) this.secondary;
        String str2 = null;
        SoapSerializationEnvelope soapSerializationEnvelope;
        HttpTransportSE httpTransportSE;
        try {
            this.primary = new MatchDatabase(hostActivity);
            str2 = "Creating Request ....";
            SoapObject soapObject = new SoapObject("https://service.example/webservices/", "Getwordnum");
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setName("icase");
            propertyInfo.setValue(str);
            propertyInfo.setType(String.class);
            soapObject.addProperty(propertyInfo);
            PropertyInfo propertyInfo2 = new PropertyInfo();
            propertyInfo2.setName("isys");
            propertyInfo2.setValue(num.toString());
            propertyInfo2.setType(String.class);
            soapObject.addProperty(propertyInfo2);
            PropertyInfo propertyInfo3 = new PropertyInfo();
            propertyInfo3.setName("iextra");
            propertyInfo3.setValue(extra.toString());
            propertyInfo3.setType(String.class);
            soapObject.addProperty(propertyInfo3);
            // Like uploadWord, this call uses a SOAP 1.1 envelope.
            soapSerializationEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(soapObject);
            str2 = "Creating Call ...";
            httpTransportSE = new HttpTransportSE(serviceUrl());
            str2 = "Connecting ....";
        } catch (Exception unused) {
            return ErrorLogger.concat("error!", str2, " Check internet connection.");
        }
        try {
            httpTransportSE.call("https://service.example/webservices/Getwordnum", soapSerializationEnvelope);
            str2 = "Retrieved Data ....";
            SoapObject bodyIn = (SoapObject) soapSerializationEnvelope.bodyIn;
            str2 = "Begin Process ....";
            SoapObject soapObject2 = (SoapObject) bodyIn.getProperty(0);
            int propertyCount = soapObject2.getPropertyCount();
            if (propertyCount <= 0) {
                return "No Data to Update ....!";
            }
            // Stored rows with ssytem 1 or 2 are deleted only when the reply has rows, so an empty
            // reply keeps the current words.
            SQLiteDatabase writableDatabase = ((MatchDatabase) this.primary).getWritableDatabase();
            try {
                writableDatabase.execSQL("delete from tbl_wordguess where ssytem in (1,2)");
            } catch (SQLException e) {
                // A failed delete is printed and the sync goes on, inserting the new rows next to
                // whatever remains.
                e.printStackTrace();
            } finally {
                if (writableDatabase != null && writableDatabase.isOpen()) {
                    // The database handle opened for the delete is closed here; the inserts below
                    // go through MatchDatabase calls.
                    writableDatabase.close();
                }
            }
            // Holds the version from the last type-0 row; "0" means no version was seen.
            String str7 = "0";
            for (int i = 0; i < propertyCount; i++) {
                str2 = soapObject2.getProperty(i).toString().replace("|^|", "*");
                String[] split = str2.split("\\*");
                String recordType = split[0];
                // Rows of type 0 and 1 are stored; other types are skipped, including their
                // version field.
                if (recordType.equals("0") || recordType.equals("1")) {
                    contentValues.clear();
                    contentValues.put("gword", split[2]);
                    contentValues.put("wlegth", split[3]);
                    contentValues.put("ssytem", split[4]);
                    contentValues.put("svalue", split[5]);
                    contentValues.put("extra1", split[6]);
                    // Field 6 fills both extra columns.
                    contentValues.put("extra2", split[6]);
                    // The lookup compares upper-cased text with the value escaped, among rows with
                    // ssytem 0, and the insert happens only when no such row exists.
                    if (((MatchDatabase) this.primary)
                            .query(31, "",
                            "select gword from tbl_wordguess where upper(gword) = " + DatabaseUtils.sqlEscapeString(split[1].toUpperCase())
                            + " and ssytem = 0", 0).isEmpty()) {
                        ((MatchDatabase) this.primary).insert("tbl_wordguess", contentValues);
                    }
                    if (split[0].equals("0")) {
                        // A later type-0 row overwrites the version, so with versions 5 and then 6
                        // the stored value is 6.
                        str7 = split[6];
                    }
                    str2 = "Updating games ....";
                }
            }
            // The version table is updated only when a type-0 row supplied a value other than "0".
            if (!str7.equals("0")) {
                contentValues.clear();
                String[] strArr = new String[1];
                contentValues.put("extra", str7);
                ((MatchDatabase) this.primary).update("tbl_dbversion", contentValues, "", strArr);
            }
            return str2;
        } catch (Exception unused) {
            return "error!" + str2 + " Check internet connection.";
        }
    }

    /**
     * Returns and clears the pre info (i = 4) or post info (i = 8) recorded for a view holder,
     * recycling the record once neither remains. A holder without a record, or without that bit
     * set, gives null.
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo getChangeFlags(RecyclerView.ViewHolder viewHolderBase, int i) {
        SimpleArrayMap map = (SimpleArrayMap) this.primary;
        int index = map.indexOfKey(viewHolderBase);
        if (index >= 0) {
            LayoutRecord record = (LayoutRecord) map.valueAt(index);
            if (record != null) {
                int flags = record.flags;
                if ((flags & i) != 0) {
                    // The requested bit is cleared before the info is read, so a second call with
                    // the same flag returns null.
                    int remaining = record.flags = flags & ~i;
                    RecyclerView.ItemAnimator.ItemHolderInfo info;
                    if (i == 4) {
                        info = record.preInfo;
                    } else {
                        if (i != 8) {
                            // Any flag other than 4 or 8 that is set in the record throws, and by
                            // then its bit is already cleared.
                            throw new IllegalArgumentException("Must provide flag PRE or POST");
                        }
                        info = record.postInfo;
                    }
                    // Mask 12 covers both 4 and 8: with flags 12, taking 4 leaves 8 and keeps the
                    // record; taking 8 later leaves 0, so the record leaves the map and goes back
                    // to the pool.
                    if ((remaining & 12) == 0) {
                        map.removeAt(index);
                        record.flags = 0;
                        record.preInfo = null;
                        record.postInfo = null;
                        LayoutRecord.POOL.release(record);
                    }
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Generic form: the caller picks the kind and both slots, and must match the layout that the
     * methods for that kind cast to.
     */
    public Holder(Object obj, int type, Object obj2) {
        this.kind = type;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Prepares an action mode by passing the support wrapper and a wrapped menu to the app
     * callback and returning its answer.
     */
    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        ViewGroup viewGroup = ((ActionModeDelegateState) this.secondary).subDecor;
        // Insets are requested again on the sub-decor before the callback may change the bar.
        ViewCompat.requestApplyInsets(viewGroup);
        ActionModeCallbackWrapper callbackWrapper = (ActionModeCallbackWrapper) this.primary;
        ActionMode.Callback callback = callbackWrapper.callback;
        SupportActionModeWrapper wrapper = callbackWrapper.getActionModeWrapper(mode);
        SimpleArrayMap menus = callbackWrapper.menus;
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            // Wrappers are cached per framework menu, so repeated prepares reuse one wrapper
            // instead of building a new one each time.
            wrappedMenu = new MenuWrapperICS(callbackWrapper.context, (SupportMenu) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onPrepareActionMode(wrapper, wrappedMenu);
    }

    /**
     * Builds an event record with a name, a mapped type, two clock readings and two text fields,
     * each with its own presence bit, and returns the builder so callers can add more fields.
     */
    public static EventBuilder buildEventRecord(String str, int i, String str2, String str3) {
        EventBuilder builder = (EventBuilder) EventRecord.DEFAULT.newBuilder();
        builder.ensureMutable();
        EventRecord named = (EventRecord) builder.message;
        // A null name throws NullPointerException before any field is set.
        str.getClass();
        named.bits |= 2;
        named.name = str;
        builder.ensureMutable();
        EventRecord typed = (EventRecord) builder.message;
        // Type 0 is rejected, since throw null raises a NullPointerException, and so is any type
        // above 8.
        if (i != 0) {
            typed.bits |= 4;
            // Types 1 to 8 are stored as 3 to 10, so a type-7 event is saved as 9.
            switch (i) {
                case 1:
                    i = 3;
                    break;
                case 2:
                    i = 4;
                    break;
                case 3:
                    i = 5;
                    break;
                case 4:
                    i = 6;
                    break;
                case 5:
                    i = 7;
                    break;
                case 6:
                    i = 8;
                    break;
                case 7:
                    i = 9;
                    break;
                case 8:
                    i = 10;
                    break;
                default:
                    throw null;
            }
            typed.type = i;
            // Two clocks are recorded: time since boot under bit 16, and wall-clock time under bit
            // 8.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            builder.ensureMutable();
            EventRecord elapsedRecord = (EventRecord) builder.message;
            elapsedRecord.bits |= 16;
            elapsedRecord.elapsed = elapsedRealtime;
            long currentTimeMillis = System.currentTimeMillis();
            builder.ensureMutable();
            EventRecord timedRecord = (EventRecord) builder.message;
            timedRecord.bits |= 8;
            timedRecord.time = currentTimeMillis;
            builder.ensureMutable();
            EventRecord detailRecord = (EventRecord) builder.message;
            // Null detail or extra text throws NullPointerException, and no builder is returned.
            str2.getClass();
            detailRecord.bits |= 32;
            detailRecord.detail = str2;
            builder.ensureMutable();
            EventRecord extraRecord = (EventRecord) builder.message;
            str3.getClass();
            extraRecord.bits |= 64;
            extraRecord.extra = str3;
            return builder;
        }
        throw null;
    }

    /**
     * Returns the saved bundle stored under key str and removes it, so each key can be consumed
     * only once and a second call returns null.
     */
    public Bundle consumeRestoredState(String str) {
        StateRegistry registry = (StateRegistry) this.primary;
        // Only legal after performRestore; before that it throws.
        if (registry.restored) {
            Bundle bundle = registry.restoredState;
            if (bundle == null) {
                return null;
            }
            Bundle bundle2 = null;
            if (bundle.containsKey(str)) {
                bundle2 = bundle.getBundle(str);
                // The key is present but does not hold a Bundle, which is treated as an error.
                if (bundle2 == null) {
                    BundleUtils.missingValue(str);
                    throw null;
                }
            }
            // The key is removed even when it was absent, which makes no change.
            bundle.remove(str);
            if (bundle.isEmpty()) {
                // Once the last key is consumed, the restored state becomes null, so
                // saveSavedState no longer merges an empty bundle.
                registry.restoredState = null;
            }
            return bundle2;
        }
        throw new IllegalStateException("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
    }

    /**
     * Registers a class for automatic recreation once, after checking that saving is still allowed
     * and that the class has a no-argument constructor.
     */
    public void registerRecreator() {
        // After the registry stops allowing recreators, registration throws instead of being lost
        // silently.
        if (!((StateRegistry) this.primary).recreatorAllowed) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        ClassNameRegistry names = (ClassNameRegistry) this.secondary;
        // The name registry in secondary is created on the first call and reused afterward.
        this.secondary = names == null ? new ClassNameRegistry(this) : names;
        try {
            // The reflection check fails early if the class could not be built without arguments
            // later.
            androidx.lifecycle.k_2.class.getDeclaredConstructor(new Class[0]);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + androidx.lifecycle.k_2.class.getSimpleName()
                    + " must have default constructor in order to be automatically recreated", e);
        }
        ClassNameRegistry current = (ClassNameRegistry) this.secondary;
        if (current != null) {
            String name = androidx.lifecycle.k_2.class.getName();
            current.classNames.add(name);
        }
    }

    public Holder(AppState state) {
        // Kind 12 starts the empty pending queue used by enqueueIfActive and getPendingRunnables,
        // with the AppState whose status gates new work.
        this.kind = 12;
        this.secondary = state;
        this.primary = new ArrayList<>();
    }

    public Holder(BoundsCallback callback) {
        // Kind 21 pairs the bounds callback with a new BoundsFlags starting at flags 0, shared by
        // findTargetView and isFullyVisible.
        this.kind = 21;
        this.primary = callback;
        BoundsFlags flags = new BoundsFlags();
        flags.flags = 0;
        this.secondary = flags;
    }

    public Holder(Animation animation) {
        // Kind 3 holds either a view Animation in primary or, with the next constructor, an
        // Animator in secondary; the other slot stays null.
        this.kind = 3;
        this.primary = animation;
        this.secondary = null;
    }

    public Holder(Animator animator) {
        this.kind = 3;
        this.primary = null;
        this.secondary = animator;
    }

    public Holder(ArrayList colors, ArrayList positions) {
        // Kind 6 keeps parallel arrays of colors and stop positions; positions needs at least as
        // many items as colors, and a null item fails when unboxed.
        this.kind = 6;
        int size = colors.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = (Integer) colors.get(i);
            ((float[]) this.secondary)[i] = (Float) positions.get(i);
        }
    }

    public Holder(int startColor, int endColor) {
        this.kind = 6;
        this.primary = new int[]{startColor, endColor};
        // Two colors get stops at 0 and 1.
        this.secondary = new float[]{0.0F, 1.0F};
    }

    public Holder(int startColor, int centerColor, int endColor) {
        this.kind = 6;
        this.primary = new int[]{startColor, centerColor, endColor};
        // Three colors get stops at 0, 0.5 and 1, which puts the center color halfway.
        this.secondary = new float[]{0.0F, 0.5F, 1.0F};
    }

    public Holder(ViewPager viewPager) {
        // Kind 0 pairs the pager with the Rect that onApplyWindowInsets reuses on each dispatch.
        this.kind = 0;
        this.secondary = viewPager;
        this.primary = new Rect();
    }

    public Holder(int type) {
        this.kind = type;
        // Each listed type gets its own slot contents; any other type gets two new Rects.
        switch (type) {
            case 10:
                // Kind 10 keeps a synchronized event list in secondary, so assemble can append
                // from several threads.
                this.primary = new TypedHolder(11);
                this.secondary = Collections.synchronizedList(new EventList(EventRecord.DEFAULT.newList()));
                return;
            case 11:
                this.primary = new Options();
                this.secondary = new HashSet<>();
                return;
            case 19:
                this.primary = new SparseIntArray();
                this.secondary = new SparseIntArray();
                return;
            // Kind 22 pairs the layout-record map used by getChangeFlags and addPostLayoutInfo
            // with the long-keyed array that removeViewHolder scans.
            case 22:
                this.primary = new SimpleArrayMap(0);
                this.secondary = new LongKeyedArray();
                return;
            case 23:
                // Kind 23 supplies the ContentValues that the download methods reuse for every
                // row; primary stays null until those methods store a MatchDatabase in it.
                this.secondary = new ContentValues();
                return;
            case 29:
                // Both values belong to the constructing thread; Choreographer.getInstance throws
                // if that thread has no Looper.
                this.primary = Choreographer.getInstance();
                this.secondary = Looper.myLooper();
                return;
            default:
                this.primary = new Rect();
                this.secondary = new Rect();
                return;
        }
    }
}
