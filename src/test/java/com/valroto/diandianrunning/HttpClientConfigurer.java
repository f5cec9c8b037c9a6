package com.valroto.diandianrunning;

import javax.inject.Inject;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Robolectric's sandbox takes the few org.apache.http classes that android-all still holds (its own
 * SSLSocketFactory among them) over the app's httpclient library, which breaks the library's https.
 * This has the sandbox load org.apache.http from the app's class path instead, as the app bundles it
 * (registered in META-INF/services).
 */
public class HttpClientConfigurer extends AndroidConfigurer {

	@Inject
	public HttpClientConfigurer(ShadowProviders shadowProviders) {
		super(shadowProviders);
	}

	@Override
	public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
		super.configure(builder, interceptors);
		builder.doNotAcquirePackage("org.apache.http.");
	}
}
