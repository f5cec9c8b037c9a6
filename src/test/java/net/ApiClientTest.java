package net;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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
	public void aFormPostIsAnsweredAndAnUnknownActionThrowsItsStatus() throws Exception {
		ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
		ApiClient client = new ApiClient();
		String reply = client.post("http://api.example/Beauty/kupao.php?m=four&a=getsporthelp", form).asString();
		assertTrue(reply, reply.startsWith("{\"data\":["));
		try {
			client.post("http://api.example/Beauty/kupao.php?m=four&a=nothing", form);
			fail();
		} catch (Exception e) {
			assertTrue(e instanceof ApiException);
			assertTrue(e.getMessage().startsWith("404:"));
		}
	}
}
