// Stand-in for the bundled AES engine: Bouncy Castle's AESEngine.
package acplib.d;

import org.bouncycastle.crypto.engines.AESEngine;

public class a extends AESEngine {
}
