/*
 * Adds Serializable to BaseModel without declaring any further members.
 */
package net;

import java.io.Serializable;

public class SerializableModel extends BaseModel implements Serializable {
}
