package com.jetbrains.codeWithMe.certpath;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

// The result of a path build: the checked certificate and the validated path that leads to it.
public class CryptoInstance {
    private final X509Certificate certificate;
    private final CertPath certPath;

    public CryptoInstance(X509Certificate certificate, CertPath certPath) {
        this.certificate = certificate;
        this.certPath = certPath;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public CertPath getCertPath() {
        return certPath;
    }
}
