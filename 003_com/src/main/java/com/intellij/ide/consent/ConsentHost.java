package com.intellij.ide.consent;

/**
 * The side that runs a consent or login page: it takes listeners of its state and reports the outcome.
 */
public interface ConsentHost {
}
