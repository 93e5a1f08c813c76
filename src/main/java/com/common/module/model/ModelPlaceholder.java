/*
 * Declares an empty final class with no members or behavior.
 */
package com.common.module.model;

public final class ModelPlaceholder {}
