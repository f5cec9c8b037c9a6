/*
 * A named group of images, with a count and a list of ImageItem entries.
 */
package com.valroto.diandianrunning.publish;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List images;
}
