// Stand-in for Google Mobile Ads' service connector: no ad service is bundled; it connects nothing.
package unnamed;

import android.content.Context;

/** Joins an ads service to a context. */
public class ServiceConnector {
    public ServiceConnector(AdsService service, Context context) {
    }
}
