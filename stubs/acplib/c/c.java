// Stand-in for the bundled SHA-256 digest: hands the work on to Bouncy Castle's SHA256Digest.
package acplib.c;

import org.bouncycastle.crypto.digests.SHA256Digest;

public class c extends SHA256Digest {
	public static int d() {
		return 32;
	}

	public void a(byte[] in, int offset, int length) {
		update(in, offset, length);
	}

	public int c(byte[] out, int offset) {
		return doFinal(out, offset);
	}
}
