/*
 * Public-field holder for a labelled group of images and tags with two counts.
 */
package model2;

public class MediaInfo {
	public String label;
	public String[] images;
	public int count;
	public int total;
	public String[] tags;
}
