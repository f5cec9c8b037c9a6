/*
 * Feed entry with an id, title, count and ImageDetail, filled through setters and compared by
 * value in equals and hashCode.
 */
package model2;

public class FeedEntry {
private int entryId;
private String title;
private int count;
private ImageDetail detail;

public void setEntryId(int entryId) {
	this.entryId = entryId;
}
public void setDetail(ImageDetail detail) {
	this.detail = detail;
}
public void setTitle(String title) {
	this.title = title;
}
public void setCount(int count) {
	this.count = count;
}

/**
 * Compares entryId, title and count, where two null titles match; detail is ignored, so entries
 * differing only in detail are equal, in line with hashCode.
 */
@Override
public boolean equals(Object obj) {
	if (this == obj)
		return true;
	if (obj == null)
		return false;
	if (getClass() != obj.getClass())
		return false;
	FeedEntry other = (FeedEntry) obj;
	if (entryId != other.entryId)
		return false;
	if (title == null) {
		if (other.title != null)
			return false;
	} else if (!title.equals(other.title))
		return false;
	if (count != other.count)
		return false;
	return true;
}
@Override
public int hashCode() {
	// The multiplier 31 mixes the fields: entryId 2, a null title and count 5 give
	// ((31+2)*31+0)*31+5 = 31718.
	final int prime = 31;
	int result = 1;
	result = prime * result + entryId;
	result = prime * result + ((title == null) ? 0 : title.hashCode());
	result = prime * result + count;
	return result;
}


}
