/*
 * Reads an HTTP response's entity as UTF-8 text on the first asString call and caches it, so later
 * calls return the same string. A response without an entity gives an empty body, and an
 * IOException is rethrown as ApiException.
 */
package net;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * The body of an HTTP response, read once and kept as text.
 */
public class ApiResponse {

	private final HttpResponse response;
	private String body;

	public ApiResponse(HttpResponse response) {
		this.response = response;
	}

	public String asString() throws ApiException {
		if (body == null) {
			HttpEntity entity = response.getEntity();
			try {
				body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
			} catch (IOException e) {
				throw new ApiException(e.getMessage(), e);
			}
		}
		return body;
	}
}
