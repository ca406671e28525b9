// Stand-in for uCrop (com.yalantis.ucrop), which no registry serves. Written from the app's callers only.
package com.yalantis.ucrop;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image into a view for the crop screen.
 */
public interface UCropImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
