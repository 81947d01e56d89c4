package com.intellij.ide.core;

import com.intellij.ide.session.CodeWithMeSessionID;

/**
 * A product's id under the name the older dialog uses (the same member reads it).
 */
public class ProductInfo extends CodeWithMeSessionID {
}
