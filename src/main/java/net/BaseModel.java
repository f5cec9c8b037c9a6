package net;

/**
 * Root of the app's data models; it has no state of its own.
 */
public class BaseModel {
}
