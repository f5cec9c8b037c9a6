/*
 * Item with an id, a name and a boxed Boolean flag; getFlag returns null until setFlag is called.
 */
package model2;

public class ToggleItem {
	private int id;
	private String name;
	private Boolean flag;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setFlag(Boolean flag) {
		this.flag = flag;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public Boolean getFlag() {
		return flag;
	}
	

}
