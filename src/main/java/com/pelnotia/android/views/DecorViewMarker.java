/*
 * Empty marker interface with no methods, so implementing it only tags a type.
 */
package com.pelnotia.android.views;

interface DecorViewMarker {
}
