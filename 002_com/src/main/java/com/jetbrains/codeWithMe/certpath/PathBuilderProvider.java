package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

// A path builder made directly from its engine and provider, for the builder that owns it.
class PathBuilderProvider extends CertPathBuilder {
    PathBuilderProvider(CertificatePathBuilder owner, CertPathBuilderSpi spi, Provider provider, String algorithm) {
        super(spi, provider, algorithm);
    }
}
