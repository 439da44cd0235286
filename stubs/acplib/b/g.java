// Stand-in for the bundled invalid cipher text exception: Bouncy Castle's InvalidCipherTextException.
package acplib.b;

import org.bouncycastle.crypto.InvalidCipherTextException;

public class g extends InvalidCipherTextException {
	public g(String message) {
		super(message);
	}
}
