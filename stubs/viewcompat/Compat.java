// Stands in for androidx.core's ContentInfoCompat.Compat (package-private there).
package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface Compat {
    ClipData getClip();

    ContentInfo getWrapped();

    int getFlags();

    int getSource();
}
