package com.jetbrains.crypto;

/**
 * An option of the signature check of a licence-server answer.
 */
public class CheckOption {
}
