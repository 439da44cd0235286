// Stand-in for the bundled RSA key pair: hands the work on to Bouncy Castle's AsymmetricCipherKeyPair.
package acplib.b;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class a extends AsymmetricCipherKeyPair {
	public a(AsymmetricKeyParameter publicParam, AsymmetricKeyParameter privateParam) {
		super(publicParam, privateParam);
	}

	public AsymmetricKeyParameter a() {
		return getPublic();
	}

	public AsymmetricKeyParameter b() {
		return getPrivate();
	}
}
