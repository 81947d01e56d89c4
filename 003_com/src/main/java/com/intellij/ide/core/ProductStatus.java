package com.intellij.ide.core;

/**
 * A product's licence status; it leads to the product's licensed project.
 */
public class ProductStatus {
}
