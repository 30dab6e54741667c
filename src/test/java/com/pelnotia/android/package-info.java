/** One Robolectric configuration for every test: the backend stand-in lives in one sandbox. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.pelnotia.android;

import org.robolectric.annotation.GraphicsMode;
