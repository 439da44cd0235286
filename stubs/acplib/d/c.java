// Stand-in for the bundled raw RSA engine (no padding): hands the work on to Bouncy Castle's RSAEngine.
package acplib.d;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.RSAEngine;

public class c extends RSAEngine {
	public void a(boolean forEncryption, CipherParameters key) {
		init(forEncryption, key);
	}

	public byte[] a(byte[] in, int offset, int length) {
		return processBlock(in, offset, length);
	}
}
