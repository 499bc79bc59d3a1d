// Stand-in for Google Mobile Ads' callback wrapper: no ad service is bundled.
package unnamed;

/** Wraps an initialization listener for the ads service. */
public final class CallbackWrapper {
    private CallbackWrapper() {
    }

    public static CallbackWrapper wrap(InitListener listener) {
        return new CallbackWrapper();
    }
}
