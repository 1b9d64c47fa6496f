// Part of the host: under Robolectric's default graphics, BitmapFactory.decodeStream(null) throws,
// where Android returns null. Contact decodes the photo stream of every contact, which is null for a
// contact without a photo, so this shadow answers as Android does and leaves the rest to Robolectric.
package com.selvatec.worldcontacts.phone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.InputStream;

@Implements(BitmapFactory.class)
public class ShadowAndroidBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream is) {
        // Only this one-argument overload answers null for a null stream; the other overloads stay
        // with Robolectric's shadow.
        return is == null ? null : ShadowBitmapFactory.decodeStream(is);
    }
}
