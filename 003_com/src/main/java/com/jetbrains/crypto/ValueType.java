package com.jetbrains.crypto;

/**
 * Which properties of an object a description includes.
 */
public class ValueType {
}
