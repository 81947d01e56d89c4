package com.intellij.remoting.transport.errors;

/**
 * A member reached through the reflective table could not be used.
 */
public class ReflectionFailure extends RuntimeException {
}
