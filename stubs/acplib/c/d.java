// Stand-in for the bundled SHA-512 digest: hands the work on to Bouncy Castle's SHA512Digest.
package acplib.c;

import org.bouncycastle.crypto.digests.SHA512Digest;

public class d extends SHA512Digest {
	public static int c() {
		return 64;
	}

	public void a(byte[] in, int offset, int length) {
		update(in, offset, length);
	}

	public int a(byte[] out, int offset) {
		return doFinal(out, offset);
	}
}
