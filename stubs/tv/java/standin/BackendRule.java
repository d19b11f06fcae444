/*
 * Test helper for the backend stand-in: a JUnit rule that starts the stand-in server in-process
 * on 127.0.0.1 (a free port) with the catalogue, and sets the app's one setting (system property
 * asiaplay.backend) to it for the test; both are undone after the test.
 *
 *   @Rule public final BackendRule backend = new BackendRule();
 *   ... backend.catalogue().set("release.forcedUpgrade", "true");
 *   ... backend.lastOtp("081200000001");   // the code last sent by SMS to the number
 *   ... backend.unreachable();   // the setting stays, nothing answers any more
 *   ... backend.backend().lastPaymentOtp(number);   // what the user's phone received
 */
package standin;

import org.junit.rules.ExternalResource;

import standin.backend.Backend;
import standin.backend.Catalogue;

public class BackendRule extends ExternalResource {
    private static final String SETTING = "asiaplay.backend";
    private Backend backend;
    private String previous;

    @Override
    protected void before() throws Throwable {
        backend = Backend.start();
        backend.setLog(null);
        previous = System.getProperty(SETTING);
        System.setProperty(SETTING, backend.baseUrl());
    }

    @Override
    protected void after() {
        backend.close();
        if (previous == null) {
            System.clearProperty(SETTING);
        } else {
            System.setProperty(SETTING, previous);
        }
    }

    public Catalogue catalogue() {
        return backend.catalogue();
    }

    /** The stand-in itself, e.g. for backend().lastPaymentOtp(number) or backend().payOnPhone(link). */
    public Backend backend() {
        return backend;
    }

    public String baseUrl() {
        return backend.baseUrl();
    }

    /** The last code sent by SMS to a mobile number, or null. */
    public String lastOtp(String number) {
        return backend.lastOtp(number);
    }

    /** A one-use Facebook activation code for the account. */
    public String deviceCode(String accountId) {
        return backend.deviceCode(accountId);
    }

    /** Stops the server; the setting keeps pointing at its port, where nothing answers now. */
    public void unreachable() {
        backend.close();
    }
}
