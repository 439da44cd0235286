// Stand-in for the bundled PKCS7 padding: Bouncy Castle's PKCS7Padding.
package acplib.g;

import org.bouncycastle.crypto.paddings.PKCS7Padding;

public class a extends PKCS7Padding {
}
