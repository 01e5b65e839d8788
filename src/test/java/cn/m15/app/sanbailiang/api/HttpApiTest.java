/*
 * Calls the account API against the stub server and checks its three outcomes. A known id parses
 * into UserInfo. An unknown id gives an ErrorCodeException with the server's code. An unreachable
 * server gives an IOException. In every case the outcome comes back inside ApiData rather than
 * being thrown.
 */
package cn.m15.app.sanbailiang.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.UserInfo;
import cn.m15.app.sanbailiang.errors.ErrorCodeException;

public class HttpApiTest extends ServerTestBase {

    @Test
    public void serverAnswersAreParsedAndErrorCodesBecomeErrorCodeExceptions() {
        Context context = RuntimeEnvironment.getApplication();
        ApiData found = AccountApi.queryUser(context, "1001");
        assertNull(found.getE());
        assertEquals("小雨", ((UserInfo) found.getData()).getUsername());

        // The server answers id 424242 with error 1717, so the ApiData holds no user, only the
        // exception.
        ApiData unknown = AccountApi.queryUser(context, "424242");
        assertNull(unknown.getData());
        assertEquals(1717, ((ErrorCodeException) unknown.getE()).getErrorCode());
    }

    @Test
    public void aServerThatDoesNotAnswerGivesAnIOException() throws Exception {
        // Binding port 0 and then closing the socket leaves a free port that nothing listens on,
        // so the connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        System.setProperty("tsb.server", "http://127.0.0.1:" + closedPort + "/");
        try {
            ApiData data = AccountApi.queryUser(RuntimeEnvironment.getApplication(), "1001");
            assertTrue(data.getE() instanceof IOException);
        } finally {
            // The address is restored in finally, so a failed assertion doesn't leave later tests
            // pointed at the closed port.
            System.setProperty("tsb.server", "http://127.0.0.1:" + server.getPort() + "/");
        }
    }
}
