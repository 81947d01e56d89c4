package com.jetbrains.codeWithMe.certpath;

import com.jetbrains.codeWithMe.model.ReflectionLookup;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

public class CertificatePathBuilder {
    private static final String defaultProvider;
    public static final String TAG;
    private final Collection<byte[]> certificates;
    private static final String[] encodedStrings;
    private static final String[] decodedCache;

    @SuppressWarnings("unchecked")
    @NotNull
    public final CryptoInstance buildPath(
            byte[] trustedCertificate,
            Collection<byte[]> intermediateCertificates,
            boolean checkCertValidityAgainstCurrentDate
    ) throws CertPathException {
        try {
            Object[] cl = ReflectionLookup.args(decodeString(699127380 + (char) -10378, 699127380 + (char) -18986, (int) 30338949803713L));
            Method m = ReflectionLookup.method(7925048893580202200L, 30338949803713L);
            CertificateFactory factory;
            try {
                factory = (CertificateFactory) m.invoke(null, cl);
            } catch (InvocationTargetException e) {
                // Each reflective call unwraps InvocationTargetException and rethrows the target,
                // so the real failure reaches the outer catch rather than the reflection wrapper.
                // The same pattern repeats throughout this method.
                throw e.getTargetException();
            }
            // The CRL input comes from an instance field, not from the arguments. The same bytes
            // are parsed on every call.
            ByteArrayInputStream bais = new ByteArrayInputStream((byte[]) ReflectionLookup.field(7764671414783804525L, 30338949803713L).get(this));
            Object[] cl1 = ReflectionLookup.args(bais);
            Method m1 = ReflectionLookup.method(7925076926837579571L, 30338949803713L);
            Collection<? extends CRL> crlList;
            try {
                crlList = (Collection<? extends CRL>) m1.invoke(factory, cl1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ByteArrayInputStream bais1 = new ByteArrayInputStream(trustedCertificate);
            Object[] cl2 = ReflectionLookup.args(bais1);
            Method m2 = ReflectionLookup.method(7925176795488001014L, 30338949803713L);
            X509Certificate trustedCert;
            try {
                trustedCert = (X509Certificate) m2.invoke(factory, cl2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Certificates read from the instance field become the trust anchors. Because this is
            // a HashSet, duplicate encodings collapse into one anchor. If the field is empty, the
            // set is empty, and the PKIXBuilderParameters constructor rejects an empty anchor set.
            Set<X509Certificate> trustAnchorList = new HashSet<>();

            for (byte[] cert :
                    (Collection<byte[]>) ReflectionLookup.field(7764718812814082353L, 30338949803713L).get(this)) {
                ByteArrayInputStream bais11 = new ByteArrayInputStream(cert);
                Object[] cl11 = ReflectionLookup.args(bais11);
                Method m11 = ReflectionLookup.method(7925176795488001014L, 30338949803713L);
                java.security.cert.Certificate c1;
                try {
                    c1 = (java.security.cert.Certificate) m11.invoke(factory, cl11);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The cast to X509Certificate fails with ClassCastException for any other
                // certificate type. The outer handler then reports it as a CertPathException.
                trustAnchorList.add((X509Certificate) c1);

            }

            // The selector is filled from the trusted certificate, so path building targets that
            // certificate.
            X509CertSelector target = new X509CertSelector();
            Object[] cl15 = ReflectionLookup.args(trustedCert);
            Method m15 = ReflectionLookup.method(7924677966849719065L, 30338949803713L);
            try {
                m15.invoke(target, cl15);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each anchor is built with null name constraints, so no constraints are applied from
            // the anchor side.
            PKIXBuilderParameters params = new PKIXBuilderParameters(
                    trustAnchorList.stream()
                            .map(c -> new TrustAnchor(c, null))
                            .collect(Collectors.toSet()),
                    target
            );
            // A false flag is applied to the parameters before the date handling below.
            Object[] cl16 = ReflectionLookup.args(false);
            Method m16 = ReflectionLookup.method(7924730285502841779L, 30338949803713L);
            try {
                m16.invoke(params, cl16);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // When the current-date check is off, a date taken from the trusted certificate is set
            // on the parameters. Validation is then evaluated at that point in time instead of
            // now.
            if (!checkCertValidityAgainstCurrentDate) {
                Date date1;
                Object[] cl17 = ReflectionLookup.noArgs();
                Method m17 = ReflectionLookup.method(7924838637000028580L, 30338949803713L);
                try {
                    date1 = (Date) m17.invoke(trustedCert, cl17);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] cl18 = ReflectionLookup.args(date1);
                Method m18 = ReflectionLookup.method(7924873070976903831L, 30338949803713L);
                try {
                    m18.invoke(params, cl18);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                // check both ends of the certificate's validity against the current date
                Date date1 = new Date();
                Date date2;
                Object[] cl191 = ReflectionLookup.noArgs();
                Method m191 = ReflectionLookup.method(7924838637000028580L, 30338949803713L);
                try {
                    date2 = (Date) m191.invoke(trustedCert, cl191);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The same date is read again before the comparison. A null date skips this check
                // instead of failing.
                if (date2 != null) {
                    Object[] cl192 = ReflectionLookup.noArgs();
                    Method m192 = ReflectionLookup.method(7924838637000028580L, 30338949803713L);
                    Date validFrom;
                    try {
                        validFrom = (Date) m192.invoke(trustedCert, cl192);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Rejects a certificate whose start date lies after the current time.
                    if (date1.before(validFrom))
                        throw new CertPathException(decodeString(699127380 + (char) -10377, -699258450 - -(char) -1273, (int) 30338949803713L));
                }
                Object[] cl19 = ReflectionLookup.noArgs();
                Method m19 = ReflectionLookup.method(7897925652908833929L, 30338949803713L);
                try {
                    date2 = (Date) m19.invoke(trustedCert, cl19);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (date2 != null) {
                    Object[] cl20 = ReflectionLookup.noArgs();
                    Method m20 = ReflectionLookup.method(7897925652908833929L, 30338949803713L);
                    Date date3;
                    try {
                        date3 = (Date) m20.invoke(trustedCert, cl20);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Rejects the certificate when the current time is not strictly before this
                    // date, so a time exactly equal to it also fails.
                    if (!date1.before(date3))
                        throw new CertPathException(decodeString(699127380 + (char) -10384, 699127380 + (char) -9893, (int) 30338949803713L));
                }
            }

            Set<Certificate> trustedCertificateSet;
            // With no intermediates, an immutable singleton is enough. Otherwise a mutable set
            // collects the target and the parsed intermediates.
            if (intermediateCertificates.isEmpty()) {
                trustedCertificateSet = Collections.singleton(trustedCert);
            } else {
                trustedCertificateSet = new HashSet<>();
                trustedCertificateSet.add(trustedCert);
                for (byte[] aIntermediateCertificates : intermediateCertificates) {
                    ByteArrayInputStream bais15 = new ByteArrayInputStream(aIntermediateCertificates);
                    Object[] cl3 = ReflectionLookup.args(bais15);
                    Method m3 = ReflectionLookup.method(7925176795488001014L, 30338949803713L);
                    java.security.cert.Certificate interCert;
                    try {
                        interCert = (java.security.cert.Certificate) m3.invoke(factory, cl3);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // trust anchors are not added to the store again
                    if (!trustAnchorList.contains(interCert)) {
                        trustedCertificateSet.add(interCert);
                    }
                }
            }

            CollectionCertStoreParameters storeParameters = new CollectionCertStoreParameters(
                    trustedCertificateSet
            );

            final CertStoreCollectionSpi spi = new CertStoreCollectionSpi(storeParameters);
            // The store, builder and validator are each wrapped in their own provider object bound
            // to this instance. Only the store provider receives the store parameters.
            CertStoreCollectionProvider provider = new CertStoreCollectionProvider(this, spi,
                    (BouncyCastleProvider) ReflectionLookup.field(7764209241033892958L, 30338949803713L).get(null),
                    decodeString(699127380 + (char) -10383, -699258450 - -(char) -2798, (int) 30338949803713L),
                    storeParameters
            );
            Object[] cl4 = ReflectionLookup.args(provider);
            Method m4 = ReflectionLookup.method(7925555813856073667L, 30338949803713L);
            try {
                m4.invoke(params, cl4);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final PKIXCertPathBuilderSpi spi2 = new PKIXCertPathBuilderSpi();
            PathBuilderProvider builderProvider = new PathBuilderProvider(this, spi2,
                    (BouncyCastleProvider) ReflectionLookup.field(7764209241033892958L, 30338949803713L).get(null),
                    decodeString(699127380 + (char) -10382, -699127380 + -(char) -2447, (int) 30338949803713L));

            final PKIXCertPathValidatorSpi pathValidatorSpi = new PKIXCertPathValidatorSpi();
            PathValidatorProvider validatorProvider = new PathValidatorProvider(this, pathValidatorSpi,
                    (BouncyCastleProvider) ReflectionLookup.field(7764209241033892958L, 30338949803713L).get(null),
                    decodeString(699127380 + (char) -10381, -699127380 + -(char) -10676, (int) 30338949803713L));
            Object buildResult;
            Object[] cl5 = ReflectionLookup.args(params);
            Method m5 = ReflectionLookup.method(7925569140658094808L, 30338949803713L);
            try {
                buildResult = m5.invoke(builderProvider, cl5);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] cl6 = ReflectionLookup.noArgs();
            Method m6 = ReflectionLookup.method(7925669964013402195L, 30338949803713L);
            CertPath certPath;
            try {
                certPath = (CertPath) m6.invoke(buildResult, cl6);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A null path or a null validator result is treated as a failure with the same
            // message, so callers cannot tell these two cases apart.
            if (certPath == null) {
                throw new CertPathException(decodeString(699127380 + (char) -10388, 699127380 + (char) -12445, (int) 30338949803713L));
            }

            Object[] cl7 = ReflectionLookup.args(certPath, params);
            Method m7 = ReflectionLookup.method(7925719567868680966L, 30338949803713L);
            CertPathValidatorResult validatorResult;
            try {
                validatorResult = (CertPathValidatorResult) m7.invoke(validatorProvider, cl7);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (validatorResult == null) {
                throw new CertPathException(decodeString(699127380 + (char) -10388, 699127380 + (char) -12445, (int) 30338949803713L));
            }
            // when enabled, some certificate of the path must carry the expected common name
            if (ReflectionLookup.field(7764301506587576608L, 30338949803713L).getBoolean(this)) {
                boolean match = false;

                Object[] cl9 = ReflectionLookup.noArgs();
                Method m9 = ReflectionLookup.method(7925210221158051929L, 30338949803713L);
                List list;
                try {
                    list = (List) m9.invoke(certPath, cl9);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                for (Object value1 : list) {
                    Object p = (Certificate) value1;
                    if (p instanceof X509Certificate) {
                        X509Certificate crtX509 = (X509Certificate) p;
                        Object[] cl10 = ReflectionLookup.noArgs();
                        Method m10 = ReflectionLookup.method(7898103261628711075L, 30338949803713L);
                        boolean additionalPurpose[];
                        try {
                            additionalPurpose = (boolean[]) m10.invoke(crtX509,
                                    cl10);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Index 5 of the returned flags must be set. A null array counts as false,
                        // so certificates without these flags are skipped.
                        boolean keyPurposeCertSign = additionalPurpose != null && additionalPurpose[
                                5];
                        int pathLen;
                        Object[] cl11 = ReflectionLookup.noArgs();
                        Method m11 = ReflectionLookup.method(7898147926776681189L, 30338949803713L);
                        try {
                            pathLen = (int) m11.invoke(crtX509,
                                    cl11);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Only certificates that also report a non-negative integer pass on to the
                        // subject-name comparison.
                        if (keyPurposeCertSign && pathLen >= 0) {
                            Object[] cl12 = ReflectionLookup.noArgs();
                            Method m12 = ReflectionLookup.method(7798341902041160347L, 30338949803713L);
                            X500Principal subjectPrincipal;
                            try {
                                subjectPrincipal = (X500Principal) m12.invoke(crtX509,
                                        cl12);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // The subject is taken from its DER encoding and converted through two
                            // static calls into an X500Name, so the comparison works on the Bouncy
                            // Castle view of the name.
                            Object[] cl13 = ReflectionLookup.args(subjectPrincipal.getEncoded());
                            Method m13 = ReflectionLookup.method(7897629273148844070L, 30338949803713L);
                            Object s;
                            try {
                                s = m13.invoke(null,
                                        cl13);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] cl14 = ReflectionLookup.args(s);
                            Method m14 = ReflectionLookup.method(7798026331481530468L, 30338949803713L);
                            X500Name subjectName;
                            try {
                                subjectName = (X500Name) m14.invoke(null,
                                        cl14);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Only RDNs of the CN type are examined. A multi-valued RDN
                            // contributes every one of its values.
                            Object[] cl21 = ReflectionLookup.args(BCStyle.CN);
                            Method m21 = ReflectionLookup.method(7897758811978539291L, 30338949803713L);
                            RDN[] nameArr;
                            try {
                                nameArr = (RDN[]) m21.invoke(subjectName, cl21);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            for (RDN namedAttribute : nameArr) {
                                Object[] cl22 = ReflectionLookup.noArgs();
                                Method m22 = ReflectionLookup.method(7897826642655343314L, 30338949803713L);
                                AttributeTypeAndValue[] v;
                                try {
                                    v = (AttributeTypeAndValue[]) m22.invoke(
                                            namedAttribute,
                                            cl22
                                    );
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                for (AttributeTypeAndValue av : v) {
                                    Object[] cl17 = ReflectionLookup.noArgs();
                                    Method m17 = ReflectionLookup.method(7897889547099165395L, 30338949803713L);
                                    ASN1Encodable vv;
                                    try {
                                        vv = (ASN1Encodable) m17.invoke(av,
                                                cl17);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // Values that are not ASN1String are ignored. The comparison
                                    // is an exact, case-sensitive String.equals against a fixed
                                    // decoded value.
                                    if (vv instanceof ASN1String) {
                                        String s2 = decodeString(699127380 + (char) -10387, -699258450 - -(char) -1910, (int) 30338949803713L);
                                        ASN1String asn1 = (ASN1String) vv;
                                        Object[] cl18 = ReflectionLookup.noArgs();
                                        Method m18 = ReflectionLookup.method(7898537188677245779L, 30338949803713L);
                                        String s3;
                                        try {
                                            s3 = (String) m18.invoke(asn1,
                                                    cl18);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (s2.equals(s3)) {
                                            match = true;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                // Reaching here with no match rejects the whole path, even though it already
                // passed validation.
                if (!match) {
                    throw new CertPathException(decodeString(699127380 + (char) -10386, 699258450 - (char) -1666, (int) 30338949803713L));
                }
            }


            // Every CRL parsed from the instance bytes is checked against every certificate in the
            // store set: the target plus any non-anchor intermediates. A single positive result
            // aborts the build. An empty CRL collection skips the check entirely.
            for (CRL crl :
                    crlList) {
                for (Certificate cert : trustedCertificateSet) {
                    Object[] cl23 = ReflectionLookup.args(cert);
                    Method m23 = ReflectionLookup.method(7925340254099582991L, 30338949803713L);
                    boolean revoked;
                    try {
                        // The result is unboxed from Boolean, so a null return would raise
                        // NullPointerException. The outer handler would wrap it.
                        revoked = (Boolean) m23.invoke(crl, cl23);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (revoked) {
                        throw new CertPathException(decodeString(699127380 + (char) -10385, -699258450 - -(char) -10651, (int) 30338949803713L));
                    }

                }
            }

            // The returned instance carries the parsed target certificate together with the
            // validated path.
            return new CryptoInstance(trustedCert, certPath);
        } catch (CertPathException e1) {
            throw e1;
        } catch (Throwable e2) {
            final String certificateError = e2.getMessage();
            final String defaultMessage = decodeString(699127380 + (char) -10360, 699127380 + (char) -4247, (int) 30338949803713L);
            throw new CertPathException(defaultMessage + certificateError, e2);
        }
    }

}
