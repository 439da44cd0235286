/*
 * Static helpers wrap Bouncy Castle SHA-256/512, RSA and AES-CBC, and an external SEED cipher,
 * behind string-in, string-out methods that carry keys and binary results as Base64 or hex text.
 * generateKeyPair returns RSA key parts both plain and SEED-encrypted. encRSA and decRSA take the
 * SEED-encrypted form and recover the Base64 parts with decSEED first, while the _Raw variants
 * take the plain form directly. Charset names, SEED keys and the RSA public exponent come from
 * StringDecryptor.decrypt at run time. test chains SHA-512, RSA and SEED into one request-building
 * run and prints each step.
 */
package kr.co.dorrivio.spclib;

import acplib.seed.SEEDCipher;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SPCLib {
	/**
	 * Set when the class loads, so the first use of SPCLib also runs StringDecryptor's one-time
	 * table setup.
	 */
	public final static String SIGNATURE = StringDecryptor.decrypt("");
	public static String VERSION;
	/**
	 * RSA modulus length in bits used by generateKeyPair.
	 */
	private static int keySize = 2048;

	/**
	 * Sixteen zero bytes, one AES block, used as the CBC IV whenever an AES method gets a null iv.
	 */
	private final static byte[] zero_iv = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	
	static {
		// Read from the Implementation-Version manifest attribute; getImplementationVersion gives
		// null when the loading jar's manifest does not carry it.
		VERSION = SPCLib.class.getPackage().getImplementationVersion();
	}
	
	/**
	 * Console walk-through: SEED round trips of a key and an IV, then a request built from a
	 * SHA-512 digest, an RSA-encrypted summary and a SEED-encrypted body, with inputs and results
	 * printed; exceptions are printed, never thrown.
	 */
	public static void test() {
		try {
		System.out.println(StringDecryptor.decrypt(""));
		System.out.println(StringDecryptor.decrypt(""));
		System.out.println(StringDecryptor.decrypt(""));
		final String seedData = StringDecryptor.decrypt("");
		final String seedKey = StringDecryptor.decrypt("");
		final String seedIv = StringDecryptor.decrypt("");
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(seedKey).append(StringDecryptor.decrypt("")).toString());
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(seedIv).append(StringDecryptor.decrypt("")).toString());
		// The key and IV are SEED-encrypted here and decrypted further down, so the printed
		// decSeedKey and decSeedIv can be compared with the originals.
		final String encSeedKey = encSEED(StringDecryptor.decrypt(""),seedKey);
		final String encSeedIv = encSEED(StringDecryptor.decrypt(""),seedIv);
		System.out.println(StringDecryptor.decrypt(""));
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(seedData).append(StringDecryptor.decrypt("")).toString());
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(encSeedKey).append(StringDecryptor.decrypt("")).toString());
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(encSeedIv).append(StringDecryptor.decrypt("")).toString());
		
		System.out.println(StringDecryptor.decrypt(""));
		final String decSeedKey = decSEED(StringDecryptor.decrypt(""),encSeedKey);
		final String decSeedIv = decSEED(StringDecryptor.decrypt(""),encSeedIv);
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(decSeedKey).append(StringDecryptor.decrypt("")).toString());
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(decSeedIv).append(StringDecryptor.decrypt("")).toString());
		System.out.println(StringDecryptor.decrypt(""));
		System.out.println();
		System.out.println();
		
		
		//RSA 테스트
		System.out.println(StringDecryptor.decrypt(""));
		System.out.println(StringDecryptor.decrypt(""));
		System.out.println(StringDecryptor.decrypt(""));
		final String resultOk = StringDecryptor.decrypt("");
		final String resultFail = StringDecryptor.decrypt("");
		final String iv = StringDecryptor.decrypt("");
		final String modulus_16 = StringDecryptor.decrypt("");
		final String publicExponet_16 = StringDecryptor.decrypt("");
		final String key = StringDecryptor.decrypt("");
		final String reqFDS001XML = StringDecryptor.decrypt("");
		// Result slots: [0] status, [1] RSA block or error message, [2] SEED-encrypted request,
		// [3] key; on failure only [0] and [1] are set and [2] and [3] stay null.
		final String[] enc_Arr = new String[4];
		
		final Date date = new Date();
		final SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""));
		sdf.format(date);
		final String time = StringDecryptor.decrypt("");
		
		try {
			
			
			// A hex SHA-512 is always 128 chars, so the substring(0, 10) below cannot run past its
			// end.
			final String digest512 = getSHA512(reqFDS001XML);
			
			
			// The RSA plaintext is key, separator, time, separator and the first 10 hex digits of
			// the digest; its bytes must stay below the modulus for encRSA to accept them.
			final String seed_target = new StringBuffer().append(key).append(StringDecryptor.decrypt("")).append(time).append(StringDecryptor.decrypt("")).append(digest512.substring(0, 10)).toString();		
			System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(key).toString());
			System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(time).toString());
			System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(digest512).toString());

			// encRSA SEED-decrypts both key parts before use, so modulus_16 and publicExponet_16
			// must be in the form of generateKeyPair's ret[0] and ret[1].
			final String RSA512 = encRSA(modulus_16, publicExponet_16, seed_target);

			enc_Arr[1] = RSA512;

			// The 16-char SEED key is the first 8 chars of key plus chars 6 to 13 of time; a key
			// under 8 or a time under 14 chars throws StringIndexOutOfBoundsException into the
			// catch below.
			final String seed_enc  = encSEED(new StringBuffer().append(key.substring(0, 8)).append(time.substring(6, 14)).toString(), reqFDS001XML);
			
			enc_Arr[2] = seed_enc;
			enc_Arr[3] = key;
			enc_Arr[0] = resultOk;

		} catch (Exception e) {
			// Any failure in the block above ends here, with the exception message taking the RSA
			// slot.
			enc_Arr[0] = resultFail;
			enc_Arr[1] = e.getLocalizedMessage();

		}
		System.out.println(StringDecryptor.decrypt(""));
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(modulus_16).toString());
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(publicExponet_16).toString());
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(key).toString());
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(reqFDS001XML).toString());
		
		System.out.println(StringDecryptor.decrypt(""));
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(iv).toString());
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(enc_Arr[0]).toString());
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(enc_Arr[1]).toString());
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(enc_Arr[2]).toString());
		System.out.println(new StringBuffer(StringDecryptor.decrypt("")).append(enc_Arr[3]).toString());
		
		
		System.out.println("");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Builds a 2048-bit RSA pair whose public exponent is parsed as hex from a decrypted string;
	 * 80 is the prime-test certainty passed to the generator.
	 */
	public static String[] generateKeyPair() throws NoSuchAlgorithmException {
		final String[] ret = new String[8];
		
		final RSAKeyPairGenerator rsagen = new RSAKeyPairGenerator();
		rsagen.init(new RSAKeyGenerationParameters(new BigInteger(StringDecryptor.decrypt(""), 16), new SecureRandom(), keySize, 80));
		final AsymmetricCipherKeyPair kp = rsagen.generateKeyPair();
		final RSAKeyParameters pkp = (RSAKeyParameters) kp.getPublic();
		final RSAKeyParameters ukp = (RSAKeyParameters) kp.getPrivate();
		
		// seed encryption
		ret[0] = encSEED(StringDecryptor.decrypt(""), new String(Base64.encode(pkp.getModulus().toByteArray())));
		ret[1] = encSEED(StringDecryptor.decrypt(""), new String(Base64.encode(pkp.getExponent().toByteArray())));
		ret[2] = encSEED(StringDecryptor.decrypt(""), new String(Base64.encode(ukp.getModulus().toByteArray())));
		ret[3] = encSEED(StringDecryptor.decrypt(""), new String(Base64.encode(ukp.getExponent().toByteArray())));

		// plain text
		ret[4] = new String(Base64.encode(pkp.getModulus().toByteArray()));
		ret[5] = new String(Base64.encode(pkp.getExponent().toByteArray()));
		ret[6] = new String(Base64.encode(ukp.getModulus().toByteArray()));
		ret[7] = new String(Base64.encode(ukp.getExponent().toByteArray()));
		
		return ret;
	}
	
	/**
	 * Encodes source with a decrypted charset name and hashes it; the 32 digest bytes become 64
	 * lower-case hex chars, and any exception, including a null source, is printed and gives null.
	 */
	public static String getSHA256(String source) {
		final SHA256Digest sha = new SHA256Digest();
		byte[] retByte = new byte[sha.getDigestSize()];
		
		try {
			final byte[] inputBytes = source.getBytes(StringDecryptor.decrypt(""));
			sha.update(inputBytes, 0, inputBytes.length);
			sha.doFinal(retByte, 0);
			return new String(Hex.encode(retByte));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Same pattern as getSHA256 with a 64-byte digest, giving 128 hex chars, but source is encoded
	 * with the platform default charset rather than a named one.
	 */
	public static String getSHA512(String source) {
		byte[] retByte;
		
		final SHA512Digest sha = new SHA512Digest();
		retByte = new byte[sha.getDigestSize()];
		try {
			byte[] buffer = source.getBytes();
			sha.update(buffer, 0, buffer.length);
			sha.doFinal(retByte,0);
			return new String(Hex.encode(retByte));
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Takes the SEED-encrypted Base64 key parts (ret[0] and ret[1] of generateKeyPair), recovers
	 * them with decSEED, then RSA-encrypts msg and returns the block as Base64.
	 */
	public static String encRSA(String modulus_16, String exponet_16, String msg){
		//SEED 복호화
		modulus_16 = decSEED(StringDecryptor.decrypt(""), modulus_16);
		exponet_16 = decSEED(StringDecryptor.decrypt(""), exponet_16);

		final RSAEngine rsa = new RSAEngine();					// create RSA engine
		final BigInteger N = new BigInteger(Base64.decode(modulus_16));	// make modulus
		final BigInteger E = new BigInteger(Base64.decode(exponet_16));	// make public exponent
		final RSAKeyParameters pubkey = new RSAKeyParameters(false, N, E);

		// The platform default charset turns msg into bytes; read as an unsigned number they must
		// be smaller than N, or processBlock throws DataLengthException out of this method.
		final byte[] mesBytes = msg.getBytes();

		rsa.init(true, pubkey);
		// RSAEngine on its own adds no padding: the bytes are taken as one big-endian number and
		// raised to E modulo N.
		final byte[] out = rsa.processBlock(mesBytes, 0, mesBytes.length);
		return new String(Base64.encode(out));									// string 값으로 다시 변경
	}    
	
	/**
	 * Same computation as encRSA, but modulus and exponent are plain Base64, as in ret[4] and
	 * ret[5].
	 */
	public static String encRSA_Raw(String modulus_16, String exponet_16, String msg){
		final RSAEngine rsa = new RSAEngine();					// create RSA engine
		final BigInteger N = new BigInteger(Base64.decode(modulus_16));	// make modulus
		final BigInteger E = new BigInteger(Base64.decode(exponet_16));	// make public exponent
		final RSAKeyParameters pubkey = new RSAKeyParameters(false, N, E);

		final byte[] mesBytes = msg.getBytes();

		rsa.init(true, pubkey);
		final byte[] out = rsa.processBlock(mesBytes, 0, mesBytes.length);
		return new String(Base64.encode(out));									// string 값으로 다시 변경
	}  
	
	/**
	 * Counterpart of encRSA: takes SEED-encrypted ret[2] and ret[3], raises the Base64-decoded
	 * block to D modulo N and turns the bytes into text with the default charset.
	 */
	public static String decRSA(String modulus_16, String exponet_16, String encMsg){
				//SEED 복호화
				modulus_16 = decSEED(StringDecryptor.decrypt(""), modulus_16);
				exponet_16 = decSEED(StringDecryptor.decrypt(""), exponet_16);

		final RSAEngine rsa = new RSAEngine();					// create RSA engine
		final BigInteger N = new BigInteger(Base64.decode(modulus_16));	// make modulus
		final BigInteger D = new BigInteger(Base64.decode(exponet_16));	// make private exponent
		final RSAKeyParameters Prikey = new RSAKeyParameters(true, N, D);	//(Private key는 뒤가 D임)
		final byte[] enBytes = Base64.decode(encMsg);
		
		rsa.init(false, Prikey);
		final byte[] out = rsa.processBlock(enBytes, 0, enBytes.length);
		return new String(out);									// string 값으로 다시 변경
	}

	/**
	 * Counterpart of encRSA_Raw, taking the plain Base64 parts of ret[6] and ret[7].
	 */
	public static String decRSA_Raw(String modulus_16, String exponet_16, String encMsg){
		final RSAEngine rsa = new RSAEngine();					// create RSA engine
		final BigInteger N = new BigInteger(Base64.decode(modulus_16));	// make modulus
		final BigInteger D = new BigInteger(Base64.decode(exponet_16));	// make private exponent
		final RSAKeyParameters Prikey = new RSAKeyParameters(true, N, D);	//(Private key는 뒤가 D임)
		final byte[] enBytes = Base64.decode(encMsg);
		
		rsa.init(false, Prikey);
		final byte[] out = rsa.processBlock(enBytes, 0, enBytes.length);
		return new String(out);									// string 값으로 다시 변경
	}
	

	
	/**
	 * The key text goes through SEEDCipher.toKey; any exception is printed and null is returned,
	 * so callers see null instead of an exception.
	 */
	public static String encSEED(String k1, String m) {
		String out = null;
		try {
			out = SEEDCipher.encrypt(m, SEEDCipher.toKey(k1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}
	
	/**
	 * Mirrors encSEED, so a failed decryption hands null on to the caller.
	 */
	public static String decSEED(String k1, String c) {
		String out = null;
		try {
			
			out = SEEDCipher.decrypt(c,SEEDCipher.toKey(k1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}
	
	/**
	 * Key and data are encoded with a decrypted charset and the key byte length picks the AES
	 * variant (16, 24 or 32 bytes). Only UnsupportedEncodingException is caught; a key of other
	 * length makes cipher init throw IllegalArgumentException out of this method.
	 */
	public static String encAES256(String key, String data) {
		String ret = null;
		
		try {
			ret = Hex.toHexString(encAES256(key.getBytes(StringDecryptor.decrypt("")), null, data.getBytes(StringDecryptor.decrypt("")))) ;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * AES in CBC mode with PKCS7 padding, returning the raw ciphertext or null when finishing
	 * fails.
	 */
	public static byte[] encAES256(byte[] key, byte[] iv, byte[] input)
	{
		// A supplied iv must be 16 bytes for CBC; both String overloads pass null and so use
		// zero_iv.
		if (iv == null) {
			iv = zero_iv;
		}
		PaddedBufferedBlockCipher cipher;
		cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()), new PKCS7Padding());

		cipher.reset();
		cipher.init(true, new ParametersWithIV(new KeyParameter(key), iv));
		
		// With padding the size rounds up to the next whole block, always adding at least one
		// byte: 20 input bytes give 32, 32 give 48.
		byte[] out = new byte[cipher.getOutputSize(input.length)];
		int len = cipher.processBytes(input, 0, input.length, out, 0);
		try {
			// doFinal writes the padded last block after the len bytes already written; its count
			// is not needed because out was sized exactly.
			cipher.doFinal(out, len);
		}
		catch (DataLengthException ce) {
			ce.printStackTrace();
			return null;
		}
		catch (IllegalStateException ice) {
			ice.printStackTrace();
			return null;
		}
		catch (InvalidCipherTextException ie) {
			ie.printStackTrace();
			return null;
		}

		return out;
	}
	
	public static String decAES256(String key, String ciphertext){
		String ret = null;
		
		try {
			// A null from the byte version makes new String throw, and this catch turns that into
			// a null result too.
			ret = new String(decAES256(key.getBytes(StringDecryptor.decrypt("")), null, Hex.decode(ciphertext)),StringDecryptor.decrypt(""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * Reverses encAES256 with the same key and IV; wrong padding or an input not a multiple of 16
	 * bytes makes doFinal fail and the method return null.
	 */
	public static byte[] decAES256(byte[] key, byte[] iv, byte[] input)
	{
		if (iv == null) {
			iv = zero_iv;
		}
		PaddedBufferedBlockCipher cipher;
		cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()), new PKCS7Padding());

		cipher.reset();
		cipher.init(false, new ParametersWithIV(new KeyParameter(key), iv));
		
		// For decryption this is only an upper bound, since the padding is removed at the end.
		byte[] out = new byte[cipher.getOutputSize(input.length)];
		int len = cipher.processBytes(input, 0, input.length, out, 0);
		try {
			// processBytes holds back the last block; doFinal decrypts it, strips the padding and
			// adds the remaining bytes to len.
			len += cipher.doFinal(out, len);
		}
		catch (DataLengthException ce) {
			ce.printStackTrace();
			return null;
		}
		catch (IllegalStateException ice) {
			ice.printStackTrace();
			return null;
		}
		catch (InvalidCipherTextException ie) {
			ie.printStackTrace();
			return null;
		}

		// Trims to the real plaintext: 32 ciphertext bytes of a 20-byte message give 16 from
		// processBytes plus 4 from doFinal, so len is 20.
		return java.util.Arrays.copyOf(out, len);
	}
}
