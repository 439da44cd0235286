// Stand-in for the bundled RSA key-generation parameters: Bouncy Castle's RSAKeyGenerationParameters.
package acplib.h;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;

public class e extends RSAKeyGenerationParameters {
	public e(BigInteger publicExponent, SecureRandom random, int strength, int certainty) {
		super(publicExponent, random, strength, certainty);
	}
}
