/*
 * Checks SPCLib's hashing and ciphers: SHA-512 against a known digest, and SEED, raw RSA and
 * AES-256 by encrypt-then-decrypt round trips. Decrypting with a wrong key is expected to give
 * null rather than throw, for both SEED and AES.
 */
package kr.co.dorrivio.spclib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class SPCLibTest {
	/**
	 * Gives a key component as Base64 of its big-endian two's-complement bytes, the form
	 * encRSA_Raw and decRSA_Raw take; toByteArray may add a leading zero byte to keep the value
	 * positive.
	 */
	private static String plainPart(BigInteger value) {
		return Base64.getEncoder().encodeToString(value.toByteArray());
	}

	@Test
	void sha512GivesKnownHexDigest() {
		// This is the well-known SHA-512 test vector for "abc", so the digest must come back as
		// lowercase hex with no separators.
		assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
				+ "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", SPCLib.getSHA512("abc"));
	}

	@Test
	void seedRoundTripsAndRefusesWrongKey() {
		// The Korean name checks that multi-byte UTF-8 text survives the round trip intact.
		final String text = "{\"amount\":\"1000\",\"name\":\"홍길동\"}";
		final String enc = SPCLib.encSEED("0123456789ABCDEF", text);
		assertNotEquals(text, enc);
		assertEquals(text, SPCLib.decSEED("0123456789ABCDEF", enc));
		// A different 16-character key gives null, not garbled text or an exception.
		assertNull(SPCLib.decSEED("FEDCBA9876543210", enc));
	}

	@Test
	void rsaRawRoundTripsWithPlainKeyParts() throws Exception {
		final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		final java.security.KeyPair pair = generator.generateKeyPair();
		final RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
		final RSAPrivateKey priv = (RSAPrivateKey) pair.getPrivate();
		final String msg = "ABCDEF0123456789ABCDEF0123456789ABCDEF01|20261215120000|ddaf35a193";
		// Encrypts with the public modulus and exponent and decrypts with the private exponent;
		// this 66-character message fits in one block of the 2048-bit key.
		final String enc = SPCLib.encRSA_Raw(plainPart(pub.getModulus()), plainPart(pub.getPublicExponent()), msg);
		assertEquals(msg, SPCLib.decRSA_Raw(plainPart(priv.getModulus()), plainPart(priv.getPrivateExponent()), enc));
	}

	@Test
	void aes256BytesRoundTripAndRefuseWrongKey() {
		// 32 ASCII bytes make a 256-bit key.
		final byte[] key = "0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
		final byte[] wrongKey = "fedcba9876543210fedcba9876543210".getBytes(StandardCharsets.US_ASCII);
		final byte[] input = "card=1234-5678&amount=1000".getBytes(StandardCharsets.UTF_8);
		final byte[] enc = SPCLib.encAES256(key, null, input);
		// The 26 input bytes are padded up to two 16-byte blocks, giving 32 bytes, so with a null
		// IV no IV is prepended to the output.
		assertEquals(32, enc.length);
		assertArrayEquals(input, SPCLib.decAES256(key, null, enc));
		assertNull(SPCLib.decAES256(wrongKey, null, enc));
	}
}
