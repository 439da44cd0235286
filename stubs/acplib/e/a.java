// Stand-in for the bundled RSA key-pair generator: hands the work on to Bouncy Castle's RSAKeyPairGenerator.
package acplib.e;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.params.RSAKeyParameters;

import acplib.h.e;
import acplib.h.f;

public class a extends RSAKeyPairGenerator {
	public void a(e params) {
		init(params);
	}

	public acplib.b.a a() {
		final AsymmetricCipherKeyPair pair = generateKeyPair();
		final RSAKeyParameters pub = (RSAKeyParameters) pair.getPublic();
		final RSAKeyParameters priv = (RSAKeyParameters) pair.getPrivate();
		return new acplib.b.a(new f(false, pub.getModulus(), pub.getExponent()),
				new f(true, priv.getModulus(), priv.getExponent()));
	}
}
