/*
 * Decides whether the Apache client reruns a request after an I/O failure, allowing at most three
 * executions in all.
 */
package net;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler {

	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		if (executionCount >= 3){ // give up after three attempts
			return false;
		}
		// Checked before the test for a request body, so a dropped connection is retried even for
		// a POST.
		if (exception instanceof NoHttpResponseException) {// server dropped the connection
			return true;
		}
		if (exception instanceof SSLHandshakeException) {// SSL handshake failed
			return false;
		}
		HttpRequest request = (HttpRequest) context
				.getAttribute(ExecutionContext.HTTP_REQUEST);
		// Requests that carry a body, such as POST, are not retried; GET and DELETE are, so a
		// timed-out GET runs again on counts 1 and 2.
		boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
		if (!idempotent){
			return false;
		}
		return true;
	}
}
