// Stand-in for the bundled Hex helper: hands the work on to Bouncy Castle's Hex.
package acplib.i;

import org.bouncycastle.util.encoders.Hex;

public class f {
	public static String a(byte[] data) {
		return Hex.toHexString(data);
	}

	public static byte[] a(String text) {
		return Hex.decode(text);
	}

	public static byte[] b(byte[] data) {
		return Hex.encode(data);
	}
}
