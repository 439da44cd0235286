// Stand-in for the bundled CBC mode: Bouncy Castle's CBCBlockCipher.
package acplib.f;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.modes.CBCBlockCipher;

public class a extends CBCBlockCipher {
	public a(BlockCipher cipher) {
		super(cipher);
	}
}
