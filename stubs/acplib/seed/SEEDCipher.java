// Stand-in for the bundled SEED string helper: SEED from Bouncy Castle's SEEDEngine, in CBC with a zero IV
// and PKCS7 padding, UTF-8 text in and Base64 text out.
package acplib.seed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.encoders.Base64;

public class SEEDCipher {
	public static byte[] toKey(String key) {
		return Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
	}

	public static String encrypt(String text, byte[] key) throws InvalidCipherTextException {
		return Base64.toBase64String(run(true, key, text.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decrypt(String base64, byte[] key) throws InvalidCipherTextException {
		return new String(run(false, key, Base64.decode(base64)), StandardCharsets.UTF_8);
	}

	private static byte[] run(boolean forEncryption, byte[] key, byte[] input) throws InvalidCipherTextException {
		final PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
				CBCBlockCipher.newInstance(new SEEDEngine()), new PKCS7Padding());
		cipher.init(forEncryption, new ParametersWithIV(new KeyParameter(key), new byte[16]));
		final byte[] out = new byte[cipher.getOutputSize(input.length)];
		int length = cipher.processBytes(input, 0, input.length, out, 0);
		length += cipher.doFinal(out, length);
		return Arrays.copyOf(out, length);
	}
}
