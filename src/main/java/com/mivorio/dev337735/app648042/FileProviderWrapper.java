/*
 * Subclasses FileProvider without changes, giving it a distinct class name with unchanged
 * behavior.
 */
package com.mivorio.dev337735.app648042;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

}
