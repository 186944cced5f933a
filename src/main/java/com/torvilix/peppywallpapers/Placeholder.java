/*
 * Empty public final class that declares no fields or methods.
 */
package com.torvilix.peppywallpapers;

public final class Placeholder { }
