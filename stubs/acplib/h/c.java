// Stand-in for the bundled parameters with IV: Bouncy Castle's ParametersWithIV.
package acplib.h;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class c extends ParametersWithIV {
	public c(CipherParameters params, byte[] iv) {
		super(params, iv);
	}
}
