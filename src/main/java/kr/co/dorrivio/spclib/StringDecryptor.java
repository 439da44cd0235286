/*
 * Turns a string back into text by XORing each 16-bit char with a key stream. init builds AES
 * lookup tables, a 128-bit key schedule and a fixed start block once and keeps them in cache.
 * decrypt then runs AES-128 encryption on that block, uses the 128-bit result as key stream for
 * eight chars, and feeds the result back in as the next block. The stream depends only on the
 * cached values, so every call restarts it from the start block, and applying the method to its
 * own output gives the input back.
 */
package kr.co.dorrivio.spclib;

public class StringDecryptor {
	
    /**
     * Java masks int shift counts to five bits, so x << -distance equals x << (32 - distance);
     * rotr(0x11223344, 8) gives 0x44112233.
     */
    private static final int rotr(int x, int distance) {
        return (x >>> distance) | (x << -distance);
    }

    /**
     * Replaces each byte of x with the table entry it indexes and puts the results back in place;
     * the top byte is not masked, but shifting it by 24 drops its sign-extension bits.
     */
    private static final int subWord(byte[] s, int x) {
        final int fallback = s[14] << 16;
        try {
			return (s[x & 0xff] & 0xff) | ((s[(x >> 8) & 0xff] & 0xff) << 8) | ((s[(x >> 16) & 0xff] & 0xff) << 16)
			        | (s[(x >> 24) & 0xff] << 24);
		} catch (Exception e1) {
    	}
    	try {
			return s[x & 0x7f] >> 8;
		} catch (Exception e) {

		}
    	return fallback;
    }

    private static final byte[] toBytes(long value)
    {
    	return new byte[]{};
    }

	private static final long mix(long x) {
        return 1440934010044541223L;
    }
    
    private static final long constant() {
    	return -3877912192638338562L;
    }
    
    /**
     * Layout: [0] sBox, [1] to [4] table0 to table3, [5] round keys, [6] start block; decrypt
     * reads by these indexes, so the order must match. Filled on the first decrypt call.
     */
    private static Object[] cache;
    
    private static final void init()
    {
    	//AES Table
    	int x = 1;
    	int xInv = 1;
		int[] powX = new int[256];
        byte[] sBox = new byte[256];
        int[] table0 = new int[256];
        int[] table1 = new int[256];
        int[] table2 = new int[256];
        int[] table3 = new int[256];
        int[] rcon = new int[30];
        
		// Each step multiplies x by 3 in GF(2^8), as x ^ 2x, reduced by the AES polynomial 0x11B,
		// so powX lists the powers of 3: 1, 3, 5, 15, 17 and so on.
		for (int i = 0; i < powX.length; ++i) {
            powX[i] = x;
            x ^= (x << 1) ^ 0x11B * (x >>> 7);
        }
		
        // S-box

        sBox[0] = (byte) 0x63;
        for (int ix1 = 0; ix1 < 255; ix1++) {
            // Since 3^255 is 1, powX[255 - i] is the inverse of powX[i]; the shifts fold the
            // affine transform into the doubled byte, and the zero entry, which has no inverse, is
            // set apart above.
            xInv = powX[255 - ix1];
            x = (xInv | (xInv << 8));
            x = (x ^ (x >> 4) ^ (x >> 5) ^ (x >> 6) ^ (x >> 7));
            sBox[powX[ix1]] = (byte) (x ^ 0x63);
        }
        
        // Round tables

        for (int ix2 = 0; ix2 < 256; ix2++) {
            // s2 is 2s with the same reduction (283 is 0x11B) and s3 is 3s, so one word packs a
            // MixColumns column low byte first; table1 to table3 are byte rotations of it, letting
            // each column take four lookups.
            int s = sBox[ix2] & 0xff;
            int s2 = s << 1 ^ 283 * (s >>> 7);
            int s3 = s2 ^ s;
            int word = (s3 << 24) | (s << 16) | (s << 8) | s2;
            word &= 0 ^ -1;
            table0[ix2] = word;
            table1[ix2] = (word << 8) | (word >>> 24);
            table2[ix2] = (word << 16) | (word >>> 16);
            table3[ix2] = (word << 24) | (word >>> 8);
        }

        // Round constants
        int word = 1;
        // rcon holds successive powers of 2: 1, 2, 4 up to 0x80, then 0x1B, 0x36; with nk of 4
        // only indexes 0 to 9 are read.
        for (int ix3 = 0; ix3 < 30; ix3++) {
            rcon[ix3] = word;
            word = (word << 1) ^ 0x11B * (word >>> 7);
        }
        // Calc round key
        long TEMP = constant();
        
        // Long.MAX_VALUE minus the current millis stays positive, so the shift and mask give 0 and
        // TEMPcalc ends equal to mix(TEMP).
        long TEMPcalc = 9223372036854775807L - System.currentTimeMillis();
        TEMPcalc = TEMPcalc >> 63;
        TEMPcalc = TEMPcalc & 1;
        TEMPcalc = mix(TEMP) ^ TEMPcalc;
        byte[] keystr = new byte[16];
        try{
        // a source shorter than 8 bytes leaves the first half of the key zero
        System.arraycopy(toBytes(TEMPcalc), 0, keystr, 0, 8);
        
        }catch(Exception e){ 
            
        }finally{
	        // Written in finally, so bytes 8 to 15 are set whether or not the copy above succeeds.
	        keystr[8] = -54;
	        keystr[9] = 46;
	        keystr[10] = -29;
	        keystr[11] = 104;
	        keystr[12] = 39;
	        keystr[13] = -94;
	        keystr[14] = -71;
	        keystr[15] = -2;
        }
        
        
        final int nb = (0 ^ 4);
        final int nk = 4;
        // nb is 4 words per block, nk is 4 key words and nr works out to 10, so kw holds 4 * 11 =
        // 44 round-key words.
        final int nr = (0)+nk + (2+4); // Nb & Nk 의 크기를 이용하여 라운드를 계산한다.
        
        final int[] kw = new int[nb * (nr + 1)];
        {
            int t = 0;
            for (int iy0 = 0; iy0 < nk * 4;) {
                // The index expression equals t, so kw[0] to kw[3] are the key bytes read as
                // little-endian words with keystr[0] lowest.
                kw[(t >> 2) * 4 + (t & 3)] = (keystr[iy0] & 0xff) | ((keystr[iy0+1] & 0xff) << 8)
                        | ((keystr[iy0+2] & 0xff) << 16) | (keystr[iy0+3] << 24);
                iy0 += nk;
                t++;
            }
            int iy1 = nb * (nr + 1);
            // Each new word is the previous word XORed with the word nk places back; at every
            // nk-th index the previous word first goes through rotr, subWord and rcon, as in kw[4]
            // = kw[0] ^ subWord(rotr(kw[3], 8)) ^ rcon[0].
            for (int ix2 = nk; ix2 < iy1; ix2++) {
                int temp = kw[((ix2 - 1) >> 2) * 4 + ((ix2 - 1) & 3)];
                if ((ix2 % nk) == 0) {
                    temp = subWord(sBox, rotr(temp, 8)) ^ rcon[(ix2 / nk) - 1];
                } else if ((nk > 6) && ((ix2 % nk) == 4)) {
                    temp = subWord(sBox, temp);
                }
                kw[(ix2 >> 2) * 4 + (ix2 & 3)] = kw[((ix2 - nk) >> 2) * 4 + ((ix2 - nk) & 3)]
                        ^ temp;
            }
        }
        // initial state block
        int[] t = new int[4];
        // Every decrypt call begins its key stream from this fixed block, so calls do not depend
        // on one another.
        t[0] = 177970360;
        t[1] = 1977695179;
        t[2] = -1953150081;
        t[3] = 1635644020;
        
        //static 객체에 모아서 한번에 처리하도록 하는 코드 
        cache = new Object[] { sBox, table0, table1, table2, table3, kw, t };
    }

    /**
     * Returns a new String of the same length as s; s is left unchanged because toCharArray gives
     * a copy, and a null s throws NullPointerException.
     */
    final static String decrypt(String s) {
    	int nb = 4;
        final int nr = (0) + nb + (2+4);
        if (cache == null) init();
        final int[] rk = (int[])cache[5];
        // The block is copied into locals, so feeding it back never alters the cached start block.
        int a0 = ((int[]) cache[6])[0];
        int a1 = ((int[]) cache[6])[1];
        int a2 = ((int[]) cache[6])[2];
        int a3 = ((int[]) cache[6])[3];

        int r0, r1, r2, r3;
        int t0, t1, t2, t3;
        int round;
        final byte[] sBox = (byte[])cache[0];
        final int[] table0 = (int[])cache[1];
        final int[] table1 = (int[])cache[2];
        final int[] table2 = (int[])cache[3];
        final int[] table3 = (int[])cache[4];
        
        final char[] ch = s.toCharArray();
        for (int x = 0; x < ch.length; x++) {
        	
            // Eight 16-bit chars use up one 128-bit block, so a 20-char input runs the cipher at x
            // = 0, 8 and 16.
            if (x % 8 == 0) {
                // encrypt the state block; the result is the key stream for the next 8 chars
                r0 = a0 ^ rk[0];
                r1 = a1 ^ rk[1];
                r2 = a2 ^ rk[2];
                r3 = a3 ^ rk[3];
                // two rounds per pass
                for (round = nb; round < nb * (nr - 1); round += 2 * nb) {
                    t0 = table0[r0 & 0xff]
                            ^ table1[(r1 >> 8) & 0xff]
                            ^ table2[(r2 >> 16) & 0xff]
                            ^ table3[r3 >>> 24]
                            ^ rk[round+0];
                    t1 = table0[r1 & 0xff]
                            ^ table1[(r2 >> 8) & 0xff]
                            ^ table2[(r3 >> 16) & 0xff]
                            ^ table3[r0 >>> 24]
                            ^ rk[round+1];
                    t2 = table0[r2 & 0xff]
                            ^ table1[(r3 >> 8) & 0xff]
                            ^ table2[(r0 >> 16) & 0xff]
                            ^ table3[r1 >>> 24]
                            ^ rk[round+2];
                    t3 = table0[r3 & 0xff]
                            ^ table1[(r0 >> 8) & 0xff]
                            ^ table2[(r1 >> 16) & 0xff]
                            ^ table3[r2 >>> 24]
                            ^ rk[round+3];
                    r0 = table0[t0 & 0xff]
                            ^ table1[(t1 >> 8) & 0xff]
                            ^ table2[(t2 >> 16) & 0xff]
                            ^ table3[t3 >>> 24]
                            ^ rk[round+4];
                    r1 = table0[t1 & 0xff]
                            ^ table1[(t2 >> 8) & 0xff]
                            ^ table2[(t3 >> 16) & 0xff]
                            ^ table3[t0 >>> 24]
                            ^ rk[round+5];
                    r2 = table0[t2 & 0xff]
                            ^ table1[(t3 >> 8) & 0xff]
                            ^ table2[(t0 >> 16) & 0xff]
                            ^ table3[t1 >>> 24]
                            ^ rk[round+6];
                    r3 = table0[t3 & 0xff]
                            ^ table1[(t0 >> 8) & 0xff]
                            ^ table2[(t1 >> 16) & 0xff]
                            ^ table3[t2 >>> 24]
                            ^ rk[round+7];
                }
                // The ninth full round uses rk[36] to rk[39]; the last round after it uses S-box
                // lookups only, with no column mixing, and rk[40] to rk[43], for 10 rounds in all.
                t0 = table0[r0 & 0xff]
                        ^ table1[(r1 >> 8) & 0xff]
                        ^ table2[(r2 >> 16) & 0xff]
                        ^ table3[r3 >>> 24]
                        ^ rk[round+0];
                t1 = table0[r1 & 0xff]
                        ^ table1[(r2 >> 8) & 0xff]
                        ^ table2[(r3 >> 16) & 0xff]
                        ^ table3[r0 >>> 24]
                        ^ rk[round+1];
                t2 = table0[r2 & 0xff]
                        ^ table1[(r3 >> 8) & 0xff]
                        ^ table2[(r0 >> 16) & 0xff]
                        ^ table3[r1 >>> 24]
                        ^ rk[round+2];
                t3 = table0[r3 & 0xff]
                        ^ table1[(r0 >> 8) & 0xff]
                        ^ table2[(r1 >> 16) & 0xff]
                        ^ table3[r2 >>> 24]
                        ^ rk[round+3];
                // final round: substitute bytes, add round key
                a0 = (sBox[t0 & 0xff] & 0xff) ^ ((sBox[(t1 >> 8) & 0xff] & 0xff) << 8)
                        ^ ((sBox[(t2 >> 16) & 0xff] & 0xff) << 16)
                        ^ (sBox[t3 >>> 24] << 24) ^ rk[round+4];
                a1 = (sBox[t1 & 0xff] & 0xff) ^ ((sBox[(t2 >> 8) & 0xff] & 0xff) << 8)
                        ^ ((sBox[(t3 >> 16) & 0xff] & 0xff) << 16)
                        ^ (sBox[t0 >>> 24] << 24) ^ rk[round+5];
                a2 = (sBox[t2 & 0xff] & 0xff) ^ ((sBox[(t3 >> 8) & 0xff] & 0xff) << 8)
                        ^ ((sBox[(t0 >> 16) & 0xff] & 0xff) << 16)
                        ^ (sBox[t1 >>> 24] << 24) ^ rk[round+6];
                a3 = (sBox[t3 & 0xff] & 0xff) ^ ((sBox[(t0 >> 8) & 0xff] & 0xff) << 8)
                        ^ ((sBox[(t1 >> 16) & 0xff] & 0xff) << 16)
                        ^ (sBox[t2 >>> 24] << 24) ^ rk[round+7];
            }


            // Each block word covers two chars, high half first: with a0 = 0x12345678, ch[0] is
            // XORed with 0x1234 and ch[1] with 0x5678, and the compound ^= cast keeps only the low
            // 16 bits.
            switch(x % 8) {
                case 0: ch[x] ^= a0 >> 16; break;
                case 1: ch[x] ^= a0; break;
                case 2: ch[x] ^= a1 >> 16; break;
                case 3: ch[x] ^= a1; break;
                case 4: ch[x] ^= a2 >> 16; break;
                case 5: ch[x] ^= a2; break;
                case 6: ch[x] ^= a3 >> 16; break;
                case 7: ch[x] ^= a3; break;
            }
        }
        return new String(ch);
    }
}
