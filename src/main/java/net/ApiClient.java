/*
 * Sends HTTP requests through one Apache DefaultHttpClient per instance and turns the result into
 * an ApiResponse or an exception. In execute, toUri parses the URL, createRequest builds a GET,
 * POST or DELETE, the client runs it, and checkStatus lets only status 200 through. post and send
 * call execute with no file. Failures are ApiException subclasses rethrown through sneakyThrow, so
 * no public method declares them.
 */
package net;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApiClient {

	private DefaultHttpClient httpClient;
	/**
	 * Read once when the class loads; changing DebugConfig later does not affect clients created
	 * afterwards.
	 */
	private static final boolean debugEnabled = DebugConfig.isDebug();
	private static boolean initialized = false;
	/**
	 * Shared by every instance's client; RetryHandler has no fields, so sharing it carries no
	 * state between clients.
	 */
	private static HttpRequestRetryHandler retryHandler = new RetryHandler();

	public ApiClient() {
		this.initClient();
	}

	/**
	 * Puts the code in front of a fixed text: 404 gives "404:The URI requested...", while 304 and
	 * codes not listed, such as 418, give just "418:".
	 */
	private static String statusMessage(int statusCode) {
		String msg = null;
		switch (statusCode) {
		case 304: // NOT MODIFIED
			msg = "";
			break;
		case 400: // BAD REQUEST
			msg = "The request was invalid.  An accompanying error message will explain why. This is the status code will be returned during rate limiting.";
			break;
		case 401: // UNAUTHORIZED
			msg = "Authentication credentials were missing or incorrect.";
			break;
		case 403: // FORBIDDEN
			msg = "The request is understood, but it has been refused.  An accompanying error message will explain why.";
			break;
		case 404: // NOT FOUND
			msg = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
			break;
		case 406: // NOT ACCEPTABLE
			msg = "Returned by the Search API when an invalid format is specified in the request.";
			break;
		case 500: // INTERNAL SERVER ERROR
			msg = "Something is broken.  Please post to the group so the Weibo team can investigate.";
			break;
		case 502: // BAD GATEWAY
			msg = "Weibo is down or being upgraded.";
			break;
		case 503: // SERVICE UNAVAILABLE
			msg = "Service Unavailable: The Weibo servers are up, but overloaded with requests. Try again later. The search and trend methods use this to indicate when you are being rate limited.";
			break;
		default:
			msg = "";
		}
		return statusCode + ":" + msg;
	}
	
	private URI toUri(String url) throws ApiException {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            Log.e("HttpClient",e.getMessage(),e);
            throw new ApiException("Invalid URL.");
        } 
        return uri;
    }
		
	private HttpUriRequest createRequest(String requestMethod, URI uri,
			File file, ArrayList postParams) throws ApiException {
		HttpRequestBase req;
		// Method names match case-insensitively; any other name, such as "put", falls through to a
		// GET.
		if (requestMethod.equalsIgnoreCase("POST")) {
			HttpPost post = new HttpPost(uri);
			HttpEntity entity = null;
			// Turning off Expect: 100-continue sends the body at once instead of first waiting for
			// the server's interim reply.
			post.getParams().setBooleanParameter(
					"http.protocol.expect-continue", false);
			req = post;
			// form parameters are only sent when no file is given
			if (file == null && postParams != null) {
				try {
					entity = new UrlEncodedFormEntity(postParams, "UTF-8");
					post.setEntity(entity);
					
				} catch (IOException e) {
					throw new ApiException(e.getMessage(), e);
				}
			}
		} else if (requestMethod.equalsIgnoreCase("DELETE")) {
			req = new HttpDelete(uri);
		} else {
			req = new HttpGet(uri);
		}
		return req;
	}

	private void enableDebugLogging() {
		Log.d("HttpClient", "enable apache.http debug");
		Logger.getLogger("org.apache.http").setLevel(Level.FINEST);
		Logger.getLogger("org.apache.http.wire").setLevel(Level.FINER);
		Logger.getLogger("org.apache.http.headers").setLevel(Level.OFF);
	}

	/**
	 * Only 200 passes; every other code throws, including 304 and other 2xx codes such as 201. For
	 * 4xx codes the message includes the response body, while 403 and 5xx carry only the status
	 * text. Because UnauthorizedException extends ForbiddenException, a handler for
	 * ForbiddenException also receives 401.
	 */
	private void checkStatus(int statusCode, ApiResponse res) throws ApiException {
		String msg = statusMessage(statusCode) + "\n";
		switch (statusCode) {
		case 200:
			break;
		case 304: // NOT MODIFIED
		case 400: // BAD REQUEST
		case 404: // NOT FOUND
		case 406: // NOT ACCEPTABLE
			throw new ApiException(msg + res.asString(), statusCode);
		case 401: // UNAUTHORIZED
			throw new UnauthorizedException(msg + res.asString(), statusCode);
		case 403: // FORBIDDEN
			throw new ForbiddenException(msg, statusCode);
		case 500: // INTERNAL SERVER ERROR
		case 502: // BAD GATEWAY
		case 503: // SERVICE UNAVAILABLE
			throw new ServerErrorException(msg, statusCode);
		default:
			throw new ApiException(msg + res.asString(), statusCode);
		}
	}

	private void initClient() {
		if (debugEnabled) {
			enableDebugLogging();
		}
		this.httpClient = new DefaultHttpClient();
		this.httpClient.setHttpRequestRetryHandler(retryHandler);
	}
	
	
	public ApiResponse post(String url, ArrayList postParams) {
		return this.send(url, postParams, false,"POST");
	}
	 
	public ApiResponse execute(String url,
			ArrayList postParams, File file,
			boolean authenticated, String httpMethod){
		try {
			Log.d("HttpClient", "Sending " + httpMethod + " request to "
					+ url);
			NetworkTracer.start("HTTP");
			URI uri = toUri(url);
			HttpUriRequest req = createRequest(httpMethod, uri, file, postParams);
			ApiResponse res = null;
			HttpResponse response=null;
			try {
				response = httpClient.execute(req);
				// The response is wrapped before the status check so that checkStatus can put the
				// body into the exception message.
				res=new ApiResponse(response);
			} catch (ClientProtocolException cpe) {
				Log.e("HttpClient",cpe.getMessage(),cpe);
				throw new ApiException(cpe.getMessage(), cpe);
			} catch (IOException ioe) {
				throw new ApiException(ioe.getMessage(), ioe);
			}
			if (response != null) {
				int statusCode = response.getStatusLine().getStatusCode();
				System.out.println("statusCode = "+statusCode);
				// Throws for every status except 200, so res is returned only after a 200.
				checkStatus(statusCode, res);
			} else {
				Log.e("HttpClient", "response is null");
			}
			NetworkTracer.stop("HTTP");
			return res;
		} catch (ApiException e) {
			// passed on to the caller without being declared
			throw ApiClient.<RuntimeException>sneakyThrow(e);
		}
	}
	
	public ApiResponse send(String url, ArrayList postParams,
			boolean authenticated, String httpMethod) {
		return execute(url, postParams, null, authenticated, httpMethod);
	}

	/**
	 * The unchecked cast to T is erased, so the checked exception passes through unchanged while
	 * the compiler, inferring RuntimeException, asks for no throws clause. As a result, callers
	 * cannot catch ApiException by name, because javac rejects a catch of a checked exception that
	 * the try body does not declare; they must catch Exception instead.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
