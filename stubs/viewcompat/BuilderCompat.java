// Stands in for androidx.core's ContentInfoCompat.BuilderCompat (package-private there).
package viewcompat;

import android.net.Uri;
import android.os.Bundle;

public interface BuilderCompat {
    ContentInfoCompat build();

    void setLinkUri(Uri uri);

    void setExtras(Bundle extras);

    void setFlags(int flags);
}
