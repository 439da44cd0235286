// Stand-in for the bundled key parameter: Bouncy Castle's KeyParameter.
package acplib.h;

import org.bouncycastle.crypto.params.KeyParameter;

public class b extends KeyParameter {
	public b(byte[] key) {
		super(key);
	}
}
