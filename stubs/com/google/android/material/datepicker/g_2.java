// Stands in for androidx.core's posted "typeface request failed" callback.
package com.google.android.material.datepicker;

import app.util.TypedHolder;

public class g_2 implements Runnable {
    final TypedHolder holder;
    final int status;
    final int kind;

    public g_2(TypedHolder holder, int status, int kind) {
        this.holder = holder;
        this.status = status;
        this.kind = kind;
    }

    /** The request failed: the holder is left without a typeface. */
    @Override
    public void run() {
        holder.value = null;
    }
}
