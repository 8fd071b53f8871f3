// Stands in for androidx.core's posted "typeface retrieved" callback.
package tasks;

import android.graphics.Typeface;

import app.util.TypedHolder;

public class PostedTask implements Runnable {
    final TypedHolder holder;
    final int kind;
    final Typeface typeface;

    public PostedTask(TypedHolder holder, int kind, Typeface typeface) {
        this.holder = holder;
        this.kind = kind;
        this.typeface = typeface;
    }

    /** Hands the loaded typeface to the holder. */
    @Override
    public void run() {
        holder.value = typeface;
    }
}
