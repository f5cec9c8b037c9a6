/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.valroto.diandianrunning.pedometer;

public class PedometerPlaceholder {
}
