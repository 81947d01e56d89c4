package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

// A path validator made directly from its engine and provider, for the builder that owns it.
class PathValidatorProvider extends CertPathValidator {
    PathValidatorProvider(CertificatePathBuilder owner, CertPathValidatorSpi spi, Provider provider, String algorithm) {
        super(spi, provider, algorithm);
    }
}
