// Stand-in for the bundled Base64 helper: hands the work on to Bouncy Castle's Base64.
package acplib.i;

import org.bouncycastle.util.encoders.Base64;

public class a {
	public static byte[] a(byte[] data) {
		return Base64.encode(data);
	}

	public static byte[] a(String text) {
		return Base64.decode(text);
	}
}
