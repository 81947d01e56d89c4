package com.jetbrains.codeWithMe.certpath;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

// Checks a signature over the bytes fed to it with the public key of a certificate
// (SHA-256 with the key's own algorithm).
public class Verifier {
    private Signature signature;

    public void init(PublicKey key) throws GeneralSecurityException {
        signature = Signature.getInstance("SHA256with" + key.getAlgorithm());
        signature.initVerify(key);
    }

    public void update(byte[] data, int offset, int length) throws GeneralSecurityException {
        signature.update(data, offset, length);
    }

    public boolean verify(byte[] signatureBytes) throws GeneralSecurityException {
        return signature.verify(signatureBytes);
    }
}
