package com.valroto.diandianrunning.publish;

import java.io.Serializable;

/**
 * One picture of the device's gallery: the file, its thumbnail when the gallery has one, and
 * whether it is chosen in the picker.
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected;
}
