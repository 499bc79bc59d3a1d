// Stand-in for Google Mobile Ads' settings service: no ad service is bundled; its calls do nothing.
package unnamed;

import android.content.Context;
import android.os.RemoteException;

/** The ads settings service that EraserActivity creates, initializes and registers the app id with. */
public class AdsService {
    AdsService() {
    }

    public static AdsService create(Context context, boolean remote, ServiceConnector connector) {
        return new AdsService();
    }

    /** Does nothing; declared as the real remote call is, so callers handle RemoteException. */
    public void initialize() throws RemoteException {
    }

    public void register(String applicationId, CallbackWrapper callback) {
    }
}
