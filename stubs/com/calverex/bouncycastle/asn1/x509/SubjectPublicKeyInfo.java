/*
 * Stand-in of the relocated BouncyCastle that Matter's key code imports (com.calverex.bouncycastle,
 * not served under that name): hands on to BouncyCastle itself (org.bouncycastle).
 */
package com.calverex.bouncycastle.asn1.x509;

public final class SubjectPublicKeyInfo {
    private SubjectPublicKeyInfo() {
    }

    /** An X.509 SubjectPublicKeyInfo read from its DER encoding. */
    public static org.bouncycastle.asn1.x509.SubjectPublicKeyInfo getInstance(Object encoded) {
        return org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(encoded);
    }
}
