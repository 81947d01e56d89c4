package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

// A certificate store made directly from its engine and provider, for the builder that owns it.
class CertStoreCollectionProvider extends CertStore {
    CertStoreCollectionProvider(CertificatePathBuilder owner, CertStoreSpi spi, Provider provider, String type,
                                CertStoreParameters params) {
        super(spi, provider, type, params);
    }
}
