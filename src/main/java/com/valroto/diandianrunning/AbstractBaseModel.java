package com.valroto.diandianrunning;

import java.io.Serializable;

/** Base of the app's data models. */
public abstract class AbstractBaseModel implements Serializable {
}
