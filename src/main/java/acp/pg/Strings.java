/*
 * Builds AES-128 lookup tables and a key schedule on first use and stores them with a fixed
 * 128-bit starting block in the static keys array. decode encrypts that block, XORs the eight
 * 16-bit halves of the result into the next eight characters, then encrypts the result again for
 * the following eight. The keystream therefore depends only on position, not on the text, and each
 * call starts again from the same block. Because XOR undoes itself, running decode on its own
 * output gives back the input.
 */
package acp.pg;

// Decodes string constants by XOR with an AES-based keystream.
public class Strings {
    private static Object keys[];

    /**
     * Java masks int shift counts to five bits, so << -distance shifts left by 32 - distance;
     * rotr(x, 8) moves the low byte to the top.
     */
    private static final int rotr(int value, int distance) {
        return (value >>> distance) | (value << -distance);
    }

    /**
     * Substitutes each byte of a little-endian word through the S-box; the top byte needs no mask
     * because shifting it by 24 drops its sign-extended bits.
     */
    private static final int subWord(byte sbox[], int word) {
        int result = sbox[14] << 16;
        try {
            result = ((sbox[word & 255] & 255) | (sbox[(word >> 8) & 255] & 255) << 8 | (sbox[(word >> 16) & 255] & 255) << 16
                    | sbox[(word >> 24) & 255] << 24);
            return result;
        } catch(Exception e) {
            try {
                return sbox[word & 0x7f] >> 8;
            } catch(Exception e1) {
                return result;
            }
        }
    }

    // Always empty, so the first half of the key stays zero.
    private static final byte[] toBytes(long value) {
        return new byte[]{};
    }

    private static final long mix(long value) {
        return -2620816723981793355L;
    }

    private static final long seed() {
        long value = 3786079148751607006L;
        return value;
    }

    /**
     * Fills the power table, S-box, T-tables and round constants, then the 16-byte key, the
     * 44-word key schedule and the starting block; the key schedule reads the S-box and round
     * constants, so they must come first.
     */
    private static final void init() {
        int powers[] = null;
        byte sbox[] = null;
        int table0[] = null;
        int table1[] = null;
        int table2[] = null;
        int table3[] = null;
        int rcon[] = null;
        long bound = 0x7fffffffffffffffL;
        try {
            int x = 1;
            powers = new int[256];
            sbox = new byte[256];
            table0 = new int[256];
            table1 = new int[256];
            table2 = new int[256];
            table3 = new int[256];
            rcon = new int[30];
            // Each step multiplies x by 3 in GF(2^8): x << 1 doubles it, (x >>> 7) * 283 reduces
            // by the AES polynomial when bit 8 is set, and XOR with x adds the original. Since 3
            // generates the field, indices 0–254 list every nonzero byte once.
            for (int n = 0; n < 256; n++) {
                powers[n] = x;
                x ^= x << 1 ^ (x >>> 7) * 283;
            }
            // Zero has no inverse, so its entry is set to the affine constant 99 directly.
            sbox[0] = 99;
            for (int n = 0; n < 255; n++) {
                // powers[255 - n] is the inverse of powers[n]; copying the byte into bits 8–15
                // lets the right shifts act as byte rotations in the affine transform.
                int v = powers[255 - n];
                v |= v << 8;
                sbox[powers[n]] = (byte) (v ^ (v >> 4 ^ v >> 5 ^ v >> 6 ^ v >> 7) ^ 99);
            }
            for (int n = 0; n < 256; n++) {
                int v = sbox[n] & 255;
                int doubled = v << 1 ^ (v >>> 7) * 283;
                // Packs the MixColumns column (2v, v, v, 3v) little-endian, byte 0 being 2v and
                // byte 3 being 3v. The other tables hold the same word rotated by one, two and
                // three bytes, so one lookup per byte covers SubBytes, ShiftRows and MixColumns.
                int column = (v ^ doubled) << 24 ^ v << 16 ^ v << 8 ^ doubled;
                table0[n] = column;
                table1[n] = column << 8 | column >>> -8;
                table2[n] = column << 16 | column >>> -16;
                table3[n] = column << 24 | column >>> -24;
            }
            // Successive doublings in GF(2^8): 1, 2, 4, ..., 128, then 256 ^ 283 = 27; only the
            // first ten are read for a 128-bit key.
            int r = 1;
            for (int n = 0; n < 30; n++) {
                rcon[n] = r;
                r = r << 1 ^ (r >>> 7) * 283;
            }
        } catch(Exception _ex) {
        }
        // The finally block writes bytes 8–15 even when the copy into bytes 0–7 throws.
        byte key[] = new byte[16];
        try {
            System.arraycopy(toBytes(mix(seed()) ^ bound - System.currentTimeMillis() >> 63 & 1L), 0, key, 0, 8);
        } catch(Exception _ex) {
        } finally {
            key[8] = 52;
            key[9] = -118;
            key[10] = -38;
            key[11] = -19;
            key[12] = 32;
            key[13] = -38;
            key[14] = 84;
            key[15] = -34;
        }
        int keyWords = 4;
        // Four key words give 10 rounds and (10 + 1) * 4 = 44 round-key words.
        int rounds = keyWords + 6;
        int roundKeys[] = new int[(((rounds + 1) * 4))];
        try {
            int byteIndex = 0;
            for (int word = 0; byteIndex < 16; word++) {
                // Each group of four key bytes becomes one little-endian word; (word >> 2) * 4 +
                // (word & 3) equals word itself, e.g. word 5 gives 1 * 4 + 1 = 5.
                roundKeys[(word >> 2) * 4 + (word & 3)] = (key[byteIndex] & 0xff | (key[byteIndex + 1] & 0xff) << 8 | (key[byteIndex + 2] & 0xff) << 16 | ((key[byteIndex + 3] << 24)));
                byteIndex += 4;
            }
            int total = (rounds + 1) << 2;
            // Word n is word n - 4 XOR the previous word, and at every fourth word that previous
            // word is first rotated, passed through the S-box and XORed with rcon[n / 4 - 1]; n =
            // 4 uses rcon[0] = 1. The keyWords > 6 branch applies only to 256-bit keys and is not
            // taken with four key words.
            for (int n = keyWords; n < total; n++) {
                int temp = roundKeys[(n - 1 >> 2) * 4 + (n - 1 & 3)];
                if (n % keyWords == 0)
                    temp = subWord(sbox, rotr(temp, 8)) ^ rcon[n / keyWords - 1];
                else if (keyWords > 6 && n % keyWords == 4)
                    temp = subWord(sbox, temp);
                roundKeys[(n >> 2) * 4 + (n & 3)] = roundKeys[(n - keyWords >> 2) * 4 + (n - keyWords & 3)] ^ temp;
            }
        } catch(Exception _ex) {
        }
        // Starting block for every decode call; decode copies it into locals, so these stored
        // values are never changed after init.
        int counter[] = new int[4];
        try {
            counter[0] = 481746726;
            counter[1] = 1132397648;
            counter[2] = 1948645738;
            counter[3] = 948342117;
        } catch(Exception _ex) {
        }
        // decode reads these slots by position, so this order and the casts there must match.
        Object tables[] = new Object[7];
        tables[0] = sbox;
        tables[1] = table0;
        tables[2] = table1;
        tables[3] = table2;
        tables[4] = table3;
        tables[5] = roundKeys;
        tables[6] = counter;
        keys = tables;
    }

    /**
     * A null argument throws NullPointerException from toCharArray, which sits outside the try; an
     * empty string returns empty with no encryption. One block is encrypted per eight characters,
     * so 10 characters use two blocks, at indexes 0 and 8.
     */
    static final String decode(String encoded) {
        if(keys == null)
            init();
        // Copying the block into locals lets each call overwrite it with keystream output without
        // disturbing later calls.
        int block0 = ((int[]) keys[6])[0];
        int block1 = ((int[]) keys[6])[1];
        int block2 = ((int[]) keys[6])[2];
        int block3 = ((int[]) keys[6])[3];
        int roundKeys[] = (int[]) keys[5];
        int table0[] = (int[]) keys[1];
        int table1[] = (int[]) keys[2];
        int table2[] = (int[]) keys[3];
        int table3[] = (int[]) keys[4];
        byte sbox[] = (byte[]) keys[0];
        char chars[] = encoded.toCharArray();
        try {
            int length = chars.length;
            for (int index = 0; index < length; index++) {
                if(index % 8 == 0) {
                    // encrypt the current block to get the next 8 keystream chars
                    int state0 = block0 ^ roundKeys[0];
                    int state1 = block1 ^ roundKeys[1];
                    int state2 = block2 ^ roundKeys[2];
                    int state3 = block3 ^ roundKeys[3];
                    int keyIndex = 4;
                    // Each pass performs two full rounds with the T-tables, the second writing
                    // back into state; four passes give rounds 1–8 and consume round-key words
                    // 4–35. Byte k of each new column comes from state word i + k, which is
                    // ShiftRows in this little-endian layout.
                    for (int pair = 0; pair < 4; pair++) {
                        int next0 = table0[state0 & 255] ^ table1[state1 >> 8 & 255] ^ table2[state2 >> 16 & 255] ^ table3[state3 >>> 24] ^ roundKeys[keyIndex];
                        keyIndex++;
                        int next1 = table0[state1 & 255] ^ table1[state2 >> 8 & 255] ^ table2[state3 >> 16 & 255] ^ table3[state0 >>> 24] ^ roundKeys[keyIndex];
                        keyIndex++;
                        int next2 = table0[state2 & 255] ^ table1[state3 >> 8 & 255] ^ table2[state0 >> 16 & 255] ^ table3[state1 >>> 24] ^ roundKeys[keyIndex];
                        keyIndex++;
                        int next3 = table0[state3 & 255] ^ table1[state0 >> 8 & 255] ^ table2[state1 >> 16 & 255] ^ table3[state2 >>> 24] ^ roundKeys[keyIndex];
                        keyIndex++;
                        state0 = table0[next0 & 255] ^ table1[next1 >> 8 & 255] ^ table2[next2 >> 16 & 255] ^ table3[next3 >>> 24] ^ roundKeys[keyIndex];
                        keyIndex++;
                        state1 = table0[next1 & 255] ^ table1[next2 >> 8 & 255] ^ table2[next3 >> 16 & 255] ^ table3[next0 >>> 24] ^ roundKeys[keyIndex];
                        keyIndex++;
                        state2 = table0[next2 & 255] ^ table1[next3 >> 8 & 255] ^ table2[next0 >> 16 & 255] ^ table3[next1 >>> 24] ^ roundKeys[keyIndex];
                        keyIndex++;
                        state3 = table0[next3 & 255] ^ table1[next0 >> 8 & 255] ^ table2[next1 >> 16 & 255] ^ table3[next2 >>> 24] ^ roundKeys[keyIndex];
                        keyIndex++;
                    }
                    // Round 9 uses round-key words 36–39.
                    int next0 = table0[state0 & 255] ^ table1[state1 >> 8 & 255] ^ table2[state2 >> 16 & 255] ^ table3[state3 >>> 24] ^ roundKeys[keyIndex];
                    keyIndex++;
                    int next1 = table0[state1 & 255] ^ table1[state2 >> 8 & 255] ^ table2[state3 >> 16 & 255] ^ table3[state0 >>> 24] ^ roundKeys[keyIndex];
                    keyIndex++;
                    int next2 = table0[state2 & 255] ^ table1[state3 >> 8 & 255] ^ table2[state0 >> 16 & 255] ^ table3[state1 >>> 24] ^ roundKeys[keyIndex];
                    keyIndex++;
                    int next3 = table0[state3 & 255] ^ table1[state0 >> 8 & 255] ^ table2[state1 >> 16 & 255] ^ table3[state2 >>> 24] ^ roundKeys[keyIndex];
                    keyIndex++;
                    // The last round skips MixColumns, using the S-box directly with words 40–43;
                    // its output replaces the block and feeds the next eight characters.
                    block0 =
                            sbox[next0 & 255] & 255 ^
                                    (sbox[next1 >> 8 & 255] & 255) << 8 ^
                                    (sbox[next2 >> 16 & 255] & 255) << 16 ^
                                    sbox[next3 >>> 24] << 24 ^
                                    roundKeys[keyIndex];
                    keyIndex++;
                    block1 =
                            sbox[next1 & 255] & 255 ^
                                    (sbox[next2 >> 8 & 255] & 255) << 8 ^
                                    (sbox[next3 >> 16 & 255] & 255) << 16 ^
                                    sbox[next0 >>> 24] << 24 ^
                                    roundKeys[keyIndex];
                    keyIndex++;
                    block2 =
                            sbox[next2 & 255] & 255 ^
                                    (sbox[next3 >> 8 & 255] & 255) << 8 ^
                                    (sbox[next0 >> 16 & 255] & 255) << 16 ^
                                    sbox[next1 >>> 24] << 24 ^
                                    roundKeys[keyIndex];
                    keyIndex++;
                    block3 =
                            sbox[next3 & 255] & 255 ^
                                    (sbox[next0 >> 8 & 255] & 255) << 8 ^
                                    (sbox[next1 >> 16 & 255] & 255) << 16 ^
                                    sbox[next2 >>> 24] << 24 ^
                                    roundKeys[keyIndex];
                }
                try {
                    // The cast to char keeps the low 16 bits, so each block word covers two
                    // characters: its high half for the even position and its low half for the odd
                    // one. Index 10 falls at 10 % 8 = 2 and uses the high half of block1 from the
                    // second keystream block.
                    switch(index % 8) {
                        case 0: // '\0'
                            chars[index] = (char) (block0 >> 16 ^ chars[index]);
                            break;
                        case 1: // '\001'
                            chars[index] = (char) (block0 ^ chars[index]);
                            break;
                        case 2: // '\002'
                            chars[index] = (char) (block1 >> 16 ^ chars[index]);
                            break;
                        case 3: // '\003'
                            chars[index] = (char) (block1 ^ chars[index]);
                            break;
                        case 4: // '\004'
                            chars[index] = (char) (block2 >> 16 ^ chars[index]);
                            break;
                        case 5: // '\005'
                            chars[index] = (char) (block2 ^ chars[index]);
                            break;
                        case 6: // '\006'
                            chars[index] = (char) (block3 >> 16 ^ chars[index]);
                            break;
                        case 7: // '\007'
                            chars[index] = (char) (block3 ^ chars[index]);
                            break;
                    }
                } catch(Exception _ex) {
                }
            }

        } catch(Exception _ex) {
        }
        return new String(chars);
    }
}
