/*
 * Builds encrypted request envelopes and opens encrypted responses using SPCLib's SHA-512, RSA and
 * SEED calls. A request RSA-encrypts a header of token, timestamp and the first ten characters of
 * the data's SHA-512. It SEED-encrypts the data under a key made of eight token characters and
 * eight timestamp characters. A response is JSON whose field holds SEED-encrypted JSON, opened
 * with a key the caller supplies. Results are string arrays with a status text in slot 0 and the
 * payload or an exception message in slot 1; main reuses one request's token as the response key.
 */
package acp.pg;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import kr.co.dorrivio.spclib.SPCLib;

public class ACPLib
{
    /**
     * Runs a console walkthrough: a banner with a class name, the version and two system
     * properties, a five-second pause, then a request with built-in keys and a raw-RSA request.
     * Last, it SEED-encrypts sample text with the raw request's token and opens it again through
     * getACPResV1. Every label and sample value comes from decoded constants.
     */
    public static void main(String args[])
    {
        String name = Strings.decode("");
        try
        {
            // If the property is missing, getProperty returns null and startsWith throws
            // NullPointerException; the catch prints it and the default name is kept. The loaded
            // class is held in cachedClass so later uses skip loadClass.
            String property = System.getProperty(Strings.decode(""));
            if(!property.startsWith(Strings.decode("")))
                name = (cachedClass == null ? (cachedClass = loadClass(Strings.decode(""))) : cachedClass).getSimpleName();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        System.out.println(Strings.decode(""));
        System.out.println(name + Strings.decode("") + getVersion());
        System.out.println(Strings.decode(""));
        System.out.println(Strings.decode("") + System.getProperty(Strings.decode("")));
        System.out.println(Strings.decode("") + System.getProperty(Strings.decode("")));
        System.out.println();
        try
        {
            // An interrupted sleep is only printed; the walkthrough goes on.
            Thread.sleep(5000L);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        System.out.println(Strings.decode(""));
        String reqData = Strings.decode("");
        System.out.println(Strings.decode(""));
        System.out.println(Strings.decode(""));
        System.out.println(Strings.decode(""));
        System.out.println(Strings.decode("") + reqData);
        String reqResult[] = getACPReqV1(reqData);
        System.out.println(Strings.decode(""));
        System.out.println(Strings.decode(""));
        System.out.println(Strings.decode("") + reqResult[0]);
        System.out.println(Strings.decode("") + reqResult[1]);
        System.out.println(Strings.decode("") + reqResult[2]);
        System.out.println(Strings.decode("") + reqResult[3]);
        System.out.println();
        System.out.println(Strings.decode(""));
        String rawData = Strings.decode("");
        System.out.println(Strings.decode(""));
        System.out.println(Strings.decode(""));
        System.out.println(Strings.decode(""));
        System.out.println(Strings.decode("") + rawData);
        String rawResult[] = makeReqRaw(Strings.decode(""), newToken(), rawData);
        System.out.println(Strings.decode(""));
        System.out.println(Strings.decode(""));
        System.out.println(Strings.decode("") + rawResult[0]);
        System.out.println(Strings.decode("") + rawResult[1]);
        System.out.println(Strings.decode("") + rawResult[2]);
        System.out.println(Strings.decode("") + rawResult[3]);
        System.out.println();
        // Slot 3 of the raw request is its token; using it as the SEED key here is what lets
        // getACPResV1, given the same token, decrypt the response.
        String token = rawResult[3];
        String resData = Strings.decode("");
        System.out.println(Strings.decode(""));
        String encData = SPCLib.encSEED(token, resData);
        // getACPResV1 parses this string as JSON and reads the encrypted field from it.
        String response = Strings.decode("") + encData + Strings.decode("");
        System.out.println(Strings.decode(""));
        System.out.println(Strings.decode("") + token);
        System.out.println(Strings.decode("") + encData);
        String resResult[] = getACPResV1(token, response);
        System.out.println(Strings.decode(""));
        System.out.println(Strings.decode("") + resResult[0]);
        // Slot 0 is the status text, so this comparison chooses between printing the field value
        // and decrypted text, or only the message in slot 1.
        if(Strings.decode("").equals(resResult[0]))
        {
            System.out.println(Strings.decode("") + resResult[1]);
            System.out.println(Strings.decode("") + resResult[2]);
        } else
        {
            System.out.println(Strings.decode("") + resResult[1]);
        }
        System.out.println();
    }

    /**
     * Pads a random 64-bit value's hex form to 16 digits with leading zeros (0x1f becomes
     * 000000000000001f), hashes it with SHA-512, uppercases the result and keeps its last 40
     * characters. The request builders take substring(0, 8) of the token, so it needs at least
     * eight characters.
     */
    private static String newToken()
    {
        String hash = SPCLib.getSHA512(paddingString(Long.toHexString(new SecureRandom().nextLong()), 16, '0', true)).toUpperCase();
        return hash.substring(hash.length() - 40);
    }

    public static String getVersion()
    {
        return Strings.decode("");
    }

    /**
     * Builds the same envelope as getACPReq, but the header goes through encRSA_Raw with an
     * exponent decoded here instead of one passed in.
     */
    private static String[] makeReqRaw(String modulus, String token, String data)
    {
        String exponent = Strings.decode("");
        String result[] = new String[4];
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(Strings.decode(""));
        String now = dateFormat.format(date);
        try
        {
            String hash = SPCLib.getSHA512(data);
            // The header binds the token to this timestamp and to the first ten characters of this
            // exact data's hash.
            result[1] = SPCLib.encRSA_Raw(modulus, exponent, token + Strings.decode("") + now + Strings.decode("") + hash.substring(0, 10));
            // The SEED key joins token characters 0–7 with timestamp characters 6–13, so any token
            // gives a 16-character key; a date pattern shorter than 14 characters makes substring
            // throw and the call reports failure.
            result[2] = SPCLib.encSEED(token.substring(0, 8) + now.substring(6, 14), data);
            result[3] = token;
            result[0] = Strings.decode("");
        }
        catch(Exception exception)
        {
            // On failure slot 1 holds the exception message, and any slot not yet set stays null.
            result[0] = Strings.decode("");
            result[1] = exception.getLocalizedMessage();
        }
        return result;
    }

    /**
     * Uses built-in modulus and exponent and a fresh token; slot 3 of the result carries that
     * token, which main later uses as the SEED key for a response.
     */
    public static String[] getACPReqV1(String data)
    {
        return getACPReq(Strings.decode(""), Strings.decode(""), newToken(), data);
    }

    /**
     * Returns {status, RSA-encrypted header, SEED-encrypted data, token}. The timestamp is
     * formatted once and used in both header and SEED key so the two always agree.
     */
    public static String[] getACPReq(String modulus, String exponent, String token, String data)
    {
        String result[] = new String[4];
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(Strings.decode(""));
        String now = dateFormat.format(date);
        try
        {
            String hash = SPCLib.getSHA512(data);
            result[1] = SPCLib.encRSA(modulus, exponent, token + Strings.decode("") + now + Strings.decode("") + hash.substring(0, 10));
            result[2] = SPCLib.encSEED(token.substring(0, 8) + now.substring(6, 14), data);
            result[3] = token;
            result[0] = Strings.decode("");
        }
        catch(Exception exception)
        {
            // Slot 0 is written last on success, so it reflects the whole step; a failure inside
            // encSEED leaves slot 2 null.
            result[0] = Strings.decode("");
            result[1] = exception.getLocalizedMessage();
        }
        return result;
    }

    /**
     * Parses the outer JSON, SEED-decrypts one named field with key and keeps the text in slot 2,
     * then parses that text as JSON and puts one field's value in slot 1, or an empty string when
     * the field is absent. If only the inner parse fails, slot 2 still holds the decrypted text
     * beside the error message.
     */
    public static String[] getACPResV1(String key, String response)
    {
        String result[] = new String[3];
        try
        {
            JSONObject parser = new JSONObject(response);
            // opt returns null for a missing field, and a non-string value makes the cast throw
            // ClassCastException, ending in the failure branch.
            String decrypted = SPCLib.decSEED(key, (String)parser.opt(Strings.decode("")));
            result[2] = decrypted;
            parser = new JSONObject(decrypted);
            String value = (String)parser.opt(Strings.decode(""));
            result[1] = value != null ? value : "";
            result[0] = Strings.decode("");
        }
        catch(Exception exception)
        {
            result[0] = Strings.decode("");
            result[1] = exception.getLocalizedMessage();
        }
        return result;
    }

    /**
     * Returns null when the field is missing, since opt does not throw, but an empty string when
     * the text is not JSON or the value is not a string.
     */
    public static String getValue(String text, String name)
    {
        JSONObject parser;
        String value;
        try
        {
            parser = new JSONObject(text);
            value = (String)parser.opt(name);
        }
        catch(Exception exception)
        {
            value = "";
        }
        return value;
    }

    /**
     * Pads to length without truncating: ("1f", 4, '0', true) gives "001f", while null or any
     * string already at least length long comes back unchanged.
     */
    public static String paddingString(String str, int length, char padChar, boolean left)
    {
        if(str == null)
            return str;
        int padCount = length - str.length();
        if(padCount <= 0)
            return str;
        StringBuffer buffer = new StringBuffer(str);
        char padding[] = new char[padCount];
        Arrays.fill(padding, padChar);
        if(left)
            buffer.insert(0, padding);
        else
            buffer.append(padding);
        return buffer.toString();
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError; being an Error, it is not caught by
     * main's catch of Exception and ends main.
     */
    private static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException exception)
        {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(exception);
        }
    }

    private static Class cachedClass;

}
