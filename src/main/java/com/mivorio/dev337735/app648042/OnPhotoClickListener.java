/*
 * Callback that opens the photo at the given position index.
 */
package com.mivorio.dev337735.app648042;

public interface OnPhotoClickListener {
    void openPhoto(int index);
}
