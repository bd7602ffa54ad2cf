// Stand-in written for this project from the app's calls; it is not the image picker library.
package com.github.drjacky.imagepicker.constant;

public enum ImageProvider {
    GALLERY
}
