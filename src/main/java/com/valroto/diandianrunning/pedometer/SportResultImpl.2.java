package com.valroto.diandianrunning.pedometer;

/**
 * Adds nothing to SportResult; it has no fields or methods.
 */
public class SportResultImpl implements SportResult {
}
