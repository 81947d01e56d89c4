package com.jetbrains.codeWithMe.certpath;

// Raised when a certificate path or a signed token does not check out.
public class CertPathException extends Exception {
    public CertPathException(String message) {
        super(message);
    }

    public CertPathException(String message, Throwable cause) {
        super(message, cause);
    }
}
