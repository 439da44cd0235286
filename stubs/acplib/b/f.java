// Stand-in for the bundled data length exception: Bouncy Castle's DataLengthException.
package acplib.b;

import org.bouncycastle.crypto.DataLengthException;

public class f extends DataLengthException {
	public f(String message) {
		super(message);
	}
}
