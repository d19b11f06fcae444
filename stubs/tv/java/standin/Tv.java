/*
 * TV stand-in, start command (./run-tv): starts the backend stand-in on 127.0.0.1, points the
 * app's one setting (system property asiaplay.backend) at it, then runs TvSession under
 * Robolectric, which does the Android TV launcher's part and reads remote-control steps.
 *
 *   ./run-tv [--set path=value]... [--box xl|indihome|firstmedia] [--no-backend] [--log] [script]
 *
 * --set changes a catalogue value for this run (e.g. --set release.forcedUpgrade=true), but for
 * the purchase records and what each title costs ("orders", "programs"): a run starts unpaid;
 * --box makes the TV a partner's set-top box (TvSession.setUpBox);
 * --no-backend leaves the setting pointing at a port where nothing answers (server unreachable);
 * --log prints the app's log; without a script the steps are read from standard input.
 */
package standin;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;
import java.net.ServerSocket;

import standin.backend.Backend;
import standin.backend.Catalogue;

public final class Tv {
    public static final String SCRIPT_PROPERTY = "standin.script";
    public static final String BOX_PROPERTY = "standin.box";

    private Tv() {
    }

    public static void main(String[] args) throws Exception {
        System.exit(run(TvSession.class, args));
    }

    /** Runs {@code session} (a TvSession) with the backend stand-in; returns the exit status. */
    public static int run(Class<?> session, String[] args) throws Exception {
        Catalogue catalogue = Catalogue.load();
        boolean backendUp = true;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (a.equals("--set") && i + 1 < args.length) {
                String[] kv = args[++i].split("=", 2);
                if (kv[0].matches("(orders|programs)(\\..*)?")) {
                    System.err.println("--set " + kv[0] + ": purchases and titles' plans change only by paying (or a test's own call)");
                    return 2;
                }
                catalogue.set(kv[0], kv.length > 1 ? kv[1] : "");
            } else if (a.equals("--box") && i + 1 < args.length) {
                System.setProperty(BOX_PROPERTY, args[++i]);
            } else if (a.equals("--no-backend")) {
                backendUp = false;
            } else if (a.equals("--log")) {
                System.setProperty("robolectric.logging", "stdout");
            } else if (!a.startsWith("--") && new File(a).isFile()) {
                System.setProperty(SCRIPT_PROPERTY, new File(a).getAbsolutePath());
            } else {
                System.err.println("usage: ./run-tv [--set path=value]... [--box xl|indihome|firstmedia] [--no-backend] [--log] [script]");
                return 2;
            }
        }
        Backend backend = null;
        String base;
        if (backendUp) {
            backend = Backend.start(catalogue, 0);
            base = backend.baseUrl();
            System.out.println("[tv] backend stand-in at " + base);
        } else {
            try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
                base = "http://127.0.0.1:" + s.getLocalPort();
            }
            System.out.println("[tv] no backend: " + base + " does not answer");
        }
        System.setProperty("asiaplay.backend", base);
        Result result = new JUnitCore().run(session);
        for (Failure f : result.getFailures()) {
            System.out.println("[tv] stopped: " + f.getTrace());
        }
        if (backend != null) {
            backend.close();
        }
        return result.wasSuccessful() ? 0 : 1;
    }
}
