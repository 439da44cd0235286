// Stand-in for the bundled RSA key parameters: hands the work on to Bouncy Castle's RSAKeyParameters.
package acplib.h;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.RSAKeyParameters;

public class f extends RSAKeyParameters {
	public f(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
		super(isPrivate, modulus, exponent);
	}

	public BigInteger a() {
		return getModulus();
	}

	public BigInteger b() {
		return getExponent();
	}
}
