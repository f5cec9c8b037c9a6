/*
 * Public-field holder for three strings, with no behaviour.
 */
package model2;

public class TripleText {
	public String first;
	public String second;
	public String third;
}
