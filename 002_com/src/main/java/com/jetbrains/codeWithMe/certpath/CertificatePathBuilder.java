/*
 * Builds an X.509 certification path from one target certificate to a set of trust anchors, runs
 * it through a validator, and applies a name check and a revocation check before returning the
 * target and path as a CryptoInstance. buildPath parses every byte array through one
 * CertificateFactory, assembles PKIXBuilderParameters over a Bouncy Castle collection cert store,
 * then calls a path builder and a path validator, each a local wrapper around a Bouncy Castle PKIX
 * SPI. Almost every library call is made reflectively: MemberResolver.methodOf and fieldOf map
 * numeric key pairs to Method and Field objects, and each InvocationTargetException is unwrapped
 * so the real cause reaches the single outer handler. Messages and names come from decodeString,
 * which decodes entries of a static table on first use and keeps them in a shared static cache.
 */
package com.jetbrains.codeWithMe.certpath;

import com.jetbrains.codeWithMe.model.MemberResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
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

// Joins a collection of byte chunks into one byte array and decodes the class's packed strings.
public class CertificatePathBuilder {
    private static final String defaultProvider;
    public static final String TAG;
    /**
     * Byte arrays handed to the constructor, kept by reference rather than copied, so later
     * changes the caller makes to that collection are seen through this field.
     */
    private final Collection<byte[]> certificates;
    /**
     * Packed strings indexed by the slot decodeString derives from its first and third arguments;
     * the first char of each entry also selects the base used to seed its keys.
     */
    private static final String[] encodedStrings;
    /**
     * Parallel to encodedStrings: slot n holds the interned decoded form of entry n once
     * decodeString has produced it, and null before that.
     */
    private static final String[] decodedCache;

    // The packed string table was emptied: nothing is unpacked here, and decodeString finds no
    // entry to decode.
    static {
        encodedStrings = new String[0];
        decodedCache = new String[0];
        // Both name fields are final and fixed at null here, so any reader of TAG or
        // defaultProvider always gets null.
        TAG = null;
        defaultProvider = null;
    }

    /**
     * Stores the collection as given; no null check or copy is made here.
     */
    public CertificatePathBuilder(Collection<byte[]> certificates) {
        this.certificates = certificates;
    }

    /**
     * Builds a path ending at trustedCertificate, with trust anchors parsed from a byte collection
     * read reflectively from this instance and intermediateCertificates as extra store candidates.
     * It then validates the path, optionally checks a common name, and tests CRLs. Every failure
     * surfaces as CertPathException: ones raised here keep their own message, anything else is
     * wrapped with a decoded prefix plus the cause's message. When
     * checkCertValidityAgainstCurrentDate is false, a date from the target is handed to the
     * parameters; when true, the current time is compared against two dates of the target.
     */
    @SuppressWarnings("unchecked")
    @NotNull
    public final CryptoInstance buildPath(
            byte[] trustedCertificate,
            Collection<byte[]> intermediateCertificates,
            boolean checkCertValidityAgainstCurrentDate
    ) throws CertPathException {
        try {
            // Resolves a static method and calls it with a decoded string; its result is the
            // CertificateFactory used for every later parse, so all inputs, CRLs included, must be
            // in the format this one factory accepts.
            Object[] cl = MemberResolver.packArgs(decodeString(699127380 + (char) -10378, 699127380 + (char) -18986, (int) 30338949803713L));
            Method m = MemberResolver.methodOf(7925048893580202200L, 30338949803713L);
            CertificateFactory factory;
            try {
                factory = (CertificateFactory) m.invoke(null, cl);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The CRL input is a byte array read reflectively from this instance; the factory's
            // result is kept as a collection of CRL objects, and each one is tested against the
            // store certificates only after validation has succeeded.
            ByteArrayInputStream bais = new ByteArrayInputStream((byte[]) MemberResolver.fieldOf(7764671414783804525L, 30338949803713L).get(this));
            Object[] cl1 = MemberResolver.packArgs(bais);
            Method m1 = MemberResolver.methodOf(7925076926837579571L, 30338949803713L);
            Collection<? extends CRL> crlList;
            try {
                crlList = (Collection<? extends CRL>) m1.invoke(factory, cl1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The target certificate is parsed from the caller's bytes; the cast fails with
            // ClassCastException, later wrapped by the outer handler, if the factory yields a
            // non-X.509 certificate.
            ByteArrayInputStream bais1 = new ByteArrayInputStream(trustedCertificate);
            Object[] cl2 = MemberResolver.packArgs(bais1);
            Method m2 = MemberResolver.methodOf(7925176795488001014L, 30338949803713L);
            X509Certificate trustedCert;
            try {
                trustedCert = (X509Certificate) m2.invoke(factory, cl2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A HashSet collapses anchors that parse to equal certificates, so a duplicated byte
            // array adds a single anchor.
            Set<X509Certificate> trustAnchorList = new HashSet<>();

            // The anchor bytes come from a Collection<byte[]> read reflectively from this instance
            // and are parsed one at a time.
            for (byte[] cert :
                    (Collection<byte[]>) MemberResolver.fieldOf(7764718812814082353L, 30338949803713L).get(this)) {
                ByteArrayInputStream bais11 = new ByteArrayInputStream(cert);
                Object[] cl11 = MemberResolver.packArgs(bais11);
                // The method is resolved again on each pass with the same keys as for the target,
                // so every anchor goes through the same factory call.
                Method m11 = MemberResolver.methodOf(7925176795488001014L, 30338949803713L);
                java.security.cert.Certificate c1;
                try {
                    c1 = (java.security.cert.Certificate) m11.invoke(factory, cl11);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A factory result that is not an X509Certificate fails this cast; the error
                // reaches the outer handler and is reported as a CertPathException.
                trustAnchorList.add((X509Certificate) c1);

            }

            // The selector is configured from the target certificate through a resolved method,
            // and the builder parameters take it as their target constraints.
            X509CertSelector target = new X509CertSelector();
            Object[] cl15 = MemberResolver.packArgs(trustedCert);
            Method m15 = MemberResolver.methodOf(7924677966849719065L, 30338949803713L);
            try {
                m15.invoke(target, cl15);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each anchor is wrapped as a TrustAnchor with null name constraints. The
            // PKIXBuilderParameters constructor rejects an empty anchor set with
            // InvalidAlgorithmParameterException, which the outer handler wraps, so at least one
            // anchor byte array is required.
            PKIXBuilderParameters params = new PKIXBuilderParameters(
                    trustAnchorList.stream()
                            .map(c -> new TrustAnchor(c, null))
                            .collect(Collectors.toSet()),
                    target
            );
            // A resolved method on the parameters is called with false before any date or store is
            // configured; nothing later in this method passes another value to it.
            Object[] cl16 = MemberResolver.packArgs(false);
            Method m16 = MemberResolver.methodOf(7924730285502841779L, 30338949803713L);
            try {
                m16.invoke(params, cl16);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // No comparison with the current time happens in this branch: the date returned by the
            // same resolved method that the other branch uses as the lower bound is passed to the
            // parameters instead.
            if (!checkCertValidityAgainstCurrentDate) {
                Date date1;
                Object[] cl17 = MemberResolver.emptyArgs();
                Method m17 = MemberResolver.methodOf(7924838637000028580L, 30338949803713L);
                try {
                    date1 = (Date) m17.invoke(trustedCert, cl17);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] cl18 = MemberResolver.packArgs(date1);
                Method m18 = MemberResolver.methodOf(7924873070976903831L, 30338949803713L);
                try {
                    m18.invoke(params, cl18);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                // check both ends of the certificate's validity against the current date
                Date date1 = new Date();
                Date date2;
                // Each date is fetched twice through the same resolved method: the first call only
                // tests for null, the second supplies the value compared. A null date skips that
                // bound entirely.
                Object[] cl191 = MemberResolver.emptyArgs();
                Method m191 = MemberResolver.methodOf(7924838637000028580L, 30338949803713L);
                try {
                    date2 = (Date) m191.invoke(trustedCert, cl191);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (date2 != null) {
                    Object[] cl192 = MemberResolver.emptyArgs();
                    Method m192 = MemberResolver.methodOf(7924838637000028580L, 30338949803713L);
                    Date validFrom;
                    try {
                        validFrom = (Date) m192.invoke(trustedCert, cl192);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Throws when now is strictly earlier than the lower date; equal times pass.
                    // For example, a lower date one second after now fails, while one equal to now
                    // does not.
                    if (date1.before(validFrom))
                        throw new CertPathException(decodeString(699127380 + (char) -10377, -699258450 - -(char) -1273, (int) 30338949803713L));
                }
                // The upper date comes from a second resolved method and is fetched and
                // null-tested in the same way.
                Object[] cl19 = MemberResolver.emptyArgs();
                Method m19 = MemberResolver.methodOf(7897925652908833929L, 30338949803713L);
                try {
                    date2 = (Date) m19.invoke(trustedCert, cl19);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (date2 != null) {
                    Object[] cl20 = MemberResolver.emptyArgs();
                    Method m20 = MemberResolver.methodOf(7897925652908833929L, 30338949803713L);
                    Date date3;
                    try {
                        date3 = (Date) m20.invoke(trustedCert, cl20);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Unlike the lower bound, equality fails here: !before means now is at or
                    // after the upper date, so an upper date exactly equal to now throws.
                    if (!date1.before(date3))
                        throw new CertPathException(decodeString(699127380 + (char) -10384, 699127380 + (char) -9893, (int) 30338949803713L));
                }
            }

            Set<Certificate> trustedCertificateSet;
            // With no intermediates the store holds just the target in an immutable singleton; the
            // code below only reads this set, so immutability is enough.
            if (intermediateCertificates.isEmpty()) {
                trustedCertificateSet = Collections.singleton(trustedCert);
            } else {
                // Otherwise a mutable HashSet starts with the target and gains each parsed
                // intermediate that is not also an anchor.
                trustedCertificateSet = new HashSet<>();
                trustedCertificateSet.add(trustedCert);
                for (byte[] aIntermediateCertificates : intermediateCertificates) {
                    ByteArrayInputStream bais15 = new ByteArrayInputStream(aIntermediateCertificates);
                    Object[] cl3 = MemberResolver.packArgs(bais15);
                    Method m3 = MemberResolver.methodOf(7925176795488001014L, 30338949803713L);
                    java.security.cert.Certificate interCert;
                    try {
                        // Intermediates are parsed with the same factory method as the target and
                        // the anchors.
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

            // The store parameters wrap this set. The same set drives the CRL loop at the end, so
            // anchors are tested against CRLs only when one equals the target.
            CollectionCertStoreParameters storeParameters = new CollectionCertStoreParameters(
                    trustedCertificateSet
            );

            // Bouncy Castle's collection cert store SPI is wrapped in a local provider class
            // together with a BouncyCastleProvider read from a static field and a decoded name;
            // the resolved call below then attaches that wrapper to the parameters.
            final CertStoreCollectionSpi spi = new CertStoreCollectionSpi(storeParameters);
            CertStoreCollectionProvider provider = new CertStoreCollectionProvider(this, spi,
                    (BouncyCastleProvider) MemberResolver.fieldOf(7764209241033892958L, 30338949803713L).get(null),
                    decodeString(699127380 + (char) -10383, -699258450 - -(char) -2798, (int) 30338949803713L),
                    storeParameters
            );
            Object[] cl4 = MemberResolver.packArgs(provider);
            Method m4 = MemberResolver.methodOf(7925555813856073667L, 30338949803713L);
            try {
                m4.invoke(params, cl4);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Builder and validator are separate wrappers around fresh Bouncy Castle SPIs, each
            // given this instance, the same static provider and its own decoded name; neither does
            // work until invoked below.
            final PKIXCertPathBuilderSpi spi2 = new PKIXCertPathBuilderSpi();
            PathBuilderProvider builderProvider = new PathBuilderProvider(this, spi2,
                    (BouncyCastleProvider) MemberResolver.fieldOf(7764209241033892958L, 30338949803713L).get(null),
                    decodeString(699127380 + (char) -10382, -699127380 + -(char) -2447, (int) 30338949803713L));

            final PKIXCertPathValidatorSpi pathValidatorSpi = new PKIXCertPathValidatorSpi();
            PathValidatorProvider validatorProvider = new PathValidatorProvider(this, pathValidatorSpi,
                    (BouncyCastleProvider) MemberResolver.fieldOf(7764209241033892958L, 30338949803713L).get(null),
                    decodeString(699127380 + (char) -10381, -699127380 + -(char) -10676, (int) 30338949803713L));
            Object buildResult;
            // The builder wrapper is invoked with the parameters; its untyped result is asked for
            // a CertPath through another resolved method, and a null path stops the method with a
            // decoded message.
            Object[] cl5 = MemberResolver.packArgs(params);
            Method m5 = MemberResolver.methodOf(7925569140658094808L, 30338949803713L);
            try {
                buildResult = m5.invoke(builderProvider, cl5);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] cl6 = MemberResolver.emptyArgs();
            Method m6 = MemberResolver.methodOf(7925669964013402195L, 30338949803713L);
            CertPath certPath;
            try {
                certPath = (CertPath) m6.invoke(buildResult, cl6);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (certPath == null) {
                throw new CertPathException(decodeString(699127380 + (char) -10388, 699127380 + (char) -12445, (int) 30338949803713L));
            }

            // The built path and the same parameters, carrying the store and date settings made
            // above, go to the validator; a null result throws with the same message as a null
            // path.
            Object[] cl7 = MemberResolver.packArgs(certPath, params);
            Method m7 = MemberResolver.methodOf(7925719567868680966L, 30338949803713L);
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
            if (MemberResolver.fieldOf(7764301506587576608L, 30338949803713L).getBoolean(this)) {
                // Set by any ASN1String value equal to the expected name; the loops do not stop at
                // the first match, and the flag is only read after all certificates are scanned.
                boolean match = false;

                Object[] cl9 = MemberResolver.emptyArgs();
                // The path's certificates come from a resolved method returning a raw List;
                // non-X.509 entries are skipped by the instanceof test, and a path with no X.509
                // certificate leaves match false.
                Method m9 = MemberResolver.methodOf(7925210221158051929L, 30338949803713L);
                List list;
                try {
                    list = (List) m9.invoke(certPath, cl9);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Certificates are scanned in list order; each X.509 one, the target included, is
                // examined further only if it passes the flag and int tests below.
                for (Object value1 : list) {
                    Object p = (Certificate) value1;
                    if (p instanceof X509Certificate) {
                        X509Certificate crtX509 = (X509Certificate) p;
                        Object[] cl10 = MemberResolver.emptyArgs();
                        Method m10 = MemberResolver.methodOf(7898103261628711075L, 30338949803713L);
                        boolean additionalPurpose[];
                        try {
                            // A boolean array is read from the certificate; element 5 counts only
                            // when the array is present, since && short-circuits before indexing a
                            // null array.
                            additionalPurpose = (boolean[]) m10.invoke(crtX509,
                                    cl10);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        boolean keyPurposeCertSign = additionalPurpose != null && additionalPurpose[
                                5];
                        int pathLen;
                        // An int read from the certificate must be zero or more for this
                        // certificate's subject to be examined; a negative value skips it.
                        Object[] cl11 = MemberResolver.emptyArgs();
                        Method m11 = MemberResolver.methodOf(7898147926776681189L, 30338949803713L);
                        try {
                            pathLen = (int) m11.invoke(crtX509,
                                    cl11);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Both conditions must hold; a certificate failing either contributes
                        // nothing to the name check.
                        if (keyPurposeCertSign && pathLen >= 0) {
                            Object[] cl12 = MemberResolver.emptyArgs();
                            Method m12 = MemberResolver.methodOf(7798341902041160347L, 30338949803713L);
                            X500Principal subjectPrincipal;
                            try {
                                subjectPrincipal = (X500Principal) m12.invoke(crtX509,
                                        cl12);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // The subject's DER encoding is passed through two resolved static
                            // methods, the second yielding a Bouncy Castle X500Name for the same
                            // subject.
                            Object[] cl13 = MemberResolver.packArgs(subjectPrincipal.getEncoded());
                            Method m13 = MemberResolver.methodOf(7897629273148844070L, 30338949803713L);
                            Object s;
                            try {
                                s = m13.invoke(null,
                                        cl13);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] cl14 = MemberResolver.packArgs(s);
                            Method m14 = MemberResolver.methodOf(7798026331481530468L, 30338949803713L);
                            X500Name subjectName;
                            try {
                                subjectName = (X500Name) m14.invoke(null,
                                        cl14);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Only RDNs of type BCStyle.CN are fetched; a subject without a common
                            // name gives an empty array and so no match.
                            Object[] cl21 = MemberResolver.packArgs(BCStyle.CN);
                            Method m21 = MemberResolver.methodOf(7897758811978539291L, 30338949803713L);
                            RDN[] nameArr;
                            try {
                                nameArr = (RDN[]) m21.invoke(subjectName, cl21);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            for (RDN namedAttribute : nameArr) {
                                // A multi-valued RDN holds several attribute pairs, so each pair
                                // is tested, not only the first.
                                Object[] cl22 = MemberResolver.emptyArgs();
                                Method m22 = MemberResolver.methodOf(7897826642655343314L, 30338949803713L);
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
                                    Object[] cl17 = MemberResolver.emptyArgs();
                                    Method m17 = MemberResolver.methodOf(7897889547099165395L, 30338949803713L);
                                    ASN1Encodable vv;
                                    try {
                                        vv = (ASN1Encodable) m17.invoke(av,
                                                cl17);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // Values that are not ASN1String are ignored. The expected
                                    // name is decoded on each value but served from the cache
                                    // after the first time; the comparison is exact and
                                    // case-sensitive through String.equals, and a null string
                                    // never matches.
                                    if (vv instanceof ASN1String) {
                                        String s2 = decodeString(699127380 + (char) -10387, -699258450 - -(char) -1910, (int) 30338949803713L);
                                        ASN1String asn1 = (ASN1String) vv;
                                        Object[] cl18 = MemberResolver.emptyArgs();
                                        Method m18 = MemberResolver.methodOf(7898537188677245779L, 30338949803713L);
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
                // Thrown only after every certificate has been scanned without a single exact
                // match.
                if (!match) {
                    throw new CertPathException(decodeString(699127380 + (char) -10386, 699258450 - (char) -1666, (int) 30338949803713L));
                }
            }


            // Each parsed CRL is tested against each certificate of the store set through a
            // resolved method returning Boolean, and the first true aborts with a decoded message.
            // An empty CRL collection skips the loop; a null Boolean fails on unboxing and is
            // wrapped by the handler below.
            for (CRL crl :
                    crlList) {
                for (Certificate cert : trustedCertificateSet) {
                    Object[] cl23 = MemberResolver.packArgs(cert);
                    Method m23 = MemberResolver.methodOf(7925340254099582991L, 30338949803713L);
                    boolean revoked;
                    try {
                        revoked = (Boolean) m23.invoke(crl, cl23);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (revoked) {
                        throw new CertPathException(decodeString(699127380 + (char) -10385, -699258450 - -(char) -10651, (int) 30338949803713L));
                    }

                }
            }

            // Reached only after every check above has passed; the parsed target and the validated
            // path are returned together.
            return new CryptoInstance(trustedCert, certPath);
        } catch (CertPathException e1) {
            throw e1;
        } catch (Throwable e2) {
            final String certificateError = e2.getMessage();
            // The final message is the decoded prefix directly followed by the cause's text with
            // no separator added; a null cause message is appended as the text null by string
            // concatenation.
            final String defaultMessage = decodeString(699127380 + (char) -10360, 699127380 + (char) -4247, (int) 30338949803713L);
            throw new CertPathException(defaultMessage + certificateError, e2);
        }
    }

    /**
     * Writes the chunks in the collection's iteration order into one buffer, then appends the
     * UTF-8 bytes of a decoded string; write(byte[]) declares IOException, which is wrapped
     * unchecked.
     */
    private static byte[] concatChunks(Collection<byte[]> chunks) {
        // Only the low 32 bits of this long reach decodeString, through the int cast below.
        long key = 78916130828988L;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            for (byte[] b : chunks) {
                stream.write(b);
            }
            stream.write(decodeString(-401729550 - -6574, -401729550 - -11173, (int) key).getBytes(StandardCharsets.UTF_8));
            // The array holds all chunk bytes followed by the decoded suffix; an empty collection
            // yields just the suffix bytes.
            return stream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Exception passThrough(Exception v1) {
        return v1;
    }

    /**
     * Because T is erased, the cast is unchecked and the throwable leaves as-is, letting a checked
     * exception escape without a throws clause; the declared RuntimeException is never returned,
     * so a caller can write throw rethrow$(e).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Decodes the packed string picked by the given keys once and caches the result.
    private static String decodeString(int i, int j, int k) {
        // The slot is the low 16 bits of i XOR k XOR a fixed mask, so different argument triples
        // can share a slot; the slot must lie inside both arrays or an
        // ArrayIndexOutOfBoundsException follows.
        int state = (i ^ k ^ 0xffffc30d) & 0xffff;
        // A filled cache slot is returned at once; the decoding below runs only while the slot is
        // null, so each entry is normally decoded once.
        if (decodedCache[state] == null) {
            // The key bytes come from j XOR k: the low byte seeds the even positions and the
            // second byte seeds the odd positions.
            int qualifiers = j ^ k;
            char[] chars = encodedStrings[state].toCharArray();
            // Only the low 8 bits of the first packed char pick the base, so selectors 0 to 254
            // hit a case, while 255 has none and keeps the default 0x21.
            int selector = chars[0] & 255;
            int base = 0x21;
            switch (selector) {
                case 0:
                    base = 0xB0;
                    break;
                case 1:
                    base = 0xF0;
                    break;
                case 2:
                    base = 0x3B;
                    break;
                case 3:
                    base = 0x83;
                    break;
                case 4:
                    base = 0x4A;
                    break;
                case 5:
                    base = 0x19;
                    break;
                case 6:
                    base = 0x9F;
                    break;
                case 7:
                    base = 0xAD;
                    break;
                case 8:
                    base = 0x3E;
                    break;
                case 9:
                    base = 0x47;
                    break;
                case 10:
                    base = 0x8C;
                    break;
                case 11:
                    base = 0xF5;
                    break;
                case 12:
                    base = 0x34;
                    break;
                case 13:
                    base = 0x1E;
                    break;
                case 14:
                    base = 0xB6;
                    break;
                case 15:
                    base = 0x6C;
                    break;
                case 16:
                    base = 0xFA;
                    break;
                case 17:
                    base = 0x62;
                    break;
                case 18:
                    base = 0x7C;
                    break;
                case 19:
                    base = 0x12;
                    break;
                case 20:
                    base = 0x44;
                    break;
                case 21:
                    base = 0xC0;
                    break;
                case 22:
                    base = 0x26;
                    break;
                case 23:
                    base = 0xE5;
                    break;
                case 24:
                    base = 0xAB;
                    break;
                case 25:
                    base = 0xBB;
                    break;
                case 26:
                    base = 0x54;
                    break;
                case 27:
                    base = 0x68;
                    break;
                case 28:
                    base = 0xCA;
                    break;
                case 29:
                    base = 0xE;
                    break;
                case 30:
                    base = 0x22;
                    break;
                case 31:
                    base = 0xBA;
                    break;
                case 32:
                    base = 0x7B;
                    break;
                case 33:
                    base = 0xF;
                    break;
                case 34:
                    base = 0xED;
                    break;
                case 35:
                    base = 0x84;
                    break;
                case 36:
                    base = 0x97;
                    break;
                case 37:
                    base = 0xA3;
                    break;
                case 38:
                    base = 0x92;
                    break;
                case 39:
                    base = 0xD3;
                    break;
                case 40:
                    base = 0x9D;
                    break;
                case 41:
                    base = 0x25;
                    break;
                case 42:
                    base = 0x1F;
                    break;
                case 43:
                    base = 0xFE;
                    break;
                case 44:
                    base = 0x0;
                    break;
                case 45:
                    base = 0x65;
                    break;
                case 46:
                    base = 0x14;
                    break;
                case 47:
                    base = 0x57;
                    break;
                case 48:
                    base = 0x90;
                    break;
                case 49:
                    base = 0x4F;
                    break;
                case 50:
                    base = 0xD5;
                    break;
                case 51:
                    base = 0xDF;
                    break;
                case 52:
                    base = 0xD8;
                    break;
                case 53:
                    base = 0x93;
                    break;
                case 54:
                    base = 0x6B;
                    break;
                case 55:
                    base = 0x82;
                    break;
                case 56:
                    base = 0x30;
                    break;
                case 57:
                    base = 0xF4;
                    break;
                case 58:
                    base = 0xCB;
                    break;
                case 59:
                    base = 0x80;
                    break;
                case 60:
                    base = 0x18;
                    break;
                case 61:
                    base = 0xB5;
                    break;
                case 62:
                    base = 0xE3;
                    break;
                case 63:
                    base = 0xFF;
                    break;
                case 64:
                    base = 0x5D;
                    break;
                case 65:
                    base = 0x74;
                    break;
                case 66:
                    base = 0xCE;
                    break;
                case 67:
                    base = 0xE7;
                    break;
                case 68:
                    base = 0xE1;
                    break;
                case 69:
                    base = 0xFC;
                    break;
                case 70:
                    base = 0x72;
                    break;
                case 71:
                    base = 0xBD;
                    break;
                case 72:
                    base = 0x5C;
                    break;
                case 73:
                    base = 0x36;
                    break;
                case 74:
                    base = 0xA4;
                    break;
                case 75:
                    base = 0x7E;
                    break;
                case 76:
                    base = 0xAA;
                    break;
                case 77:
                    base = 0x3C;
                    break;
                case 78:
                    base = 0x8;
                    break;
                case 79:
                    base = 0x1B;
                    break;
                case 80:
                    base = 0xE6;
                    break;
                case 81:
                    base = 0x85;
                    break;
                case 82:
                    base = 0xAC;
                    break;
                case 83:
                    base = 0xB;
                    break;
                case 84:
                    base = 0xCC;
                    break;
                case 85:
                    base = 0xC2;
                    break;
                case 86:
                    base = 0xA9;
                    break;
                case 87:
                    base = 0x11;
                    break;
                case 88:
                    base = 0x24;
                    break;
                case 89:
                    base = 0x9;
                    break;
                case 90:
                    base = 0xF1;
                    break;
                case 91:
                    base = 0x5;
                    break;
                case 92:
                    base = 0xC;
                    break;
                case 93:
                    base = 0x5E;
                    break;
                case 94:
                    base = 0x2A;
                    break;
                case 95:
                    base = 0xEA;
                    break;
                case 96:
                    base = 0x9B;
                    break;
                case 97:
                    base = 0xDE;
                    break;
                case 98:
                    base = 0xF8;
                    break;
                case 99:
                    base = 0xE0;
                    break;
                case 100:
                    base = 0x28;
                    break;
                case 101:
                    base = 0x49;
                    break;
                case 102:
                    base = 0xE4;
                    break;
                case 103:
                    base = 0xC5;
                    break;
                case 104:
                    base = 0x2B;
                    break;
                case 105:
                    base = 0x4;
                    break;
                case 106:
                    base = 0xA8;
                    break;
                case 107:
                    base = 0x20;
                    break;
                case 108:
                    base = 0x39;
                    break;
                case 109:
                    base = 0x43;
                    break;
                case 110:
                    base = 0xD;
                    break;
                case 111:
                    base = 0x1C;
                    break;
                case 112:
                    base = 0xEB;
                    break;
                case 113:
                    base = 0x67;
                    break;
                case 114:
                    base = 0x46;
                    break;
                case 115:
                    base = 0xA0;
                    break;
                case 116:
                    base = 0xC1;
                    break;
                case 117:
                    base = 0x73;
                    break;
                case 118:
                    base = 0x71;
                    break;
                case 119:
                    base = 0x8F;
                    break;
                case 120:
                    base = 0x56;
                    break;
                case 121:
                    base = 0x6;
                    break;
                case 122:
                    base = 0xC7;
                    break;
                case 123:
                    base = 0x4D;
                    break;
                case 124:
                    base = 0x6E;
                    break;
                case 125:
                    base = 0xDA;
                    break;
                case 126:
                    base = 0x61;
                    break;
                case 127:
                    base = 0x3F;
                    break;
                case 128:
                    base = 0x10;
                    break;
                case 129:
                    base = 0xBF;
                    break;
                case 130:
                    base = 0x6D;
                    break;
                case 131:
                    base = 0x48;
                    break;
                case 132:
                    base = 0xCD;
                    break;
                case 133:
                    base = 0xEF;
                    break;
                case 134:
                    base = 0x55;
                    break;
                case 135:
                    base = 0xE2;
                    break;
                case 136:
                    base = 0x9C;
                    break;
                case 137:
                    base = 0x2C;
                    break;
                case 138:
                    base = 0x76;
                    break;
                case 139:
                    base = 0xA;
                    break;
                case 140:
                    base = 0x5B;
                    break;
                case 141:
                    base = 0xC6;
                    break;
                case 142:
                    base = 0x2;
                    break;
                case 143:
                    base = 0x60;
                    break;
                case 144:
                    base = 0x5A;
                    break;
                case 145:
                    base = 0xD4;
                    break;
                case 146:
                    base = 0x75;
                    break;
                case 147:
                    base = 0x29;
                    break;
                case 148:
                    base = 0x7;
                    break;
                case 149:
                    base = 0x95;
                    break;
                case 150:
                    base = 0xBC;
                    break;
                case 151:
                    base = 0x8E;
                    break;
                case 152:
                    base = 0x4B;
                    break;
                case 153:
                    base = 0x52;
                    break;
                case 154:
                    base = 0x6F;
                    break;
                case 155:
                    base = 0x98;
                    break;
                case 156:
                    base = 0x3D;
                    break;
                case 157:
                    base = 0x64;
                    break;
                case 158:
                    base = 0x9E;
                    break;
                case 159:
                    base = 0x3;
                    break;
                case 160:
                    base = 0xB2;
                    break;
                case 161:
                    base = 0xB7;
                    break;
                case 162:
                    base = 0x88;
                    break;
                case 163:
                    base = 0x8A;
                    break;
                case 164:
                    base = 0xEC;
                    break;
                case 165:
                    base = 0x2E;
                    break;
                case 166:
                    base = 0x2D;
                    break;
                case 167:
                    base = 0x7D;
                    break;
                case 168:
                    base = 0x1D;
                    break;
                case 169:
                    base = 0xA6;
                    break;
                case 170:
                    base = 0xF3;
                    break;
                case 171:
                    base = 0xE9;
                    break;
                case 172:
                    base = 0xCF;
                    break;
                case 173:
                    base = 0x35;
                    break;
                case 174:
                    base = 0xF9;
                    break;
                case 175:
                    base = 0xD7;
                    break;
                case 176:
                    base = 0xD1;
                    break;
                case 177:
                    base = 0x5F;
                    break;
                case 178:
                    base = 0x66;
                    break;
                case 179:
                    base = 0x91;
                    break;
                case 180:
                    base = 0xAF;
                    break;
                case 181:
                    base = 0x37;
                    break;
                case 182:
                    base = 0x7F;
                    break;
                case 183:
                    base = 0x45;
                    break;
                case 184:
                    base = 0x1;
                    break;
                case 185:
                    base = 0x32;
                    break;
                case 186:
                    base = 0x70;
                    break;
                case 187:
                    base = 0xDC;
                    break;
                case 188:
                    base = 0x79;
                    break;
                case 189:
                    base = 0x96;
                    break;
                case 190:
                    base = 0xEE;
                    break;
                case 191:
                    base = 0xD6;
                    break;
                case 192:
                    base = 0x38;
                    break;
                case 193:
                    base = 0xD9;
                    break;
                case 194:
                    base = 0x17;
                    break;
                case 195:
                    base = 0x63;
                    break;
                case 196:
                    base = 0xD0;
                    break;
                case 197:
                    base = 0x27;
                    break;
                case 198:
                    base = 0xE8;
                    break;
                case 199:
                    base = 0xF7;
                    break;
                case 200:
                    base = 0xF6;
                    break;
                case 201:
                    base = 0xA5;
                    break;
                case 202:
                    base = 0x99;
                    break;
                case 203:
                    base = 0x3A;
                    break;
                case 204:
                    base = 0x58;
                    break;
                case 205:
                    base = 0xC9;
                    break;
                case 206:
                    base = 0x16;
                    break;
                case 207:
                    base = 0xA1;
                    break;
                case 208:
                    base = 0xFD;
                    break;
                case 209:
                    base = 0x41;
                    break;
                case 210:
                    base = 0x69;
                    break;
                case 211:
                    base = 0x59;
                    break;
                case 212:
                    base = 0x6A;
                    break;
                case 213:
                    base = 0x13;
                    break;
                case 214:
                    base = 0xDD;
                    break;
                case 215:
                    base = 0x33;
                    break;
                case 216:
                    base = 0xB9;
                    break;
                case 217:
                    base = 0xC8;
                    break;
                case 218:
                    base = 0x40;
                    break;
                case 219:
                    base = 0xB1;
                    break;
                case 220:
                    base = 0xFB;
                    break;
                case 221:
                    base = 0xAE;
                    break;
                case 222:
                    base = 0xB4;
                    break;
                case 223:
                    base = 0x9A;
                    break;
                case 224:
                    base = 0xA7;
                    break;
                case 225:
                    base = 0x4C;
                    break;
                case 226:
                    base = 0x78;
                    break;
                case 227:
                    base = 0x1A;
                    break;
                case 228:
                    base = 0x8D;
                    break;
                case 229:
                    base = 0x53;
                    break;
                case 230:
                    base = 0xB8;
                    break;
                case 231:
                    base = 0x23;
                    break;
                case 232:
                    base = 0xB3;
                    break;
                case 233:
                    base = 0xD2;
                    break;
                case 234:
                    base = 0x81;
                    break;
                case 235:
                    base = 0x89;
                    break;
                case 236:
                    base = 0x8B;
                    break;
                case 237:
                    base = 0x15;
                    break;
                case 238:
                    base = 0x31;
                    break;
                case 239:
                    base = 0x86;
                    break;
                case 240:
                    base = 0x42;
                    break;
                case 241:
                    base = 0xC4;
                    break;
                case 242:
                    base = 0x87;
                    break;
                case 243:
                    base = 0x7A;
                    break;
                case 244:
                    base = 0xDB;
                    break;
                case 245:
                    base = 0x2F;
                    break;
                case 246:
                    base = 0x51;
                    break;
                case 247:
                    base = 0xA2;
                    break;
                case 248:
                    base = 0x50;
                    break;
                case 249:
                    base = 0xC3;
                    break;
                case 250:
                    base = 0xF2;
                    break;
                case 251:
                    base = 0x77;
                    break;
                case 252:
                    base = 0x94;
                    break;
                case 253:
                    base = 0x4E;
                    break;
                case 254:
                    base = 0xBE;
                    break;
            }

            // Each seed is a key byte minus the base, wrapped into 0..255. For example, a low key
            // byte of 0x10 with base 0x30 gives -0x20, which becomes 0xE0.
            int keyFirst = (qualifiers & 0x00ff) - base;
            keyFirst = keyFirst < 0 ? keyFirst + 256 : keyFirst;
            int keyLast = ((qualifiers & 0xffff) >>> 8) - base;
            keyLast = keyLast < 0 ? keyLast + 256 : keyLast;
            // Even and odd positions run two independent key streams, and the first char is
            // decoded as well even though it chose the base. Since each key is updated from the
            // char just decoded, every later char depends on the decoded text before it in the
            // same stream.
            for (int n = 0; n < chars.length; n++) {
                if (n % 2 == 0) {
                    // Only the low 8 bits of a char change, since the key never exceeds 0xFF.
                    chars[n] = (char) ((chars[n]) ^ keyFirst);
                    // The key is rotated right by 3 within 8 bits and XORed with the decoded char.
                    // For example, a key of 0xE0 rotates to 0x1C and, after XOR with a decoded
                    // char of 0x41, becomes 0x5D; the mask drops any bits a char above 0xFF would
                    // add.
                    keyFirst = (((keyFirst >>> 3) | (keyFirst << 5)) ^ chars[n]) & 0x00ff;
                } else {
                    chars[n] = (char) ((chars[n]) ^ keyLast);
                    keyLast = (((keyLast >>> 3) | (keyLast << 5))  ^ chars[n]) & 0x00ff;
                }
            }
            // The decoded text is interned before caching, so equal decoded strings share one
            // instance; with no locking, concurrent first calls may each decode the same slot, and
            // they store equal results.
            decodedCache[state] = new String(chars).intern();
        }
        // Returns the cached instance, so repeated calls that map to the same slot give the
        // identical interned string.
        return decodedCache[state];
    }

}
