package com.valroto.diandianrunning;

/**
 * NetworkUtils under the name some callers use.
 */
public class NetworkUtil extends NetworkUtils {
}
