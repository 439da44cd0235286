/*
 * Unit tests for ACPLib's JSON member lookup, string padding and response decryption, each checked
 * against a fixed expected value.
 */
package acp.pg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kr.co.dorrivio.spclib.SPCLib;

class ACPLibTest {
	@Test
	void getValueReadsMemberAndGivesBlankForNonJson() {
		assertEquals("0000", ACPLib.getValue("{\"code\":\"0000\"}", "code"));
		// Text that is not JSON yields an empty string instead of throwing, so a blank result
		// marks a failed lookup.
		assertEquals("", ACPLib.getValue("not json", "code"));
	}

	@Test
	void paddingStringPadsBothSidesAndLeavesLongerAlone() {
		assertEquals("000abc", ACPLib.paddingString("abc", 6, '0', true));
		assertEquals("abc   ", ACPLib.paddingString("abc", 6, ' ', false));
		// Input of 7 characters against width 6 comes back unchanged, so padding does not
		// truncate.
		assertEquals("abcdefg", ACPLib.paddingString("abcdefg", 6, '0', true));
	}

	// The member names getACPResV1 reads are hidden strings, blank in this source.
	@Test
	void getACPResV1DecryptsResponse() {
		final String token = "ABCDEF0123456789ABCDEF0123456789ABCDEF01";
		final String data = "{\"\":\"approved\"}";
		// The response wraps the SEED ciphertext of data under the same token, so getACPResV1 must
		// decrypt it to give the plain JSON as result[2] and its inner value as result[1].
		final String response = "{\"\":\"" + SPCLib.encSEED(token, data) + "\"}";
		final String[] result = ACPLib.getACPResV1(token, response);
		assertEquals("approved", result[1]);
		assertEquals(data, result[2]);
	}

	@Test
	void getACPResV1ReportsParserMessageForNonJson() {
		final String[] result = ACPLib.getACPResV1("ABCDEF0123456789", "not json");
		// For non-JSON input result[1] carries the JSON parser's exception message and result[2]
		// stays null; result[1] is also passed as the assertion message so a mismatch shows its
		// text.
		assertTrue(result[1].startsWith("A JSONObject text must begin with '{'"), result[1]);
		assertNull(result[2]);
	}
}
