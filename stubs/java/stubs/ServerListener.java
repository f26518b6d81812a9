/*
 * Test-run hook (a stand-in for the real hosts' start-up): surefire calls it once per test JVM,
 * outside Robolectric's sandbox, to start the replacement server before any test runs.
 */
package stubs;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class ServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.start(Integer.getInteger("stub.port"), System.getProperty("stub.keystore"));
    }
}
