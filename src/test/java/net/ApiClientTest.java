/*
 * Starts the in-process backend for the class and sends one form POST through ApiClient. It passes
 * if the reply text begins as a JSON object whose data array opens first.
 */
package net;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	@Test
	public void aFormPostIsAnswered() throws Exception {
		ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
		// An empty form: the query string alone selects the action.
		String reply = new ApiClient()
				.post("http://api.example/Beauty/kupao.php?m=four&a=getsporthelp", form).asString();
		// The reply is the assertion message, so a failure shows what came back.
		assertTrue(reply, reply.startsWith("{\"data\":["));
	}
}
