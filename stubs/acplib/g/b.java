// Stand-in for the bundled padded buffered block cipher: hands the work on to Bouncy Castle's
// PaddedBufferedBlockCipher, and finishes with the bundled exceptions that SPCLib catches.
package acplib.g;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;

public class b extends PaddedBufferedBlockCipher {
	public b(BlockCipher cipher, BlockCipherPadding padding) {
		super(cipher, padding);
	}

	public void b() {
		reset();
	}

	public void a(boolean forEncryption, CipherParameters params) {
		init(forEncryption, params);
	}

	public int b(int length) {
		return getOutputSize(length);
	}

	public int a(byte[] in, int inOffset, int length, byte[] out, int outOffset) {
		return processBytes(in, inOffset, length, out, outOffset);
	}

	public int a(byte[] out, int outOffset) throws acplib.b.g {
		try {
			return doFinal(out, outOffset);
		} catch (InvalidCipherTextException e) {
			throw new acplib.b.g(e.getMessage());
		} catch (DataLengthException e) {
			throw new acplib.b.f(e.getMessage());
		}
	}
}
