// Stand-in for Google Play services' GoogleApiClient, written from this app's callers: only the type of an unused field.
package com.google.android.gms.common.api;

/**
 * Declares none of the real class's abstract methods, such as connect and disconnect.
 */
public abstract class GoogleApiClient {
}
