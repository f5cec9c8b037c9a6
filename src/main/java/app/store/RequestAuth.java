package app.store;

/**
 * The credentials a web API request is sent under.
 */
public class RequestAuth {
}
