// Stand-in for the SDK's string decoder: it decodes nothing and hands the text back as it came.
package codec;

public class StringDecoder {
	public String decode(String text) {
		return text;
	}
}
