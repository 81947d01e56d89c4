/*
 * Parses a server certificate and a collection of encoded intermediate certificates with one
 * CertificateFactory, builds a certification path from the server certificate to a single trust
 * anchor and validates it. It then re-verifies the signature of each link, runs an extra check on
 * RSA keys, and tests every collected certificate against revocation lists before returning a
 * RevocationStatus. Almost every step resolves its target through MemberResolver from a constant
 * identifier and a key, invokes it reflectively, unwraps InvocationTargetException and lets
 * rethrow pass any throwable on unchecked. The static tag is shared state read once per call: a
 * null tag with a positive keyLong runs the full path, while a non-null tag or a non-positive
 * keyLong makes many branches skip or cut short their steps. Literal strings come from
 * decryptString, which decodes entries of a table filled by the static initializer and caches
 * them.
 */
package com.jetbrains.certpath;

import com.intellij.ide.coroutines.ClientSession3;
import com.jetbrains.codeWithMe.model.MemberResolver;
import com.jetbrains.crypto.ErrorInfo;
import com.jetbrains.crypto.core.RevocationStatus;
import com.jetbrains.crypto.core.math.rsa.keys.params.RsaKeyParams;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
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
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

// Validates a certificate against a trust anchor, intermediate certificates and revocation lists.
public class CertificateChainValidator {

  private final ErrorInfo provider;

  /**
   * Stores the given ErrorInfo; the other data the methods use, such as the holder object read
   * with fieldOf(...).get(this), is reached reflectively.
   */
  public CertificateChainValidator(ErrorInfo errorInfo) {
    provider = errorInfo;
  }

  /**
   * Builds a Certificate from bytes held by this object. A factory comes from a static method
   * called with a decoded string, a holder object is read from a field of this, and a byte array
   * from a field of that holder is wrapped in a stream and parsed by the factory's resolved
   * method. A result that is not a Certificate raises ClassCastException, which rethrow passes on
   * unchanged.
   */
  @NotNull
  protected Object createCertificate(long keyLong) throws Exception {
    try {
      // The first two decryptString arguments are fixed expressions and the third is the low 32
      // bits of keyLong, so a different keyLong selects and decodes a different table entry.
      Object[] factoryArguments = MemberResolver.packArgs(decryptString(1761187590 - 27487, 1761187590 - 7589, (int) keyLong));
      // methodOf receives the caller's key along with the constant identifier; each methodOf and
      // fieldOf call in this class passes a key in the same way.
      Method factoryMethod = MemberResolver.methodOf(-7707575017669220310L, keyLong);
      Object factory;
      try {
        // A null receiver means the resolved method is invoked as a static method; invoking an
        // instance method this way would throw NullPointerException.
        factory = factoryMethod.invoke(null, factoryArguments);
      } catch (InvocationTargetException e) {
        // Unwrapping InvocationTargetException makes callers see the exception thrown by the
        // invoked method itself rather than the reflective wrapper; the same pattern follows every
        // reflective call in this class.
        throw e.getTargetException();
      }
      // The holder is read from a field of this instance and the bytes from a field of the holder,
      // so both must be set before this method runs, or the field read or the stream constructor
      // fails.
      Object holder = MemberResolver.fieldOf(-7705966943674093550L, keyLong).get(this);
      Object[] certificateArguments = MemberResolver.packArgs(
          new ByteArrayInputStream((byte[]) MemberResolver.fieldOf(-7528310136319346432L, keyLong).get(holder)));
      Method generateMethod = MemberResolver.methodOf(-7707419353084402940L, keyLong);
      try {
        return (Certificate) generateMethod.invoke(factory, certificateArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any throwable, checked or not, leaves through rethrow without being wrapped; the throws
      // Exception clause does not limit what can propagate.
      throw rethrow(thrown);
    }
  }

  /**
   * Parses certificate as the server certificate and each byte[] in certificateChain as an
   * intermediate. It builds and validates a path to the anchor returned by a resolved instance
   * method, then checks signatures and revocation lists, returning a RevocationStatus on success
   * and otherwise throwing LookupFailure or ValidationFailure. isCRLChecked only matters when
   * keyLong is positive and the tag is null.
   */
  @NotNull
  public final Object validatePath(byte[] certificate, Collection certificateChain, boolean isCRLChecked, long keyLong) throws Exception {
    try {
      // Each derived value is keyLong XOR a fixed constant, so a change to keyLong shifts all of
      // them at once; they are handed on to other resolved methods and constructors.
      final long keyForDecryption = keyLong ^ 0x74ea8a99ababL;
      final long keyForTrustedServer = keyLong ^ 0x592fdd4699f6L;
      final long moduloBitLength = keyLong ^ 0x3a4274228ea0L;
      // This value is split into three fields: the high 32 bits, bits 16 to 31, and bits 0 to 15.
      long trustedServerName = keyLong ^ 0x76422d5db9f5L;
      // Shifting right by 32 keeps the high 32 bits; for 0x0000000A00030004 this gives 10.
      int trustedServerPort = (int) (trustedServerName >>> 32);
      // Shifting left by 32 drops the high half, and the unsigned shift right by 48 then keeps
      // bits 16 to 31; the same example value gives 3.
      int timeoutInSeconds = (int) (trustedServerName << 32 >>> 48);
      // Shifting left and then right by 48 keeps bits 0 to 15; the example value gives 4. Both
      // 16-bit parts are later cast to char, which keeps them unchanged.
      int managementPort = (int) (trustedServerName << 48 >>> 48);
      // Passed later, together with the server certificate, to the static method that produces the
      // returned RevocationStatus.
      final long targetGroupSizeForPrimeSearch = keyLong ^ 0x2f55a1876904L;

      // One factory parses the revocation lists, the server certificate and every intermediate, so
      // all inputs must be in a format that this single factory accepts.
      Object[] factoryArguments = MemberResolver.packArgs(decryptString(-497017440 - -25197, -497017440 - -(char) -26851, (int) keyLong));
      Method factoryMethod = MemberResolver.methodOf(4513246403807347585L, keyLong);
      CertificateFactory certificateFactory;
      try {
        certificateFactory = (CertificateFactory) factoryMethod.invoke(null, factoryArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The revocation list bytes come from the same kind of two-step field read as in
      // createCertificate. Parsing happens outside the inner try, so a failure here is rethrown as
      // is rather than reported as failure reason 2.
      Object holder = MemberResolver.fieldOf(4514175890082405305L, keyLong).get(this);
      Object[] crlArguments = MemberResolver.packArgs(
          new ByteArrayInputStream((byte[]) MemberResolver.fieldOf(4336615642919966433L, keyLong).get(holder)));
      Method crlMethod = MemberResolver.methodOf(4513362406566530154L, keyLong);
      Collection crls;
      try {
        // The parse result is cast to Collection, and its elements are later cast to CRL in the
        // revocation loop.
        crls = (Collection) crlMethod.invoke(certificateFactory, crlArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Uses the same method identifier as each intermediate, so all certificates are parsed the
      // same way; a result that is not an X509Certificate raises ClassCastException outside the
      // inner try.
      Object[] serverArguments = MemberResolver.packArgs(new ByteArrayInputStream(certificate));
      Method serverMethod = MemberResolver.methodOf(4513391901935093935L, keyLong);
      X509Certificate serverCertificate;
      try {
        serverCertificate = (X509Certificate) serverMethod.invoke(certificateFactory, serverArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Collects the server certificate and every parsed intermediate. The set feeds the
      // certificate store given to the builder and then the revocation loop, and as a HashSet it
      // keeps only one copy of certificates that compare equal.
      Set certificates = new HashSet<>();
      // The static tag is read once here, so a setTag from another thread during this call does
      // not change the branches taken inside this method.
      String currentTag = getTag();
      certificates.add(serverCertificate);

      // Becomes true only when the validate call returns a result and, where the signature loop
      // runs, every checked link passes; it gates the revocation stage and the returned status.
      boolean isStrongServer = false;
      // Stays 0 unless a reason is recorded: 1 when the key check rejects an RSA key after a
      // successful signature check, and 2 when an Exception escapes the path stage. A positive
      // value is appended to the LookupFailure message.
      int failureReason = 0;

      // Everything up to the matching catch turns any Exception into failure reason 2 instead of
      // propagating it, while an Error passes through to the outer handler.
      try {
        Object[] anchorArguments = MemberResolver.packArgs(keyForDecryption);
        Method anchorMethod = MemberResolver.methodOf(4514271523345555182L, keyLong);
        X509Certificate trustedAnchor;
        try {
          // The anchor certificate comes from a resolved instance method of this object called
          // with keyForDecryption; it is also appended to the chain for the signature loop.
          trustedAnchor = (X509Certificate) anchorMethod.invoke(this, anchorArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        X509CertSelector selector = new X509CertSelector();
        Object[] selectorArguments = MemberResolver.packArgs(serverCertificate);
        Method selectorMethod = MemberResolver.methodOf(4513509336940374080L, keyLong);
        try {
          // Configures the selector from the server certificate through a resolved instance
          // method; the selector then becomes the target constraint of the builder parameters.
          selectorMethod.invoke(selector, selectorArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The parameters trust exactly one anchor, built from trustedAnchor with no name
        // constraints.
        PKIXBuilderParameters parameters = new PKIXBuilderParameters(
            Collections.singleton(new TrustAnchor(trustedAnchor, null)), selector);

        // Starts as the tag. With a non-positive keyLong it is applied unchanged; otherwise it is
        // replaced by a value read from the server certificate before it is applied.
        Object parameterValue = currentTag;
        boolean applyParameterValue = true;
        // With a positive keyLong and a null tag, a resolved method is first called on the
        // parameters with false, and isCRLChecked then decides whether the read and apply steps
        // run: true skips both.
        if (keyLong > 0L) {
          if (currentTag == null) {
            Object[] revocationArguments = MemberResolver.packArgs(false);
            Method revocationMethod = MemberResolver.methodOf(4513561747707203818L, keyLong);
            try {
              revocationMethod.invoke(parameters, revocationArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            applyParameterValue = !isCRLChecked;
          }
          if (applyParameterValue) {
            Object[] valueArguments = MemberResolver.emptyArgs();
            Method valueMethod = MemberResolver.methodOf(4513599185251017469L, keyLong);
            try {
              parameterValue = valueMethod.invoke(serverCertificate, valueArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        // Runs whenever the value step was not switched off, which includes every call with a
        // non-positive keyLong, where the tag itself is applied.
        if (applyParameterValue) {
          Object[] applyArguments = MemberResolver.packArgs(parameterValue);
          Method applyMethod = MemberResolver.methodOf(4513704526690089422L, keyLong);
          try {
            applyMethod.invoke(parameters, applyArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // Holds the object the build method is invoked on; it keeps the tag instead of a resolved
        // builder when the loop breaks out of buildPath.
        Object builder;
        Iterator iterator = certificateChain.iterator();
        // The labels let the intermediate loop leave early: breaking buildPath skips both the
        // store and the builder creation, and breaking addStore skips only the store.
        buildPath:
        {
          addStore:
          {
            while (iterator.hasNext()) {
              // Each element of certificateChain must be a byte array; any other element type
              // raises ClassCastException, which the inner catch turns into failure reason 2.
              byte[] intermediateCertificateChain = (byte[]) iterator.next();
              Object[] intermediateArguments = MemberResolver.packArgs(new ByteArrayInputStream(intermediateCertificateChain));
              Method intermediateMethod = MemberResolver.methodOf(4513391901935093935L, keyLong);
              Certificate caCertificate;
              try {
                caCertificate = (Certificate) intermediateMethod.invoke(certificateFactory, intermediateArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              certificates.add(caCertificate);
              // Assigned here so that a break to buildPath leaves builder set; on any other exit
              // from the loop it is overwritten after the store step.
              builder = currentTag;
              // A non-positive keyLong stops after the first intermediate, so later intermediates
              // are never parsed. With an empty certificateChain the loop body never runs, and the
              // store and builder are created whatever the key.
              if (keyLong <= 0L) {
                break buildPath;
              }
              // A non-null tag also leaves after the first intermediate, but this skips only the
              // certificate store, so the builder runs with parameters that hold no store built
              // from the collected certificates.
              if (currentTag != null) {
                break addStore;
              }
            }
            // The store wraps the whole certificates set, server certificate included, and is
            // created by a static method called with a decoded string and the collection
            // parameters.
            Object[] storeArguments = MemberResolver.packArgs(
                decryptString(-497017440 - -25198, 497017440 - (char) -10508, (int) keyLong),
                new CollectionCertStoreParameters(certificates));
            Method storeMethod = MemberResolver.methodOf(4514348107160404829L, keyLong);
            Object certificateStore;
            try {
              certificateStore = storeMethod.invoke(null, storeArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] addStoreArguments = MemberResolver.packArgs(certificateStore);
            Method addStoreMethod = MemberResolver.methodOf(4513753955475391642L, keyLong);
            try {
              // Hands the store to the parameters through a resolved instance method before the
              // builder is created and run.
              addStoreMethod.invoke(parameters, addStoreArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // The builder comes from a static method called with a decoded string; this is reached
          // when the loop ends normally or through the addStore break.
          Object[] builderArguments = MemberResolver.packArgs(decryptString(-497017440 - -25199, -497017440 - -(char) -22603, (int) keyLong));
          Method builderMethod = MemberResolver.methodOf(4514415702644949552L, keyLong);
          try {
            builder = builderMethod.invoke(null, builderArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object[] buildArguments = MemberResolver.packArgs(parameters);
        Method buildMethod = MemberResolver.methodOf(4513855251689050497L, keyLong);
        Object pathBuilderResult;
        try {
          // Any exception from the build step lands in the inner catch as failure reason 2.
          pathBuilderResult = buildMethod.invoke(builder, buildArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] pathArguments = MemberResolver.emptyArgs();
        Method pathMethod = MemberResolver.methodOf(4513885132772092682L, keyLong);
        CertPath validationPath;
        try {
          validationPath = (CertPath) pathMethod.invoke(pathBuilderResult, pathArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // The validation block can end early without throwing, leaving isStrongServer as it stood
        // at that point.
        validation:
        {
          Object certPathValidator = validationPath;
          // With a non-positive keyLong no validator is resolved, and the validate method is
          // invoked on the path object itself.
          if (keyLong > 0L) {
            // A null path with a positive keyLong skips validation entirely, leaving
            // isStrongServer false and failureReason 0, so the call ends in LookupFailure with no
            // reason suffix.
            if (certPathValidator == null) {
              break validation;
            }
            // The validator comes from a static method called with a decoded string.
            Object[] validatorArguments = MemberResolver.packArgs(decryptString(-497017440 - -25192, 497017440 - (char) -13773, (int) keyLong));
            Method validatorMethod = MemberResolver.methodOf(4514443130872402027L, keyLong);
            try {
              certPathValidator = validatorMethod.invoke(null, validatorArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] validateArguments = MemberResolver.packArgs(validationPath, parameters);
          Method validateMethod = MemberResolver.methodOf(4513987536806250591L, keyLong);
          try {
            // Success means the validate call returned a non-null result; an exception from it is
            // reported as failure reason 2.
            isStrongServer = (CertPathValidatorResult) validateMethod.invoke(certPathValidator, validateArguments) != null;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] chainArguments = MemberResolver.emptyArgs();
          Method chainMethod = MemberResolver.methodOf(4514059277889430272L, keyLong);
          List chain;
          try {
            // The certificate list of the path drives the signature loop; it is copied before the
            // anchor is appended, so the path's own list is left as it is.
            chain = (List) chainMethod.invoke(validationPath, chainArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With a null tag, a null list ends validation with isStrongServer as set by the
          // validate call.
          if (currentTag == null && chain == null) {
            break validation;
          }

          // An empty list skips the signature loop, so the outcome rests on the validate call
          // alone.
          if (!chain.isEmpty()) {
            List<Certificate> newChain = new ArrayList<>(chain);
            newChain.add(trustedAnchor);

            // Each certificate is checked with the key of the certificate that follows it.
            X509Certificate issuerCertificate = null;

            // The first pass only records a certificate; each later pass checks the recorded one.
            // A list of n certificates plus the anchor gives at most n checks; for example server,
            // intermediate and anchor give two.
            for (Certificate fromChain : newChain) {
              X509Certificate currentCertificate = X509Certificate.class.cast(fromChain);
              // A negative keyLong or a non-null tag leaves on the first pass, so isStrongServer
              // keeps the answer of the validate call; a keyLong of exactly 0 does not leave here.
              if (keyLong < 0L || currentTag != null) {
                break;
              }
              if (issuerCertificate == null) {
                issuerCertificate = currentCertificate;
                continue;
              }

              Object[] keyArguments = MemberResolver.emptyArgs();
              Method keyMethod = MemberResolver.methodOf(4566807717366805807L, keyLong);
              PublicKey issuerPublicKey;
              try {
                issuerPublicKey = (PublicKey) keyMethod.invoke(currentCertificate, keyArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] algorithmArguments = MemberResolver.emptyArgs();
              Method algorithmMethod = MemberResolver.methodOf(4514515877401480375L, keyLong);
              String sigAlgo;
              try {
                // The algorithm name comes from the earlier certificate, whose signature is the
                // one being checked.
                sigAlgo = (String) algorithmMethod.invoke(issuerCertificate, algorithmArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Called with the algorithm name and keyForTrustedServer; a null result sends the
              // link to the Signature branch below.
              Object[] providerArguments = MemberResolver.packArgs(sigAlgo, keyForTrustedServer);
              Method providerMethod = MemberResolver.methodOf(4519296381003820931L, keyLong);
              ErrorInfo providerFactory;
              try {
                providerFactory = (ErrorInfo) providerMethod.invoke(null, providerArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // Keeps the result of the provider lookup so that, with a non-positive keyLong, the
              // Signature branch casts it to Signature instead of creating a new one.
              Object signatureSource = providerFactory;
              // The RSA branch needs a positive keyLong, a non-null provider result and an
              // RSAPublicKey; it checks the link through one resolved static method, built from
              // the key's modulus and exponent, instead of a Signature object.
              if (keyLong > 0L && providerFactory != null && issuerPublicKey instanceof RSAPublicKey) {
                RSAPublicKey modulusKey = RSAPublicKey.class.cast(issuerPublicKey);
                Object[] modulusArguments = MemberResolver.emptyArgs();
                Method modulusMethod = MemberResolver.methodOf(4514951682519226326L, keyLong);
                BigInteger modulus;
                try {
                  modulus = (BigInteger) modulusMethod.invoke(modulusKey, modulusArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                RSAPublicKey exponentKey = RSAPublicKey.class.cast(issuerPublicKey);
                Object[] exponentArguments = MemberResolver.emptyArgs();
                Method exponentMethod = MemberResolver.methodOf(4515055768720350932L, keyLong);
                BigInteger publicExponent;
                try {
                  publicExponent = (BigInteger) exponentMethod.invoke(exponentKey, exponentArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // false and moduloBitLength are passed straight into RsaKeyParams along with the
                // modulus and exponent of the later certificate's key.
                RsaKeyParams rsaKeyParams = new RsaKeyParams(false, modulus, publicExponent, moduloBitLength);
                Object[] tbsArguments = MemberResolver.emptyArgs();
                Method tbsMethod = MemberResolver.methodOf(4514622838781484654L, keyLong);
                byte[] tbsCertificate;
                try {
                  tbsCertificate = (byte[]) tbsMethod.invoke(issuerCertificate, tbsArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] signatureArguments = MemberResolver.emptyArgs();
                Method signatureMethod = MemberResolver.methodOf(4514651663632663647L, keyLong);
                byte[] signatureBytes;
                try {
                  signatureBytes = (byte[]) signatureMethod.invoke(issuerCertificate, signatureArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The provider result, the three parts split from trustedServerName, the key
                // parameters, and the earlier certificate's signed bytes and signature all go to
                // one static method, whose Boolean result decides the link.
                Object[] verifyArguments = MemberResolver.pack(providerFactory, trustedServerPort, rsaKeyParams,
                    (char) timeoutInSeconds, (char) managementPort, tbsCertificate, signatureBytes);
                Method verifyMethod = MemberResolver.methodOf(4515095084724181464L, keyLong);
                boolean success;
                try {
                  success = (Boolean) verifyMethod.invoke(null, verifyArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // A false result skips the key check below, because that check runs only after a
                // successful signature check.
                isStrongServer = success;
              } else {
                // With a positive keyLong a new Signature is obtained from the algorithm name;
                // otherwise the provider result is reused.
                if (keyLong > 0L) {
                  Object[] signerArguments = MemberResolver.packArgs(sigAlgo);
                  Method signerMethod = MemberResolver.methodOf(4552760089658710939L, keyLong);
                  try {
                    signatureSource = signerMethod.invoke(null, signerArguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                Signature signer = (Signature) signatureSource;
                Object[] initArguments = MemberResolver.packArgs(issuerPublicKey);
                Method initMethod = MemberResolver.methodOf(4514771296547042563L, keyLong);
                try {
                  // The resolved methods are called on the Signature in a fixed order: first with
                  // the later certificate's key, then with the earlier certificate's signed bytes,
                  // then with its signature bytes, whose Boolean result becomes isStrongServer.
                  initMethod.invoke(signer, initArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] tbsArguments = MemberResolver.emptyArgs();
                Method tbsMethod = MemberResolver.methodOf(4514622838781484654L, keyLong);
                byte[] tbsCertificate;
                try {
                  tbsCertificate = (byte[]) tbsMethod.invoke(issuerCertificate, tbsArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] updateArguments = MemberResolver.packArgs(tbsCertificate);
                Method updateMethod = MemberResolver.methodOf(4548678405139020789L, keyLong);
                try {
                  updateMethod.invoke(signer, updateArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] signatureArguments = MemberResolver.emptyArgs();
                Method signatureMethod = MemberResolver.methodOf(4514651663632663647L, keyLong);
                byte[] signatureBytes;
                try {
                  signatureBytes = (byte[]) signatureMethod.invoke(issuerCertificate, signatureArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] verifyArguments = MemberResolver.packArgs(signatureBytes);
                Method verifyMethod = MemberResolver.methodOf(4548750429182124082L, keyLong);
                try {
                  isStrongServer = (Boolean) verifyMethod.invoke(signer, verifyArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }

              // After a successful check of a link with an RSA key, a Supplier built from the
              // key's exponent and modulus gives a second verdict; a false answer turns the link
              // into a failure with reason 1.
              if (isStrongServer && issuerPublicKey instanceof RSAPublicKey) {
                RSAPublicKey exponentKey = RSAPublicKey.class.cast(issuerPublicKey);
                Object[] exponentArguments = MemberResolver.emptyArgs();
                Method exponentMethod = MemberResolver.methodOf(4515055768720350932L, keyLong);
                Object publicExponent;
                try {
                  publicExponent = exponentMethod.invoke(exponentKey, exponentArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                RSAPublicKey modulusKey = RSAPublicKey.class.cast(issuerPublicKey);
                Object[] modulusArguments = MemberResolver.emptyArgs();
                Method modulusMethod = MemberResolver.methodOf(4514951682519226326L, keyLong);
                Object modulus;
                try {
                  modulus = modulusMethod.invoke(modulusKey, modulusArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The exponent and modulus are passed in that order to a static method that
                // returns the Supplier; its get() is called once and must yield a Boolean.
                Object[] checkerArguments = MemberResolver.packArgs(publicExponent, modulus);
                Method checkerMethod = MemberResolver.methodOf(4514821665642894897L, keyLong);
                Supplier keyFactory;
                try {
                  keyFactory = (Supplier) checkerMethod.invoke(null, checkerArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!(Boolean) keyFactory.get()) {
                  isStrongServer = false;
                  failureReason = 1;
                }
              }
              // The first failing link ends the loop, leaving isStrongServer false for the
              // revocation gate.
              if (!isStrongServer) {
                break;
              }
              // The current certificate becomes the one checked on the next pass; the anchor comes
              // last, so it only ever supplies a key and its own signature is never checked.
              issuerCertificate = currentCertificate;
            }
          }
        }
      } catch (Exception x) {
        // Any Exception from parsing intermediates, building, validating or checking signatures
        // ends here; earlier results are discarded and reason 2 is recorded.
        isStrongServer = false;
        failureReason = 2;
      }

      // Revocation and status run only with a positive keyLong after a successful path stage;
      // every other outcome falls through to LookupFailure.
      if (keyLong > 0L && isStrongServer) {
        // Checks every collected certificate against each revocation list.
        Iterator crlIterator = crls.iterator();
        // hasNext is reused: inside the certificate loop it holds each answer from the revocation
        // check, and it is reloaded from the CRL iterator only when the certificates for a CRL are
        // used up, which is what the outer while tests.
        boolean hasNext = crlIterator.hasNext();
        crlLoop:
        while (hasNext) {
          CRL crl = (CRL) crlIterator.next();
          Iterator certificateIterator = certificates.iterator();
          while (true) {
            if (!certificateIterator.hasNext()) {
              if (currentTag != null) {
                break crlLoop;
              }
              hasNext = crlIterator.hasNext();
              continue crlLoop;
            }
            Object[] revokedArguments = MemberResolver.packArgs((Certificate) certificateIterator.next());
            Method revokedMethod = MemberResolver.methodOf(4514118325516231510L, keyLong);
            try {
              // Each collected certificate, server and intermediates alike, is passed to a
              // resolved method of the current CRL; a true answer throws ValidationFailure at
              // once, before any status is produced.
              hasNext = (Boolean) revokedMethod.invoke(crl, revokedArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (currentTag != null) {
              continue crlLoop;
            }
            if (hasNext) {
              throw new ValidationFailure(this, decryptString(-497017440 - -25195, 497017440 - (char) -20069, (int) keyLong));
            }
          }
        }
        // The status comes from a static method given targetGroupSizeForPrimeSearch and the server
        // certificate, and is returned as it is.
        Object[] statusArguments = MemberResolver.packArgs(targetGroupSizeForPrimeSearch, serverCertificate);
        Method statusMethod = MemberResolver.methodOf(4588570098200918459L, keyLong);
        RevocationStatus status;
        try {
          status = (RevocationStatus) statusMethod.invoke(null, statusArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // When a ClientSession3 instance exists, the static tag is set to a non-null value, which
        // moves later calls that read the tag onto their tag-present branches.
        if (ClientSession3.getInstance() != null) {
          setTag("");
        }
        return status;
      }

      // A positive reason adds a decoded prefix followed by the number, so reason 2 ends the
      // message with the prefix and then 2; reason 0 adds nothing.
      String failureReasonStr = failureReason > 0
          ? decryptString(-497017440 - -25193, -497017440 - -(char) -8141, (int) keyLong) + failureReason + ""
          : "";
      // Every failure other than a revoked certificate ends here, including a validation that was
      // skipped with reason 0.
      throw new LookupFailure(this, decryptString(-497017440 - -25194, -497017440 - -26147, (int) keyLong) + failureReasonStr);
    } catch (Throwable thrown) {
      // Also passes on ValidationFailure, LookupFailure and any Error without wrapping them.
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a deferred check on modulus and exponent: nothing is computed until get() is called,
   * and each call draws a fresh random value.
   */
  private static Supplier<Boolean> primalityTester(BigInteger modulus, BigInteger exponent) {
    return () -> {
      try {
        // The lambda uses its own fixed key instead of the caller's, so its lookups and the
        // derived exponentKey do not depend on the arguments of validatePath.
        long keyLong = 45809346858150L;
        long exponentKey = keyLong ^ 0x2a41e93d44caL;
        // The tag is read at each get(), not when the Supplier is created.
        String currentTag = getTag();
        Object[] lengthArguments = MemberResolver.emptyArgs();
        Method lengthMethod = MemberResolver.methodOf(-3466590371487628259L, keyLong);
        int bitLength;
        try {
          // The bit length of exponent, read through a resolved method, sets the size of the
          // random value.
          bitLength = (Integer) lengthMethod.invoke(exponent, lengthArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The random value has half that bit length but never fewer than 128 bits: 17 bits gives
        // 17 >> 1 = 8, raised to 128, while 4096 bits gives 2048. new BigInteger(n, Random) is
        // uniform in 0 to 2^n - 1, so the value may be zero.
        BigInteger prime1 = new BigInteger(Math.max(bitLength >> 1, 128), new Random());

        Object[] firstArguments = MemberResolver.packArgs(prime1);
        Method firstMethod = MemberResolver.methodOf(-3466542583444355074L, keyLong);
        Object first;
        try {
          // Two resolved methods are applied in turn, the first with the random value and the
          // second with exponent, and matches then compares the random value with the outcome.
          first = firstMethod.invoke(exponent, firstArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondArguments = MemberResolver.packArgs(exponent);
        Method secondMethod = MemberResolver.methodOf(-3465809401935168732L, keyLong);
        Object second;
        try {
          second = secondMethod.invoke(first, secondArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] compareArguments = MemberResolver.packArgs(second);
        Method compareMethod = MemberResolver.methodOf(-3465949758570191508L, keyLong);
        boolean matches;
        try {
          matches = (Boolean) compareMethod.invoke(prime1, compareArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // The second comparison runs only with a null tag and a first match; otherwise matches is
        // returned as it stands.
        if (currentTag == null && matches) {
          Object[] expectedArguments = MemberResolver.packArgs(modulus, exponent);
          Method expectedMethod = MemberResolver.methodOf(-3466496065203882145L, keyLong);
          Object expected;
          try {
            // expected comes from a resolved method on the random value with modulus and exponent,
            // and actual from a static method given the same three values plus exponentKey; the
            // check passes only when both routes compare equal.
            expected = expectedMethod.invoke(prime1, expectedArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] actualArguments = MemberResolver.packArgs(prime1, modulus, exponent, exponentKey);
          Method actualMethod = MemberResolver.methodOf(-3466378646208001313L, keyLong);
          Object actual;
          try {
            actual = actualMethod.invoke(null, actualArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] resultArguments = MemberResolver.packArgs(actual);
          Method resultMethod = MemberResolver.methodOf(-3465949758570191508L, keyLong);
          try {
            matches = (Boolean) resultMethod.invoke(expected, resultArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // An Exception raised inside get() is rethrown unchecked and, in validatePath, reaches the
        // inner catch as failure reason 2.
        return matches;
      } catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    };
  }

  /**
   * Loops over exponent while it compares above a value read from a static field. On each pass a
   * resolved test on bit 0 decides whether the accumulator is combined with basePow and reduced by
   * modulus, then exponent is advanced with argument 1 and basePow is combined with itself and
   * reduced. Both combining steps share one identifier and every reduction shares another, so the
   * accumulator and basePow go through the same reduction.
   */
  private static Object modularExponent(BigInteger base, BigInteger exponent, BigInteger modulus, long controlValue) {
    try {
      // A non-null tag skips the early check, and the loop then returns exponent on its first pass
      // unless the first comparison already ends the loop.
      String currentTag = getTag();
      Object value = (BigInteger) MemberResolver.fieldOf(-8418317549478652317L, controlValue).get(null);
      if (controlValue <= 0L || currentTag == null) {
        if (controlValue > 0L) {
          Object[] checkArguments = MemberResolver.packArgs(modulus);
          Method checkMethod = MemberResolver.methodOf(-8418262003651452506L, controlValue);
          Object start = value;
          try {
            value = checkMethod.invoke(start, checkArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // When the resolved check on modulus answers true, the method returns another static
        // field's value at once without looping.
        if ((Boolean) value) {
          return (BigInteger) MemberResolver.fieldOf(-8418202137234200901L, controlValue).get(null);
        }
        // The starting field is read again because value was overwritten by the check result, and
        // the accumulator must start from the field's value.
        value = (BigInteger) MemberResolver.fieldOf(-8418317549478652317L, controlValue).get(null);
      }
      Object accumulator = value;

      Object[] reduceArguments = MemberResolver.packArgs(modulus);
      Method reduceMethod = MemberResolver.methodOf(-8418121641886957586L, controlValue);
      BigInteger basePow;
      try {
        // basePow starts as base passed through the reduce method with modulus, the same method
        // later applied after each combination.
        basePow = (BigInteger) reduceMethod.invoke(base, reduceArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] compareArguments = MemberResolver.packArgs(MemberResolver.fieldOf(-8418202137234200901L, controlValue).get(null));
        Method compareMethod = MemberResolver.methodOf(-8418055039940088637L, controlValue);
        int comparison;
        try {
          comparison = (Integer) compareMethod.invoke(exponent, compareArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The loop ends once exponent compares at or below the static field's value; a negative
        // controlValue never takes this exit.
        if (comparison <= 0 && controlValue >= 0L) {
          return accumulator;
        }
        if (currentTag != null) {
          return exponent;
        }

        Object[] bitArguments = MemberResolver.packArgs(0);
        Method bitMethod = MemberResolver.methodOf(-8417962944548696024L, controlValue);
        boolean lastBit;
        try {
          lastBit = (Boolean) bitMethod.invoke(exponent, bitArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The accumulator changes only when the bit test answers true, while basePow changes on
        // every pass.
        if (lastBit) {
          Object[] multiplyArguments = MemberResolver.packArgs(basePow);
          Method multiplyMethod = MemberResolver.methodOf(-8417929724643644566L, controlValue);
          Object product;
          try {
            product = multiplyMethod.invoke(accumulator, multiplyArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] remainderArguments = MemberResolver.packArgs(modulus);
          Method remainderMethod = MemberResolver.methodOf(-8418121641886957586L, controlValue);
          try {
            accumulator = (BigInteger) remainderMethod.invoke(product, remainderArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object[] shiftArguments = MemberResolver.packArgs(1);
        Method shiftMethod = MemberResolver.methodOf(-8417835125045211916L, controlValue);
        try {
          // Replacing exponent on each pass is what moves the comparison above towards its exit;
          // only the local parameter is reassigned, so the caller's value is left as it is.
          exponent = (BigInteger) shiftMethod.invoke(exponent, shiftArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] squareArguments = MemberResolver.packArgs(basePow);
        Method squareMethod = MemberResolver.methodOf(-8417929724643644566L, controlValue);
        Object square;
        try {
          square = squareMethod.invoke(basePow, squareArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] squareRemainderArguments = MemberResolver.packArgs(modulus);
        Method squareRemainderMethod = MemberResolver.methodOf(-8418121641886957586L, controlValue);
        try {
          basePow = (BigInteger) squareRemainderMethod.invoke(square, squareRemainderArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Static and unsynchronised, so one value is shared by every instance and thread; null and
   * non-null select different branches in validatePath, primalityTester and modularExponent.
   */
  private static String tag;

  /**
   * Replaces the shared tag for all later reads; the static initializer calls it with null and
   * validatePath with a non-null value.
   */
  public static void setTag(String tag) {
    CertificateChainValidator.tag = tag;
  }

  /**
   * Returns the shared tag; each caller reads it once per call and acts on that value.
   */
  public static String getTag() {
    return tag;
  }

  /**
   * Holds the encoded entries filled by the static initializer; decryptString reads an entry only
   * when its cache slot is empty.
   */
  private static final String[] strings;
  /**
   * Decoded entries by index, filled on first request; the check and the store in decryptString
   * use no lock, so two threads may both decode and store the same slot.
   */
  private static final String[] stringCache;

  // Unpacks the encoded string table.
  static {
    // Eight slots, the same size as stringCache; decryptString indexes both arrays with one
    // number, so any index outside 0 to 7 throws ArrayIndexOutOfBoundsException.
    String[] decoded = new String[8];
    int currentStringIndex = 0;
    String theString = "";
    int theStringLength = "".length();
    // Sets the shared tag to null while the class initialises, so the first calls run the
    // tag-absent branches.
    setTag(null);
    int stringLength = 5;
    int stringIndex = -1;
    int cipher = 25;
    boolean lastPart = false;

    while (true) {
      stringIndex++;
      // Each piece is cut at stringIndex with the current stringLength and decoded in place, and
      // the next length is then read from the character right after the piece.
      char[] chars = theString.substring(stringIndex, stringIndex + stringLength).toCharArray();
      int i = 0;
      do {
        int key;
        // The key for each character cycles through seven constants by position modulo 7 and is
        // combined with cipher before the XOR, so the same character decodes differently at
        // another position or in the other part.
        switch (i % 7) {
          case 0:
            key = 22;
            break;
          case 1:
            key = 1;
            break;
          case 2:
            key = 103;
            break;
          case 3:
            key = 37;
            break;
          case 4:
            key = 29;
            break;
          case 5:
            key = 83;
            break;
          default:
            key = 108;
            break;
        }
        chars[i] = (char) (chars[i] ^ (cipher ^ key));
        i++;
      } while (i < chars.length);
      // Decoded pieces fill the table in order; currentStringIndex is never reset, so the pieces
      // of the second part follow those of the first.
      decoded[currentStringIndex++] = new String(chars).intern();
      stringIndex += stringLength;
      if (stringIndex < theStringLength) {
        stringLength = theString.charAt(stringIndex);
        continue;
      }
      // The loop handles two parts: when the first is used up, the variables are reset with a new
      // length and cipher and lastPart is set, and the end of the second part stops the loop.
      if (lastPart) {
        break;
      }
      theString = "";
      theStringLength = "".length();
      stringLength = 'P';
      stringIndex = -1;
      cipher = 8;
      lastPart = true;
    }
    strings = decoded;
    // Starts empty; decryptString fills each slot on first request.
    stringCache = new String[8];
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decryptString(int key1, int key2, int number) {

    // The slot comes from key1, number and a fixed mask, keeping only the low 16 bits; with eight
    // slots only results from 0 to 7 are valid.
    int index = (key1 ^ number ^ 0xffffbd94) & 0xFFFF;
    // Each slot is decoded once; later calls return the cached string even when key2 or number
    // differ from the first call.
    if (stringCache[index] == null) {

      char[] chars = strings[index].toCharArray();

      int base;
      // The low byte of the first encoded character picks a base from a 256-entry table; the
      // default covers 255, because the mask limits the value to 0 to 255.
      switch (chars[0] & 0xFF) {
        case 0:
          base = 43;
          break;
        case 1:
          base = 171;
          break;
        case 2:
          base = 254;
          break;
        case 3:
          base = 224;
          break;
        case 4:
          base = 87;
          break;
        case 5:
          base = 113;
          break;
        case 6:
          base = 175;
          break;
        case 7:
          base = 2;
          break;
        case 8:
          base = 241;
          break;
        case 9:
          base = 118;
          break;
        case 10:
          base = 79;
          break;
        case 11:
          base = 69;
          break;
        case 12:
          base = 74;
          break;
        case 13:
          base = 184;
          break;
        case 14:
          base = 86;
          break;
        case 15:
          base = 80;
          break;
        case 16:
          base = 59;
          break;
        case 17:
          base = 9;
          break;
        case 18:
          base = 15;
          break;
        case 19:
          base = 73;
          break;
        case 20:
          base = 7;
          break;
        case 21:
          base = 24;
          break;
        case 22:
          base = 163;
          break;
        case 23:
          base = 234;
          break;
        case 24:
          base = 243;
          break;
        case 25:
          base = 210;
          break;
        case 26:
          base = 152;
          break;
        case 27:
          base = 46;
          break;
        case 28:
          base = 191;
          break;
        case 29:
          base = 168;
          break;
        case 30:
          base = 29;
          break;
        case 31:
          base = 123;
          break;
        case 32:
          base = 129;
          break;
        case 33:
          base = 172;
          break;
        case 34:
          base = 35;
          break;
        case 35:
          base = 139;
          break;
        case 36:
          base = 18;
          break;
        case 37:
          base = 67;
          break;
        case 38:
          base = 124;
          break;
        case 39:
          base = 148;
          break;
        case 40:
          base = 248;
          break;
        case 41:
          base = 93;
          break;
        case 42:
          base = 215;
          break;
        case 43:
          base = 64;
          break;
        case 44:
          base = 246;
          break;
        case 45:
          base = 181;
          break;
        case 46:
          base = 189;
          break;
        case 47:
          base = 4;
          break;
        case 48:
          base = 200;
          break;
        case 49:
          base = 229;
          break;
        case 50:
          base = 104;
          break;
        case 51:
          base = 108;
          break;
        case 52:
          base = 1;
          break;
        case 53:
          base = 14;
          break;
        case 54:
          base = 140;
          break;
        case 55:
          base = 122;
          break;
        case 56:
          base = 158;
          break;
        case 57:
          base = 126;
          break;
        case 58:
          base = 230;
          break;
        case 59:
          base = 154;
          break;
        case 60:
          base = 167;
          break;
        case 61:
          base = 25;
          break;
        case 62:
          base = 199;
          break;
        case 63:
          base = 75;
          break;
        case 64:
          base = 180;
          break;
        case 65:
          base = 177;
          break;
        case 66:
          base = 81;
          break;
        case 67:
          base = 100;
          break;
        case 68:
          base = 27;
          break;
        case 69:
          base = 225;
          break;
        case 70:
          base = 61;
          break;
        case 71:
          base = 186;
          break;
        case 72:
          base = 194;
          break;
        case 73:
          base = 156;
          break;
        case 74:
          base = 98;
          break;
        case 75:
          base = 83;
          break;
        case 76:
          base = 202;
          break;
        case 77:
          base = 111;
          break;
        case 78:
          base = 76;
          break;
        case 79:
          base = 147;
          break;
        case 80:
          base = 90;
          break;
        case 81:
          base = 40;
          break;
        case 82:
          base = 131;
          break;
        case 83:
          base = 153;
          break;
        case 84:
          base = 216;
          break;
        case 85:
          base = 82;
          break;
        case 86:
          base = 166;
          break;
        case 87:
          base = 135;
          break;
        case 88:
          base = 211;
          break;
        case 89:
          base = 22;
          break;
        case 90:
          base = 188;
          break;
        case 91:
          base = 134;
          break;
        case 92:
          base = 44;
          break;
        case 93:
          base = 238;
          break;
        case 94:
          base = 53;
          break;
        case 95:
          base = 249;
          break;
        case 96:
          base = 62;
          break;
        case 97:
          base = 236;
          break;
        case 98:
          base = 255;
          break;
        case 99:
          base = 219;
          break;
        case 100:
          base = 115;
          break;
        case 101:
          base = 235;
          break;
        case 102:
          base = 110;
          break;
        case 103:
          base = 145;
          break;
        case 104:
          base = 155;
          break;
        case 105:
          base = 144;
          break;
        case 106:
          base = 218;
          break;
        case 107:
          base = 130;
          break;
        case 108:
          base = 240;
          break;
        case 109:
          base = 208;
          break;
        case 110:
          base = 178;
          break;
        case 111:
          base = 102;
          break;
        case 112:
          base = 161;
          break;
        case 113:
          base = 8;
          break;
        case 114:
          base = 70;
          break;
        case 115:
          base = 176;
          break;
        case 116:
          base = 196;
          break;
        case 117:
          base = 222;
          break;
        case 118:
          base = 174;
          break;
        case 119:
          base = 16;
          break;
        case 120:
          base = 207;
          break;
        case 121:
          base = 26;
          break;
        case 122:
          base = 94;
          break;
        case 123:
          base = 253;
          break;
        case 124:
          base = 250;
          break;
        case 125:
          base = 65;
          break;
        case 126:
          base = 34;
          break;
        case 127:
          base = 159;
          break;
        case 128:
          base = 251;
          break;
        case 129:
          base = 63;
          break;
        case 130:
          base = 137;
          break;
        case 131:
          base = 143;
          break;
        case 132:
          base = 226;
          break;
        case 133:
          base = 96;
          break;
        case 134:
          base = 3;
          break;
        case 135:
          base = 247;
          break;
        case 136:
          base = 109;
          break;
        case 137:
          base = 38;
          break;
        case 138:
          base = 50;
          break;
        case 139:
          base = 209;
          break;
        case 140:
          base = 45;
          break;
        case 141:
          base = 228;
          break;
        case 142:
          base = 99;
          break;
        case 143:
          base = 78;
          break;
        case 144:
          base = 68;
          break;
        case 145:
          base = 116;
          break;
        case 146:
          base = 223;
          break;
        case 147:
          base = 221;
          break;
        case 148:
          base = 169;
          break;
        case 149:
          base = 51;
          break;
        case 150:
          base = 141;
          break;
        case 151:
          base = 192;
          break;
        case 152:
          base = 239;
          break;
        case 153:
          base = 220;
          break;
        case 154:
          base = 112;
          break;
        case 155:
          base = 37;
          break;
        case 156:
          base = 72;
          break;
        case 157:
          base = 133;
          break;
        case 158:
          base = 0;
          break;
        case 159:
          base = 212;
          break;
        case 160:
          base = 245;
          break;
        case 161:
          base = 206;
          break;
        case 162:
          base = 11;
          break;
        case 163:
          base = 36;
          break;
        case 164:
          base = 103;
          break;
        case 165:
          base = 6;
          break;
        case 166:
          base = 84;
          break;
        case 167:
          base = 32;
          break;
        case 168:
          base = 164;
          break;
        case 169:
          base = 138;
          break;
        case 170:
          base = 142;
          break;
        case 171:
          base = 203;
          break;
        case 172:
          base = 5;
          break;
        case 173:
          base = 120;
          break;
        case 174:
          base = 214;
          break;
        case 175:
          base = 10;
          break;
        case 176:
          base = 132;
          break;
        case 177:
          base = 85;
          break;
        case 178:
          base = 19;
          break;
        case 179:
          base = 183;
          break;
        case 180:
          base = 48;
          break;
        case 181:
          base = 193;
          break;
        case 182:
          base = 205;
          break;
        case 183:
          base = 204;
          break;
        case 184:
          base = 97;
          break;
        case 185:
          base = 106;
          break;
        case 186:
          base = 119;
          break;
        case 187:
          base = 201;
          break;
        case 188:
          base = 185;
          break;
        case 189:
          base = 95;
          break;
        case 190:
          base = 146;
          break;
        case 191:
          base = 13;
          break;
        case 192:
          base = 121;
          break;
        case 193:
          base = 252;
          break;
        case 194:
          base = 197;
          break;
        case 195:
          base = 66;
          break;
        case 196:
          base = 150;
          break;
        case 197:
          base = 244;
          break;
        case 198:
          base = 198;
          break;
        case 199:
          base = 105;
          break;
        case 200:
          base = 125;
          break;
        case 201:
          base = 52;
          break;
        case 202:
          base = 195;
          break;
        case 203:
          base = 49;
          break;
        case 204:
          base = 57;
          break;
        case 205:
          base = 56;
          break;
        case 206:
          base = 149;
          break;
        case 207:
          base = 39;
          break;
        case 208:
          base = 162;
          break;
        case 209:
          base = 28;
          break;
        case 210:
          base = 231;
          break;
        case 211:
          base = 54;
          break;
        case 212:
          base = 233;
          break;
        case 213:
          base = 91;
          break;
        case 214:
          base = 242;
          break;
        case 215:
          base = 77;
          break;
        case 216:
          base = 237;
          break;
        case 217:
          base = 60;
          break;
        case 218:
          base = 92;
          break;
        case 219:
          base = 128;
          break;
        case 220:
          base = 182;
          break;
        case 221:
          base = 55;
          break;
        case 222:
          base = 89;
          break;
        case 223:
          base = 187;
          break;
        case 224:
          base = 179;
          break;
        case 225:
          base = 213;
          break;
        case 226:
          base = 107;
          break;
        case 227:
          base = 227;
          break;
        case 228:
          base = 20;
          break;
        case 229:
          base = 157;
          break;
        case 230:
          base = 41;
          break;
        case 231:
          base = 58;
          break;
        case 232:
          base = 127;
          break;
        case 233:
          base = 151;
          break;
        case 234:
          base = 42;
          break;
        case 235:
          base = 71;
          break;
        case 236:
          base = 30;
          break;
        case 237:
          base = 117;
          break;
        case 238:
          base = 31;
          break;
        case 239:
          base = 47;
          break;
        case 240:
          base = 101;
          break;
        case 241:
          base = 33;
          break;
        case 242:
          base = 23;
          break;
        case 243:
          base = 88;
          break;
        case 244:
          base = 17;
          break;
        case 245:
          base = 217;
          break;
        case 246:
          base = 232;
          break;
        case 247:
          base = 136;
          break;
        case 248:
          base = 12;
          break;
        case 249:
          base = 170;
          break;
        case 250:
          base = 21;
          break;
        case 251:
          base = 160;
          break;
        case 252:
          base = 190;
          break;
        case 253:
          base = 173;
          break;
        case 254:
          base = 165;
          break;
        default:
          base = 114;
          break;
      }

      int seed;
      // The seed is key2 XOR number; its low byte minus base gives the key for even positions, so
      // a low byte of 16 with a base of 32 gives -16, which is corrected to 240.
      int evenKey = ((seed = key2 ^ number) & 0xFF) - base;
      if (evenKey < 0) evenKey += 256;
      // Bits 8 to 15 of the seed minus base give the key for odd positions, corrected into 0 to
      // 255 in the same way.
      int oddKey = ((seed & 0xFFFF) >>> 8) - base;
      if (oddKey < 0) oddKey += 256;
      // Even and odd positions keep separate running keys, so each key depends only on the decoded
      // characters of its own parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // After each character the key is rotated right by 3 within 8 bits and XORed with the
          // decoded character; a key of 1, for example, rotates to 32 before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
        }
      }
      // Interned, so repeated lookups of a slot return the same String instance.
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to the type parameter is unchecked and erased, so the original throwable is thrown
    // as it is without wrapping. The RuntimeException return type lets callers write throw
    // rethrow(...), so the compiler treats that path as ending.
    throw (T) thrown;
  }
}
